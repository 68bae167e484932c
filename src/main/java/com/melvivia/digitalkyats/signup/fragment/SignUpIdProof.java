/*
 * Runs the identity-document step of sign-up, where the user picks NRC or passport, enters the
 * number and captures two page images. Taps arrive in onClickDemo and typing arrives in listener.
 * Both move the form through its visibility states and share idProofType, the image paths and the
 * NRC prefix parts. Images come back from NRCPreviewCapturedActivity through onActivityResult,
 * which may also fill the NRC number from scanned card data and tells the host once both pages
 * exist. The host, cast to ValueWriter in onAttach, receives commit, reset, scroll and language
 * calls, and it reads isIdProofValid, getValidationErrors and the build methods.
 */
package com.melvivia.digitalkyats.signup.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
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
import garteto.NrcCardDetails;
import garteto.IdCardDetails;
import garteto.LocationDetails;
import garteto.NrcBackSideDetails;
import garteto.FrontCardDetails;
import garteto.AppUtils2;
import garteto.AppConstants2;
import garteto.CommonUtils;
import garteto.DocumentType;
import garteto.AppPreferences;
import garteto.FontConverter;
import garteto.AppUtils;

public class SignUpIdProof extends BaseFragment {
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


    private int pageIndex = 0;
    /**
     * Paths of the two captured pages. They stay empty until onActivityResult stores them, and
     * both reset methods clear them again. An empty path fails isIdProofValid and suppresses the
     * host notification in onActivityResult.
     */
    private String frontImagePath = "";
    private String backImagePath = "";
    /**
     * NRC prefix parts. They are null until setNrcPrefix or a scanned front page sets them, and
     * resetNrcFields sets them to empty. They are concatenated to build the type dialog entries.
     */
    private String nrcRegion;
    private String nrcTownship;

    private int idProofType = 0; // 0 = none, 1 = NRC, 2 = passport
    /**
     * Host activity, cast in onAttach; every callback call assumes onAttach has already run.
     */
    private ValueWriter callback;
    /**
     * elapsedRealtime of the last accepted click, read by the 500 ms guard in onClickDemo.
     */
    private long lastClickTime = 0;
    private NrcBackSideDetails backDetails = null;
    private FrontCardDetails frontDetails = null;
    /**
     * Becomes true the first time the ID card is revealed or both images arrive. While it is
     * false, revealing a section also asks the host to scroll to it; afterwards reveals leave the
     * scroll position alone.
     */
    private boolean idProofAdded;

    /**
     * The account type is kept in the fragment arguments so it survives re-creation.
     * onActivityResult compares it with R.id.personal_account to choose which host callback to
     * call.
     */
    public static SignUpIdProof newInstance(int accountType) {
        Bundle args = new Bundle();
        args.putInt("accountType", accountType);
        SignUpIdProof fragment = new SignUpIdProof();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // Throws ClassCastException when the host activity does not implement ValueWriter, so only
        // such activities can host this fragment.
        callback = (ValueWriter) ctx;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.signup_id_proof, container, false);

