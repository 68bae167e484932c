/*
 * Runs the personal-details step of sign-up. It covers account type, a name with a gender prefix,
 * date of birth, a profile photo and a father's name, with later rows revealed as earlier ones are
 * completed. The host must implement ValueWriter, cast in onAttach; the fragment reports account
 * choices, scroll targets, language switches and language-row clicks through it. onViewCreated
 * runs setup, face-detector creation, phone display, language state and account restoration in
 * that order, then applies the NewRegis override. Photos come back either as a file path in
 * onProfileImageResult or as a bitmap through the BitmapSaveCallback save methods, and end up
 * Base64-encoded in profileImageData. isFormValid and getValidationErrors check the same
 * conditions, and buildRegistrationData copies the form into a SessionInfo.
 */
package com.melvivia.digitalkyats.signup.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.signup.BaseFragment;
import com.melvivia.digitalkyats.signup.activity.NewFaceDetectionActivity;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.AppUtils;
import garteto.BitmapSaveCallback;
import garteto.CommonUtils;
import garteto.PhoneNumberFormatter;
import garteto.SessionInfo;
import garteto.Target;
import garteto.TransactionDetails2;
import garteto.ValueWriter;
import androidx.appcompat.view.ContextThemeWrapper;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.FaceDetector;

public class SignUpPersonalInfo extends BaseFragment implements View.OnClickListener, BitmapSaveCallback {

    /**
     * Request code passed with the face-detection activity launch in onClickDemo.
     */
    private final int FLAG_FOR_REGISTRATION = 102;
    @Bind(R.id.iv_profile_image)
    CircleImageView iv_profile_image;
    @Bind(R.id.iv_camera)
    ImageView iv_camera;
    @Bind(R.id.ll_demo_img)
    LinearLayout ll_demo_img;
    @Bind(R.id.img_info)
    ImageView img_info;
    @Bind(R.id.img_tv_country_code)
    ImageView img_tv_country_code;
    @Bind(R.id.tv_country_code)
    TextView tv_country_code;
    @Bind(R.id.registration_page_edittext_mobileNo)
    EditText registration_page_edittext_mobileNo;
    @Bind(R.id.registration_page_textview_telco)
    TextView registration_page_textview_telco;
    @Bind(R.id.account_type)
    RadioGroup account_type;
    @Bind(R.id.business_account)
    RadioButton business_account;
    @Bind(R.id.personal_account)
    RadioButton personal_account;
    @Bind(R.id.agent_account)
    RadioButton agent_account;
    @Bind(R.id.main_personal_info_lay)
    LinearLayout main_personal_infor_lay;
    @Bind(R.id.registration_demo_personal)
    ImageView registration_demo_personal;
    @Bind(R.id.registration_page_textview_text_gender_male)
    CustomTextView registration_page_textview_text_gender_male;
    @Bind(R.id.registration_page_textview_text_gender_female)
    CustomTextView registration_page_textview_text_gender_female;
    @Bind(R.id.registration_page_linear_layout_add_name_prefix)
    LinearLayout registration_page_linear_layout_add_name_prefix;
    @Bind(R.id.name_main_layout)
    LinearLayout name_main_layout;
    @Bind(R.id.registration_page_textview_text_gender_prefix_gender)
    ImageView registration_page_textview_text_gender_prefix_gender;
    @Bind(R.id.registration_page_textview_text_gender_prefix_name)
    CustomTextView registration_page_textview_text_gender_prefix_name;
    @Bind(R.id.registration_page_textview_text_userName_input)
    EditText registration_page_textview_text_userName_input;
    @Bind(R.id.registration_name_clear)
    CustomTextView registration_name_clear;
    @Bind(R.id.name)
    LinearLayout name;
    @Bind(R.id.registration_page_linear_layout_add_name__femail)
    LinearLayout registration_page_linear_layout_add_name__femail;
    @Bind(R.id.registration_page_linear_username)
    LinearLayout registration_page_linear_username;
    @Bind(R.id.ll_registration_date)
    LinearLayout ll_registration_date;
    @Bind(R.id.take_your_pic)
    LinearLayout take_your_pic;
    @Bind(R.id.registration_date)
    CustomTextView registration_date;
    @Bind(R.id.ll_father_name)
    LinearLayout ll_father_name;
    @Bind(R.id.registration_page_linear_layout_add_father_name_prefix)
    LinearLayout registration_page_linear_layout_add_father_name_prefix;
    @Bind(R.id.registration_page_father_linear_username)
    LinearLayout registration_page_father_linear_username;
    @Bind(R.id.registration_page_textview_text_father_gender_prefix_name)
    CustomTextView registration_page_textview_text_father_gender_prefix_name;
    @Bind(R.id.registration_page_textview_text_father_userName_input)
    EditText registration_page_textview_text_father_userName_input;
    @Bind(R.id.iv_father_clear)
    CustomTextView iv_father_clear;
    @Bind(R.id.fl_profile_pic_layout)
    FrameLayout fl_profile_pic_layout;
    @Bind(R.id.fl_profile_pic_inner_layout)
    FrameLayout fl_profile_pic_inner_layout;
    @Bind(R.id.englishLang)
    LinearLayout englishLang;
    @Bind(R.id.myanmarLang)
    LinearLayout myanmarLang;
    @Bind(R.id.english)
    CustomTextView english;
    @Bind(R.id.myanmar)
    CustomTextView myanmar;
    @Bind(R.id.myanmer_unicode)
    LinearLayout myanmer_unicode;
    @Bind(R.id.txt_uni_code)
    TextView txt_uni_code;
    View rootView;
    /**
     * Host activity seen as ValueWriter. It is set in onAttach, so every call through it assumes
     * the fragment is attached, and a host that does not implement the interface fails with
     * ClassCastException there.
     */
    private ValueWriter callbacks;
    /**
     * 0 means no gender chosen yet, 1 is set by showMalePrefixes and 2 by showFemalePrefixes.
     * buildRegistrationData uses it to decide whether to set rememberMe and the prefixed name at
     * all, so with 0 both are left unset.
     */
    private int genderType = 0;
    /**
     * Prefix lists read from string-array resources in loadPhoneInfo. They must be loaded before
     * any prefix list is shown, because the show methods iterate them directly.
     */
    private String[] malePrefixes;
    private String[] femalePrefixes;
    private String[] fatherMalePrefixes;
    /**
     * Becomes true once the father's name reaches 3 characters. Until then, the name watcher and
     * the father focus handler keep passing the next row to callbacks.scrollTo.
     */
    private boolean fatherNameShown;
    /**
     * Makes the father-name focus handler act only on the first focus gain. resetForm(true, ...)
     * clears it so the first-focus scroll can happen again.
     */
    private boolean fatherFocusHandled;
    /**
     * Set once a photo result arrives. resetPhotoViews uses it to bring back the take-your-picture
     * row after clearing the photo.
     */
    private boolean hasProfilePic;
    /**
     * Set in setProfileBitmap. resetFatherNameSection re-shows the father-name row only when a
     * photo has been set, keeping the row order of date, photo, then father name.
     */
    private boolean profileImageSet;

