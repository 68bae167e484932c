/*
 * Listener told of a selection as both its index and its text.
 */
package garteto;

public interface OnIndexSelectedCallback {
     void onIndexSelected(int index, String text);


}
