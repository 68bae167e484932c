package garteto;

/**
 * Passes the item picked in a selection list back to the host activity, with the list's flag.
 */
public interface RangeCallback {
    public <T> void onRangeSelected(T item, int position, int flag, int extra);
}
