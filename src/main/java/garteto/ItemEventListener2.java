/*
 * Declares item callbacks: a selected item of any type, with or without its position, and a
 * positional action code.
 */
package garteto;

import android.view.View;

public interface ItemEventListener2 {
    public <T> void onItemSelectedAt(View view, T item, int position);

    public <T> void onItemSelected(View view, T item);

    public void onItemAction(View view, int position, int action);

}
