/*
 * Passes search text to the implementer on each search call.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.callback;

public interface FilterSearchListner {
    public void search(String text);
}
