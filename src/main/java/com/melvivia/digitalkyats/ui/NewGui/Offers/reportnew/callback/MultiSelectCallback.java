/*
 * Signals a selection-mode change as one boolean named isSingle.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.callback;

public interface MultiSelectCallback {
    public void onMultiSelect(boolean isSingle);
}
