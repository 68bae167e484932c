/*
 * Attaches the activity to the shared PermissionManager when it is created and again on each
 * resume. Every permission-request result is handed to that manager after the framework's own
 * handling.
 */
package com.melvivia.digitalkyats.cash_in_out.general.utils.permissionHandler;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import garteto.PermissionManager;

public class PermissionActivity extends AppCompatActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        PermissionManager.getInstance().attach(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Attaching again on resume keeps the manager pointed at this instance when it returns to
        // the foreground.
        PermissionManager.getInstance().attach(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.getInstance().onPermissionResult(requestCode, permissions, grantResults);
    }
}
