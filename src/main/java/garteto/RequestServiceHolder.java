/*
 * Keeps one shared API client and one broadcaster for the app. Each is created lazily on first
 * request; later requests hand it the caller's context instead of building a new one.
 */
package garteto;

import android.content.Context;

public class RequestServiceHolder {
    private static RequestServiceHolder instance;

    private RequestServiceHolder() {
    }

    public static RequestServiceHolder getInstance() {
        if (instance == null) {
            instance = new RequestServiceHolder();
        }
        return instance;
    }

    private CashInOutApiClient apiClient = null;
    private RequestBroadcaster requestService = null;

    /**
     * The first caller's context builds the client. Later calls only swap in the new context, and
     * a null context keeps the old one.
     */
    public CashInOutApiClient getApiClient(Context context) {
        if (apiClient == null) {
            apiClient = new CashInOutApiClient(context);
        } else {
            apiClient.setContext(context);
        }
        return apiClient;
    }

    public RequestBroadcaster getRequestService(Context context) {
        if (requestService == null) {
            requestService = new RequestBroadcaster(context);
        } else {
            requestService.setContext(context);
        }
        return requestService;
    }


}
