/*
 * Resolves layout ids and view tags to data-binding classes for the androidx data-binding runtime.
 * LAYOUT_ID_TO_INDEX turns each of 31 known layout ids into a dense index from 1 to 31.
 * getDataBinder switches on that index, checks the root view's tag against the expected
 * "layout/<name>_0" string and builds the matching binding around the view. getLayoutId runs the
 * other way, from such a tag to the layout id, through InnerLayoutIdLookup, and
 * convertBrIdToString names binding variable ids through InnerBrLookup. The index table, the
 * switch and the tag table share one set of layout names and must be changed together.
 */
package garteto;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

/**
 * Every lookup answers with null or 0, not an exception, for a layout id or tag outside its
 * tables. Exceptions arise only for a known layout whose view carries a missing tag or a different
 * tag.
 */
public class ActivityDataBinderMapper extends DataBinderMapper {
  
  /**
   * Keys are layout ids and values are the case numbers of the getDataBinder switch.
   * SparseIntArray.get returns 0 for an absent key, so numbering starts at 1 and 0 means the
   * layout is not handled here. The capacity of 31 equals the number of entries put below.
   */
  private static final SparseIntArray LAYOUT_ID_TO_INDEX = new SparseIntArray(31);

  static {LAYOUT_ID_TO_INDEX.put(com.melvivia.digitalkyats.R.layout.activity_country_selection, 1)
;    LAYOUT_ID_TO_INDEX.put(com.melvivia.digitalkyats.R.layout.activity_operator_selection, 2)
;    LAYOUT_ID_TO_INDEX.put(com.melvivia.digitalkyats.R.layout.activity_overseas_confirmation, 3)
;    LAYOUT_ID_TO_INDEX.put(com.melvivia.digitalkyats.R.layout.activity_overseas_receipt, 4)
;    LAYOUT_ID_TO_INDEX.put(com.melvivia.digitalkyats.R.layout.activity_overseas_topup, 5)
;    LAYOUT_ID_TO_INDEX.put(com.melvivia.digitalkyats.R.layout.fragment_account_type, 6)
;    LAYOUT_ID_TO_INDEX.put(com.melvivia.digitalkyats.R.layout.fragment_bank_list_list, 7)
;    LAYOUT_ID_TO_INDEX.put(com.melvivia.digitalkyats.R.layout.fragment_personal_registration, 8)
;    LAYOUT_ID_TO_INDEX.put(com.melvivia.digitalkyats.R.layout.fragment_uab_check_details, 9)
;    LAYOUT_ID_TO_INDEX.put(com.melvivia.digitalkyats.R.layout.fragment_uab_phone_number, 10)
;    LAYOUT_ID_TO_INDEX.put(com.melvivia.digitalkyats.R.layout.include_personal_reg_fragment_new, 11)
;    LAYOUT_ID_TO_INDEX.put(com.melvivia.digitalkyats.R.layout.new_registration_fragment, 12)
;    LAYOUT_ID_TO_INDEX.put(com.melvivia.digitalkyats.R.layout.overseas_denamination_activity, 13)
;    LAYOUT_ID_TO_INDEX.put(com.melvivia.digitalkyats.R.layout.personal_reg_fragment, 14)
;    LAYOUT_ID_TO_INDEX.put(com.melvivia.digitalkyats.R.layout.personal_reg_fragment_new, 15)
;    LAYOUT_ID_TO_INDEX.put(com.melvivia.digitalkyats.R.layout.personal_reg_fragment_new_act, 16)
;    LAYOUT_ID_TO_INDEX.put(com.melvivia.digitalkyats.R.layout.personal_reg_pattern_fragment, 17)
;    LAYOUT_ID_TO_INDEX.put(com.melvivia.digitalkyats.R.layout.reg_layout, 18)
;    LAYOUT_ID_TO_INDEX.put(com.melvivia.digitalkyats.R.layout.reg_success_first_fragment, 19)
;    LAYOUT_ID_TO_INDEX.put(com.melvivia.digitalkyats.R.layout.reg_success_fragment, 20)
;    LAYOUT_ID_TO_INDEX.put(com.melvivia.digitalkyats.R.layout.request_money_status_layout_new, 21)
;    LAYOUT_ID_TO_INDEX.put(com.melvivia.digitalkyats.R.layout.row_bank_list, 22)
;    LAYOUT_ID_TO_INDEX.put(com.melvivia.digitalkyats.R.layout.row_data_plan, 23)
;    LAYOUT_ID_TO_INDEX.put(com.melvivia.digitalkyats.R.layout.row_operator_selection, 24)
;    LAYOUT_ID_TO_INDEX.put(com.melvivia.digitalkyats.R.layout.row_overseas_country, 25)
;    LAYOUT_ID_TO_INDEX.put(com.melvivia.digitalkyats.R.layout.row_recent_call_logs, 26)
;    LAYOUT_ID_TO_INDEX.put(com.melvivia.digitalkyats.R.layout.row_talktime, 27)
;    LAYOUT_ID_TO_INDEX.put(com.melvivia.digitalkyats.R.layout.sequrity_questions, 28)
;    LAYOUT_ID_TO_INDEX.put(com.melvivia.digitalkyats.R.layout.terms_and_condtions_fragment, 29)
;    LAYOUT_ID_TO_INDEX.put(com.melvivia.digitalkyats.R.layout.u_a_b_account_number_fragment, 30)
;    LAYOUT_ID_TO_INDEX.put(com.melvivia.digitalkyats.R.layout.u_a_b_receipt_fragment, 31)
;  }
  
