/*
 * Combines the Play services client's connection and connection-failure callbacks into one type.
 */
package garteto;
import com.google.android.gms.common.api.GoogleApiClient;

interface LocationConnectionCallbacks extends GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
}
