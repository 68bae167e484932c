/*
 * Collects a commercial-tax payment: the taxpayer name, an NRC, an account title picked in a child
 * fragment, and an amount. Every input listener writes its value into shared fields (userName,
 * nrcNumber, accountTitle and the amount text) and then calls isFormValid to decide whether the
 * pay button is enabled. A pay tap checks the wallet balance and the user type, then starts a
 * login activity with request 10003. If a session exists when that activity returns, the
 * confirmation fragment opens with everything gathered so far. The org token and tax type id come
 * from the arguments and are passed on to the next fragments. A 90-second timer dismisses the
 * progress dialog when it ends; pay taps and view destruction cancel it.
 */
package com.melvivia.digitalkyats.taxPayment.fragments.commercialTax;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.nrclayout.NrcFieldLayout;
import com.melvivia.digitalkyats.taxPayment.TaxPaymentActivity;
import com.melvivia.digitalkyats.username.UserNameFiled;

import garteto.AmountTextWatcher;
import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.TaxFragmentNavigator;
import garteto.InputListener;
import garteto.TaxPaymentViewModel;
import androidx.lifecycle.ViewModelProviders;

/**
 * The fragment passes itself to AccountTitleFragment.newInstance, so that fragment calls
 * onAccountSelected on it; the TextWatcher methods on the fragment itself do nothing.
 */
public class CommercialTaxFragment extends Fragment implements TextWatcher, AccountTitleFragment.OnAccountSelectedListener {

    /**
     * Each bound field is assigned in the ViewBinder's bind and cleared in its unbind.
     */
    @Bind(R.id.pay_btn)
    CustomButton mPayBtn;
    @Bind(R.id.amount_clear)
    ImageView clearAmount;
    @Bind(R.id.imgArrow)
    ImageView selectionArrow;
    @Bind(R.id.account_title_ctv)
    CustomTextView accountTitleCTV;
    @Bind(R.id.amount)
    CustomEdittext amountCET;
    @Bind(R.id.ncrLayout)
    NrcFieldLayout ncrLayout;
    @Bind(R.id.userNameLayout)
    UserNameFiled userNameLayout;

    /**
     * This is captured in onCreateView and later used for the toolbar title, the search view and
     * the no-balance dialog.
     */
    private TaxPaymentActivity paymentActivity;
    private String[] malePrefixes, femalePrefixes;
    private CountDownTimer countDownTimer;
    public boolean enabled = false;
    TaxPaymentViewModel viewModel = null;
    /**
     * Because this starts empty, isFormValid stays false and pay stays disabled until
     * onAccountSelected supplies a title.
     */
    String accountTitle = "";
    private String accountTitleId;
    private String destinationNo;
    boolean accountFlag = false;

    private String taxTypeId;
    public static final String TAG = CommercialTaxFragment.class.getSimpleName();
    private boolean isReady = false;
    private static String emptyString = "";
    private String nrc12 = emptyString;
    private String nrc11 = emptyString;
    /**
     * These are read from the arguments in onCreate and forwarded unchanged to the account-title
     * and confirmation fragments.
     */
    private String orgTokenType = "", orgAccessToken = "";

    public TaxFragmentNavigator listener;
    private String taxPayerName = "", userName = "";
    /**
     * The NRC listener fills these; the confirmation receives them joined by a space.
     */
    private String nrcPrefix = "", nrcNumber = "";
    private TaxPaymentActivity activity;

