/*
 * Copies two child views from an inflated board row into the matching holder fields, and clears
 * them again on unbind.
 */
package com.melvivia.digitalkyats.SecureMeter.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class ElectricBoardAdapter$MyViewHolder$$ViewBinder<T extends ElectricBoardAdapter.MyViewHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Looks up each view by id through the finder, which reports the quoted field name if the id
     * is absent, then casts it to the field's declared type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvBoardName, "field 'tvBoardName'");
        target.tvBoardName = (CustomTextView) finder.castView(view, R.id.tvBoardName, "field 'tvBoardName'");
        view = finder.findRequiredView(source, R.id.imgBoard, "field 'imgBoard'");
        target.imgBoard = (ImageView) finder.castView(view, R.id.imgBoard, "field 'imgBoard'");
    }

    @Override
    public void unbind(T target) {
        target.tvBoardName = null;
        target.imgBoard = null;
    }
}
