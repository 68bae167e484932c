/*
 * Callback for list events: selecting, moving, changing or removing an item by position, plus
 * refresh and clear.
 */
package garteto;

public interface ListActionCallback {
    void onItemSelected(int position);

    void onRefresh();

    void onItemRemoved(int position);

    void onClear();

    void onItemMoved(int position);

    void onItemChanged(int position);
}
