/*
 * Shows a help menu with three entries and turns each tap into a call on the host activity's
 * ScreenActions. Views and their click handlers are bound in onCreateView. onAttach must set
 * listener before any tap, because each handler calls it directly with no null check.
 */
package com.melvivia.digitalkyats.helpSupport.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import garteto.ScreenActions;

public class HelpSupportFragment extends Fragment {

    View rootView;

    @Bind(R.id.rl_help)
    RelativeLayout rlHelp;
    @Bind(R.id.rl_contact_us)
    RelativeLayout rlContactUs;
    @Bind(R.id.txt_resolve_an_issue)
    CustomTextView resolveIssue;

    ScreenActions listener;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // A host that is not a ScreenActions fails here at attach time, not on the first tap.
        try{
            listener = (ScreenActions)activity;
        } catch(ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement MyInterface ");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_help_support, container, false);
        ButterKnife.bind(this,rootView);

        initViews();

        return rootView;
    }

    private void initViews() {
    }

    /**
     * Resolve-an-issue maps to onClear, help to onRefresh and contact-us to onFinish; what each
     * call does is decided by the host.
     */
    @OnClick(R.id.txt_resolve_an_issue)
    public void onResolveClick() {
        listener.onClear();
    }

    @OnClick(R.id.rl_help)
    public void onHelpClick() {
        listener.onRefresh();
    }
    @OnClick(R.id.rl_contact_us)
    public void onContactUsClick() {
        listener.onFinish();
    }


}
