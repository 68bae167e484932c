package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.view;

/**
 * A page of the offer filter: the data of its Page, the next page of it, and search results.
 */
public interface FilterDataView extends BaseView {

    public enum Page {
        OFFER,
        LOCATION,
        ADVANCE,
        DUMMY,
        NON_LOCATION,
        NON_ADVANCE,
        NON_DUMMY
    }

    public <T> void showData(T data, Page page);

    public <T> void showMoreData(T data, Page page);

    public <T> void searchData(T data, Page page);
}
