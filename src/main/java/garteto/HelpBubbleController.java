/*
 * Shows a floating help bubble over listed screens. When the bubble is tapped, it can capture the
 * current window as a bitmap for a ScreenCaptureListener, then opens the help and support screen.
 * start builds a BubblesManager once and adds the bubble after the manager finishes initializing;
 * later start calls add it directly when no bubble is attached. updateForActivity and
 * hideIfInBackground switch visibility as screens change or the app leaves the foreground, and
 * dispose recycles the manager. The activity field is shared state: the helpers that inflate
 * views, capture the screen, launch help or set the title use whichever activity was stored last.
 */
package garteto;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melvivia.digitalkyats.Accessability_Service;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.helpSupport.activity.HelpSupportActivity;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;
import com.txusballesteros.bubbles.BubbleLayout;
import com.txusballesteros.bubbles.BubblesManager;
import com.txusballesteros.bubbles.OnInitializedCallback;

import java.util.HashMap;

public class HelpBubbleController {
    /**
     * Created by the first start call on a supported SDK and reused afterwards; dispose recycles
     * it, so dispose requires an earlier start to have built it.
     */
    private BubblesManager bubblesManager;
    private Activity activity;
    /**
     * Inflated on the first addBubble call and kept, so later adds reuse the same view and the
     * listeners already attached to it.
     */
    private BubbleLayout bubbleLayout;
    /**
     * Maps an activity's simple class name to a display label; a screen gets a bubble only if its
     * name is a key here.
     */
    private HashMap<String,String> screenLabels;
    private TextView titleView;
    private ScreenCaptureListener listener;

    /**
     * Display labels for transaction kinds, each supplied through toString; EMPTY yields an empty
     * label, which is what the home screen entry stores.
     */
    enum TransactionType{
        RECHARGE {
            public String toString() {
                return "Recharge";
            }
        },
        PAYSEND {
            public String toString() {
                return "Pay/Send";
            }
        },
        BANK {
            public String toString() {
                return "Bank";
            }
        },
        EMPTY {
            public String toString() {
                return "";
            }
        }
    }

    public HelpBubbleController(){
        // Only the home screen is registered, so the bubble is shown for it alone; no listener is
        // set, so taps open help without taking a screenshot.
        screenLabels = new HashMap<String,String>(){{
            put(NewHomeScreen.class.getSimpleName(),TransactionType.EMPTY.toString());
        }};
    }

    public HelpBubbleController(ScreenCaptureListener listener){
        screenLabels = new HashMap<String,String>(){{
            put(NewHomeScreen.class.getSimpleName(), TransactionType.EMPTY.toString());
        }};
        // With a listener set, each bubble tap captures the window first and hands the bitmap,
        // which may be null, to it.
        this.listener = listener;
    }

    /**
     * The activity is stored only for listed screens, so an unlisted screen leaves the previously
     * stored activity in place for later help launches.
     */
    public void updateForActivity(Activity activity){
        if(!isScreenListed(activity.getClass().getSimpleName())){
            hideBubble();
        }else{
            this.activity = activity;
            if(isScreenListed(this.activity.getClass().getSimpleName())){
                showBubble();
            }
        }
    }

    public void setActivity(Activity activity){
        this.activity = activity;
    }

    public void hideBubble(){
        if(bubbleLayout != null)
            bubbleLayout.setVisibility(View.GONE);
    }

    public void showBubble(){
        if(bubbleLayout != null)
            bubbleLayout.setVisibility(View.VISIBLE);
    }

    private void addBubble(){
        if(bubbleLayout == null){
            // Inflated without a parent view; bubblesManager.addBubble attaches it below.
            this.bubbleLayout = (BubbleLayout) LayoutInflater.from(this.activity).inflate(R.layout.bubble_layout, null);
            bubbleLayout.setOnBubbleRemoveListener(new BubbleLayout.OnBubbleRemoveListener() {
                @Override
                public void onBubbleRemoved(BubbleLayout bubble) {
                }
            });
            bubbleLayout.setOnBubbleClickListener(new BubbleLayout.OnBubbleClickListener() {
                @Override
                public void onBubbleClick(BubbleLayout bubble) {
                    try {
                        // Taps are ignored while the shared progress dialog is showing, so no
                        // capture or help screen starts while it is visible.
                        if (AppUtils2.progressDialog != null && AppUtils2
                                .progressDialog.isShowing()) {

                            return;
                        }
                        if(listener != null) {
                            Bitmap bitmap = captureScreen(activity);
                            listener.onScreenCaptured(bitmap);
                        }
                        openHelpScreen();
                    }
                    catch (Exception ex){
                        Log.i("CrashActivity",""+ex);
                    }
                }
            });
            // The bubble stays where it is dropped instead of snapping to a screen edge.
            bubbleLayout.setShouldStickToWall(false);

            titleView = (TextView) bubbleLayout.findViewById(R.id.tvBubbleTitle);
        }
        // Runs on every call, even when the layout already exists, placing the bubble at x 135, y
        // 20.
        bubblesManager.addBubble(bubbleLayout, 135, 20);
    }

