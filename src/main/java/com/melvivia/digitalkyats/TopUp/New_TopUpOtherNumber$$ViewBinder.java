/*
 * Connects the top-up activity's view fields to the views of its inflated layout, and later
 * releases them. bind looks up each resource id in source through the given finder, always in the
 * same order, and stores the result in the matching field of target. unbind sets the same 27
 * fields back to null. bind must run before any code reads these fields, and after unbind they
 * must not be used.
 */
package com.melvivia.digitalkyats.TopUp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomAutoCompleteTextView;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;

/**
 * The type bound accepts the activity or any subclass of it, so one binder can also fill fields
 * that a subclass inherits.
 */
public class New_TopUpOtherNumber$$ViewBinder<T extends com.melvivia.digitalkyats.TopUp.New_TopUpOtherNumber> implements ButterKnife.ViewBinder<T> {

  /**
   * source is where the ids are searched, and finder decides how the search is done.
   * findRequiredView fails with an exception when an id is absent, and its last argument names the
   * field so the failure message points at it. castView converts the found view to the field's
   * declared type, so a layout element of another class fails here rather than at its first use in
   * the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup and only carries the found view from the find step to
    // the store step.
    View view;
    // Each pair of lines repeats the find-then-store step for one field; the container that hosts
    // the tab labels is bound first.
    view = finder.findRequiredView(source, R.id.viewpager_dummy_sampleId, "field 'viewpager_dummy_layout'");
    target.viewpager_dummy_layout = finder.castView(view, R.id.viewpager_dummy_sampleId, "field 'viewpager_dummy_layout'");
    view = finder.findRequiredView(source, R.id.ll_second_layout, "field 'll_second_layout'");
    target.ll_second_layout = finder.castView(view, R.id.ll_second_layout, "field 'll_second_layout'");
    view = finder.findRequiredView(source, R.id.viewpager_dummy_topup_indicator, "field 'customTabIndicator'");
    // The indicator is declared as a plain View, so the found view is stored as it is, with no
    // cast.
    target.customTabIndicator = view;
    view = finder.findRequiredView(source, R.id.viewpager_dummy_topup_label, "field 'viewpager_topup_label'");
    target.viewpager_topup_label = finder.castView(view, R.id.viewpager_dummy_topup_label, "field 'viewpager_topup_label'");
    view = finder.findRequiredView(source, R.id.viewpager_dummy_airtime_label, "field 'viewpager_airtime_label'");
    target.viewpager_airtime_label = finder.castView(view, R.id.viewpager_dummy_airtime_label, "field 'viewpager_airtime_label'");
    // Labels are bound under field names that differ from their ids; for example,
    // viewpager_dummy_dataplan_label fills viewpager_datapack_label, and renaming either side must
    // keep this pairing.
    view = finder.findRequiredView(source, R.id.viewpager_dummy_dataplan_label, "field 'viewpager_datapack_label'");
    target.viewpager_datapack_label = finder.castView(view, R.id.viewpager_dummy_dataplan_label, "field 'viewpager_datapack_label'");
    view = finder.findRequiredView(source, R.id.viewpager_dummy_sploffer_label, "field 'viewpager_sploffer_label'");
    target.viewpager_sploffer_label = finder.castView(view, R.id.viewpager_dummy_sploffer_label, "field 'viewpager_sploffer_label'");
    view = finder.findRequiredView(source, R.id.ll_right_arrow, "field 'll_right_arrow'");
    target.ll_right_arrow = finder.castView(view, R.id.ll_right_arrow, "field 'll_right_arrow'");
    view = finder.findRequiredView(source, R.id.ll_left_arrow, "field 'll_left_arrow'");
    target.ll_left_arrow = finder.castView(view, R.id.ll_left_arrow, "field 'll_left_arrow'");
    view = finder.findRequiredView(source, R.id.rightarrow, "field 'img_rightarr'");
    target.img_rightarr = finder.castView(view, R.id.rightarrow, "field 'img_rightarr'");
    view = finder.findRequiredView(source, R.id.leftarrow, "field 'img_leftarr'");
    target.img_leftarr = finder.castView(view, R.id.leftarrow, "field 'img_leftarr'");
    // Both clear icons are bound here, and the activity later toggles their visibility and handles
    // their clicks by id.
    view = finder.findRequiredView(source, R.id.iv_num_clear_contact, "field 'img_NumClr'");
    target.img_NumClr = finder.castView(view, R.id.iv_num_clear_contact, "field 'img_NumClr'");
    view = finder.findRequiredView(source, R.id.iv_confm_clear_contact, "field 'img_ConfmNumClr'");
    target.img_ConfmNumClr = finder.castView(view, R.id.iv_confm_clear_contact, "field 'img_ConfmNumClr'");
    view = finder.findRequiredView(source, R.id.top_layout_img, "field 'top_layout_val'");
    target.top_layout_val = finder.castView(view, R.id.top_layout_img, "field 'top_layout_val'");
    view = finder.findRequiredView(source, R.id.ad_gif, "field 'dynamic_img'");
    target.dynamic_img = finder.castView(view, R.id.ad_gif, "field 'dynamic_img'");
    view = finder.findRequiredView(source, R.id.other_newtopup_main_layout, "field 'other_topup_main_layout'");
    target.other_topup_main_layout = finder.castView(view, R.id.other_newtopup_main_layout, "field 'other_topup_main_layout'");
    view = finder.findRequiredView(source, R.id.new_send_money_confirmation_of_number, "field 'mConfitmationField'");
    target.mConfitmationField = finder.castView(view, R.id.new_send_money_confirmation_of_number, "field 'mConfitmationField'");
    view = finder.findRequiredView(source, R.id.confirm_num_view, "field 'mconfirmNumView'");
    // Like the indicator, this field is a plain View and is stored without a cast.
    target.mconfirmNumView = view;
    view = finder.findRequiredView(source, R.id.topup_other_amt_layout, "field 'mTopupAmountField'");
    target.mTopupAmountField = finder.castView(view, R.id.topup_other_amt_layout, "field 'mTopupAmountField'");
    view = finder.findRequiredView(source, R.id.new_sendmoney_edittext_name_confirmaton_again, "field 'mConfirmMobileNumber'");
    target.mConfirmMobileNumber = finder.castView(view, R.id.new_sendmoney_edittext_name_confirmaton_again, "field 'mConfirmMobileNumber'");
    view = finder.findRequiredView(source, R.id.new_topuptoother_edittext_mobileno, "field 'mNumber'");
    target.mNumber = finder.castView(view, R.id.new_topuptoother_edittext_mobileno, "field 'mNumber'");
    view = finder.findRequiredView(source, R.id.newtopup_contact_name_layout, "field 'contactName_layout'");
    target.contactName_layout = finder.castView(view, R.id.newtopup_contact_name_layout, "field 'contactName_layout'");
    view = finder.findRequiredView(source, R.id.newtopup_contact_name_layout_view, "field 'contactName_view'");
    // This separator is also a plain View and needs no cast.
    target.contactName_view = view;
    view = finder.findRequiredView(source, R.id.newtopup_contact_name, "field 'newtopup_contact_name'");
    target.newtopup_contact_name = finder.castView(view, R.id.newtopup_contact_name, "field 'newtopup_contact_name'");
    view = finder.findRequiredView(source, R.id.newtopup_contact_icon, "field 'contact_icon'");
    target.contact_icon = finder.castView(view, R.id.newtopup_contact_icon, "field 'contact_icon'");
    view = finder.findRequiredView(source, R.id.new_img_select_contact, "field 'mSearchbyCOntact'");
    target.mSearchbyCOntact = finder.castView(view, R.id.new_img_select_contact, "field 'mSearchbyCOntact'");
    // The amount entry is declared as a CustomTextView, so the cast targets that class and not an
    // edit field.
    view = finder.findRequiredView(source, R.id.new_topuptoother_edittext_amount, "field 'newTopupamount'");
    target.newTopupamount = finder.castView(view, R.id.new_topuptoother_edittext_amount, "field 'newTopupamount'");
  }

  /**
   * Clears every field that bind set, in the same order, so the activity no longer holds
   * references to its views; any field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.viewpager_dummy_layout = null;
    target.ll_second_layout = null;
    target.customTabIndicator = null;
    target.viewpager_topup_label = null;
    target.viewpager_airtime_label = null;
    target.viewpager_datapack_label = null;
    target.viewpager_sploffer_label = null;
    target.ll_right_arrow = null;
    target.ll_left_arrow = null;
    target.img_rightarr = null;
    target.img_leftarr = null;
    target.img_NumClr = null;
    target.img_ConfmNumClr = null;
    target.top_layout_val = null;
    target.dynamic_img = null;
    target.other_topup_main_layout = null;
    target.mConfitmationField = null;
    target.mconfirmNumView = null;
    target.mTopupAmountField = null;
    target.mConfirmMobileNumber = null;
    target.mNumber = null;
    target.contactName_layout = null;
    target.contactName_view = null;
    target.newtopup_contact_name = null;
    target.contact_icon = null;
    target.mSearchbyCOntact = null;
    target.newTopupamount = null;
  }
}
