/*
 * Binds the six views of the drawer footer row into a DrawerFooterViewHolder and clears them
 * again. ButterKnife selects it by the holder's class name plus $$ViewBinder when the holder's
 * constructor calls ButterKnife.bind.
 */
package com.melvivia.digitalkyats.ui.home.menu;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * T is bounded by DrawerFooterViewHolder, so every field written here exists on the target.
 */
public class DrawerFooterViewHolder$$ViewBinder<T extends DrawerFooterViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from home_footer_option, and castView fails on a
    // wrong view type; each names the quoted field in its message.
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
        target.icon = (AppCompatImageView) finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.spaceView, "field 'spaceView'");
        target.spaceView = (Space) finder.castView(view, R.id.spaceView, "field 'spaceView'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (CustomTextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.itemOption, "field 'itemOption'");
        target.itemOption = (LinearLayout) finder.castView(view, R.id.itemOption, "field 'itemOption'");
    // The id switch_Auto fills switchButton, and txt_received_money_count fills
    // receivedMoneyCount.
    view = finder.findRequiredView(source, R.id.switch_Auto, "field 'switchButton'");
        target.switchButton = (SwitchButton) finder.castView(view, R.id.switch_Auto, "field 'switchButton'");
    view = finder.findRequiredView(source, R.id.txt_received_money_count, "field 'receivedMoneyCount'");
        target.receivedMoneyCount = (TextView) finder.castView(view, R.id.txt_received_money_count, "field 'receivedMoneyCount'");
  }

  /**
   * Nulls every field set in bind, so the holder drops its view references.
   */
  @Override public void unbind(T target) {
    target.icon = null;
    target.spaceView = null;
    target.title = null;
    target.itemOption = null;
    target.switchButton = null;
    target.receivedMoneyCount = null;
  }
}