    /**
     * Sets the host's menu flags and rebuilds its options menu. Any exception, such as a host of
     * another type, is printed rather than thrown, so the lifecycle callback still completes.
     */
    private void updateActivityState(boolean searchVisible, boolean moreItemVisible) {
        try {
            activity = (TaxPaymentActivity) getActivity();
            activity.searchVisible = searchVisible;
            activity.moreItemVisible = moreItemVisible;
            activity.refreshOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; when they are missing, the token and type fields keep their
        // defaults.
        if (getArguments() != null) {
            orgTokenType = getArguments().getString("org_token_type");
            orgAccessToken = getArguments().getString("org_access_token");
            taxTypeId = getArguments().getString("tax_type_id");
        }
        updateActivityState(false, false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        paymentActivity = (TaxPaymentActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_commercial_tax, container, false);
        // Binding must come before setupViews, which attaches listeners to the bound views.
        ButterKnife.bind(this, view);
        AppUtils2.clearToken();
        setupViews();
        // The ViewModel is scoped to the activity, so other fragments of the same activity get
        // this same instance.
        viewModel = ViewModelProviders.of(getActivity()).get(TaxPaymentViewModel.class);

        return view;
    }

    private void setupViews() {

        ncrLayout.setActivity(
                getActivity(),
                new NrcFieldLayout.NrcChangeListener() {
                    @Override
                    public void onNrcChanged(String s, String s2) {
                        nrcPrefix = s;
                        nrcNumber = s2;
                        // Five or fewer NRC characters disable pay. Longer input only enables pay
                        // when the whole form is valid, and isFormValid needs exactly 6
                        // characters, so "123456" can enable it but "1234567" cannot.
                        if (nrcNumber.length() <= 5) {
                            setPayButtonEnabled(false);
                        } else {
                            if (isFormValid()) {
                                setPayButtonEnabled(true);
                            }
                        }
                    }

                    @Override
                    public void onFieldClick() {
                        // A tap on the NRC field explains why it is blocked: either the name is
                        // empty or it is shorter than 3 characters.
                        if (userName.equals("")) {
                            AppUtils2.showCustomToastString(getActivity(),
                                    getActivity().getResources().getString(R.string.error_enter_name), false);

                        } else if (userName.length() < 3) {
                            AppUtils2.showCustomToastString(getActivity(),
                                    getActivity().getResources().getString(R.string.name_should_be), false);
                        }
                    }
                }
        );

        userNameLayout.setListener(new InputListener() {
            @Override
            public void onNameChanged(boolean status, String prefix, String name) {
                // The display name joins the prefix and name with ". ", so prefix "P" and name
                // "Abc" give "P. Abc"; the validity checks use only the bare name.
                taxPayerName = prefix + ". " + name;
                userName = name;
                // A name shorter than 3 characters locks the NRC field and disables pay; a longer
                // one unlocks the NRC field and re-evaluates the form.
                if (name.length() < 3) {
                    ncrLayout.setClick(false);
                    setPayButtonEnabled(false);
                } else {
                    ncrLayout.setClick(true);
                    if (isFormValid()) {
                        setPayButtonEnabled(true);
                    } else {
                        setPayButtonEnabled(false);
                    }
                }
            }

            @Override
            public void onNameCleared() {
                taxPayerName = emptyString;
                userName = emptyString;
                setPayButtonEnabled(false);
            }
        }, getActivity());

        // The amount field starts unfocusable. The touch listener below, or an account selection,
        // makes it focusable.
        amountCET.setFocusable(false);
        AmountTextWatcher addTextWatcher = new AmountTextWatcher(getActivity());
        addTextWatcher.attach(amountCET, 2);
        addTextWatcher.setCheckBalance(true);
        addTextWatcher.setSoundEnabled(false);
        addTextWatcher.setListener(new AmountTextWatcher.AmountListener() {
            @Override
            public void playSound(String s) {

            }

            @Override
            public void onAmountValid(String amount) {
                if (isFormValid()) {
                    setPayButtonEnabled(true);
                }
            }

            @Override
            public void onAmountError(boolean flag) {

            }
        });

        malePrefixes = getResources().getStringArray(R.array.male_prefix);
        femalePrefixes = getResources().getStringArray(R.array.female_prefix);

        amountCET.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the field cannot gain focus until a name
                // of at least 3 characters exists. Returning false lets the normal focus and
                // typing go ahead.
                if (userName.isEmpty()) {
                    amountCET.clearFocus();
                    AppUtils2.showCustomToastString(getActivity(),
                            getActivity().getResources().getString(R.string.error_enter_name), false);
                    return true;
                } else if (userName.length() < 3) {
                    amountCET.clearFocus();
                    AppUtils2.showCustomToastString(getActivity(),
                            getActivity().getResources().getString(R.string.name_should_be), false);
                    return true;
                } else {
                    amountCET.setFocusableInTouchMode(true);
                    amountCET.setFocusable(true);
                    return false;
                }
            }
        });

