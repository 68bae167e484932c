/*
 * Builds the concrete binding by walking the inflated tree once. It fills a 104-slot array in
 * which slot 0 holds the root and slots 1 to 103 hold the views listed in the static id table. The
 * private constructor casts each slot to its widget type, passes the views by position to the
 * abstract parent, then tags the root and requests a first bind. The layout binds no variables or
 * observable fields, so the dirty-flag methods only track whether a bind is pending, and the
 * variable hooks reject everything.
 */
package garteto;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.melvivia.digitalkyats.R;
import androidx.databinding.DataBindingComponent;

/**
 * The public constructor must receive the root of this exact layout, because slots are found by id
 * and then cast to a fixed type.
 */
public class RegisterAccountTypeBindingImpl extends RegisterAccountTypeBinding {
  /**
   * No included sub-layouts are mapped, so mapBindings receives null and treats every view as part
   * of this layout's own tree.
   */
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Maps an R.id value to its slot in the bindings array. The values run 1 to 103 with no gaps,
   * leaving slot 0 for the root. For example, R.id.cl_reg_accnt_sel maps to 19, mapBindings puts
   * that view in bindings[19], and the constructor passes bindings[19] as the clAcntSel argument.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    // Filled once at class load and only read afterward. A new view needs the next free slot, a
    // larger size than the 104 passed to mapBindings, and a matching cast in the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar_reg, 1);
    sViewsWithIds.put(R.id.img_toolbar, 2);
    sViewsWithIds.put(R.id.toolbar_title_text, 3);
    sViewsWithIds.put(R.id.imgVw_reg_change_lang, 4);
    // The id is scrollView2 but the field is scrollView. Only slot 5 ties them together, not the
    // name.
    sViewsWithIds.put(R.id.scrollView2, 5);
    sViewsWithIds.put(R.id.cl_reg_help, 6);
    sViewsWithIds.put(R.id.guideLineLeft, 7);
    sViewsWithIds.put(R.id.guideLineRight, 8);
    sViewsWithIds.put(R.id.txtVw_label_acc_num, 9);
    sViewsWithIds.put(R.id.guideLineLeft_phone, 10);
    sViewsWithIds.put(R.id.guideLineRight_phone, 11);
    sViewsWithIds.put(R.id.reg_imgVw_country_flag, 12);
    sViewsWithIds.put(R.id.reg_et_phonenumber, 13);
    sViewsWithIds.put(R.id.reg_vw_label_operator, 14);
    sViewsWithIds.put(R.id.reg_txtVw_label_operator, 15);
    sViewsWithIds.put(R.id.nvlValidation, 16);
    sViewsWithIds.put(R.id.guideLineLeftAc, 17);
    sViewsWithIds.put(R.id.guideLineRightAc, 18);
    sViewsWithIds.put(R.id.cl_reg_accnt_sel, 19);
    sViewsWithIds.put(R.id.guideLineLeftAcIn, 20);
    sViewsWithIds.put(R.id.guideLineRightAcIn, 21);
    sViewsWithIds.put(R.id.guideLineCenter, 22);
    sViewsWithIds.put(R.id.v_reg_select_accnt_num, 23);
    sViewsWithIds.put(R.id.cl_reg_personal_root, 24);
    sViewsWithIds.put(R.id.cl_reg_personal, 25);
    sViewsWithIds.put(R.id.guideLineLeftAcInc, 26);
    sViewsWithIds.put(R.id.guideLineLeftAcBegiImage, 27);
    sViewsWithIds.put(R.id.guideLineLeftAcBegin, 28);
    sViewsWithIds.put(R.id.guideLineRightAcInc, 29);
    sViewsWithIds.put(R.id.iv_reg_personal, 30);
    sViewsWithIds.put(R.id.tv_reg_select_personal_accnt, 31);
    sViewsWithIds.put(R.id.guideLineRightAcInc_per, 32);
    sViewsWithIds.put(R.id.rb_reg_personal, 33);
    sViewsWithIds.put(R.id.cl_reg_pers_parent, 34);
    sViewsWithIds.put(R.id.iv_reg_personaldot, 35);
    sViewsWithIds.put(R.id.iv_reg_personaldot_two, 36);
    sViewsWithIds.put(R.id.tv_reg_personal_hint_one, 37);
    sViewsWithIds.put(R.id.tv_reg_personal_hint_two, 38);
    sViewsWithIds.put(R.id.reg_personal_child_group, 39);
    sViewsWithIds.put(R.id.cl_reg_pers_child, 40);
    sViewsWithIds.put(R.id.iv_reg_personaldot_three, 41);
    sViewsWithIds.put(R.id.iv_reg_personaldot_four, 42);
    sViewsWithIds.put(R.id.tv_reg_personal_hint_three, 43);
    sViewsWithIds.put(R.id.v_reg_select_personacl_accntccc, 44);
    sViewsWithIds.put(R.id.guideline16, 45);
    sViewsWithIds.put(R.id.view16, 46);
    sViewsWithIds.put(R.id.tv_reg_select_personal_read_more, 47);
    sViewsWithIds.put(R.id.guideLineRightArrow, 48);
    sViewsWithIds.put(R.id.imgVw_reg_personal_arrow, 49);
    sViewsWithIds.put(R.id.cl_reg_merchant_root, 50);
    sViewsWithIds.put(R.id.cl_reg_merchant, 51);
    sViewsWithIds.put(R.id.guideLineLeftAcInc_mer, 52);
    sViewsWithIds.put(R.id.guideLineLeftAcBegin_mer, 53);
    sViewsWithIds.put(R.id.guideLineRightAcInc_mer, 54);
    sViewsWithIds.put(R.id.tv_reg_select_mer_accnt, 55);
    sViewsWithIds.put(R.id.rb_reg_merchant, 56);
    sViewsWithIds.put(R.id.guideLineLeftAcBegiImageMer, 57);
    sViewsWithIds.put(R.id.iv_reg_mer, 58);
    sViewsWithIds.put(R.id.guLIneStarteNew, 59);
    sViewsWithIds.put(R.id.cl_reg_mer_parent, 60);
    sViewsWithIds.put(R.id.iv_reg_mer_dot_one, 61);
    sViewsWithIds.put(R.id.tv_reg_mer_hint_one, 62);
    sViewsWithIds.put(R.id.iv_reg_mer_dot_two, 63);
    sViewsWithIds.put(R.id.tv_reg_mer_hint_two, 64);
    sViewsWithIds.put(R.id.reg_merchant_child_group, 65);
    sViewsWithIds.put(R.id.cl_reg_mer_child, 66);
    sViewsWithIds.put(R.id.iv_reg_mer_dot_three, 67);
    sViewsWithIds.put(R.id.tv_reg_mer_hint_three, 68);
    sViewsWithIds.put(R.id.iv_reg_mer_dot_four, 69);
    sViewsWithIds.put(R.id.tv_reg_mer_hint_four, 70);
    sViewsWithIds.put(R.id.guideline16_mer, 71);
    sViewsWithIds.put(R.id.view16_mer, 72);
    sViewsWithIds.put(R.id.tv_reg_select_mer_read_more, 73);
    sViewsWithIds.put(R.id.guideLineRightArrow_merc, 74);
    sViewsWithIds.put(R.id.imgVw_reg_merc_arrow, 75);
    sViewsWithIds.put(R.id.cl_reg_agent_root, 76);
    sViewsWithIds.put(R.id.cl_reg_agent, 77);
    sViewsWithIds.put(R.id.guideLineLeftAcInc_agent, 78);
    sViewsWithIds.put(R.id.guideLineLeftAcBegin_agent, 79);
    sViewsWithIds.put(R.id.guideLineRightAcInc_agent, 80);
    sViewsWithIds.put(R.id.tv_reg_select_agent_accnt, 81);
    sViewsWithIds.put(R.id.rb_reg_agent, 82);
    sViewsWithIds.put(R.id.guideLineLeftAcBegiImageAgent, 83);
    sViewsWithIds.put(R.id.iv_reg_agent, 84);
    sViewsWithIds.put(R.id.guLIneStarte, 85);
    sViewsWithIds.put(R.id.cl_reg_agent_parent, 86);
    sViewsWithIds.put(R.id.iv_reg_agent_dot_one, 87);
    sViewsWithIds.put(R.id.tv_reg_agent_hint_one, 88);
    sViewsWithIds.put(R.id.iv_reg_agent_dot_two, 89);
    sViewsWithIds.put(R.id.tv_reg_agent_hint_two, 90);
    sViewsWithIds.put(R.id.reg_agent_child_group, 91);
    sViewsWithIds.put(R.id.cl_reg_agent_child, 92);
    sViewsWithIds.put(R.id.iv_reg_agent_dot_three, 93);
    sViewsWithIds.put(R.id.tv_reg_agent_hint_three, 94);
    sViewsWithIds.put(R.id.iv_reg_agent_dot_four, 95);
    sViewsWithIds.put(R.id.tv_reg_agent_hint_four, 96);
    sViewsWithIds.put(R.id.guideline16_agent, 97);
    sViewsWithIds.put(R.id.view16_agent, 98);
    sViewsWithIds.put(R.id.tv_reg_select_agent_read_more, 99);
    sViewsWithIds.put(R.id.guideLineRightArrow_agent, 100);
    sViewsWithIds.put(R.id.imgVw_reg_agent_arrow, 101);
    sViewsWithIds.put(R.id.btnNextdummy, 102);
    sViewsWithIds.put(R.id.btn_reg_dummy, 103);
  }

  /**
   * Bitmask of pending bind work, guarded by synchronized(this). The initial -1L sets every bit,
   * so hasPendingBindings is true even before the constructor's invalidateAll narrows the mask to
   * 0x1.
   */
  private long dirtyFlags = -1L;

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * mapBindings walks root once and returns 104 slots, then control passes to the private
   * constructor. A listed id that is missing from the tree leaves its slot null, and a view of the
   * wrong type makes the matching cast throw ClassCastException.
   */
  public RegisterAccountTypeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 104, includes, sViewsWithIds));
  }

  private RegisterAccountTypeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast must match the parameter type at the same position. For instance, the ScrollView
    // argument reads bindings[5] because R.id.scrollView2 maps to 5. The 0 before the views tells
    // the base there are no observable fields to watch.
    super(bindingComponent, root, 0
        , (com.melvivia.digitalkyats.customView.CustomButton) bindings[102]
        , (com.melvivia.digitalkyats.customView.CustomButton) bindings[103]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[77]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[92]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[86]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[76]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[66]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[60]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[51]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[50]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
        , (androidx.constraintlayout.widget.Guideline) bindings[85]
        , (androidx.constraintlayout.widget.Guideline) bindings[59]
        , (androidx.constraintlayout.widget.Guideline) bindings[22]
        , (androidx.constraintlayout.widget.Guideline) bindings[7]
        , (androidx.constraintlayout.widget.Guideline) bindings[17]
        , (androidx.constraintlayout.widget.Guideline) bindings[27]
        , (androidx.constraintlayout.widget.Guideline) bindings[83]
        , (androidx.constraintlayout.widget.Guideline) bindings[57]
        , (androidx.constraintlayout.widget.Guideline) bindings[28]
        , (androidx.constraintlayout.widget.Guideline) bindings[79]
        , (androidx.constraintlayout.widget.Guideline) bindings[53]
        , (androidx.constraintlayout.widget.Guideline) bindings[20]
        , (androidx.constraintlayout.widget.Guideline) bindings[26]
        , (androidx.constraintlayout.widget.Guideline) bindings[78]
        , (androidx.constraintlayout.widget.Guideline) bindings[52]
        , (androidx.constraintlayout.widget.Guideline) bindings[10]
        , (androidx.constraintlayout.widget.Guideline) bindings[8]
        , (androidx.constraintlayout.widget.Guideline) bindings[18]
        , (androidx.constraintlayout.widget.Guideline) bindings[21]
        , (androidx.constraintlayout.widget.Guideline) bindings[29]
        , (androidx.constraintlayout.widget.Guideline) bindings[80]
        , (androidx.constraintlayout.widget.Guideline) bindings[54]
        , (androidx.constraintlayout.widget.Guideline) bindings[32]
        , (androidx.constraintlayout.widget.Guideline) bindings[48]
        , (androidx.constraintlayout.widget.Guideline) bindings[100]
        , (androidx.constraintlayout.widget.Guideline) bindings[74]
        , (androidx.constraintlayout.widget.Guideline) bindings[11]
        , (androidx.constraintlayout.widget.Guideline) bindings[45]
        , (androidx.constraintlayout.widget.Guideline) bindings[97]
        , (androidx.constraintlayout.widget.Guideline) bindings[71]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[101]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[75]
        , (android.widget.ImageView) bindings[49]
        , (android.widget.ImageView) bindings[84]
        , (android.widget.ImageView) bindings[95]
        , (android.widget.ImageView) bindings[87]
        , (android.widget.ImageView) bindings[93]
        , (android.widget.ImageView) bindings[89]
        , (android.widget.ImageView) bindings[58]
        , (android.widget.ImageView) bindings[69]
        , (android.widget.ImageView) bindings[61]
        , (android.widget.ImageView) bindings[67]
        , (android.widget.ImageView) bindings[63]
        , (android.widget.ImageView) bindings[30]
        , (android.widget.ImageView) bindings[35]
        , (android.widget.ImageView) bindings[42]
        , (android.widget.ImageView) bindings[41]
        , (android.widget.ImageView) bindings[36]
        , (com.melvivia.digitalkyats.utils.localparser.mobilevalidator.NumberValidationLayout) bindings[16]
        , (android.widget.RadioButton) bindings[82]
        , (android.widget.RadioButton) bindings[56]
        , (android.widget.RadioButton) bindings[33]
        , (androidx.constraintlayout.widget.Group) bindings[91]
        , (com.melvivia.digitalkyats.customView.BankCustomEditText) bindings[13]
        , (android.widget.ImageView) bindings[12]
        , (androidx.constraintlayout.widget.Group) bindings[65]
        , (androidx.constraintlayout.widget.Group) bindings[39]
        , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[15]
        , (android.view.View) bindings[14]
        , (android.widget.ScrollView) bindings[5]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[3]
        , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[96]
        , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[88]
        , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[94]
        , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[90]
        , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[70]
        , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[62]
        , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[68]
        , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[64]
        , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[37]
        , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[43]
        , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[38]
        , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[81]
        , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[99]
        , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[55]
        , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[73]
        , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[31]
        , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[47]
        , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[9]
        , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[23]
        , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[44]
        , (android.view.View) bindings[46]
        , (android.view.View) bindings[98]
        , (android.view.View) bindings[72]
        );
    // Slot 0 is the root, placed there by mapBindings itself, so the id table needs no entry for
    // it.
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Removes the marker tag that the mapping step read from the root. This must come after
    // mapBindings, which depends on that tag.
    this.rootLayout.setTag(null);
    // Stores this binding on the root so DataBindingUtil.getBinding(root) returns it instead of a
    // second binding over the same views.
    setRootTag(root);
    // Runs only after every view is assigned, so the first scheduled bind sees complete state.
    invalidateAll();
  }

  /**
   * Replaces the mask with 0x1 instead of OR-ing into it. This is enough because bit 0 is the only
   * bit this class ever sets.
   */
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    // Called after the lock is released, so scheduling the rebind never holds this object's
    // monitor.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reads under the same lock the writers use, so a flag set on another thread is seen here.
      // Any non-zero mask, including the initial -1L, means a bind is still owed.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Takes and resets the mask in one synchronized step. An invalidateAll that arrives later sets
    // the flag again and schedules another pass, and after this step hasPendingBindings returns
    // false until then.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }

    /**
     * Returns false for every id because this binding accepts no variables, and false tells
     * callers the variable was not taken.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * With zero local fields registered, no observable reports a change here. Returning false
     * tells the base that no rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
