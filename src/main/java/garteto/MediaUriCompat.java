/*
 * Static helpers that accept untyped objects and cast them to the platform media description types
 * to read or set the media URI.
 */
package garteto;

import android.media.MediaDescription;
import android.net.Uri;

public class MediaUriCompat {

    public static Uri getMediaUri2(Object mediaDescription) {
        return ((MediaDescription) mediaDescription).getMediaUri();
    }

    public static class BuilderHelper {
        /**
         * Throws ClassCastException unless the argument is a MediaDescription.Builder.
         */
        public static void setMediaUri2(Object mediaDescription, Uri mediaUri) {
            ((MediaDescription.Builder) mediaDescription).setMediaUri(mediaUri);
        }

    }
}
