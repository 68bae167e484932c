/*
 * Holds one final reference to each id-bearing view of a single screen layout, so callers reach
 * widgets as typed fields instead of repeated lookups. The views form a toolbar area, a
 * phone-number entry row, and three matching option blocks whose ids carry personal, merchant and
 * agent prefixes, each made of nested ConstraintLayouts, a RadioButton, icons, hint texts and a
 * Group. A concrete subclass finds the views in an inflated tree and hands them to the single
 * protected constructor, which stores them once. The ViewDataBinding base keeps the root and
 * drives the rebind scheduling that the subclass uses.
 */
package garteto;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.melvivia.digitalkyats.customView.BankCustomEditText;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.utils.localparser.mobilevalidator.NumberValidationLayout;
import androidx.databinding.DataBindingComponent;

/**
 * Being abstract, it cannot be built directly: a subclass must locate the views and pass them up.
 * Code that uses the screen can hold this type without depending on how that lookup was done.
 */
public abstract class RegisterAccountTypeBinding extends ViewDataBinding {
  @NonNull
  public final CustomButton btnDummy;

  @NonNull
  public final CustomButton nextButton;

  /**
   * Fourteen ConstraintLayout fields: clAcntSel and clHelp, plus four per option prefix (a root, a
   * layout, a parent and a child). Changes made to one block's containers do not carry over to the
   * matching containers of the other two.
   */
  @NonNull
  public final ConstraintLayout clAcntSel;

  @NonNull
  public final ConstraintLayout agentLayout;

  @NonNull
  public final ConstraintLayout clAgentChild;

  @NonNull
  public final ConstraintLayout clAgentParent;

  @NonNull
  public final ConstraintLayout clRegAgentRoot;

  @NonNull
  public final ConstraintLayout clHelp;

  @NonNull
  public final ConstraintLayout clMerChild;

  @NonNull
  public final ConstraintLayout clMerParent;

  @NonNull
  public final ConstraintLayout merchantLayout;

  @NonNull
  public final ConstraintLayout clRegMerchantRoot;

  @NonNull
  public final ConstraintLayout clPersChild;

  @NonNull
  public final ConstraintLayout clPersParent;

  @NonNull
  public final ConstraintLayout personalLayout;

  @NonNull
  public final ConstraintLayout clPersonalRoot;

  /**
   * Thirty Guideline fields follow. A Guideline draws nothing and only gives other views a line to
   * constrain against, so moving one at runtime, for example with setGuidelinePercent, shifts
   * every view attached to it.
   */
  @NonNull
  public final Guideline guLIneStarte;

  @NonNull
  public final Guideline guLIneStarteNew;

  @NonNull
  public final Guideline guideLineCenter;

  @NonNull
  public final Guideline guideLineLeft;

  @NonNull
  public final Guideline guideLineLeftAc;

  @NonNull
  public final Guideline guideLineLeftAcBegiImage;

  @NonNull
  public final Guideline guideLineLeftAcBegiImageAgent;

  @NonNull
  public final Guideline guideLineLeftAcBegiImageMer;

  @NonNull
  public final Guideline guideLineLeftAcBegin;

  @NonNull
  public final Guideline guideLineLeftAcBeginAgent;

  @NonNull
  public final Guideline guideLineLeftAcBeginMer;

  @NonNull
  public final Guideline guideLineLeftAcIn;

  @NonNull
  public final Guideline guideLineLeftAcInc;

  @NonNull
  public final Guideline guideLineLeftAcIncAgent;

  @NonNull
  public final Guideline guideLineLeftAcIncMer;

  @NonNull
  public final Guideline guideLineLeftPhone;

  @NonNull
  public final Guideline guideLineRight;

  @NonNull
  public final Guideline guideLineRightAc;

  @NonNull
  public final Guideline guideLineRightAcIn;

  @NonNull
  public final Guideline guideLineRightAcInc;

  @NonNull
  public final Guideline guideLineRightAcIncAgent;

  @NonNull
  public final Guideline guideLineRightAcIncMer;

  @NonNull
  public final Guideline guideLineRightAcInc_per;

  @NonNull
  public final Guideline guideLineRightArrow;

