/*
 * Callback with two click actions, each given the item and its position, with a type parameter
 * chosen per call.
 */
package garteto;

public interface DualClickListener {
    public <T> void onFirstClickListener(T item, int position);
    public <T> void onSecondClickListener(T item, int position);
}
