package garteto;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.melvivia.digitalkyats.R;

/**
 * Shows a long snackbar on a view in the app typeface, the same way DialogUtils.showSnackbar does
 * for an activity.
 */
public class SnackbarHelper {

    private static SnackbarHelper instance;

    public static SnackbarHelper getInstance() {
        if (instance == null) {
            instance = new SnackbarHelper();
        }
        return instance;
    }

    public static void showSnackbar(View view, String message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTypeface(AppUtils2.getAppTypeface(view.getContext()));
        textView.setMaxLines(5);
        snackbar.show();
    }
}
