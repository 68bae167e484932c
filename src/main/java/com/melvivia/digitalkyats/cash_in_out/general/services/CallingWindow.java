/*
 * Service that draws a full-screen overlay above other apps to show incoming cash requests. The
 * requests come from the static pendingRequests list, which other code fills before starting the
 * service and which the adapter shares by reference. onCreate builds the overlay, map, ringtone,
 * notification and a one-second countdown only when overlay permission is present; otherwise it
 * stops at once. Local broadcasts drive the rest: a successful accept clears the list and stops
 * the service, and a new request re-selects index 0. onStartCommand and the new-request broadcast
 * both read element 0, so the list must be non-empty at those points, and onDestroy tears
 * everything down and empties the list.
 */
package com.melvivia.digitalkyats.cash_in_out.general.services;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.models.WrapperIncomingRequest;
import de.hdodenhof.circleimageview.CircleImageView;
import com.melvivia.digitalkyats.cash_in_out.general.utils.TextViewPlus;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import garteto.AppConstants;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import garteto.CashTransactionManager;
import garteto.CicoPreferences;
import com.google.android.gms.maps.GoogleMap;
import garteto.IncomingRequestAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.android.gms.maps.MapsInitializer;
import androidx.core.app.NotificationCompat;
import com.google.android.gms.maps.OnMapReadyCallback;
import androidx.core.app.ActivityCompat;

