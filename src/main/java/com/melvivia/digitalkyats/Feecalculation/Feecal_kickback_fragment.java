/*
 * Lets the user type a mobile number for a kickback, or pick one from contacts or favourites, then
 * retype it to confirm, and checks it with a merchant lookup service before the host's submit
 * button is shown. Two text watchers and a NumberValidator report input states through
 * onPhoneInput, onPhoneInputFlagged and onPrefixState. Picker results arrive in onActivityResult
 * and go to a PhoneNumberHelper with this fragment as its callback; this class implements that
 * callback as onDomesticTransfer and onForeignTransfer. Both the typed path and the picked path
 * end in checkNumberOnServer, whose reply sets kickbackSaved and hands the number to the host
 * through FragmentCallbacks; a reset hands over an empty string. countryCode is shared state, and
 * every change of country is pushed to all three helpers, which onCreateView builds before any of
 * their callbacks can fire.
 */
package com.melvivia.digitalkyats.Feecalculation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomAutoCompleteTextView;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.NewGui.FavListActivity;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.FeeLimitKickbackDto;
import com.melvivia.digitalkyats.ui.SelectCountryCode;
import com.melvivia.digitalkyats.ui.contacts.NewContactPicker;

import androidx.core.content.ContextCompat;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.FavouriteStore;
import garteto.MessageProgressDialog;
import garteto.MobileNumberWatcher;
import garteto.MobilePrefixWatcher;
import garteto.NumberValidator;
import garteto.ApiService;
import garteto.PhoneNumberFormatter;
import garteto.PhoneNumberHelper;
import garteto.PrefixValidationListener;
import garteto.RetrofitClients;
import garteto.TransactionDetails;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The three listener interfaces let the phone helpers call back into this fragment. The host
 * activity must implement FragmentCallbacks, because onAttach casts it.
 */
public class Feecal_kickback_fragment extends Fragment implements PhoneNumberHelper.PhoneNumberCallback, MobileNumberWatcher.MobileNumberListener, PrefixValidationListener {
    @Bind(R.id.new_send_money_country_image)
    ImageView mCountryImage;
    @Bind(R.id.new_send_money_countrycode)
    CustomTextView mCountryCode;
    @Bind(R.id.new_send_money_contact_image)
    ImageView mSelectFromContact;
    @Bind(R.id.new_send_money_mobilenumber)
    CustomAutoCompleteTextView mMobileNumber;
    @Bind(R.id.new_send_money_country_image_confirmation)
    ImageView mConformationCountryImage;
    @Bind(R.id.new_send_money_countrycode_confirmaion)
    CustomTextView mConformationCountryCode;
    @Bind(R.id.new_Send_money_confirmation)
    CustomEdittext new_Send_money_confirmation;
    @Bind(R.id.new_send_money_confirmation_number_layout)
    RelativeLayout mConformationLayout;
    @Bind(R.id.new_send_money_show_name_layout)
    RelativeLayout mNameLayout;
    @Bind(R.id.new_send_money_country_userphoto)
    ImageView mUserPhoto;
    @Bind(R.id.new_send_money_username)
    CustomTextView mUserName;
    @Bind(R.id.feedback_main)
    LinearLayout mMainLayout;
    @Bind(R.id.sendmoney_cross_image)
    AppCompatImageView mCrossImage;
    /**
     * The value "Feecal" picks FeeCalculation_Activity as the host whose submit button is toggled;
     * any other value picks AgentCashInOutConformation.
     */
    private String viaSource = "";
    private FeeLimitKickbackDto kickbackModel;
    /**
     * Supplies the starting country code through its label, which onCreate strips of parentheses.
     */
    private TransactionDetails feecalModel;


    // States to show Alert Dialog
    private static final int INSIDE_DOMESTIC = 1;

