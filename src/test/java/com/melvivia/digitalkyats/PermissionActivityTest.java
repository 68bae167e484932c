package com.melvivia.digitalkyats;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.SplashActivity;
import com.melvivia.digitalkyats.ui.home.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the app on a fresh phone: the Application from the manifest, the launcher sending the user to the
 * permission screen, and that screen asking for the runtime permissions, then the overlay, then returning to the
 * launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    @Test
    public void freshStartAsksForPermissionsThenReturnsToSplash() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CrashActivity);

        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class).setup();
        PermissionActivity screen = controller.get();
        // Next: a button with its word at the bottom of the screen, touched there; the permission picture shows.
        TextView nextButton = screen.findViewById(R.id.next_splash);
        assertEquals(screen.getString(R.string.next), nextButton.getText().toString());
        int[] at = new int[2];
        nextButton.getLocationInWindow(at);
        assertTrue(Home.onScreen(nextButton) && at[1] > nextButton.getRootView().getHeight() / 2);
        Home.touch(nextButton, nextButton.getWidth() / 2f, nextButton.getHeight() / 2f);
        assertTrue(Home.onScreen(screen.findViewById(R.id.allow_gif)));
        // above it the page says what it asks for and why: phone, location, contacts, then the overlay
        assertTrue(Home.onScreen(screen.findViewById(R.id.permission_text)));
        for (int words : new int[]{R.string.permission_phone_reason, R.string.permission_location_reason,
                R.string.permission_contacts_reason, R.string.permission_overlay_reason}) {
            assertTrue(Home.shows(screen.findViewById(R.id.permission_text), screen.getString(words)));
        }
        assertNotNull(((ImageView) screen.findViewById(R.id.allow_gif)).getDrawable());
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertNotNull(asked);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));

        // The user allows them all: the overlay settings screen comes next.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        Intent overlay = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());

        // Back from the settings screen with the overlay allowed: the launcher starts again.
        ShadowSettings.setCanDrawOverlays(true);
        controller.pause().resume();
        Intent splash = shadowOf(screen).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
    }

    /**
     * The phone permission refused for good ("don't ask again") and the others only for now: the app's settings page
     * opens for the first; back from it with the phone allowed there, the screen asks again for the others.
     */
    @Test
    public void permissionsRefusedForGoodAndForNow() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class, next).setup();
        PermissionActivity screen = controller.get();
        Home.touchWhereShown(screen.findViewById(R.id.next_splash));
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        for (String permission : asked.requestedPermissions) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission,
                    !permission.equals(Manifest.permission.READ_PHONE_STATE));
        }
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        controller.pause().resume();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        Home.touchWhereShown(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        List<String> again = Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        assertFalse(again.contains(Manifest.permission.READ_PHONE_STATE));
        assertTrue(again.contains(Manifest.permission.ACCESS_FINE_LOCATION));
    }
}
