/*
 * Presenter contract generic over view type V: attach and detach the view, run an API call by
 * request code with a Bundle and Context, handle item selection and resume.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.presenter;

import android.content.Context;
import android.os.Bundle;

public interface OfferInteractor<V>  {
    void attachedView(V view);
    void detachView();
    void callingApi(int requestCode, Bundle bundle, Context context);
    void onItemSelected(int position);
    void onResume();
}
