/*
 * Callback that hands a chosen history Data item to its listener.
 */
package garteto;

import com.melvivia.digitalkyats.ui.oktax.pojo.history.Data;

public interface HistoryItemListener {
    void onItemSelected(Data item);
}