    private FragmentCallbacks callbackListener;
    /**
     * This code is kept when no arguments are given. While it equals "+95", prefill and resets
     * write the app's mobile prefix into the fields; for any other code they leave the fields
     * empty.
     */
    private String countryCode = "+95";
    /**
     * Holds the country code joined to the number by PhoneNumberFormatter. checkNumberOnServer
     * rewrites the "+" as "00" and passes the result to the host.
     */
    private String formattedNumber = "";
    /**
     * Java passes this boolean to both watchers by value in initWatchers, so setting it later in
     * the transfer callbacks does not change what the watchers received.
     */
    private boolean numberSelected = false;
    /**
     * Becomes true only after the server accepts the current number. resetInput clears it, and
     * onResume reads it to decide whether submit shows.
     */
    private boolean kickbackSaved = false;
    private MobileNumberWatcher mobileTextWatcher;
    private MobilePrefixWatcher confirmTextWatcher;
    private NumberValidator mobileInputHelper;
    private MessageProgressDialog loadingDialog;

    private int lastInputLength = 0;
    /**
     * While true, cases "1" and "2" of onPhoneInputFlagged keep the confirmation watcher
     * suppressed and validate directly.
     */
    private boolean unknownContact =false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement FragmentCallbacks makes this cast throw
        // ClassCastException at attach time.
        callbackListener = (FragmentCallbacks) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            kickbackModel = (FeeLimitKickbackDto) getArguments().getSerializable("model");
            feecalModel = (TransactionDetails) getArguments().getSerializable("FEECAL");
            viaSource = getArguments().getString("via");
            // Parentheses are stripped so the label fits the format countryCode uses elsewhere,
            // for example "(+95)" becomes "+95".
            countryCode =feecalModel.getLabel();
            countryCode =countryCode.replace("(","");
            countryCode =countryCode.replace(")","");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.feecal_kickback_layout, container, false);
        // Binding has to come first, because the prefill, the validator and the watchers all use
        // the bound views.
        ButterKnife.bind(this, v);
        // The prefill runs before the watchers are created, so the prefix text is already in the
        // field when they attach to it.
        prefillMobileNumber();
        initContactHelper();
        initWatchers();
        setupCrossListener();
        mMobileNumber.requestFocus();
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The keyboard is toggled only after the view exists, so input can start in the number
        // field that onCreateView focused.
        AppUtils2.toggleKeyboard(getActivity());
    }

    private void setupCrossListener() {
        // The cross clears both number fields, hides the name and confirmation rows, and hides
        // itself. Through resetInput it also sends the host an empty kickback number.
        mCrossImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetInput();
                mNameLayout.setVisibility(View.GONE);
                mConformationLayout.setVisibility(View.GONE);
                mUserName.setText("");
                mCrossImage.setVisibility(View.GONE);

            }
        });
    }


    private void prefillMobileNumber() {

        // For "+95" the field starts with the app's mobile prefix, and the cursor moves after it
        // so typing appends; any other code starts with an empty field.
        if (countryCode.equals("+95")) {
            mMobileNumber.setText(AppUtils2.getMobilePrefix());
            mMobileNumber.setSelection(mMobileNumber.getText().length());
        } else {
            mMobileNumber.setText("");
        }
    }

    @OnClick(R.id.new_send_money_country_image)
    void callCountryList() {
        Intent intent = new Intent(getActivity(), SelectCountryCode.class);
        // Request code 100 brings the chosen country back into onActivityResult.
        startActivityForResult(intent, 100);

    }

    @OnClick(R.id.new_send_money_contact_image)
    void callContacts() {
        AppUtils2.hideKeyboard(getActivity());

        // If any favourite of the listed types exists, the host handles the contact button;
        // otherwise the device contact picker opens directly, returning under 10002.
        if (FavouriteStore.getInstance(getActivity()).getContactsByTypes(" 'PAYTO','PAYTOID','PARKING','ENTRANCE','FUEL','SHOP','SUPERMARKET','RESTAURANT'").size() > 0) {
            callbackListener.ContactButtonClick("");
        } else {
            startActivityForResult(new Intent(getActivity(), NewContactPicker.class), 10002);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 100 (country list), 10002 (contact picker with extras "name" and "no"),
        // and 1003 and 10004 (extras "name" and "number") are handled; any other code is ignored.
        switch (requestCode) {
            case 100:
                if (data != null) {
                    // -1 is the default when no flag is sent; only a real resource ID replaces the
                    // two flag images.
                    if (data.getIntExtra("POSITION", -1) != -1) {
                        mCountryImage.setImageResource(data.getIntExtra("POSITION", -1));
                        mConformationCountryImage.setImageResource(data.getIntExtra("POSITION", -1));
                    }
                    mCountryCode.setText("(" + data.getStringExtra("COUNTRY_CODE") + ")");
                    mConformationCountryCode.setText("(" + data.getStringExtra("COUNTRY_CODE") + ")");
                    // countryCode is set before resetInput and resetConfirmation because both use
                    // it to choose between the app prefix and an empty field. The three helpers
                    // get the same code so their checks match the new country.
                    countryCode = data.getStringExtra("COUNTRY_CODE");
                    mobileTextWatcher.setPrefixValue(countryCode);
                    confirmTextWatcher.setPrefix(countryCode);
                    mobileInputHelper.setPrefix(countryCode);
                    resetInput();
                    resetConfirmation(false);

                }

                break;
            case 10002:
                if (data != null) {
                    String name = data.getStringExtra("name");
                    // Spaces and then parentheses are removed, for example "(+95) 9 123" becomes
                    // "(+95)9123" and then "+959123".
                    String phone = data.getStringExtra("no").replace(" ", "");
                    if (phone.contains(")") || phone.contains("(") || phone.contains(" ")) {
                        phone = phone.replace(")", "").replace("(", "").replace(" ", "");
                    }
                    PhoneNumberHelper contactHelper = null;
                    // A number that starts with "+951" is not handed to the helper; the mobile
                    // number error shows in a snackbar instead.
                    if (!phone.startsWith("+951")) {
                        contactHelper = new PhoneNumberHelper(name, phone, getContext(), this);
                        contactHelper.dispatchNumber();
                    } else {
                        showSnackbar(getResources().getString(R.string.error_enter_mobileno));
                    }
                }
                break;

            case 1003:
            {
                Intent contactPicker = data;
                // Any exception in this block, such as one from a missing extra, is only logged,
                // and the UI stays unchanged.
                try {
                    if (contactPicker.hasExtra("name")) {

                        String name = data.getStringExtra("name");
                        String phone = data.getStringExtra("number");
                        PhoneNumberHelper contactHelper = null;
                        if (!phone.startsWith("+951")) {
                            contactHelper = new PhoneNumberHelper(name, phone, getContext(), this);
                            contactHelper.dispatchNumber();
                        } else {
                            showSnackbar(getResources().getString(R.string.error_enter_mobileno));
                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            break;

            case 10004:
                try {
                    // Favourites chosen through launchPicker type 6 come back here and follow the
                    // same "+951" check as the contact picker.
                    if (data.hasExtra("name")) {
                        PhoneNumberHelper contactHelper = null;
                        String name = data.getStringExtra("name");
                        String phone = data.getStringExtra("number");
                        if (!phone.startsWith("+951")) {
                            contactHelper = new PhoneNumberHelper(name, phone, getContext(), this);
                            contactHelper.dispatchNumber();
                        } else {
                            showSnackbar(getResources().getString(R.string.error_enter_mobileno));
                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onDomesticTransfer(String countryName, String countryCode, int flagId,
                                   String phoneNumber, String toName) {

        // Fewer than 7 characters after trimming shows the not-found dialog in INSIDE_DOMESTIC
        // mode, whose OK button resets the input; nothing else changes.
        if (phoneNumber.trim().length() < 7) {
            showDialog(getActivity().getString(R.string.client_not_found), INSIDE_DOMESTIC);
            return;
        }

        // The country is applied to the label, the field and all three helpers before the number
        // is set. The name row then shows and the number goes to the server.
        numberSelected = true;
        mCountryCode.setText("(" + countryCode + ")");
        this.countryCode = countryCode;

        mobileTextWatcher.setPrefixValue(countryCode);
        confirmTextWatcher.setPrefix(countryCode);
        mobileInputHelper.setPrefix(this.countryCode);

        if (flagId > 0) {
            mCountryImage.setImageResource(flagId);
            mConformationCountryImage.setImageResource(flagId);
        }

        mMobileNumber.setText(phoneNumber);
        mConformationLayout.setVisibility(View.GONE);
        mNameLayout.setVisibility(View.VISIBLE);
        mUserName.setText(countryName);

        // The number is joined from the field's current text after setText, not from the raw
        // parameter.
        formattedNumber = PhoneNumberFormatter.getInstance().joinCountryCodeAndNumber(this.countryCode, mMobileNumber.getText().toString());
        checkNumberOnServer();
    }

    @Override
    public void onForeignTransfer(String countryCode, String countryName, int flagId,
                                  String toName, String phoneNumber) {
        // Runs the same steps as onDomesticTransfer but skips the length check, and the name row
        // shows toName.
        numberSelected = true;
        this.countryCode = countryCode;
        mCountryCode.setText("(" + countryCode + ")");
        mobileTextWatcher.setPrefixValue(this.countryCode);
        confirmTextWatcher.setPrefix(this.countryCode);
        mobileInputHelper.setPrefix(this.countryCode);
        mMobileNumber.setText(phoneNumber);
        mConformationLayout.setVisibility(View.GONE);
        if (flagId > 0) {
            mCountryImage.setImageResource(flagId);
            mConformationCountryImage.setImageResource(flagId);
        }
        mUserName.setText(toName);
        mNameLayout.setVisibility(View.VISIBLE);
        formattedNumber = PhoneNumberFormatter.getInstance().joinCountryCodeAndNumber(this.countryCode, mMobileNumber.getText().toString());
        checkNumberOnServer();
    }

    @Override
    public void onAmountError(int valid) {
        Log.e("error", "dienhs");
    }

    @Override
    public void onAmountChecked(int valid) {
        Log.e("error", "dienhs");
    }

    private void initContactHelper() {
        // The validator starts with prefix "+95"; later country changes reach it through setPrefix
        // in onActivityResult and in the transfer callbacks.
        mobileInputHelper = new NumberValidator(mMobileNumber, this);
        mobileInputHelper.setPrefix("+95");
    }

    private void initWatchers() {
        // Both watchers take the current countryCode and numberSelected, so this runs after
        // onCreate has read the arguments.
        mobileTextWatcher = new MobileNumberWatcher(mMobileNumber, this, countryCode, numberSelected);
        confirmTextWatcher = new MobilePrefixWatcher(mMobileNumber, new_Send_money_confirmation, countryCode, numberSelected, this);
    }

    @Override
    public void onPrefixState(int state) {
        // State 99 only shows the cross. State 1 resets the confirmation field and focuses it.
        // State 2 shows the confirmation row and resets it without focus. Any other state shows
        // the row, resets it and focuses it.
        if (state == 99) {
            mCrossImage.setVisibility(View.VISIBLE);
        } else if (state == 1) {
            resetConfirmation(true);
        } else if (state == 2) {
            mConformationLayout.setVisibility(View.VISIBLE);
            resetConfirmation(false);
        } else {
            mConformationLayout.setVisibility(View.VISIBLE);
            resetConfirmation(true);
        }
    }

    @Override
    public void onPhoneInput(String inputString) {
        // Submit is hidden for codes "5", "4" and "3". For "1" it is hidden only when the two
        // fields differ. Codes "0" and "6" run the same steps: unless unknownContact is set, they
        // show "Unknown" as the name, reset the confirmation and hide submit.
        switch (inputString) {
            case "5":
                mMobileNumber.requestFocus();
                mMobileNumber.setSelection(0);
                mMobileNumber.setCursorVisible(true);
                resetConfirmation(false);
                setSubmitVisibility(View.GONE);
                break;
            case "4":
                showDialog(getResources().getString(R.string.wrong_number), 0);
                setSubmitVisibility(View.GONE);
                break;
            case "1":
                // The comparison ignores case and surrounding spaces, so "0912 " and "0912" count
                // as a match and submit stays as it is.
                if (!mMobileNumber.getText().toString().trim().equalsIgnoreCase(new_Send_money_confirmation.getText().toString().trim()))
                    setSubmitVisibility(View.GONE);
                break;


            case "3":
                mCrossImage.setVisibility(View.GONE);
                setSubmitVisibility(View.GONE);
                break;

            case "0":
                // A change in length since lastInputLength clears unknownContact, so the "Unknown"
                // steps run.
                if (lastInputLength != mMobileNumber.getText().length()) {
                    unknownContact = false;
                }
                if (!unknownContact) {
                    mUserName.setText("Unknown");
                    unknownContact = false;
                    mMobileNumber.requestFocus();
                    resetConfirmation(false);
                    setSubmitVisibility(View.GONE);
                }
                break;

            case "6":
                if (lastInputLength != mMobileNumber.getText().length()) {
                    unknownContact = false;
                }
                if (!unknownContact) {
                    mUserName.setText("Unknown");
                    unknownContact = false;
                    mMobileNumber.requestFocus();
                    resetConfirmation(false);
                    setSubmitVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onPhoneInputFlagged(String inputString, Boolean showKeyboard) {
        switch (inputString) {
            case "5":
                // Away from "+95" the cross shows at once. For "+95" it needs more than two
                // characters, and the name and confirmation rows hide. In both cases submit hides
                // and the confirmation resets.
                if (!mCountryCode.getText().toString().contains("+95")) {
                    mCrossImage.setVisibility(View.VISIBLE);
                } else {
                    if (mMobileNumber.getText().toString().trim().length() > 2)
                        mCrossImage.setVisibility(View.VISIBLE);
                    mConformationLayout.setVisibility(View.GONE);
                    mNameLayout.setVisibility(View.GONE);
                }
                setSubmitVisibility(View.GONE);
                resetConfirmation(false);
                break;

            // number is complete enough to be checked on the server
            case "3":
                formattedNumber = PhoneNumberFormatter.getInstance().joinCountryCodeAndNumber(countryCode, mMobileNumber.getText().toString());
                // The joined number must be longer than 6 characters, so short partial input never
                // reaches the server.
                if (formattedNumber.trim().length() > 6) {
                    checkNumberOnServer();
                }
                break;

            case "1":
                // Without showKeyboard nothing happens. With it, a known contact turns the
                // confirmation watcher back on; an unknown one keeps it suppressed and validates
                // at once.
                if (showKeyboard) {
                    if (!unknownContact) {
                        confirmTextWatcher.setSuppressed(false);
                        break;
                    }
                    confirmTextWatcher.setSuppressed(true);
                    mobileInputHelper.validate();
                }
                break;

            case "2":
                // Both branches validate; only an unknown contact also suppresses the confirmation
                // watcher and shows the cross.
                if (unknownContact) {
                    confirmTextWatcher.setSuppressed(true);
                    mobileInputHelper.validate();
                    mCrossImage.setVisibility(View.VISIBLE);
                } else {
                    mobileInputHelper.validate();
                }
                break;

            default:
                break;
        }
    }

    private void showSnackbar(String msg) {
        // The snackbar is anchored on the main layout, and its text is restyled to 15sp, white and
        // in the app typeface on an amber background.
        Snackbar snackbar = Snackbar
                .make(mMainLayout, msg, Snackbar.LENGTH_LONG);

        View parent = snackbar.getView();
        TextView textView = (TextView) parent.findViewById(R.id.snackbar_text);
        textView.setTextSize(15);
        textView.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        textView.setTextColor(getResources().getColor(R.color.white));
        parent.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.primary_amber_color));
        snackbar.show();

    }

    public void launchPicker(int type) {
        // Type 5 opens the contact picker (result 10002). Type 6 opens the favourites list with
        // "disable_multisection" set (result 10004), but only if favourites of the listed types
        // exist. Any other type does nothing.
        switch (type) {
            case 5:
                startActivityForResult(new Intent(getActivity(), NewContactPicker.class), 10002);
                break;
            case 6:
                if (FavouriteStore.getInstance(getActivity()).getContactsByTypes(" 'PAYTO','PAYTOID','PARKING','ENTRANCE','FUEL','SHOP','SUPERMARKET','RESTAURANT'").size() > 0) {
                    Intent contactindent = new Intent(getActivity(), FavListActivity.class);
                    contactindent.putExtra("disable_multisection", true);
                    startActivityForResult(contactindent, 10004);
                }
                break;
            default:
                break;

        }
    }

    void checkNumberOnServer() {
        // the server expects the international prefix written as 00
        this.formattedNumber = formattedNumber.replace("+", "00");
        showLoading();
        ApiService apiService = RetrofitClients.createGsonRetrofit(ApiUrls.MERCHANT_BASE_URL).create(ApiService.class);
        // The call is asynchronous. It sends the number, the user's own number saved under
        // "MOBILENO" (empty if missing), "PayTo" and 107, and the loading dialog stays up until a
        // reply or failure.
        Call<CommomResponse> call = apiService.getCategoryAndMerchantNameByMobile(formattedNumber, AppPreferences.getInstance().getString("MOBILENO", ""), "PayTo", 107);
        call.enqueue(new Callback<CommomResponse>() {
            @Override
            public void onResponse(Call<CommomResponse> call, Response<CommomResponse> response) {
                hideLoading();
                Log.e("Dialog", "Close From TYPE");
                CommomResponse resonse = response.body();
                if (resonse != null) {
                    // On code "200" the number is saved and handed to the host. If the name row is
                    // hidden, the number was typed by hand, so the confirmation row opens and
                    // takes focus; otherwise submit shows. Submit also shows if the confirmation
                    // already matches.
                    if (resonse.getCode().equals("200")) {
                        kickbackSaved = true;
                        callbackListener.kickbackNumber(formattedNumber);
                        if (mNameLayout.getVisibility() == View.GONE) {
                            mConformationLayout.setVisibility(View.VISIBLE);
                            new_Send_money_confirmation.requestFocus();
                        } else {
                            setSubmitVisibility(View.VISIBLE);
                        }
                        if (new_Send_money_confirmation.getText().toString().trim().equals(mMobileNumber.getText().toString().trim())) {
                            setSubmitVisibility(View.VISIBLE);
                        }

                    } else {
                        // Any other code clears both fields and the confirmation row. If still
                        // attached, the fragment shows the server message with "..." turned into
                        // ".", so "Not found..." becomes "Not found.". Mode 1 equals
                        // INSIDE_DOMESTIC, so OK resets the input once more.
                        setSubmitVisibility(View.GONE);
                        resetInput();
                        resetConfirmation(false);
                        mConformationLayout.setVisibility(View.GONE);
                        if (isAdded())
                            showDialog(resonse.getMsg().endsWith("...") ? resonse.getMsg().replace("...", ".") : resonse.getMsg(), 1);
                    }
                } else {
                    // Retrofit gives a null body for an unsuccessful HTTP status, so that case
                    // also ends in a snackbar and cleared fields.
                    showSnackbar("Server Problem Try Again Later ");
                    resetInput();
                    resetConfirmation(false);
                }
            }

            @Override
            public void onFailure(Call<CommomResponse> call, Throwable t) {
                // A network failure closes the loading dialog and clears both fields without any
                // message.
                hideLoading();
                resetInput();
                resetConfirmation(false);
            }

        });
    }

    public void showLoading() {
        // Does nothing when the fragment is hidden or detached, so no dialog is built for a
        // missing activity. Each call makes a new dialog and replaces the reference to any earlier
        // one.
        if (!isVisible() || !isAdded()) return;
        loadingDialog = new MessageProgressDialog(getActivity(), getResources().getString(R.string.loading_msg), 0);
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.setIndeterminate(true);
            loadingDialog.setMessage("Loading...");
            loadingDialog.show();
        }

    }

    public void hideLoading() {
        // Errors from dismiss, such as IllegalArgumentException when the window is already gone,
        // are only logged. The finally block clears the reference in every case, so a second call
        // does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
                loadingDialog = null;
            } catch (final IllegalArgumentException e) {
                e.printStackTrace();
            } catch (final Exception e) {
                e.printStackTrace();
            } finally {
                loadingDialog = null;
            }
        }

    }

    public void showDialog(String message, final int screenLaunchMode) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        dialog.setCanceledOnTouchOutside(false);
        final CustomTextView editText = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        final CustomTextView newDialogLabel = (CustomTextView) dialog.findViewById(R.id.tv_title);
        newDialogLabel.setVisibility(View.GONE);
        final ImageView alertImage = (ImageView) dialog.findViewById(R.id.alert);
        alertImage.setImageResource(R.drawable.flat_icon_pay);
        final CustomButton yesButton = (CustomButton) dialog.findViewById(R.id.tv_ok);
        final CustomButton noButton = (CustomButton) dialog.findViewById(R.id.tv_cancel);
        noButton.setVisibility(View.GONE);
        final LinearLayout mainLayout = (LinearLayout) dialog.findViewById(R.id.mainLayout);
        editText.setText(message);
        editText.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);
        dialog.setCancelable(false);

        // A message containing the personal account text gets the alternate style and no OK
        // button. It is made cancelable, since a non-cancelable dialog without a button could not
        // be closed.
        if (message.contains(getString(R.string.personal_account_text))) {
            dialog.setCancelable(true);
            yesButton.setVisibility(View.GONE);
            editText.setTextColor(getResources().getColor(R.color.white));
            mainLayout.setBackgroundResource(R.drawable.custom_layout_reg);
        }

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Only INSIDE_DOMESTIC mode resets the input; any other mode just closes the
                // dialog.
                if (screenLaunchMode == INSIDE_DOMESTIC) {
                    resetInput();
                }

            }
        });
        dialog.show();
    }


    private void resetInput() {
        // For "+95" the app prefix is written back with the cursor at its end; for other codes the
        // field empties. Clearing kickbackSaved and sending "" keeps the host from holding a
        // number the fragment no longer shows.
        if (countryCode.equals("+95")) {
            mMobileNumber.setText(AppUtils2.getMobilePrefix());
            mMobileNumber.setSelection(mMobileNumber.getText().toString().length());
            mMobileNumber.requestFocus();
        } else {
            mMobileNumber.setText("");
            mMobileNumber.requestFocus();
        }
        resetConfirmation(false);
        mCrossImage.setVisibility(View.GONE);
        mNameLayout.setVisibility(View.GONE);
        mConformationLayout.setVisibility(View.GONE);
        kickbackSaved = false;
        callbackListener.kickbackNumber("");
    }

    private void resetConfirmation(boolean fromPrefixCheck) {
        // fromPrefixCheck only decides focus, and only when the code is "+95"; other codes just
        // empty the field.
        if (countryCode.equals("+95")) {
            new_Send_money_confirmation.setText(AppUtils2.getMobilePrefix());
            new_Send_money_confirmation.setSelection(new_Send_money_confirmation.getText().toString().length());
            if (fromPrefixCheck)
                new_Send_money_confirmation.requestFocus();
        } else {
            new_Send_money_confirmation.setText("");
        }

    }

    void setSubmitVisibility(int visible) {
        // The submit button belongs to the host chosen by viaSource. If the host is not of that
        // type, or its button is null, nothing changes.
        if (viaSource.equals("Feecal")) {
            if (getActivity() instanceof FeeCalculation_Activity) {
                if (((FeeCalculation_Activity) getActivity()).mSubmitButton != null)
                    ((FeeCalculation_Activity) getActivity()).mSubmitButton.setVisibility(visible);
            }
        } else {
            if (getActivity() instanceof AgentCashInOutConformation) {
                if (((AgentCashInOutConformation) getActivity()).mSubmitButton != null)
                    ((AgentCashInOutConformation) getActivity()).mSubmitButton.setVisibility(visible);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host's button is shared, so its state is set again on each resume: shown only while
        // the server-accepted number is still saved.
        if (kickbackSaved)
            setSubmitVisibility(View.VISIBLE);
        else
            setSubmitVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The host's submit button is left visible once this fragment is destroyed.
        setSubmitVisibility(View.VISIBLE);
    }

    /**
     * kickbackNumber receives the accepted number in its "00" form, or "" after a reset.
     * ContactButtonClick is called with "" when favourites of the listed types exist.
     */
    public interface FragmentCallbacks {
        void kickbackNumber(String msisdnNumber);

        void ContactButtonClick(String toExtra);
    }
}
