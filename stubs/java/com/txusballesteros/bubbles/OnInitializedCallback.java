// Stand-in for com.txusballesteros.bubbles.OnInitializedCallback (txusballesteros bubbles-for-android), which
// no Maven registry serves: told when the BubblesManager is ready to take bubbles.
package com.txusballesteros.bubbles;

public interface OnInitializedCallback {
    void onInitialized();
}
