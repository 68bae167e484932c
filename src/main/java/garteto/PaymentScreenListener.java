package garteto;

/**
 * Host of the list, map and request-money pages: the pages ask it to open the search, filter and sort views,
 * hand back the chosen filter or sort, and report taps on a row's actions. The same host contract is used under
 * the names of the pages' own fields; openSortView comes from SortViewListener.
 */
public interface PaymentScreenListener extends SortViewListener {
    void openSearchView(int position);

    void closeSearchView(int position);

    <T> void openFilterView(T data, boolean filterApplied, int selected, String query, int target, int type);

    void applyFilter(String query, boolean filterApplied, int selected, int target);

    void applySortData(int sortPosition, int target);

    <T> void clickCalled(String action, T data, int type, int target);

    <T> void clickRecharge(String action, T data, int type, int target);
}
