package garteto;

import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

/**
 * Actions for a paged location screen: the current page, location-change clicks and map clicks,
 * and what the nearby-merchant map asks of its host: leave the map for the page shown before it,
 * the toolbar search view, the toolbar title lines (isFinishing is the host activity's own).
 */
public interface LocationActions {
    int getPagerPositon();

    void onLocationChangeClick();

    void onMapLocationClick();

    boolean isFinishing();

    void restoreSelectedPage();

    void returnToSelectedPage();

    MaterialSearchView getSearchView();

    void setToolbarTitle(String title);

    void setTitleAndOverride(String title, String division);
}
