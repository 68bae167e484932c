package com.melvivia.digitalkyats;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow of android-gif-drawable's resource check (every test, robolectric.properties): the library decodes a
 * drawable set on a GifImageView with its native decoder, which a JVM lacks (its loader then needs ReLinker, not on
 * the class path). Here no resource is taken for a GIF, so the view shows it as the plain drawable it is, as the view
 * itself does for a resource that is no GIF.
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class GifResources {

    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
        return false;
    }
}
