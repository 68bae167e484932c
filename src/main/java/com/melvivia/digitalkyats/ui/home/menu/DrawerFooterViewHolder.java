/*
 * Holds the footer row's six views, found once by ButterKnife.bind in the constructor;
 * DrawerAdapter writes the app version into title.
 */
package com.melvivia.digitalkyats.ui.home.menu;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.kyleduo.switchbutton.SwitchButton;

public class DrawerFooterViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.icon) AppCompatImageView icon;
    @Bind(R.id.spaceView) Space spaceView;
    @Bind(R.id.title) CustomTextView title;
    @Bind(R.id.itemOption)    LinearLayout itemOption;
    @Bind(R.id.switch_Auto) SwitchButton switchButton;
    @Bind(R.id.txt_received_money_count)    TextView receivedMoneyCount;
    /**
     * The footer layout must contain all six bound ids, because each binding is required and a
     * missing id fails during construction.
     */
    public DrawerFooterViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
}
