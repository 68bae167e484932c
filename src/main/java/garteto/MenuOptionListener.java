package garteto;

import android.view.View;

/**
 * Receives a tap on a context menu row: the row's view and its position in the menu list.
 */
public interface MenuOptionListener {
    void onMenuOptionSelected(View view, int position);
}