        amountCET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change checks the name first. When the name is present, one character
                // shows the clear icon, and an empty field hides it and disables pay.
                if (userName.isEmpty()) {
                    amountCET.clearFocus();
                    AppUtils2.showCustomToastString(getActivity(),
                            getActivity().getResources().getString(R.string.error_enter_name), false);
                } else if (amountCET.length() == 1) {
                    clearAmount.setVisibility(View.VISIBLE);
                } else if (amountCET.length() < 1) {
                    clearAmount.setVisibility(View.GONE);
                    setPayButtonEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if (!orgTokenType.equals("")) {
            orgAccessToken.equals("");
        }

        //countdown timer
        countDownTimer = new CountDownTimer(90000, 1000) {
            public void onTick(long millisUntilFinished) {
                Log.e("seconds remaining ", "" + millisUntilFinished / 1000);
            }

            public void onFinish() {
                AppUtils2.dismissProgressDialog();
            }
        }.start();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming restores the toolbar title, empties and closes the host's search, and hides the
        // menu items again.
        paymentActivity.titleText.setText(getResources().getString(R.string.tax_s_commercial));
        paymentActivity.searchView.setText("");
        paymentActivity.searchView.closeSearch();
        updateActivityState(false, false);
    }


    @OnClick({R.id.pay_btn, R.id.amount_clear, R.id.account_title_ctv, R.id.imgArrow, R.id.amount})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.pay_btn:
                AppUtils2.hideKeyboard(getActivity());
                // Both the stored balance and the typed amount are parsed as doubles, with commas
                // stripped from the amount, so "1,500" compares as 1500.0.
                String amount = AppPreferences.getInstance().getValue("walletbalance", emptyString);
                String usertype = AppPreferences.getInstance().getValue("usertype", emptyString);
                double walletBalance = Double.parseDouble(amount);
                amountCET.getText().toString().replace(",", "");
                double enterBalance = Double.parseDouble(amountCET.getText().toString().replace(",", ""));

