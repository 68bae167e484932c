package garteto;

import com.melvivia.digitalkyats.ui.CrashActivity;

/**
 * Base of the presenters that a BaseFragment drives: initialize() runs once the fragment's views
 * are bound, release() when it stops or detaches (so possibly twice).
 */
public abstract class BaseCrashHandler {
    protected CrashActivity activity;

    public BaseCrashHandler(CrashActivity activity) {
        this.activity = activity;
    }

    public abstract void initialize();

    public abstract void release();
}
