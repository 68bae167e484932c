/*
 * Connects HomeMoreOptions to its inflated layout. bind looks up each of the fragment's 27
 * annotated view fields by resource id in source and assigns it, and unbind sets the same 27
 * fields back to null. ButterKnife.bind(this, view) in HomeMoreOptions.onCreateView leads here, so
 * every field is set before onViewCreated runs. The id pairs must match the @Bind annotations in
 * HomeMoreOptions, and a field added there needs a line in both methods.
 */
package com.melvivia.digitalkyats.ui.home;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

/**
 * T is bounded by HomeMoreOptions so its fields can be assigned directly. Those fields must be
 * public or package-private for this class in the same package to reach them, which is why
 * mainContainer, declared with no modifier, still binds.
 */
public class HomeMoreOptions$$ViewBinder<T extends HomeMoreOptions> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the given description when the id is absent from source.
        // castView fails with it when the view is not of the field's type. Either way a layout
        // change surfaces here, naming the field, rather than as a later null.
        target.ivUserImage =  finder.castView(finder.findRequiredView(source,R.id.iv_userImage, "field 'ivUserImage'"), R.id.iv_userImage,"field 'ivUserImage'");
        target.tvUserName =  finder.castView(finder.findRequiredView(source,R.id.tv_userName, "field 'tvUserName'"), R.id.tv_userName, "field 'tvUserName'");
        target.tvAccountType =  finder.castView(finder.findRequiredView(source,R.id.tv_accountType, "field 'tvAccountType'"), R.id.tv_accountType,"field 'tvAccountType'");
        target.tvLocation = finder.castView(finder.findRequiredView(source,R.id.tv_location, "field 'tvLocation'"), R.id.tv_location, "field 'tvLocation'");
        target.tvDate = finder.castView(finder.findRequiredView(source,R.id.tv_date, "field 'tvDate'"), R.id.tv_date, "field 'tvDate'");
        target.tvTime = finder.castView(finder.findRequiredView(source,R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
        target.tvMainWallet = finder.castView(finder.findRequiredView(source,R.id.tv_mainWallet, "field 'tvMainWallet'"), R.id.tv_mainWallet, "field 'tvMainWallet'");
        // The id and field names differ on some lines, as here where ivRefresh reads
        // referesh_balance_button. Changing a layout id means changing it in both the
        // findRequiredView and the castView argument.
        target.ivRefresh =  finder.castView(finder.findRequiredView(source,R.id.referesh_balance_button, "field 'ivRefresh'"), R.id.referesh_balance_button, "field 'ivRefresh'");
        target.langRelativeLayout = finder.castView(finder.findRequiredView(source,R.id.langRelativeLayout, "field 'langRelativeLayout'"), R.id.langRelativeLayout,"field 'langRelativeLayout'");
        target.changeLang = finder.castView(finder.findRequiredView(source,R.id.change_lang, "field 'changeLang'"), R.id.change_lang, "field 'changeLang'");
        target.langHeader =finder.castView(finder.findRequiredView(source,R.id.lang_header, "field 'langHeader'"), R.id.lang_header, "field 'langHeader'");
        target.radioBurmese = finder.castView(finder.findRequiredView(source,R.id.radio_Burmese, "field 'radioBurmese'"), R.id.radio_Burmese, "field 'radioBurmese'");
        target.radioChinese = finder.castView(finder.findRequiredView(source,R.id.radio_chinese, "field 'radioChinese'"), R.id.radio_chinese, "field 'radioChinese'");
        target.radioThai = finder.castView(finder.findRequiredView(source,R.id.radio_thai, "field 'radioThai'"), R.id.radio_thai, "field 'radioThai'");
        target.radioEnglish = finder.castView(finder.findRequiredView(source,R.id.radio_english, "field 'radioEnglish'"), R.id.radio_english, "field 'radioEnglish'");
        target.switcher = finder.castView(finder.findRequiredView(source,R.id.switcher, "field 'switcher'"), R.id.switcher, "field 'switcher'");
        target.langTitle = finder.castView(finder.findRequiredView(source,R.id.change_lang_title, "field 'langTitle'"), R.id.change_lang_title, "field 'langTitle'");
        target.shareLocation = finder.castView(finder.findRequiredView(source,R.id.share_location, "field 'shareLocation'"), R.id.share_location, "field 'shareLocation'");
        target.shareIcon = finder.castView(finder.findRequiredView(source,R.id.share_icon, "field 'shareIcon'"), R.id.share_icon, "field 'shareIcon'");
        target.checkPromotion =  finder.castView(finder.findRequiredView(source,R.id.chk_promotion, "field 'checkPromotion'"), R.id.chk_promotion,   "field 'checkPromotion'");
        target.shareLocationTitle = finder.castView(finder.findRequiredView(source,R.id.share_location_title, "field 'shareLocationTitle'"), R.id.share_location_title,"field 'shareLocationTitle'");
        target.walletLayout = finder.castView(finder.findRequiredView(source,R.id.walletLayout, "field 'walletLayout'"), R.id.walletLayout, "field 'walletLayout'");
        target.loginText =finder.castView(finder.findRequiredView(source,R.id.loginText, "field 'loginText'"), R.id.loginText, "field 'loginText'");
        target.walletTime = finder.castView(finder.findRequiredView(source,R.id.tv_walletTime, "field 'walletTime'"), R.id.tv_walletTime, "field 'walletTime'");
        target.mainContainer = finder.castView(finder.findRequiredView(source,R.id.main_container, "field 'mainContainer'"), R.id.main_container, "field 'mainContainer'");
        // radio_uni and txt_choose_lang keep the underscore names of the fragment's declarations.
        // The quoted description only feeds error messages and does not affect the lookup.
        target.radio_uni = finder.castView(finder.findRequiredView(source,R.id.radio_uni, "field 'radio_uni'"), R.id.radio_uni, "field 'radio_uni'");
        target.txt_choose_lang = finder.castView(finder.findRequiredView(source,R.id.txt_choose_lang, "field 'txt_choose_lang'"), R.id.txt_choose_lang, "field 'txt_choose_lang'");

    }

    /**
     * Clearing every field drops the fragment's references to its views, so any HomeMoreOptions
     * code that touches a bound field afterwards meets null.
     */
    @Override
    public void unbind(T target) {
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
        target.radio_uni = null;
        target.txt_choose_lang = null;
    }
}
