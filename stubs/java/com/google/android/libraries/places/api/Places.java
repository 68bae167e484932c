// Stand-in for com.google.android.libraries.places.api.Places (Places SDK for Android). The registry serves
// only versions whose dependencies (Compose, core 1.7+) do not link against API 29. Only what the app calls:
// initialize with a key, isInitialized(), createClient(). The client answers from the platform Geocoder.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private static Context appContext;

    private Places() {
    }

    public static synchronized void initialize(Context context, String apiKey) {
        if (apiKey == null || apiKey.isEmpty()) {
            throw new IllegalArgumentException("API key must not be null or empty.");
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized boolean isInitialized() {
        return appContext != null;
    }

    public static synchronized PlacesClient createClient(Context context) {
        if (appContext == null) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new PlacesClient.GeocoderPlacesClient(context);
    }
}