  @NonNull
  public final Guideline guideLineRightArrowAgent;

  @NonNull
  public final Guideline guideLineRightArrowMerc;

  @NonNull
  public final Guideline guideLineRight_phone;

  @NonNull
  public final Guideline guideline16;

  @NonNull
  public final Guideline guideline16Agent;

  @NonNull
  public final Guideline guideline16Mer;

  /**
   * Twenty ImageView fields follow: five single icons (toolbar, language and three arrows), then
   * five per option prefix, each a main icon plus four dots. The personal set names its first dot
   * ivRegPersonaldot, with no number.
   */
  @NonNull
  public final ImageView imgToolbar;

  @NonNull
  public final ImageView agentArrowImage;

  @NonNull
  public final ImageView imgVwRegChangeLang;

  @NonNull
  public final ImageView merchantArrowImage;

  @NonNull
  public final ImageView personalArrowImage;

  @NonNull
  public final ImageView ivRegAgent;

  @NonNull
  public final ImageView ivRegAgentDotFour;

  @NonNull
  public final ImageView ivRegAgentDotOne;

  @NonNull
  public final ImageView ivRegAgentDotThree;

  @NonNull
  public final ImageView ivRegAgentDotTwo;

  @NonNull
  public final ImageView ivRegMer;

  @NonNull
  public final ImageView ivRegMerDotFour;

  @NonNull
  public final ImageView ivRegMerDotOne;

  @NonNull
  public final ImageView ivRegMerDotThree;

  @NonNull
  public final ImageView ivRegMerDotTwo;

  @NonNull
  public final ImageView ivRegPersonal;

  @NonNull
  public final ImageView ivRegPersonaldot;

  @NonNull
  public final ImageView ivRegPersonaldotFour;

  @NonNull
  public final ImageView ivRegPersonaldotThree;

  @NonNull
  public final ImageView ivRegPersonaldotTwo;

  @NonNull
  public final NumberValidationLayout nvlValidation;

  /**
   * One RadioButton per option prefix. Nothing in this class links them, so whether checking one
   * clears the others is decided by the layout or by the click-handling code.
   */
  @NonNull
  public final RadioButton rbRegAgent;

  @NonNull
  public final RadioButton rbRegMerchant;

  @NonNull
  public final RadioButton rbRegPersonal;

  /**
   * A Group applies its visibility to every view it references. Hiding this one hides that block's
   * member views in one call, and a visibility set directly on a member can be overwritten the
   * next time the Group's visibility is applied.
   */
  @NonNull
  public final Group regAgentChildGroup;

  @NonNull
  public final BankCustomEditText regEtPhonenumber;

  @NonNull
  public final ImageView regImgVwCountryFlag;

  @NonNull
  public final Group regMerchantChildGroup;

  @NonNull
  public final Group regPersonalChildGroup;

  @NonNull
  public final CustomTextView regTxtVwLabelOperator;

  @NonNull
  public final View regVwLabelOperator;

  /**
   * ScrollView takes exactly one direct child, so any content added in code must go into that
   * child and not into the ScrollView itself.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * This is the AppCompat Toolbar. It acts as the action bar only if the host activity passes it
   * to setSupportActionBar.
   */
  @NonNull
  public final Toolbar toolbarReg;

  @NonNull
  public final CustomTextView toolbarTitleText;

  /**
   * Hint texts: four each for the agent and merchant prefixes and three for personal. Each is a
   * separate view, so text set in code replaces only that one view's layout text.
   */
  @NonNull
  public final CustomTextView tvRegAgentHintFour;

  @NonNull
  public final CustomTextView tvRegAgentHintOne;

  @NonNull
  public final CustomTextView tvRegAgentHintThree;

  @NonNull
  public final CustomTextView tvRegAgentHintTwo;

  @NonNull
  public final CustomTextView tvRegMerHintFour;

  @NonNull
  public final CustomTextView tvRegMerHintOne;

  @NonNull
  public final CustomTextView tvRegMerHintThree;

  @NonNull
  public final CustomTextView tvRegMerHintTwo;

  @NonNull
  public final CustomTextView tvRegPersonalHintOne;