        // Fills every @Bind field through the generated binder and attaches the click and text
        // listeners. setupViews, called from onViewCreated, relies on these fields being set.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViews(view);
    }

    View rootView;

    @SuppressLint("ClickableViewAccessibility")
    private void setupViews(View view) {
        // The touch listener returns hasMultiTouch's result. An event with two or more pointers
        // therefore counts as consumed by the root view, while single-pointer events fall through
        // to the root's normal handling.
        rootView = view;
        // Swallow multi-touch gestures on the root view
        rootView.setOnTouchListener((v, event) -> hasMultiTouch(v, event));

        // Input caps are six characters for the NRC last number and twelve for the passport
        // number. onNetworkOperatorSelected later calls setMaxLength with 14 on the passport
        // field.
        CommonUtils.limitLength(edt_nrc_last_no, 6);
        CommonUtils.limitLength(enter_passport_number, 12);

        // Start state shows only the first choice row. The NRC block, country row, passport input,
        // expiry row, ID card and passport clear button are hidden until later clicks and typing
        // reveal them.
        ll_final_nrc_block.setVisibility(View.GONE);
        ll_idproof_first_field.setVisibility(View.VISIBLE);
        registration_page_editext_passport_country_citizen.setVisibility(View.GONE);
        registration_page_edittext_passport.setVisibility(View.GONE);
        ll_registration_expiry_date.setVisibility(View.GONE);
        cv_id_proof.setVisibility(View.GONE);
        enter_passport_clear.setVisibility(View.GONE);
        country_name.setText("");

        // The "mm" language gets its own reset button image. Any exception while reading the
        // preference is swallowed, which leaves the layout's default.
        try {
            if (AppPreferences.getInstance().get("lang", "my").equalsIgnoreCase( "mm"))
                registration_page__nrc_clear.setBackgroundResource(R.drawable.reset_blue_uni);
        } catch (Exception e) {
        }

    }

    /**
     * Returns true, consuming the event, when two or more pointers are down; for example, a pinch
     * reports a count of 2.
     */
    private static boolean hasMultiTouch(View v, MotionEvent event) {
        return event.getPointerCount() > 1;
    }

    /**
     * Annotation for the same ids the generated binder wires by hand, so every listed view lands
     * here and is told apart by id. nrc_clear, passport_expiry_clear, enter_passport_clear,
     * ll_id_proof and cv_id_proof have no case and fall to default.
     */
    @OnClick({R.id.nrc_clear, R.id.passport_expiry_clear, R.id.business_registration_lis,
            R.id.registration_page__nrc_clear,
            R.id.registration_page_edt_nrcno,
            R.id.registration_page_textview_nrc,
            R.id.registration_page_textview_text_gender_prefix_gender,
            R.id.registration_page_textview_text_passport,
            R.id.registration_page_editext_passport_country_citizen,
            R.id.registration_demo_idproof,
            R.id.ll_registration_expiry_date,
            R.id.ll_secondImage,
            R.id.ll_firstImage,
            R.id.enter_passport_clear,
            R.id.ll_id_proof,
            R.id.cv_id_proof})
    void onClickDemo(View view) {
        // A click delivered after the fragment has lost its activity is dropped, since getString,
        // startActivityForResult and the dialogs need an activity.
        if (getActivity() == null)
            return;

        // Ignore clicks that follow each other within 500 ms
        if (SystemClock.elapsedRealtime() - lastClickTime < 500)
            return;
        // Only accepted clicks move the timestamp. Taps at 0 ms and 300 ms give one action, and a
        // third tap at 600 ms is 600 ms after the first accepted one, so it runs.
        lastClickTime = SystemClock.elapsedRealtime();

        switch (view.getId()) {
            // The reset button clears both the NRC and the passport state. Each method posts its
            // work 500 ms later on the same thread's handler with the same delay, so the two
            // runnables run in the order they were called.
            case R.id.registration_page__nrc_clear:
                resetNrcFields();
                resetPassportFields();
                break;
            case R.id.ll_registration_expiry_date:
                showExpiryDatePicker();
                break;

            // Choosing the passport country row fixes idProofType at 2 and calls commit on the
            // host, then relabels the two capture pages for a passport.
            case R.id.registration_page_editext_passport_country_citizen:
                idProofType = 2;
                callback.commit();
                tv_pass_nrc_text.setText(getString(R.string.take_passport_photo));
                txtPageFirst.setText(getString(R.string.main_page));
                txtPageSecond.setText(getString(R.string.validity_page));
                break;

            // Both ids open the capture screen for the first document page, passing the passport
            // flag and the current paths as extras. Request code 600 is the one onActivityResult
            // accepts, together with result code 601.
            case R.id.ll_firstImage:
            case R.id.business_registration_lis:
                startActivityForResult(new Intent(getActivity(), NRCPreviewCapturedActivity.class)
                        .putExtra(AppConstants2.EXTRA_IS_PASSPORT, idProofType == 2)
                        .putExtra("name", DocumentType.PERSONAL_ID_PROOF_1.name())
                        .putExtra(AppConstants2.EXTRA_FRONT_IMAGE, frontImagePath)
                        .putExtra(AppConstants2.EXTRA_BACK_IMAGE, backImagePath)
                        .putExtra(AppConstants2.EXTRA_FROM_SIGN_UP, true)
                        .putExtra(AppConstants2.EXTRA_FROM_UPDATE_PROFILE, false), 600);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            // Same launch as the first page except that the name extra is PERSONAL_ID_PROOF_2. The
            // result goes through the same handler for code 600, which reads both paths regardless
            // of which row opened the screen.
            case R.id.ll_secondImage:
                startActivityForResult(new Intent(getActivity(), NRCPreviewCapturedActivity.class)
                        .putExtra(AppConstants2.EXTRA_IS_PASSPORT, idProofType == 2)
                        .putExtra("name", DocumentType.PERSONAL_ID_PROOF_2.name())
                        .putExtra(AppConstants2.EXTRA_FRONT_IMAGE, frontImagePath)
                        .putExtra(AppConstants2.EXTRA_BACK_IMAGE, backImagePath)
                        .putExtra(AppConstants2.EXTRA_FROM_SIGN_UP, true)
                        .putExtra(AppConstants2.EXTRA_FROM_UPDATE_PROFILE, false), 600);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.registration_demo_idproof:

                // Both branches use the same title string. Only the demo image link differs,
                // chosen by whether the stored language is "my", which is also the default when
                // unset.
                String doc = null;
                if (AppPreferences.getInstance().get("lang", "my").equalsIgnoreCase( "my")) {
                    doc = getResources().getString(R.string.demo_proof);
                    showPreRegistrationDialog(doc, "proofDemo", "https://files.example/demo/id-proof-demo-1.jpg");
                } else {
                    doc = getResources().getString(R.string.demo_proof);
                    showPreRegistrationDialog(doc, "proofDemo", "https://files.example/demo/id-proof-demo-2.jpg");
                }
                break;
            // Choosing NRC sets idProofType to 1, relabels the capture pages as front and back,
            // and calls reset on the host. The NRC prefix itself is filled later by setNrcPrefix.
            case R.id.registration_page_textview_nrc:
                idProofType = 1;
                tv_pass_nrc_text.setText(getString(R.string.take_nrc_photo));
                txtPageFirst.setText(getString(R.string.front_page));
                txtPageSecond.setText(getString(R.string.back_page));
                callback.reset();
                break;
            case R.id.registration_page_textview_text_passport:
                idProofType = 2;
                tv_pass_nrc_text.setText(getString(R.string.take_passport_photo));
                txtPageFirst.setText(getString(R.string.main_page));
                txtPageSecond.setText(getString(R.string.validity_page));
                // For language "my" or "mm", the host's commit is called and the method returns
                // here, so the country row is not shown. For any other language, the first row is
                // swapped for the country row. An unset language reads as empty and takes that
                // second path.
                if (AppPreferences.getInstance().get("lang", "").equalsIgnoreCase("my") ||
                        AppPreferences.getInstance().get("lang", "").equalsIgnoreCase("mm")) {
                    callback.commit();
                    return;
                }
                ll_idproof_first_field.setVisibility(View.GONE);
                registration_page_editext_passport_country_citizen.setVisibility(View.VISIBLE);

                break;
            // Tapping the prefix reopens the type dialog only when both prefix parts are
            // non-empty. After resetNrcFields has set them to "", the tap does nothing.
            case R.id.registration_page_textview_text_gender_prefix_gender:
            case R.id.registration_page_edt_nrcno:
                if (!nrcRegion.isEmpty() && !nrcTownship.isEmpty())
                    showNrcOptions(nrcRegion + nrcTownship);
                break;
            default:
                break;
        }
    }

    /**
     * Shared by the NRC last-number and passport number fields. The incoming text is matched to a
     * field by comparing its hashCode with that of the field's current text, and a match runs that
     * field's block. Each clean-up step rewrites the text and returns; the rewrite fires this
     * method again with the new text.
     */
    @OnTextChanged
    public void listener(CharSequence text) {
        if (getActivity() == null)
            return;

        if (text.hashCode() == edt_nrc_last_no.getText().hashCode()) {
            String enteredText = edt_nrc_last_no.getText().toString();
            if (enteredText.isEmpty() == false) {
                // A leading space makes the field hold the trimmed text, e.g. " 12345" becomes
                // "12345", and a run of spaces is collapsed to one.
                if (text.toString().startsWith(" ")) {
                    edt_nrc_last_no.setText(enteredText.trim());
                    edt_nrc_last_no.setSelection(edt_nrc_last_no.getText().length());
                    return;
                }
                if (text.toString().contains("  ")) {
                    edt_nrc_last_no.setText(enteredText.replaceAll(" {2,}", " ").trim());
                    edt_nrc_last_no.setSelection(edt_nrc_last_no.getText().length());
                    return;
                }
                // Six leading zeros are cut back, so "000000" becomes "00000" and an all-zero
                // six-character entry is refused.
                if (text.toString().startsWith("000000")) {
                    edt_nrc_last_no.setText("00000");
                    edt_nrc_last_no.setSelection(edt_nrc_last_no.getText().length());
                    return;
                }
                // Once six characters are in, the keyboard hides at once. After 500 ms the cursor
                // moves to the end, the field loses focus and the ID card appears. The host scroll
                // happens only while idProofAdded is still false, which this runnable then sets.
                if (text.length() >= 6) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            edt_nrc_last_no.setSelection(edt_nrc_last_no.getText().length());
                            edt_nrc_last_no.clearFocus();
                            cv_id_proof.setVisibility(View.VISIBLE);
                            if (!idProofAdded)
                                callback.scrollTo(0, 0, cv_id_proof);

                            idProofAdded = true;

                        }
                    }, 500);
                    hideKeyboard();
                }
            }
        }

        // Same pattern for the passport number. This block is also reached after the NRC block
        // whenever that block did not return.
        if (text.hashCode() == enter_passport_number.getText().hashCode()) {
            String enteredPasspoertText = enter_passport_number.getText().toString();
            if (enteredPasspoertText.isEmpty() == false) {
                if (text.toString().startsWith(" ")) {
                    enter_passport_number.setText(enteredPasspoertText.trim());
                    enter_passport_number.setSelection(enter_passport_number.getText().length());
                    return;
                }
                // Unlike the NRC field, a single space anywhere is removed.
                if (text.toString().contains(" ")) {
                    enter_passport_number.setText(enteredPasspoertText.replace(" ", ""));
                    enter_passport_number.setSelection(enter_passport_number.getText().length());
                    return;
                }
                // Five characters are enough to reveal the expiry row, matching the minimum that
                // isIdProofValid requires. For example, "AB123" shows the row and "AB12" does not.
                if (text.length() >= 5) {
                    ll_registration_expiry_date.setVisibility(View.VISIBLE);
                    if (!idProofAdded)
                        callback.scrollTo(0, 0, ll_registration_expiry_date);
                }
            }
        }


    }

    /**
     * Hides the keyboard at once, then after 500 ms returns the NRC side to its start state. The
     * prefix parts and both NRC texts are emptied, the images go back to the attachment
     * placeholder, the paths are cleared and idProofType returns to 0. Clearing edt_nrc_last_no
     * fires listener with empty text, which changes nothing.
     */
    private void resetNrcFields() {
        hideKeyboard();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ll_idproof_first_field.setVisibility(View.VISIBLE);
                ll_final_nrc_block.setVisibility(View.GONE);
                registration_page_editext_passport_country_citizen.setVisibility(View.GONE);
                cv_id_proof.setVisibility(View.GONE);

                nrcRegion = "";
                nrcTownship = "";
                registration_page_edt_nrcno.setText("");
                edt_nrc_last_no.setText("");

                idProofType = 0;
                image1.setImageResource(R.drawable.attachement);
                frontImagePath = "";
                image2.setImageResource(R.drawable.attachement);
                backImagePath = "";
                ll_id_proof.setVisibility(View.GONE);
            }
        }, 500);
    }

    /**
     * Posted 500 ms later, like the NRC reset. Besides the passport texts and visibility, it also
     * clears the shared image paths and idProofType, so either reset alone drops the captured
     * pages.
     */
    private void resetPassportFields() {
        new Handler().postDelayed(new Runnable() {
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
                frontImagePath = "";
                image2.setImageResource(R.drawable.attachement);
                backImagePath = "";
                idProofType = 0;
                ll_id_proof.setVisibility(View.GONE);
            }
        }, 500);
    }

    /**
     * Supplies the NRC prefix; for example, region "12" and township "ABC" give "12ABC" plus the N
     * character in the prefix text. It swaps the first row for the NRC block, installs the
     * backspace handler, caps the last number at six and opens the type dialog at once.
     */
    @SuppressLint("SetTextI18n")
    public void setNrcPrefix(String region, String township) {
        if (getActivity() == null)
            return;

        nrcRegion = region;
        nrcTownship = township;

        ll_idproof_first_field.setVisibility(View.GONE);
        ll_final_nrc_block.setVisibility(View.VISIBLE);

        String nChar = getResources().getString(R.string.nrc_n_char);
        registration_page_edt_nrcno.setText(nrcRegion + nrcTownship + nChar);

        // setOnKeyListener replaces any earlier listener, so repeated calls do not stack handlers.
        edt_nrc_last_no.setOnKeyListener((view, keyCode, event) -> onNrcKey(view, keyCode, event));
        CommonUtils.setMaxLength(edt_nrc_last_no, 6);

        showNrcOptions(nrcRegion + nrcTownship);
    }

    // Backspace on the empty last-number field reopens the NRC type choice
    private boolean onNrcKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only a key-down backspace on an empty field reopens the dialog. Every path returns
        // false, so the key still reaches the EditText's own handling.
        if (edt_nrc_last_no.getText().toString().length() != 0) {
        } else if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DEL:
                    showNrcOptions(nrcRegion + nrcTownship);
                    break;
            }
        }
        return false;
    }

    /**
     * Builds four entries by appending the N, P, E and T characters to the prefix and shows them
     * in a dialog that cannot be cancelled, so the user has to pick one. The keyboard is hidden
     * first.
     */
    void showNrcOptions(String numbers) {
        if (getActivity() == null)
            return;

        hideKeyboard();

        Dialog nrc_type = new Dialog(getActivity());
        nrc_type.requestWindowFeature(Window.FEATURE_NO_TITLE);
        nrc_type.setContentView(R.layout.layout_dialog_nrc);
        nrc_type.setCancelable(false);

        ListView listview = (ListView) nrc_type.findViewById(R.id.dialog_nrc_listview);

        String nChar = getResources().getString(R.string.nrc_n_char);
        String pChar = getResources().getString(R.string.nrc_p_char);
        String eChar = getResources().getString(R.string.nrc_e_char);
        String tChar = getResources().getString(R.string.nrc_t_char);

        ArrayList<String> items = new ArrayList<>();
        items.add(numbers + nChar);
        items.add(numbers + pChar);
        items.add(numbers + eChar);
        items.add(numbers + tChar);

        listview.setAdapter(new NrcDialogAdapter(getActivity(), items));

        // The lambda captures items, so the clicked position maps straight back to the string that
        // was shown.
        listview.setOnItemClickListener((adapterView, view, i, l) -> onNrcOptionSelected(items, nrc_type, adapterView, view, i, l));

        nrc_type.show();
    }

    /**
     * Writes the chosen entry as the prefix text and dismisses the dialog. After 100 ms it focuses
     * the last-number field and toggles the keyboard.
     */
    private void onNrcOptionSelected(ArrayList<String> items, Dialog nrc_type, AdapterView<?> adapterView, View view, int i, long l) {
        registration_page_edt_nrcno.setText(items.get(i));
        new Handler().postDelayed(this::focusNrcLastNumber, 100);
        nrc_type.dismiss();
    }

    /**
     * Skipped when the fragment lost its activity during the 100 ms delay.
     */
    private void focusNrcLastNumber() {
        if (getActivity() == null)
            return;

        edt_nrc_last_no.requestFocus();
        toggleSoftKeyboard(edt_nrc_last_no);
    }

    /**
     * Expects a NetworkOperatorModel; any other type throws ClassCastException at the cast, and
     * position and viewId are not used. Shows the chosen country's image and name, then reveals
     * and clears the passport number input. It focuses that input after 100 ms and caps it at 14.
     */
    public <T> void onNetworkOperatorSelected(T selected, int position, int viewId) {
        NetworkOperatorModel operatorModel = (NetworkOperatorModel) selected;
        country_image.setVisibility(View.VISIBLE);
        country_image.setImageResource(operatorModel.getCountryImageId());

        country_name.setText(operatorModel.getCountryName());
        registration_page_edittext_passport.setVisibility(View.VISIBLE);
        enter_passport_number.setText("");
        new Handler().postDelayed(this::focusPassportNumber, 100);
        CommonUtils.setMaxLength(enter_passport_number, 14);
    }

    private void focusPassportNumber() {
        enter_passport_number.requestFocus();
        toggleSoftKeyboard(enter_passport_number);
    }


    /**
     * Opens a date dialog for the passport expiry. It preselects the stored date if there is one,
     * otherwise tomorrow. The picker's lower bound is now plus one day minus five minutes, so
     * today and earlier days cannot be picked.
     */
    @SuppressLint({"RestrictedApi", "InflateParams"})
    private void showExpiryDatePicker() {
        if (getActivity() == null)
            return;

        Calendar calendar = Calendar.getInstance();
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.RegistrationAlertTheme));
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewdialog = inflater.inflate(R.layout.custom_date_picker, null);

        DatePicker datePickerView = (DatePicker) viewdialog.findViewById(R.id.datePickerView);
        CustomTextView txt_datepick_header = (CustomTextView) viewdialog.findViewById(R.id.txt_datepick_header);
        txt_datepick_header.setText(getString(R.string.dofexpiry));
        datePickerView.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

        // Preselect the stored expiry date (dd-MMM-yyyy), else tomorrow
        String expiryDate = registration_expiry_date.getText().toString();
        // Reads back the dd-MMM-yyyy text that onExpiryDateSet writes. For example, "05-Mar-2030"
        // gives day 5, year 2030 and the month index that AppUtils.getMonthIndex returns for
        // "Mar".
        if (expiryDate.length() > 0) {
            String[] substring = expiryDate.split("-");
            int year = Integer.valueOf(substring[2]);
            int month = AppUtils.getMonthIndex(substring[1]);
            int date = Integer.valueOf(substring[0]);
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, date);
        } else {
            // Adding 0 years and 0 months leaves the date unchanged, so only the one-day step has
            // an effect.
            calendar.add(Calendar.YEAR, 0);
            calendar.add(Calendar.MONTH, 0);
            calendar.add(Calendar.DATE, 1);
        }


        // At 10:00 on the 3rd, this gives 09:55 on the 4th, which setMinDate then uses as the
        // picker's lower bound.
        Date d = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.MONTH, 0);
        c.add(Calendar.DATE, 1);
        c.add(Calendar.MINUTE, -5);

        Date futureDate = c.getTime();

        long timeInMillis = futureDate.getTime();

        datePickerView.updateDate(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE));
        datePickerView.setMinDate(timeInMillis);
        builder.setView(viewdialog);
        String nagativtitle = getResources().getString(R.string.cancel_text);

        // Each of the three ways out (the set button, the cancel button, or back or outside tap)
        // reapplies language "my" through the host when that is the stored language.
        builder.setPositiveButton(getResources().getString(R.string.set),
                (dialog, which) -> onExpiryDateSet(viewdialog, datePickerView, dialog, which));
        builder.setNegativeButton(nagativtitle,
                (dialog, which) -> onExpiryDateNegative(dialog, which));
        builder.setOnCancelListener(dialog -> onExpiryDateCancel(dialog));
        builder.show();

    }

    /**
     * Formats the picked day with Locale.US, so the month part is an English abbreviation that the
     * split in showExpiryDatePicker can read back. It then reveals the ID card and asks the host
     * to scroll only while idProofAdded is false.
     */
    private void onExpiryDateSet(View viewdialog, DatePicker datePickerView, DialogInterface dialog, int which) {
        viewdialog.clearFocus();
        int day = datePickerView.getDayOfMonth();
        int month = datePickerView.getMonth();
        int year = datePickerView.getYear();
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);

        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, day);
        datePickerView.setMinDate(System.currentTimeMillis() - 10000);
        registration_expiry_date.setText(sdf2.format(calendar.getTime()));

        if (AppPreferences.getInstance().get("lang", "").equalsIgnoreCase("my")) {
            callback.applyLanguage("my");
        }

        cv_id_proof.setVisibility(View.VISIBLE);
        if (!idProofAdded)
            callback.scrollTo(0, 0, cv_id_proof);
    }

    private void onExpiryDateNegative(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (AppPreferences.getInstance().get("lang", "").equalsIgnoreCase("my")) {
            callback.applyLanguage("my");
        }
    }

    private void onExpiryDateCancel(DialogInterface dialog) {
        dialog.dismiss();
        if (AppPreferences.getInstance().get("lang", "").equalsIgnoreCase("my")) {
            callback.applyLanguage("my");
        }
    }

    /**
     * Only request 600 with result 601 is handled, and only when the result carries the name extra
     * and both image extras. Any other result leaves the state unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == 600 && resultCode == 601) {
            if (getActivity() == null || data == null || !(data.hasExtra("name") &&
                    data.hasExtra(AppConstants2.EXTRA_FRONT_IMAGE) && data.hasExtra(AppConstants2.EXTRA_BACK_IMAGE)))
                return;

            // Matches of the wide_spaces string resource, used as a regular expression, become
            // %20, and any plain space left after that is removed.
            frontImagePath = data.getStringExtra(AppConstants2.EXTRA_FRONT_IMAGE).replaceAll(getString(R.string.wide_spaces), "%20").replaceAll(" ", "");
            backImagePath = data.getStringExtra(AppConstants2.EXTRA_BACK_IMAGE).replaceAll(getString(R.string.wide_spaces), "%20").replaceAll(" ", "");

            // getSerializableExtra returns null when an extra is absent, so either details field
            // can end up null; the build methods then return empty objects.
            frontDetails = (FrontCardDetails) data.getSerializableExtra(AppConstants2.EXTRA_FRONT_DETAILS);
            backDetails = (NrcBackSideDetails) data.getSerializableExtra(AppConstants2.EXTRA_BACK_DETAILS);

            // The scanned front data feeds the form only when the stored language is "my".
            if (AppPreferences.getInstance().get("lang", "").equalsIgnoreCase("my")) {

                if (null != frontDetails) {
                    callback.onCardScanned("front", frontDetails, 1, 1);
                    // Split the scanned NRC number into prefix and last six digits
                    if (!TextUtils.isEmpty(frontDetails.getNrcNumber()) && frontDetails.getNrcNumber().length() > 6) {
                        // Needs an NRC number longer than six characters. For example,
                        // "1/ABC(N)123456" gives the prefix "1/ABC(N)" and the last six "123456".
                        // Splitting on "/" and then on "(" sets nrcRegion to "1" and nrcTownship
                        // to "ABC". Both parts pass through FontConverter.convertToZawgyi, and the
                        // digits also through AppUtils2.toEnglishDigits.
                        String initials = frontDetails.getNrcNumber().subSequence(0, frontDetails.getNrcNumber().length() - 6).toString();
                        String lastSix = frontDetails.getNrcNumber().subSequence(frontDetails.getNrcNumber().length() - 6, frontDetails.getNrcNumber().length()).toString();
                        registration_page_edt_nrcno.setText(FontConverter.convertToZawgyi(initials));
                        lastSix = AppUtils2.toEnglishDigits(FontConverter.convertToZawgyi(lastSix));
                        // Setting six characters here also fires listener, which reveals the ID
                        // card after its 500 ms delay.
                        edt_nrc_last_no.setText(lastSix);
                        if (frontDetails.getNrcNumber().contains("/")) {
                            String[] parts = frontDetails.getNrcNumber().split("/");
                            if (parts.length > 0) {
                                nrcRegion = parts[0];
                                if (parts.length > 1) {
                                    parts = parts[1].split("\\(");
                                    if (parts.length > 0) {
                                        nrcTownship = parts[0];
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Glide loads each path as a bitmap and setResource puts it into its image view. An
            // empty path leaves the current image in place.
            if (!TextUtils.isEmpty(frontImagePath)) {
                Glide.with(getActivity()).asBitmap()
                        .load(frontImagePath).into(new BitmapImageViewTarget(image1) {
                    @Override
                    public void setResource(Bitmap resource) {
                        image1.setImageBitmap(resource);
                    }
                });
            }
            if (!TextUtils.isEmpty(backImagePath)) {
                Glide.with(getActivity()).asBitmap()
                        .load(backImagePath).into(new BitmapImageViewTarget(image2) {
                    @Override
                    public void setResource(Bitmap resource) {
                        image2.setImageBitmap(resource);
                    }
                });
            }

            // The host is told only when both paths are non-empty. R.id.personal_account in the
            // arguments selects onPersonalIdProofAdded, and any other value selects
            // onBusinessIdProofAdded. Setting idProofAdded then stops later reveals from
            // scrolling.
            if (getArguments() != null) {
                if (!TextUtils.isEmpty(frontImagePath) && !TextUtils.isEmpty(backImagePath)) {
                    if (getArguments().getInt("accountType") == R.id.personal_account) {
                        callback.onPersonalIdProofAdded(getArguments().getInt("accountType"));
                    } else {
                        callback.onBusinessIdProofAdded(getArguments().getInt("accountType"));
                    }
                    idProofAdded = true;
                    ll_id_proof.setVisibility(View.VISIBLE);
                }
            }
        }

    }


    /**
     * Checks run in order and the first failure returns false, with idProofType 0 failing at once.
     * NRC needs at least six characters of last number; a passport needs a country, at least five
     * characters of number and an expiry date; both need two image paths. For example, a passport
     * with a country, "AB12" and both images fails on the length check.
     */
    public boolean isIdProofValid() {
        if (idProofType == 0) {
            return false;
        }
        if (idProofType == 1 &&
                (edt_nrc_last_no.getText().toString().isEmpty() ||
                        edt_nrc_last_no.getText().toString().length() < 6)) {
            return false;
        }
        if (idProofType == 2 && country_name.getText().toString().isEmpty()) {
            return false;
        }
        if (idProofType == 2 && enter_passport_number.getText().toString().isEmpty()) {
            return false;
        }
        if (idProofType == 2 && enter_passport_number.getText().toString().length() < 5) {
            return false;
        }
        if (TextUtils.isEmpty(frontImagePath) || TextUtils.isEmpty(backImagePath)) {
            return false;
        }
        if (idProofType == 2 && registration_expiry_date.getText().toString().isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Applies the same conditions as isIdProofValid but collects one message per failure, each
     * ending in a newline, so it returns an empty string exactly when isIdProofValid is true. An
     * empty passport number adds two messages: the empty-number one and the too-short one. The
     * missing-image message names a passport photo for type 2 and an NRC photo otherwise,
     * including type 0.
     */
    public String getValidationErrors() {
        String errors = "";

        if (idProofType == 0) {
            errors = getResources().getString(R.string.error_id_type) + "\n";
        }
        if (idProofType == 1 &&
                (edt_nrc_last_no.getText().toString().isEmpty() ||
                        edt_nrc_last_no.getText().toString().length() < 6)) {
            errors += getResources().getString(R.string.error_nrc_number) + "\n";
        }
        if (idProofType == 2 && country_name.getText().toString().isEmpty()) {
            errors += getResources().getString(R.string.error_country_citizen) + "\n";
        }
        if (idProofType == 2 && enter_passport_number.getText().toString().isEmpty()) {
            errors += getResources().getString(R.string.error_passport_number) + "\n";
        }
        if (idProofType == 2 && enter_passport_number.getText().toString().length() < 5) {
            errors += getResources().getString(R.string.error_passport) + "\n";
        }
        if (idProofType == 2 && registration_expiry_date.getText().toString().isEmpty()) {
            errors += getResources().getString(R.string.passport_date_expire) + "\n";
        }
        if (TextUtils.isEmpty(frontImagePath) || TextUtils.isEmpty(backImagePath)) {
            if (idProofType == 2)
                errors += getResources().getString(R.string.take_passport_photo) + "\n";
            else
                errors += getResources().getString(R.string.take_nrc_photo) + "\n";
        }

        return errors;
    }

    /**
     * NRC gives type "01", with the prefix text and last number joined and every "/" replaced by
     * "@". For example, "1/ABC(N)" and "123456" give "1@ABC(N)123456". A passport gives "04" with
     * the number, expiry text and country name. With idProofType 0, nothing is set on the returned
     * object.
     */
    public LocationDetails buildIdProofRequest() {
        LocationDetails details = new LocationDetails();

        if (idProofType == 1) {
            details.setIdType("01");
            details.setIdNumber((registration_page_edt_nrcno.getText().toString() + edt_nrc_last_no.getText().toString()).replace("/", "@"));
            details.setExpiryDate("");
            details.setCountry("");
            details.setFrontImage(frontImagePath);
            details.setBackImage(backImagePath);
        } else if (idProofType == 2) {
            details.setIdType("04");
            details.setIdNumber(enter_passport_number.getText().toString());
            details.setExpiryDate(registration_expiry_date.getText().toString());
            details.setCountry(country_name.getText().toString());
            details.setFrontImage(frontImagePath);
            details.setBackImage(backImagePath);
        }

        return details;
    }

    /**
     * Copies the scanned front fields into a new IdCardDetails. When onActivityResult received no
     * front details extra, an empty object is returned rather than null.
     */
    public IdCardDetails buildFrontDetails() {
        IdCardDetails details = new IdCardDetails();

        if (null != frontDetails) {
            details.setName(frontDetails.getName());
            details.setFatherName(frontDetails.getFatherName());
            details.setDateOfBirth(frontDetails.getDateOfBirth());
            details.setBloodGroup(frontDetails.getBloodGroup());
            details.setReligion(frontDetails.getReligion());
            details.setHeight(frontDetails.getHeight());
            details.setMark(frontDetails.getMark());
            details.setIssueDate(frontDetails.getIssueDate());
            details.setNrcNumber(frontDetails.getNrcNumber());
            details.setCardImage(frontDetails.getCardImage());
        }

        return details;
    }

    /**
     * Works like buildFrontDetails for the back side, copying the scanned back fields or returning
     * an empty object when none were received.
     */
    public NrcCardDetails buildBackDetails() {
        NrcCardDetails details = new NrcCardDetails();

        if (null != backDetails) {
            details.setCardNumber(backDetails.getCardNumber());
            details.setProfession(backDetails.getProfession());
            details.setAddress(backDetails.getAddress());
            details.setTownship(backDetails.getTownship());
            details.setDivision(backDetails.getDivision());
            details.setIssueDate(backDetails.getIssueDate());
        }

        return details;
    }

}
