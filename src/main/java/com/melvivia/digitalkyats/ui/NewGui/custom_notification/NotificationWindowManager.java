/*
 * Shows an incoming-transfer popup as a full-screen overlay window owned by a Service. onCreate
 * inflates the layout, wires two buttons and adds the view to the WindowManager once; each
 * onStartCommand copies intent extras into fields, refreshes the views and restarts an
 * auto-dismiss timer. Stopping the service, by either button or the timer, leads to onDestroy,
 * which removes the overlay. The dismissed flag, set by either button, keeps a pending timer from
 * issuing another stop.
 */
package com.melvivia.digitalkyats.ui.NewGui.custom_notification;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.inbox.InboxActivity;

import garteto.AppConstants;
import garteto.ApiJsonHelper;
import garteto.AppUtils2;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class NotificationWindowManager extends Service {
    /**
     * Holds the Previous button, though its click listener is attached through a separate lookup.
     */
    CustomButton previousButton;
    /**
     * Last non-null intent passed to onStartCommand; the Previous button forwards its EXTRA_DATA
     * to the inbox.
     */
    Intent startIntent;
    private WindowManager windowManager;
    private View popupView;
    /**
     * Empty defaults let populateViews, called from onCreate before any intent arrives, run
     * startsWith and setText.
     */
    private String source = "", destination = "", amount = "", local = "";
    private String agentName = "";
    private String userImageUrl = "";
    /**
     * Set true by either button and read by the timer before it stops the service.
     */
    private boolean dismissed = false;
    /**
     * Created while the service is constructed on the main thread, so the timer runnable runs on
     * the main looper.
     */
    private final Handler autoDismissHandler = new Handler();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Get an instance of WindowManager.
        windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);

        // Inflate layout.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; sizing comes from the LayoutParams given to addView.
        popupView = layoutInflater.inflate(R.layout.popup_notification, null);
        // Runs with the empty defaults, so the popup first shows blank fields until onStartCommand
        // refills them.
        populateViews();

        previousButton = popupView.findViewById(R.id.notofication_Previous);


        CustomButton next = (CustomButton) popupView.findViewById(R.id.notofication_transId_Next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // stopService ends this service, and onDestroy then removes the popup.
                dismissed = true;
                stopService(new Intent(getBaseContext(), NotificationWindowManager.class));
            }
        });

        popupView.findViewById(R.id.notofication_Previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissed=true;
                stopService(new Intent(getBaseContext(), NotificationWindowManager.class));


                // FLAG_ACTIVITY_NEW_TASK is needed because a Service context has no activity task
                // to launch into.
                Intent intent=new Intent(getApplicationContext(), InboxActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // startIntent is null until a non-null start intent arrives; the extra is then
                // left out.
                if(null!=startIntent)
                intent.putExtra(AppConstants.EXTRA_DATA,startIntent.getStringExtra(AppConstants.EXTRA_DATA));
                startActivity(intent);


            }

        });


        // Window type depends on API level: from Android O on, apps must use
        // TYPE_APPLICATION_OVERLAY for overlays, while older versions use TYPE_PHONE.
        int LAYOUT_FLAG;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
        }


        // Initialize a new instance of LayoutParams class
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );

        // Set the pop up window GRAVITY
        params.gravity = Gravity.CENTER;

        // Set the pop up window LOCATION
        params.x = 0;
        params.y = 100;

        // Animation_Toast applies the platform toast animations when the window is added and
        // removed.
        params.windowAnimations = android.R.style.Animation_Toast;
        // Add the view to the window.
        windowManager.addView(popupView, params);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent keeps the previous field values, so the popup repeats the last content.
        if (intent != null) {
            startIntent=intent;
            source = intent.getStringExtra("source");
            destination = intent.getStringExtra("destination");
            local = intent.getStringExtra("local");
            amount = intent.getStringExtra("amount");
            // EXTRA_DATA is parsed with ApiJsonHelper for the name and image keys; without it, the
            // earlier agentName and userImageUrl remain.
            if (intent.hasExtra(AppConstants.EXTRA_DATA)) {
                agentName = ApiJsonHelper.getStringValue(intent.getStringExtra(AppConstants.EXTRA_DATA), AppConstants.KEY_NAME);
                userImageUrl = ApiJsonHelper.getStringValue(intent.getStringExtra(AppConstants.EXTRA_DATA), AppConstants.KEY_IMAGE);
            }
        }
        // onCreate runs once per service life, so a later start reuses the same popup and only its
        // contents change.
        populateViews();
        // Each start posts a new timer and cancels any earlier one.
        scheduleAutoDismiss();

        return super.onStartCommand(intent, flags, startId);
    }

    private void populateViews() {
        CustomTextView agentNo = (CustomTextView) popupView.findViewById(R.id.notofication_agnetNumber_input);
        CustomTextView agentNamev = (CustomTextView) popupView.findViewById(R.id.notofication_agnetName_input);
        CustomTextView amt = (CustomTextView) popupView.findViewById(R.id.notofication_transId_amount_input);

        ImageView userImageView = popupView.findViewById(R.id.received_money_imagge_View_user_image);

        // Rewrites the prefix: "0095912345" becomes "0912345", dropping four characters and
        // prepending "0". The field keeps the rewritten value, so a later call no longer matches.
        if (source.startsWith("0095")) {
            source = "0" + source.substring(4);
        }
        agentNo.setText(source);
        amt.setText(AppUtils2.formatAmountPlain(amount, getApplicationContext()));
        agentNamev.setText(agentName);
        // The image loads only for a non-empty URL; otherwise the view keeps its previous image.
        // Glide shows default_user while loading and on error, and circle-crops the result.
        if(!userImageUrl.equals("")) {
            if(getApplicationContext() != null) {
                Glide.with(getApplicationContext())
                        .load(userImageUrl)
                        .placeholder(R.drawable.default_user)
                        .error(R.drawable.default_user)
                        .transform(new CircleCrop())
                        .into(userImageView);
            }
        }
    }


    /**
     * The timer stops the service only while dismissed is false.
     */
    private void scheduleAutoDismiss() {
        // The delay is 500000 ms, which is 500 seconds or about 8 minutes 20 seconds. The Handler
        // uses the looper of the thread that created the service, here the main thread.
        autoDismissHandler.removeCallbacksAndMessages(null);
        autoDismissHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Hide the popup window if it was not dismissed yet
                if (!dismissed) {
                    // onDestroy doesn't cancel this runnable, so after a button stop the dismissed
                    // check is what keeps it from calling stopService again.
                    stopService(new Intent(getBaseContext(), NotificationWindowManager.class));

                }
            }
        }, 500000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the view keeps the overlay from outliving the service.
        if (popupView != null) {
            windowManager.removeView(popupView);
        }
    }
}
