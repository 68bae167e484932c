package com.melvivia.digitalkyats.ui;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.home.Home;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import garteto.AppPreferences;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Update prompt: the home screen asks for the app settings; a newer release is offered as a notification. */
@RunWith(RobolectricTestRunner.class)
public class UpdateStaterTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    @Test
    public void newerReleaseOfferedAfterHomeOpens() throws Exception {
        server.store().app().versionNumber = "999";
        server.store().app().apkVersion = "9.9";
        server.store().app().url = server.baseUrl() + "OkDollar.apk";
        Home.open("00959420000001", "111111");

        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !started.getComponent().getClassName().equals(UpdateStater.class.getName()));
        assertNotNull("home did not start UpdateStater", started);
        UpdateStater service = Robolectric.buildService(UpdateStater.class, started).create().get();
        service.onHandleIntent(started);
        Wallet.settle();

        assertTrue(server.received().stream().anyMatch(r -> r.path.contains("ValidateAppVersion")
                && r.query != null && r.query.contains("MobileNumber=00959420000001")));
        assertTrue(AppPreferences.getInstance().getValue("OTHER_APP_APK_LIST", "").contains("com.mart.onestopkitchen"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification offer = shadowOf(manager).getNotification(81);
        assertNotNull("no update offered", offer);
        assertEquals("9.9", shadowOf(offer).getContentText().toString());
        Intent open = shadowOf(offer.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(server.baseUrl() + "OkDollar.apk", open.getDataString());

        // The release the phone already runs is not offered.
        manager.cancelAll();
        server.store().app().versionNumber = String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
        service.onHandleIntent(started);
        Wallet.settle();
        assertNull(shadowOf(manager).getNotification(81));
    }
}
