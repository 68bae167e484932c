/*
 * Acts as the application object: on creation it installs multidex, records itself as the static
 * instance, starts crash reporting, constructs preference, database and library helpers, and
 * registers itself for every activity's lifecycle events. Those callbacks track the current
 * activity, drive a watcher on API 23 and above, attach a session helper on resume and clean up
 * when the home screen finishes. It also keeps a weak-reference asset cache, stores the last
 * captured screen bitmap, saves a parsed number-series asset to preferences after startup, and
 * wraps its resources for vector tinting when needed.
 */
package com.melvivia.digitalkyats.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.gson.Gson;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;
import com.melvivia.digitalkyats.wirelessService.AutoBroadcastService;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import garteto.AppConfigResponse;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.AssetType;
import androidx.multidex.MultiDex;
import androidx.appcompat.app.AppCompatDelegate;
import garteto.CrashReporter;
import garteto.DataProvider;
import garteto.DbHelper;
import garteto.DownloadPrefs;
import garteto.HelpBubbleController;
import garteto.JsonAssetLoader;
import garteto.LibraryInitializer;
import garteto.LocationHelper;
import garteto.PendingContactSync;
import androidx.appcompat.widget.VectorEnabledTintResources;
import garteto.ScreenCaptureListener;
import garteto.ValidationResponse;

public class CrashActivity extends MultiDexApplication implements Application.ActivityLifecycleCallbacks, ScreenCaptureListener {
    /**
     * Assigned in onCreate; the static accessors below only construct their own object while this
     * is still null.
     */
    @SuppressLint("StaticFieldLeak")
    private static CrashActivity instance;
    private Activity currentActivity;
    public AppConfigResponse configResponse;
    private DataProvider loader;
    private List<String> names;
    /**
     * Created lazily by getCachedObject. Values are weakly held, so the collector may drop any of
     * them and the next lookup reloads it. Emptied when the home screen finishes.
     */
    public HashMap<AssetType, WeakReference<Object>> cache = null;
    public Bitmap bitmap = null;
    public LocationHelper sessionState = null;
    public boolean enabled = false;
    public HelpBubbleController activityWatcher;
    public String tag = "";
    private Resources wrappedResources;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static CrashActivity getInstance() {
        if (instance == null) {
            instance = new CrashActivity();
        }
        return instance;
    }

    public static Context getAppContext() {
        if (instance == null) {
            instance = new CrashActivity();
        }

        return instance.getApplicationContext();
    }

