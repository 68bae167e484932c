/*
 * Callback that hands a search query string to its implementer.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.callback;

public interface SearchCallback {
    void onSearch(String query);
}
