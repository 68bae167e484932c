package garteto;

import android.content.Context;

/**
 * What the agent deposit/withdraw presenters call on their screen: its context, the progress
 * dialog, a message, and whether the screen can still be updated.
 */
public interface AgentBaseView {
    Context getViewContext();

    boolean isViewActive();

    void showProgress();

    void hideProgress();

    void showMessage(String message);
}
