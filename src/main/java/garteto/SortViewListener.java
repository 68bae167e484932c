package garteto;

/**
 * Host of the nearby-merchant map: opens the sort view for the given sort position and target screen.
 */
public interface SortViewListener {
    void openSortView(int sortPosition, int target);
}