public class CallingWindow extends Service implements View.OnClickListener
, AdapterView.OnItemClickListener, OnMapReadyCallback
        , IncomingRequestAdapter.CloseClickListener
        , IncomingRequestAdapter.ItemClickListener {

    private static final String TAG = CallingWindow.class.getSimpleName();
    /**
     * Built from the simple class name, so the action is "CallingWindow.BROADCAST_NEW_REQUEST",
     * and senders must use this constant to match the filter.
     */
    public static final String ACTION_NEW_REQUEST = TAG + ".BROADCAST_NEW_REQUEST";
    /**
     * Static, so it outlives the instance; selectRequest writes it and timerTick reads it to pick
     * the request whose countdown is shown.
     */
    public static int selectedIndex = 0;

    String staticMapUrl = "https://maps.googleapis.com/maps/api/staticmap?center=%f,%f&zoom=17&size=200x200&markers=%s|%f,%f&key=%s";

    View rootView;
    LayoutInflater layoutInflater;
    WindowManager windowManager;

    CircleImageView locationImage;
    TextViewPlus cancelText;

    ProgressBar progressBar;
    TextView timerText;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the service, the main
     * thread, so timerTick runs where it may touch views.
     */
    Handler handler = new Handler();
    /**
     * Each tick refreshes the list rows, then shows the time left on the selected request as mm:ss
     * and reposts itself one second later.
     */
    Runnable timerTick = new Runnable() {
        @Override
        public void run() {
            if (requestAdapter != null) {
                requestAdapter.notifyDataSetChanged();
            }
            try {
                WrapperIncomingRequest currentRequest = pendingRequests.get(selectedIndex);
                if (currentRequest != null) {
                    // The cast applies to the millisecond difference before the division; for
                    // example, 125400 ms left gives 125 s, so minutes = 125 % 3600 / 60 = 2 and
                    // seconds = 5, shown as "02:05".
                    int diff = (int) (currentRequest.getExpirationTime() - System.currentTimeMillis()) / 1000;
                    int minutes = diff % 3600 / 60;
                    int seconds = diff % 60;
                    String text = String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds);
                    timerText.setText(text);
                }
                // The repost sits inside the try, so when selectedIndex is past the end of the
                // list, get throws first and the tick loop ends; nothing in this class restarts
                // it.
                handler.postDelayed(this, 1000);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    };

    CicoPreferences dataHelper;
    MapView mapView;
    GoogleMap googleMap;

    Ringtone ringtone;
    Vibrator vibrator;
    WrapperIncomingRequest currentRequest = null;

    /**
     * Shared static list: the adapter receives this same reference, so adds and removes made
     * elsewhere show after notifyDataSetChanged.
     */
    public static List<WrapperIncomingRequest> pendingRequests = new ArrayList<>();
    ListView requestList;
    IncomingRequestAdapter requestAdapter;
    /**
     * Filled from the start intent, defaulting to 0.0, and used only to centre the map in
     * onMapReady.
     */
    double latitude;
    double longitude;

    @Override
    public void onCreate() {
        super.onCreate();
        // Before Android M, overlay permission is granted at install, so only M and later need the
        // canDrawOverlays check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(getApplicationContext())) {
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent because the view is attached directly through
            // WindowManager.addView further down.
            rootView = layoutInflater.inflate(R.layout.c_layout_agent_call_screen, null);

            IntentFilter filter = new IntentFilter();
            filter.addAction(CashTransactionManager.ACTION_ACCEPT_REQUEST);
            filter.addAction(CashTransactionManager.ACTION_TRANSACTION_CANCEL);
            filter.addAction(ACTION_NEW_REQUEST);
            // The receiver is registered only in this branch, so without permission the service
            // hears no broadcasts before it stops.
            LocalBroadcastManager.getInstance(this).registerReceiver(requestReceiver, filter);
            dataHelper = new CicoPreferences(this);

            requestAdapter = new IncomingRequestAdapter(this, pendingRequests);
            requestAdapter.setCloseListener(this);
            requestAdapter.setItemClickListener(this);
            locationImage = rootView.findViewById(R.id.imageLocation);
            timerText = rootView.findViewById(R.id.textTimerTick);
            progressBar = rootView.findViewById(R.id.progressBar);
            requestList = rootView.findViewById(R.id.listRequests);

            cancelText = rootView.findViewById(R.id.textCancel);
            mapView = rootView.findViewById(R.id.mapview);
            // With no hosting activity, the MapView lifecycle is driven by hand: create, resume,
            // then request the map, which calls onMapReady later.
            mapView.onCreate(null);
            mapView.onResume();
            mapView.getMapAsync(this);

            try {
                MapsInitializer.initialize(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            cancelText.setOnClickListener(this);
            requestList.setAdapter(requestAdapter);
            locationImage.setOnClickListener(this);

            // TYPE_APPLICATION_OVERLAY is required from O, and TYPE_PHONE is used before that. The
            // flags leave key input to the app underneath, keep the screen on, and show and wake
            // the screen over the lock screen.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.CENTER;
            params.x = 0;
            params.y = 0;
            windowManager.addView(rootView, params);
            // The countdown's first tick is 500 ms after the window is shown, then once per
            // second.
            startRinging();
            showNotification();
            handler.postDelayed(timerTick, 500);
        } else {
            Toast.makeText(this,
                    "Draw over other apps permission is needed, please enable it from phone settings to continue using " +
                            getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
            // stopSelf leads to onDestroy, whose null checks cover the window and map that this
            // branch never set up.
            stopSelf();
        }
    }

    /**
     * Plays the default ringtone. It also vibrates only when the ringer mode is not normal (silent
     * or vibrate) and the VIBRATE permission is granted. The pattern {0, 800, 1000} means no
     * delay, 800 ms on and 1000 ms off, and repeat index 0 loops it until stopRinging cancels it.
     * Failures are caught so the overlay still appears.
     */
    private void startRinging() {
        try {
            Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            ringtone = RingtoneManager.getRingtone(getApplicationContext(), ringtoneUri);
            ringtone.play();
            if (((AudioManager) getSystemService(AUDIO_SERVICE)).getRingerMode() !=
                    AudioManager.RINGER_MODE_NORMAL) {
                try {
                    if (ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
                        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        long pattern[] = {0, 800, 1000};
                        vibrator.vibrate(pattern, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both fields may still be null if startRinging failed early, hence the checks.
     */
    private void stopRinging() {
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    /**
     * Requires at least one pending request, because get(0) throws on an empty list. A sticky
     * restart delivers a null intent, which skips the coordinates and the selection.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            latitude = intent.getDoubleExtra("INTENT_EXTRA_LAT", 0.0);
            longitude = intent.getDoubleExtra("INTENT_EXTRA_LNG", 0.0);

            selectRequest(0, pendingRequests.get(0));
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (windowManager != null && rootView != null) {
            windowManager.removeView(rootView);
        }
        if (mapView != null) {
            mapView.onPause();
            mapView.onDestroy();
        }
        stopRinging();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(requestReceiver);
        // Emptying the shared static list makes the next overlay session start with no stale
        // requests.
        if (pendingRequests != null) pendingRequests.clear();
        // 257 is the id that showNotification posts under.
        cancelNotification(257);
        handler.removeCallbacks(timerTick);
        super.onDestroy();
    }

    BroadcastReceiver requestReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Status arrives as an ordinal of ApiResult and defaults to FAILURE when missing.
            // Success ends the session, and failure re-attaches the location image listener that
            // onClick removed, so the agent can tap again.
            if (intent.getAction().equals(CashTransactionManager.ACTION_ACCEPT_REQUEST)) {
                int result = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());
                String message = intent.getStringExtra("KEY_DATA");
                if (result == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    if (pendingRequests != null) pendingRequests.clear();
                    stopSelf();
                } else {
                    if (locationImage != null) locationImage.setOnClickListener(CallingWindow.this);
                }

            } else if (intent.getAction().equals(ACTION_NEW_REQUEST)) {
                // Another component has added to the shared list, and re-selecting index 0
                // refreshes the rows and the countdown target.
                selectRequest(0, pendingRequests.get(0));
            } else if (intent.getAction().equals(CashTransactionManager.ACTION_TRANSACTION_CANCEL)) {
                int result = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The first tap on the location image cancels the notification. When a request is selected, it
     * also silences the ring and detaches the listener, so further taps do nothing until a failed
     * accept broadcast re-attaches it.
     */
    @Override
    public void onClick(View v) {
        if (v == locationImage) {
            cancelNotification(257);
            if (currentRequest == null) return;
            stopRinging();
            locationImage.setOnClickListener(null);
        } else if (v == cancelText) {
            if (pendingRequests != null) pendingRequests.clear();
            stopSelf();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WrapperIncomingRequest request = (WrapperIncomingRequest) parent.getItemAtPosition(position);
        selectRequest(position, request);
    }

    /**
     * Refreshes the rows and records the request and its index; the static index is what timerTick
     * reads for the countdown.
     */
    private void selectRequest(int position, WrapperIncomingRequest request) {
        if (requestAdapter != null) requestAdapter.notifyDataSetChanged();
        currentRequest = request;
        selectedIndex = position;
    }

    /**
     * Removal goes by equals on the object. An emptied list stops the service; otherwise the first
     * remaining request becomes selected.
     */
    private void removeRequest(WrapperIncomingRequest request) {
        pendingRequests.remove(request);
        if (pendingRequests.size() == 0) {
            stopSelf();
        } else {
            selectRequest(0, pendingRequests.get(0));
        }
    }

    private void onRequestDismissed() {
    }

    /**
     * Posts notification 257, which opens NewHomeScreen in a fresh task. FLAG_CANCEL_CURRENT
     * replaces any earlier pending intent with request code 257. A timed wake lock is then taken
     * and released automatically after 15 seconds.
     */
    private void showNotification() {
        Intent i = new Intent(this, NewHomeScreen.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 257, i, PendingIntent.FLAG_CANCEL_CURRENT);

        String message = "You have an incoming call request...";
        String title = "Incoming Cab request!!!";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "OK_DOLLAR")
                .setSmallIcon(R.mipmap.ic_round)
                .setContentTitle(title)
                .setContentText(message)
                .setTicker(title)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_round))
                .setAutoCancel(true)
                .setPriority(1)
                .setContentIntent(pendingIntent);

        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification notification = builder.build();
        nm.notify(257, notification);

        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock((PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP), "MyWakeLock");
        wakeLock.acquire(15 * 1000); //15secs
    }

    /**
     * Exceptions are caught so teardown in onDestroy and onClick continues even if the cancel
     * fails.
     */
    private void cancelNotification(final int id) {
        try {
            NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nMgr.cancel(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the request at the adapter's position before removal, because removeRequest works
     * by object rather than by index.
     */
    @Override
    public void onCloseClick(int position, boolean showNext) {
        WrapperIncomingRequest removingRequest = pendingRequests.get(position);
        removeRequest(removingRequest);
        if (!showNext) onRequestDismissed();
    }

    @Override
    public void onItemClick2(int position, WrapperIncomingRequest request) {
        selectRequest(position, request);
    }

    /**
     * Turns the compass off, then animates to the intent's coordinates at zoom 10, but only if a
     * request with a cash transfer request is already selected when the map becomes ready.
     */
    @Override
    public void onMapReady(GoogleMap gMap) {
        googleMap = gMap;
        googleMap.getUiSettings().setCompassEnabled(false);
        if (currentRequest != null && currentRequest.getCashTransferRequest() != null) {
            LatLng latLng = new LatLng(latitude, longitude);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 10.0F);
            googleMap.animateCamera(cameraUpdate);
        }
    }
}
