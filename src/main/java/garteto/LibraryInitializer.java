package garteto;

import android.content.Context;

import androidx.startup.AppInitializer;
import androidx.work.WorkManagerInitializer;

import com.google.firebase.FirebaseApp;

/**
 * Starts the libraries the app needs before any screen opens: Firebase (push messages) and WorkManager (the
 * downloads), as their start-up providers would.
 */
public class LibraryInitializer {
    public static void initialize(Context context) {
        FirebaseApp.initializeApp(context);
        AppInitializer.getInstance(context).initializeComponent(WorkManagerInitializer.class);
    }
}
