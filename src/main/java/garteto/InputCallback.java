/*
 * Callback contract for reporting item selection, item removal and keyboard-hide requests.
 */
package garteto;

public interface InputCallback {
    public void onItemSelected(int action, int position, String text);
    public void onItemRemoved(int position);
    public void hideKeyboard();
}
