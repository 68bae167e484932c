package garteto;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and the overlay permission for one activity, which must implement
 * PermissionCallback, and reports the outcome to it.
 */
public class PermissionHelper {
    private static final int REQUEST_PERMISSIONS = 1;
    private static final int REQUEST_OVERLAY = 2;

    private final Activity activity;
    private final PermissionCallback callback;
    private String[] lastRequested;

    private PermissionHelper(Activity activity) {
        this.activity = activity;
        this.callback = (PermissionCallback) activity;
    }

    public static PermissionHelper create(Activity activity) {
        return new PermissionHelper(activity);
    }

    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /**
     * The permissions of the list that are not granted yet.
     */
    public static String[] filterAvailable(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (checkPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    /**
     * Asks the system for the permissions not held yet. Those already held are reported through
     * onPermissionPreGranted.
     */
    public void requestPermissions(String[] permissions) {
        lastRequested = permissions;
        String[] missing = filterAvailable(activity, permissions);
        for (String permission : permissions) {
            if (checkPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                callback.onPermissionPreGranted(permission);
            }
        }
        if (missing.length == 0) {
            return;
        }
        ActivityCompat.requestPermissions(activity, missing, REQUEST_PERMISSIONS);
    }

    /**
     * Asks again for the permissions of the last request.
     */
    void requestAgain() {
        if (lastRequested != null) {
            requestPermissions(lastRequested);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        List<String> declined = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                declined.add(permissions[i]);
            }
        }
        if (permissions.length > 0 && declined.isEmpty()) {
            callback.onPermissionGranted(permissions);
            return;
        }
        // A declined permission the system will not ask for again can only be granted in settings.
        boolean reallyDeclined = false;
        List<String> stillAskable = new ArrayList<>();
        for (String permission : declined) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                callback.onPermissionReallyDeclined(permission);
                reallyDeclined = true;
            } else {
                stillAskable.add(permission);
            }
        }
        if (!reallyDeclined) {
            callback.onPermissionDeclined(declined.toArray(new String[0]));
        } else if (!stillAskable.isEmpty()) {
            callback.onPermissionDeclined(stillAskable.toArray(new String[0]));
        }
    }

    public boolean hasOverlayPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity);
    }

    /**
     * Opens the system screen where the overlay permission is granted; its result comes back
     * through handleOverlayResult.
     */
    public void requestOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, REQUEST_OVERLAY);
        }
    }

    public void handleOverlayResult(int requestCode) {
        if (requestCode != REQUEST_OVERLAY) {
            return;
        }
        String[] overlay = {Manifest.permission.SYSTEM_ALERT_WINDOW};
        if (hasOverlayPermission()) {
            callback.onPermissionGranted(overlay);
        } else {
            callback.onPermissionDeclined(overlay);
        }
    }
}
