/*
 * Static helpers that show a ProgressDialog as an indeterminate spinner and dismiss it again.
 */
package garteto;

import android.app.ProgressDialog;

public class ProgressDialogs {
    public static void showProgress(ProgressDialog progressDialog) {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    /**
     * A null dialog, or one that is not showing, is left alone.
     */
    public static void dismissProgress(ProgressDialog progressDialog) {
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }
}
