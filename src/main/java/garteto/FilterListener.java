package garteto;

/**
 * Sort or category picked in FilterBottomSheetFragment, passed to the filter dialog.
 */
public interface FilterListener {
    void onSortSelected(String sort, int position);

    void onCategorySelected(String category, int position);
}
