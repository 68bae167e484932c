/*
 * Callback that receives a selected item's label and its value together.
 */
package garteto;

public interface OnPairSelectedListener {
    void onPairSelected(String label, String value);
}
