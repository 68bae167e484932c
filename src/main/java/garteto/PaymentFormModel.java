package garteto;

/**
 * The nearby-agent search form (NearByAgentMapActivity) as TransferPresenter sees it: what the request is built
 * from, and where the loading state, a failure message and the search result go.
 */
public interface PaymentFormModel {
    String getFirstName();

    String getLastName();

    String getMiddleName();

    String getPhoneNumber();

    String getEmail();

    String getBirthDate();

    String getGender();

    String getNationality();

    String getTownShipName();

    String getCityName();

    String getDivisionName();

    void dismissProgress();

    void onFailure(String message);

    void onSearchResponse(SearchResponse response);
}