  /**
   * Builds the binding for a single inflated root view. An unknown layoutId gives index 0 and
   * falls through to the final null. A known one needs a non-null tag, and only the tag ending in
   * "_0" for that layout is accepted; any other tag throws IllegalArgumentException with the
   * received value in its message.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: the layout id of reg_layout yields 18, so the switch takes case 18 and expects the
    // tag "layout/reg_layout_0". A layout id missing from the table yields 0 and skips the whole
    // block.
    int localizedLayoutId = LAYOUT_ID_TO_INDEX.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null tag is reported here as a RuntimeException, separately from the per-case
      // IllegalArgumentException for a tag that is present but does not match.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with its one accepted string, then either constructs the
      // binding from the component and the view or throws. No case falls through to the next.
      switch(localizedLayoutId) {
        case  1: {
          if("layout/activity_country_selection_0".equals(tag)) {
            return new CountryListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_country_selection is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/activity_operator_selection_0".equals(tag)) {
            return new CountryListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_operator_selection is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/activity_overseas_confirmation_0".equals(tag)) {
            return new ReceiptLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_overseas_confirmation is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/activity_overseas_receipt_0".equals(tag)) {
            return new ReceiptBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_overseas_receipt is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/activity_overseas_topup_0".equals(tag)) {
            return new TopupFormBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_overseas_topup is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/fragment_account_type_0".equals(tag)) {
            return new RegisterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_type is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/fragment_bank_list_list_0".equals(tag)) {
            return new BankListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bank_list_list is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/fragment_personal_registration_0".equals(tag)) {
            return new PersonalUserRegBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_personal_registration is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/fragment_uab_check_details_0".equals(tag)) {
            return new ConfirmPaymentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_uab_check_details is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/fragment_uab_phone_number_0".equals(tag)) {
            return new TransferAmountBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_uab_phone_number is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/include_personal_reg_fragment_new_0".equals(tag)) {
            return new PersonalRegBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_personal_reg_fragment_new is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/new_registration_fragment_0".equals(tag)) {
            return new RegisterAccountTypeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for new_registration_fragment is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/overseas_denamination_activity_0".equals(tag)) {
            return new RechargeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for overseas_denamination_activity is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/personal_reg_fragment_0".equals(tag)) {
            return new PersonalRegistrationBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for personal_reg_fragment is invalid. Received: " + tag);
        }
        case  15: {
          if("layout/personal_reg_fragment_new_0".equals(tag)) {
            return new PersonalUserRegBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for personal_reg_fragment_new is invalid. Received: " + tag);
        }
        case  16: {
          if("layout/personal_reg_fragment_new_act_0".equals(tag)) {
            return new PersonalRegBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for personal_reg_fragment_new_act is invalid. Received: " + tag);
        }
        case  17: {
          if("layout/personal_reg_pattern_fragment_0".equals(tag)) {
            return new PatternRegBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for personal_reg_pattern_fragment is invalid. Received: " + tag);
        }
        case  18: {
          if("layout/reg_layout_0".equals(tag)) {
            return new RootLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for reg_layout is invalid. Received: " + tag);
        }
        case  19: {
          if("layout/reg_success_first_fragment_0".equals(tag)) {
            return new RegSuccessFirstActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for reg_success_first_fragment is invalid. Received: " + tag);
        }
        case  20: {
          if("layout/reg_success_fragment_0".equals(tag)) {
            return new RegSuccessActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for reg_success_fragment is invalid. Received: " + tag);
        }
        case  21: {
          if("layout/request_money_status_layout_new_0".equals(tag)) {
            return new RecyclerViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for request_money_status_layout_new is invalid. Received: " + tag);
        }
        case  22: {
          if("layout/row_bank_list_0".equals(tag)) {
            return new BankListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_bank_list is invalid. Received: " + tag);
        }
        case  23: {
          if("layout/row_data_plan_0".equals(tag)) {
            return new DataPlanItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_data_plan is invalid. Received: " + tag);
        }
        case  24: {
          if("layout/row_operator_selection_0".equals(tag)) {
            return new OperatorItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_operator_selection is invalid. Received: " + tag);
        }
        case  25: {
          if("layout/row_overseas_country_0".equals(tag)) {
            return new CountryItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_overseas_country is invalid. Received: " + tag);
        }
        case  26: {
          if("layout/row_recent_call_logs_0".equals(tag)) {
            return new ContactItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_recent_call_logs is invalid. Received: " + tag);
        }
        case  27: {
          if("layout/row_talktime_0".equals(tag)) {
            return new TalkTimeRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_talktime is invalid. Received: " + tag);
        }
        case  28: {
          if("layout/sequrity_questions_0".equals(tag)) {
            return new ToolbarRecyclerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sequrity_questions is invalid. Received: " + tag);
        }
        case  29: {
          if("layout/terms_and_condtions_fragment_0".equals(tag)) {
            return new TermsConditionsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for terms_and_condtions_fragment is invalid. Received: " + tag);
        }
        case  30: {
          if("layout/u_a_b_account_number_fragment_0".equals(tag)) {
            return new AccountFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for u_a_b_account_number_fragment is invalid. Received: " + tag);
        }
        case  31: {
          if("layout/u_a_b_receipt_fragment_0".equals(tag)) {
            // Case 31 is the highest index put into LAYOUT_ID_TO_INDEX; an index without a case
            // label would leave the switch and reach the null return.
            return new ReceiptBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for u_a_b_receipt_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from LAYOUT_ID_TO_INDEX, since every case for indices 1
    // to 31 either returns or throws.
    return null;
  }

  /**
   * Variant for a layout whose root is several views. A null or empty array returns null before
   * any lookup. For a known layout the first view must carry a tag, otherwise a RuntimeException
   * is thrown.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_ID_TO_INDEX.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Returns the name stored in InnerBrLookup for a binding variable id. SparseArray.get yields
   * null for an id with no entry, so ids such as 3, 4 or 5 come back as null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Maps a root-view tag back to its layout id. A null tag and a tag missing from
   * InnerLayoutIdLookup both give 0, the same no-match value that LAYOUT_ID_TO_INDEX uses.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test must come before unboxing, because returning tmpVal directly for an unknown
    // tag would throw NullPointerException. Example: "layout/row_data_plan_0" returns the
    // row_data_plan layout id, while "layout/row_data_plan_1" returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variable ids as the bindings' setters pass them to notifyPropertyChanged. Ids 2, 10 and 12 are
   * passed by setters of different names (2: bankListData, overseasCountry, dataPackModel, result;
   * 10: activity, fragment; 12: paymentModel, viewModel), so they have no single name here.
   */
  private static class InnerBrLookup {
    /**
     * Keys are variable ids, not positions, so the table has gaps. The capacity of 11 matches the
     * eleven puts.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      // Id 0 is the data-binding convention for a change to all properties at once.
      sKeys.put(0, "_all");
      sKeys.put(1, "showLimit");
      sKeys.put(6, "showAmount");
      sKeys.put(7, "showName");
      sKeys.put(8, "showNrc");
      sKeys.put(9, "showPhone");
      sKeys.put(11, "walletInfo");
      sKeys.put(13, "activity");
      sKeys.put(14, "showDetails");
      sKeys.put(15, "showTotal");
      sKeys.put(16, "presenter");
    }
  }

  /**
   * Maps a tag string to a layout id, the inverse of the tag checks in getDataBinder. Each key
   * here is exactly the literal its switch case compares against. A renamed layout must change
   * both places, or getLayoutId and getDataBinder will disagree about it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(31);

    static {
      sKeys.put("layout/activity_country_selection_0", com.melvivia.digitalkyats.R.layout.activity_country_selection);
      sKeys.put("layout/activity_operator_selection_0", com.melvivia.digitalkyats.R.layout.activity_operator_selection);
      sKeys.put("layout/activity_overseas_confirmation_0", com.melvivia.digitalkyats.R.layout.activity_overseas_confirmation);
      sKeys.put("layout/activity_overseas_receipt_0", com.melvivia.digitalkyats.R.layout.activity_overseas_receipt);
      sKeys.put("layout/activity_overseas_topup_0", com.melvivia.digitalkyats.R.layout.activity_overseas_topup);
      sKeys.put("layout/fragment_account_type_0", com.melvivia.digitalkyats.R.layout.fragment_account_type);
      sKeys.put("layout/fragment_bank_list_list_0", com.melvivia.digitalkyats.R.layout.fragment_bank_list_list);
      sKeys.put("layout/fragment_personal_registration_0", com.melvivia.digitalkyats.R.layout.fragment_personal_registration);
      sKeys.put("layout/fragment_uab_check_details_0", com.melvivia.digitalkyats.R.layout.fragment_uab_check_details);
      sKeys.put("layout/fragment_uab_phone_number_0", com.melvivia.digitalkyats.R.layout.fragment_uab_phone_number);
      sKeys.put("layout/include_personal_reg_fragment_new_0", com.melvivia.digitalkyats.R.layout.include_personal_reg_fragment_new);
      sKeys.put("layout/new_registration_fragment_0", com.melvivia.digitalkyats.R.layout.new_registration_fragment);
      sKeys.put("layout/overseas_denamination_activity_0", com.melvivia.digitalkyats.R.layout.overseas_denamination_activity);
      sKeys.put("layout/personal_reg_fragment_0", com.melvivia.digitalkyats.R.layout.personal_reg_fragment);
      sKeys.put("layout/personal_reg_fragment_new_0", com.melvivia.digitalkyats.R.layout.personal_reg_fragment_new);
      sKeys.put("layout/personal_reg_fragment_new_act_0", com.melvivia.digitalkyats.R.layout.personal_reg_fragment_new_act);
      sKeys.put("layout/personal_reg_pattern_fragment_0", com.melvivia.digitalkyats.R.layout.personal_reg_pattern_fragment);
      sKeys.put("layout/reg_layout_0", com.melvivia.digitalkyats.R.layout.reg_layout);
      sKeys.put("layout/reg_success_first_fragment_0", com.melvivia.digitalkyats.R.layout.reg_success_first_fragment);
      sKeys.put("layout/reg_success_fragment_0", com.melvivia.digitalkyats.R.layout.reg_success_fragment);
      sKeys.put("layout/request_money_status_layout_new_0", com.melvivia.digitalkyats.R.layout.request_money_status_layout_new);
      sKeys.put("layout/row_bank_list_0", com.melvivia.digitalkyats.R.layout.row_bank_list);
      sKeys.put("layout/row_data_plan_0", com.melvivia.digitalkyats.R.layout.row_data_plan);
      sKeys.put("layout/row_operator_selection_0", com.melvivia.digitalkyats.R.layout.row_operator_selection);
      sKeys.put("layout/row_overseas_country_0", com.melvivia.digitalkyats.R.layout.row_overseas_country);
      sKeys.put("layout/row_recent_call_logs_0", com.melvivia.digitalkyats.R.layout.row_recent_call_logs);
      sKeys.put("layout/row_talktime_0", com.melvivia.digitalkyats.R.layout.row_talktime);
      sKeys.put("layout/sequrity_questions_0", com.melvivia.digitalkyats.R.layout.sequrity_questions);
      sKeys.put("layout/terms_and_condtions_fragment_0", com.melvivia.digitalkyats.R.layout.terms_and_condtions_fragment);
      sKeys.put("layout/u_a_b_account_number_fragment_0", com.melvivia.digitalkyats.R.layout.u_a_b_account_number_fragment);
      sKeys.put("layout/u_a_b_receipt_fragment_0", com.melvivia.digitalkyats.R.layout.u_a_b_receipt_fragment);
    }
  }

  /**
   * Returns a new one-element list on each call, holding a fresh mapper for the data-binding
   * base-adapters library, so the runtime also consults that mapper's layouts and ids.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new DataBinderMapperImpl());
    return result;
  }
}