    public static Context getContext() {
        if (instance == null) {
            instance = new CrashActivity();
        }

        return instance;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void attachBaseContext(Context context) {
        // The base context must be attached before MultiDex.install runs; onCreate calls install
        // again after super.onCreate.
        super.attachBaseContext(context);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        MultiDex.install(this);

        instance = this;
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        names = new ArrayList<String>();
        // Crash reporting starts only on API 20 and above; a device on API 19 runs without it.
        if (Build.VERSION.SDK_INT > 19) {
            CrashReporter.start(this, new Crashlytics.Builder().core(new CrashlyticsCore.Builder()
                    .disabled(false).build()).build());
        }
        DownloadPrefs.getInstance().setPreferences(
                PreferenceManager.getDefaultSharedPreferences(this));
        registerActivityLifecycleCallbacks(this);
        // Below API 23 activityWatcher stays null, and every lifecycle callback checks for null
        // before using it.
        if (isAtLeastMarshmallow()) {
            getActivityWatcher();
        }
        new AppPreferences(this);
        new DbHelper(this);
        LibraryInitializer.initialize(this);
        PendingContactSync.getInstance();
        disableFileUriExposure();
        loadNumberSeries();
        // onActivityResumed calls sessionState without a null check, so it must be set here before
        // any activity resumes.
        if (sessionState == null) {
            sessionState = new LocationHelper();
        }
    }

    private void disableFileUriExposure() {
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activityWatcher != null) {
            activityWatcher.setActivity(activity);
        }
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The watcher's screen list is matched against this simple class name. While the shared
        // progress dialog is showing, the watcher is not started.
        String activeActivity = activity.getClass().getSimpleName();
        Log.i("activeActivity", activeActivity);
        if (AppUtils2.progressDialog != null && AppUtils2.progressDialog.isShowing()) {
            return;
        }
        if (activityWatcher != null && activityWatcher.isScreenListed(activeActivity)) {
            activityWatcher.start(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activityWatcher != null) {
            activityWatcher.updateForActivity(activity);
        }
        sessionState.attach(activity);
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activityWatcher != null) {
            activityWatcher.hideIfInBackground(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activityWatcher != null) {
            activityWatcher.hideIfInBackground(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Log.i("", "");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (sessionState != null) {
            sessionState.disableProgress();
        }
        // isFinishing is false when an activity is destroyed only to be recreated, as on rotation.
        // This cleanup therefore runs only when the home screen is truly closing: preferences are
        // cleared, the watcher is disposed, the cache is emptied, the service is stopped and
        // permission_change is reset.
        if (activity instanceof NewHomeScreen && activity.isFinishing()) {
            AppPreferences.getInstance().clearOnExit();
            if (activityWatcher != null) {
                activityWatcher.dispose(activity);
            }
            if (cache != null) {
                cache.clear();
            }
            if (sessionState != null) {
                sessionState.settingsCancelled = false;
            }
            stopService(new Intent(activity, AutoBroadcastService.class));
            AppPreferences.getInstance().savePreference("permission_change", Boolean.valueOf(false));
        }
    }

    private boolean isAtLeastMarshmallow() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @Override
    public void onScreenCaptured(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Creates the watcher on first call and returns the same one afterwards; returns null below
     * API 23.
     */
    public HelpBubbleController getActivityWatcher() {
        if (isAtLeastMarshmallow()) {
            if (activityWatcher == null) {
                activityWatcher = new HelpBubbleController(this);
            }

            return activityWatcher;
        } else {
            return null;
        }
    }

    /**
     * Looks up an asset, loading it through loader when it is absent or collected. Example: the
     * first call for a type finds no key, calls loader.getData and stores the result. A later call
     * after the collector cleared the referent finds value null and reloads, while a call with a
     * live entry reuses it. Every key already present is then passed to refreshCachedList.
     */
    public Object getCachedObject(AssetType object) {
        if (loader == null) {
            loader = new DataProvider();
        }
        if (cache == null) {
            cache = new HashMap<AssetType, WeakReference<Object>>();
        }

        // value holds the entry strongly while this method reads it back, so the collector can't
        // clear it in between.
        Object value = cache.containsKey(object) ? cache.get(object).get() : null;
        if (cache.containsKey(object)) {
            if (value == null) {
                cache.put(object, new WeakReference<Object>(value = loader.getData(object)));
            }

            refreshCachedList(object);
        } else {
            cache.put(object, new WeakReference<Object>(value = loader.getData(object)));
        }

        // Re-read after refreshCachedList, which may have replaced an empty list with fresh data;
        // value is the fallback if this referent is already gone.
        Object current = cache.get(object).get();
        return current != null ? current : value;
    }

    /**
     * To refresh the list, if the list is empty remove the present list and fetch
     * the list data again
     */
    @SuppressWarnings("rawtypes")
    public void refreshCachedList(AssetType object) {
        // Only NETWORKOPERATOR and COUNTRYOPERATOR are checked: their data is cast to ArrayList,
        // and a size of zero triggers one reload. This expects the entry to exist with a live
        // referent and loader already set, as getCachedObject arranges.
        switch (object) {
            case NETWORKOPERATOR:
            case COUNTRYOPERATOR:
                if (((ArrayList) cache.get(object).get()).size() == 0) {
                    cache.put(object, new WeakReference<Object>(loader.getData(object)));
                }
                break;

            default:
                break;
        }
    }

    /**
     * The Handler is created on the main thread during onCreate, so the parse runs on that looper
     * after onCreate returns. A null parse result leaves the stored number series as it was.
     */
    private void loadNumberSeries() {
        Handler handler = new Handler();
        handler.post(new Runnable() {

            @Override
            public void run() {
                JsonAssetLoader assetLoader = new JsonAssetLoader(getContext());
                ValidationResponse astr = (ValidationResponse) assetLoader.parseObject(
                        "number_series.json", ValidationResponse.class);
                if (astr != null) {
                    AppPreferences.getInstance().savePreference(AppPreferences.getInstance().numberSeriesKey, (Object) new Gson().toJson(astr));
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a wrapper that was already built is updated; metrics come from super.getResources()
        // so the override isn't consulted.
        if (wrappedResources != null) {
            DisplayMetrics displayMetrics = super.getResources().getDisplayMetrics();
            wrappedResources.updateConfiguration(newConfig, displayMetrics);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public Resources getResources() {
        // The wrapper is built on first call, and only when VectorEnabledTintResources.shouldBeUsed().
        // Otherwise the base resources are returned every time.
        if (wrappedResources == null && VectorEnabledTintResources.shouldBeUsed()) {
            wrappedResources = new VectorEnabledTintResources(this, super.getResources());
        }
        return wrappedResources == null ? super.getResources() : wrappedResources;
    }
}
