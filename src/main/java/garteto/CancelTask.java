/*
 * Crash-handler hook whose initialize asks the supplied presenter to refresh; release does
 * nothing.
 */
package garteto;

import com.melvivia.digitalkyats.ui.CrashActivity;

public class CancelTask extends BaseCrashHandler {


    TaxRefreshable presenter;

    @Override
    public void initialize() {
        this.presenter.refresh();
    }

    @Override
    public void release() {

    }

    public CancelTask(CrashActivity activity, TaxRefreshable presenter) {
        super(activity);
        this.presenter = presenter;
    }
}
