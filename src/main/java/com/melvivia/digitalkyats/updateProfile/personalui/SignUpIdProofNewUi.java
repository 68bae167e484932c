/*
 * Drives the ID-proof step of a sign-up form. The user picks an ID kind (idType 1 for the NRC row,
 * 2 for the passport rows), fills in number fields that appear step by step, picks an expiry date
 * on the passport path, and then captures two images through NRCPreviewCapturedActivity.
 * onClickDemo routes taps, listener checks what is typed in the two number fields, and
 * onActivityResult stores the returned image URLs and scan data. Progress is reported to the host
 * through the ValueWriter callback, which must be set in onAttach before anything else calls it.
 * showNrcFields and onCountrySelected are public entry points that take a selection made outside
 * this fragment. buildIdProof finally turns idType, the entered text and the image URLs into a
 * LocationDetails.
 */
package com.melvivia.digitalkyats.updateProfile.personalui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.NetworkOperatorModel;
import com.melvivia.digitalkyats.signup.BaseFragment;
import com.melvivia.digitalkyats.updateProfile.activities.NRCPreviewCapturedActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import androidx.appcompat.view.ContextThemeWrapper;
import garteto.NrcDialogAdapter;
import garteto.ValueWriter;
import garteto.LocationDetails;
import garteto.NrcBackSideDetails;
import garteto.FrontCardDetails;
import garteto.AppUtils2;
import garteto.AppConstants;
import garteto.CommonUtils;
import garteto.DocumentType;
import garteto.AppPreferences;
import garteto.FontConverter;
import garteto.AppUtils2;

public class SignUpIdProofNewUi extends BaseFragment {
    /**
     * Assigned in onAttach from the host context. Every progress notification, such as commit,
     * reset, scrollTo, applyLanguage and the IdProofAdded calls, goes through it.
     */
    ValueWriter callback;
    /**
     * Assigned in setupViews by casting getContext(). onActivityResult uses it to report a
     * finished capture.
     */
    private MyProfilePersonalActivityNewUi profileActivity;
    /**
     * This starts empty and is replaced by the URL returned from the capture screen. It is sent
     * back to that screen on each launch and ends up in the village field of buildIdProof. Both
     * clear methods reset it to empty.
     */
    public String frontImageUrl = "";
    public String backImageUrl = "";
    /**
     * Holds the elapsedRealtime of the last tap that onClickDemo accepted. It starts at zero, so
     * the first tap after the device clock passes 500 ms is accepted.
     */
    private long lastClickTime = 0;
    /**
     * 0 means no kind chosen, 1 is the NRC path and 2 is the passport path. buildIdProof fills
     * details only for 1 or 2, and the clear methods set it back to 0.
     */
    private int idType = 0;
    /**
     * Set from the BackSideNrc extra in onActivityResult. It is null when that extra is missing.
     */
    private NrcBackSideDetails extraDetails = null;
    /**
     * The front-side scan result from the capture screen. Its NRC number is read back into the
     * fields only when the language preference is "my".
     */
    private FrontCardDetails idDocument = null;
    /**
     * Assigned only in setupViews, because onCreateView declares a local variable with the same
     * name.
     */
    View rootView;
    /**
     * Set by showNrcFields or parsed in onActivityResult, and emptied by clearNrcFields. Their
     * concatenation is the prefix for every entry in the NRC choice dialog.
     */
    private String nrcPrefix, nrcSuffix;
    /**
     * Once true, the scrollTo hint calls are skipped, so the hint appears at most once per
     * fragment instance.
     */
    private boolean hasShownHint = false;
    @Bind(R.id.rl_idtype_header)
    RelativeLayout rl_idtype_header;

    @Bind(R.id.registration_page__nrc_clear)
    CustomTextView registration_page__nrc_clear;

    @Bind(R.id.ll_idproof_first_field)
    LinearLayout ll_idproof_first_field;

    @Bind(R.id.registration_page_textview_nrc)
    RelativeLayout registration_page_textview_nrc;

    @Bind(R.id.text_nrc_or_passport)
    TextView text_nrc_or_passport;

