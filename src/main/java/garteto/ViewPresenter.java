/*
 * Presenter bound to a CancelListener view, with the activity handed to its crash-handling base
 * class; release does nothing.
 */
package garteto;

import com.melvivia.digitalkyats.ui.CrashActivity;

public class ViewPresenter extends BaseCrashHandler {
    CancelListener view;

    public ViewPresenter(CrashActivity act, CancelListener view) {
        super(act);
        this.view = view;
    }

    @Override
    public void initialize() {
        // Starting only starts the view.
        view.onBegin();
    }

    @Override
    public void release() {
    }
}
