/*
 * Connects AgentCommission's three view fields to the views with matching ids in the source,
 * casting each to its field type, and sets them back to null on unbind. Each lookup and cast
 * carries a string naming its field for use in failure messages.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.bottomsheet;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class AgentCommission$$ViewBinder<T extends AgentCommission> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.lin_root, "field 'linRoot'");
        target.linRoot = (LinearLayout) finder.castView(view, R.id.lin_root, "field 'linRoot'");
        view = (View) finder.findRequiredView(source, R.id.txt_commission, "field 'txt_commission'");
        target.txt_commission = (CustomTextView) finder.castView(view, R.id.txt_commission, "field 'txt_commission'");
        view = (View) finder.findRequiredView(source, R.id.txt_title, "field 'txt_title'");
        target.txt_title = (CustomTextView) finder.castView(view, R.id.txt_title, "field 'txt_title'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops references to a view hierarchy that has been torn down.
        target.linRoot = null;
        target.txt_commission = null;
        target.txt_title = null;
    }
}
