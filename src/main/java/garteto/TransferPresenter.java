/*
 * Presenter that sends the user's profile to the profile endpoint, with or without an address, and
 * reports back to a PaymentFormModel. The constructor takes its context from a static accessor and
 * builds one NetworkRequestSender, which all calls reuse. performAction checks connectivity and
 * picks the request. The callbacks dismiss progress on the model and then report success or
 * failure.
 */
package garteto;

import android.content.Context;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.CrashActivity;

public class TransferPresenter implements RequestCallback {

    private NetworkRequestSender apiClient;
    private Context context;
    private PaymentFormModel model;

    public TransferPresenter(PaymentFormModel view) {
        model = view;
        // The context comes from a static accessor, not from the model, so it must be available
        // before construction.
        context = CrashActivity.getContext();
        apiClient = new NetworkRequestSender(context, this);
    }

    /**
     * Service 1 sends the profile alone and service 2 adds the address. Any other value sends
     * nothing and leaves progress untouched. With no connection, the model gets the no_internet
     * message instead.
     */
    public void performAction(int service) {
        if (AppUtils2.isNetworkConnected(context))
            switch (service) {
                case 1:
                    sendBasicRequest();
                    break;
                case 2:
                    sendDetailedRequest();
                    break;
            }
        else {
            showError(context.getResources().getString(R.string.no_internet));
        }
    }

    private void sendBasicRequest() {
        ProfileModel profileModel = new ProfileModel();

        profileModel.setLastName(model.getLastName());
        profileModel.setFirstName(model.getFirstName());
        profileModel.setMiddleName(model.getMiddleName());
        profileModel.setPhoneNumber(model.getPhoneNumber());
        profileModel.setEmail(model.getEmail());
        profileModel.setBirthDate(model.getBirthDate());
        profileModel.setGender(model.getGender());
        profileModel.setNationality(model.getNationality());

        // No service id is given here, unlike the calls in TaxPaymentPresenter.
        apiClient.postProfileModel(ApiUrls.profileUrl, profileModel);
    }

    private void sendDetailedRequest() {
        ProfileModel profileModel = new ProfileModel();
        AddressInfo addressInfo = new AddressInfo();

        profileModel.setLastName(model.getLastName());
        profileModel.setFirstName(model.getFirstName());
        profileModel.setMiddleName(model.getMiddleName());
        profileModel.setPhoneNumber(model.getPhoneNumber());
        profileModel.setEmail(model.getEmail());
        profileModel.setBirthDate(model.getBirthDate());
        profileModel.setGender(model.getGender());
        profileModel.setNationality(model.getNationality());

        addressInfo.setTownShipName(model.getTownShipName());
        addressInfo.setCityName(model.getCityName());
        // Business name and line1 are always sent as empty strings, and the country is fixed,
        // whatever the form holds.
        addressInfo.setBusinessName("");
        addressInfo.setCountry("Myanmar");
        addressInfo.setDivisionName(model.getDivisionName());
        addressInfo.setLine1("");

        profileModel.setAddressInfo(addressInfo);

        apiClient.postProfileModel(ApiUrls.profileUrl, profileModel);
    }

    private void showError(String message) {
        model.dismissProgress();
        model.onFailure(message);
    }

    @Override
    public <T> void requestSuccess(int serviceId, T response) {
        try {
            // Progress is dismissed before the id is checked, so even ids that are not handled
            // clear it.
            model.dismissProgress();
            switch (serviceId) {
                case 1:
                    // A response of any other type throws ClassCastException here. The catch below
                    // prints it, and onSearchResponse is not called.
                    SearchResponse searchResponse = (SearchResponse) response;
                    model.onSearchResponse(searchResponse);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T> void requestFailure(int serviceId, T errorBody) {
        // Both failure paths show the same unable_to_process text, whatever the service id or
        // error body.
        showError(context.getResources().getString(R.string.unable_to_process));
    }

    @Override
    public void requestInternetIssue(int serviceId) {
        showError(context.getResources().getString(R.string.unable_to_process));
    }
}
