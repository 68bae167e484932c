/*
 * Receives a ready Intent and its request code from the promo-code router.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.presenter;

import android.content.Intent;

public interface GotoNextActivityInteractor {
    void getNextActivityIntent(Intent i,int requestCode);
}
