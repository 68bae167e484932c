/*
 * View contract that presenters use for context, progress, loading state and messages.
 */
package garteto;

import android.content.Context;

public interface BaseView4 {
    Context getContext();
    void showProgress();
    void setLoading(boolean val);
    void showMessage(String msg);

}
