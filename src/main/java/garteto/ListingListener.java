package garteto;

/**
 * Loading and list/empty states a nearby list reports to its host (NearByListing, NearByServices).
 */
public interface ListingListener {
    void showLoading();

    void hideLoading();

    void showEmptyState();

    void showListState();
}
