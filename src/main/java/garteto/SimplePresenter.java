/*
 * Presenter holding a RefreshListener2 view and the activity's application context; starting it
 * calls the view's onRefresh, and release does nothing.
 */
package garteto;

import android.content.Context;

import com.melvivia.digitalkyats.ui.CrashActivity;

public class SimplePresenter extends BaseCrashHandler {
    private RefreshListener2 view;
    private Context context;


    public SimplePresenter(RefreshListener2 view, CrashActivity act) {
        super(act);
        this.view = view;
        this.context = act.getApplicationContext();
        this.activity = act;
    }

    @Override
    public void initialize() {
        view.onRefresh();
    }

    @Override
    public void release() {
    }
}
