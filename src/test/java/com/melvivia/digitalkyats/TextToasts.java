package com.melvivia.digitalkyats;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Test shadow of a text toast (every test, robolectric.properties): Robolectric's makes no view for it, while Android
 * gives an app that targets SDK 29 or lower the system's text-toast view (a LinearLayout holding the message), which
 * the app's code reads with getView(). Here such an app's text toast gets that view, as Toast.makeText does.
 */
@Implements(Toast.class)
public class TextToasts extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        if (context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.R) {
            toast.setView(ToastPresenter.getTextToastView(context, text));
        }
        return toast;
    }

    @Implementation
    protected static Toast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getResources().getString(resId), duration);
    }
}
