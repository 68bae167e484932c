/*
 * Lazily creates one shared TransferListApiClient and one shared RequestBroadcaster2. Later calls
 * refresh the existing instance's context instead of building a new one, and RequestBroadcaster2
 * obtains its API client through this holder.
 */
package garteto;

import android.content.Context;

public class ServiceHolder {

    private static ServiceHolder instance;
    private TransferListApiClient apiClient = null;
    private RequestBroadcaster2 requestBroadcaster = null;

    private ServiceHolder() {
    }

    public static ServiceHolder getInstance() {
        if (instance == null) {
            instance = new ServiceHolder();
        }
        return instance;
    }

    /**
     * The first caller's context builds the client; later calls pass their context to
     * updateContext, which ignores null.
     */
    public TransferListApiClient getApiClient(Context context) {
        if (apiClient == null) {
            apiClient = new TransferListApiClient(context);
        } else {
            apiClient.updateContext(context);
        }
        return apiClient;
    }

    public RequestBroadcaster2 getRequestBroadcaster(Context context) {
        if (requestBroadcaster == null) {
            requestBroadcaster = new RequestBroadcaster2(context);
        } else {
            requestBroadcaster.setContext(context);
        }
        return requestBroadcaster;
    }
}
