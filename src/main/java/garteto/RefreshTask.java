/*
 * Crash-handler hook that, when initialized, notifies the supplied ResultListener through
 * onResult; release does nothing, and the stored application context is only kept, never read.
 */
package garteto;

import android.content.Context;

import com.melvivia.digitalkyats.ui.CrashActivity;

public class RefreshTask extends BaseCrashHandler {


    private Context appContext;
    private ResultListener worker;

    @Override
    public void initialize() {
        this.worker.onResult();
    }

    @Override
    public void release() {

    }

    public RefreshTask(ResultListener worker, CrashActivity activity) {
        super(activity);
        this.worker = worker;
        this.appContext = activity.getApplicationContext();
        this.activity = activity;
    }

}
