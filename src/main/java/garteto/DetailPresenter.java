/*
 * Presenter tied to a DismissListener view; starting it immediately dismisses the view through
 * onDismiss, and releasing it does nothing.
 */
package garteto;

import com.melvivia.digitalkyats.ui.CrashActivity;
import garteto.VoteDialogCallbacks.DismissListener;

public class DetailPresenter extends BaseCrashHandler {
    DismissListener view;

    public DetailPresenter(CrashActivity act, DismissListener view) {
        super(act);
        this.view = view;
    }

    @Override
    public void initialize() {
       view.onDismiss();
    }

    @Override
    public void release() {
    }
}
