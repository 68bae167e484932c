package com.melvivia.digitalkyats;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.ui.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.lang.reflect.Field;
import java.time.Duration;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DeviceInformationStore;
import garteto.DualSimState;
import garteto.PhoneNumberFormatter;
import garteto.SimInfo;
import garteto.SimInfoUtils;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test support: the stand-in server, the device as a phone gives it (one MPT SIM ready on MPT's network,
 * data connected, the manifest's permissions and the overlay permission granted), a signed-in account, and a
 * settle that lets the server replies be handled on the main looper.
 */
public final class Wallet {

    /** The SIM the device carries: Myanmar (MCC 414) MPT. */
    public static final String SIM_OPERATOR = "41401";
    public static final String SIM_OPERATOR_NAME = "MPT";
    public static final String ANDROID_ID = "5a1b2c3d4e5f6071";

    private static StubServer server;

    private Wallet() {
    }

    /** The stand-in server with fresh seeded state, app.server.url pointed at it, and the device ready. */
    public static StubServer start() {
        // A phone's VM: Retrofit then delivers its callbacks on the main looper, as it does on a device.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            server = StubServer.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("app.server.url", server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                shadowOf(app).grantPermissions(info.requestedPermissions);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimState(0, TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setSimOperator(SIM_OPERATOR);
        shadowOf(telephony).setSimOperatorName(SIM_OPERATOR_NAME);
        shadowOf(telephony).setNetworkOperatorName(SIM_OPERATOR_NAME);
        shadowOf(telephony).setNetworkOperator(SIM_OPERATOR);
        shadowOf(telephony).setSimCountryIso("mm");
        shadowOf(telephony).setSubscriberId("414010000000001");
        shadowOf(telephony).setSimSerialNumber("8995010000000000001");
        SubscriptionManager subscriptions = (SubscriptionManager) app.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        shadowOf(subscriptions).setActiveSubscriptionInfos(SubscriptionInfoBuilder.newBuilder()
                .setId(1).setSimSlotIndex(0).setIccId("8995010000000000001")
                .setCarrierName(SIM_OPERATOR_NAME).setDisplayName(SIM_OPERATOR_NAME)
                .setMcc("414").setMnc("01").setCountryIso("mm")
                .buildSubscriptionInfo());
        // The app's task runs in the foreground, started from its launcher.
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.baseActivity = new android.content.ComponentName(app, SplashActivity.class);
        task.topActivity = task.baseActivity;
        shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(java.util.Collections.singletonList(task));
        // DualSimState reads the SIM once per process; a new device is read afresh.
        try {
            Field cached = DualSimState.class.getDeclaredField("instance");
            cached.setAccessible(true);
            cached.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /**
     * The phone's address book holds these contacts (name, number, name, number...): the contacts provider answers the
     * app's queries with them, as a phone's does. The app copies them when its ContactsService runs (the splash
     * enqueues it).
     */
    public static void phoneBook(String... nameAndNumber) {
        PhoneBook.entries = nameAndNumber;
        Robolectric.setupContentProvider(PhoneBook.class, android.provider.ContactsContract.AUTHORITY);
    }

    /** The phone's contacts provider: contacts, their phone numbers (one each) and no e-mail addresses. */
    public static class PhoneBook extends android.content.ContentProvider {
        static String[] entries = new String[0];

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            String path = uri.getPath();
            android.database.MatrixCursor rows;
            if (path.startsWith("/contacts")) {
                rows = new android.database.MatrixCursor(new String[]{"_id", "display_name", "has_phone_number", "contact_last_updated_timestamp"});
                for (int i = 0; i < entries.length; i += 2) {
                    rows.addRow(new Object[]{String.valueOf(i / 2 + 1), entries[i], 1, System.currentTimeMillis()});
                }
            } else if (path.startsWith("/data/phones")) {
                rows = new android.database.MatrixCursor(new String[]{"contact_id", "data1", "lookup", "photo_uri"});
                int i = (Integer.parseInt(args[0]) - 1) * 2;
                rows.addRow(new Object[]{args[0], entries[i + 1], "lookup" + args[0], null});
            } else {
                rows = new android.database.MatrixCursor(new String[]{"contact_id", "data1"});
            }
            return rows;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The device state after the number check for this registered number (what VerifyAccountActivity.sendSimInfo and
     * proceedToLogin keep), then the splash routes to the login screen, the password is typed and login pressed.
     */
    public static void signIn(String mobile, String password) {
        Application app = RuntimeEnvironment.getApplication();
        String number = mobile.startsWith("0095") ? mobile : "0095" + mobile.replaceFirst("^(\\+95|0)", "");
        // sendSimInfo for a single SIM the server did not match: the SIM's own ids.
        String simId = "", msId = "";
        for (SimInfo sim : SimInfoUtils.getSimInfos(app)) {
            simId = sim.getSerialNumber();
            msId = sim.getUniqueId();
        }
        DeviceInformationStore.getInstance(app).saveDeviceInformation(AppUtils2.getDeviceId(app), simId, number, msId);
        // proceedToLogin's preferences for a registered number (resultcode "0").
        AppPreferences prefs = AppPreferences.getInstance();
        prefs.put("userAlive", true);
        try {
            String[] numbers = PhoneNumberFormatter.getInstance().splitPhoneNumber(number);
            prefs.put("MOBILENO_CC", numbers[3]);
            prefs.put("FLAG_ID", Integer.parseInt(numbers[2]));
            prefs.put("FLAG_ID_LOGIN", Integer.parseInt(numbers[2]));
            prefs.put("COUNTRY_CODE", numbers[0]);
            prefs.put("COUNTRY_CODE_NAME", numbers[1]);
            prefs.saveCountryInfo(app, numbers[1], numbers[0]);
        } catch (Exception e) {
            // as proceedToLogin: a parse failure leaves these unwritten
        }
        prefs.put("OTP", "");
        prefs.put("NUM_WITH_CODE", "");
        prefs.put("MOBILENO", number);
        prefs.put("IS_LOGIN_FIRST", true);
        prefs.put("FontType", "");
        prefs.put("ACCOUNTOPERATOR", SIM_OPERATOR_NAME);
        prefs.put("OPERATORVALUE", SIM_OPERATOR_NAME);

        // The app's start: the splash waits a second, then routes to the login screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next;
        Intent login = null;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(OKLoginActivity.class.getName())) {
                login = next;
            }
        }
        if (login == null) {
            throw new IllegalStateException("The splash did not route to the login screen");
        }
        OKLoginActivity screen = Robolectric.buildActivity(OKLoginActivity.class, login).setup().get();
        settle();
        ((android.widget.TextView) screen.findViewById(R.id.otp_edit_text_password)).setText(password);
        screen.findViewById(R.id.otp_button_otp_1).performClick();
        settle();
        String token = prefs.get("token", "");
        if (token.isEmpty() || token.equals("XX")) {
            throw new IllegalStateException("Login of " + number + " was not accepted");
        }
    }

    /**
     * Runs the main looper until the server has had no new request and the looper nothing to run for a few
     * rounds (OkHttp and Rx post their replies back to it); at most 15 s.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 15000;
        int seen = -1;
        int quiet = 0;
        while (quiet < 6 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            int count = server == null ? 0 : server.received().size();
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle() && !callsInFlight();
            if (count == seen && idle) {
                quiet++;
            } else {
                quiet = 0;
            }
            seen = count;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A server call still running on a client thread: OkHttp names the thread of an enqueued call "OkHttp URL"
     * while it runs (until its callback is posted); Rx runs its calls on RxCachedThreadScheduler threads.
     */
    private static boolean callsInFlight() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            if (name.startsWith("OkHttp http")
                    || (name.startsWith("RxCachedThreadScheduler") && thread.getState() == Thread.State.RUNNABLE)) {
                return true;
            }
        }
        return false;
    }

    /** Stops the server. */
    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
        System.clearProperty("app.server.url");
    }
}
