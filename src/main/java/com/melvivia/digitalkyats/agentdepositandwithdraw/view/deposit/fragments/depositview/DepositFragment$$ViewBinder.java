/*
 * Connects a DepositFragment, or a subclass of it, to the views of its inflated layout and sends
 * taps on chosen views back to it. bind looks up each view by resource ID through the ButterKnife
 * finder it is given, casts the view to the type of the matching target field and stores it there.
 * For clickable views, bind also installs a debouncing listener that passes the tapped view to the
 * target's single onViewClicked method. unbind later sets every field that bind filled back to
 * null. The fields are written directly, so bind must run once the layout exists and before the
 * fragment reads any of them, and any read after unbind sees null.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.depositview;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.BankCustomEditText;
import com.melvivia.digitalkyats.customView.CustomAutoCompleteTextView;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;
import com.melvivia.digitalkyats.utils.localparser.mobilevalidator.NumberValidationLayout;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The generic bound lets one binder serve DepositFragment and any subclass, because every field is
 * reached through T. Each field assigned below must be visible from this package, since bind and
 * unbind write it directly rather than through a setter or reflection.
 */
public class DepositFragment$$ViewBinder<T extends com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.depositview.DepositFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * bind never inspects source itself; it only hands source to the finder, which decides how an ID
   * is resolved inside it. Steps run strictly top to bottom and every lookup is required. If one
   * ID is absent or has the wrong widget type, the finder throws at that step. Fields assigned
   * above it stay set, every later field stays null, and later listeners are never installed.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup. Each setOnClickListener call attaches to
    // whatever view holds at that moment, so a listener call must come after its own lookup and
    // before the next lookup, or it would land on the wrong widget.
    View view;
    // The third argument is only text that the finder places in its error message when the view is
    // missing. It names the field, or the field and the handler, that needed the view, so it
    // should be kept in step with the field names when a field is renamed.
    view = finder.findRequiredView(source, R.id.edt_depositor_number, "field 'edtDepositorNumber'");
    // castView takes its target type from the field being assigned. Changing a field's declared
    // type in the fragment therefore changes this cast with no edit here. If the layout widget is
    // not of that type, bind fails at once rather than at the widget's first use.
    target.edtDepositorNumber = finder.castView(view, R.id.edt_depositor_number, "field 'edtDepositorNumber'");
    view = finder.findRequiredView(source, R.id.nvl_with_drawer, "field 'nvlWithDrawer'");
    target.nvlWithDrawer = finder.castView(view, R.id.nvl_with_drawer, "field 'nvlWithDrawer'");
    view = finder.findRequiredView(source, R.id.lin_depositor_name, "field 'linDepositorName'");
    target.linDepositorName = finder.castView(view, R.id.lin_depositor_name, "field 'linDepositorName'");
    view = finder.findRequiredView(source, R.id.edt_depositor_amount, "field 'edtDepositorAmount'");
    target.edtDepositorAmount = finder.castView(view, R.id.edt_depositor_amount, "field 'edtDepositorAmount'");
    view = finder.findRequiredView(source, R.id.lin_depositor_amount, "field 'linDepositorAmount'");
    target.linDepositorAmount = finder.castView(view, R.id.lin_depositor_amount, "field 'linDepositorAmount'");
    view = finder.findRequiredView(source, R.id.lin_depositor_nrc, "field 'linDepositorNrc'");
    target.linDepositorNrc = finder.castView(view, R.id.lin_depositor_nrc, "field 'linDepositorNrc'");
    view = finder.findRequiredView(source, R.id.divider_layout, "field 'dividerLayout'");
    target.dividerLayout = finder.castView(view, R.id.divider_layout, "field 'dividerLayout'");
    view = finder.findRequiredView(source, R.id.lin_withdrawer_name, "field 'linWithdrawerName'");
    target.linWithdrawerName = finder.castView(view, R.id.lin_withdrawer_name, "field 'linWithdrawerName'");
    // Each of these views is bound as a field only. Showing, hiding or updating them is left to
    // the fragment.
    view = finder.findRequiredView(source, R.id.img_take_photo, "field 'imgTakePhoto'");
    target.imgTakePhoto = finder.castView(view, R.id.img_take_photo, "field 'imgTakePhoto'");
    view = finder.findRequiredView(source, R.id.txt_take_photo, "field 'txtTakePhoto'");
    target.txtTakePhoto = finder.castView(view, R.id.txt_take_photo, "field 'txtTakePhoto'");
    view = finder.findRequiredView(source, R.id.txt_atss, "field 'txt_atss'");
    target.txt_atss = finder.castView(view, R.id.txt_atss, "field 'txt_atss'");
    view = finder.findRequiredView(source, R.id.txt_atter_confirm, "field 'txt_atter_confirm'");
    target.txt_atter_confirm = finder.castView(view, R.id.txt_atter_confirm, "field 'txt_atter_confirm'");
    // When one view feeds both a field and a click handler, the lookup text mentions both. The
    // cast on the next line uses field-only text, so a type mismatch reports only the field.
    view = finder.findRequiredView(source, R.id.lin_take_pic, "field 'linTakePic' and method 'onViewClicked'");
    target.linTakePic = finder.castView(view, R.id.lin_take_pic, "field 'linTakePic'");
    // DebouncingOnClickListener calls doClick only while a flag shared by all such listeners is
    // set. It clears that flag, posts a task to the view that sets the flag again, and then calls
    // doClick. Any tap on this or any other debounced view that arrives before the posted task
    // runs is dropped. For example, two quick taps on this area in the same frame give one
    // onViewClicked call, not two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          // Every listener in bind forwards to this same onViewClicked. That method must tell the
          // views apart from the view it receives, such as by its ID, so adding a click-bound view
          // here also means adding a matching case there. `target` is captured by the anonymous
          // class, which is why the parameter is final.
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.img_attache_withdrawer, "field 'imgAttacheWithdrawer'");
    target.imgAttacheWithdrawer = finder.castView(view, R.id.img_attache_withdrawer, "field 'imgAttacheWithdrawer'");
    view = finder.findRequiredView(source, R.id.img_profile_picture, "field 'imgProfilePicture'");
    target.imgProfilePicture = finder.castView(view, R.id.img_profile_picture, "field 'imgProfilePicture'");
    view = finder.findRequiredView(source, R.id.img_profile_picture_depositer, "field 'imgProfilePictureDepositer'");
    target.imgProfilePictureDepositer = finder.castView(view, R.id.img_profile_picture_depositer, "field 'imgProfilePictureDepositer'");
    // This container gets both a field and a listener, but the depositor container bound just
    // after it gets only a field. Depositor-side taps come through the separate
    // rel_attach_depositer_photo_ view near the end of bind instead.
    view = finder.findRequiredView(source, R.id.rel_attach_with_drawer_photo, "field 'relAttachWithDrawerPhoto' and method 'onViewClicked'");
    target.relAttachWithDrawerPhoto = finder.castView(view, R.id.rel_attach_with_drawer_photo, "field 'relAttachWithDrawerPhoto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    // This container is stored without a listener. Making it clickable as a view in its own right
    // would need a listener added in bind and a case in onViewClicked.
    view = finder.findRequiredView(source, R.id.rel_attach_depositer_photo, "field 'relAttachDepositerPhoto'");
    target.relAttachDepositerPhoto = finder.castView(view, R.id.rel_attach_depositer_photo, "field 'relAttachDepositerPhoto'");
    view = finder.findRequiredView(source, R.id.lin_withdrawer_nrc, "field 'linWithdrawerNrc'");
    target.linWithdrawerNrc = finder.castView(view, R.id.lin_withdrawer_nrc, "field 'linWithdrawerNrc'");
    view = finder.findRequiredView(source, R.id.img_division, "field 'imgDivision'");
    target.imgDivision = finder.castView(view, R.id.img_division, "field 'imgDivision'");
    view = finder.findRequiredView(source, R.id.ctv_state, "field 'ctvState'");
    target.ctvState = finder.castView(view, R.id.ctv_state, "field 'ctvState'");
    view = finder.findRequiredView(source, R.id.img_arrow_division, "field 'imgArrowDivision'");
    target.imgArrowDivision = finder.castView(view, R.id.img_arrow_division, "field 'imgArrowDivision'");
    // The division icon, state text and arrow bound just above have no listener of their own; the
    // click handler is attached to this row.
    view = finder.findRequiredView(source, R.id.lin_state_division, "field 'linStateDivision' and method 'onViewClicked'");
    target.linStateDivision = finder.castView(view, R.id.lin_state_division, "field 'linStateDivision'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.img_town_ship, "field 'imgTownShip'");
    target.imgTownShip = finder.castView(view, R.id.img_town_ship, "field 'imgTownShip'");
    view = finder.findRequiredView(source, R.id.ctv_township, "field 'ctvTownship'");
    target.ctvTownship = finder.castView(view, R.id.ctv_township, "field 'ctvTownship'");
    view = finder.findRequiredView(source, R.id.arrow_5, "field 'arrow5'");
    target.arrow5 = finder.castView(view, R.id.arrow_5, "field 'arrow5'");
    // The township row takes clicks, while the city row bound a few lines later is stored as a
    // field only.
    view = finder.findRequiredView(source, R.id.rel_town_ship, "field 'relTownShip' and method 'onViewClicked'");
    target.relTownShip = finder.castView(view, R.id.rel_town_ship, "field 'relTownShip'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.city_image, "field 'cityImage'");
    target.cityImage = finder.castView(view, R.id.city_image, "field 'cityImage'");
    view = finder.findRequiredView(source, R.id.ctv_city, "field 'ctvCity'");
    target.ctvCity = finder.castView(view, R.id.ctv_city, "field 'ctvCity'");
    view = finder.findRequiredView(source, R.id.arrow_6, "field 'arrow6'");
    target.arrow6 = finder.castView(view, R.id.arrow_6, "field 'arrow6'");
    // This row gets no listener, unlike the state and township rows above it.
    view = finder.findRequiredView(source, R.id.rel_city_region, "field 'relCityRegion'");
    target.relCityRegion = finder.castView(view, R.id.rel_city_region, "field 'relCityRegion'");
    view = finder.findRequiredView(source, R.id.village, "field 'village'");
    target.village = finder.castView(view, R.id.village, "field 'village'");
    view = finder.findRequiredView(source, R.id.village_layout, "field 'villageLayout'");
    target.villageLayout = finder.castView(view, R.id.village_layout, "field 'villageLayout'");
    view = finder.findRequiredView(source, R.id.lin_village_track, "field 'linVillageTrack'");
    target.linVillageTrack = finder.castView(view, R.id.lin_village_track, "field 'linVillageTrack'");
    view = finder.findRequiredView(source, R.id.street, "field 'street'");
    target.street = finder.castView(view, R.id.street, "field 'street'");
    view = finder.findRequiredView(source, R.id.street_layout, "field 'streetLayout'");
    target.streetLayout = finder.castView(view, R.id.street_layout, "field 'streetLayout'");
    view = finder.findRequiredView(source, R.id.lin_street, "field 'linStreet'");
    target.linStreet = finder.castView(view, R.id.lin_street, "field 'linStreet'");
    // The house, floor and room inputs and their container are stored only. Their text is read by
    // the fragment, not watched here.
    view = finder.findRequiredView(source, R.id.edt_house_number, "field 'edtHouseNumber'");
    target.edtHouseNumber = finder.castView(view, R.id.edt_house_number, "field 'edtHouseNumber'");
    view = finder.findRequiredView(source, R.id.edt_floor_number, "field 'edtFloorNumber'");
    target.edtFloorNumber = finder.castView(view, R.id.edt_floor_number, "field 'edtFloorNumber'");
    view = finder.findRequiredView(source, R.id.edt_room_number, "field 'edtRoomNumber'");
    target.edtRoomNumber = finder.castView(view, R.id.edt_room_number, "field 'edtRoomNumber'");
    view = finder.findRequiredView(source, R.id.lin_house_floor, "field 'linHouseFloor'");
    target.linHouseFloor = finder.castView(view, R.id.lin_house_floor, "field 'linHouseFloor'");
    view = finder.findRequiredView(source, R.id.lin_with_draw_addrss, "field 'linWithDrawAddrss'");
    target.linWithDrawAddrss = finder.castView(view, R.id.lin_with_draw_addrss, "field 'linWithDrawAddrss'");
    view = finder.findRequiredView(source, R.id.nes_withdrawer_info, "field 'nesWithdrawerInfo'");
    target.nesWithdrawerInfo = finder.castView(view, R.id.nes_withdrawer_info, "field 'nesWithdrawerInfo'");
    // viewPick is assigned without castView because its field accepts a plain View. No type check
    // is made, so any widget carrying this ID is accepted.
    view = finder.findRequiredView(source, R.id.view_pick, "field 'viewPick'");
    target.viewPick = view;
    view = finder.findRequiredView(source, R.id.txt_my_self, "field 'txt_my_self'");
    target.txt_my_self = finder.castView(view, R.id.txt_my_self, "field 'txt_my_self'");
    // The NRC clear control on the with_draw side gets its own listener. Its depositor-side
    // partner, bound just below, shares the same handler, so onViewClicked must tell the two apart
    // by the view it receives.
    view = finder.findRequiredView(source, R.id.nrc_clear_with_draw, "field 'nrc_clear_with_draw' and method 'onViewClicked'");
    target.nrc_clear_with_draw = finder.castView(view, R.id.nrc_clear_with_draw, "field 'nrc_clear_with_draw'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.til_amount, "field 'tilAmount'");
    target.tilAmount = finder.castView(view, R.id.til_amount, "field 'tilAmount'");
    view = finder.findRequiredView(source, R.id.nrc_clear, "field 'nrc_clear' and method 'onViewClicked'");
    target.nrc_clear = finder.castView(view, R.id.nrc_clear, "field 'nrc_clear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    // These two NRC inputs are a depositor and with_draw pair stored as fields only. The clickable
    // blocks bound next are separate views with their own IDs.
    view = finder.findRequiredView(source, R.id.edt_nrc_last_no, "field 'edt_nrc_last_no'");
    target.edt_nrc_last_no = finder.castView(view, R.id.edt_nrc_last_no, "field 'edt_nrc_last_no'");
    view = finder.findRequiredView(source, R.id.edt_nrc_last_no_with_draw, "field 'edt_nrc_last_no_with_draw'");
    target.edt_nrc_last_no_with_draw = finder.castView(view, R.id.edt_nrc_last_no_with_draw, "field 'edt_nrc_last_no_with_draw'");
    // Both final NRC blocks take clicks and forward to the same handler, like every other
    // click-bound view here.
    view = finder.findRequiredView(source, R.id.ll_final_nrc_block, "field 'll_final_nrc_block' and method 'onViewClicked'");
    target.ll_final_nrc_block = finder.castView(view, R.id.ll_final_nrc_block, "field 'll_final_nrc_block'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_final_nrc_block_with_draw, "field 'll_final_nrc_block_with_draw' and method 'onViewClicked'");
    target.ll_final_nrc_block_with_draw = finder.castView(view, R.id.ll_final_nrc_block_with_draw, "field 'll_final_nrc_block_with_draw'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_attache, "field 'txt_attache'");
    target.txt_attache = finder.castView(view, R.id.txt_attache, "field 'txt_attache'");
    // The NRC number fields and the username container are stored without listeners.
    view = finder.findRequiredView(source, R.id.registration_page_edt_nrcno, "field 'registration_page_edt_nrcno'");
    target.registration_page_edt_nrcno = finder.castView(view, R.id.registration_page_edt_nrcno, "field 'registration_page_edt_nrcno'");
    view = finder.findRequiredView(source, R.id.registration_page_edt_nrcno_with_draw, "field 'registration_page_edt_nrcno_with_draw'");
    target.registration_page_edt_nrcno_with_draw = finder.castView(view, R.id.registration_page_edt_nrcno_with_draw, "field 'registration_page_edt_nrcno_with_draw'");
    view = finder.findRequiredView(source, R.id.registration_page_linear_username, "field 'registration_page_linear_username'");
    target.registration_page_linear_username = finder.castView(view, R.id.registration_page_linear_username, "field 'registration_page_linear_username'");
    // The male and female selectors each get a separate debounced listener. Because the debounce
    // flag is shared, tapping one and then the other within the same frame fires only the first.
    view = finder.findRequiredView(source, R.id.registration_page_textview_text_gender_male, "field 'registration_page_textview_text_gender_male' and method 'onViewClicked'");
    target.registration_page_textview_text_gender_male = finder.castView(view, R.id.registration_page_textview_text_gender_male, "field 'registration_page_textview_text_gender_male'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.registration_page_textview_text_gender_female, "field 'registration_page_textview_text_gender_female' and method 'onViewClicked'");
    target.registration_page_textview_text_gender_female = finder.castView(view, R.id.registration_page_textview_text_gender_female, "field 'registration_page_textview_text_gender_female'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    // The field named name is click-bound. Its prefix layouts and prefix text views, bound below,
    // are fields only.
    view = finder.findRequiredView(source, R.id.name, "field 'name' and method 'onViewClicked'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.registration_page_linear_layout_add_name_prefix, "field 'registration_page_linear_layout_add_name_prefix'");
    target.registration_page_linear_layout_add_name_prefix = finder.castView(view, R.id.registration_page_linear_layout_add_name_prefix, "field 'registration_page_linear_layout_add_name_prefix'");
    view = finder.findRequiredView(source, R.id.registration_page_linear_layout_add_name__femail, "field 'registration_page_linear_layout_add_name__femail'");
    target.registration_page_linear_layout_add_name__femail = finder.castView(view, R.id.registration_page_linear_layout_add_name__femail, "field 'registration_page_linear_layout_add_name__femail'");
    view = finder.findRequiredView(source, R.id.name_main_layout, "field 'name_main_layout'");
    target.name_main_layout = finder.castView(view, R.id.name_main_layout, "field 'name_main_layout'");
    view = finder.findRequiredView(source, R.id.registration_page_textview_text_gender_prefix_name, "field 'registration_page_textview_text_gender_prefix_name'");
    target.registration_page_textview_text_gender_prefix_name = finder.castView(view, R.id.registration_page_textview_text_gender_prefix_name, "field 'registration_page_textview_text_gender_prefix_name'");
    // The depositor-side name clear control forwards to onViewClicked. Its with_draw-side twin is
    // bound further down under its own ID.
    view = finder.findRequiredView(source, R.id.registration_name_clear, "field 'registration_name_clear' and method 'onViewClicked'");
    target.registration_name_clear = finder.castView(view, R.id.registration_name_clear, "field 'registration_name_clear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.registration_page_textview_text_gender_prefix_gender, "field 'registration_page_textview_text_gender_prefix_gender'");
    target.registration_page_textview_text_gender_prefix_gender = finder.castView(view, R.id.registration_page_textview_text_gender_prefix_gender, "field 'registration_page_textview_text_gender_prefix_gender'");
    view = finder.findRequiredView(source, R.id.registration_page_textview_text_userName_input, "field 'registration_page_textview_text_userName_input'");
    target.registration_page_textview_text_userName_input = finder.castView(view, R.id.registration_page_textview_text_userName_input, "field 'registration_page_textview_text_userName_input'");
    view = finder.findRequiredView(source, R.id.registration_page_linear_username_with_draw, "field 'registration_page_linear_username_with_draw'");
    target.registration_page_linear_username_with_draw = finder.castView(view, R.id.registration_page_linear_username_with_draw, "field 'registration_page_linear_username_with_draw'");
    // The with_draw side repeats the depositor's gender, name and clear block with separate IDs.
    // Each view gets its own listener, all ending in the same onViewClicked.
    view = finder.findRequiredView(source, R.id.registration_page_textview_text_gender_male_with_draw, "field 'registration_page_textview_text_gender_male_with_draw' and method 'onViewClicked'");
    target.registration_page_textview_text_gender_male_with_draw = finder.castView(view, R.id.registration_page_textview_text_gender_male_with_draw, "field 'registration_page_textview_text_gender_male_with_draw'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.registration_page_textview_text_gender_female_with_draw, "field 'registration_page_textview_text_gender_female_with_draw' and method 'onViewClicked'");
    target.registration_page_textview_text_gender_female_with_draw = finder.castView(view, R.id.registration_page_textview_text_gender_female_with_draw, "field 'registration_page_textview_text_gender_female_with_draw'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.name_with_draw, "field 'name_with_draw' and method 'onViewClicked'");
    target.name_with_draw = finder.castView(view, R.id.name_with_draw, "field 'name_with_draw'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    // These with_draw prefix containers and texts mirror the depositor ones above and are stored
    // only.
    view = finder.findRequiredView(source, R.id.registration_page_linear_layout_add_name_prefix_with_draw, "field 'registration_page_linear_layout_add_name_prefix_with_draw'");
    target.registration_page_linear_layout_add_name_prefix_with_draw = finder.castView(view, R.id.registration_page_linear_layout_add_name_prefix_with_draw, "field 'registration_page_linear_layout_add_name_prefix_with_draw'");
    view = finder.findRequiredView(source, R.id.registration_page_linear_layout_add_name__femail_with_draw, "field 'registration_page_linear_layout_add_name__femail_with_draw'");
    target.registration_page_linear_layout_add_name__femail_with_draw = finder.castView(view, R.id.registration_page_linear_layout_add_name__femail_with_draw, "field 'registration_page_linear_layout_add_name__femail_with_draw'");
    view = finder.findRequiredView(source, R.id.name_main_layout_with_draw, "field 'name_main_layout_with_draw'");
    target.name_main_layout_with_draw = finder.castView(view, R.id.name_main_layout_with_draw, "field 'name_main_layout_with_draw'");
    view = finder.findRequiredView(source, R.id.registration_page_textview_text_gender_prefix_name_with_draw, "field 'registration_page_textview_text_gender_prefix_name_with_draw'");
    target.registration_page_textview_text_gender_prefix_name_with_draw = finder.castView(view, R.id.registration_page_textview_text_gender_prefix_name_with_draw, "field 'registration_page_textview_text_gender_prefix_name_with_draw'");
    view = finder.findRequiredView(source, R.id.registration_name_clear_with_draw, "field 'registration_name_clear_with_draw' and method 'onViewClicked'");
    target.registration_name_clear_with_draw = finder.castView(view, R.id.registration_name_clear_with_draw, "field 'registration_name_clear_with_draw'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.registration_page_textview_text_gender_prefix_gender_with_draw, "field 'registration_page_textview_text_gender_prefix_gender_with_draw'");
    target.registration_page_textview_text_gender_prefix_gender_with_draw = finder.castView(view, R.id.registration_page_textview_text_gender_prefix_gender_with_draw, "field 'registration_page_textview_text_gender_prefix_gender_with_draw'");
    view = finder.findRequiredView(source, R.id.registration_page_textview_text_userName_input_with_draw, "field 'registration_page_textview_text_userName_input_with_draw'");
    target.registration_page_textview_text_userName_input_with_draw = finder.castView(view, R.id.registration_page_textview_text_userName_input_with_draw, "field 'registration_page_textview_text_userName_input_with_draw'");
    // Both business registration controls are click-bound. The second one, below, uses an ID and a
    // field name that differ.
    view = finder.findRequiredView(source, R.id.business_registration_lis, "field 'business_registration_lis' and method 'onViewClicked'");
    target.business_registration_lis = finder.castView(view, R.id.business_registration_lis, "field 'business_registration_lis'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    // Here the ID ends in _with_draw while the field is business_registration_lis_receiver. The
    // lookup and cast text name the field, so an error from this step mentions
    // business_registration_lis_receiver, not the ID.
    view = finder.findRequiredView(source, R.id.business_registration_lis_with_draw, "field 'business_registration_lis_receiver' and method 'onViewClicked'");
    target.business_registration_lis_receiver = finder.castView(view, R.id.business_registration_lis_with_draw, "field 'business_registration_lis_receiver'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    // The toolbar image, title, timer text and language flag views are stored only; no listener is
    // installed for any of them here.
    view = finder.findRequiredView(source, R.id.img_toolbar, "field 'imgToolbar'");
    target.imgToolbar = finder.castView(view, R.id.img_toolbar, "field 'imgToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title_text, "field 'toolbarTitleText'");
    target.toolbarTitleText = finder.castView(view, R.id.toolbar_title_text, "field 'toolbarTitleText'");
    view = finder.findRequiredView(source, R.id.custom_textview_timer, "field 'customTextviewTimer'");
    target.customTextviewTimer = finder.castView(view, R.id.custom_textview_timer, "field 'customTextviewTimer'");
    view = finder.findRequiredView(source, R.id.imageview_change_language, "field 'imageviewChangeLanguage'");
    target.imageviewChangeLanguage = finder.castView(view, R.id.imageview_change_language, "field 'imageviewChangeLanguage'");
    view = finder.findRequiredView(source, R.id.llFlagLanguage, "field 'llFlagLanguage'");
    target.llFlagLanguage = finder.castView(view, R.id.llFlagLanguage, "field 'llFlagLanguage'");
    view = finder.findRequiredView(source, R.id.cardview_language_flag, "field 'cardviewLanguageFlag'");
    target.cardviewLanguageFlag = finder.castView(view, R.id.cardview_language_flag, "field 'cardviewLanguageFlag'");
    // The radio buttons and radio groups are stored only. This binder installs click listeners and
    // nothing else, so any selection-change handling has to be set up by the fragment.
    view = finder.findRequiredView(source, R.id.radio_with_photo, "field 'radio_with_photo'");
    target.radio_with_photo = finder.castView(view, R.id.radio_with_photo, "field 'radio_with_photo'");
    view = finder.findRequiredView(source, R.id.card_inner, "field 'card_inner'");
    target.card_inner = finder.castView(view, R.id.card_inner, "field 'card_inner'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radio_group'");
    target.radio_group = finder.castView(view, R.id.radio_group, "field 'radio_group'");
    view = finder.findRequiredView(source, R.id.radio_depositor_commission, "field 'radio_depositor_commission'");
    target.radio_depositor_commission = finder.castView(view, R.id.radio_depositor_commission, "field 'radio_depositor_commission'");
    view = finder.findRequiredView(source, R.id.radio_withdrawal_commission, "field 'radio_withdrawal_commission'");
    target.radio_withdrawal_commission = finder.castView(view, R.id.radio_withdrawal_commission, "field 'radio_withdrawal_commission'");
    view = finder.findRequiredView(source, R.id.radio_group_commission, "field 'radio_group_commission'");
    target.radio_group_commission = finder.castView(view, R.id.radio_group_commission, "field 'radio_group_commission'");
    // toolbar1, the search view and the scroll containers are cast to the types of their fields,
    // so each layout ID must point at a widget of the matching kind.
    view = finder.findRequiredView(source, R.id.toolbar1, "field 'toolbar1'");
    target.toolbar1 = finder.castView(view, R.id.toolbar1, "field 'toolbar1'");
    view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.search_view, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.nsv_root, "field 'nsRoot'");
    target.nsRoot = finder.castView(view, R.id.nsv_root, "field 'nsRoot'");
    view = finder.findRequiredView(source, R.id.lin_scroll, "field 'linScroll'");
    target.linScroll = finder.castView(view, R.id.lin_scroll, "field 'linScroll'");
    view = finder.findRequiredView(source, R.id.scroll_view_content, "field 'scrollViewContent'");
    target.scrollViewContent = finder.castView(view, R.id.scroll_view_content, "field 'scrollViewContent'");
    // The depositor and with_draw ID proof controls each get a listener. The edt_id_proof views
    // near the end of bind are different IDs, also routed to onViewClicked.
    view = finder.findRequiredView(source, R.id.id_proof, "field 'idProof' and method 'onViewClicked'");
    target.idProof = finder.castView(view, R.id.id_proof, "field 'idProof'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.id_proof_with_draw, "field 'id_proof_with_draw' and method 'onViewClicked'");
    target.id_proof_with_draw = finder.castView(view, R.id.id_proof_with_draw, "field 'id_proof_with_draw'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    // The pay button uses the same debounced path. A tap on it is also dropped if another
    // debounced view was tapped just before, within the same frame, since the flag is shared.
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.shimmer_img, "field 'shimmerImg'");
    target.shimmerImg = finder.castView(view, R.id.shimmer_img, "field 'shimmerImg'");
    view = finder.findRequiredView(source, R.id.shimmer_img_depositer, "field 'shimmerImgDepositer'");
    target.shimmerImgDepositer = finder.castView(view, R.id.shimmer_img_depositer, "field 'shimmerImgDepositer'");
    view = finder.findRequiredView(source, R.id.txt_dot_, "field 'txt_dot_'");
    target.txt_dot_ = finder.castView(view, R.id.txt_dot_, "field 'txt_dot_'");
    // The ID check_box_your_account fills the field swMyself, so error text from this step names
    // swMyself.
    view = finder.findRequiredView(source, R.id.check_box_your_account, "field 'swMyself'");
    target.swMyself = finder.castView(view, R.id.check_box_your_account, "field 'swMyself'");
    // The amount clear control and the audio control are click-bound; the two edit images bound
    // after them are fields only.
    view = finder.findRequiredView(source, R.id.img_amount_clear, "field 'imgAmountClear' and method 'onViewClicked'");
    target.imgAmountClear = finder.castView(view, R.id.img_amount_clear, "field 'imgAmountClear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.img_audio, "field 'img_audio' and method 'onViewClicked'");
    target.img_audio = finder.castView(view, R.id.img_audio, "field 'img_audio'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.img_edit, "field 'imgEdit'");
    target.imgEdit = finder.castView(view, R.id.img_edit, "field 'imgEdit'");
    view = finder.findRequiredView(source, R.id.img_edit_depositer, "field 'imgEditDepositer'");
    target.imgEditDepositer = finder.castView(view, R.id.img_edit_depositer, "field 'imgEditDepositer'");
    // The ID radio_with_out_photo fills the field with_photo_account. The error text uses the
    // field name, so a failure here names with_photo_account.
    view = finder.findRequiredView(source, R.id.radio_with_out_photo, "field 'with_photo_account'");
    target.with_photo_account = finder.castView(view, R.id.radio_with_out_photo, "field 'with_photo_account'");
    view = finder.findRequiredView(source, R.id.lin_depositor_commission_amount, "field 'linDepositorCommission'");
    target.linDepositorCommission = finder.castView(view, R.id.lin_depositor_commission_amount, "field 'linDepositorCommission'");
    view = finder.findRequiredView(source, R.id.til_deposit_amount, "field 'tilDepositAmount'");
    target.tilDepositAmount = finder.castView(view, R.id.til_deposit_amount, "field 'tilDepositAmount'");
    view = finder.findRequiredView(source, R.id.edt_depositor_deposit_amount, "field 'edtDepositorDepositAmount'");
    target.edtDepositorDepositAmount = finder.castView(view, R.id.edt_depositor_deposit_amount, "field 'edtDepositorDepositAmount'");
    view = finder.findRequiredView(source, R.id.addrerss_btn, "field 'addrerssBtn'");
    target.addrerssBtn = finder.castView(view, R.id.addrerss_btn, "field 'addrerssBtn'");
    view = finder.findRequiredView(source, R.id.lin_check_box_address, "field 'lin_check_box_address'");
    target.lin_check_box_address = finder.castView(view, R.id.lin_check_box_address, "field 'lin_check_box_address'");
    // The commission info icon is the last view that gets both a field and a listener.
    view = finder.findRequiredView(source, R.id.img_info_commission, "field 'img_info_commission' and method 'onViewClicked'");
    target.img_info_commission = finder.castView(view, R.id.img_info_commission, "field 'img_info_commission'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    // From here to the end of bind, views are bound for clicks only. Each ID is still required, so
    // a layout without it makes bind throw, but nothing is stored in the target. The trailing
    // underscore marks an ID separate from lin_take_pic above; both lead to onViewClicked.
    view = finder.findRequiredView(source, R.id.lin_take_pic_, "method 'onViewClicked'");
        view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    // A click-only view: the target keeps no reference to it, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.rel_che_box, "method 'onViewClicked'");
        view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    // This underscored ID is separate from rel_attach_with_drawer_photo. Both views carry
    // listeners, so a tap on either reaches onViewClicked as long as the shared debounce flag is
    // set.
    view = finder.findRequiredView(source, R.id.rel_attach_with_drawer_photo_, "method 'onViewClicked'");
        view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    // The depositor photo's click comes through this underscored view, since the
    // rel_attach_depositer_photo field above has no listener.
    view = finder.findRequiredView(source, R.id.rel_attach_depositer_photo_, "method 'onViewClicked'");
        view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    // The ID proof input views get listeners but no fields. Their taps reach onViewClicked with
    // these edt_id_proof IDs, which differ from the id_proof IDs bound earlier.
    view = finder.findRequiredView(source, R.id.edt_id_proof_with_draw, "method 'onViewClicked'");
        view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    // Last step of bind. Reaching here means every required view was found and every field is set.
    view = finder.findRequiredView(source, R.id.edt_id_proof, "method 'onViewClicked'");
        view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
  }

  /**
   * unbind sets to null exactly the fields that bind assigned, so the fragment no longer holds the
   * views. It removes no listeners. Each listener keeps a reference to target for as long as its
   * view keeps the listener.
   */
  @Override
  public void unbind(T target) {
    // The order matches bind. A field added to bind needs a matching line here, or the fragment
    // keeps that view after unbind.
    target.edtDepositorNumber = null;
    target.nvlWithDrawer = null;
    target.linDepositorName = null;
    target.edtDepositorAmount = null;
    target.linDepositorAmount = null;
    target.linDepositorNrc = null;
    target.dividerLayout = null;
    target.linWithdrawerName = null;
    target.imgTakePhoto = null;
    target.txtTakePhoto = null;
    target.txt_atss = null;
    target.txt_atter_confirm = null;
    target.linTakePic = null;
    target.imgAttacheWithdrawer = null;
    target.imgProfilePicture = null;
    target.imgProfilePictureDepositer = null;
    target.relAttachWithDrawerPhoto = null;
    target.relAttachDepositerPhoto = null;
    target.linWithdrawerNrc = null;
    target.imgDivision = null;
    target.ctvState = null;
    target.imgArrowDivision = null;
    target.linStateDivision = null;
    target.imgTownShip = null;
    target.ctvTownship = null;
    target.arrow5 = null;
    target.relTownShip = null;
    target.cityImage = null;
    target.ctvCity = null;
    target.arrow6 = null;
    target.relCityRegion = null;
    target.village = null;
    target.villageLayout = null;
    target.linVillageTrack = null;
    target.street = null;
    target.streetLayout = null;
    target.linStreet = null;
    target.edtHouseNumber = null;
    target.edtFloorNumber = null;
    target.edtRoomNumber = null;
    target.linHouseFloor = null;
    target.linWithDrawAddrss = null;
    target.nesWithdrawerInfo = null;
    // viewPick was stored without a cast but is cleared the same way as the rest.
    target.viewPick = null;
    target.txt_my_self = null;
    target.nrc_clear_with_draw = null;
    target.tilAmount = null;
    target.nrc_clear = null;
    target.edt_nrc_last_no = null;
    target.edt_nrc_last_no_with_draw = null;
    target.ll_final_nrc_block = null;
    target.ll_final_nrc_block_with_draw = null;
    target.txt_attache = null;
    target.registration_page_edt_nrcno = null;
    target.registration_page_edt_nrcno_with_draw = null;
    target.registration_page_linear_username = null;
    target.registration_page_textview_text_gender_male = null;
    target.registration_page_textview_text_gender_female = null;
    target.name = null;
    target.registration_page_linear_layout_add_name_prefix = null;
    target.registration_page_linear_layout_add_name__femail = null;
    target.name_main_layout = null;
    target.registration_page_textview_text_gender_prefix_name = null;
    target.registration_name_clear = null;
    target.registration_page_textview_text_gender_prefix_gender = null;
    target.registration_page_textview_text_userName_input = null;
    target.registration_page_linear_username_with_draw = null;
    target.registration_page_textview_text_gender_male_with_draw = null;
    target.registration_page_textview_text_gender_female_with_draw = null;
    target.name_with_draw = null;
    target.registration_page_linear_layout_add_name_prefix_with_draw = null;
    target.registration_page_linear_layout_add_name__femail_with_draw = null;
    target.name_main_layout_with_draw = null;
    target.registration_page_textview_text_gender_prefix_name_with_draw = null;
    target.registration_name_clear_with_draw = null;
    target.registration_page_textview_text_gender_prefix_gender_with_draw = null;
    target.registration_page_textview_text_userName_input_with_draw = null;
    target.business_registration_lis = null;
    // Cleared under its field name; the _with_draw ID it was found by plays no part in unbind.
    target.business_registration_lis_receiver = null;
    target.imgToolbar = null;
    target.toolbarTitleText = null;
    target.customTextviewTimer = null;
    target.imageviewChangeLanguage = null;
    target.llFlagLanguage = null;
    target.cardviewLanguageFlag = null;
    target.radio_with_photo = null;
    target.card_inner = null;
    target.radio_group = null;
    target.radio_depositor_commission = null;
    target.radio_withdrawal_commission = null;
    target.radio_group_commission = null;
    target.toolbar1 = null;
    target.searchView = null;
    target.nsRoot = null;
    target.linScroll = null;
    target.scrollViewContent = null;
    target.idProof = null;
    target.id_proof_with_draw = null;
    target.btnPay = null;
    target.shimmerImg = null;
    target.shimmerImgDepositer = null;
    target.txt_dot_ = null;
    // Cleared by field name, like swMyself above and with_photo_account below, whatever ID they
    // were bound from.
    target.swMyself = null;
    target.imgAmountClear = null;
    target.img_audio = null;
    target.imgEdit = null;
    target.imgEditDepositer = null;
    target.with_photo_account = null;
    target.linDepositorCommission = null;
    target.tilDepositAmount = null;
    target.edtDepositorDepositAmount = null;
    target.addrerssBtn = null;
    target.lin_check_box_address = null;
    // Last field to clear. The six click-only views at the end of bind have no fields, so they
    // have no lines here.
    target.img_info_commission = null;
  }
}
