/*
 * Holds one lazily created instance each of the API client, login manager, transfer repository and
 * transaction manager for the whole process. Each getter builds its object on first use with the
 * given context, and on later calls passes the new context to the existing object, so every caller
 * shares the same instance.
 */
package garteto;

import android.content.Context;

public class ServiceLocator {
    private static ServiceLocator instance;

    private CashTransferApiClient apiClient;

    private CashInOutRepository transferManager;
    private LoginManager loginManager;
    private CashTransactionManager notificationManager;

    private ServiceLocator() {
        apiClient = null;
        transferManager = null;
        loginManager = null;
        notificationManager = null;
    }

    public static ServiceLocator getInstance() {
        if (instance == null) instance = new ServiceLocator();
        return instance;
    }

    /**
     * The first caller's context builds the client; later calls go through updateContext, which
     * ignores null, so the client keeps its last non-null context.
     */
    public CashTransferApiClient getApiClient(Context context) {
        if (apiClient == null) {
            apiClient = new CashTransferApiClient(context);
        } else {
            apiClient.updateContext(context);
        }
        return apiClient;
    }

    public LoginManager getLoginManager(Context context) {
        if (loginManager == null) {
            loginManager = new LoginManager(context);
        } else {
            loginManager.setContext(context);
        }
        return loginManager;
    }

    public CashInOutRepository getTransferManager(Context context) {
        if (transferManager == null) {
            transferManager = new CashInOutRepository(context);
        } else {
            transferManager.setContext(context);
        }
        return transferManager;
    }


    public CashTransactionManager getNotificationManager(Context context) {
        if (notificationManager == null) {
            notificationManager = new CashTransactionManager(context);
        } else {
            notificationManager.updateContext(context);
        }

        return notificationManager;
    }
}
