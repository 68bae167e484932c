/*
 * Crash-handler hook that refreshes the supplied RefreshableView on initialize and does nothing on
 * release.
 */
package garteto;

import com.melvivia.digitalkyats.ui.CrashActivity;

public class ReloadTask extends BaseCrashHandler {


    private RefreshableView loader;

    @Override
    public void initialize() {
        this.loader.refresh();
    }

    @Override
    public void release() {

    }

    public ReloadTask(RefreshableView loader, CrashActivity activity) {
        super(activity);
        this.loader = loader;
    }

}
