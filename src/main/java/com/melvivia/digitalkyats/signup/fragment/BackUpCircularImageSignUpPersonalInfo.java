/*
 * Drives a registration form for personal details. The user picks an account type, then a gender
 * and a name prefix, types a name, picks a date of birth at least 12 years back, takes a face
 * photo and then enters a father's name. ButterKnife injects the views in onCreateView.
 * onClickDemo, onRadioButtonClicked and listener react to input by showing and hiding rows, so
 * each section appears once the one before it has been filled. Captured pictures reach save, pass
 * through a FaceDetector and are kept Base64-encoded in photoUpload. The flags picTaken,
 * faceCaptured and fatherNameEntered carry progress between handlers, and the host activity, cast
 * to ValueWriter, receives the account choice, language switches and scroll requests.
 */
package com.melvivia.digitalkyats.signup.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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

import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.snackbar.Snackbar;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.signup.BaseFragment;
import com.melvivia.digitalkyats.utils.circularCamera.CircularCameraLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import androidx.appcompat.view.ContextThemeWrapper;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.FaceDetector;
import garteto.ValueWriter;
import garteto.AppUtils2;
import garteto.CommonUtils;
import garteto.TransactionDetails2;
import garteto.AppPreferences;
import garteto.AppUtils;
import garteto.BitmapSaveCallback;
import androidx.core.app.ActivityCompat;

/**
 * Implements BitmapSaveCallback so that iv_profile_image, once setupViews registers this fragment
 * with it, can hand captured pictures to save and call onDone.
 */
public class BackUpCircularImageSignUpPersonalInfo extends BaseFragment implements BitmapSaveCallback {

    View rootView;
    @Bind(R.id.fl_profile_pic_layout)
    FrameLayout fl_profile_pic_layout;
    @Bind(R.id.fl_profile_pic_inner_layout)
    FrameLayout fl_profile_pic_inner_layout;
    @Bind(R.id.iv_profile_image)
    CircularCameraLayout iv_profile_image;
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
    AppCompatRadioButton business_account;
    @Bind(R.id.personal_account)
    AppCompatRadioButton personal_account;
    @Bind(R.id.main_personal_info_lay)
    LinearLayout main_personal_infor_lay;
    @Bind(R.id.registration_demo_personal)
    ImageView registration_demo_personal;

    @Bind(R.id.registration_page_textview_text_gender_male)
    TextView registration_page_textview_text_gender_male;
    @Bind(R.id.registration_page_textview_text_gender_female)
    TextView registration_page_textview_text_gender_female;
    @Bind(R.id.registration_page_linear_layout_add_name_prefix)
    LinearLayout registration_page_linear_layout_add_name_prefix;
    @Bind(R.id.name_main_layout)
    LinearLayout name_main_layout;
    @Bind(R.id.registration_page_textview_text_gender_prefix_gender)
    ImageView registration_page_textview_text_gender_prefix_gender;
    @Bind(R.id.registration_page_textview_text_gender_prefix_name)
    TextView registration_page_textview_text_gender_prefix_name;
    @Bind(R.id.registration_page_textview_text_userName_input)
    EditText registration_page_textview_text_userName_input;
    @Bind(R.id.registration_name_clear)
    TextView registration_name_clear;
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
    TextView registration_date;

    @Bind(R.id.ll_father_name)
    LinearLayout ll_father_name;
    @Bind(R.id.registration_page_linear_layout_add_father_name_prefix)
    LinearLayout registration_page_linear_layout_add_father_name_prefix;
    @Bind(R.id.registration_page_father_linear_username)
    LinearLayout registration_page_father_linear_username;
    @Bind(R.id.registration_page_textview_text_father_gender_prefix_name)
    TextView registration_page_textview_text_father_gender_prefix_name;
    @Bind(R.id.registration_page_textview_text_father_userName_input)
    EditText registration_page_textview_text_father_userName_input;
    @Bind(R.id.iv_father_clear)
    TextView iv_father_clear;

    /**
     * Host activity, cast in onAttach; it receives account type flags, language switches and
     * scroll requests.
     */
    ValueWriter callback;
    /**
     * Built in onViewCreated and released in onDestroyView; save runs detection with it on every
     * captured picture.
     */
    private FaceDetector faceDetector;

