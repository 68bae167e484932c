/*
 * Binds the 25 views of the drawer header layout into a DrawerHeaderViewHolder, and clears them
 * again. bind resolves each view by id inside source, casts it to the field's type and stores it,
 * with every lookup required. unbind nulls the same 25 fields. ButterKnife picks this class by the
 * holder's class name plus $$ViewBinder, and sharing the holder's package lets it write the
 * package-private mainContainer field.
 */
package com.melvivia.digitalkyats.ui.home.menu;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.customView.NewRoundImage;

/**
 * T is bounded by DrawerHeaderViewHolder, so every field written below exists on the target.
 */
public class DrawerHeaderViewHolder$$ViewBinder<T extends DrawerHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The variable view is reused for each lookup, carrying the found view from findRequiredView
    // to castView.
    View view;
    // findRequiredView fails when the id is missing from the layout, and castView fails when the
    // view is not of the field's type. Both put the quoted field name in the message, so a changed
    // layout surfaces as an error naming a field such as ivUserImage.
    view = finder.findRequiredView(source, R.id.iv_userImage, "field 'ivUserImage'");
        target.ivUserImage = (NewRoundImage) finder.castView(view, R.id.iv_userImage, "field 'ivUserImage'");
    view = finder.findRequiredView(source, R.id.tv_userName, "field 'tvUserName'");
        target.tvUserName = (CustomTextView) finder.castView(view, R.id.tv_userName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_accountType, "field 'tvAccountType'");
        target.tvAccountType = (CustomTextView) finder.castView(view, R.id.tv_accountType, "field 'tvAccountType'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
        target.tvLocation = (CustomTextView) finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
        target.tvDate = (CustomTextView) finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (CustomTextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_mainWallet, "field 'tvMainWallet'");
        target.tvMainWallet = (CustomTextView) finder.castView(view, R.id.tv_mainWallet, "field 'tvMainWallet'");
    // Some ids differ from their field names: referesh_balance_button fills ivRefresh, change_lang
    // fills changeLang, change_lang_title fills langTitle, chk_promotion fills checkPromotion, and
    // tv_walletTime fills walletTime.
    view = finder.findRequiredView(source, R.id.referesh_balance_button, "field 'ivRefresh'");
        target.ivRefresh = (AppCompatImageView) finder.castView(view, R.id.referesh_balance_button, "field 'ivRefresh'");
    view = finder.findRequiredView(source, R.id.langRelativeLayout, "field 'langRelativeLayout'");
        target.langRelativeLayout = (RelativeLayout) finder.castView(view, R.id.langRelativeLayout, "field 'langRelativeLayout'");
    view = finder.findRequiredView(source, R.id.change_lang, "field 'changeLang'");
        target.changeLang = (LinearLayout) finder.castView(view, R.id.change_lang, "field 'changeLang'");
    view = finder.findRequiredView(source, R.id.lang_header, "field 'langHeader'");
        target.langHeader = (RadioGroup) finder.castView(view, R.id.lang_header, "field 'langHeader'");
    // Each language option is bound to its own RadioButton field, separate from the RadioGroup
    // bound just above.
    view = finder.findRequiredView(source, R.id.radio_Burmese, "field 'radioBurmese'");
        target.radioBurmese = (RadioButton) finder.castView(view, R.id.radio_Burmese, "field 'radioBurmese'");
    view = finder.findRequiredView(source, R.id.radio_chinese, "field 'radioChinese'");
        target.radioChinese = (RadioButton) finder.castView(view, R.id.radio_chinese, "field 'radioChinese'");
    view = finder.findRequiredView(source, R.id.radio_thai, "field 'radioThai'");
        target.radioThai = (RadioButton) finder.castView(view, R.id.radio_thai, "field 'radioThai'");
    view = finder.findRequiredView(source, R.id.radio_english, "field 'radioEnglish'");
        target.radioEnglish = (RadioButton) finder.castView(view, R.id.radio_english, "field 'radioEnglish'");
    view = finder.findRequiredView(source, R.id.switcher, "field 'switcher'");
        target.switcher = (AppCompatImageView) finder.castView(view, R.id.switcher, "field 'switcher'");
    view = finder.findRequiredView(source, R.id.change_lang_title, "field 'langTitle'");
        target.langTitle = (CustomTextView) finder.castView(view, R.id.change_lang_title, "field 'langTitle'");
    view = finder.findRequiredView(source, R.id.share_location, "field 'shareLocation'");
        target.shareLocation = (RelativeLayout) finder.castView(view, R.id.share_location, "field 'shareLocation'");
    view = finder.findRequiredView(source, R.id.share_icon, "field 'shareIcon'");
        target.shareIcon = (AppCompatImageView) finder.castView(view, R.id.share_icon, "field 'shareIcon'");
    view = finder.findRequiredView(source, R.id.chk_promotion, "field 'checkPromotion'");
        target.checkPromotion = (CheckBox) finder.castView(view, R.id.chk_promotion, "field 'checkPromotion'");
    view = finder.findRequiredView(source, R.id.share_location_title, "field 'shareLocationTitle'");
        target.shareLocationTitle = (CustomTextView) finder.castView(view, R.id.share_location_title, "field 'shareLocationTitle'");
    view = finder.findRequiredView(source, R.id.walletLayout, "field 'walletLayout'");
        target.walletLayout = (LinearLayout) finder.castView(view, R.id.walletLayout, "field 'walletLayout'");
    view = finder.findRequiredView(source, R.id.loginText, "field 'loginText'");
        target.loginText = (CustomTextView) finder.castView(view, R.id.loginText, "field 'loginText'");
    view = finder.findRequiredView(source, R.id.tv_walletTime, "field 'walletTime'");
        target.walletTime = (CustomTextView) finder.castView(view, R.id.tv_walletTime, "field 'walletTime'");
    // mainContainer is package-private in the holder; this binder can set it only because it
    // shares that package.
    view = finder.findRequiredView(source, R.id.main_container, "field 'mainContainer'");
        target.mainContainer = (RelativeLayout) finder.castView(view, R.id.main_container, "field 'mainContainer'");
  }

  /**
   * Nulls every field set in bind, in the same order, so the holder keeps no references to views.
   */
  @Override public void unbind(T target) {
    target.ivUserImage = null;
    target.tvUserName = null;
    target.tvAccountType = null;
    target.tvLocation = null;
    target.tvDate = null;
    target.tvTime = null;
    target.tvMainWallet = null;
    target.ivRefresh = null;
    target.langRelativeLayout = null;
    target.changeLang = null;
    target.langHeader = null;
    target.radioBurmese = null;
    target.radioChinese = null;
    target.radioThai = null;
    target.radioEnglish = null;
    target.switcher = null;
    target.langTitle = null;
    target.shareLocation = null;
    target.shareIcon = null;
    target.checkPromotion = null;
    target.shareLocationTitle = null;
    target.walletLayout = null;
    target.loginText = null;
    target.walletTime = null;
    target.mainContainer = null;
  }
}