    @Bind(R.id.registration_page_textview_text_passport)
    RelativeLayout registration_page_textview_text_passport;

    @Bind(R.id.registration_page_editext_passport_country_citizen)
    RelativeLayout registration_page_editext_passport_country_citizen;

    @Bind(R.id.ll_final_nrc_block)
    LinearLayout ll_final_nrc_block;

    @Bind(R.id.registration_page_edt_nrcno)
    TextView registration_page_edt_nrcno;

    @Bind(R.id.enter_passport_clear)
    TextView enter_passport_clear;

    @Bind(R.id.nrc_clear)
    TextView nrc_clear;

    @Bind(R.id.passport_expiry_clear)
    TextView passport_expiry_clear;

    @Bind(R.id.edt_nrc_last_no)
    EditText edt_nrc_last_no;

    @Bind(R.id.registration_page_edittext_passport)
    LinearLayout registration_page_edittext_passport;

    @Bind(R.id.enter_passport_number)
    EditText enter_passport_number;

    @Bind(R.id.ll_registration_expiry_date)
    LinearLayout ll_registration_expiry_date;

    @Bind(R.id.registration_expiry_date)
    TextView registration_expiry_date;

    @Bind(R.id.image1)
    AppCompatImageView image1;

    @Bind(R.id.image2)
    AppCompatImageView image2;

    @Bind(R.id.txtPageFirst)
    CustomTextView txtPageFirst;

    @Bind(R.id.txtPageSecond)
    CustomTextView txtPageSecond;

    @Bind(R.id.ll_id_proof)
    LinearLayout ll_id_proof;

    @Bind(R.id.ll_firstImage)
    LinearLayout ll_firstImage;

    @Bind(R.id.ll_secondImage)
    LinearLayout ll_secondImage;

    @Bind(R.id.business_registration_lis)
    LinearLayout business_registration_lis;

    @Bind(R.id.tv_pass_nrc_text)
    CustomTextView tv_pass_nrc_text;

    @Bind(R.id.iv_id_image)
    ImageView iv_id_image;

    @Bind(R.id.cv_id_proof)
    CardView cv_id_proof;

    @Bind(R.id.country_image)
    ImageView country_image;

    @Bind(R.id.country_name)
    TextView country_name;

    private int retryCount = 0;