                // The checks run in order: an amount above the balance shows the no-balance
                // dialog, a merchant user type is refused, and only then are the network and login
                // steps reached.
                if (enterBalance > walletBalance) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    paymentActivity.showNoBalanceDialog();
                } else if (usertype.equalsIgnoreCase(AppConstants2.AdvertiserMerchantCode)) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    AppUtils2.showCustomToastString(getActivity(), getActivity().getResources().getString(R.string.trans_not_allowed), false);
                } else {
                    countDownTimer.cancel();
                    if (!AppUtils2.isNetworkConnected(getContext())) {
                        AppUtils2.showCustomToastString(getContext(), getString(R.string.no_internet), false);
                    } else {
                        AppPreferences.getInstance().getValue("false", emptyString);
                        Intent i = new Intent(getContext(), OKLoginActivity.class);
                        i.putExtra("mobileNo", AppPreferences.getInstance().getValue("MOBILENO_CC", emptyString));
                        i.putExtra("Code", AppPreferences.getInstance().getCode(getContext()));
                        i.putExtra("SECURELOGIN", 6);
                        // Request code 10003 is matched again in onActivityResult to continue to
                        // confirmation.
                        startActivityForResult(i, 10003);
                    }
                }
                break;

            case R.id.amount_clear:
                clearAmountInput();
                break;

            case R.id.account_title_ctv:
            case R.id.imgArrow:
                // The account title list opens only once at least 6 NRC characters have been
                // entered.
                if (nrcNumber.length() < 6) {
                    AppUtils2.showCustomToastString(getActivity(), getActivity().getResources().getString(R.string.please_enter_nrc_details), false);
                } else
                    navigateToAccountTitle();
                break;

            case R.id.amount:
                // Warns when the amount field's text equals the select-account-title prompt.
                if (amountCET.getText().toString().equalsIgnoreCase(getString(R.string.select_account_title))) {
                    AppUtils2.showCustomToastString(getActivity(), getActivity().getResources().getString(R.string.please_select_account_title), false);
                }
                break;
        }
    }

    private void clearAmountInput() {
        // Emptying the text triggers the amount watcher. When a name is present, that watcher also
        // hides the icon and disables pay.
        amountCET.setText("");
        clearAmount.setVisibility(View.GONE);
    }

    private void navigateToConfirmation() {
        AppUtils2.hideKeyboard(getActivity());
        String mobile_name = taxPayerName;
        String nrcNo = nrcPrefix + " " + nrcNumber;
        Fragment fragment = null;
        fragment = new CommercialTaxConfirmFragment();
        Bundle bundle = new Bundle();
        bundle.putString("org_token_type", orgTokenType);
        bundle.putString("org_access_token", orgAccessToken);
        bundle.putString("TaxPayerName", mobile_name);
        bundle.putString("nrc_no", nrcNo);
        bundle.putString("account_title_name", accountTitle);
        bundle.putString("account_title_id", accountTitleId);
        bundle.putString("destination_no", destinationNo);
        // The amount is sent as displayed, without the comma stripping done in OnClick.
        bundle.putString("payable_amount", amountCET.getText().toString());
        bundle.putString("view_type", "confirmation");
        bundle.putString("tax_type", "commercial_tax");
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // The confirmation is added over this form, not replacing it, and put on the back stack,
        // so Back returns to a filled form. commitAllowingStateLoss lets the commit proceed even
        // after the activity has saved its state, which can happen while returning from an
        // activity result.
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left,
                        R.anim.exit_to_right)
                .add(R.id.replace_layout, fragment, null).addToBackStack(null)
                .commitAllowingStateLoss();
    }

    private void navigateToAccountTitle() {
        AppUtils2.hideKeyboard(getActivity());
        Fragment fragment = null;
        // newInstance receives this fragment as its listener, which is how the chosen account
        // reaches onAccountSelected.
        fragment = AccountTitleFragment.newInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("org_token_type", orgTokenType);
        bundle.putString("org_access_token", orgAccessToken);
        bundle.putString("tax_type_id", taxTypeId);
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left,
                        R.anim.exit_to_right)
                .add(R.id.replace_layout, fragment, null).addToBackStack("AccountTitleFragmentNew")
                .commitAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement TaxFragmentNavigator; otherwise attaching fails at once.
        if (context instanceof TaxFragmentNavigator) {
            listener = (TaxFragmentNavigator) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled so onFinish cannot run after the view is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private boolean isFormValid() {
        // All four must hold: a non-empty title, exactly 6 trimmed NRC characters, a name of at
        // least 3 characters, and an amount that is non-empty and not "0". For example, title set,
        // "123456", "Abc" and "500" give true.
        return !accountTitle.isEmpty() &&
                nrcNumber.trim().length() == 6 &&
                userName.length() >= 3 && amountCET.getText().toString().length() > 0
                && !amountCET.getText().toString().equals("0");
    }

    private void setPayButtonEnabled(boolean isEnable) {
        // Enabled and disabled states each set both the enabled flag and their own text and
        // background colors.
        if (isEnable) {
            mPayBtn.setEnabled(isEnable);
            mPayBtn.setTextColor(getResources().getColor(R.color.blue_electric));
            mPayBtn.setBackgroundColor(getResources().getColor(R.color.AppColor));
        } else {
            mPayBtn.setEnabled(false);
            mPayBtn.setTextColor(getResources().getColor(R.color.gray_1));
            mPayBtn.setBackgroundColor(getResources().getColor(R.color.gray_2));
        }
    }

    @Override
    public void onAccountSelected(String accountTitle, String accountTitleId, String destinationNo, boolean isFlag) {
        // Stores the chosen title, id, destination number and flag for the confirmation bundle,
        // shows the title in black, makes the amount field focusable, and enables pay if the form
        // is now complete.
        paymentActivity.titleText.setText(getResources().getString(R.string.tax_s_commercial));
        this.accountTitle = accountTitle;
        this.accountTitleId = accountTitleId;
        this.destinationNo = destinationNo;
        this.accountFlag = isFlag;

        accountTitleCTV.setText(this.accountTitle);
        accountTitleCTV.setTextColor(getResources().getColor(R.color.black));
        accountTitleCTV.setText(this.accountTitle);
        amountCET.setFocusableInTouchMode(true);
        amountCET.setFocusable(true);
        if (isFormValid()) {
            setPayButtonEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login success is judged by AppUtils2.isLoggedIn (the session the login set), not by resultCode.
        if (requestCode == 10003 && AppUtils2.isLoggedIn()) {
            navigateToConfirmation();
        }
    }

    /**
     * Lets the host pass activity results to the NRC layout; the request code is forwarded without
     * any check here.
     */
    public void forwardActivityResult(int requestCode, Intent data) {
        ncrLayout.onActivityResult(requestCode, data);
    }

    public void onInputChanged(String s, String s1) {

    }
}