  @NonNull
  public final CustomTextView tvRegPersonalHintThree;

  @NonNull
  public final CustomTextView tvRegPersonalHintTwo;

  /**
   * Six texts, two per option prefix. Updating one block's texts leaves the matching texts in the
   * other blocks unchanged.
   */
  @NonNull
  public final CustomTextView tvRegSelectAgentAccnt;

  @NonNull
  public final CustomTextView tvRegSelectAgentReadMore;

  @NonNull
  public final CustomTextView tvRegSelectMerAccnt;

  @NonNull
  public final CustomTextView tvRegSelectMerRead;

  @NonNull
  public final CustomTextView tvRegSelectPersonal;

  @NonNull
  public final CustomTextView tvRegSelectPersonalRead;

  @NonNull
  public final CustomTextView txtVwLabelAccNum;

  @NonNull
  public final CustomTextView vRegSelectAccntNum;

  @NonNull
  public final CustomTextView vRegSelectPersonalAccntccc;

  /**
   * These three are typed as plain View, so only base View methods are available without a cast.
   */
  @NonNull
  public final View view16;

  @NonNull
  public final View view16Agent;

  @NonNull
  public final View view16Agent2;

  /**
   * Takes 103 views after the three base arguments and stores each in the field of the same name.
   * A subclass must follow this parameter order by position. Many parameters share a type, so the
   * compiler cannot catch two same-typed views passed in swapped slots.
   */
  protected RegisterAccountTypeBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CustomButton btnDummy, CustomButton nextButton,
      ConstraintLayout clAcntSel, ConstraintLayout agentLayout, ConstraintLayout clAgentChild,
      ConstraintLayout clAgentParent, ConstraintLayout clRegAgentRoot, ConstraintLayout clHelp,
      ConstraintLayout clMerChild, ConstraintLayout clMerParent, ConstraintLayout merchantLayout,
      ConstraintLayout clRegMerchantRoot, ConstraintLayout clPersChild, ConstraintLayout clPersParent,
      ConstraintLayout personalLayout, ConstraintLayout clPersonalRoot, Guideline guLIneStarte,
      Guideline guLIneStarteNew, Guideline guideLineCenter, Guideline guideLineLeft,
      Guideline guideLineLeftAc, Guideline guideLineLeftAcBegiImage,
      Guideline guideLineLeftAcBegiImageAgent, Guideline guideLineLeftAcBegiImageMer,
      Guideline guideLineLeftAcBegin, Guideline guideLineLeftAcBeginAgent,
      Guideline guideLineLeftAcBeginMer, Guideline guideLineLeftAcIn, Guideline guideLineLeftAcInc,
      Guideline guideLineLeftAcIncAgent, Guideline guideLineLeftAcIncMer,
      Guideline guideLineLeftPhone, Guideline guideLineRight, Guideline guideLineRightAc,
      Guideline guideLineRightAcIn, Guideline guideLineRightAcInc,
      Guideline guideLineRightAcIncAgent, Guideline guideLineRightAcIncMer,
      Guideline guideLineRightAcInc_per, Guideline guideLineRightArrow,
      Guideline guideLineRightArrowAgent, Guideline guideLineRightArrowMerc,
      Guideline guideLineRight_phone, Guideline guideline16, Guideline guideline16Agent,
      Guideline guideline16Mer, ImageView imgToolbar, ImageView agentArrowImage,
      ImageView imgVwRegChangeLang, ImageView merchantArrowImage, ImageView personalArrowImage,
      ImageView ivRegAgent, ImageView ivRegAgentDotFour, ImageView ivRegAgentDotOne,
      ImageView ivRegAgentDotThree, ImageView ivRegAgentDotTwo, ImageView ivRegMer,
      ImageView ivRegMerDotFour, ImageView ivRegMerDotOne, ImageView ivRegMerDotThree,
      ImageView ivRegMerDotTwo, ImageView ivRegPersonal, ImageView ivRegPersonaldot,
      ImageView ivRegPersonaldotFour, ImageView ivRegPersonaldotThree,
      ImageView ivRegPersonaldotTwo, NumberValidationLayout nvlValidation, RadioButton rbRegAgent,
      RadioButton rbRegMerchant, RadioButton rbRegPersonal, Group regAgentChildGroup,
      BankCustomEditText regEtPhonenumber, ImageView regImgVwCountryFlag,
      Group regMerchantChildGroup, Group regPersonalChildGroup, CustomTextView regTxtVwLabelOperator,
      View regVwLabelOperator, ScrollView scrollView, Toolbar toolbarReg,
      CustomTextView toolbarTitleText, CustomTextView tvRegAgentHintFour,
      CustomTextView tvRegAgentHintOne, CustomTextView tvRegAgentHintThree,
      CustomTextView tvRegAgentHintTwo, CustomTextView tvRegMerHintFour,
      CustomTextView tvRegMerHintOne, CustomTextView tvRegMerHintThree,
      CustomTextView tvRegMerHintTwo, CustomTextView tvRegPersonalHintOne,
      CustomTextView tvRegPersonalHintThree, CustomTextView tvRegPersonalHintTwo,
      CustomTextView tvRegSelectAgentAccnt, CustomTextView tvRegSelectAgentReadMore,
      CustomTextView tvRegSelectMerAccnt, CustomTextView tvRegSelectMerRead,
      CustomTextView tvRegSelectPersonal, CustomTextView tvRegSelectPersonalRead,
      CustomTextView txtVwLabelAccNum, CustomTextView vRegSelectAccntNum,
      CustomTextView vRegSelectPersonalAccntccc, View view16, View view16Agent, View view16Agent2) {
    // Java requires this call first. The base records the root and the binding component, and it
    // uses _localFieldCount to size its table of observed fields, which can be zero when nothing
    // observable is watched.
    super(_bindingComponent, _root, _localFieldCount);
    // These are plain reference stores with no checks. The fields are final, so these are the only
    // writes they ever receive.
    this.btnDummy = btnDummy;
    this.nextButton = nextButton;
    this.clAcntSel = clAcntSel;
    this.agentLayout = agentLayout;
    this.clAgentChild = clAgentChild;
    this.clAgentParent = clAgentParent;
    this.clRegAgentRoot = clRegAgentRoot;
    this.clHelp = clHelp;
    this.clMerChild = clMerChild;
    this.clMerParent = clMerParent;
    this.merchantLayout = merchantLayout;
    this.clRegMerchantRoot = clRegMerchantRoot;
    this.clPersChild = clPersChild;
    this.clPersParent = clPersParent;
    this.personalLayout = personalLayout;
    this.clPersonalRoot = clPersonalRoot;
    this.guLIneStarte = guLIneStarte;
    this.guLIneStarteNew = guLIneStarteNew;
    this.guideLineCenter = guideLineCenter;
    this.guideLineLeft = guideLineLeft;
    this.guideLineLeftAc = guideLineLeftAc;
    this.guideLineLeftAcBegiImage = guideLineLeftAcBegiImage;
    this.guideLineLeftAcBegiImageAgent = guideLineLeftAcBegiImageAgent;
    this.guideLineLeftAcBegiImageMer = guideLineLeftAcBegiImageMer;
    this.guideLineLeftAcBegin = guideLineLeftAcBegin;
    this.guideLineLeftAcBeginAgent = guideLineLeftAcBeginAgent;
    this.guideLineLeftAcBeginMer = guideLineLeftAcBeginMer;
    this.guideLineLeftAcIn = guideLineLeftAcIn;
    this.guideLineLeftAcInc = guideLineLeftAcInc;
    this.guideLineLeftAcIncAgent = guideLineLeftAcIncAgent;
    this.guideLineLeftAcIncMer = guideLineLeftAcIncMer;
    this.guideLineLeftPhone = guideLineLeftPhone;
    this.guideLineRight = guideLineRight;
    this.guideLineRightAc = guideLineRightAc;
    this.guideLineRightAcIn = guideLineRightAcIn;
    this.guideLineRightAcInc = guideLineRightAcInc;
    this.guideLineRightAcIncAgent = guideLineRightAcIncAgent;
    this.guideLineRightAcIncMer = guideLineRightAcIncMer;
    this.guideLineRightAcInc_per = guideLineRightAcInc_per;
    this.guideLineRightArrow = guideLineRightArrow;
    this.guideLineRightArrowAgent = guideLineRightArrowAgent;
    this.guideLineRightArrowMerc = guideLineRightArrowMerc;
    this.guideLineRight_phone = guideLineRight_phone;
    this.guideline16 = guideline16;
    this.guideline16Agent = guideline16Agent;
    this.guideline16Mer = guideline16Mer;
    this.imgToolbar = imgToolbar;
    this.agentArrowImage = agentArrowImage;
    this.imgVwRegChangeLang = imgVwRegChangeLang;
    this.merchantArrowImage = merchantArrowImage;
    this.personalArrowImage = personalArrowImage;
    this.ivRegAgent = ivRegAgent;
    this.ivRegAgentDotFour = ivRegAgentDotFour;
    this.ivRegAgentDotOne = ivRegAgentDotOne;
    this.ivRegAgentDotThree = ivRegAgentDotThree;
    this.ivRegAgentDotTwo = ivRegAgentDotTwo;
    this.ivRegMer = ivRegMer;
    this.ivRegMerDotFour = ivRegMerDotFour;
    this.ivRegMerDotOne = ivRegMerDotOne;
    this.ivRegMerDotThree = ivRegMerDotThree;
    this.ivRegMerDotTwo = ivRegMerDotTwo;
    this.ivRegPersonal = ivRegPersonal;
    this.ivRegPersonaldot = ivRegPersonaldot;
    this.ivRegPersonaldotFour = ivRegPersonaldotFour;
    this.ivRegPersonaldotThree = ivRegPersonaldotThree;
    this.ivRegPersonaldotTwo = ivRegPersonaldotTwo;
    this.nvlValidation = nvlValidation;
    this.rbRegAgent = rbRegAgent;
    this.rbRegMerchant = rbRegMerchant;
    this.rbRegPersonal = rbRegPersonal;
    this.regAgentChildGroup = regAgentChildGroup;
    this.regEtPhonenumber = regEtPhonenumber;
    this.regImgVwCountryFlag = regImgVwCountryFlag;
    this.regMerchantChildGroup = regMerchantChildGroup;
    this.regPersonalChildGroup = regPersonalChildGroup;
    this.regTxtVwLabelOperator = regTxtVwLabelOperator;
    this.regVwLabelOperator = regVwLabelOperator;
    this.scrollView = scrollView;
    this.toolbarReg = toolbarReg;
    this.toolbarTitleText = toolbarTitleText;
    this.tvRegAgentHintFour = tvRegAgentHintFour;
    this.tvRegAgentHintOne = tvRegAgentHintOne;
    this.tvRegAgentHintThree = tvRegAgentHintThree;
    this.tvRegAgentHintTwo = tvRegAgentHintTwo;
    this.tvRegMerHintFour = tvRegMerHintFour;
    this.tvRegMerHintOne = tvRegMerHintOne;
    this.tvRegMerHintThree = tvRegMerHintThree;
    this.tvRegMerHintTwo = tvRegMerHintTwo;
    this.tvRegPersonalHintOne = tvRegPersonalHintOne;
    this.tvRegPersonalHintThree = tvRegPersonalHintThree;
    this.tvRegPersonalHintTwo = tvRegPersonalHintTwo;
    this.tvRegSelectAgentAccnt = tvRegSelectAgentAccnt;
    this.tvRegSelectAgentReadMore = tvRegSelectAgentReadMore;
    this.tvRegSelectMerAccnt = tvRegSelectMerAccnt;
    this.tvRegSelectMerRead = tvRegSelectMerRead;
    this.tvRegSelectPersonal = tvRegSelectPersonal;
    this.tvRegSelectPersonalRead = tvRegSelectPersonalRead;
    this.txtVwLabelAccNum = txtVwLabelAccNum;
    this.vRegSelectAccntNum = vRegSelectAccntNum;
    this.vRegSelectPersonalAccntccc = vRegSelectPersonalAccntccc;
    this.view16 = view16;
    this.view16Agent = view16Agent;
    this.view16Agent2 = view16Agent2;
  }
}