    /**
     * Create Instance of SignUpIdProofNewUi and with there arguments.
     *
     * @param accountTypeId - account type id
     * @return SignUpIdProofNewUi
     */
    public static SignUpIdProofNewUi newInstance(int accountTypeId) {
        // The value stored under "accountType" is later compared with R.id.personal_account in
        // onActivityResult, so callers pass an id from that same resource set.
        Bundle arguments = new Bundle();
        arguments.putInt("accountType", accountTypeId);
        SignUpIdProofNewUi fragment = new SignUpIdProofNewUi();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * A host that does not implement ValueWriter makes this cast throw ClassCastException as soon
     * as the fragment is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = (ValueWriter) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.signup_id_proof, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * setupViews runs only after binding has completed, because it writes to several bound views
     * right away.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    /**
     * Sets up the starting screen. Only the first ID field is visible, and the NRC block, country
     * row, passport field, expiry row, card and clear button stay hidden until the user moves
     * forward.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupViews(final View view) {
        // The host must be a MyProfilePersonalActivityNewUi, or this cast throws.
        profileActivity = (MyProfilePersonalActivityNewUi) getContext();
        rootView = view;
        // Consume multi-touch gestures on the root view
        view.setOnTouchListener((v, event) -> event.getPointerCount() > 1);
        // Sets input filters with limits of 6 characters for the NRC number and 12 for the
        // passport number. Later, showNrcFields and onCountrySelected call
        // setRestrictedFiltersWithHyphen with 6 and 14.
        CommonUtils.setRestrictedFiltersBasic(edt_nrc_last_no, 6);
        CommonUtils.setRestrictedFiltersBasic(enter_passport_number, 12);
        ll_final_nrc_block.setVisibility(View.GONE);
        ll_idproof_first_field.setVisibility(View.VISIBLE);
        registration_page_editext_passport_country_citizen.setVisibility(View.GONE);
        registration_page_edittext_passport.setVisibility(View.GONE);
        ll_registration_expiry_date.setVisibility(View.GONE);
        cv_id_proof.setVisibility(View.GONE);
        enter_passport_clear.setVisibility(View.GONE);
        country_name.setText("");
        // Any exception from reading the preference is swallowed, so the default background stays.
        // The stored value defaults to "my", and only "mm" switches the reset button to
        // reset_blue_uni.
        try {
            if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("mm")) {
                registration_page__nrc_clear.setBackgroundResource(R.drawable.reset_blue_uni);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Handles the same 16 ids that the binder wires to this method. Five of them, cv_id_proof,
     * enter_passport_clear, nrc_clear, passport_expiry_clear and ll_id_proof, match no case, yet a
     * tap on them still passes the time check and restarts the 500 ms window.
     */
    @OnClick({R.id.business_registration_lis, R.id.ll_firstImage, R.id.cv_id_proof, R.id.registration_demo_idproof,
            R.id.registration_page_textview_text_gender_prefix_gender,
            R.id.ll_registration_expiry_date, R.id.registration_page_textview_text_passport,
            R.id.registration_page__nrc_clear, R.id.registration_page_edt_nrcno,
            R.id.registration_page_editext_passport_country_citizen, R.id.registration_page_textview_nrc, R.id.ll_secondImage,
            R.id.enter_passport_clear, R.id.nrc_clear, R.id.passport_expiry_clear, R.id.ll_id_proof})
    void onClickDemo(View v) {
        if (getActivity() == null) {
            return;
        }
        // Ignore repeated taps within 500 ms
        if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
            return;
        }
        // Only accepted taps update the timestamp. For example, taps at 1000 ms, 1300 ms and 1600
        // ms give: the first is accepted, the second is ignored (300 ms), and the third is
        // accepted, because it is 600 ms after the first.
        lastClickTime = SystemClock.elapsedRealtime();
        switch (v.getId()) {
            // Both rows open the capture screen for the first document. IsPassport is true only
            // when idType is 2, and both current URLs are passed. The result comes back to
            // onActivityResult under request code 600.
            case R.id.business_registration_lis:
            case R.id.ll_firstImage:
                startActivityForResult(new Intent(getActivity(), NRCPreviewCapturedActivity.class)
                                .putExtra(AppConstants.IsPassport, idType == 2)
                                .putExtra("name", DocumentType.PERSONAL_ID_PROOF_1.name())
                                .putExtra(AppConstants.BusinessImage1, frontImageUrl)
                                .putExtra(AppConstants.BusinessImage2, backImageUrl)
                                .putExtra(AppConstants.IsFromRegistration, true)
                                .putExtra(AppConstants.Disable, false),
                        600);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.ll_registration_expiry_date:
                showExpiryDatePicker();
                break;
            // Same launch as the first image, except it uses the PERSONAL_ID_PROOF_2 document
            // name.
            case R.id.ll_secondImage:
                startActivityForResult(new Intent(getActivity(), NRCPreviewCapturedActivity.class)
                                .putExtra(AppConstants.IsPassport, idType == 2)
                                .putExtra("name", DocumentType.PERSONAL_ID_PROOF_2.name())
                                .putExtra(AppConstants.BusinessImage1, frontImageUrl)
                                .putExtra(AppConstants.BusinessImage2, backImageUrl)
                                .putExtra(AppConstants.IsFromRegistration, true)
                                .putExtra(AppConstants.Disable, false),
                        600);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            // Chooses one of two sample images by language. The default here is "my", so when no
            // preference is stored the first image is used.
            case R.id.registration_demo_idproof:
                if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("my")) {
                    showPreRegistrationDialog(getResources().getString(R.string.demo_proof), "proofDemo", "https://files.example/demo/id-proof-sample-a.jpg");
                } else {
                    showPreRegistrationDialog(getResources().getString(R.string.demo_proof), "proofDemo", "https://files.example/demo/id-proof-sample-b.jpg");
                }
                break;
            // Reset clears both the NRC and the passport state. Each method posts its own 500 ms
            // Runnable, and both of them set idType to 0 and empty the two image URLs.
            case R.id.registration_page__nrc_clear:
                clearNrcFields();
                clearPassportFields();
                break;
            // Picking a country row commits the passport path and relabels the two image rows for
            // a passport's main and validity pages.
            case R.id.registration_page_editext_passport_country_citizen:
                idType = 2;
                callback.commit();
                tv_pass_nrc_text.setText(getString(R.string.take_passport_photo));
                txtPageFirst.setText(getString(R.string.main_page));
                txtPageSecond.setText(getString(R.string.validity_page));
                break;
            // The dialog is shown only when both nrcPrefix and nrcSuffix are non-empty. The dialog
            // entries are built from their concatenation.
            case R.id.registration_page_edt_nrcno:
            case R.id.registration_page_textview_text_gender_prefix_gender:
                if (!(nrcPrefix.isEmpty() || nrcSuffix.isEmpty())) {
                    showNrcChoiceDialog(nrcPrefix + nrcSuffix);
                }
                break;
            // The NRC path relabels the rows for front and back pages and then asks the host to
            // reset.
            case R.id.registration_page_textview_nrc:
                idType = 1;
                tv_pass_nrc_text.setText(getString(R.string.take_nrc_photo));
                txtPageFirst.setText(getString(R.string.front_page));
                txtPageSecond.setText(getString(R.string.back_page));
                callback.reset();
                break;
            // The language default here is "", not "my". So with no stored language the else
            // branch runs, and the country row replaces the first field instead of committing.
            case R.id.registration_page_textview_text_passport:
                idType = 2;
                tv_pass_nrc_text.setText(getString(R.string.take_passport_photo));
                txtPageFirst.setText(getString(R.string.main_page));
                txtPageSecond.setText(getString(R.string.validity_page));
                if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my") || AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("mm")) {
                    callback.commit();
                } else {
                    ll_idproof_first_field.setVisibility(View.GONE);
                    registration_page_editext_passport_country_citizen.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Both blocks run one after the other, with no else between them. Each acts only when the hash
     * code of s matches the current text of its own field. A setText call inside a block fires
     * this watcher again with the new text.
     */
    @OnTextChanged({R.id.edt_nrc_last_no, R.id.enter_passport_number})
    public void listener(CharSequence s) {
        if (getActivity() == null) {
            return;
        }
        if (s.hashCode() == edt_nrc_last_no.getText().hashCode()) {
            String value = this.edt_nrc_last_no.getText().toString();
            // An empty NRC field skips every rule. A leading space or a double space replaces the
            // text with its trimmed value and then moves the cursor to the end.
            if (!value.isEmpty()) {
                if (s.toString().startsWith(" ")) {
                    edt_nrc_last_no.setText(value.trim());
                    edt_nrc_last_no.setSelection(edt_nrc_last_no.getText().length());
                    return;
                } else if (s.toString().contains("  ")) {
                    edt_nrc_last_no.setText(value.trim());
                    edt_nrc_last_no.setSelection(edt_nrc_last_no.getText().length());
                    return;
                } else if (s.toString().startsWith("000000")) {
                    edt_nrc_last_no.setText("00000");
                    edt_nrc_last_no.setSelection(edt_nrc_last_no.getText().length());
                    return;
                } else if (s.length() >= 6) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            edt_nrc_last_no.setSelection(edt_nrc_last_no.getText().length());
                            edt_nrc_last_no.clearFocus();
                            cv_id_proof.setVisibility(View.VISIBLE);
                            if (!hasShownHint) {
                                callback.scrollTo(0, 0, cv_id_proof);
                            }
                            // The flag is set even when it was already true, so this path scrolls
                            // to the card at most once.
                            hasShownHint = true;
                        }
                    }, 500);
                    hideKeyboard();
                }
            }
        }
        // In the passport field a leading space is trimmed and any other space is removed, so "AB
        // 12" becomes "AB12". At five or more characters the expiry row appears.
        if (s.hashCode() == enter_passport_number.getText().hashCode()) {
            String value = this.enter_passport_number.getText().toString();
            if (!value.isEmpty()) {
                if (s.toString().startsWith(" ")) {
                    enter_passport_number.setText(value.trim());
                    enter_passport_number.setSelection(enter_passport_number.getText().length());
                } else if (s.toString().contains(" ")) {
                    enter_passport_number.setText(value.replace(" ", ""));
                    enter_passport_number.setSelection(enter_passport_number.getText().length());
                } else if (s.length() >= 5) {
                    ll_registration_expiry_date.setVisibility(View.VISIBLE);
                    // This path never sets hasShownHint, so it scrolls on every qualifying change
                    // until something else sets the flag.
                    if (!hasShownHint) {
                        callback.scrollTo(0, 0, ll_registration_expiry_date);
                    }
                }
            }
        }
    }

    /**
     * The keyboard is hidden right away, but the views and state reset 500 ms later. Until then,
     * nrcPrefix, the URLs and idType keep their old values.
     */
    private void clearNrcFields() {
        hideKeyboard();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ll_idproof_first_field.setVisibility(View.VISIBLE);
                ll_final_nrc_block.setVisibility(View.GONE);
                registration_page_editext_passport_country_citizen.setVisibility(View.GONE);
                cv_id_proof.setVisibility(View.GONE);
                nrcPrefix = "";
                nrcSuffix = "";
                registration_page_edt_nrcno.setText("");
                edt_nrc_last_no.setText("");
                idType = 0;
                image1.setImageResource(R.drawable.attachement);
                frontImageUrl = "";
                image2.setImageResource(R.drawable.attachement);
                backImageUrl = "";
                ll_id_proof.setVisibility(View.GONE);
            }
        }, 500);
    }

    /**
     * Resets the passport views after 500 ms. The country image is shown again with the
     * select_country placeholder, and the number and expiry text are emptied.
     */
    private void clearPassportFields() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                country_name.setText("");
                cv_id_proof.setVisibility(View.GONE);
                ll_registration_expiry_date.setVisibility(View.GONE);
                registration_page_editext_passport_country_citizen.setVisibility(View.GONE);
                registration_page_edittext_passport.setVisibility(View.GONE);
                country_image.setVisibility(View.VISIBLE);
                country_image.setImageResource(R.drawable.select_country);
                enter_passport_number.setText("");
                registration_expiry_date.setText("");
                enter_passport_clear.setVisibility(View.GONE);
                passport_expiry_clear.setVisibility(View.GONE);
                image1.setImageResource(R.drawable.attachement);
                frontImageUrl = "";
                image2.setImageResource(R.drawable.attachement);
                backImageUrl = "";
                idType = 0;
                ll_id_proof.setVisibility(View.GONE);
            }
        }, 500);
    }

    /**
     * Does nothing when the fragment is detached. Otherwise it stores the prefix and suffix, swaps
     * the first field for the final NRC block, shows prefix+suffix+nrc_n_char as the default, and
     * opens the choice dialog right away.
     */
    @SuppressLint("SetTextI18n")
    public void showNrcFields(String nrcPrefix, String nrcSuffix) {
        if (getActivity() != null) {
            this.nrcPrefix = nrcPrefix;
            this.nrcSuffix = nrcSuffix;
            ll_idproof_first_field.setVisibility(View.GONE);
            ll_final_nrc_block.setVisibility(View.VISIBLE);
            String txtSuffix = getResources().getString(R.string.nrc_n_char);
            registration_page_edt_nrcno.setText(this.nrcPrefix + this.nrcSuffix + txtSuffix);
            // Lets backspace on an empty last-number field reopen the prefix choice dialog.
            edt_nrc_last_no.setOnKeyListener((v, keyCode, event) -> SignUpIdProofNewUi.this.onKeyDown(v, keyCode, event));
            CommonUtils.setRestrictedFiltersWithHyphen(edt_nrc_last_no, 6);
            showNrcChoiceDialog(this.nrcPrefix + this.nrcSuffix);

        }
    }

    /**
     * Always returns false, so the key is never consumed and normal editing still takes place.
     */
    private boolean onKeyDown(View v, int keyCode, KeyEvent event) {
        if (edt_nrc_last_no.getText().toString().length() == 0) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DEL:
                        showNrcChoiceDialog(nrcPrefix + nrcSuffix);
                        break;
                }
            }
        }
        return false;
    }

    /**
     * Builds four entries, the prefix followed by each of the nrc_n, nrc_p, nrc_e and nrc_t
     * strings, in that order. The dialog cannot be cancelled, so it closes only when an entry is
     * picked.
     */
    void showNrcChoiceDialog(String prefix) {
        if (getActivity() == null) {
            return;
        }
        hideKeyboard();
        Dialog dialogConfirmTo = new Dialog(getActivity());
        dialogConfirmTo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirmTo.setContentView(R.layout.layout_dialog_nrc);
        dialogConfirmTo.setCancelable(false);
        ListView countryList = dialogConfirmTo.findViewById(R.id.dialog_nrc_listview);
        String n = getResources().getString(R.string.nrc_n_char);
        String p = getResources().getString(R.string.nrc_p_char);
        String e = getResources().getString(R.string.nrc_e_char);
        String t = getResources().getString(R.string.nrc_t_char);
        ArrayList<String> nrcAdapaterValues = new ArrayList<>();
        nrcAdapaterValues.add(prefix + n);
        nrcAdapaterValues.add(prefix + p);
        nrcAdapaterValues.add(prefix + e);
        nrcAdapaterValues.add(prefix + t);
        NrcDialogAdapter adapter = new NrcDialogAdapter(getActivity(), nrcAdapaterValues);
        countryList.setAdapter(adapter);
        // The chosen entry replaces the NRC text. Focus moves to the last-number field 100 ms
        // later, after dismiss has already run in this callback.
        countryList.setOnItemClickListener((parent, view, position, id) -> {
            String selectedCode = nrcAdapaterValues.get(position);
            registration_page_edt_nrcno.setText(selectedCode);
            new Handler().postDelayed(() -> {
                focusNrcLastField();
            }, 100);
            dialogConfirmTo.dismiss();
        });
        dialogConfirmTo.show();

    }

    private void focusNrcLastField() {
        if (getActivity() == null) {
            return;
        }
        edt_nrc_last_no.requestFocus();
        toggleSoftKeyboard(edt_nrc_last_no);
    }

    /**
     * obj must be a NetworkOperatorModel, or the cast throws. The method shows the country,
     * reveals the passport field and empties it, and focuses the field 100 ms later.
     */
    public <T> void onCountrySelected(T obj, int key, int blockno) {
        NetworkOperatorModel ope = (NetworkOperatorModel) obj;
        country_image.setVisibility(View.VISIBLE);
        country_image.setImageResource(ope.getCountryImageId());
        country_name.setText(ope.getCountryName());
        registration_page_edittext_passport.setVisibility(View.VISIBLE);
        enter_passport_number.setText("");
        new Handler().postDelayed(() -> {
            focusPassportField();
        }, 100);
        CommonUtils.setRestrictedFiltersWithHyphen(enter_passport_number, 14);
    }

    private void focusPassportField() {
        enter_passport_number.requestFocus();
        toggleSoftKeyboard(enter_passport_number);
    }

    /**
     * Opens a themed date dialog for the passport expiry. The dialog starts at the stored date
     * when there is one, otherwise at tomorrow, and it will not go earlier than tomorrow.
     */
    @SuppressLint({"RestrictedApi", "InflateParams"})
    private void showExpiryDatePicker() {
        if (getActivity() == null) {
            return;
        }
        final Calendar c = Calendar.getInstance();
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.RegistrationAlertTheme));
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dateView = inflater.inflate(R.layout.custom_date_picker, null);
        DatePicker datePicker = dateView.findViewById(R.id.datePickerView);
        CustomTextView dateTextView = dateView.findViewById(R.id.txt_datepick_header);
        dateTextView.setText(getString(R.string.dofexpiry));
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        String ifExp = registration_expiry_date.getText().toString();
        // Parses the "dd-MMM-yyyy" text written by the Set button. For example, "05-Mar-2030"
        // splits into day 5, "Mar" (month index from AppUtils2.getMonthIndex) and year 2030. Text
        // in another shape would throw here.
        if (ifExp.length() > 0) {
            String[] expiry = ifExp.split("-");
            int yearp = Integer.valueOf(expiry[2]);
            int monthp = AppUtils2.getMonthIndex(expiry[1]);
            int dayp = Integer.valueOf(expiry[0]);
            c.set(Calendar.YEAR, yearp);
            c.set(Calendar.MONTH, monthp);
            c.set(Calendar.DAY_OF_MONTH, dayp);
        } else {
            // With no stored date the picker starts one day ahead. For example, on 10 June it
            // opens at 11 June; the year and month additions of 0 change nothing.
            c.add(Calendar.YEAR, 0);
            c.add(Calendar.MONTH, 0);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }

        // The minimum is now plus one day, minus five minutes. For example, at 10 June 12:00 it is
        // 11 June 11:55, so 11 June is the earliest date that can be picked.
        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, 0);
        calendar.add(Calendar.MINUTE, -5);
        long minimum = calendar.getTime().getTime();
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePicker.setMinDate(minimum);
        builder.setView(dateView);
        final String cancel = getResources().getString(R.string.cancel_text);

        // Reads the picker and writes dd-MMM-yyyy. Month is zero-based, so year 2030, month 2 and
        // day 5 give "05-Mar-2030". Locale.US keeps the month abbreviation the same whatever the
        // device locale is.
        builder.setPositiveButton(getResources().getString(R.string.set), (dialog, which) -> {
            dateView.clearFocus();
            final int day = datePicker.getDayOfMonth();
            final int month = datePicker.getMonth();
            final int year = datePicker.getYear();
            String pattern = "dd-MMM-yyyy";
            Calendar calendar1 = Calendar.getInstance();
            calendar1.set(year, month, day);
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
            calendar1.set(Calendar.YEAR, year);
            calendar1.set(Calendar.MONTH, month);
            calendar1.set(Calendar.DAY_OF_MONTH, day);
            datePicker.setMinDate(System.currentTimeMillis() - 10000);
            String formatted = sdf.format(calendar1.getTime());
            registration_expiry_date.setText(formatted);
            // Every way of closing the dialog (Set, Cancel or back) sends applyLanguage("my") when
            // the language is "my".
            if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my")) {
                callback.applyLanguage("my");
            }
            // A chosen expiry date reveals the ID card and scrolls to it, unless the hint was
            // already shown.
            cv_id_proof.setVisibility(View.VISIBLE);
            if (!hasShownHint) {
                callback.scrollTo(0, 0, cv_id_proof);
            }
        });
        builder.setNegativeButton(cancel, (dialog, which) -> {
            dialog.dismiss();
            if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my")) {
                callback.applyLanguage("my");
            }
        });
        builder.setOnCancelListener(dialog -> {
            dialog.dismiss();
            if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my")) {
                callback.applyLanguage("my");
            }
        });
        builder.show();
    }


    /**
     * Acts only on request code 600 with result code 601, and only when the name extra and both
     * image extras are present. Other results are passed to super and then ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        if (requestCode == 600
                && resultCode == 601) {
            if (getActivity() == null) {
                return;
            }
            if (i != null && i.hasExtra("name") && i.hasExtra(AppConstants.BusinessImage1) && i.hasExtra(AppConstants.BusinessImage2)) {
                // The R.string.wide_spaces text is used as a regular expression and replaced by
                // %20, and then every remaining plain space is removed.
                frontImageUrl = i.getStringExtra(AppConstants.BusinessImage1).replaceAll(getString(R.string.wide_spaces), "%20").replaceAll(" ", "");
                backImageUrl = i.getStringExtra(AppConstants.BusinessImage2).replaceAll(getString(R.string.wide_spaces), "%20").replaceAll(" ", "");
                // These casts return null when the capture screen did not include the extra.
                this.idDocument = (FrontCardDetails) i.getSerializableExtra(AppConstants.FrontSideNrc);
                this.extraDetails = (NrcBackSideDetails) i.getSerializableExtra(AppConstants.BackSideNrc);
                profileActivity.onIdProofCaptured();
                if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my")) {
                    if (this.idDocument != null) {
                        callback.onCardScanned("front", this.idDocument, 1, 1);
                        // Uses only numbers longer than six characters. The last six characters
                        // become the last-number field and the rest becomes the shown prefix. For
                        // example, a 10-character value splits 4 and 6.
                        if (!TextUtils.isEmpty(this.idDocument.getNrcNumber()) && this.idDocument.getNrcNumber().length() > 6) {
                            String nrcPrefixNow = this.idDocument.getNrcNumber().subSequence(0, this.idDocument.getNrcNumber().length() - 6).toString();
                            String nrcNo = this.idDocument.getNrcNumber().subSequence(this.idDocument.getNrcNumber().length() - 6, this.idDocument.getNrcNumber().length()).toString();
                            registration_page_edt_nrcno.setText(FontConverter.convertToZawgyi(nrcPrefixNow));
                            String convert = AppUtils2.toEnglishDigits(FontConverter.convertToZawgyi(nrcNo));
                            edt_nrc_last_no.setText(convert);
                            // Recomputes the prefix and suffix for later dialogs. The prefix is
                            // the text before the first "/", and the suffix is the text after it
                            // up to the first "(". For example, "A/B(C)123456" gives "A" and "B".
                            if (this.idDocument.getNrcNumber().contains("/")) {
                                String[] genderSplit = this.idDocument.getNrcNumber().split("/");
                                if (genderSplit.length > 0) {
                                    nrcPrefix = genderSplit[0];
                                    if (genderSplit.length > 1) {
                                        String[] degreeSplit = genderSplit[1].split("\\(");
                                        if (degreeSplit.length > 0) {
                                            nrcSuffix = degreeSplit[0];
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Glide loads each image asynchronously. An empty URL leaves the current
                // placeholder in place.
                if (!TextUtils.isEmpty(frontImageUrl)) {
                    Glide.with(getActivity()).asBitmap().load(frontImageUrl).into(new BitmapImageViewTarget(image1) {
                        @Override
                        public void setResource(Bitmap resource) {
                            image1.setImageBitmap(resource);
                        }
                    });
                }
                if (!TextUtils.isEmpty(backImageUrl)) {
                    Glide.with(getActivity()).asBitmap().load(backImageUrl).into(new BitmapImageViewTarget(image2) {
                        @Override
                        public void setResource(Bitmap resource) {
                            image2.setImageBitmap(resource);
                        }
                    });
                }
                // The step completes only with both photos. The personal account calls onPersonalIdProofAdded
                // and every other account calls onBusinessIdProofAdded; later hint calls are also suppressed.
                if (getArguments() != null && !TextUtils.isEmpty(frontImageUrl) && !TextUtils.isEmpty(backImageUrl)) {
                    if (getArguments().getInt("accountType") == R.id.personal_account) {
                        callback.onPersonalIdProofAdded(getArguments().getInt("accountType"));
                    } else {
                        callback.onBusinessIdProofAdded(getArguments().getInt("accountType"));
                    }
                    hasShownHint = true;
                    ll_id_proof.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * idType 1 gives state "01" with the NRC text and "/" turned into "@". For example, "A/B" plus
     * "123456" becomes "A@B123456". idType 2 gives state "04" with the number, expiry and country.
     * idType 0 returns an empty LocationDetails.
     */
    public LocationDetails buildIdProof() {
        LocationDetails details = new LocationDetails();
        if (idType == 1) {
            details.setState("01");
            String nrc = this.registration_page_edt_nrcno.getText().toString()
                    + this.edt_nrc_last_no.getText().toString();
            details.setHouseNo(nrc.replace("/", "@"));
            details.setTownship("");
            details.setZone("");
            details.setVillage(frontImageUrl);
            details.setStreet(backImageUrl);
        } else if (idType == 2) {
            details.setState("04");
            details.setHouseNo(this.enter_passport_number.getText().toString());
            details.setTownship(registration_expiry_date.getText().toString());
            details.setZone(country_name.getText().toString());
            details.setVillage(frontImageUrl);
            details.setStreet(backImageUrl);
        }
        return details;
    }

}
