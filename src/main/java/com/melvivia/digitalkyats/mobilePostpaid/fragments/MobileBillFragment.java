/*
 * Lets the user enter and reconfirm a postpaid mobile number, looks up its bill over the network
 * and hands an unpaid bill to the host activity for payment. The edtNumber and etReconfirm
 * watchers keep both inputs starting with "09", cap the length by prefix, and show submit only
 * when the two entries match. The text on submit acts as the screen's state: bill_tl starts a
 * lookup, Submit_tl checks the wallet balance and calls OnBillConfirmListener, and
 * check_another_number_mobile resets the input. A lookup is two chained requests answered in
 * requestSuccess: 102335 returns a token, which is then sent with 102366 to fetch the bill; 102368
 * pays for a view-only bill. The host must implement OnBillConfirmListener, and the bound views
 * must exist before initViews runs.
 */
package com.melvivia.digitalkyats.mobilePostpaid.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.splitbill.SlideMenuFromBottom;
import com.melvivia.digitalkyats.telephoneBill.activity.model.UserDetailsModel;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.AdvertisementModel;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import java.io.IOException;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import garteto.AppConstants2;
import androidx.appcompat.app.AlertDialog;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.ApiJsonHelper;
import garteto.ApiUrls;
import garteto.CommonUtils;
import garteto.DbHelper;
import garteto.ImageLoader;
import garteto.NetworkRequestSender;
import garteto.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Receives NetworkRequestSender results through RequestCallback; the int passed when sending
 * (102335, 102366 or 102368) comes back as requestCode and selects the branch in requestSuccess.
 */
public class MobileBillFragment extends Fragment implements RequestCallback {

    View rootView;
    @Bind(R.id.scroll_view)
    ScrollView scroll_view;
    @Bind(R.id.recycler_view_list)
    RecyclerView recyclerView;
    @Bind(R.id.drop_down)
    ImageView arrowImg;
    @Bind(R.id.ll_telephone_no)
    LinearLayout llTelephoneNo;
    @Bind(R.id.divison_linear)
    LinearLayout divisionLinear;
    @Bind(R.id.ll_select_bill_month)
    CardView llSelectBillMonth;
    @Bind(R.id.ll_amount)
    CardView llAmount;
    @Bind(R.id.submit_layout)
    RelativeLayout rlSubmitLaout;
    @Bind(R.id.ll_status)
    CardView llBillStatus;
    @Bind(R.id.ll_telephone_norr)
    CardView reConfirmLayout;
    @Bind(R.id.cross_one)
    ImageView crossOne;
    @Bind(R.id.cross_two)
    ImageView corssTwo;
    @Bind(R.id.ll_contact_name)
    CardView llContactName;
    @Bind(R.id.ll_due_date)
    LinearLayout llDueDate;
    @Bind(R.id.ll_servic)
    CardView cardService;
    @Bind(R.id.contact_name)
    CustomTextView contactName;
    @Bind(R.id.edt_number)
    CustomEdittext edtNumber;
    @Bind(R.id.edt_numberrr)
    CustomEdittext etReconfirm;
    @Bind(R.id.txt_service)
    CustomTextView txtService;
    @Bind(R.id.submit)
    CustomTextView submit;
    @Bind(R.id.division_edittext)
    CustomTextView divisionText;
    @Bind(R.id.text_division)
    CustomTextView txtDivision;
    @Bind(R.id.txt_select_billmon)
    CustomTextView txtBillMonth;
    @Bind(R.id.edt_amount)
    CustomTextView txtAmount;
    @Bind(R.id.txt_code)
    CustomTextView txtCode;
    @Bind(R.id.success_payment)
    CustomTextView paymentSucces;
    @Bind(R.id.txt_bill_stat)
    CustomTextView txtBillStatus;
    @Bind(R.id.txt_default)
    CustomTextView txtDefault;
    @Bind(R.id.contact_pc)
    ImageView pickContacts;
    @Bind(R.id.txt_due_date)
    CustomTextView txtDueDate;
    @Bind(R.id.relative_advertisement)
    RelativeLayout advertisementLayout;
    @Bind(R.id.img_ad_gif)
    ImageView imageAdvertisement;

    /**
     * Holds the whole token response body from request 102335, not a phone number;
     * submitViewPayment parses it again for the authorization value, and onSubmitClick passes it
     * as the number argument to the listener.
     */
    String rawNumber = "";
    String tokenType, tokenValue;
    Context context;
    /**
     * Tracks the division list state toggled in onDivisionClick; true means the list is hidden and
     * the arrow points down.
     */
    boolean divisionListHidden = true;
    /**
     * Only index 0 is ever read; onSubmitClick clears the list before each lookup so the 102366
     * response that is then appended becomes index 0.
     */
    ArrayList<UserDetailsModel> billDetails = new ArrayList<>();
    OnBillConfirmListener listener;
    String placeholderText = "";
    /**
     * String flag, "true" or "false". onContactSelected sets it just before writing the number so
     * the edtNumber watcher takes its contact branch exactly once and resets it.
     */
    String numberSetByContact = "false";
    /**
     * Maps a billing month of 1 to 12 from the server to a name through index month minus 1, e.g.
     * "3" gives monthNames[2], "March".
     */
    String[] monthNames = {"January", "February", "March",
            "April", "May", "June", "July", "August", "September",
            "October", "November",
            "December"};

    /**
     * The phone number goes into the static prefilledNumber rather than into the Bundle, which
     * stays empty, so the value is read by whichever instance next runs initViews.
     */
    public static MobileBillFragment newInstance(String phoneNo) {

        MobileBillFragment fragment = new MobileBillFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        prefilledNumber = phoneNo;
        return fragment;
    }

