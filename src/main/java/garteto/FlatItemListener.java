/*
 * Receives the flat range of child rows that a group toggle shows or hides.
 */
package garteto;

public interface FlatItemListener {
    void onItemRangeInserted(int positionStart, int itemCount);

    void onItemRangeRemoved(int positionStart, int itemCount);
}
