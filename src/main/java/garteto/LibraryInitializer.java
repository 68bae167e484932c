package garteto;

import android.content.Context;

import com.google.firebase.FirebaseApp;

/**
 * Starts the libraries the app needs before any screen opens: Firebase (push messages).
 */
public class LibraryInitializer {
    public static void initialize(Context context) {
        FirebaseApp.initializeApp(context);
    }
}