    /**
     * Prefix label lists loaded from string-array resources in initFromPreferences; each entry
     * becomes one tappable label in the matching prefix row.
     */
    private String[] malePrefixes, femalePrefixes, fatherMalePrefixes;
    private int genderType = 0; //0 -initial 1 -male 2 -female
    /**
     * Only faceCaptured has an initializer, but as boolean fields all four start false.
     * personalSelected and businessSelected stop repeat clicks on the account type already chosen.
     * picTaken and faceCaptured decide whether hideProfilePicture and resetFatherName show the
     * photo prompt and the father row again.
     */
    private boolean personalSelected,businessSelected, picTaken, faceCaptured = false;
    /**
     * Request code passed with the camera permission request.
     */
    private int cameraRequestCode = 0;
    private int maxFaces = 1;
    private int pendingState = 0;
    /**
     * Holds the encoded photo once processBitmap accepts a capture. While it is null, a valid date
     * makes the date picker offer take_your_pic.
     */
    private TransactionDetails2 photoUpload;
    /**
     * Set once the father name reaches three characters, which stops further automatic scrolls to
     * the father and date rows; only resetForm(true) sets it back to false.
     */
    private boolean fatherNameEntered;
    /**
     * elapsedRealtime of the last iv_camera tap that was accepted, for the one-second debounce in
     * onClickDemo.
     */
    private long lastClickTime = 0;
    /**
     * Counts captures rejected for having no face or more than one. It is only ever incremented,
     * so resetForm does not clear it.
     */
    private int faceDetectionFailures = 0;

    /**
     * The cast means the host activity must implement ValueWriter; otherwise attaching throws
     * ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = (ValueWriter) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.signup_personal_info, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * setupViews runs first because it registers the camera callback and sets the starting
     * visibility of the bound views. initFromPreferences then fills the phone fields and loads the
     * prefix arrays, and its filter call on the name input comes after the one in setupViews.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
        initFaceDetector();
        initFromPreferences();
    }

    /**
     * Tracking is off and only the most prominent face is sought, so each detect call in save
     * judges one still picture on its own.
     */
    private void initFaceDetector() {
        faceDetector = new FaceDetector.Builder(getActivity()).setClassificationType(1).setTrackingEnabled(false).setProminentFaceOnly(true).setMode(maxFaces).build();

    }

    /**
     * Frees the detector; initFaceDetector builds a new one the next time the view is created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        faceDetector.release();
    }

    /**
     * Fills the read-only phone section from stored preferences: the flag image, the country code
     * wrapped in parentheses, the stored number in a disabled field, and the operator name derived
     * from that same number.
     */
    private void initFromPreferences() {
        // A stored value of -1 leaves the flag image from the layout unchanged.
        if (AppPreferences.getInstance().getValue("FLAG_ID_LOGIN", 0) != -1)
            img_tv_country_code.setImageResource(AppPreferences.getInstance().getValue("FLAG_ID_LOGIN", 0));
        tv_country_code.setText("("+AppPreferences.getInstance().getValue("COUNTRY_CODE", "")+")");
        registration_page_edittext_mobileNo.setEnabled(false);
        registration_page_edittext_mobileNo.setText(AppPreferences.getInstance().getValue("MOBILENO_CC", ""));
        // ** setting up number operator
        registration_page_textview_telco.setText(AppUtils2.getMobileOperatorName(AppPreferences.getInstance().getValue("MOBILENO_CC", "")));
        CommonUtils.setRestrictedFiltersBasic(registration_page_textview_text_userName_input, 40);
        // These arrays must be loaded before any gender or father prefix row is opened, because
        // the show...Prefixes methods iterate them.
        malePrefixes = getResources().getStringArray(R.array.male_prefix);
        femalePrefixes = getResources().getStringArray(R.array.female_prefix);
        fatherMalePrefixes = getResources().getStringArray(R.array.father_male_prefix);
    }

    /**
     * Puts the form into its first state. The personal section, profile frames, camera button,
     * name input row, date row, photo prompt and father row are hidden, and the demo image is
     * shown. Registering this fragment with iv_profile_image is what routes captured pictures to
     * save.
     */
    private void setupViews(View view) {
        rootView = view;
        iv_profile_image.setCircularCameraCallBacks(this);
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
        CommonUtils.setRestrictedFiltersWithHyphen(registration_page_textview_text_userName_input, 40);
        CommonUtils.setRestrictedFiltersWithHyphen(registration_page_textview_text_father_userName_input, 40);
    }

