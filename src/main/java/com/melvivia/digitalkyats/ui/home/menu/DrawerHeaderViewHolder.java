/*
 * Keeps direct references to the 25 views of the drawer header row. ButterKnife.bind fills them
 * once in the constructor, so code using the holder can reach them without looking views up on
 * each bind. Every field except mainContainer is public.
 */
package com.melvivia.digitalkyats.ui.home.menu;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.customView.NewRoundImage;

public class DrawerHeaderViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.iv_userImage)
    public NewRoundImage ivUserImage;

    @Bind(R.id.tv_userName)
    public CustomTextView tvUserName;

    @Bind(R.id.tv_accountType)
    public CustomTextView tvAccountType;

    @Bind(R.id.tv_location)
    public CustomTextView tvLocation;

    @Bind(R.id.tv_date)
    public CustomTextView tvDate;

    @Bind(R.id.tv_time)
    public CustomTextView tvTime;

    @Bind(R.id.tv_mainWallet)
    public CustomTextView tvMainWallet;

    @Bind(R.id.referesh_balance_button)
    public AppCompatImageView ivRefresh;

    @Bind(R.id.langRelativeLayout)
    public RelativeLayout langRelativeLayout;

    @Bind(R.id.change_lang)
    public LinearLayout changeLang;

    @Bind(R.id.lang_header)
    public RadioGroup langHeader;

    @Bind(R.id.radio_Burmese)
    public RadioButton radioBurmese;

    @Bind(R.id.radio_chinese)
    public RadioButton radioChinese;

    @Bind(R.id.radio_thai)
    public RadioButton radioThai;

    @Bind(R.id.radio_english)
    public RadioButton radioEnglish;

    @Bind(R.id.switcher)
    public AppCompatImageView switcher;

    @Bind(R.id.change_lang_title)
    public CustomTextView langTitle;

    @Bind(R.id.share_location)
    public RelativeLayout shareLocation;

    @Bind(R.id.share_icon)
    public AppCompatImageView shareIcon;

    @Bind(R.id.chk_promotion)
    public CheckBox checkPromotion;

    @Bind(R.id.share_location_title)
    public CustomTextView shareLocationTitle;

    @Bind(R.id.walletLayout)
    public LinearLayout walletLayout;

    @Bind(R.id.loginText)
    public CustomTextView loginText;

    @Bind(R.id.tv_walletTime)
    public CustomTextView walletTime;

    /**
     * Unlike the other fields this one is package-private, so only code in this package can read
     * it.
     */
    @Bind(R.id.main_container)
    RelativeLayout mainContainer;

    /**
     * Protected, so only subclasses and code in this package can create the holder. itemView must
     * contain every bound id, since each binding is required and a missing one fails here.
     */
    protected DrawerHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
