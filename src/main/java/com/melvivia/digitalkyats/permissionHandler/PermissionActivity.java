/*
 * Keeps the shared PermissionManager pointed at whichever activity is in front and forwards the
 * platform's runtime-permission results to it, so a permission request started through the manager
 * comes back to it.
 */
package com.melvivia.digitalkyats.permissionHandler;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import garteto.PermissionManager;

public class PermissionActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PermissionManager.getInstance().attach(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaching again on resume re-points the manager when this activity returns to the
        // foreground after another activity attached.
        PermissionManager.getInstance().attach(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        PermissionManager.getInstance().onPermissionResult(requestCode, permissions, grantResults);
    }
}