    /**
     * One handler for every clickable row of the form, chosen by view id. Most cases only show or
     * hide rows; iv_camera and take_your_pic open the camera, and ll_registration_date opens the
     * date picker.
     */
    @OnClick({R.id.registration_page_textview_text_gender_female,
            R.id.registration_page_textview_text_gender_male,
            R.id.name,
            R.id.registration_page_clear,
            R.id.registration_name_clear,
            R.id.ll_registration_date,
            R.id.take_your_pic,
            R.id.ll_father_name,
            R.id.iv_father_clear,
            R.id.registration_demo_personal,
            R.id.iv_camera,
            R.id.ll_demo_img,
            R.id.iv_profile_image
    })

    void onClickDemo(View view) {

        switch (view.getId()) {

            case R.id.ll_demo_img:
                // The language preference defaults to "my" here, so with no stored value the "my"
                // demo image is chosen.
                if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("my"))
                    showPreRegistrationDialog(getResources().getString(R.string.demo_register), "fullDemo", "https://files.example/req-documents/full-demo-my.jpg");
                else
                    showPreRegistrationDialog(getResources().getString(R.string.demo_register), "fullDemo", "https://files.example/req-documents/full-demo-en.jpg");
                break;

            case R.id.iv_camera:

                // Taps less than 1000 ms apart are ignored. A tap 600 ms after the last accepted
                // one returns without updating lastClickTime, so the next tap is still measured
                // from the accepted one.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                openCamera();
                break;


            case R.id.registration_demo_personal:
                // Any state other than personal being checked, including no choice yet, shows the
                // business demo image.
                if (account_type.getCheckedRadioButtonId() == R.id.personal_account) {
                    if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("my")) {
                        showPreRegistrationDialog(getResources().getString(R.string.demo_personal), "personalDemo", "https://files.example/req-documents/personal-demo-my.jpg");
                    } else
                        showPreRegistrationDialog(getResources().getString(R.string.demo_personal), "personalDemo", "https://files.example/req-documents/personal-demo-en.jpg");
                } else {
                    if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("my")) {
                        showPreRegistrationDialog(getResources().getString(R.string.demo_personal), "personalDemo", "https://files.example/req-documents/business-demo-my.jpg");
                    } else
                        showPreRegistrationDialog(getResources().getString(R.string.demo_personal), "personalDemo", "https://files.example/req-documents/business-demo-en.jpg");
                }

                break;
            case R.id.registration_name_clear:
                showNameInput();
                break;
            // Passing false keeps picTaken, faceCaptured and fatherNameEntered, so the photo
            // prompt and father row come back if they had been reached.
            case R.id.registration_page_clear:
                resetForm(false);
                break;
            case R.id.ll_registration_date:
                // Here the preference has no default, so the switch to "en" happens only when "my"
                // is stored. Every exit from the date dialog switches back under the same check.
                if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my")) {
                    callback.applyLanguage("en");
                }

                registration_page_textview_text_userName_input.clearFocus();
                showDatePicker();
                break;
            case R.id.registration_page_textview_text_gender_male:
                showMalePrefixes();
                break;
            case R.id.registration_page_textview_text_gender_female:
                showFemalePrefixes();
                break;

            case R.id.ll_father_name:
                showFatherPrefixes();
                break;
            case R.id.iv_father_clear:
                resetFatherName();
                break;

            // Tapping the collapsed name row replaces it with the two gender labels.
            case R.id.name:
                registration_page_textview_text_gender_male.setVisibility(View.VISIBLE);
                registration_page_textview_text_gender_female.setVisibility(View.VISIBLE);
                name.setVisibility(View.GONE);
                break;
            // picTaken is set after the camera is opened. From then on hideProfilePicture shows
            // take_your_pic again instead of leaving it hidden.
            case R.id.take_your_pic:
                fl_profile_pic_layout.setVisibility(View.VISIBLE);
                fl_profile_pic_inner_layout.setVisibility(View.VISIBLE);
                iv_profile_image.setVisibility(View.VISIBLE);
                take_your_pic.setVisibility(View.GONE);
                openCamera();
                picTaken = true;
                callback.writeTripleFlag(0, 0, take_your_pic , true);
                break;
        }
    }

    /**
     * Returns the form to an earlier state. With true, the personal section is shown again and the
     * progress flags are cleared; with false, only the content is cleared. The shared steps after
     * the branch read picTaken and faceCaptured, so they must run after the flags are reset. With
     * true, take_your_pic and the father row therefore stay hidden. With false, they reappear if a
     * photo was taken or a face captured.
     */
    public void resetForm(boolean isBusinessSelected){
        photoUpload = null;
        if(isBusinessSelected) {
            main_personal_infor_lay.setVisibility(View.VISIBLE);
            fl_profile_pic_layout.setVisibility(View.GONE);
            fl_profile_pic_inner_layout.setVisibility(View.GONE);
            registration_demo_personal.setVisibility(View.VISIBLE);
            registration_page_linear_username.setVisibility(View.GONE);
            registration_name_clear.setVisibility(View.GONE);
            ll_registration_date.setVisibility(View.GONE);
            take_your_pic.setVisibility(View.GONE);
            ll_father_name.setVisibility(View.GONE);
            picTaken = false;
            faceCaptured = false;
            fatherNameEntered = false;
        }

        genderType = 0;
        showNameInput();
        clearRegistrationDate();
            resetProfileImage();
            hideProfilePicture();
            resetFatherName();

    }

    /**
     * Brings the name section back to the gender choice: the collapsed name row and the clear
     * label are shown, and the gender labels, both prefix rows and the input row are hidden.
     * setText("") fires the TextWatcher, so listener runs with empty text.
     */
    private void showNameInput(){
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
    private void clearRegistrationDate(){
        registration_date.setText("");
    }
    private void resetProfileImage(){
        iv_profile_image.resetImage();
    }
    /**
     * Hides the photo frames and drops any kept photo. take_your_pic is shown again only if a
     * photo was started earlier, so the user can retake it.
     */
    private void hideProfilePicture(){
        iv_camera.setVisibility(View.GONE);
        fl_profile_pic_layout.setVisibility(View.GONE);
        fl_profile_pic_inner_layout.setVisibility(View.GONE);
        iv_profile_image.setVisibility(View.GONE);
        if(picTaken)
            take_your_pic.setVisibility(View.VISIBLE);
        photoUpload = null;
    }
    /**
     * Clears the father name and hides its prefix and input rows. The father row itself is shown
     * again only after a face was captured, matching when processBitmap first reveals it.
     */
    private void resetFatherName(){
        registration_page_linear_layout_add_father_name_prefix.setVisibility(View.GONE);
        registration_page_father_linear_username.setVisibility(View.GONE);
        registration_page_textview_text_father_userName_input.setText("");
        iv_father_clear.setVisibility(View.VISIBLE);
        if(faceCaptured)
            ll_father_name.setVisibility(View.VISIBLE);
        hideKeyboard();
    }




    /**
     * Each branch acts only on a change of account type; a second click on the button already
     * chosen does nothing. writeIntFlag gets true for personal and false for business, and either
     * choice reveals the personal section.
     */
    @OnClick({R.id.business_account, R.id.personal_account})
    public void onRadioButtonClicked(RadioButton radioButton) {

        switch (radioButton.getId()) {
            case R.id.business_account:
                if (!businessSelected){
                    callback.writeIntFlag(radioButton.getId(), false);
                     main_personal_infor_lay.setVisibility(View.VISIBLE);
                     personalSelected = false;
                     businessSelected = true;
                }
                break;
            case R.id.personal_account:
                if (!personalSelected)          {
                    callback.writeIntFlag(radioButton.getId(), true);
                    main_personal_infor_lay.setVisibility(View.VISIBLE);
                    personalSelected = true;
                    businessSelected = false;
                }

                break;
        }

    }


    /**
     * Rebuilds the male prefix row on every call; removeAllViews stops the icon and labels from
     * piling up on repeated taps. The row holds a male icon followed by one label per malePrefixes
     * entry, each with weight 1.0 so they share the width. Tapping a label copies its text and the
     * male icon next to the name input, shows that input row, hides the name and prefix rows, and
     * moves focus and the keyboard to the input.
     */
    private void showMalePrefixes() {
        // genderType is set as soon as the list opens, before any prefix is picked.
        genderType = 1;
        registration_page_linear_layout_add_name_prefix.removeAllViews();
        ImageView tv = new ImageView(getActivity());
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        tv.setLayoutParams(params);
        tv.setImageResource(R.drawable.male);
        tv.setBackgroundResource(R.color.white);
        tv.setPadding(0,0,0,0);
        registration_page_linear_layout_add_name_prefix.addView(tv);
        registration_page_linear_layout_add_name_prefix.setVisibility(View.VISIBLE);
        registration_page_linear_layout_add_name__femail.setVisibility(View.GONE);
        registration_page_textview_text_gender_male.setVisibility(View.GONE);
        registration_page_textview_text_gender_female.setVisibility(View.GONE);
        for (String anArray : malePrefixes) {
            final CustomTextView rowTextView = new CustomTextView(getActivity());

            rowTextView.setText(anArray);
            rowTextView.setTextSize(18);
            rowTextView.setGravity(Gravity.CENTER);
            TableLayout.LayoutParams params2 = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            rowTextView.setLayoutParams(params2);
            rowTextView.setBackgroundResource(R.color.white);
            rowTextView.setPadding(5, 5, 5, 5);
            registration_page_linear_layout_add_name_prefix.addView(rowTextView);
            rowTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    registration_page_linear_username.setVisibility(View.VISIBLE);
                    registration_page_linear_layout_add_name_prefix.setVisibility(View.GONE);
                    name_main_layout.setVisibility(View.GONE);
                    registration_page_textview_text_gender_prefix_name.setText(rowTextView.getText().toString());
                    registration_page_textview_text_gender_prefix_gender.setImageDrawable(null);
                    registration_page_textview_text_gender_prefix_gender.setImageDrawable(getResources().getDrawable(R.drawable.male));
                    registration_page_textview_text_userName_input.requestFocus();
                    toggleSoftKeyboard(registration_page_textview_text_userName_input);
                }
            });
        }
    }

    /**
     * Works like showMalePrefixes but uses the female icon, femalePrefixes and a row of its own.
     * Each of the two methods hides the other's row.
     */
    private void showFemalePrefixes() {
        genderType = 2;
        registration_page_linear_layout_add_name__femail.removeAllViews();
        ImageView tv = new ImageView(getActivity());
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        tv.setLayoutParams(params);
        tv.setImageResource(R.drawable.female);
        tv.setBackgroundResource(R.color.white);
        tv.setPadding(0,0,0,0);
        registration_page_linear_layout_add_name__femail.addView(tv);
        registration_page_textview_text_gender_male.setVisibility(View.GONE);
        registration_page_textview_text_gender_female.setVisibility(View.GONE);
        registration_page_linear_layout_add_name_prefix.setVisibility(View.GONE);
        registration_page_linear_layout_add_name__femail.setVisibility(View.VISIBLE);
        for (String anArray : femalePrefixes) {
            final CustomTextView rowTextView = new CustomTextView(getActivity());

            rowTextView.setText(anArray);
            rowTextView.setTextSize(18);
            rowTextView.setGravity(Gravity.CENTER);
            TableLayout.LayoutParams params2 = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            rowTextView.setLayoutParams(params2);
            rowTextView.setBackgroundResource(R.color.white);
            rowTextView.setPadding(5, 5, 5, 5);
            registration_page_linear_layout_add_name__femail.addView(rowTextView);
            rowTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    registration_page_linear_username.setVisibility(View.VISIBLE);
                    name_main_layout.setVisibility(View.GONE);
                    registration_page_linear_layout_add_name__femail.setVisibility(View.GONE);
                    registration_page_textview_text_gender_prefix_name.setText(rowTextView.getText().toString());

                    registration_page_textview_text_gender_prefix_gender.setImageDrawable(null);
                    registration_page_textview_text_gender_prefix_gender.setImageDrawable(getResources().getDrawable(R.drawable.female));
                    registration_page_textview_text_userName_input.requestFocus();
                    toggleSoftKeyboard(registration_page_textview_text_userName_input);
                }
            });
        }
    }

    /**
     * Builds the father prefix row like the gender rows, but genderType is left unchanged. A
     * chosen prefix only sets the father prefix label; no icon is copied next to the father input.
     */
    private void showFatherPrefixes() {

        registration_page_linear_layout_add_father_name_prefix.removeAllViews();
        ImageView tv = new ImageView(getActivity());
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        tv.setLayoutParams(params);
        tv.setImageResource(R.drawable.father_name);
        tv.setBackgroundResource(R.color.white);
        tv.setPadding(0,0,0,0);
        registration_page_linear_layout_add_father_name_prefix.addView(tv);
        registration_page_linear_layout_add_father_name_prefix.setVisibility(View.VISIBLE);
        for (String anArray : fatherMalePrefixes) {
            final CustomTextView rowTextView = new CustomTextView(getActivity());

            rowTextView.setText(anArray);
            rowTextView.setTextSize(18);
            rowTextView.setGravity(Gravity.CENTER);
            TableLayout.LayoutParams params2 = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            rowTextView.setLayoutParams(params2);
            rowTextView.setBackgroundResource(R.color.white);
            rowTextView.setPadding(5, 5, 5, 5);
            registration_page_linear_layout_add_father_name_prefix.addView(rowTextView);
            rowTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    registration_page_father_linear_username.setVisibility(View.VISIBLE);
                    registration_page_linear_layout_add_father_name_prefix.setVisibility(View.GONE);

                    registration_page_textview_text_father_gender_prefix_name.setText(rowTextView.getText().toString());
                    registration_page_textview_text_father_userName_input.requestFocus();
                    toggleSoftKeyboard(registration_page_textview_text_father_userName_input);
                }
            });
        }
    }

    /**
     * Opens a date dialog limited to dates at least 12 years before today. If registration_date
     * already holds text, that dd-MMM-yyyy value is split on "-" into day, month abbreviation and
     * year to preset the picker, and AppUtils.getMonthIndex turns the abbreviation into the
     * Calendar month. With no text, the picker starts 12 years back.
     */
    private void showDatePicker() {
        final Calendar cal;
        final Calendar currentCal;
        cal = Calendar.getInstance();
        currentCal = Calendar.getInstance();
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.RegistrationAlertTheme));

        final DatePicker datePicker;
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") final View dialogView = layoutInflater.inflate(R.layout.custom_date_picker, null);
        datePicker = (DatePicker) dialogView.findViewById(R.id.datePickerView);
        // Blocking descendant focus keeps the picker's inner fields from taking focus.
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

        String date = registration_date.getText().toString();
        if (date.length() > 0) {
            String[] dateArray = date.split("-");

            SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
            int year = Integer.valueOf(dateArray[2]);
            int month = AppUtils.getMonthIndex(dateArray[1]);
            int day = Integer.valueOf(dateArray[0]);

            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, month);
            cal.set(Calendar.DATE, day);
        } else {
            cal.add(Calendar.YEAR, -12);
        }

        // With setMaxDate, today minus 12 years becomes the latest date that can be picked.
        currentCal.add(Calendar.YEAR, -12);
        datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
        datePicker.setMaxDate(currentCal.getTimeInMillis());
        builder.setView(dialogView);

        String set = getResources().getString(R.string.set);
        String cancel = getResources().getString(R.string.cancel_text);

        builder.setPositiveButton(set, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialogView.clearFocus();
                final int day = datePicker.getDayOfMonth();
                final int month = datePicker.getMonth();
                final int year = datePicker.getYear();
                final Calendar toCalendar = Calendar.getInstance();
                toCalendar.set(year, month, day);

                final Calendar currentCalendar = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                toCalendar.set(Calendar.YEAR, year);
                toCalendar.set(Calendar.MONTH, month);
                toCalendar.set(Calendar.DATE, day);
                currentCalendar.add(Calendar.YEAR, -12);

                // The choice is checked again against today minus 12 years. Both calendars keep
                // the current time of day, and toCalendar is created before currentCalendar, so
                // picking exactly the limit date passes.
                if (toCalendar.getTimeInMillis() <= currentCalendar.getTimeInMillis()) {
                    registration_date.setText(df.format(toCalendar.getTime()));
                    // take_your_pic is offered only while no photo is held.
                    if (photoUpload == null) {
                        take_your_pic.setVisibility(View.VISIBLE);
                    }
                    if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my")) {
                        callback.applyLanguage("my");
                    }
                } else {
                    if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my")) {
                        callback.applyLanguage("my");
                    }
                    // On rejection, any date already shown stays; only the hint is reset.
                    registration_date.setHint(getResources().getString(R.string.dob_text));
                    showToast(getActivity(), getResources().getString(R.string.dob_error));

                }
            }
        });
        // Cancel and back-press dismissals restore the "my" language, just as the Set button does.
        builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my")) {
                    callback.applyLanguage("my");
                }
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my")) {
                    callback.applyLanguage("my");
                }
            }
        });
        builder.show();
    }

    /**
     * Called by the TextWatchers of both name inputs. It tells them apart by comparing the changed
     * text's hashCode with each input's current text hashCode. It then cleans that input: a
     * leading space is trimmed, and runs of two or more spaces collapse to one, with the cursor
     * moved to the end. That setText fires the watcher again, so the method returns early and the
     * cleaned text is handled on the second call.
     */
    @SuppressWarnings("unused")
    @OnTextChanged
    public void listener(CharSequence c) {

        if (c.hashCode() == registration_page_textview_text_userName_input.getText().hashCode()) {
            String data = registration_page_textview_text_userName_input.getText().toString();
            if (!registration_page_textview_text_userName_input.getText().toString().isEmpty()) {
                // For example " ab" becomes "ab"; trim also drops trailing spaces.
                if (data.startsWith(" ")) {
                    registration_page_textview_text_userName_input.setText(data.trim());
                    registration_page_textview_text_userName_input.setSelection(registration_page_textview_text_userName_input.getText().length());
                    return;
                }

                // For example "ab  cd" becomes "ab cd".
                if (data.contains("  ")) {
                    registration_page_textview_text_userName_input.setText(data.replaceAll(" {2,}", " ").trim());
                    registration_page_textview_text_userName_input.setSelection(registration_page_textview_text_userName_input.getText().length());
                    return;
                }

                // Three characters, e.g. "abc", reveal the date row. Until the father name has
                // been entered, each such change also calls scrollTo for the father row.
                if (data.length() >= 3) {
                    ll_registration_date.setVisibility(View.VISIBLE);
                    if(!fatherNameEntered)
                        callback.scrollTo(0,100, ll_father_name);
                }
            }
            // Shown after every change that was not cleaned, including one that empties the input.
            registration_name_clear.setVisibility(View.VISIBLE);
        }
        if (c.hashCode() == registration_page_textview_text_father_userName_input.getText().hashCode()) {
            String data2 = registration_page_textview_text_father_userName_input.getText().toString();
            if (!registration_page_textview_text_father_userName_input.getText().toString().isEmpty()) {
                if (data2.startsWith((" "))) {
                    registration_page_textview_text_father_userName_input.setText(data2.trim());
                    registration_page_textview_text_father_userName_input.setSelection(registration_page_textview_text_father_userName_input.getText().length());
                    return;
                }

                if (data2.contains("  ")) {
                    registration_page_textview_text_father_userName_input.setText(data2.replaceAll(" {2,}", " ").trim());
                    registration_page_textview_text_father_userName_input.setSelection(registration_page_textview_text_father_userName_input.getText().length());
                    return;
                }

                // writeInt with the checked account id runs on every change of three or more
                // characters. scrollTo for the date row runs only once, because
                // fatherNameEntered is set right after and only resetForm(true) clears it.
                if (data2.length() >= 3) {
                    callback.writeInt(account_type.getCheckedRadioButtonId());
                    if(!fatherNameEntered)
                        callback.scrollTo(0, 300, ll_registration_date);
                    fatherNameEntered = true;
                }
            }
        }
        // Reached by every call that did not return early, so it also runs for changes in the name
        // input.
        iv_father_clear.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the camera and its preview on iv_profile_image; openCamera calls it only when camera
     * permission is held.
     */
    private void startCameraPreview() {
        iv_profile_image.startCamera();
        iv_profile_image.setStartPreview();
    }

    /**
     * With permission held, the preview starts at once. Otherwise only the permission request is
     * made here, and the preview is not started.
     */
    public void openCamera() {
        // Check for the camera permission before accessing the camera.  If the
        // permission is not granted yet, request permission.
        int rc = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        if (rc == PackageManager.PERMISSION_GRANTED) {
            startCameraPreview();
        } else {
            requestCameraPermission();
        }
    }


    /**
     * When a rationale should be shown, the request waits until the user taps OK on a Snackbar
     * that stays until dismissed. Otherwise the permission is requested directly.
     */
    private void requestCameraPermission() {

        final String[] permissions = new String[]{Manifest.permission.CAMERA};

        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
            Log.i("TAG", "Camera permission is needed to show the camera preview.");

            Snackbar.make(getView(), "Camera permission is needed to show the camera preview.",
                    Snackbar.LENGTH_INDEFINITE).setAction("OK", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityCompat.requestPermissions(getActivity(), permissions, cameraRequestCode);
                }
            }).show();
        } else {
            Log.i("TAG", "Camera permission is needed");
            ActivityCompat.requestPermissions(getActivity(), permissions, cameraRequestCode);
        }

    }

    @Override
    public void save(byte[] bytes, Bitmap picture) {

    }

    /**
     * Receives each captured picture; the file argument is not read, and detection runs on the
     * bitmap every time. While faceDetectionFailures is 0 or 1, no face or several faces show a
     * message and count one failure, and exactly one face goes to processBitmap. For example, a
     * picture with no face and then one with two faces raise the count to 2, and every later
     * picture is processed whatever is detected.
     */
    @Override
    public void save(File file, Bitmap picture) {

        Frame frame = new Frame.Builder().setBitmap(picture).build();
        SparseArray faces;
        faces = faceDetector.detect(frame);
        Log.d(getTag(), faces.size() + " faces detected");
        // after two failed detections the picture is accepted as it is
        if(faceDetectionFailures>1) {
            processBitmap(picture);
        }
        else {
            if(faces.size() == 0) {
                showMessage(getString(R.string.no_face_detected_more));
                faceDetectionFailures++;
            }
            else if (faces.size() > 1){
                showMessage(getString(R.string.more_face));
                faceDetectionFailures++;
            }
            else{
                processBitmap(picture);
            }
        }
    }

    /**
     * Accepts a picture: stops the camera, reveals the father row and sets faceCaptured. It then
     * stores the picture as a quality-100 JPEG, Base64-encoded with the DEFAULT flags, as the only
     * entry of photoUpload's tag list. A non-null photoUpload is what stops the date picker from
     * offering take_your_pic again.
     */
    private void processBitmap(Bitmap bitmap){
        iv_profile_image.stopCamera();
        iv_profile_image.setVisibility(View.VISIBLE);
        ll_father_name.setVisibility(View.VISIBLE);
        faceCaptured = true;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] img = bos.toByteArray();

        photoUpload = new TransactionDetails2();
        ArrayList<String> imageList = new ArrayList<>();
        imageList.add(Base64.encodeToString(img, Base64.DEFAULT));
        photoUpload.setTags(imageList);
        iv_camera.setVisibility(View.VISIBLE);
        // Scrolls to the father row only while no father name has been entered.
        if (!fatherNameEntered)
            callback.scrollTo(0,100, ll_father_name);
    }

    /**
     * Clears photoUpload, so a later valid date makes the date picker offer take_your_pic again.
     */
    @Override
    public void onDone() {
        photoUpload = null;
    }

    /**
     * Shows a dialog that cannot be cancelled, so only its OK button closes it. OK drops any kept
     * photo, restarts the preview and shows iv_camera, so the user can capture again after a
     * rejected picture.
     */
    public void showMessage(String message) {

        Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_message_change_pwd);

        ImageView imageView = (ImageView) dialog.findViewById(R.id.alert);
        imageView.setImageResource(R.drawable.flat_icon_new_user);

        CustomTextView alert_text = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomButton close = (CustomButton) dialog.findViewById(R.id.tv_ok);

        CustomTextView title = (CustomTextView) dialog.findViewById(R.id.tv_title);
        title.setVisibility(View.GONE);
        alert_text.setText(message);
        alert_text.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);

        dialog.setCancelable(false);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoUpload = null;
                iv_profile_image.setStartPreview();
                dialog.dismiss();
                iv_camera.setVisibility(View.VISIBLE);
            }
        });
        dialog.show();

    }

}
