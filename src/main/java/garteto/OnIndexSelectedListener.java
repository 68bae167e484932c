/*
 * Callback that receives the integer index of a selected section.
 */
package garteto;

public interface OnIndexSelectedListener {
    void onIndexSelected(int sectionIndex);
}
