package com.melvivia.digitalkyats.ui.home;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.SystemClock;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.UpdateStater;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import garteto.AppPreferences;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Partner app: the one-stop tile downloads the partner app the app settings list, then offers it to install. */
@RunWith(RobolectricTestRunner.class)
public class OneStopMartTest {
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
    public void partnerAppDownloadedThenInstalled() throws Exception {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        // The app settings service the home starts (ValidateAppVersion): it keeps the partner apps' list.
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(UpdateStater.class.getName()));
        Robolectric.buildIntentService(UpdateStater.class, started).create().startCommand(0, 1);
        for (int i = 0; i < 100 && AppPreferences.getInstance().getValue("OTHER_APP_APK_LIST", "").isEmpty(); i++) {
            SystemClock.sleep(50);
            Wallet.settle();
        }

        Home.tapTile(home, home.getString(R.string.one_stop_mart_one));
        File apk = new File(Environment.getExternalStorageDirectory(), "OkDollar/OtherAPks/OneStopMart.apk");
        for (int i = 0; i < 100 && apk.length() < 20480; i++) {
            SystemClock.sleep(50);
            Wallet.settle();
        }
        assertEquals(20480, apk.length());

        Home.tapTile(home, home.getString(R.string.one_stop_mart_one));          // downloaded: offered to install
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("com.melvivia.digitalkyats.fileProvider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/OneStopMart.apk"));

        PackageInfo partner = new PackageInfo();
        partner.packageName = "com.mart.onestopkitchen";
        shadowOf(home.getPackageManager()).installPackage(partner);
        Home.tapTile(home, home.getString(R.string.one_stop_mart_one));          // installed: opened
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals("com.mart.onestopkitchen.ui.activity.SplashScreenActivity", open.getComponent().getClassName());
    }
}
