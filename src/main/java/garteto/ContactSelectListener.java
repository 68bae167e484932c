/*
 * Callback that reports a chosen contact by its list position.
 */
package garteto;

public interface ContactSelectListener {
    void contact(int position);
}
