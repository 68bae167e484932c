/*
 * Callback that reports the index of the dialog option that was clicked.
 */
package garteto;

public interface DialogOptionListener {
    void dialogOtopnClick(int which);
}
