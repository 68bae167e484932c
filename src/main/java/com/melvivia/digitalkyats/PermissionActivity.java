package com.melvivia.digitalkyats;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.SplashActivity;

import garteto.ActivityHelper;
import garteto.ApiUrls;
import garteto.PermissionCallback;
import garteto.PermissionHelper;
import garteto.PermissionManager;

import pl.droidsonroids.gif.GifImageView;

/**
 * Gate screen shown before SplashActivity. It moves on only when every runtime permission in the
 * permissions array and the overlay permission are held.
 */
public class PermissionActivity extends AppCompatActivity implements PermissionCallback, ApiUrls {
    private PermissionHelper permissionManager;
    /**
     * Set only by the button tap. It lets verifyPermissions open the overlay settings screen at
     * most once per tap, and it is cleared after that.
     */
    private boolean awaitingPermission;
    @Bind(R.id.next_splash)
    CustomTextView checkPermission;
    @Bind(R.id.permission_text)
    LinearLayout llPermissionTextLayout;
    @Bind(R.id.started_layout)
    LinearLayout llGetStartedLayout;
    @Bind(R.id.allow_gif)
    GifImageView allowGif;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        ButterKnife.bind(this);
        permissionManager = PermissionHelper.create(this);
        Window w = this.getWindow();
        // FLAG_FULLSCREEN is added only on API 21 and above. Older devices keep the status bar.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            if (w != null) {
                w.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    @OnClick(R.id.next_splash)
    public void onButtonClick() {
        // Must be set before verifyPermissions runs, or the overlay request branch is skipped.
        awaitingPermission = true;
        llGetStartedLayout.setVisibility(View.GONE);
        llPermissionTextLayout.setVisibility(View.VISIBLE);
        allowGif.setVisibility(View.VISIBLE);
        verifyPermissions();
    }

    @Override
    public void onBackPressed() {
        // finishAffinity needs API 16. It closes this activity and every activity below it in the
        // same task.
        if (Build.VERSION.SDK_INT >= 16)
            finishAffinity();
        else
            ActivityHelper.closeApp(this);
    }


    // Runtime permissions first, then the overlay permission, then the splash screen
    public void verifyPermissions() {
        if (!PermissionManager.getInstance().checkPermissions(requiredPermissions, PermissionActivity.this)) {
            permissionManager.requestPermissions(requiredPermissions);
        } else {
            if (!permissionManager.hasOverlayPermission()) {
                if (awaitingPermission) {
                    permissionManager.requestOverlayPermission();
                    awaitingPermission = false;
                } else if (permissionManager.hasOverlayPermission()) {
                    finish();
                    startActivity(new Intent(getApplicationContext(), SplashActivity.class));
                }
            } else {
                finish();
                startActivity(new Intent(getApplicationContext(), SplashActivity.class));
            }
        }
    }

    @Override
    public void onPermissionGranted(String[] grantedPermissions) {
        awaitingPermission = false;
        // The overlay permission is requested only after every runtime permission is held, never
        // alongside them.
        if (PermissionManager.getInstance().checkPermissions(requiredPermissions, PermissionActivity.this)) {
            if (!permissionManager.hasOverlayPermission()) {
                permissionManager.requestOverlayPermission();
            }
        }
    }

    @Override
    public void onPermissionDeclined(String[] permissions) {
        // Shown on every decline. The user is not let past until all permissions are granted.
        PermissionManager.getInstance().createDialog("Should given all Permission", this, permissionManager).show();
    }


    @Override
    public void onPermissionPreGranted(String permission) {
        if (PermissionManager.getInstance().checkPermissions(requiredPermissions, PermissionActivity.this)) {
            if (!permissionManager.hasOverlayPermission()) {
                permissionManager.requestOverlayPermission();
            }
        }
    }

    @Override
    public void onPermissionNeedExplanation(String[] permission) {
        // Asks again for the whole permissions set, not only the ones passed in.
        permissionManager.requestPermissions(requiredPermissions);
    }

    @Override
    public void onPermissionReallyDeclined(String permission) {
        // Opens this app's details page in system settings, where permissions can be granted by
        // hand.
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getPackageName())));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] paramArrayOfInt) {
        // Results are handed to permissionManager as they are. Nothing is decided here directly.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, paramArrayOfInt);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Also runs when returning from the overlay settings screen. SplashActivity starts here
        // only if both the overlay and the runtime permissions are held.
        if (permissionManager.hasOverlayPermission()) {
            Log.i("permission ", "Success");
            if (!PermissionManager.getInstance().checkPermissions(requiredPermissions, PermissionActivity.this)) {
                Log.i("permission ", "Multi permission");
            } else {
                finish();
                startActivity(new Intent(getApplicationContext(), SplashActivity.class));
            }
        } else {
            Log.i("permission ", "Failure");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is forwarded. A cancelled settings screen is left to the check in
        // onResume, which runs after this method.
        if (resultCode == RESULT_OK) {
            permissionManager.handleOverlayResult(requestCode);
        }
    }
}
