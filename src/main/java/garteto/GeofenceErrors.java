package garteto;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.GeofenceStatusCodes;

/**
 * Words for a failed geofence add or remove: the Play services status of an ApiException, else the
 * exception's own message.
 */
public class GeofenceErrors {
    public static String getErrorString(Context context, Exception e) {
        if (e instanceof ApiException) {
            return GeofenceStatusCodes.getStatusCodeString(((ApiException) e).getStatusCode());
        }
        return e == null ? "unknown geofence error" : String.valueOf(e.getMessage());
    }
}
