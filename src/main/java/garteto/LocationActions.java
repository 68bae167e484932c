package garteto;

/**
 * Actions for a paged location screen: the current page, location-change clicks and map clicks.
 */
public interface LocationActions {
    int getPagerPositon();

    void onLocationChangeClick();

    void onMapLocationClick();
}