    private void openHelpScreen(){
        Intent intent = new Intent(this.activity, HelpSupportActivity.class);
        // The help screen receives the simple class name, for example NewHomeScreen, as the
        // screenName extra.
        intent.putExtra("screenName", this.activity.getClass().getSimpleName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public void start(Activity activity) {
        try {
            // Below Android 6.0 (API 23) the whole feature is off; the same check also guards
            // hideIfInBackground and dispose.
            if (!this.isSdkSupported()) {
                return;
            }
            String screenName = "";
            // A null argument keeps the previously stored activity, so start can be called again
            // without one.
            if (activity != null) {
                this.activity = activity;
            }

            if (this.activity != null) {
                screenName = this.activity.getClass().getSimpleName();
            }

            if (!screenName.isEmpty()) {
                // Logged on every start with a known screen, before any bubble checks, for example
                // "Support : NewHomeScreen" with the saved name and mobile number preferences.
                String eventName = "Support : " + screenName;
                String  userName =    AppPreferences.getInstance().getString("names","");
                String  number =     AppPreferences.getInstance().getString("MOBILENO","");
                AnalyticsLogger.logEvent(eventName,userName,number);
            }

            // An already attached bubble is not added a second time.
            if (this.bubblesManager != null && bubblesManager.isAlreadyAdded()) {
                return;
            }

            // On the first call the bubble is added later, from the init callback, if the screen
            // is listed. Later calls add it only for listed screens.
            if (this.bubblesManager == null) {
                this.bubblesManager = new BubblesManager.Builder(this.activity)
                        .setTrashLayout(R.layout.bubble_trash_layout)
                        .setInitializationCallback(new OnInitializedCallback() {
                            @Override
                            public void onInitialized() {
                                if (isScreenListed(HelpBubbleController.this.activity.getClass().getSimpleName())) {
                                    addBubble();
                                }
                            }
                        }).build();
                this.bubblesManager.initialize();
            } else if (isScreenListed(screenName)) {
                addBubble();
            }

        } catch (Exception e) {
            Log.i("CrashActivity",""+e);
        }

    }

    public void hideIfInBackground(Activity activity){
        if(!isSdkSupported()){
            return;
        }
        // Only hides; showing the bubble again is left to updateForActivity or showBubble.
        if(!isAppInForeground(activity)) {
            hideBubble();
        }
    }

    public boolean isAppInForeground(Activity activity){

            String packageName = activity.getPackageName();
            // Lowercased so that the check in the loop ignores case.
            String className = Accessability_Service.class.getSimpleName().toLowerCase();

            ActivityManager actvityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            // Without the system service the app is reported as not in the foreground.
            if (actvityManager == null)
                return false;


            boolean isAppRunning = false;
            if (actvityManager.getRunningAppProcesses() != null) {
                // Each foreground entry whose process name equals the package overwrites the
                // result, so the last matching entry decides; with no match the result stays
                // false.
                for (ActivityManager.RunningAppProcessInfo info : actvityManager.getRunningAppProcesses()) {
                    if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && info.processName.equals(packageName)) {
                        // Not counted as foreground when only the accessibility service keeps the process in front
                       isAppRunning = (info.importanceReasonComponent == null || !info.importanceReasonComponent.getClassName().toLowerCase().contains(className));
                    }
                }
            }
            return isAppRunning;
    }


    private Bitmap captureScreen(Activity activity){

        try{
            View v = activity.getWindow().getDecorView().getRootView();
            // The drawing cache is enabled only long enough to copy it; createBitmap makes a
            // separate bitmap that stays usable after the cache is turned off.
            v.setDrawingCacheEnabled(true);
            v.buildDrawingCache(true);
            Bitmap b = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);
            return b;
        }catch(OutOfMemoryError ex){
            Log.i("CrashActivity",""+ex);
        }
        catch (NullPointerException ex){
            Log.i("CrashActivity",""+ex);
        }

        return null;
    }


    public void dispose(Activity activity) {
        if(!isSdkSupported()){
            return;
        }
        // Requires that an earlier start call built bubblesManager.
        bubblesManager.recycle();
    }

    public boolean isScreenListed(String screenName){
        // Matches on the exact simple class name, so same-named classes in different packages
        // count as the same screen.
        return screenLabels.containsKey(screenName);
    }

    public String getScreenLabel(String screenName){
        String label = screenLabels.get(screenName);
        // Unlisted screens get an empty label, and the home screen entry returns an empty label
        // too.
        return label == null ? "" : label;
    }

    private boolean isSdkSupported(){
        boolean isSupported = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            isSupported = true;
        }
        return isSupported;
    }

    public void showHelpLabel(){
        // Does nothing until addBubble has inflated the layout and found the title view.
        if(titleView != null){
            titleView.setText(activity.getString(R.string.label_help));
        }
    }
}
