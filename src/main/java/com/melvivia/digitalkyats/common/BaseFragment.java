package com.melvivia.digitalkyats.common;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.ui.CrashActivity;

import garteto.AppPreferences;
import garteto.BaseCrashHandler;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Base for fragments that inflate getLayoutId(), bind views with ButterKnife and drive an optional
 * presenter through the lifecycle.
 */
public abstract class BaseFragment extends Fragment {

    private final  String tag = BaseFragment.class.getSimpleName();

    private View rootView;
    /**
     * Built when the fragment is constructed, so CrashActivity.getInstance() must already be
     * available by then.
     */
    public AppPreferences configStore = new AppPreferences(CrashActivity.getInstance());
    public boolean userVisible =false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();

        rootView = inflater.inflate(layoutId, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are bound before initialize() so the presenter can use them.
        bindViews(view);

        if(getPresenter() != null)
            getPresenter().initialize();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        // release() runs here and again in onDetach, so a presenter must tolerate being released
        // twice.
        if(getPresenter() != null)
            getPresenter().release();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if(getPresenter() != null)
            getPresenter().release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    private void bindViews(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    /**
     * Returning presenter is optional and this is dependent on implementation of {@link BaseCrashHandler}
     * If the delegate of this view is not presenter, this method can return <code>null</code>
     *
     * @return a handler for the common lifecycle callbacks that the implementation of the view requirement
     */

    protected abstract BaseCrashHandler getPresenter();

    /**
     * @return a layout resource to load on creation of the view.
     */
    protected abstract int getLayoutId();


    public boolean isPlayServicesAvailable(Activity activity) {
        // Only a result of 0 counts as available.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == 0;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Keeps the latest visibility hint for subclasses to read.
        userVisible = isVisibleToUser;
        Log.v("BaseFragment",userVisible+"");
    }
}
