/*
 * Runs a telephone bill check screen. The user picks a division from a list fetched at start,
 * types a number kept starting with "0" plus that division's code, and taps submit. A check chains
 * two NetworkRequestSender calls whose replies reach requestSuccess by request code: the token
 * reply is kept in responseData, and the bill reply fills userDetails and the result cards. The
 * submit button's text holds the screen's state, and onSubmitClick reads it to pass an unpaid bill
 * to the host through BillListener, reset, or request a bill. A number and division given to
 * newInstance are kept in static fields, and they lock the number field and start a check at once.
 */
package com.melvivia.digitalkyats.telephoneBill.activity.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.splitbill.SlideMenuFromBottom;
import com.melvivia.digitalkyats.telephoneBill.activity.model.DivisionModel;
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

import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;
import garteto.AppConstants2;
import androidx.appcompat.app.AlertDialog;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.ApiJsonHelper;
import garteto.ApiUrls;
import garteto.ApiService;
import garteto.CommonUtils;
import garteto.DbHelper;
import garteto.DivisionAdapter;
import garteto.ImageLoader;
import garteto.NetworkRequestSender;
import garteto.RequestCallback;
import garteto.RetrofitClients;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TelephoneyBillFragment extends Fragment implements RequestCallback {
    /**
     * Filled by parseDivisions from the server reply and passed to the adapter. Tap positions from
     * the adapter, and the fixed indexes 0 and 1 in onContactSelected, are used as indexes into
     * this list.
     */
    final ArrayList<DivisionModel> divisions = new ArrayList<>();
    @Bind(R.id.divison_linear)
    LinearLayout divisionLinear;
    @Bind(R.id.edt_number)
    CustomEdittext edtNumber;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.relative_transparent)
    RelativeLayout relativeTransparent;
    @Bind(R.id.main_layout)
    RelativeLayout mainLayout;
    @Bind(R.id.recycler_view_list)
    RecyclerView recyclerView;
    @Bind(R.id.division_edittext)
    CustomTextView divisionText;
    @Bind(R.id.text_division)
    CustomTextView txtDivision;
    @Bind(R.id.cross_one)
    ImageView imgCross;
    @Bind(R.id.drop_down)
    ImageView arrowImg;
    @Bind(R.id.ll_telephone_no)
    CardView llTelephoneNo;
    @Bind(R.id.ll_select_bill_month)
    CardView llSelectBillMonth;
    @Bind(R.id.ll_amount)
    CardView llAmount;
    @Bind(R.id.ll_contact_name)
    CardView llContactName;
    @Bind(R.id.contact_pc)
    ImageView imgContact;
    @Bind(R.id.submit_layout)
    RelativeLayout rlSubmitLaout;
    @Bind(R.id.ll_status)
    CardView llBillStatus;
    @Bind(R.id.contact_name)
    CustomTextView contactName;
    @Bind(R.id.submit)
    CustomTextView submit;
    @Bind(R.id.edt_amount)
    CustomTextView txtAmount;
    @Bind(R.id.txt_select_billmon)
    CustomTextView txtBillMonth;
    @Bind(R.id.text_input_layout)
    TextInputLayout teleTExt;
    @Bind(R.id.txt_bill_stat)
    CustomTextView txtBillStatus;
    @Bind(R.id.ll_servic)
    CardView cardService;
    @Bind(R.id.txt_service)
    CustomTextView txtService;
    @Bind(R.id.ll_due_date)
    LinearLayout llDueDate;
    @Bind(R.id.txt_due_date)
    CustomTextView txtDueDate;
    @Bind(R.id.relative_advertisement)
    RelativeLayout advertisementLayout;
    @Bind(R.id.img_ad_gif)
    ImageView imageAdvertisement;
    ArrayList<AdvertisementModel> advertisements;
    View rootView;
    Context context;
    /**
     * Starts true, matching a closed list. onDivisionClick2 and resetForm each flip it together
     * with the list's visibility and the arrow icon, so every call of either one toggles the list.
     */
    boolean divisionListHidden = true;
    DivisionAdapter divisionAdapter;
    @Bind(R.id.success_payment)
    CustomTextView paymentSucces;
    /**
     * Set from the token reply. The later bill and payment requests read the token again from
     * responseData instead of these fields.
     */
    String tokenType, tokenValue;
    BillListener listener;
    /**
     * Raw text of the token reply. It supplies the authorization value for later requests and is
     * also passed to the host in onBillReady.
     */
    String responseData = "";
    /**
     * Only the first entry is read in this class. onSubmitClick clears the list before each new
     * check, so the next bill reply is added at index 0.
     */
    ArrayList<UserDetailsModel> userDetails = new ArrayList<UserDetailsModel>();
    BottomSheetDialogFragment contactPicker;
    /**
     * The number field is kept starting with "0" followed by this code. While no division is
     * chosen it is "", so the required prefix is just "0".
     */
    String selectedDivisionCode = "";
    String selectedCity = "";
    int selectedIndex;
    /**
     * These are static, so the values set by newInstance are shared by all instances until they
     * are cleared. presetNumber goes back to "" when the user checks another number or a request
     * fails, and that unlocks the form.
     */
    static String presetNumber = "";
    static String presetDivision = "";
    /**
     * English month names, indexed by billing month minus one: month "3" gives index 2, "March".
     */
    String[] monthNames = {"January", "February", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December"};

    public TelephoneyBillFragment() {
    }

    /**
     * The argument bundle stays empty. The number and division go into the static fields instead
     * and take effect in whichever instance next runs setupViews and parseDivisions.
     */
    public static TelephoneyBillFragment newInstance(String number, String division) {
        TelephoneyBillFragment fragment = new TelephoneyBillFragment();
        fragment.setArguments(new Bundle());
        presetNumber = number;
        presetDivision = division;
        return fragment;
    }

    /**
     * The host activity must implement BillListener. If it does not, the cast fails and a new
     * ClassCastException ends the attach. context is stored before the cast.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            context = activity;
            listener = (BillListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement MyInterface ");
        }
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
    }

    @Override
    public void setInitialSavedState(SavedState state) {
        super.setInitialSavedState(state);
    }

    /**
     * ButterKnife.bind must come before setupViews, because every view field is null until bind
     * fills it. setupViews then starts the division fetch and, when a number is preset, the bill
     * check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_telephone_bill, container, false);
        ButterKnife.bind(this, rootView);
        setupViews();
        loadAdvertisement();

        return rootView;
    }

    private void setupViews() {
        // Any touch on the scroll view hides the keyboard. Returning false leaves the touch
        // unconsumed, so scrolling still works.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return false;
            }
        });

        // Created once and reused by every tap on the contact icon.
        contactPicker = SlideMenuFromBottom.newInstance();

        // The button starts in its bill-check state. onSubmitClick treats any text other than
        // Submit_tl or check_another_number_tele as a request to check a bill.
        submit.setText(TelephoneyBillFragment.this.getResources().getString(R.string.bill_tl));
        setupRecycler();
        AppUtils2.hideKeyboard(getActivity());
        teleTExt.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        // a number handed in from outside is locked and checked right away
        if (!presetNumber.equals("")) {
            // The preset number arrives without its leading zero, so "0" is added back; "1234567"
            // becomes "01234567". No division is selected yet, so the watcher's prefix is "0" and
            // accepts the number. The bill request later sends it as "1234567" again.
            edtNumber.setText("0" + presetNumber);
            edtNumber.setEnabled(false);
            edtNumber.setCursorVisible(false);
            llTelephoneNo.setVisibility(View.VISIBLE);
            imgContact.setVisibility(View.GONE);
            arrowImg.setVisibility(View.GONE);
            // Hidden only after setText, because the watcher shows this icon as soon as the text
            // reaches five characters.
            imgCross.setVisibility(View.GONE);
            divisionLinear.setClickable(false);
            divisionLinear.setEnabled(false);
            // Starts the bill check immediately. The button still shows its bill-check text, so
            // this reaches the request branch.
            TelephoneyBillFragment.this.onSubmitClick();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        listener.setTitle(getResources().getString(R.string.telephone_bill));
    }

    /**
     * Posts the token request. Only its reply in requestSuccess sends the bill query, so the bill
     * is never queried before a token has arrived.
     */
    private void requestBill() {
        AppUtils2.hideKeyboard(getActivity());
        NetworkRequestSender sender = new NetworkRequestSender(getActivity(), this);
        Map<String, String> map = new HashMap<>();
        map.put(AppConstants2.GRANT_TYPE_KEY, AppConstants2.PASSWORD_KEY);
        map.put(AppConstants2.PASSWORD_KEY, AppUtils2.hmacSha1Hex("H0OxlVrHVb8hyDxuMFLyyv==", "lczsvF7l1EhblCTGTA57S45bA0wLLN5SGlOWXlD9YVJdDXlbAUD6EdOkNCJyDeQNMDiVK9GPY9TTX0XuQY2MGQjRZYZXsKbPIUZJVfZoPuNYmCDvtMOxENCeI0dNPWIvbGLaDd06FTrmA6w5OUQnmBvLJTvZBp7AqePlzPpAXQtnOcJoBx4OTowNNhoapbDlr1WyFvWsV3mCpcHVPHGdO4AkPqHCSYQgNsIoHBfnWwfyqQOobRNiA9TuZRFuWK1MoOBMAVfggE8ZsKHquSg4FENMnAemg5uvB4l6rOICVfinbxDSjVAbLqHCkOQ9AbrCotx7lCvluNwdqKcuwcb9y9yCNHIIbPrApCtiY5enhCP5BaNlRBZeanepUrj2UPIaTMRuDHAiDPX8XV2mFjCkYQSuWCKnGRVxKOIyIJ=="));
        // With a preset number no new progress dialog is opened here.
        if (AppUtils2.toSafeString(presetNumber).isEmpty()) {
            showLoader();
        }
        sender.postMapWithPrefix(102335, map, ApiUrls.telephoneBillUrl);
    }


    public void showLoader() {
        AppUtils2.showProgressDialog(getActivity(), "", false);
    }

    /**
     * The button's current text chooses the action. requestSuccess, requestFailure, the text
     * watcher and showStatusDialog's OK button all rewrite that text.
     */
    @OnClick
    public void onSubmitClick() {
        // Submit_tl is set only for an unpaid bill, or after the view fee has been paid, so this
        // branch passes a bill on to the host.
        if (submit.getText().toString().equals(getResources().getString(R.string.Submit_tl))) {
            if (userDetails != null) {

                // The stored balance is formatted by AppUtils2.formatAmount and its commas are
                // removed so Float.parseFloat accepts it: "12,500" becomes 12500.0.
                String balanceString = AppUtils2.formatAmount(AppPreferences.getInstance().getBalance(getActivity()), 0).replaceAll(",", "");
                float balance = Float.parseFloat(balanceString);
                // A bill equal to the balance is accepted. A larger one opens the continue dialog
                // instead.
                if (Float.parseFloat(userDetails.get(0).getTotalBillAmount()) <= balance) {
                    // The number as typed, including its leading "0", and the chosen city are
                    // written onto the first bill entry before it goes to the host.
                    userDetails.get(0).setNumberNew(edtNumber.getText().toString());
                    userDetails.get(0).setCityNew(selectedCity);
                    // Uses the unknown label when no contact name has been filled in.
                    String contactNameVerify = getString(R.string.unknown);
                    if (contactName != null) {
                        if (contactName.getText().toString().trim().length() > 0) {
                            contactNameVerify = contactName.getText().toString();
                        }
                    }
                    listener.onBillReady(userDetails, responseData, selectedCity, contactNameVerify);
                } else {
                    AppUtils2.showContinueDialog((Context) getActivity());
                }
            }
        } else if (submit.getText().toString().equals(getResources().getString(R.string.check_another_number_tele))) {
            imgContact.setVisibility(View.VISIBLE);
            arrowImg.setVisibility(View.VISIBLE);
            imgCross.setVisibility(View.GONE);
            divisionLinear.setClickable(true);
            divisionLinear.setEnabled(true);
            presetNumber = "";
            edtNumber.setCursorVisible(true);
            edtNumber.setEnabled(true);
            llTelephoneNo.setVisibility(View.GONE);
            resetForm();
            submit.setText(getResources().getString(R.string.bill_tl));
        } else {
            // Any other text starts a new check. Clearing the list first makes the new reply land
            // at index 0.
            userDetails.clear();
            requestBill();
        }
    }

    private void setupRecycler() {
        // Cleared before the fetch so a rebuilt view does not append a second copy of the list.
        divisions.clear();
        divisionAdapter = new DivisionAdapter(this.getActivity());
        recyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), 1));
        recyclerView.setAdapter(divisionAdapter);
        fetchDivisions();
        // beforeTextChanged hides every result card and resets the button to bill_tl. Any edit,
        // including the setText calls made inside this watcher, therefore throws away a bill that
        // was shown.
        edtNumber.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                llSelectBillMonth.setVisibility(View.GONE);
                llAmount.setVisibility(View.GONE);
                rlSubmitLaout.setVisibility(View.GONE);
                llBillStatus.setVisibility(View.GONE);
                cardService.setVisibility(View.GONE);
                txtService.setVisibility(View.GONE);
                paymentSucces.setVisibility(View.GONE);
                imgCross.setVisibility(View.GONE);
                llDueDate.setVisibility(View.GONE);
                llContactName.setVisibility(View.GONE);
                submit.setEnabled(true);
                submit.setText(TelephoneyBillFragment.this.getResources().getString(R.string.bill_tl));

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // the number must always start with "0" and the division code
                if (s.toString().startsWith("0" + selectedDivisionCode)) {
                    // Above 11 characters the last character is dropped, so 12 characters become
                    // 11. The setText call runs this watcher again on the shorter text.
                    if (s.length() > 11) {
                        edtNumber.setText(edtNumber.getText().toString().substring(0, s.length() - 1));
                    }
                    // Below 2 characters the prefix is restored if it differs and the cursor goes
                    // to the end.
                    if (s.length() < 2) {
                        if (!s.toString().equals("0" + selectedDivisionCode)) {
                            edtNumber.setText("0" + selectedDivisionCode);
                        }
                        edtNumber.setSelection(edtNumber.getText().length());
                    } else {
                        edtNumber.setSelection(edtNumber.getText().length());
                    }
                    // The ad banner is shown only while the number has at most 3 characters.
                    if (s.length() > 3) {
                        advertisementLayout.setVisibility(View.GONE);
                    } else {
                        advertisementLayout.setVisibility(View.VISIBLE);
                    }
                    if (s.length() == 0) {
                        teleTExt.setHint(getString(R.string.telephone_number_enter));
                    } else {
                        teleTExt.setHint(getString(R.string.telephone_number));
                    }
                    // beforeTextChanged hides the clear icon and the submit area on every edit.
                    // They end up visible exactly when the text has at least 5 characters: "01234"
                    // shows them, and deleting back to "0123" leaves them hidden.
                    if (s.length() >= 5) {
                        imgCross.setVisibility(View.VISIBLE);

                        rlSubmitLaout.setVisibility(View.VISIBLE);
                    }

                } else {
                    // Text that has lost the required prefix is replaced by the bare prefix. With
                    // code "1", a change to "0512" resets the field to "01", and the cursor moves
                    // to the end.
                    edtNumber.setText("0" + selectedDivisionCode);
                    edtNumber.setSelection(edtNumber.getText().length());
                }


            }

            public void afterTextChanged(Editable s) {

            }

        });
    }

    /**
     * Asks the long-timeout Retrofit client for the division list, with limit and offset 0 and the
     * user's stored mobile number, SIM id and customer id. The dialog opened here is closed in the
     * callback.
     */
    private void fetchDivisions() {
        AppUtils2.showProgressDialog(getActivity(), "", false);
        ApiService apiInterface = RetrofitClients.createLongTimeoutRetrofit(ApiUrls.apiBaseUrl).create(ApiService.class);

        Map params = new HashMap<>();
        params.put(AppConstants2.APP_VERSION_KEY, AppUtils2.getVersionCode(context));
        params.put("Limit", 0);
        params.put(AppConstants2.MOBILE_NUMBER_KEY, AppPreferences.getInstance().getString("MOBILENO", ""));
        params.put(AppConstants2.SIM_ID_KEY, DbHelper.getInstance().getSimId());
        params.put(AppConstants2.CUSTOMER_ID_KEY, DbHelper.getInstance().getCustomerId());
        params.put(AppConstants2.OFFSET_KEY, 0);

        Call<CommomResponse> call = apiInterface.getPostPaidCity(params);
        call.enqueue(new Callback<CommomResponse>() {
            @Override
            public void onResponse(Call<CommomResponse> call, retrofit2.Response<CommomResponse> response) {
                if (AppUtils2.toSafeString(presetNumber).isEmpty()) {
                    AppUtils2.dismissProgressDialog();
                }
                // Success needs HTTP 200, a body, a body code of "200" (case ignored) and
                // non-empty data. Any other reply shows the server's message if there is one, or
                // else a generic error.
                if (response.code() == 200 && response.body() != null && response.body().getCode().equalsIgnoreCase("200") && response.body().getData() != null && !response.body().getData().isEmpty()) {
                    // Every backslash is removed before parsing, so escaped quotes such as
                    // \"DivisionVal\" become plain "DivisionVal" and the string parses as a JSON
                    // array.
                    String jsonData = response.body().getData().replaceAll("\\\\", "");
                    parseDivisions(jsonData);
                } else {
                    if (response.body() != null && response.body().getMsg() != null) {
                        showErrorDialog(response.body().getMsg());
                    } else {
                        showErrorDialog(getString(R.string.something_wrong));
                    }
                }
            }

            @Override
            public void onFailure(Call<CommomResponse> call, Throwable t) {
                // Unlike onResponse, a failed call always closes the progress dialog, preset
                // number or not.
                AppUtils2.dismissProgressDialog();
                showErrorDialog(getString(R.string.technical_error_from_server));
            }
        });
    }

    /**
     * Shows a single-button dialog with the message. Back presses and taps outside are both
     * ignored, so only OK closes it.
     */
    public void showErrorDialog(String message) {
        final Dialog dialog;

        dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);

        dialog.setCanceledOnTouchOutside(false);

        CustomTextView dialogEdit = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView tvTitle = (CustomTextView) dialog.findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.GONE);

        ImageView image = (ImageView) dialog.findViewById(R.id.alert);
        image.setImageResource(R.drawable.flat_icon_pay);


        CustomButton yes = (CustomButton) dialog.findViewById(R.id.tv_ok);
        CustomButton no = (CustomButton) dialog.findViewById(R.id.tv_cancel);
        no.setVisibility(View.GONE);
        LinearLayout mainLayout = (LinearLayout) dialog.findViewById(R.id.mainLayout);

        dialogEdit.setText(message);
        dialogEdit.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);
        dialog.setCancelable(false);
        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds one DivisionModel per array element and picks its label by the stored language. "mm"
     * uses Divisionun; "my", or no stored setting, uses Divisionmy; any other value uses
     * Divisionen.
     */
    private void parseDivisions(String data) {
        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                DivisionModel divisionModel = new DivisionModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                divisionModel.setCode(jsonObject.getString("DivisionVal"));
                if (AppPreferences.getInstance().getString("lang", "my").equals("mm")) {
                    divisionModel.setDivision(jsonObject.getString("Divisionun"));
                } else if (AppPreferences.getInstance().getString("lang", "my").equals("my")) {
                    divisionModel.setDivision(jsonObject.getString("Divisionmy"));
                } else {
                    divisionModel.setDivision(jsonObject.getString("Divisionen"));

                }
                // With a preset division, an entry is marked when any of its three labels,
                // lower-cased, contains the preset. The preset is compared as given, without
                // lower-casing. If several entries match, selectedCity keeps the last one.
                if (!AppUtils2.toSafeString(presetDivision).isEmpty()) {
                    if (jsonObject.getString("Divisionun").toLowerCase().contains(presetDivision) || jsonObject.getString("Divisionen").toLowerCase().contains(presetDivision) || jsonObject.getString("Divisionmy").toLowerCase().contains(presetDivision)) {
                        divisionModel.setPreSelect(true);
                        selectedCity = divisionModel.getDivision();
                    }
                }
                divisions.add(divisionModel);
            }
            divisionAdapter.setDivisions(divisions);
            // selcetpos starts at -1 and is raised before the test, so it holds the current
            // model's index. Every marked entry writes its label, which leaves the last one
            // showing.
            int selcetpos = -1;
            if (!AppUtils2.toSafeString(presetDivision).isEmpty()) {
                for (DivisionModel model : divisions) {
                    selcetpos++;
                    if (model.isPreSelect) {
                        divisionText.setText(divisions.get(selcetpos).getDivision());
                        txtDivision.setVisibility(View.VISIBLE);
                    }
                }

            }

            if (divisions.size() == 0) {
                AppUtils2.showToastCentered(getActivity(), getString(R.string.no_recents_found));
            }

            // When an entry is tapped, the list is open, so the toggle in resetForm closes it
            // before selectDivision fills in the number prefix.
            divisionAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                    resetForm();
                    selectDivision(position);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void selectDivision(int position) {

        // Setting the text to the prefix runs the watcher, which hides any earlier result. With
        // code "1" the field shows "01" and the cursor goes to position 2, right after it.
        divisionText.setText(divisions.get(position).getDivision());
        txtDivision.setVisibility(View.VISIBLE);
        llTelephoneNo.setVisibility(View.VISIBLE);
        selectedDivisionCode = divisions.get(position).getCode();
        selectedIndex = position;
        edtNumber.setText("0" + selectedDivisionCode);
        edtNumber.requestFocus();
        edtNumber.setSelection(2);
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is opened explicitly so the user can type right after choosing, even though
        // the division row hid it.
        inputMethodManager.showSoftInput(edtNumber, 0);
        selectedCity = divisions.get(position).getDivision();

    }

    @OnClick
    public void onContactPickClick() {
        llContactName.setVisibility(View.GONE);
        contactPicker.show(getActivity().getSupportFragmentManager(), contactPicker.getTag());

    }

    /**
     * Puts the field back to the division prefix, which through the watcher hides all results. The
     * field is then enabled again so the number can be retyped.
     */
    @OnClick
    public void onCrossClick() {
        edtNumber.setText("0" + selectedDivisionCode);
        edtNumber.setSelection(edtNumber.getText().length());
        edtNumber.requestFocus();
        imgCross.setVisibility(View.GONE);
        edtNumber.setEnabled(true);
        edtNumber.setCursorVisible(true);
    }

    @OnClick
    public void onTxtDivisionClick() {

        onDivisionClick2();
    }

    /**
     * Does nothing while a preset number is locked in. Otherwise it toggles the list and its arrow
     * icon, and shows a toast when there is nothing to list.
     */
    @OnClick
    public void onDivisionClick2() {
        if (!presetNumber.equals("")) {
            return;
        }


        // A second identical hideKeyboard call follows the first.
        AppUtils2.hideKeyboard(getActivity());
        AppUtils2.hideKeyboard(getActivity());
        if (divisionListHidden) {

            recyclerView.setVisibility(View.VISIBLE);
            if (divisions.size() == 0) {
                AppUtils2.showToastCentered(getActivity(), getString(R.string.no_recents_found));
            }
            arrowImg.setImageResource(R.drawable.flat_icon_up);
            divisionListHidden = false;
        } else {
            recyclerView.setVisibility(View.GONE);
            arrowImg.setImageResource(R.drawable.flat_icon_down);
            divisionListHidden = true;
        }
    }

    /**
     * Hides the number card and every result card, and puts back the select-city prompt. The
     * number text and selectedDivisionCode stay as they were.
     */
    public void resetForm() {
        txtDivision.setVisibility(View.GONE);
        divisionText.setText(getResources().getString(R.string.select_city));
        llTelephoneNo.setVisibility(View.GONE);
        llSelectBillMonth.setVisibility(View.GONE);
        llAmount.setVisibility(View.GONE);
        rlSubmitLaout.setVisibility(View.GONE);
        llBillStatus.setVisibility(View.GONE);
        paymentSucces.setVisibility(View.GONE);
        llContactName.setVisibility(View.GONE);
        cardService.setVisibility(View.GONE);
        txtService.setVisibility(View.GONE);
        llDueDate.setVisibility(View.GONE);
        AppUtils2.hideKeyboard(getActivity());
        AppUtils2.hideKeyboard(getActivity());
        // Toggles the list the same way onDivisionClick2 does: a closed list opens and an open one
        // closes.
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

    // 102335: token request, 102366: bill check, 102368: payment for viewing the bill
    @Override
    public <T> void requestSuccess(int requestCode, T response) {
        // Replies that arrive after the fragment has left the screen are dropped. A late token
        // reply therefore also never sends the bill query.
        if (getActivity() != null && isAdded() && isVisible()) {

            Log.e("TelephoneyBillFragment", "" + requestCode);
            // The ad banner is hidden on every reply that gets past the guard.
            advertisementLayout.setVisibility(View.GONE);
            switch (requestCode) {

                case 102335:
                    try {

                        // The whole token reply is kept. Its token type and access token, joined
                        // by a space, become the authorization value for the bill query.
                        responseData = response.toString();
                        tokenType = ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.TOKEN_TYPE_KEY);
                        tokenValue = ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.ACCESS_TOKEN_KEY);
                        Log.e("n_token_type", "" + tokenType);
                        submit.setText(R.string.bill_tl);
                        NetworkRequestSender sender = new NetworkRequestSender(getActivity(), this);
                        // The number is sent without its first character, the "0": "01234567" goes
                        // out as "1234567". Errors in this branch are only printed.
                        sender.putFourStrings(102366, ApiUrls.telephoneBillUrl, ApiJsonHelper.getStringOrEmpty(responseData, AppConstants2.TOKEN_TYPE_KEY) + " " +
                                ApiJsonHelper.getStringOrEmpty(responseData, AppConstants2.ACCESS_TOKEN_KEY), AppPreferences.getInstance().getString("MOBILENO", ""), edtNumber.getText().toString().substring(1));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case 102366:
                    try {
                        Calendar cal = Calendar.getInstance();
                        JSONObject jsonObject = new JSONObject(response.toString());
                        // Gson maps the reply to a UserDetailsModel, which is appended.
                        // onSubmitClick cleared the list, so this is the entry at index 0.
                        UserDetailsModel detailsModel = new Gson().fromJson(jsonObject.toString(), UserDetailsModel.class);
                        userDetails.add(detailsModel);
                        Log.e("list", "" + userDetails.get(0).getBillPaymentStatus());
                        // The Paid, Unpaid and PaidWithOk statuses fill the month, amount and
                        // status cards. Only Unpaid sets Submit_tl, which lets onSubmitClick pass
                        // the bill on; the two paid states switch the button to
                        // check_another_number_tele.
                        if (userDetails.get(0).getBillPaymentStatus().equals("Paid")) {
                            String currentMonth = monthNames[Integer.parseInt(userDetails.get(0).getBillDetail().getBillingMonth()) - 1];
                            llSelectBillMonth.setVisibility(View.VISIBLE);
                            llAmount.setVisibility(View.VISIBLE);
                            llBillStatus.setVisibility(View.VISIBLE);
                            String currrentmonth = new DateFormatSymbols().getMonths()[Integer.parseInt(userDetails.get(0).getBillDetail().getBillingMonth()) - 1];
                            // The two year digits get "20" in front. Month "3" shows as "March"
                            // followed by the four-digit year.
                            txtBillMonth.setText(currentMonth + " 20" + userDetails.get(0).getBillDetail().getBillingYear());
                            txtAmount.setText(AppUtils2.formatAmountPlain(userDetails.get(0).getTotalBillAmount(), getActivity()) + " " + "MMK");
                            txtBillStatus.setText(getResources().getString(R.string.paid_mpt));
                            submit.setText(getResources().getString(R.string.check_another_number_tele));
                            showStatusDialog(getResources().getString(R.string.tele_paid_already));
                        } else if (userDetails.get(0).getBillPaymentStatus().equals("Unpaid")) {
                            AppUtils2.hideKeyboard(getActivity());
                            String currentMonth = monthNames[Integer.parseInt(userDetails.get(0).getBillDetail().getBillingMonth()) - 1];
                            llSelectBillMonth.setVisibility(View.VISIBLE);
                            llAmount.setVisibility(View.VISIBLE);
                            llBillStatus.setVisibility(View.VISIBLE);
                            String currrentmonth = new DateFormatSymbols().getMonths()[Integer.parseInt(userDetails.get(0).getBillDetail().getBillingMonth()) - 1];
                            txtBillMonth.setText(currentMonth + " 20" + userDetails.get(0).getBillDetail().getBillingYear());
                            txtAmount.setText(AppUtils2.formatAmountPlain(userDetails.get(0).getTotalBillAmount(), getActivity()) + " " + "MMK");
                            txtBillStatus.setText(getResources().getString(R.string.unpaid));
                            submit.setText(getResources().getString(R.string.Submit_tl));
                            // Only an unpaid bill also shows the due date and the service fee, and
                            // warns when the due date has passed.
                            showDueDateDetails(userDetails);
                        } else if (userDetails.get(0).getBillPaymentStatus().equals("PaidWithOk")) {


                            String currentMonth = monthNames[Integer.parseInt(userDetails.get(0).getBillDetail().getBillingMonth()) - 1];
                            llSelectBillMonth.setVisibility(View.VISIBLE);
                            llAmount.setVisibility(View.VISIBLE);
                            llBillStatus.setVisibility(View.VISIBLE);
                            String currrentmonth = new DateFormatSymbols().getMonths()[Integer.parseInt(userDetails.get(0).getBillDetail().getBillingMonth()) - 1];
                            txtBillMonth.setText(currentMonth + " 20" + userDetails.get(0).getBillDetail().getBillingYear());
                            txtAmount.setText(AppUtils2.formatAmountPlain(userDetails.get(0).getTotalBillAmount(), getActivity()) + " " + "MMK");
                            txtBillStatus.setText(getResources().getString(R.string.paidwithok_));
                            submit.setText(getResources().getString(R.string.check_another_number_tele));
                        } else if (userDetails.get(0).getBillPaymentStatus().equals("RequiredToPayForView")) {
                            txtBillStatus.setText(getResources().getString(R.string.unpaid));
                            showViewOnlyDialog();
                        }
                        // hideLoader also runs for a status that matches none of the four above.
                        hideLoader();
                        paymentSucces.setVisibility(View.GONE);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        hideLoader();
                    }
                    break;
                case 102368:
                    try {
                        Calendar cal = Calendar.getInstance();
                        // The view fee has been paid. The cards are filled from the entry the
                        // 102366 reply stored, and the button is set to Submit_tl so the bill
                        // itself can be paid next.
                        paymentSucces.setVisibility(View.VISIBLE);
                        llSelectBillMonth.setVisibility(View.VISIBLE);
                        llAmount.setVisibility(View.VISIBLE);
                        llBillStatus.setVisibility(View.VISIBLE);
                        String currentMonth = monthNames[Integer.parseInt(userDetails.get(0).getBillDetail().getBillingMonth()) - 1];
                        String currrentmonth = new DateFormatSymbols().getMonths()[Integer.parseInt(userDetails.get(0).getBillDetail().getBillingMonth()) - 1];
                        txtBillMonth.setText(currentMonth + " 20" + userDetails.get(0).getBillDetail().getBillingYear());
                        txtAmount.setText(AppUtils2.formatAmountPlain(userDetails.get(0).getTotalBillAmount(), getActivity()) + " " + "MMK");
                        submit.setText(getResources().getString(R.string.Submit_tl));
                        showDueDateDetails(userDetails);
                        hideLoader();
                        // A new Timer hides the success banner after 5000 ms. The task runs on the
                        // timer's thread, so hidePaymentSuccess hands the change to the UI thread.
                        new Timer().schedule(new TimerTask() {

                            @Override
                            public void run() {
                                hidePaymentSuccess();

                            }

                        }, 5000);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        hideLoader();
                    }
            }
        }
    }

    private void showDueDateDetails(ArrayList<UserDetailsModel> userDetails) {
        try {
            Calendar cal = Calendar.getInstance();
            int currentDay = cal.get(Calendar.DAY_OF_MONTH);
            int currentMonth = cal.get(Calendar.MONTH);
            int currentYear = cal.get(Calendar.YEAR);

            String dueDate = userDetails.get(0).getBillDetail().getDueDate();
            // The due date is cut at "T" and its date part split on "-" into year, month and day.
            // It is shown as day, month name and year, with month "03" giving "March".
            String[] splitDueDate = dueDate.split("T");
            String[] date = splitDueDate[0].split("-");
            llDueDate.setVisibility(View.VISIBLE);
            txtService.setVisibility(View.VISIBLE);
            cardService.setVisibility(View.VISIBLE);
            txtDueDate.setTypeface(AppUtils2.getAppTypeface(getActivity()));
            txtDueDate.setText(getResources().getString(R.string.due_date_mpt) + " " + date[2] + " " + monthNames[Integer.parseInt(date[1]) - 1] + " " + date[0]);
            txtService.setText(AppUtils2.formatAmountPlain(userDetails.get(0).getServiceFee(), getActivity()) + " " + "MMK");
            // Calendar.MONTH is zero-based
            String inputDate = (currentYear + "-" + (currentMonth + 1) + "-" + currentDay);
            // Both dates are written as year-month-day without zero padding. Integer.parseInt
            // drops leading zeros from the due date's parts, for example "03" becomes 3, so both
            // sides have the same shape. A due date before today brings up the overdue dialog.
            boolean b = AppUtils2.isDateOnOrBefore(inputDate, Integer.parseInt(date[0]) + "-" + Integer.parseInt(date[1]) + "-" + Integer.parseInt(date[2]));

            if (!b) {
                showStatusDialog(getResources().getString(R.string.due_date_is_over_mpt));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void hidePaymentSuccess() {

        // The timer may fire after the fragment has been detached, and then the banner is left
        // alone.
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                paymentSucces.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the view-fee prompt, which cannot be cancelled. No closes the host activity. Yes pays
     * the fee only if the view-only amount fits the balance.
     */
    private void showViewOnlyDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.alert_dialog_bill_pay, null);
        builder.setView(view);
        CustomButton no = (CustomButton) view.findViewById(R.id.tv_cancel);
        CustomButton yes = (CustomButton) view.findViewById(R.id.tv_ok);
        CustomTextView dialogEdit = (CustomTextView) view.findViewById(R.id.dialog_editext);

        // The text shows the view amount from the bill-checking result, between two message
        // strings.
        dialogEdit.setText(getResources().getString(R.string.dialog_view_msg) + " " + userDetails.get(0).getBillCheckingResult().getViewAmount() + " " + getResources().getString(R.string.dialog_view_msg_last));
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.show();

        no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();

                getActivity().finish();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();


                // The same comma-stripped balance check as in onSubmitClick, but against the
                // view-only amount.
                String balanceString = AppUtils2.formatAmount(AppPreferences.getInstance().getBalance(getActivity()), 0).replaceAll(",", "");
                float balance = Float.parseFloat(balanceString);
                if (Float.parseFloat(userDetails.get(0).getViewOnlyAmount()) <= balance) {
                    submitViewPayment();
                } else {
                    AppUtils2.showContinueDialog((Context) getActivity());
                }
            }
        });
    }

    /**
     * Sends the view-fee payment under 102368 with the stored account number, the password, the
     * bill detail id and the view amount. The body comes from ApiJsonHelper.mapToJsonWithKey,
     * given the map and a value from AppUtils2.hmacSha1Hex over the map's string form. The token
     * kept in responseData supplies the authorization value.
     */
    private void submitViewPayment() {
        try {
            showWaitDialog();
            NetworkRequestSender requestSender = new NetworkRequestSender(getActivity(), this);
            Map map = new HashMap<>();
            map.put("OkAccountNumber", AppPreferences.getInstance().getString("MOBILENO", ""));
            map.put("Password", AppPreferences.getInstance().getPassword(getActivity()));

            map.put("BillDetailId", userDetails.get(0).getBillCheckingResult().getBillDetailId());
            map.put("Amount", userDetails.get(0).getBillCheckingResult().getViewAmount());

            requestSender.putThreeStringsJ(102368, ApiUrls.telephoneBillUrl, ApiJsonHelper.getStringOrEmpty(responseData, AppConstants2.TOKEN_TYPE_KEY) + " " + ApiJsonHelper.getStringOrEmpty(responseData, AppConstants2.ACCESS_TOKEN_KEY), ApiJsonHelper.mapToJsonWithKey(map, AppUtils2.hmacSha1Hex(AppUtils2.toSafeString(map).toString(), "lczsvF7l1EhblCTGTA57S45bA0wLLN5SGlOWXlD9YVJdDXlbAUD6EdOkNCJyDeQNMDiVK9GPY9TTX0XuQY2MGQjRZYZXsKbPIUZJVfZoPuNYmCDvtMOxENCeI0dNPWIvbGLaDd06FTrmA6w5OUQnmBvLJTvZBp7AqePlzPpAXQtnOcJoBx4OTowNNhoapbDlr1WyFvWsV3mCpcHVPHGdO4AkPqHCSYQgNsIoHBfnWwfyqQOobRNiA9TuZRFuWK1MoOBMAVfggE8ZsKHquSg4FENMnAemg5uvB4l6rOICVfinbxDSjVAbLqHCkOQ9AbrCotx7lCvluNwdqKcuwcb9y9yCNHIIbPrApCtiY5enhCP5BaNlRBZeanepUrj2UPIaTMRuDHAiDPX8XV2mFjCkYQSuWCKnGRVxKOIyIJ==")));

        } catch (Exception ex) {

        }
    }

    /**
     * Any failed request returns the whole screen to its start. The form is reset, the number and
     * division controls are unlocked, and the preset is cleared.
     */
    @Override
    public <T> void requestFailure(int requestCode, T response) {

        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
            hideLoader();
            String message = getString(R.string.toast_entervalidnumber);

            try {
                // The error body becomes the message. A body containing "error has occured" is
                // replaced by the try-again text. If reading the body throws IOException, the
                // valid-number text is shown instead.
                message = ((Response) response).errorBody().string();
                if (message.contains("error has occured")) {
                    message = getString(R.string.try_again);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            CommonUtils commonUtils = new CommonUtils(getActivity(), getActivity());
            commonUtils.showMessageDialog(message, R.drawable.flat_icon_telephone, false);
            // resetForm also toggles the division list, so its state after a failure depends on
            // whether it was open.
            resetForm();
            submit.setText(getResources().getString(R.string.bill_tl));
            llTelephoneNo.setVisibility(View.GONE);
            imgContact.setVisibility(View.VISIBLE);
            arrowImg.setVisibility(View.VISIBLE);
            imgCross.setVisibility(View.GONE);
            divisionLinear.setClickable(true);
            divisionLinear.setEnabled(true);
            presetNumber = "";
            edtNumber.setCursorVisible(true);
            edtNumber.setEnabled(true);
        }
    }

    @Override
    public void requestInternetIssue(int requestCode) {
        // hideLoader runs before the attachment check, so the progress dialog closes even when no
        // message can be shown.
        hideLoader();
        if (getActivity() == null || !isAdded()) {
            return;
        }
        CommonUtils commonUtils = new CommonUtils(getActivity(), getActivity());
        commonUtils.showMessageDialog(getString(R.string.opps_msg), R.drawable.flat_icon_telephone, false);
    }

    public void onContactSelected(String contact, String pNumberAndroid) {
        // Spaces and parentheses are removed first: "(01) 234 567" becomes "01234567".
        pNumberAndroid = pNumberAndroid.replace(" ", "");
        if (pNumberAndroid.contains(")") || pNumberAndroid.contains("(") || pNumberAndroid.contains(" ")) {
            pNumberAndroid = pNumberAndroid.replace(")", "").replace("(", "").replace(" ", "");
        }
        // The "0095" prefix becomes a single "0": "00951234567" becomes "01234567".
        if (pNumberAndroid.startsWith("0095")) {
            pNumberAndroid = "0" + pNumberAndroid.substring(4);
        }
        // A remaining double zero loses one zero: "001234" becomes "01234".
        if (pNumberAndroid.startsWith("00")) {
            pNumberAndroid = pNumberAndroid.substring(1);
        }
        // With code "1" selected, a "01" number of 5 to 9 characters is kept as it is. A "02"
        // number of that length switches the selection to the entry at index 1, and anything else
        // opens the incorrect-number dialog.
        if (this.selectedDivisionCode.equals("1")) {
            if (pNumberAndroid.startsWith("01") && pNumberAndroid.length() >= 5 && pNumberAndroid.length() <= 9) {
                this.edtNumber.setText(pNumberAndroid);
                this.rlSubmitLaout.setVisibility(View.VISIBLE);
                this.llContactName.setVisibility(View.VISIBLE);
            } else if (!pNumberAndroid.startsWith("02") || pNumberAndroid.length() < 5 || pNumberAndroid.length() > 9) {
                showInfoDialog(getActivity().getResources().getString(R.string.str_incorret_number));
                this.edtNumber.setSelection(2);
            } else {
                this.divisionText.setText(this.divisions.get(1).getDivision());
                this.txtDivision.setVisibility(View.VISIBLE);
                this.llTelephoneNo.setVisibility(View.VISIBLE);
                // The code changes before setText so the watcher's prefix check, "0" plus the new
                // code, accepts the number. Both branches that switch divisions index the list
                // directly, so it must already hold entries 0 and 1.
                this.selectedDivisionCode = this.divisions.get(1).getCode();
                this.selectedIndex = 1;
                this.selectedCity = this.divisions.get(1).getDivision();
                this.edtNumber.setText(pNumberAndroid);
                this.rlSubmitLaout.setVisibility(View.VISIBLE);
                this.llContactName.setVisibility(View.VISIBLE);
            }
        } else if (!pNumberAndroid.startsWith("02") || pNumberAndroid.length() < 5 || pNumberAndroid.length() > 9) {
            if (pNumberAndroid.startsWith("01") && pNumberAndroid.length() >= 5 && pNumberAndroid.length() <= 9) {
                this.divisionText.setText(this.divisions.get(0).getDivision());
                this.txtDivision.setVisibility(View.VISIBLE);
                this.llTelephoneNo.setVisibility(View.VISIBLE);
                this.selectedDivisionCode = this.divisions.get(0).getCode();
                this.selectedIndex = 1;
                this.selectedCity = this.divisions.get(0).getDivision();
                this.edtNumber.setText(pNumberAndroid);
                this.rlSubmitLaout.setVisibility(View.VISIBLE);
                this.llContactName.setVisibility(View.VISIBLE);
                this.edtNumber.setText(pNumberAndroid);
                this.rlSubmitLaout.setVisibility(View.VISIBLE);
                this.llContactName.setVisibility(View.VISIBLE);
            } else {
                showInfoDialog(getActivity().getResources().getString(R.string.str_incorret_number));
                this.edtNumber.setSelection(2);
            }
        } else {
            this.edtNumber.setText(pNumberAndroid);
            this.rlSubmitLaout.setVisibility(View.VISIBLE);
            this.llContactName.setVisibility(View.VISIBLE);
        }
        // An empty name or "#" shows the unknown label.
        if (contact.equals("") || contact.equals("#")) {
            this.contactName.setText(getResources().getString(R.string.unknown));
            return;
        }
        this.contactName.setText("" + contact);
    }

    public void showWaitDialog() {
        AppUtils2.showProgressDialog((Context) getActivity(), this.getString(R.string.wait));
    }

    public void hideLoader() {
        AppUtils2.dismissProgressDialog();
    }

    /**
     * Shown only for a rejected contact number. OK also hides the contact-name card.
     */
    public void showInfoDialog(String msg) {


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.show_message_registration, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();

        CustomTextView msgTv = (CustomTextView) view.findViewById(R.id.dialog_editext);
        ImageView alertImv = (ImageView) view.findViewById(R.id.alert);
        CustomTextView mainTitle = (CustomTextView) view.findViewById(R.id.tv_title);
        CustomTextView okbtn = (CustomTextView) view.findViewById(R.id.tv_ok);
        okbtn.setText(getResources().getString(R.string.mpt_ok));
        alertImv.setImageResource(R.drawable.flat_icon_telephone);
        msgTv.setText(msg);
        msgTv.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);
        builder.setCancelable(false);

        okbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                llContactName.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.show();
    }

    /**
     * The host activity must provide these callbacks. setTitle runs on every resume, and
     * onBillReady runs when a bill within the balance is submitted.
     */
    public interface BillListener {

        void setTitle(String title);

        void onBillReady(ArrayList<UserDetailsModel> userDetailsModels, String responseString, String selectedCity, String contactName);
    }

    public void showStatusDialog(final String message) {
        // Skipped when the fragment is not on screen. Unlike showErrorDialog, this dialog can be
        // cancelled.
        if (getActivity() == null || !isAdded() || !isVisible()) {
            return;
        }
        final Dialog dialog;
        dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.show_message_registration);


        CustomTextView msgTv = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        ImageView alertImv = (ImageView) dialog.findViewById(R.id.alert);
        CustomTextView mainTitle = (CustomTextView) dialog.findViewById(R.id.tv_title);
        CustomTextView okbtn = (CustomTextView) dialog.findViewById(R.id.tv_ok);
        okbtn.setText(getResources().getString(R.string.mpt_ok));
        alertImv.setImageResource(R.drawable.flat_icon_telephone);
        msgTv.setText(message);
        msgTv.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);
        dialog.setCancelable(true);

        okbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only the valid-number message also resets the form and the button text.
                if (message.equals(getResources().getString(R.string.toast_entervalidnumber))) {
                    resetForm();
                    submit.setText(TelephoneyBillFragment.this.getResources().getString(R.string.bill_tl));
                }
                llContactName.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    public void loadAdvertisement() {
        // Takes the dashboard ads and shows the one at NewHomeScreen.advertisementIndex. An index
        // past the end goes back to 0, so index 3 with three ads becomes 0.
        advertisements = DbHelper.getInstance().getAdvertisementsByPosition("dashboard");
        int advertisementCount = advertisements.size();
        if (NewHomeScreen.advertisementIndex >= advertisementCount) {
            NewHomeScreen.advertisementIndex = 0;
        }
        if (advertisementCount >= 1) {
            String path = advertisements.get(NewHomeScreen.advertisementIndex).getImagePath();
            new ImageLoader(getActivity()).displayImage(path, imageAdvertisement);
        } else {
            // With no ads, Glide is given a null source, so it shows only the placeholder
            // drawable.
            Glide.with(this).asBitmap().load((String) null).thumbnail(0.1F).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ads_designer_water).into(imageAdvertisement);
        }
    }
}
