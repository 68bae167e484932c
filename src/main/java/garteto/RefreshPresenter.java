/*
 * Presenter whose initialize asks the PaymentRefreshable view to refresh itself; its release does
 * nothing.
 */
package garteto;

import com.melvivia.digitalkyats.ui.CrashActivity;

public class RefreshPresenter extends BaseCrashHandler {
    PaymentRefreshable view;

    public RefreshPresenter(CrashActivity activity, PaymentRefreshable view) {
        super(activity);
        this.view = view;
    }

    @Override
    public void initialize() {
        view.refresh();
    }

    @Override
    public void release() {


    }
}