    /**
     * Holds the photo as a single Base64 JPEG string at index 0 of its tags list. Null means no
     * usable photo, which fails validation; it is cleared by resetForm, resetPhotoViews, onDone
     * and the message dialog's OK button.
     */
    private TransactionDetails2 profileImageData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.callbacks = (ValueWriter) context;
    }

    /**
     * Stores NewRegis only when it is non-empty after toSafeString. For example, null or "" leaves
     * the key out, and onViewCreated then skips its override block. The re-registration flag is
     * always stored, defaulting the lookups in restoreAccountType and onRadioButtonClicked to the
     * given value.
     */
    public static SignUpPersonalInfo newInstance(String newReg, boolean isFromReRegistration) {

        Bundle bundle = new Bundle();
        SignUpPersonalInfo infoFragment = new SignUpPersonalInfo();
        if (!AppUtils2.toSafeString(newReg).isEmpty()) {
            bundle.putString("NewRegis", newReg);
        }
        bundle.putBoolean(AppConstants2.IsFromReRegistration, isFromReRegistration);
        infoFragment.setArguments(bundle);
        return infoFragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
        initFaceDetector();
        loadPhoneInfo();
        applyLanguage();
        restoreAccountType();

        txt_uni_code.setTypeface(AppUtils2.getTypefaceByFlag(getContext(), true));
        myanmar.setTypeface(AppUtils2.getTypefaceByFlag(getContext(), false));
        business_account.setTypeface(AppUtils2.getAppTypeface(getContext()));
        personal_account.setTypeface(AppUtils2.getAppTypeface(getContext()));
        agent_account.setTypeface(AppUtils2.getAppTypeface(getContext()));

        // containsKey is enough to make getString non-null here, because newInstance only stores
        // NewRegis when it is non-empty.
        if (getArguments() != null && getArguments().containsKey(("NewRegis"))) {
            // "NewAgent" hides the business option and selects agent. Any other stored value hides
            // the agent option and selects business. The flag is reported directly because
            // setChecked does not fire the radio buttons' click listeners.
            if (getArguments().getString("NewRegis").equals("NewAgent")) {
                business_account.setVisibility(View.GONE);
                business_account.setChecked(false);
                agent_account.setChecked(true);
                callbacks.writeIntFlag(R.id.agent_account, true);
                main_personal_infor_lay.setVisibility(View.VISIBLE);
                personalSelected = false;
                businessSelected = false;
                agentSelected = true;

            } else {
                agent_account.setVisibility(View.GONE);
                agent_account.setChecked(false);
                callbacks.writeIntFlag(R.id.business_account, false);
                main_personal_infor_lay.setVisibility(View.VISIBLE);
                personalSelected = false;
                businessSelected = true;
                agentSelected = false;
                business_account.setChecked(true);
            }
        }
    }

    /**
     * Applies the saved account type only on re-registration. The "usertype" preference is
     * compared case-insensitively with the subscriber and agent codes, and anything else,
     * including the empty default, maps to business. Unlike a user click, every branch here
     * reports false as writeIntFlag's second argument.
     */
    private void restoreAccountType() {
        if (getActivity() == null || getArguments() == null) return;

        if (getArguments().getBoolean(AppConstants2.IsFromReRegistration)) {

            int selectedId;
            if (AppPreferences.getInstance().getValue("usertype", "").equalsIgnoreCase(AppConstants2.SubscriberCode)) {
                selectedId = R.id.personal_account;
            } else if (AppPreferences.getInstance().getValue("usertype", "").equalsIgnoreCase(AppConstants2.AgentType)) {
                selectedId = R.id.agent_account;
            } else {
                selectedId = R.id.business_account;
            }

            switch (selectedId) {
                case R.id.personal_account:
                    // The selected flags start false, so on first use this guard always passes. It
                    // only suppresses repeat work if the same type is already marked selected.
                    if (!personalSelected) {
                        callbacks.writeIntFlag(selectedId, false);
                        main_personal_infor_lay.setVisibility(View.VISIBLE);
                        personalSelected = true;
                        businessSelected = false;
                        agentSelected = false;
                        personal_account.setChecked(true);
                    }
                    break;
                case R.id.business_account:
                    if (!businessSelected) {
                        callbacks.writeIntFlag(selectedId, false);
                        main_personal_infor_lay.setVisibility(View.VISIBLE);
                        personalSelected = false;
                        businessSelected = true;
                        agentSelected = false;


                        business_account.setChecked(true);

                    }
                    break;
                case R.id.agent_account:
                    if (!agentSelected) {
                        callbacks.writeIntFlag(selectedId, false);
                        main_personal_infor_lay.setVisibility(View.VISIBLE);
                        personalSelected = false;
                        businessSelected = false;
                        agentSelected = true;

                        agent_account.setChecked(true);

                    }
                    break;
                default:
                    break;
            }


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must run here, before onViewCreated touches any field; otherwise the
        // view fields are still null.
        View view = inflater.inflate(R.layout.signup_personal_info, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Track which account type was last applied, so a repeat tap on the same button skips
     * re-reporting and re-showing the layout. These fields are initialised on construction, before
     * any handler can read them.
     */
    private boolean personalSelected = false;
    private boolean businessSelected = false;
    private boolean agentSelected = false;

    @OnClick({R.id.business_account, R.id.personal_account, R.id.agent_account})
    public void onRadioButtonClicked(RadioButton view) {
        if (getActivity() == null) return;

        if (getArguments() == null || getArguments().getBoolean(AppConstants2.IsFromReRegistration)) {
            if (AppPreferences.getInstance().getValue("usertype", "").equalsIgnoreCase(AppConstants2.SubscriberCode)) {
                personal_account.setChecked(true);
            } else if (AppPreferences.getInstance().getValue("usertype", "").equalsIgnoreCase(AppConstants2.AgentType)) {
                agent_account.setChecked(true);
            } else {
                business_account.setChecked(true);
            }
        } else {
            switch (view.getId()) {
                case R.id.personal_account:
                    if (!personalSelected) {
                        callbacks.writeIntFlag(view.getId(), true);
                        main_personal_infor_lay.setVisibility(View.VISIBLE);
                        personalSelected = true;
                        businessSelected = false;
                        agentSelected = false;
                    }
                    break;
                case R.id.business_account:
                    if (!businessSelected) {
                        callbacks.writeIntFlag(view.getId(), false);
                        main_personal_infor_lay.setVisibility(View.VISIBLE);
                        personalSelected = false;
                        businessSelected = true;
                        agentSelected = false;
                    }
                    break;
                case R.id.agent_account:
                    if (!agentSelected) {
                        callbacks.writeIntFlag(view.getId(), true);
                        main_personal_infor_lay.setVisibility(View.VISIBLE);
                        personalSelected = false;
                        businessSelected = false;
                        agentSelected = true;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private FaceDetector faceDetector;

    /**
     * Builds a multi-face tracking detector. Any exception is swallowed and leaves faceDetector
     * null, in which case save(File, Bitmap) accepts photos without face checks.
     */
    private void initFaceDetector() {
        try {
            faceDetector = new FaceDetector.Builder(getActivity())
                    .setClassificationType(0)
                    .setProminentFaceOnly(false)
                    .setTrackingEnabled(true)
                    .setMode(0)
                    .build();
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroyView() {
        if (faceDetector != null) {
            faceDetector.release();
            faceDetector = null;
        }
        super.onDestroyView();
    }


    @Override
    public void onClick(View view) {
        callbacks.finishInt(view.getId());

    }

    /**
     * Three states come from the "lang" preference, which defaults to "my": "my", "mm", and
     * anything else treated as English. The active language's row gets the highlighted background
     * and a null listener, so tapping it does nothing. The other two rows get this fragment as
     * listener. For example, "mm" highlights the unicode row and leaves the Myanmar and English
     * rows clickable.
     */
    public void applyLanguage() {
        if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("my")) {

            myanmarLang.setOnClickListener(null);
            englishLang.setOnClickListener(this);
            myanmer_unicode.setOnClickListener(this);
            myanmarLang.setBackgroundResource(R.drawable.language_switch_back);
            englishLang.setBackgroundResource(R.drawable.language_switch_grey);
            myanmer_unicode.setBackgroundResource(R.drawable.language_switch_grey);
            myanmar.setEnabled(true);
            english.setEnabled(false);
            txt_uni_code.setEnabled(false);
        } else if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("mm")) {

            myanmarLang.setOnClickListener(this);
            englishLang.setOnClickListener(this);
            myanmer_unicode.setOnClickListener(null);
            myanmarLang.setBackgroundResource(R.drawable.language_switch_grey);
            englishLang.setBackgroundResource(R.drawable.language_switch_grey);
            myanmer_unicode.setBackgroundResource(R.drawable.language_switch_back);
            myanmar.setEnabled(false);
            english.setEnabled(false);
            txt_uni_code.setEnabled(true);
        } else {
            myanmer_unicode.setOnClickListener(this);
            myanmarLang.setOnClickListener(this);
            englishLang.setOnClickListener(null);
            myanmer_unicode.setBackgroundResource(R.drawable.language_switch_grey);
            myanmarLang.setBackgroundResource(R.drawable.language_switch_grey);
            englishLang.setBackgroundResource(R.drawable.language_switch_back);
            myanmar.setEnabled(false);
            txt_uni_code.setEnabled(false);
            english.setEnabled(true);

        }
    }

    @SuppressLint("SetTextI18n")
    private void loadPhoneInfo() {
        try {
            // -1 in FLAG_ID_LOGIN means no flag image, so the country-code icon keeps its layout
            // default.
            if (AppPreferences.getInstance().getValue("FLAG_ID_LOGIN", 0) != -1) {
                img_tv_country_code.setImageResource(AppPreferences.getInstance().getValue("FLAG_ID_LOGIN", 0));
            }
            // Wraps the stored code in parentheses, so "+95" shows as "(+95)".
            tv_country_code.setText("(" + AppPreferences.getInstance().getValue("COUNTRY_CODE", "") + ")");
            // The number comes from preferences and is display-only, hence disabled.
            // buildRegistrationData still reads it from this field.
            registration_page_edittext_mobileNo.setEnabled(false);
            registration_page_edittext_mobileNo.setText(AppPreferences.getInstance().getValue("MOBILENO_CC", ""));
            registration_page_textview_telco.setText(AppUtils2.getMobileOperatorName((AppPreferences.getInstance().getValue("MOBILENO_CC", ""))));

            // The operator label is kept only when the country code is exactly "+95".
            if (!(AppPreferences.getInstance().getValue("COUNTRY_CODE", "")).equals("+95")) {
                registration_page_textview_telco.setVisibility(View.GONE);
            }

            CommonUtils.applyInputFilter(registration_page_textview_text_userName_input, 40);
            malePrefixes = getResources().getStringArray(R.array.male_prefix);
            femalePrefixes = getResources().getStringArray(R.array.female_prefix);
            fatherMalePrefixes = getResources().getStringArray(R.array.father_male_prefix);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides every progressive row so the form starts at account type, caps both name inputs at 40
     * characters and installs the father-input focus handler. The demo icon is the only piece
     * forced visible.
     */
    private void setupViews(View rootView) {
        this.rootView = rootView;

        fl_profile_pic_layout.setVisibility(View.GONE);
        fl_profile_pic_inner_layout.setVisibility(View.GONE);
        main_personal_infor_lay.setVisibility(View.GONE);
        iv_camera.setVisibility(View.GONE);
        registration_demo_personal.setVisibility(View.VISIBLE);
        registration_page_linear_username.setVisibility(View.GONE);
        registration_name_clear.setVisibility(View.GONE);
        ll_registration_date.setVisibility(View.GONE);
        take_your_pic.setVisibility(View.GONE);
        ll_father_name.setVisibility(View.GONE);

        CommonUtils.setMaxLength(registration_page_textview_text_userName_input, 40);
        CommonUtils.setMaxLength(registration_page_textview_text_father_userName_input, 40);


        registration_page_textview_text_father_userName_input.setOnFocusChangeListener((v, hasFocus) ->
                onFatherNameFocusChanged(v, hasFocus)
        );
    }

    /**
     * On the first focus gain of the father input, asks the host to scroll to the father-name row
     * unless the father name has already reached 3 characters. Losing focus does not count, so the
     * one-shot waits for an actual gain.
     */
    private void onFatherNameFocusChanged(View v, boolean hasFocus) {
        if (fatherFocusHandled) {
            return; // run once only
        }

        if (hasFocus) {
            if (!fatherNameShown) {
                callbacks.scrollTo(0, 100, ll_father_name);
            }
            fatherFocusHandled = true;
        }
    }

    private int lastMode = 0;
    private int mode = 1;
    private int pendingMode = 0;
    /**
     * Timestamp from SystemClock.elapsedRealtime of the last accepted photo tap, used for the
     * one-second guard in onClickDemo.
     */
    private long lastClickTime = 0;

    @OnClick({R.id.iv_profile_image, R.id.iv_camera, R.id.ll_demo_img, R.id.registration_demo_personal,
            R.id.registration_page_textview_text_gender_male, R.id.registration_page_textview_text_gender_female,
            R.id.registration_name_clear, R.id.name, R.id.ll_registration_date, R.id.take_your_pic,
            R.id.ll_father_name, R.id.iv_father_clear, R.id.registration_page_clear})
    void onClickDemo(View view) {
        // Every branch needs an attached activity for resources, dialogs or intents, so a detached
        // fragment ignores the click.
        if (getActivity() == null) return;
        switch (view.getId()) {
            case R.id.ll_demo_img:
                // Both demo branches pick their image by the "lang" preference: "my" gets one
                // image and every other value gets the default image.
                if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("my")) {
                    showPreRegistrationDialog(getResources().getString(R.string.demo_register), "fullDemo",
                            "https://docs.example/demo/register_my.jpg");

                } else {
                    showPreRegistrationDialog(getResources().getString(R.string.demo_register), "fullDemo",
                            "https://docs.example/demo/register_default.jpg");
                }
                break;
            case R.id.registration_demo_personal:

                // The personal demo shows a different image for the personal account than for
                // business or agent, and an unchecked group also falls to the non-personal image.
                if (account_type.getCheckedRadioButtonId() == R.id.personal_account) {
                    if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("my")) {
                        showPreRegistrationDialog(getResources().getString(R.string.demo_personal), "personalDemo",
                                "https://docs.example/demo/personal_my.jpg");
                    } else {
                        showPreRegistrationDialog(getResources().getString(R.string.demo_personal), "personalDemo",
                                "https://docs.example/demo/personal_default.jpg");
                    }
                } else {
                    if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("my")) {
                        showPreRegistrationDialog(getResources().getString(R.string.demo_personal), "personalDemo",
                                "https://docs.example/demo/other_my.jpg");
                    } else {
                        showPreRegistrationDialog(getResources().getString(R.string.demo_personal), "personalDemo",
                                "https://docs.example/demo/other_default.jpg");
                    }
                }
                break;
            case R.id.registration_page_textview_text_gender_male:
                showMalePrefixes();
                break;
            case R.id.registration_page_textview_text_gender_female:
                showFemalePrefixes();
                break;
            case R.id.ll_registration_date:
                // Before opening the picker, the host is switched to "en" when the language is
                // "my" or "mm". The dialog's Set, Cancel and cancel paths call applyLanguage("my")
                // only while the stored language reads "my".
                if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my")) {
                    callbacks.applyLanguage("en");
                } else if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("mm")) {
                    callbacks.applyLanguage("en");
                }

                // Clears focus from the name input before the dialog opens.
                registration_page_textview_text_userName_input.clearFocus();
                showDatePicker();
                break;
            case R.id.registration_page_clear:
                // false for the first argument keeps the progress flags, so rows the user already
                // unlocked, such as take-your-picture or father name, reappear after the reset.
                resetForm(false, false);
                break;
            case R.id.registration_name_clear:
                resetNameSection();
                break;
            case R.id.ll_father_name:
                showFatherPrefixes();
                break;
            case R.id.iv_father_clear:
                resetFatherNameSection();
                break;
            // Replaces the name row with the male and female choices. resetNameSection later
            // reverses this.
            case R.id.name:
                registration_page_textview_text_gender_male.setVisibility(View.VISIBLE);
                registration_page_textview_text_gender_female.setVisibility(View.VISIBLE);
                name.setVisibility(View.GONE);
                break;

            case R.id.iv_profile_image:
            case R.id.iv_camera:
            case R.id.take_your_pic:
                // Ignores photo taps within 1000 ms of the last accepted one. For example, taps at
                // 5000 and 5600 ms of elapsed time open the camera once.
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Locks the activity to portrait before starting face detection.
                getActivity().setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                Intent intent = new Intent(getActivity(), NewFaceDetectionActivity.class);
                startActivityForResult(intent, FLAG_FOR_REGISTRATION);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the photo area and hides the take-your-picture row even when no intent is passed. It
     * then records that a photo step happened and notifies the host. Only an intent with a "path"
     * extra leads to decoding; decodeFile returns null for an unreadable file, and
     * setProfileBitmap(null) then clears profileImageData, leaving the form invalid.
     */
    public void onProfileImageResult(Intent intent) {
        fl_profile_pic_layout.setVisibility(View.VISIBLE);
        fl_profile_pic_inner_layout.setVisibility(View.VISIBLE);
        iv_profile_image.setVisibility(View.VISIBLE);
        take_your_pic.setVisibility(View.GONE);

        hasProfilePic = true;
        callbacks.writeTripleFlag(0, 0, take_your_pic, true);
        if (intent == null)
            return;
        if (intent.hasExtra("path")) {
            String photoPath = intent.getStringExtra("path");
            Bitmap bm = BitmapFactory.decodeFile(photoPath);
            setProfileBitmap(bm);

        }
    }

    /**
     * Always clears the photo data, gender, name, date and father name. With
     * addProfileImageSection true it also restores the initial row visibility and resets all four
     * progress flags, so the form behaves as if newly opened, except that the personal-info layout
     * stays visible. The second parameter is not read.
     */
    public void resetForm(boolean addProfileImageSection, boolean resetForProfileImage) {
        profileImageData = null;

        if (addProfileImageSection) {
            main_personal_infor_lay.setVisibility(View.VISIBLE);
            fl_profile_pic_layout.setVisibility(View.GONE);
            fl_profile_pic_inner_layout.setVisibility(View.GONE);
            registration_demo_personal.setVisibility(View.VISIBLE);
            registration_page_linear_username.setVisibility(View.GONE);
            registration_name_clear.setVisibility(View.GONE);
            ll_registration_date.setVisibility(View.GONE);
            take_your_pic.setVisibility(View.GONE);
            ll_father_name.setVisibility(View.GONE);
            hasProfilePic = false;
            profileImageSet = false;
            fatherNameShown = false;
            fatherFocusHandled = false;
        }

        genderType = 0;
        resetNameSection();
        clearDate();
        reserved();
        resetPhotoViews();
        resetFatherNameSection();
    }

    /**
     * Returns the name section to its starting row with the main name layout and name row visible
     * and the gender choices and prefix lists hidden. Setting the text to "" fires listener, which
     * with empty text just shows both clear controls.
     */
    private void resetNameSection() {
        name_main_layout.setVisibility(View.VISIBLE);
        registration_page_textview_text_gender_male.setVisibility(View.GONE);
        registration_page_textview_text_gender_female.setVisibility(View.GONE);
        registration_page_linear_layout_add_name_prefix.setVisibility(View.GONE);
        registration_page_linear_layout_add_name__femail.setVisibility(View.GONE);
        registration_page_linear_username.setVisibility(View.GONE);
        name.setVisibility(View.VISIBLE);
        registration_page_textview_text_userName_input.setText("");
        registration_name_clear.setVisibility(View.VISIBLE);
        hideKeyboard();
    }

    private void clearDate() {
        // Clearing the date text makes isFormValid fail until a new date is picked.
        registration_date.setText("");
    }

    /**
     * Hides every photo view and drops the photo data. take_your_pic comes back only if a photo
     * step already happened, so a user who has not reached that step does not see it early.
     */
    private void resetPhotoViews() {
        iv_camera.setVisibility(View.GONE);
        fl_profile_pic_layout.setVisibility(View.GONE);
        fl_profile_pic_inner_layout.setVisibility(View.GONE);
        iv_profile_image.setVisibility(View.GONE);
        if (hasProfilePic)
            take_your_pic.setVisibility(View.VISIBLE);
        profileImageData = null;
    }

    /**
     * Hides the father prefix list and input row and clears the input. The father row is re-shown
     * only after a profile image has been set.
     */
    private void resetFatherNameSection() {
        registration_page_linear_layout_add_father_name_prefix.setVisibility(View.GONE);
        registration_page_father_linear_username.setVisibility(View.GONE);
        registration_page_textview_text_father_userName_input.setText("");
        iv_father_clear.setVisibility(View.VISIBLE);
        if (profileImageSet) ll_father_name.setVisibility(View.VISIBLE);
        hideKeyboard();
    }


    /**
     * Rebuilds the male prefix row from scratch. removeAllViews keeps repeated opens from stacking
     * duplicates. The row holds one male icon followed by one text view per malePrefixes entry,
     * all with weight 1 so they share the width equally. Each prefix tap goes to
     * onMalePrefixSelected.
     */
    private void showMalePrefixes() {
        genderType = 1;
        registration_page_linear_layout_add_name_prefix.removeAllViews();
        ImageView imagePrefix = new ImageView(getActivity());
        TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        imagePrefix.setLayoutParams(layoutParams);
        imagePrefix.setImageResource(R.drawable.male);
        imagePrefix.setBackgroundResource(R.color.white);
        imagePrefix.setPadding(0, 0, 0, 0);
        registration_page_linear_layout_add_name_prefix.addView(imagePrefix);
        registration_page_linear_layout_add_name_prefix.setVisibility(View.VISIBLE);
        registration_page_linear_layout_add_name__femail.setVisibility(View.GONE);
        registration_page_textview_text_gender_male.setVisibility(View.GONE);
        registration_page_textview_text_gender_female.setVisibility(View.GONE);

        for (String prefix : malePrefixes) {
            CustomTextView textView = new CustomTextView(getActivity());
            textView.setText(prefix);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
            TableLayout.LayoutParams layoutParams1 = new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            textView.setLayoutParams(layoutParams1);
            textView.setBackgroundResource(R.color.white);
            textView.setPadding(5, 5, 5, 5);
            registration_page_linear_layout_add_name_prefix.addView(textView);
            textView.setOnClickListener(view -> onMalePrefixSelected(view));
        }
    }

    /**
     * Puts the chosen prefix and the male icon in front of the name input and hides the prefix
     * list and the main name layout. It then focuses the input and opens the keyboard so typing
     * can start at once. The icon is nulled first so the new drawable always replaces the previous
     * gender icon.
     */
    private void onMalePrefixSelected(View v) {
        CustomTextView textView = (CustomTextView) v;
        registration_page_linear_username.setVisibility(View.VISIBLE);
        registration_page_linear_layout_add_name_prefix.setVisibility(View.GONE);
        name_main_layout.setVisibility(View.GONE);
        String name = textView.getText().toString();
        registration_page_textview_text_gender_prefix_name.setText(name);
        registration_page_textview_text_gender_prefix_gender.setImageDrawable(null);
        registration_page_textview_text_gender_prefix_gender.setImageDrawable(getResources()
                .getDrawable(R.drawable.male));
        registration_page_textview_text_userName_input.requestFocus();
        toggleSoftKeyboard(registration_page_textview_text_userName_input);
    }


    /**
     * Same flow as the male list but builds into the female container, records gender 2 and shows
     * the female icon on selection. The male container is hidden so only one list is visible.
     */
    private void showFemalePrefixes
            () {
        genderType = 2;
        registration_page_linear_layout_add_name__femail.removeAllViews();
        ImageView imagePrefix = new ImageView(getActivity());
        TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        imagePrefix.setLayoutParams(layoutParams);
        imagePrefix.setImageResource(R.drawable.female);
        imagePrefix.setBackgroundResource(R.color.white);
        imagePrefix.setPadding(0, 0, 0, 0);
        registration_page_linear_layout_add_name__femail.addView(imagePrefix);
        registration_page_textview_text_gender_male.setVisibility(View.GONE);
        registration_page_textview_text_gender_female.setVisibility(View.GONE);
        registration_page_linear_layout_add_name_prefix.setVisibility(View.GONE);
        registration_page_linear_layout_add_name__femail.setVisibility(View.VISIBLE);
        for (String prefix : femalePrefixes) {
            final CustomTextView textView = new CustomTextView(getActivity());
            textView.setText(prefix);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
            TableLayout.LayoutParams layoutParams1 = new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            textView.setLayoutParams(layoutParams1);
            textView.setBackgroundResource(R.color.white);
            textView.setPadding(5, 5, 5, 5);
            registration_page_linear_layout_add_name__femail.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomTextView textView1 = (CustomTextView) view;
                    String name = textView1.getText().toString();
                    registration_page_linear_username.setVisibility(View.VISIBLE);
                    name_main_layout.setVisibility(View.GONE);
                    registration_page_linear_layout_add_name__femail.setVisibility(View.GONE);
                    registration_page_textview_text_gender_prefix_name.setText(name);
                    registration_page_textview_text_gender_prefix_gender.setImageDrawable(null);
                    registration_page_textview_text_gender_prefix_gender.setImageDrawable(getResources()
                            .getDrawable(R.drawable.female));
                    registration_page_textview_text_userName_input.requestFocus();
                    toggleSoftKeyboard(registration_page_textview_text_userName_input);
                }
            });
        }
    }

    /**
     * Hides the father row while its prefix list is open. Selecting a prefix fills the father
     * prefix label and focuses the father input; unlike the gendered lists, no icon is set.
     */
    private void showFatherPrefixes() {
        ll_father_name.setVisibility(View.GONE);
        registration_page_linear_layout_add_father_name_prefix.removeAllViews();
        ImageView imagePrefix = new ImageView(getActivity());
        TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        imagePrefix.setLayoutParams(layoutParams);
        imagePrefix.setImageResource(R.drawable.father_name);
        imagePrefix.setBackgroundResource(R.color.white);
        imagePrefix.setPadding(0, 0, 0, 0);
        registration_page_linear_layout_add_father_name_prefix.addView(imagePrefix);
        registration_page_linear_layout_add_father_name_prefix.setVisibility(View.VISIBLE);

        for (String prefix : fatherMalePrefixes) {
            CustomTextView textView = new CustomTextView(getActivity());
            textView.setText(prefix);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
            TableLayout.LayoutParams layoutParams1 = new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            textView.setLayoutParams(layoutParams1);
            textView.setBackgroundResource(R.color.white);
            textView.setPadding(5, 5, 5, 5);
            registration_page_linear_layout_add_father_name_prefix.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomTextView textView = (CustomTextView) view;
                    String textMale = textView.getText().toString();
                    registration_page_father_linear_username.setVisibility(View.VISIBLE);
                    registration_page_linear_layout_add_father_name_prefix.setVisibility(View.GONE);
                    registration_page_textview_text_father_gender_prefix_name.setText(textMale);
                    registration_page_textview_text_father_userName_input.requestFocus();
                    toggleSoftKeyboard(registration_page_textview_text_father_userName_input);
                }
            });
        }
    }

    /**
     * Opens a themed dialog around a DatePicker limited to dates at least 12 years back. An
     * existing date is used as the starting value; otherwise the picker starts 12 years before
     * today. FOCUS_BLOCK_DESCENDANTS stops the picker's inner fields from taking focus, so dates
     * are chosen by scrolling rather than typing.
     */
    private void showDatePicker() {
        final Calendar c = Calendar.getInstance();
        Calendar c1 = Calendar.getInstance();
        AlertDialog.Builder adb;
        String name;
        if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("mm")) {
            adb = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.RegistrationAlertTheme));
        } else {
            adb = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.RegistrationAlertTheme));
        }
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.custom_date_picker, null);
        final DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.datePickerView);
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        name = registration_date.getText().toString();
        CustomTextView datepickerHeaderEnglish = dialogView.findViewById(R.id.txt_datepick_header);
        // The header is localized only for "my" and "mm"; otherwise it keeps its layout text.
        if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my")
                || AppPreferences.getInstance().getValue("lang", "")
                .equalsIgnoreCase("mm")) {
            datepickerHeaderEnglish.setText(CommonUtils.getLocalizedString(getActivity(),
                    R.string.selectdateofbirth,
                    AppPreferences.getInstance().getValue("lang", "")));

        }
        // Parses the displayed dd-MMM-yyyy text by splitting on '-' into day, month name and year.
        // The month index from AppUtils.getMonthIndex goes straight into Calendar.MONTH.
        if (name.length() > 0) {
            String[] arrOfStr = name.split("-");
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
            int dayNo, monthNo, yearNo;
            yearNo = Integer.valueOf(arrOfStr[2]);
            monthNo = AppUtils.getMonthIndex(arrOfStr[1]);
            dayNo = Integer.valueOf(arrOfStr[0]);
            c.set(Calendar.YEAR, yearNo);
            c.set(Calendar.MONTH, monthNo);
            c.set(Calendar.DAY_OF_MONTH, dayNo);
        } else
            c.add(Calendar.YEAR, -12);
        c1.add(Calendar.YEAR, -12);
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The upper bound comes from c1, not c, so a prefilled date never moves the limit.
        datePicker.setMaxDate(c1.getTimeInMillis());
        adb.setView(dialogView);
        adb.setPositiveButton("Set", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Rebuilds the chosen date from the picker and accepts it only if it is no later
                // than now minus 12 years. On success it writes dd-MMM-yyyy text with US month
                // names and reveals the take-your-picture row if no photo is stored yet. On
                // failure it leaves the text unchanged, sets the hint and shows an error toast.
                dialogView.clearFocus();
                int day, month, year;
                day = datePicker.getDayOfMonth();
                month = datePicker.getMonth();
                year = datePicker.getYear();
                Calendar calendar_ = Calendar.getInstance();
                calendar_.set(year, month, day);
                Calendar cFuture = Calendar.getInstance();
                SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                calendar_.set(Calendar.YEAR, year);
                calendar_.set(Calendar.MONTH, month);
                calendar_.set(Calendar.DAY_OF_MONTH, day);
                cFuture.add(Calendar.YEAR, -12);
                if (calendar_.getTimeInMillis() <= cFuture.getTimeInMillis()) {
                    registration_date.setText(sdf1.format(calendar_.getTime()));
                    if(profileImageData ==null){
                        take_your_pic.setVisibility(View.VISIBLE);
                    }
                      if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my")) {
                        callbacks.applyLanguage("my");
                    }
                } else {
                    if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my")) {
                        callbacks.applyLanguage("my");
                    }
                    registration_date.setHint(getResources().getString(R.string.dob_text));
                    showToast(getActivity(), getResources().getString(R.string.dob_error));
                }
            }
        });
        adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialoginterface, int which) {
                dialoginterface.dismiss();
                if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my")) {
                    callbacks.applyLanguage("my");
                }
            }
        });
        adb.setOnCancelListener(dialog -> {
            dialog.dismiss();
            if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my")) {
                callbacks.applyLanguage("my");
            }
        });

        adb.show();
    }

    private void reserved() {
    }

    //*****************************************************TextWatcher*****************************************************//
    @OnTextChanged({R.id.registration_page_textview_text_userName_input,
            R.id.registration_page_textview_text_father_userName_input})
    public void listener(CharSequence s) {
        if (s.hashCode() == registration_page_textview_text_userName_input.getText().hashCode()) {
            String userName = registration_page_textview_text_userName_input.getText().toString();
            if (!registration_page_textview_text_userName_input.getText().toString().isEmpty()) {
                if (userName.startsWith(" ")) {
                    registration_page_textview_text_userName_input.setText(userName.trim());
                    registration_page_textview_text_userName_input.setSelection(registration_page_textview_text_userName_input.getText().length());
                    return;
                } else if (userName.contains("  ")) {
                    registration_page_textview_text_userName_input.setText(userName.replace("  ", " "));
                    registration_page_textview_text_userName_input.setSelection(registration_page_textview_text_userName_input.getText().length());
                    return;
                } else {
                    // At 3 characters the date row appears. While fatherNameShown is false,
                    // ll_father_name is also passed to callbacks.scrollTo with 0 and 100. This
                    // runs on every change at that length, not only the first.
                    if (userName.length() >= 3) {
                        ll_registration_date.setVisibility(View.VISIBLE);
                        if (!fatherNameShown) {
                            callbacks.scrollTo(0, 100, ll_father_name);
                        }
                    }
                }
            }
            registration_name_clear.setVisibility(View.VISIBLE);
        }
        if (s.hashCode() == registration_page_textview_text_father_userName_input.getText().hashCode()) {
            String fatherName = registration_page_textview_text_father_userName_input.getText().toString();
            if (!registration_page_textview_text_father_userName_input.getText().toString().isEmpty()) {
                if (fatherName.startsWith(" ")) {
                    registration_page_textview_text_father_userName_input.setText(fatherName.trim());
                    registration_page_textview_text_father_userName_input.setSelection(registration_page_textview_text_father_userName_input.getText().length());
                    return;
                } else if (fatherName.contains("  ")) {
                    registration_page_textview_text_father_userName_input.setText(fatherName.replace("  ", " "));
                    registration_page_textview_text_father_userName_input.setSelection(registration_page_textview_text_father_userName_input.getText().length());
                    return;
                } else {
                    // At 3 characters the checked account id goes to callbacks.writeInt on every
                    // change. ll_registration_date goes to callbacks.scrollTo with 0 and 300
                    // only the first time, since fatherNameShown is set right after.
                    if (fatherName.length() >= 3) {
                        int retailerAccType = account_type.getCheckedRadioButtonId();
                        callbacks.writeInt(retailerAccType);
                        if (!fatherNameShown) {
                            callbacks.scrollTo(0, 300, ll_registration_date);
                        }
                        fatherNameShown = true;
                    }
                }
            }
        }
        iv_father_clear.setVisibility(View.VISIBLE);
    }

    /**
     * Copies the form into SessionInfo setters as named. The international mobile number goes to
     * lastLogin, and code is 1 for personal and 0 otherwise. The country code goes to userName and
     * the account code to locale. The "prefix,name" pair goes to expiry, for example prefix "P"
     * and name "Name" give "P,Name". The father's "prefix,name" goes to refreshToken and is always
     * set, so empty fields give ",". The date text goes to deviceId. rememberMe and expiry stay
     * unset when genderType is 0, and region stays unset without a photo.
     */
    public SessionInfo buildRegistrationData() {
        SessionInfo dto = new SessionInfo();
        dto.setLastLogin(PhoneNumberFormatter.getInstance().toInternationalNumber(registration_page_edittext_mobileNo.getText().toString()));
        dto.setCode(account_type.getCheckedRadioButtonId() == R.id.personal_account ? 1 : 0);
        dto.setToken(AppPreferences.getInstance().getToken());
        dto.setUserName(AppPreferences.getInstance().getValue("COUNTRY_CODE", ""));
        if (genderType == 1)
            dto.setRememberMe(true);
        else if (genderType == 2)
            dto.setRememberMe(false);
        if (account_type.getCheckedRadioButtonId() == R.id.personal_account)
            dto.setLocale(AppConstants2.SubscriberCode);
        else if (account_type.getCheckedRadioButtonId() == R.id.business_account)
            dto.setLocale(AppConstants2.MerchantCode);
        else if (account_type.getCheckedRadioButtonId() == R.id.agent_account)
            dto.setLocale(AppConstants2.AgentType);
        if (genderType == 1)
            dto.setExpiry(registration_page_textview_text_gender_prefix_name.getText().toString() + "," + registration_page_textview_text_userName_input.getText().toString());
        else if (genderType == 2)
            dto.setExpiry(registration_page_textview_text_gender_prefix_name.getText().toString() + "," + registration_page_textview_text_userName_input.getText().toString());
        dto.setRefreshToken(registration_page_textview_text_father_gender_prefix_name.getText().toString() + "," + registration_page_textview_text_father_userName_input.getText().toString());
        dto.setDeviceId(registration_date.getText().toString());

        if (profileImageData != null) {
            dto.setRegion(profileImageData.getTags().get(0));
        }

        return dto;
    }

    /**
     * Collects one line per failed check in the same order as isFormValid; an empty string means
     * every check passed. An empty name fails both the empty and the shorter-than-3 checks, so it
     * produces two lines, and the father name behaves the same way.
     */
    public String getValidationErrors() {
        String errorMessage = "";
        if (account_type.getCheckedRadioButtonId() == -1) {
            errorMessage += getResources().getString(R.string.business_type) + "\n";
        }
        if (registration_page_textview_text_userName_input.getText().toString().isEmpty()) {
            errorMessage += getResources().getString(R.string.error_user_name) + "\n";
        }
        if (registration_page_textview_text_userName_input.getText().toString().length() < 3) {
            errorMessage += getResources().getString(R.string.error_user_name_more) + "\n";
        }
        if (registration_date.getText().toString().isEmpty()) {
            errorMessage += getResources().getString(R.string.error_dob) + "\n";
        }
        if (profileImageData == null) {
            errorMessage += getResources().getString(R.string.error_profile_image) + "\n";
        }
        if (registration_page_textview_text_father_userName_input.getText().toString().isEmpty()) {
            errorMessage += getResources().getString(R.string.error_father_name) + "\n";
        }
        if (registration_page_textview_text_father_userName_input.getText().toString().length() < 3) {
            errorMessage += getResources().getString(R.string.error_father_name_more) + "\n";
        }

        return errorMessage;
    }

    /**
     * Returns false at the first failing check: account type, name presence, name length of at
     * least 3, date, photo, then the father name's presence and length. It agrees with
     * getValidationErrors returning an empty string.
     */
    public boolean isFormValid() {
        String strErr = getResources().getString(R.string.pls_enter_your) + " ";
        if (account_type.getCheckedRadioButtonId() == -1) {
            return false;
        }
        if (registration_page_textview_text_userName_input.getText().toString().isEmpty()) {
            return false;
        }
        if (registration_page_textview_text_userName_input.getText().toString().length() < 3) {
            return false;
        }

        if (registration_date.getText().toString().isEmpty()) {
            return false;
        }

        if (profileImageData == null) {
            return false;
        }

        if (registration_page_textview_text_father_userName_input.getText().toString().isEmpty()) {
            return false;
        }
        if (registration_page_textview_text_father_userName_input.getText().toString().length() < 3) {
            return false;
        }
        return true;
    }

    public <T> void acceptTarget(T result) {
        if (result != null) {
            Target targetListDto = (Target) result;
        }
    }

    // ==========Profile pic and face detection

    private Bitmap profileBitmap = null;

    @Override
    public void save(byte[] data, Bitmap loadedBitmap) {
    }

    /**
     * Counts photos rejected for having zero faces or more than one. Once it exceeds 1, that is
     * after two rejections, save accepts the next bitmap without looking at the face count.
     */
    private int faceDetectionAttempts = 0;

    @Override
    public void save(File savedFile, Bitmap loadedBitmap) {
        Frame imageFrame = new Frame.Builder()
                .setBitmap(loadedBitmap)
                .build();
        if (faceDetector != null) {
            SparseArray faces = faceDetector.detect(imageFrame);
            Log.d(getTag(), faces.size() + " faces detected");
            if (faceDetectionAttempts > 1) {
                setProfileBitmap(loadedBitmap);
            } else if (faces.size() == 0) {
                showMessage(getString(R.string.no_face_detected_more));
                faceDetectionAttempts++;
            } else if (faces.size() > 1) {
                showMessage(getString(R.string.more_face));
                faceDetectionAttempts++;
            } else {
                setProfileBitmap(loadedBitmap);
            }
        } else {
            setProfileBitmap(loadedBitmap);
        }

    }

    /**
     * Accepting a photo makes the profile image, father-name row and camera icon visible and sets
     * profileImageSet. This happens even for a null bitmap. A non-null bitmap is compressed to
     * JPEG at quality 100 and Base64-encoded with DEFAULT flags, which insert line breaks, into
     * the single tags entry that buildRegistrationData later sends as region.
     */
    private void setProfileBitmap(Bitmap loadedBitmap) {
        profileBitmap = loadedBitmap;

        iv_profile_image.setVisibility(View.VISIBLE);
        ll_father_name.setVisibility(View.VISIBLE);
        profileImageSet = true;

        if (loadedBitmap != null) {
            iv_profile_image.setImageBitmap(profileBitmap);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            loadedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] ppByteArray = baos.toByteArray();
            profileImageData = new TransactionDetails2();
            ArrayList<String> tags = new ArrayList<>();
            tags.add(Base64.encodeToString(ppByteArray, Base64.DEFAULT));
            profileImageData.setTags(tags);
        } else {
            profileImageData = null;
        }

        iv_camera.setVisibility(View.VISIBLE);
    }

    public Bitmap getProfileBitmap() {
        return profileBitmap;
    }

    @Override
    public void onDone() {
        profileImageData = null;
    }

    /**
     * Shows a non-cancelable message dialog, so the OK button is the only way out. That button
     * discards the photo data and shows the camera icon so another photo can be taken.
     * requestWindowFeature is called before setContentView because window features cannot be
     * requested after content is added.
     */
    public void showMessage(String message) {
        if (getActivity() == null) return;
        final Dialog dialog = new Dialog(getActivity());
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.show_message_change_pwd);

            ImageView icon = (ImageView) dialog.findViewById(R.id.alert);
            icon.setImageResource(R.drawable.flat_icon_new_user);

            CustomTextView text = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
            CustomButton dialogButton = (CustomButton) dialog.findViewById(R.id.tv_ok);
            CustomTextView dialogTitle = (CustomTextView) dialog.findViewById(R.id.tv_title);
            dialogTitle.setVisibility(View.GONE);

            // Configure dialog
            text.setText(message);
            text.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);
            dialog.setCancelable(false);
            dialogButton.setOnClickListener(view -> {

                profileImageData = null;
                dialog.dismiss();
                iv_camera.setVisibility(View.VISIBLE);
            });
            dialog.show();
        }
    }
}
