package garteto;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance for the app: checks runtime permissions, builds the dialogs that ask for them again,
 * and asks for permissions on behalf of a listener from the activity last attached.
 */
public class PermissionManager {
    private static final int REQUEST_CODE = 77;
    private static PermissionManager instance;

    private Activity activity;
    private PermissionListener pendingListener;
    private PermissionListener lastListener;
    private String[] lastPermissions;

    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * The activity that later requests run from and whose results come back through
     * onPermissionResult.
     */
    public void attach(Activity activity) {
        this.activity = activity;
    }

    public boolean checkPermissions(String[] permissions, Context context) {
        return PermissionHelper.filterAvailable(context, permissions).length == 0;
    }

    public boolean isGranted(String[] permissions, Context context) {
        return checkPermissions(permissions, context);
    }

    /**
     * Asks for the permissions not held yet from the attached activity. The listener hears of the
     * outcome once; when all are held already it hears at once.
     */
    public void requestPermissions(PermissionListener listener, String... permissions) {
        lastListener = listener;
        lastPermissions = permissions;
        String[] missing = PermissionHelper.filterAvailable(activity, permissions);
        if (missing.length == 0) {
            listener.onResult(new PermissionResult(permissions));
            return;
        }
        pendingListener = listener;
        ActivityCompat.requestPermissions(activity, missing, REQUEST_CODE);
    }

    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pendingListener == null) {
            return;
        }
        PermissionListener listener = pendingListener;
        pendingListener = null;
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean permanent = false;
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
                if (activity != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    permanent = true;
                }
            }
        }
        if (activity != null) {
            for (String p : lastPermissions) {
                if (!granted.contains(p) && !denied.contains(p)
                        && ActivityCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED) {
                    granted.add(p);
                }
            }
        }
        listener.onResult(new PermissionResult(granted.toArray(new String[0])));
        if (!denied.isEmpty()) {
            listener.onDenied(permanent ? PermissionDenial.PERMANENT : PermissionDenial.TEMPORARY,
                    denied.toArray(new String[0]));
        }
    }

    /**
     * A dialog with the message whose button asks again, through the helper, for the permissions
     * it asked for last.
     */
    public AlertDialog createDialog(String message, Activity activity, final PermissionHelper helper) {
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> helper.requestAgain())
                .create();
    }

    /**
     * A dialog explaining why the permissions are needed; its button asks for them through the
     * helper.
     */
    public AlertDialog createExplanationDialog(final String[] permissions, String message, Activity activity,
                                               final PermissionHelper helper) {
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> helper.requestPermissions(permissions))
                .create();
    }

    /**
     * Tells why the permissions are needed (buttonText null: OK). While the denial is TEMPORARY the
     * button asks again for the permissions of the last request, with the same listener.
     */
    public void showRationale(String title, String message, String buttonText, final PermissionDenial denial) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText != null ? buttonText : activity.getString(android.R.string.ok),
                        (dialog, which) -> {
                            if (denial == PermissionDenial.TEMPORARY) {
                                requestPermissions(lastListener, lastPermissions);
                            }
                        })
                .show();
    }

    public interface PermissionListener {
        void onResult(PermissionResult result);

        void onDenied(PermissionDenial denial, String... permissions);
    }

    /**
     * Whether a denied permission may still be asked for (TEMPORARY) or only granted in settings.
     */
    public enum PermissionDenial {
        TEMPORARY, PERMANENT
    }

    public static class PermissionResult {
        private final String[] granted;

        PermissionResult(String[] granted) {
            this.granted = granted;
        }

        public boolean isGranted(String permission) {
            for (String p : granted) {
                if (p.equals(permission)) {
                    return true;
                }
            }
            return false;
        }
    }
}
