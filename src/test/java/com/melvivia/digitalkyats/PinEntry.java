package com.melvivia.digitalkyats;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.melvivia.digitalkyats.login.OKLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/** Test support (p08): the PIN re-entry a payment screen asks for, answered on the login screen it starts. */
public final class PinEntry {

    private PinEntry() {
    }

    /** The activity the app started last (Robolectric keeps them newest first), or null. */
    public static Intent lastStarted(Activity caller) {
        return shadowOf(caller).getNextStartedActivity();
    }

    /**
     * Finds the login screen caller started for a result, types the PIN, presses login and hands the
     * screen's result back to caller. Returns the result code the login screen gave.
     */
    public static int enter(Activity caller, String pin) {
        ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        while (asked != null && (asked.intent.getComponent() == null
                || !asked.intent.getComponent().getClassName().equals(OKLoginActivity.class.getName()))) {
            asked = shadowOf(caller).getNextStartedActivityForResult();
        }
        if (asked == null) {
            throw new IllegalStateException(caller.getClass().getSimpleName() + " did not ask for the PIN");
        }
        while (shadowOf(caller).getNextStartedActivity() != null) {
            // what was started before the PIN was asked for is not looked at again
        }
        ActivityController<OKLoginActivity> controller = Robolectric.buildActivity(OKLoginActivity.class, asked.intent);
        OKLoginActivity login = controller.get();
        shadowOf(login).setCallingActivity(new ComponentName(RuntimeEnvironment.getApplication(), caller.getClass()));
        controller.setup();
        Wallet.settle();
        ((TextView) login.findViewById(R.id.otp_edit_text_password)).setText(pin);
        login.findViewById(R.id.otp_button_otp_1).performClick();
        Wallet.settle();
        if (!login.isFinishing()) {
            return Activity.RESULT_CANCELED;
        }
        int code = shadowOf(login).getResultCode();
        shadowOf(caller).receiveResult(asked.intent, code, shadowOf(login).getResultIntent());
        Wallet.settle();
        return code;
    }
}