    /**
     * A non-empty value makes initViews prefix it with "0" and start a lookup at once; it is
     * expected without its leading zero.
     */
    static String prefilledNumber = "";
    /**
     * Created in initViews and shown by onContactPicClick.
     */
    BottomSheetDialogFragment contactPickerSheet;

    /**
     * Casts the host to OnBillConfirmListener; a host that does not implement it gets a
     * ClassCastException naming the host, so the failure shows at attach time rather than on the
     * first confirmed bill.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            this.context = context;
            listener = (OnBillConfirmListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement MyInterface ");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Binding must come before initViews, which reads the bound fields at once; loadAdvertisement
     * also needs imageAdvertisement bound.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstaneState) {
        rootView = inflater.inflate(R.layout.frag_mobile_bill, container, false);
        ButterKnife.bind(this, rootView);
        initViews();
        loadAdvertisement();

        return rootView;
    }

    private void initViews() {

        // Returning false lets the scroll view still handle the touch after the keyboard is
        // hidden.
        scroll_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hide keyboard when touch outside of edittext
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return false;
            }
        });
        // Built once per view so onContactPicClick can show the same sheet each time.
        contactPickerSheet = SlideMenuFromBottom.newInstance();

        // bill_tl is the starting state; with this label onSubmitClick starts a new lookup.
        submit.setText(getResources().getString(R.string.bill_tl));

        // Watchers must be in place before the prefilled number is written below, so that text
        // goes through the edtNumber watcher and gets its length and prefix checks.
        setupTextWatchers();


        edtNumber.requestFocus();
        // For a prefilled "912345678" the field becomes "0912345678". The watcher may reveal the
        // reconfirm card when the length matches, so it is hidden again, and onSubmitClick runs
        // with label bill_tl to start the lookup without reconfirmation.
        if (!prefilledNumber.equals("")) {

            edtNumber.setText("0" + prefilledNumber);
            reConfirmLayout.setVisibility(View.GONE);
            onSubmitClick();
            rlSubmitLaout.setVisibility(View.VISIBLE);
            submit.setVisibility(View.VISIBLE);

        }

    }

    // Fetch an access token before checking the bill
    private void requestBillCheck() {
        // Hides the keyboard so the wait dialog and later result cards are not covered.
        AppUtils2.hideKeyboard(getActivity());
        NetworkRequestSender sender = new NetworkRequestSender(getActivity(), this);
        Map<String, String> parameters = new HashMap<>();
        // First entry maps the token parameter name to its fixed value. The second is keyed by
        // that same constant and carries a hex HMAC-SHA1 that AppUtils2 computes from two fixed
        // string arguments.
        parameters.put(AppConstants2.TokenParamName, AppConstants2.TokenParamValue);
        parameters.put(AppConstants2.TokenParamValue,
                AppUtils2.hmacSha1Hex("H0XrsVyTNi4ilYgxDMOxgg==",
                "lczsvF7l1EhblCTGTA57S73yW7rMEL7BMlJEVnI4STJiRUthUVJ1TjExVDBaQlFVZXhXR2NYT3ZJY0RiSU1VMEpRWVZKcUxINHNBUkVqVjFCdDEzbUNhRDBaU3lOVEZvaGNySm01THltT0x0WDZxaUdNYVpWYk9IelZmdFhYNGtuVnVsMk1QRmhDUlgwcnAzc3RyQjJwU0dPalRRYWJhT1VrRkNNRXEzNlUxVEowUklwbEJvcDNyN0NvWFMyOG9GbENEUGxucW5DeEVoeTk2WFNMbHlhd2piM0g5aXJZQjhxdnJIeEJnQjVYbDJ5SkpDczk5cVgwcHpjbVdlbkg2b3dHMUNTeWtScGozQ0tybXQ3NzByWVVrejhhNzc0YTAxLWZmMWQtNGU4ZS1iNzJmLTIyZGNlMDVkYTUyOQ=="));
        // Code 102335 routes the reply to the token branch of requestSuccess, which sends the bill
        // request next.
        sender.postMapWithPrefix(102335, parameters, ApiUrls.mobileBillUrl);
    }

    /**
     * Picks its action from submit's label. Submit_tl means an unpaid bill is shown and goes to
     * balance check and hand-off. check_another_number_mobile resets for a new number. Any other
     * label, normally bill_tl, starts a lookup.
     */
    @OnClick(R.id.submit)
    public void onSubmitClick() {
        if (submit.getText().toString().equals(getResources().getString(R.string.Submit_tl))) {
            if (
                    billDetails != null
                    ) {
                // The balance is formatted with zero decimals and its commas removed so
                // Float.parseFloat accepts it, e.g. "12,500" becomes "12500".
                String balance = AppUtils2.formatAmount(AppPreferences.getInstance().getBalance(getActivity()), 0).replaceAll(",", "");
                float bal = Float.parseFloat(balance);
                // Payment goes ahead when the bill total is at most the balance, equality
                // included; otherwise AppUtils2 shows its continue dialog and nothing is sent.
                if(Float.parseFloat(billDetails.get(0).getTotalBillAmount())<=bal)
                {

                    // Falls back to the unknown string when no contact name was shown or it is
                    // blank.
                    String name= getString(R.string.unknown);
                    if(contactName!=null && contactName.getText().toString().trim().length()>0)
                        name=contactName.getText().toString();

                    // The division code is passed empty and the number argument is rawNumber, the
                    // stored token response.
                    listener.onBillDetailsConfirmed(billDetails, rawNumber, "",name );

                } else {
                    AppUtils2.showContinueDialog(getActivity());
                }
            }

        } else if (submit.getText().toString().equals(getResources().getString(R.string.check_another_number_mobile))) {

            // Writing "09" fires the edtNumber watcher, which hides every result card and puts the
            // label back to bill_tl; the explicit setText below sets the same label.
            edtNumber.setText("09");
            edtNumber.requestFocus();
            submit.setText(getResources().getString(R.string.bill_tl));

        } else {
            // Clearing first keeps index 0 pointing at the coming response instead of a previous
            // one.
            billDetails.clear();
            // Stays up across the token request; the 102366 branch, requestFailure or
            // requestInternetIssue dismisses it.
            showWaitDialog();
            requestBillCheck();
        }
    }

