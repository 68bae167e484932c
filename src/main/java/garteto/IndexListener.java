/*
 * Receives either one selected index or a selected range given by two indexes.
 */
package garteto;

public interface IndexListener {
    void onIndexSelected(int i);
    void onRangeSelected(int fromI, int toI);
}
