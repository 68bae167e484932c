/*
 * Screen callbacks for start, finish, refresh, retry and clear events, for delivering loaded
 * IssueCategoryListResponse items with a count and revision string, and for message, warning and
 * error text.
 */
package garteto;

import java.util.ArrayList;

public interface ScreenActions {
    void onCancel3();

    void onStart();

    void onItemsLoaded(ArrayList<IssueCategoryListResponse> items, int itemCount, String lastOverallRevision);

    void onRefresh();

    void onWarning(String message);

    void onClear();

    void onError(String message);

    void onFinish();

    void onMessage(String message);

    void onRetry();
}
