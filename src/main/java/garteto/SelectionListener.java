/*
 * Single-method callback that receives the selected item as a string.
 */
package garteto;

public interface SelectionListener {
    void onSelected(String selectedItem);
}
