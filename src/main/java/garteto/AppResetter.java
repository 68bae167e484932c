package garteto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Restarts the app at a given screen in a fresh task, recording whether a reset is pending
 * (the "reset_pending" preference AppPreferences.getResetPending reads).
 */
public class AppResetter {
    private final Context context;

    public AppResetter(Context context) {
        this.context = context;
    }

    public void setResetPending(boolean resetPending) {
        AppPreferences.getInstance().put("reset_pending", resetPending);
    }

    public void restart(Class<?> target) {
        Intent intent = new Intent(context, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
