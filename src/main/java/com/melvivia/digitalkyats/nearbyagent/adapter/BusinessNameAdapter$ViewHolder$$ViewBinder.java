/*
 * Wires one business-name row to its holder by looking up the text view, the radio button and the
 * root layout and storing them in the holder's fields. Taps on the radio button and on the root
 * layout both go to the holder's single click method. unbind clears the same three fields, so it
 * pairs with bind.
 */
package com.melvivia.digitalkyats.nearbyagent.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

public class BusinessNameAdapter$ViewHolder$$ViewBinder<T extends BusinessNameAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.txt_content, "field 'txtContent'");
        target.txtContent = finder.castView(view, R.id.txt_content, "field 'txtContent'");
        // The radio button and the whole row call the same handler, so a tap anywhere on the row
        // selects it; the debouncing listener filters out rapid repeat taps.
        view = finder.findRequiredView(source, R.id.radio_btn_selection, "field 'radioBtnSelection' and method 'onViewClicked'");
        target.radioBtnSelection = finder.castView(view, R.id.radio_btn_selection, "field 'radioBtnSelection'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.rel_root, "field 'rel_root' and method 'onViewClicked'");
        target.rel_root = finder.castView(view, R.id.rel_root, "field 'rel_root'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target)
    {
        // Only the field references are cleared; the click listeners set in bind stay on the
        // views.
        target.txtContent = null;
        target.radioBtnSelection = null;
        target.rel_root = null;
    }
}