    /**
     * Installs two watchers. Typing in the first number invalidates everything below it, and the
     * reconfirm field only keeps text that is a prefix of the first number.
     */
    private void setupTextWatchers() {


        etReconfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // Any edit of the reconfirmation invalidates a shown result, so the result cards,
                // submit area and clear icon are hidden and the label returns to bill_tl before
                // the change is applied.
                llSelectBillMonth.setVisibility(View.GONE);
                llAmount.setVisibility(View.GONE);
                rlSubmitLaout.setVisibility(View.GONE);
                llBillStatus.setVisibility(View.GONE);
                paymentSucces.setVisibility(View.GONE);
                submit.setEnabled(true);
                cardService.setVisibility(View.GONE);
                txtService.setVisibility(View.GONE);
                llDueDate.setVisibility(View.GONE);
                corssTwo.setVisibility(View.GONE);
                submit.setText(getResources().getString(R.string.bill_tl));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Deleting into the "09" prefix restores it. The setText re-enters this
                    // watcher with length 2, and setSelection(2) leaves the cursor after the
                    // prefix.
                    if (s.length() < 2) {
                        etReconfirm.setText("09");
                        etReconfirm.setSelection(2);
                    }


                    // Text is kept while it is a prefix of the first number; submit and the clear
                    // icon appear only on an exact match. With edtNumber "0912345678", "09123"
                    // stays without submit and "0912345678" shows it.
                    if (edtNumber.getText().toString().startsWith(s.toString())) {
                        if (etReconfirm.getText().toString().equals(edtNumber.getText().toString())) {
                            rlSubmitLaout.setVisibility(View.VISIBLE);
                            submit.setVisibility(View.VISIBLE);
                            corssTwo.setVisibility(View.VISIBLE);
                        }
                    } else if (count > 0) {
                        etReconfirm.setText(s.toString().substring(0, start) + s.toString().substring(start + count));
                        etReconfirm.setSelection(etReconfirm.getText().toString().length());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edtNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // A new first number invalidates the reconfirmation, contact name and all results,
                // so they are hidden before the change lands.
                llSelectBillMonth.setVisibility(View.GONE);
                llAmount.setVisibility(View.GONE);
                rlSubmitLaout.setVisibility(View.GONE);
                llBillStatus.setVisibility(View.GONE);
                paymentSucces.setVisibility(View.GONE);
                reConfirmLayout.setVisibility(View.GONE);
                llContactName.setVisibility(View.GONE);
                crossOne.setVisibility(View.GONE);
                llDueDate.setVisibility(View.GONE);
                cardService.setVisibility(View.GONE);
                txtService.setVisibility(View.GONE);
                submit.setEnabled(true);
                // The watcher can fire while the fragment is detached, and getResources would then
                // throw, so the label reset is guarded.
                if(getActivity()!=null && !getActivity().isFinishing() && isAdded())
                    submit.setText(getResources().getString(R.string.bill_tl));

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {

                    // Prefixes 0969, 0968, 0966, 0965 and 098 allow 11 characters; all others
                    // allow 9. "0969..." is capped at 11 and "0951..." at 9.
                    if (s.toString().startsWith("0969") || s.toString().startsWith("0968") || s.toString().startsWith("0966") || s.toString().startsWith("0965") || s.toString().startsWith("098")) {
                        numberLength = 11;
                    } else {
                        numberLength = 9;
                    }

                    Log.e("charSeq",s.toString());

                    submit.setVisibility(View.VISIBLE);
                    // Number was just set from a picked contact
                    if (numberSetByContact.equals("true")) {
                        numberSetByContact = "false";
                        if (isSupportedPrefix(s.toString())) {

                            applyNumberFilters(edtNumber, numberLength);
                            submit.setVisibility(View.VISIBLE);

                        } else {
                            showErrorDialog(getActivity().getResources().getString(R.string.str_incorret_number));
                            edtNumber.setText("09");
                            llContactName.setVisibility(View.GONE);
                            submit.setVisibility(View.GONE);
                        }

                        return;
                    }


                    // Keeps the "09" prefix. The setText re-enters this watcher, and the outer
                    // call then continues with its own shorter s.
                    if (s.length() < 2) {
                        edtNumber.setText("09");
                        edtNumber.setSelection(2);


                    }


                    // Once the number is exactly numberLength long, the reconfirm card opens
                    // seeded with "09" and takes focus.
                    if (s.length() == numberLength) {
                        reConfirmLayout.setVisibility(View.VISIBLE);
                        etReconfirm.setText("09");
                        etReconfirm.setSelection(2);
                        crossOne.setVisibility(View.VISIBLE);
                        etReconfirm.requestFocus();
                    }
                    // Numbers starting 098 also open the reconfirm card from 9 characters on,
                    // below their 11-character cap. This branch does not move focus, and each
                    // further keystroke reseeds etReconfirm with "09".
                    if ((s.toString().startsWith("098")) && s.length() >= 9) {
                        reConfirmLayout.setVisibility(View.VISIBLE);
                        etReconfirm.setText("09");
                        etReconfirm.setSelection(2);
                        crossOne.setVisibility(View.VISIBLE);
                    }
                    // The prefix is judged from the third character on. A supported prefix hides
                    // the ad and caps the field at numberLength. Otherwise the ad stays visible, a
                    // message is shown and the field resets; "093" is rejected this way.
                    if (s.length() >= 3) {

                        if (isSupportedPrefix(s.toString())) {
                            advertisementLayout.setVisibility(View.GONE);
                            applyNumberFilters(edtNumber, numberLength);

                        } else {
                            advertisementLayout.setVisibility(View.VISIBLE);
                            showMessageDialog(getResources().getString(R.string.str_incorret_number));
                            edtNumber.setText("09");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }



        });
    }


    /**
     * Hides the previous contact name before the bottom sheet opens.
     */
    @OnClick(R.id.contact_pc)
    public void onContactPicClick(){
        llContactName.setVisibility(View.GONE);
        contactPickerSheet.show(getActivity().getSupportFragmentManager(), contactPickerSheet.getTag());
    }

    /**
     * Resetting to "09" runs the edtNumber watcher, which hides the reconfirm card and every
     * result.
     */
    @OnClick(R.id.cross_one)
    public void onCrossOneClick(){
        edtNumber.setText("09");
        edtNumber.requestFocus();
        edtNumber.setSelection(2);
    }

    /**
     * Resetting the reconfirmation runs its watcher, which hides submit until the entries match
     * again.
     */
    @OnClick(R.id.cross_two)
    public void onCrossTwoClick()
    {

        etReconfirm.setText("09");
        etReconfirm.requestFocus();
        etReconfirm.setSelection(2);
    }

    @OnClick(R.id.division_edittext)
    public void onTxtDivisionClick(){
        onDivisionClick();
    }


    /**
     * Clears the number and hides the number input and all results, then flips the division list
     * and its arrow icon according to divisionListHidden.
     */
    @OnClick(R.id.divison_linear)
    public void onDivisionClick() {
        txtDivision.setVisibility(View.GONE);
        divisionText.setText(getResources().getString(R.string.select_city));
        edtNumber.setText("09");
        llTelephoneNo.setVisibility(View.GONE);
        llSelectBillMonth.setVisibility(View.GONE);
        llAmount.setVisibility(View.GONE);
        rlSubmitLaout.setVisibility(View.GONE);
        llBillStatus.setVisibility(View.GONE);
        paymentSucces.setVisibility(View.GONE);
        cardService.setVisibility(View.GONE);
        txtService.setVisibility(View.GONE);
        AppUtils2.hideKeyboard(getActivity());
        if (divisionListHidden) {
            recyclerView.setVisibility(View.VISIBLE);
            arrowImg.setImageResource(R.drawable.flat_icon_up);
            divisionListHidden = false;
        } else {
            recyclerView.setVisibility(View.GONE);
            arrowImg.setImageResource(R.drawable.flat_icon_down);
            divisionListHidden = true;
        }
    }

    @Override
    public <T> void requestSuccess(int requestCode, T response) {
        Log.e("TelephoneyBillFragment", requestCode + "");
            // The advertisement is hidden on every successful reply, whatever the request code.
            advertisementLayout.setVisibility(View.GONE);

        switch (requestCode) {
            case 102335:
                try {
                    // The token reply is stored whole; the value built below and the one in
                    // submitViewPayment both parse type and token from this string.
                    rawNumber = response.toString();
                    tokenType = ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.TokenType);
                    tokenValue = ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.AccessToken);
                    Log.e("n_token_type", tokenType + "");
                    submit.setText(R.string.bill_tl);
                    NetworkRequestSender sender = new NetworkRequestSender(getActivity(), this);
                    // Joins type and token with one space, e.g. type "Bearer" and token "abc" give
                    // "Bearer abc".
                    String LICENCE=ApiJsonHelper.getStringOrEmpty(rawNumber, AppConstants2.TokenType)+" "+ApiJsonHelper.getStringOrEmpty(rawNumber, AppConstants2.AccessToken);
                    // Sends code 102366 with the stored account number from preference MOBILENO
                    // and the entered number minus its first character, so "0912345678" is sent as
                    // "912345678".
                    sender.putFourStrings(102366, ApiUrls.mobileBillUrl,LICENCE,AppPreferences.getInstance().getPreferenceString("MOBILENO",""),edtNumber.getText().toString().substring(1));


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 102366://get mobile bill details
                try {
                    Calendar calendar = Calendar.getInstance();
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // Gson maps the JSON onto UserDetailsModel; since the list was cleared before
                    // the lookup, this entry is index 0.
                    UserDetailsModel detailsModel = new Gson().fromJson(jsonObject.toString(), UserDetailsModel.class);
                    billDetails.add(detailsModel);

                    Log.e("list", billDetails.get(0).getBillPaymentStatus() + "");
                    // Branches on the exact status strings "Paid", "Unpaid", "PaidWithOk" and
                    // "RequiredToPayForView"; any other value only runs the common hiding steps
                    // after the chain.
                    if (billDetails.get(0).getBillPaymentStatus().equals("Paid")) {

                        // Billing month "3" with year "24" is shown as "March 2024"; the year is
                        // always prefixed with "20".
                        String month = monthNames[Integer.parseInt(billDetails.get(0).getBillDetail().getBillingMonth())-1];
                        llSelectBillMonth.setVisibility(View.VISIBLE);
                        llAmount.setVisibility(View.VISIBLE);
                        llBillStatus.setVisibility(View.VISIBLE);

                        DateFormatSymbols dfs = new DateFormatSymbols();
                        String[] months = dfs.getMonths();
                        String rmonth = months[Integer.parseInt(billDetails.get(0).getBillDetail().getBillingMonth())-1];
                        txtBillMonth.setText(month + " 20" + billDetails.get(0).getBillDetail().getBillingYear());
                        txtAmount.setText(AppUtils2.formatAmountPlain(billDetails.get(0).getTotalBillAmount(), getActivity()) + " MMK");
                        txtBillStatus.setText(getResources().getString(R.string.paid_mpt));
                        // With this label the next submit click resets the input instead of
                        // paying.
                        submit.setText(getResources().getString(R.string.check_another_number_mobile));


                        showMessageDialog(getResources().getString(R.string.mobile_already_paid));


                    } else if (billDetails.get(0).getBillPaymentStatus().equals("Unpaid")) {

                        AppUtils2.hideKeyboard(getActivity());
                        String month = monthNames[Integer.parseInt(billDetails.get(0).getBillDetail().getBillingMonth())-1];
                        llSelectBillMonth.setVisibility(View.VISIBLE);
                        llAmount.setVisibility(View.VISIBLE);
                        llBillStatus.setVisibility(View.VISIBLE);


                        DateFormatSymbols dfs = new DateFormatSymbols();
                        String[] months = dfs.getMonths();
                        String rmonth = months[Integer.parseInt(billDetails.get(0).getBillDetail().getBillingMonth())-1];
                        txtBillMonth.setText(month + " 20" + billDetails.get(0).getBillDetail().getBillingYear());
                        txtAmount.setText(AppUtils2.formatAmountPlain(billDetails.get(0).getTotalBillAmount(), getActivity()) + " MMK");
                        txtBillStatus.setText(getResources().getString(R.string.unpaid));
                        // Submit_tl makes the next submit click run the balance check and call the
                        // listener; showDueDate adds the service fee and due date.
                        submit.setText(getResources().getString(R.string.Submit_tl));
                        rlSubmitLaout.setVisibility(View.VISIBLE);
                        showDueDate(billDetails);


                    } else if (billDetails.get(0).getBillPaymentStatus().equals("PaidWithOk")) {

                        String month = monthNames[Integer.parseInt(billDetails.get(0).getBillDetail().getBillingMonth())-1];
                        llSelectBillMonth.setVisibility(View.VISIBLE);
                        llAmount.setVisibility(View.VISIBLE);
                        llBillStatus.setVisibility(View.VISIBLE);

                        DateFormatSymbols dfs = new DateFormatSymbols();
                        String[] months = dfs.getMonths();
                        String rmonth = months[Integer.parseInt(billDetails.get(0).getBillDetail().getBillingMonth())-1];
                        txtBillMonth.setText(month + " 20" + billDetails.get(0).getBillDetail().getBillingYear());
                        txtAmount.setText(AppUtils2.formatAmountPlain(billDetails.get(0).getTotalBillAmount(), getActivity()) + " MMK");
                        txtBillStatus.setText(getResources().getString(R.string.paidwithok_));
                        // Same display as the Paid case but without the already-paid message.
                        submit.setText(getResources().getString(R.string.check_another_number_mobile));

                    } else if (billDetails.get(0).getBillPaymentStatus().equals("RequiredToPayForView")) {


                        // Details stay hidden until the user pays the view amount through the
                        // dialog, which leads to request 102368.
                        txtBillStatus.setText(getResources().getString(R.string.unpaid));
                        showViewBillDialog();

                    }
                    // Runs after every recognised or unrecognised status, but a JSONException
                    // skips to the catch, which only hides the wait dialog.
                    hideWaitDialog();
                    paymentSucces.setVisibility(View.GONE);
                    reConfirmLayout.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();

                    hideWaitDialog();
                }
                break;
            case 102368: //view-only payment submitted

                try {
                    Calendar calendar1 = Calendar.getInstance();
                    // Reuses the bill already held at index 0; the reply itself is not parsed
                    // here.
                    String smonth = monthNames[Integer.parseInt(((billDetails.get(0).getBillDetail().getBillingMonth())))-1];
                    paymentSucces.setVisibility(View.VISIBLE);

                    llSelectBillMonth.setVisibility(View.VISIBLE);
                    llAmount.setVisibility(View.VISIBLE);
                    llBillStatus.setVisibility(View.VISIBLE);

                    DateFormatSymbols dfs1 = new DateFormatSymbols();
                    String[] months1 = dfs1.getMonths();
                    String smonth1 = months1[Integer.parseInt(billDetails.get(0).getBillDetail().getBillingMonth())-1];
                    txtBillMonth.setText(smonth + " 20" + billDetails.get(0).getBillDetail().getBillingYear());
                    txtAmount.setText(AppUtils2.formatAmountPlain(billDetails.get(0).getTotalBillAmount(), getActivity()) + " MMK");
                    submit.setText(getResources().getString(R.string.Submit_tl));
                    reConfirmLayout.setVisibility(View.GONE);
                    showDueDate(billDetails);
                    hideWaitDialog();
                    // TimerTask runs off the main thread, so hidePaymentSuccess posts the change
                    // to the UI thread, and t.cancel ends the timer thread after its single run.
                    final Timer t = new Timer();
                    t.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            hidePaymentSuccess();
                            t.cancel();
                        }
                    }, 5000); // after 5 seconds
                } catch (Exception e) {

                    e.printStackTrace();
                    hideWaitDialog();
                }
                break;

        }
    }

    /**
     * Returns early when the fragment is detached, because the timer can fire after the screen is
     * gone.
     */
    private void hidePaymentSuccess() {
        if(getActivity()==null)
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                paymentSucces.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Shows the view charge from getViewAmount in a dialog that cannot be dismissed by back or
     * outside tap. Cancel closes the whole host activity. OK compares getViewOnlyAmount with the
     * wallet balance before paying.
     */
    private void showViewBillDialog() {


        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View customView = getActivity().getLayoutInflater().inflate(R.layout.custom_dailog, null);
        builder.setView(customView);
        final CustomButton btnCancel = (CustomButton) customView.findViewById(R.id.tv_cancel);
        final CustomButton btnOk = (CustomButton) customView.findViewById(R.id.tv_ok);
        final CustomTextView customTextView = (CustomTextView) customView.findViewById(R.id.dialog_editext);
        customTextView.setText(getResources().getString(R.string.dialog_view_msg_mobile) + " " + billDetails.get(0).getBillCheckingResult().getViewAmount() + " " + getResources().getString(R.string.dialog_view_msg_last_mobile));
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.show();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                getActivity().finish();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // Same comma stripping as in onSubmitClick, so "1,000" is compared as 1000.
                String balance = AppUtils2.formatAmount(AppPreferences.getInstance().getBalance(getActivity()), 0).replaceAll(",", "");
                float bal = Float.parseFloat(balance);
                if(Float.parseFloat(billDetails.get(0).getViewOnlyAmount())<=bal)
                    submitViewPayment();
                else {
                    AppUtils2.showContinueDialog(getActivity());
                }
            }
        });
    }

    /**
     * Builds the payment fields, signs their query-string form with an HMAC-SHA1 from AppUtils2,
     * and sends the JSON from ApiJsonHelper with code 102368. The authorization value is rebuilt
     * from rawNumber, so the token request must have succeeded first.
     */
    private void submitViewPayment() {
        try {
            showWaitDialog();
            NetworkRequestSender sender = new NetworkRequestSender(getActivity(), this);
            Map<String, String> parameters = new HashMap<>();
            parameters.put("OkAccountNumber", AppPreferences.getInstance().getPreferenceString("MOBILENO",""));
            parameters.put("Password", AppPreferences.getInstance().getPassword(getActivity()));
            parameters.put("BillDetailId", billDetails.get(0).getBillCheckingResult().getBillDetailId());
            parameters.put("Amount", billDetails.get(0).getBillCheckingResult().getViewAmount());

            String securityStamp = AppUtils2.hmacSha1Hex(AppUtils2.mapToQueryString(parameters).toString(),
                    "lczsvF7l1EhblCTGTA57S73yW7rMEL7BMlJEVnI4STJiRUthUVJ1TjExVDBaQlFVZXhXR2NYT3ZJY0RiSU1VMEpRWVZKcUxINHNBUkVqVjFCdDEzbUNhRDBaU3lOVEZvaGNySm01THltT0x0WDZxaUdNYVpWYk9IelZmdFhYNGtuVnVsMk1QRmhDUlgwcnAzc3RyQjJwU0dPalRRYWJhT1VrRkNNRXEzNlUxVEowUklwbEJvcDNyN0NvWFMyOG9GbENEUGxucW5DeEVoeTk2WFNMbHlhd2piM0g5aXJZQjhxdnJIeEJnQjVYbDJ5SkpDczk5cVgwcHpjbVdlbkg2b3dHMUNTeWtScGozQ0tybXQ3NzByWVVrejhhNzc0YTAxLWZmMWQtNGU4ZS1iNzJmLTIyZGNlMDVkYTUyOQ==");
            String string = ApiJsonHelper.mapToJson(parameters, securityStamp);
            String LICENCE=ApiJsonHelper.getStringOrEmpty(rawNumber, AppConstants2.TokenType) + " " + ApiJsonHelper.getStringOrEmpty(rawNumber, AppConstants2.AccessToken);
            sender.putThreeStringsJ(102368, ApiUrls.mobileBillUrl,LICENCE,string);
        } catch (Exception e) {

        }

    }

    /**
     * Runs only while the fragment is attached. It hides the wait dialog and resets the number,
     * then shows the server's error body. A body containing "error has occured" is replaced by
     * try_again, and an unreadable body keeps toast_entervalidnumber.
     */
    @Override
    public <T> void requestFailure(int requestCode, T response) {
        if(getActivity()!=null && !getActivity().isFinishing() && isAdded()) {
            hideWaitDialog();
            reConfirmLayout.setVisibility(View.GONE);
            resetNumberInput();
            String message=getString(R.string.toast_entervalidnumber);
            try {
                // Assumes the failure payload is a retrofit Response; its errorBody text becomes
                // the dialog message.
                message=((Response)response).errorBody().string();
                if(message.contains("error has occured"))
                    message=getString(R.string.try_again);

            } catch (IOException e) {
                e.printStackTrace();
            }
            new CommonUtils(getActivity(), getActivity()).showDismissableDialog(message, R.drawable.flat_icon_mobile_postpaid, false);
        }
    }

    @Override
    public void requestInternetIssue(int requestCode) {
        // The wait dialog is dismissed before the attachment check so it does not stay up when the
        // fragment is gone.
        hideWaitDialog();
        if (getActivity() == null || !isAdded()) {
            return;
        }
        reConfirmLayout.setVisibility(View.GONE);
        new CommonUtils(getActivity(), getActivity()).showDismissableDialog(getString(R.string.opps_msg), R.drawable.flat_icon_mobile_postpaid, false);
    }


    /**
     * Implemented by the host activity; receives the bill list, rawNumber, an empty division code
     * and the contact name or the unknown string.
     */
    public interface OnBillConfirmListener {
        void onBillDetailsConfirmed(ArrayList<UserDetailsModel> billDetails, String number, String divisionCode, String name);
    }

    /**
     * Paired with hideWaitDialog; AppUtils2 holds the single progress dialog both methods act on.
     */
    public void showWaitDialog() {
        AppUtils2.showProgressDialog(getActivity(), getString(R.string.wait));
    }

    public void hideWaitDialog() {
        AppUtils2.dismissProgressDialog();
    }

    private String normalizedNumber;
    /**
     * Shared by the edtNumber watcher and onContactSelected; it stays 0 until either sets it by
     * prefix.
     */
    int numberLength;

    /**
     * Puts a picked contact's number into both inputs so they already match. Spaces and brackets
     * are removed and AppUtils2 normalises the number. The length cap is set before setText,
     * because the field's filters also apply to setText and a shorter old cap would cut the
     * number. The flag is set just before setText so the watcher takes its contact branch.
     */
    public void onContactSelected(String name, String number) {

        normalizedNumber = number.replace(" ","");

        // Strip brackets and spaces from the picked number
        if (normalizedNumber.contains(")") || normalizedNumber.contains("(") || normalizedNumber.contains(" ")) {
            normalizedNumber = normalizedNumber.replace(")", "");
            normalizedNumber = normalizedNumber.replace("(", "");
            normalizedNumber = normalizedNumber.replace(" ", "");
        }

        normalizedNumber = AppUtils2.formatMobileNumber(normalizedNumber, getActivity());

        // Same prefix-to-length rule as the edtNumber watcher: 11 for 0969, 0968, 0965, 0966 and
        // 098, otherwise 9.
        if (normalizedNumber.startsWith("0969") || normalizedNumber.startsWith("0968") || normalizedNumber.startsWith("0965") || normalizedNumber.startsWith("0966") || normalizedNumber.startsWith("098")) {
            numberLength = 11;
        } else {
            numberLength = 9;
        }
        applyNumberFilters(edtNumber, numberLength);
        numberSetByContact = "true";
        edtNumber.setText(normalizedNumber);
        if (isSupportedPrefix(normalizedNumber)) {

            applyNumberFilters(edtNumber, numberLength);

        }
        // The contact path skips manual reconfirmation, so the reconfirm card stays hidden and the
        // submit area is shown directly.
        reConfirmLayout.setVisibility(View.GONE);
        advertisementLayout.setVisibility(View.GONE);
        rlSubmitLaout.setVisibility(View.VISIBLE);
        llContactName.setVisibility(View.VISIBLE);
        // An empty name or "#" is shown as the unknown string.
        if (!name.equals("") && !name.equals("#")) {
            contactName.setText("" + name); //CONTACT NAME
        } else {
            contactName.setText(getResources().getString(R.string.unknown));

        }

        // Writing the same number runs the reconfirm watcher; its exact-match branch shows submit
        // and the clear icon again after beforeTextChanged hid them.
        etReconfirm.setText(normalizedNumber);
    }


    /**
     * Trims the input, then accepts numbers starting 092, 095, 096 or 0981 to 0987, so "0951..."
     * passes while "0988..." and "093..." are rejected.
     */
    private boolean isSupportedPrefix(String phoneNumber) {

        return phoneNumber.trim().startsWith("0920") || phoneNumber.trim().startsWith("0921")
                || phoneNumber.trim().startsWith("0922") || phoneNumber.trim().startsWith("0923")
                || phoneNumber.trim().startsWith("0924") || phoneNumber.trim().startsWith("095")
                || phoneNumber.trim().startsWith("096") || phoneNumber.trim().startsWith("0987")
                || phoneNumber.trim().startsWith("0986") || phoneNumber.trim().startsWith("0985")
                || phoneNumber.trim().startsWith("0984") || phoneNumber.trim().startsWith("0983")
                || phoneNumber.trim().startsWith("092") || phoneNumber.trim().startsWith("0982") || phoneNumber.trim().startsWith("0981") || phoneNumber.trim().startsWith("096");

    }

    /**
     * Replaces every filter on the field with a length cap and a symbol filter. If any inserted
     * character is one of the listed symbols, the whole inserted chunk is dropped by returning "";
     * pasting "09-123" inserts nothing. Returning null keeps the input as typed.
     */
    public void applyNumberFilters(CustomEdittext editText, int length) {
        InputFilter maxLengthFilter = new InputFilter.LengthFilter(length);
        InputFilter specialCharFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    String check = String.valueOf(source.charAt(i));

                    if (check.equalsIgnoreCase("/") || check.equalsIgnoreCase("%")
                            || check.equalsIgnoreCase("#") || check.equalsIgnoreCase("&")
                            || check.equalsIgnoreCase("\\") || check.equalsIgnoreCase(";") || check.equalsIgnoreCase("<") ||
                            check.equalsIgnoreCase(">") || check.equalsIgnoreCase("?") || check.equalsIgnoreCase("[")
                            || check.equalsIgnoreCase("]") || check.equalsIgnoreCase("\"") || check.equalsIgnoreCase("^")
                            || check.equalsIgnoreCase("_") || check.equalsIgnoreCase("|") || check.equalsIgnoreCase("~") || check.equalsIgnoreCase("@") || check.equalsIgnoreCase("-")) {
                        return "";
                    }
                }
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{maxLengthFilter, specialCharFilter});
    }

    /**
     * Splits a due date shaped like YYYY-MM-DD followed by T and a time into year, month and day,
     * and shows the day, monthNames entry and year, so month "05" shows "May". Both dates are
     * rebuilt without zero padding, adding 1 to the zero-based Calendar.MONTH. isDateOnOrBefore
     * then decides whether the due-date-over message appears. Any parse error is caught and only
     * logged.
     */
    private void showDueDate( ArrayList<UserDetailsModel> billDetails) {
        try {
            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);
            String due = billDetails.get(0).getBillDetail().getDueDate();
            String[] date = due.split("T")[0].split("-");
            llDueDate.setVisibility(View.VISIBLE);
            txtService.setVisibility(View.VISIBLE);
            cardService.setVisibility(View.VISIBLE);
            // The service fee card is shown only here, so it appears for unpaid and view-paid
            // bills alone.
            txtService.setText(AppUtils2.formatAmountPlain(billDetails.get(0).getServiceFee(), getActivity()) + " MMK");
            txtDueDate.setTypeface(AppUtils2.getAppTypeface(getActivity()));
            txtDueDate.setText(getResources().getString(R.string.due_date_mpt)+ " "+date[2]+" "+monthNames[Integer.parseInt(date[1])-1]+" "+date[0]);
            String currentDate=year+"-"+(month+1)+"-"+day;
            String dueDate =Integer.parseInt(date[0])+"-"+Integer.parseInt(date[1])+"-"+Integer.parseInt(date[2]);
            boolean status=AppUtils2.isDateOnOrBefore(currentDate ,dueDate);
            if(!status)
                showMessageDialog(getResources().getString(R.string.due_date_is_over));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * On OK, the number is reset only when the message is the incorrect-number string; every OK
     * also hides the contact name card.
     */
    public void showMessageDialog(final String message){

        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_message_registration);
        CustomTextView customTextView = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        final ImageView health_help_image = (ImageView) dialog.findViewById(R.id.alert);
        final CustomTextView health_help_dailog_title = (CustomTextView) dialog.findViewById(R.id.tv_title);
        final CustomTextView health_help_dailog_okay = (CustomTextView) dialog.findViewById(R.id.tv_ok);
        health_help_dailog_okay.setText(getResources().getString(R.string.mpt_ok));
        health_help_image.setImageResource(R.drawable.flat_icon_my_number);
        customTextView.setText(message);
        customTextView.setTypeface(AppUtils2.getAppTypeface(getActivity()),Typeface.BOLD);
        dialog.setCancelable(false);
        health_help_dailog_okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               if(message.equals(getResources().getString(R.string.str_incorret_number)))
               {
                   resetNumberInput();
               }

                llContactName.setVisibility(View.GONE);
                dialog.dismiss();

            }
        });
        dialog.show();

    }

    /**
     * AlertDialog version of showMessageDialog; its OK never resets the number, so the contact
     * branch of the watcher resets it itself.
     */
    public void showErrorDialog(final String message){

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        View customView = inflater.inflate(R.layout.show_message_registration, null);

        builder.setView(customView);

        final AlertDialog dialog = builder.create();
        CustomTextView customTextView = (CustomTextView) customView.findViewById(R.id.dialog_editext);
        final ImageView health_help_image = (ImageView) customView.findViewById(R.id.alert);
        final CustomTextView health_help_dailog_title = (CustomTextView) customView.findViewById(R.id.tv_title);
        final CustomTextView health_help_dailog_okay = (CustomTextView) customView.findViewById(R.id.tv_ok);
        health_help_dailog_okay.setText(getResources().getString(R.string.mpt_ok));
        health_help_image.setImageResource(R.drawable.flat_icon_my_number);
        customTextView.setText(message);
        customTextView.setTypeface(AppUtils2.getAppTypeface(getActivity()),Typeface.BOLD);
        dialog.setCancelable(false);
        health_help_dailog_okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                llContactName.setVisibility(View.GONE);
                dialog.dismiss();

            }
        });
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.show();

    }


    /**
     * setSelection(2) keeps the cursor after the "09" prefix that the watchers rely on.
     */
    public void resetNumberInput() {
        edtNumber.setText("09");
        edtNumber.setSelection(2);
    }

    ArrayList<AdvertisementModel> advertisements;
    /**
     * Reads the "dashboard" advertisements and shows the one at the shared
     * NewHomeScreen.advertisementIndex, wrapping it to 0 when out of range; with 3 ads an index of
     * 3 becomes 0. With none, Glide gets a null source, so only the placeholder drawable is shown.
     */
    public void loadAdvertisement() {
        advertisements = DbHelper.getInstance().getAdvertisementsByPosition("dashboard");
        int size = advertisements.size();
        if (NewHomeScreen.advertisementIndex >= size) {
            NewHomeScreen.advertisementIndex = 0;
        }

        if (size < 1) {
            Glide.with(getActivity())
                    .asBitmap()
                    .load((String) null)
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ads_designer_water)
                    .into(imageAdvertisement);

        } else {
            String imagePath = advertisements.get(NewHomeScreen.advertisementIndex).getImagePath();
            ImageLoader imageLoader = new ImageLoader(getActivity());

            // Use the image loader to display the image
            imageLoader.displayImage(imagePath, imageAdvertisement);
        }
    }
}
