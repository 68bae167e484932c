/*
 * Shows the success screen after a postpaid mobile bill payment and offers the follow-up actions:
 * favouriting the paid number, opening an invoice, sharing a PDF receipt, paying another bill and
 * going home. newInstance stores the payment and user-detail lists in static fields. onCreateView
 * binds the views, then _populateViews reads the first entry of each list to fill the screen and
 * to set phoneNumber, which updateFavoriteIcon and the favourite flow depend on. A favourite is
 * saved locally through FavouriteStore first and then reported to the server by
 * addFavoriteOnServer. Navigation goes back to the host activity through NavigationListener, which
 * onAttach requires.
 */
package com.melvivia.digitalkyats.mobilePostpaid.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.BankCustomEditText;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.model.FavContact;
import com.melvivia.digitalkyats.model.NearByMerchantDto;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.telephoneBill.activity.model.PaymentModel;
import com.melvivia.digitalkyats.telephoneBill.activity.model.UserDetailsModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import garteto.ContactsRepository;
import garteto.DbHelper;
import garteto.FavouriteStore;
import garteto.ApiService;
import garteto.CommonUtils;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.PhoneNumberFormatter;
import garteto.ShareUtils;
import garteto.ReceiptPdfBuilder;
import garteto.PdfReportSection;
import okhttp3.OkHttpClient;
import androidx.appcompat.app.AlertDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MobileTransactionSuccessFragment extends Fragment {

    /**
     * Static fields set by newInstance and shared by every instance of this fragment. The
     * arguments Bundle stays empty, so a newly created fragment sees whatever the last newInstance
     * call stored.
     */
    private static String customerName;

    private static ArrayList<PaymentModel> paymentList;
    static private ArrayList<UserDetailsModel> userDetailsList;

    View rootView;

    @Bind(R.id.more_option)
    LinearLayout llMoreOption;
    @Bind(R.id.img_more)
    ImageView imgMore;

    @Bind(R.id.img_add_to_fav)
    ImageView imgFav;
    @Bind(R.id.ll_add_to_fav)
    LinearLayout llAddtoFav;
    @Bind(R.id.ll_home)
    LinearLayout llHome;
    @Bind(R.id.img_home)
    ImageView imgHome;

    @Bind(R.id.txt_region)
    CustomTextView txtRegion;
    @Bind(R.id.textNumber)
    CustomTextView txtNumber;
    @Bind(R.id.transcation_summnery_amount_input)
    CustomTextView txtTransAmount;
    @Bind(R.id.txt_transid)
    CustomTextView transId;
    @Bind(R.id.trnas_type)
    CustomTextView txtTransType;
    @Bind(R.id.cashback)
    CustomTextView txtCashBack;
    @Bind(R.id.icon)
    ImageView imgIcon;
    @Bind(R.id.transaction_share)
    LinearLayout linearLayoutShare;
    @Bind(R.id.text_tele_bill)
    CustomTextView txtBill;

    @Bind(R.id.transcation_success_date_input)
    CustomTextView transcation_success_date_input;
    @Bind(R.id.transcation_success_time_input)
    CustomTextView transcation_success_time_input;

    /**
     * Set in onAttach and used by generateReceipt for the PDF builder and its toasts.
     */
    Context context;
    /**
     * Indexed directly by Calendar.MONTH, which counts from 0: index 0 gives "Jan" and index 5
     * gives "June".
     */
    String[] monthNames = {"Jan", "Feb", "Mar",
            "Apr", "May", "June", "July",
            "Aug", "Sept", "Oct", "Nov", "Dec"};

    float serviceFee = 0, totalAmount = 0, paidAmount = 0, cashBackAmount = 0;
    /**
     * Callbacks the host activity must implement: payAnother is fired from the more dialog and
     * goHome from the home icon.
     */
    public interface NavigationListener {
        void goHome();

        void payAnother();
    }

    MobileTransactionSuccessFragment.NavigationListener listener;


    /**
     * The lists are kept by reference, so onClickImageHome clearing them also empties the lists
     * the caller passed in. operatorName becomes the name shown on the invoice.
     */
    public static MobileTransactionSuccessFragment newInstance(ArrayList<PaymentModel> paymentModelList1, ArrayList<UserDetailsModel> listUser, String category,String operatorName) {
        MobileTransactionSuccessFragment fragment = new MobileTransactionSuccessFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        paymentList = paymentModelList1;
        userDetailsList = listUser;
        customerName = operatorName;
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement NavigationListener fails here with a ClassCastException
        // carrying the host's description, before any view is created.
        try {
            this.context=context;
            listener = (MobileTransactionSuccessFragment.NavigationListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement MyInterface ");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_success_mobile_bill_pay, container, false);

        // Binding must come first, because _populateViews and updateFavoriteIcon write to the
        // bound fields, which are null before this call.
        ButterKnife.bind(this, rootView);

        _populateViews();
        // Runs after _populateViews because it looks up phoneNumber, which stays empty until the
        // view data is filled in.
        updateFavoriteIcon();

        return rootView;
    }
    String maskLeft = "xxxxxxxx";
    String maskRight = "xxxxxxxx";
    String maskSender = "xxxxxxxx";
    String maskReceiver = "xxxxxxxx";
    String maskCode = "xxxxxxxx";
    /**
     * Together with transactionCategory this feeds AppUtils2.getTransactionTypeCode. That result
     * is the key for favourites in the local database and is sent as Type to the server.
     */
    private int transactionCode = 24;
    private String transactionCategory = "";
    /**
     * Set by _populateViews to "0" plus the bill number. addToFavorites may rewrite a "+" into
     * "00" in this field in place.
     */
    String phoneNumber = "";
    String transactionId = "", amountText = "", noteText = "", referenceText = "", extraText = "", recipientName = "";

    /**
     * Picks the filled icon or the add icon depending on whether the local database already holds
     * a favourite for this number under this transaction type.
     */
    private void updateFavoriteIcon() {

        boolean contactExist = DbHelper.getInstance().favoriteExists(phoneNumber, AppUtils2.getTransactionTypeCode(transactionCode, transactionCategory));

        if (contactExist) {
            imgFav.setImageResource(R.drawable.flat_favorite_icon_yellow);
        } else {
            imgFav.setImageResource(R.drawable.flat_icon_add_favorite_new);
        }
    }

    @OnClick(R.id.ll_add_to_fav)
    public void onAddToFavClick() {
        addToFavorites();
    }

    @OnClick(R.id.more_option)
    public void onMoreClick() {
        showMoreDialog();
    }

    @OnClick(R.id.img_more)
    public void onImageMoreClick() {
        showMoreDialog();
    }

    /**
     * Builds a fresh dialog on every call. Its pay-another row and that row's label both call
     * payAnother, and its invoice row opens the invoice with a recomputed amount.
     */
    public void showMoreDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.more_dialog);

        RelativeLayout llMorePayment = (RelativeLayout) dialog.findViewById(R.id.relative_morePayment);
        RelativeLayout llInvoice = (RelativeLayout) dialog.findViewById(R.id.relative_invoice);
        RelativeLayout llRepeatPayment = (RelativeLayout) dialog.findViewById(R.id.relative_repeatPayment);
        RelativeLayout llShare = (RelativeLayout) dialog.findViewById(R.id.relative_Share);
        CustomTextView txt_repeText = (CustomTextView) dialog.findViewById(R.id.repeatText);
        CustomTextView txt_moreText = (CustomTextView) dialog.findViewById(R.id.moreText);


        // With the share and repeat-payment rows GONE, the share listener set below stays attached
        // but cannot be tapped.
        llShare.setVisibility(View.GONE);
        llRepeatPayment.setVisibility(View.GONE);
        txt_moreText.setText(getResources().getString(R.string.pay_another_postpaid_bill));

        dialog.show();

        // Both the row and its label call payAnother before dismissing, so a tap on either part
        // behaves the same.
        llMorePayment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Pay More
                listener.payAnother();
                dialog.dismiss();

            }
        });
        txt_moreText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Pay More
                listener.payAnother();
                dialog.dismiss();

            }
        });
        llShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareReceipt();
                dialog.dismiss();

            }
        });

        llInvoice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                Float amount;


                // Recomputes the paid amount from the first user-details entry the same way
                // _populateViews does. With total "5000", fee "100" and view-only "1000" the
                // result is 4100.0, and String.valueOf hands "4100.0" to the invoice. A view-only
                // amount of exactly "0" skips the subtraction, and any non-numeric value throws
                // NumberFormatException inside this handler.
                if (!userDetailsList.get(0).getViewOnlyAmount().equals("0")) {

                    amount = Float.parseFloat(userDetailsList.get(0).getTotalBillAmount()) + Float.parseFloat(userDetailsList.get(0).getServiceFee()) - Float.parseFloat(userDetailsList.get(0).getViewOnlyAmount());

                } else {
                    amount = Float.parseFloat(userDetailsList.get(0).getTotalBillAmount()) + Float.parseFloat(userDetailsList.get(0).getServiceFee());
                }


                // The time gets a leading space because openInvoice joins date and time directly
                // into the model's date.
                openInvoice(txtNumber.getText().toString(), String.valueOf(amount), transId.getText().toString(), transcation_success_date_input.getText().toString(), " " + transcation_success_time_input.getText().toString());
                dialog.dismiss();

            }
        });

    }

    /**
     * Packs the shown receipt values into a TransationModel and into extras for the InvoiceView
     * activity. customerName comes from newInstance's operatorName, and the cashback extra is
     * always empty.
     */
    private void openInvoice(String rechargeNumber, String amount, String tid, String date, String time) {

        TransationModel model = new TransationModel();
        model.setTransatId(tid);
        model.setDate(date + time);
        model.setAmount(amount);


        Intent intent;
        // The QR payload is a set of comma-separated label-value pairs in a fixed order: number,
        // id, date with time, amount.
        String qrcode = "Recharge Number-" + rechargeNumber + ",Transaction id-" + transactionId + ",date-" + date + " " + time + ",amount-" + amount;

        intent = new Intent(getActivity(), com.melvivia.digitalkyats.ui.NewGui.InvoiceView.class);
        intent.putExtra("object", model);
        intent.putExtra("MobileNumber", rechargeNumber);
        intent.putExtra("TransactionMode", getResources().getString(R.string.postpaid_mobile_bill));
        intent.putExtra("name", customerName);
        intent.putExtra("cashback", "");
        intent.putExtra("isMultipayment", false);
        intent.putExtra("qrcode", qrcode);
        startActivity(intent);
    }


    /**
     * Looks up a saved contact for the paid number first. A contact with a non-empty number
     * becomes a favourite straight away, using its stored name and photo; otherwise the user is
     * asked for a name. On both paths, a favourite that already exists for this number and
     * transaction type only shows the already-exists dialog.
     */
    private void addToFavorites() {

        final ConstactModel model = ContactsRepository.getInstance(getActivity())
                .getContactByNumber(phoneNumber);

        // Runs after the contact lookup, so the lookup uses the original number while the
        // favourite and the server call use the "00" form. The field itself changes, so later
        // checks also see that form.
        if (phoneNumber.contains("+")) {
            phoneNumber = phoneNumber.replace("+", "00");
        }

        if (!model.getMobileNo().equals("")) {

            FavContact con = new FavContact();
            // The id joins the contact id and the type code, so the same contact can be a
            // favourite once per transaction type.
            con.setId(model.getId() + AppUtils2.getTransactionTypeCode(transactionCode, transactionCategory));
            con.setName(model.getName());
            con.setPhotoUrl(model.getPhotoUrl());
            con.setTransactionType(AppUtils2.getTransactionTypeCode(transactionCode, transactionCategory));
            con.setNumber(phoneNumber);
            con.setDate(AppUtils2.getCurrentDateTime());

            // Checked after the "00" rewrite, so the number is compared in the form that would be
            // stored.
            boolean contactExist = DbHelper.getInstance().favoriteExists(phoneNumber, AppUtils2.getTransactionTypeCode(transactionCode, transactionCategory));

            if (!contactExist) {
                // The local save happens before the server call and is not undone if the server
                // call fails.
                FavouriteStore.getInstance(getActivity()).saveContact(con);


                // The name is URL-encoded; the other values are appended as they are. Only
                // phoneNumber has had '+' replaced with "00".
                String url = ApiUrls.urlPrefix + ApiUrls.addFavoritePath + "MobileNumber=" + AppPreferences.getInstance().getString("MOBILENO", "") + "&Simid=" + DbHelper.getInstance().getSimId() + "&MSID=" + DbHelper.getInstance().getCustomerId() + "&OSType=0&OTP=" + AppPreferences.getInstance().getString("token", "") + "&FavNum=" + phoneNumber + "&Type=" + AppUtils2.getTransactionTypeCode(transactionCode, transactionCategory) + "&Name=" + Uri.encode(recipientName);

                addFavoriteOnServer(url);
            } else {
                CommonUtils commonUtils = new CommonUtils(getActivity(), getActivity());
                commonUtils.showDialog(getString(R.string.contactAlreadyExit), R.drawable.flat_icon_mobile_postpaid);
            }
        } else {
            boolean contactExist = DbHelper.getInstance().favoriteExists(phoneNumber, AppUtils2.getTransactionTypeCode(transactionCode, transactionCategory));
            if (!contactExist) {
                showAddFavoriteDialog(phoneNumber);
            } else {
                CommonUtils commonUtils = new CommonUtils(getActivity(), getActivity());
                commonUtils.showDialog(getString(R.string.contactAlreadyExit), R.drawable.flat_icon_mobile_postpaid);
            }

        }

    }


    /**
     * Asks for a name for a number that has no saved contact. setCancelable(false) blocks back
     * presses and outside taps, so only OK or Cancel closes the dialog. OK with a non-blank name
     * saves under that name, while Cancel still saves the favourite, under "Unknown". Both paths
     * save locally and then call addFavoriteOnServer.
     */
    private void showAddFavoriteDialog(final String tPhoneNumber) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(
                R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_fav_contact_dialog);

        final BankCustomEditText editText = (BankCustomEditText) dialog
                .findViewById(R.id.dialog_editext);
        CustomTextView tvOkBtn = (CustomTextView) dialog.findViewById(R.id.tv_ok);
        CustomTextView tvCancelBtn = (CustomTextView) dialog.findViewById(R.id.tv_cancel);
        // The language preference defaults to "my". recipientName is prefilled unless it equals
        // the fixed placeholder for the current language, so a placeholder never appears as an
        // editable name.
        boolean isMyanmar = AppPreferences.getInstance().getString("lang", "my").equals("my");
        if (isMyanmar) {
            if (!recipientName.equals("\u1016\u102f\u1014\u1039\u1038\u101c\u102d\u1015\u1039\u1005\u102c\u1019\u103d \u1019\u101f\u102f\u1010\u1039")) {
                editText.setText(recipientName);
            }
        } else {
            if (!recipientName.equals("Unknown")) {
                editText.setText(recipientName);
            }
        }

        dialog.setCancelable(false);
        tvOkBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // A blank name keeps the dialog open, with an error set on the field and a long
                // toast.
                if (!AppUtils2.isBlank(editText.getText().toString())) {

                    AppUtils2.hideKeyboard(getActivity());

                    FavContact con = new FavContact();
                    con.setName(editText.getText().toString());
                    // The id is the current time in milliseconds, since there is no stored contact
                    // id to build on.
                    con.setId("" + System.currentTimeMillis());
                    con.setNumber(tPhoneNumber);
                    con.setPhotoUrl("");
                    con.setTransactionType(AppUtils2.getTransactionTypeCode(transactionCode, transactionCategory));
                    con.setDate(AppUtils2.getCurrentDateTime());

                    FavouriteStore.getInstance(getActivity()).saveContact(con);

                    // The name sent here is what the user typed, encoded with Uri.encode.
                    String url = ApiUrls.urlPrefix + ApiUrls.addFavoritePath + "MobileNumber=" + AppPreferences.getInstance().getString("MOBILENO", "") + "&Simid=" + DbHelper.getInstance().getSimId() + "&MSID=" + DbHelper.getInstance().getCustomerId() + "&OSType=0&OTP=" + AppPreferences.getInstance().getString("token", "") + "&FavNum=" + phoneNumber + "&Type=" + AppUtils2.getTransactionTypeCode(transactionCode, transactionCategory) + "&Name=" + Uri.encode(con.getName());

                    addFavoriteOnServer(url);


                    dialog.dismiss();

                    AppUtils2.hideKeyboard(getActivity());
                } else {
                    Toast.makeText(
                            getActivity(),
                            getResources().getString(
                                    R.string.error_enter_name),
                            Toast.LENGTH_LONG).show();
                    editText.setError(getResources().getString(
                            R.string.error_enter_name));
                }
            }
        });

        tvCancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                AppUtils2.hideKeyboard(getActivity());
                FavContact con = new FavContact();
                con.setName("Unknown");
                con.setId("" + System.currentTimeMillis());
                con.setNumber(tPhoneNumber);
                con.setPhotoUrl("");
                con.setTransactionType(AppUtils2.getTransactionTypeCode(transactionCode, transactionCategory));
                con.setDate(AppUtils2.getCurrentDateTime());


                FavouriteStore.getInstance(getActivity()).saveContact(con);

                // The name is sent as the literal "Unknown", matching the local save just made.
                String url = ApiUrls.urlPrefix + ApiUrls.addFavoritePath + "MobileNumber=" + AppPreferences.getInstance().getString("MOBILENO", "") + "&Simid=" + DbHelper.getInstance().getSimId() + "&MSID=" + DbHelper.getInstance().getCustomerId() + "&OSType=0&OTP=" + AppPreferences.getInstance().getString("token", "") + "&FavNum=" + phoneNumber + "&Type=" + AppUtils2.getTransactionTypeCode(transactionCode, transactionCategory) + "&Name=Unknown";

                addFavoriteOnServer(url);

                dialog.dismiss();

            }
        });

        dialog.show();

    }

    /**
     * Shows the wait dialog, then sends the favourite URL asynchronously through a client built
     * for this one call, with 10-second connect and read timeouts. The wait dialog is hidden after
     * any response and after a failure.
     */
    private void addFavoriteOnServer(String url) {
        showWaitDialog();
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10000L, TimeUnit.MILLISECONDS).readTimeout(10000L, TimeUnit.MILLISECONDS).build();

        Retrofit retrofit2 = new Retrofit.Builder()
                .baseUrl(ApiUrls.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())

                .client(client)
                .build();

        ApiService api = retrofit2.create(ApiService.class);
        Call<NearByMerchantDto> call = api.getNearByMerchantsByUrl(url);
        call.enqueue(new Callback<NearByMerchantDto>() {

            @Override
            public void onResponse(Call<NearByMerchantDto> call, Response<NearByMerchantDto> response) {
                int statusCode = response.code();

                Log.v("Upload", "success");
                // A non-200 HTTP status shows nothing beyond hiding the wait dialog. On 200 the
                // body's own code decides: 200 fills the icon and shows a confirmation. Any other
                // code shows the already-added text when the message starts with "Failed.", and an
                // empty message otherwise.
                if (statusCode == 200) {
                    int res = response.body().getCode();
                    String msg = response.body().getMessage();
                    response.body().getResults();

                    if (res == 200) {
                        imgFav.setImageResource(R.drawable.flat_favorite_icon_yellow);
                        CommonUtils commonUtils = new CommonUtils(getActivity(), getActivity());
                        commonUtils.showDialog(getString(R.string.Contact_addedsuccessfully), R.drawable.flat_icon_mobile_postpaid);
                    } else {
                        String msg1 = "";
                        if (msg.startsWith("Failed.")) {
                            msg1 = getString(R.string.already_added_in_favourite);
                        }
                        CommonUtils commonUtils = new CommonUtils(getActivity(), getActivity());
                        commonUtils.showDialog(msg1, R.drawable.flat_favorite_icon_yellow);
                    }
                }
                hideWaitDialog();
            }

            @Override
            public void onFailure(Call<NearByMerchantDto> call, Throwable t) {
                hideWaitDialog();
            }
        });
    }


    /**
     * Fills the screen from the first entry of each static list and sets phoneNumber. The whole
     * body sits in one try block. An empty list or an unparsable amount stops the method at that
     * point, leaves the later views unset and only prints the stack trace.
     */
    private void _populateViews() {

        try {

            transId.setText(paymentList.get(0).getOkTransactionId());

            // The "0" prefix is applied to both the display and phoneNumber, so the favourite
            // checks use the same prefixed form the user sees.
            txtNumber.setText("0" + userDetailsList.get(0).getBillDetail().getNumber());
            phoneNumber = "0" + userDetailsList.get(0).getBillDetail().getNumber();

            if (!userDetailsList.get(0).getViewOnlyAmount().equals("0")) {

                // The shown amount is total bill plus service fee, minus the view-only amount when
                // that is not "0". Total "5000", fee "100" and view-only "1000" give 4100.0, which
                // formatAmountPlain receives as "4100.0".
                Float amount = Float.parseFloat(userDetailsList.get(0).getTotalBillAmount()) + Float.parseFloat(userDetailsList.get(0).getServiceFee()) - Float.parseFloat(userDetailsList.get(0).getViewOnlyAmount());
                txtTransAmount.setText(AppUtils2.formatAmountPlain(Float.toString(amount), getActivity()));

            } else {
                Float amount = Float.parseFloat(userDetailsList.get(0).getTotalBillAmount()) + Float.parseFloat(userDetailsList.get(0).getServiceFee());
                txtTransAmount.setText(AppUtils2.formatAmountPlain(Float.toString(amount), getActivity()));
            }
            imgIcon.setImageResource(R.drawable.flat_icon_mobile_postpaid);

            // Date and time come from the device clock at the moment the view is built, not from
            // the payment data.
            Calendar calendar = Calendar.getInstance();

            //Current Date
            final Calendar c = Calendar.getInstance();
            String finalTransDt1, finalTime, dts, dtm, dts1;
            String transactionDt1, editTrxtDate, editTrxtMnth, editTrxtYear, Time;

            // The day has no leading zero and the month comes from monthNames, so day 3 of month
            // index 1 reads "3-Feb-" followed by the year.
            editTrxtDate = String.valueOf(calendar.get(Calendar.DATE));
            editTrxtMnth = monthNames[c.get(Calendar.MONTH)];
            editTrxtYear = String.valueOf(c.get(Calendar.YEAR));
            transactionDt1 = new SimpleDateFormat("MMM-yyyy").format(calendar.getTime());

            // The hour of the day (0–23), as the other receipts show it: 14:05:07 is shown as
            // "14:05:07".
            Time = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + String.valueOf(calendar.get(Calendar.MINUTE)) + ":" + String.valueOf(calendar.get(Calendar.SECOND));


            dts = Integer.toString(calendar.get(Calendar.HOUR_OF_DAY));
            dtm = Integer.toString(calendar.get(Calendar.MINUTE));
            dts1 = Integer.toString(calendar.get(Calendar.SECOND));

            // Pads each part to two digits: hour 9, minute 5 and second 7 become "09:05:07".
            if (dts.length() <= 1) {
                dts = "0" + Integer.toString(calendar.get(Calendar.HOUR_OF_DAY));
            }
            if (dtm.length() <= 1) {
                dtm = "0" + Integer.toString(calendar.get(Calendar.MINUTE));
            }
            if (dts1.length() <= 1) {
                dts1 = "0" + Integer.toString(calendar.get(Calendar.SECOND));
            }
            finalTime = dts + ":" + dtm + ":" + dts1;

            finalTransDt1 = editTrxtDate + "-" + editTrxtMnth + "-" + editTrxtYear;

            transcation_success_date_input.setText(finalTransDt1);
            transcation_success_time_input.setText(finalTime);
            // The share row on the screen calls the same shareReceipt as the more dialog.
            linearLayoutShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareReceipt();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Builds a PDF receipt and passes it to the share sheet, but only when
     * AppUtils2.checkPdfSupport allows it; otherwise nothing happens. Values are read back from
     * the views that _populateViews filled. The date and time are taken from the clock again, so
     * they can differ from the ones on screen.
     */
    private void shareReceipt() {
        try {

            if (AppUtils2.checkPdfSupport()) {
                //Current Date
                Calendar calendar = Calendar.getInstance();
                final Calendar c = Calendar.getInstance();



                String editTrxtDate,editTrxtMnth,editTrxtYear;

                editTrxtDate = String.valueOf(calendar.get(Calendar.DATE));
                editTrxtMnth = monthNames[c.get(Calendar.MONTH)];
                editTrxtYear = String.valueOf(c.get(Calendar.YEAR));
                String paymentMonthYear= new SimpleDateFormat("MMM-yyyy").format(calendar.getTime());

                String finalTransDt=editTrxtDate+"-"+editTrxtMnth+"-"+ editTrxtYear ;

                // Unlike the on-screen time, these parts are not zero-padded: hour 9, minute 5 and
                // second 7 give "9:5:7".
                String  finalTime = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);

                // The directory under external storage is created on first use; the result of
                // mkdirs is not checked.
                rootPath = new File(Environment.getExternalStorageDirectory() + "/Documents");

                if (!rootPath.exists()) {
                    rootPath.mkdirs();
                    Log.i("Log", "Pdf Directory created");
                }


                // The file name is the directory path with ".pdf" appended, so the receipt sits
                // next to the Documents directory, not inside it. Each share replaces the previous
                // receipt.
                receiptFile = new File(rootPath+".pdf");
                // An existing receipt is deleted and recreated empty before the new one is written
                // over it.
                if (receiptFile.exists()) {
                    receiptFile.delete();
                    receiptFile.createNewFile();
                }

                String sDate = finalTransDt+" "+finalTime;
                String structuredMessage ="";
                SimpleDateFormat formatter = new SimpleDateFormat("E dd-MM-yyyy HH:mm:ss");


                // Strips grouping commas and the currency suffix from the shown amount, so a text
                // of "4,100 MMK" becomes "4100".
                amountText = txtTransAmount.getText().toString().replaceAll(",", "").replaceAll(" MMK", "");
                transactionId = transId.getText().toString();
                String mobileNo = txtNumber.getText().toString();

                // Passes fixed labels for name, destination and the credit flag. "IsCredit" never
                // equals "Cr", so generateReceipt takes the branch that uses the stored user as
                // sender. The empty structuredMessage leaves out the remark row.
                this.generateReceipt(pdfDocument, "Name", 	"Mobile", 	transactionId, sDate,  amountText,	txtTransType.getText().toString(), "Wallet Balance", "IsCredit",structuredMessage, maskLeft, maskRight, maskSender,maskReceiver.trim(),formatter.toString(),"destination",mobileNo,paymentMonthYear);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    File receiptFile;
    File rootPath;
    PdfDocument pdfDocument;

    /**
     * Assembles one receipt section, renders it with ReceiptPdfBuilder, writes it to receiptFile
     * and opens the share sheet. The sender depends on isCr. "Cr" with a type other than "PAYTO"
     * masks the sender, "Cr" with "PAYTO" uses the given name and destination, and any other value
     * uses the stored user name and number.
     */
    private void generateReceipt(PdfDocument pdfDocument, String name, String destination, String transactionId, String date, String amount, String txnType, String balanceType, String isCr,  String structuredMessage, String maskLeft, String maskRight, String maskSender, String maskReceiver,String formatter,String destination1,String mobileNoPaymentType,String paymentMonthYear) {
        String senderName;
        String senderNumber;
        String receiverWalletBalance;
        String transactionType = txnType;
        if (isCr.equals("Cr")) {
            if (!txnType.equals("PAYTO")) {

                senderNumber = "XXXXXXXXXX";
                senderName = "************";
                AppPreferences.getInstance().getString("names", "");
                receiverWalletBalance = AppPreferences.getInstance().getString("MOBILENO", "");

                if (txnType.toLowerCase().contains("paytoid")
                        || txnType.toLowerCase().contains("paywithout id")) {
                    transactionType = "HIDE MY NUMBER";
                }

            } else {
                AppPreferences.getInstance().getString("names", "").replace(",", " ");
                receiverWalletBalance = AppPreferences.getInstance().getString("MOBILENO", "");
                senderName = name;
                senderNumber = destination;
            }
        } else {
            // Commas in the stored name are replaced with spaces before the name appears on the
            // receipt.
            senderName = AppPreferences.getInstance().getString("names", "").replace(",", " ");
            senderNumber = AppPreferences.getInstance().getString("MOBILENO", "");
            receiverWalletBalance = destination;
        }

        String amt = amount;

        ArrayList<PdfReportSection> sections = new ArrayList<>();

        ArrayList<PdfReportSection.ReceiptRow> list = new ArrayList<>();

        PdfReportSection section1 = new PdfReportSection();
        section1.setTitle("Transaction Receipt");
        section1.setSubtitle("");
        section1.setAmountLabel("Total Paid Bill Amount");
        section1.setAmount(AppUtils2.formatAmount(amt, 1) + " " + "MMK");


        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Bitmap icon = BitmapFactory.decodeResource(getActivity().getResources(),
                R.drawable.logo);
        icon.compress(Bitmap.CompressFormat.PNG, 10, stream);
        ByteArrayOutputStream qr_code_image_byte = new ByteArrayOutputStream();


        // The QR code holds name, destination, transaction id, date and amount joined by commas.
        // When called from shareReceipt, that is "Name,Mobile," followed by the id, the date and
        // the stripped amount.
        String stringToConvert = name + "," + destination + "," + transactionId + "," + date + "," + amount;
        Bitmap qr_code_bitmap = AppUtils2.generateQrCode(stringToConvert);
        qr_code_bitmap.compress(Bitmap.CompressFormat.PNG, 10, qr_code_image_byte);

        section1.setQrBitmap(qr_code_bitmap);

        PdfReportSection.ReceiptRow sender_name = new PdfReportSection.ReceiptRow();

        sender_name.setLabel("Sender Account Name ");
        sender_name.setValue(AppUtils2.translateDigitsPair(senderName));
        String mob_no_country_code_pair = "";
        String format = "";
        String arrMobileno[] = null;
        try {
            // Numbers containing x or X are treated as masked and are not parsed. Errors here are
            // swallowed. If the split throws, arrMobileno stays null and the raw number is shown.
            // If the operator lookup throws after the split, the split result is kept with an
            // empty operator prefix.
            if (!senderNumber.contains("x") && !senderNumber.contains("X")) {
                arrMobileno = PhoneNumberFormatter.getInstance().splitPhoneNumber(senderNumber);

                format = AppUtils2.getMobileOperatorName(arrMobileno[3]);
            }
        } catch (Exception e) {

        }
        if (arrMobileno != null) {
            // Country code 95, in any of its three written forms, gets the operator name and the
            // code in parentheses before the local part, as in " (0095)" followed by the local
            // digits. Any other code shows only the local part after a space.
            if (arrMobileno[0].equals("0095") || arrMobileno[0].equals("+95") || arrMobileno[0].equals("95")) {
                mob_no_country_code_pair = format + " (" + arrMobileno[0] + ")" + arrMobileno[3];
            } else {
                mob_no_country_code_pair = " " + arrMobileno[3];
            }
        } else {
            mob_no_country_code_pair = " " + senderNumber;
        }


        PdfReportSection.ReceiptRow sender_account = new PdfReportSection.ReceiptRow();


        sender_account.setLabel("Sender Account Number");
        sender_account.setValue(mob_no_country_code_pair);

        String receiver_mob_no_country_code_pair = "";
        String receiver_format = "";
        String arr_receiver_mobileno[] = null;
        try {
            if (!receiverWalletBalance.contains("x") && !receiverWalletBalance.contains("X")) {
                arr_receiver_mobileno = PhoneNumberFormatter.getInstance().splitPhoneNumber(receiverWalletBalance);

                receiver_format = AppUtils2.getMobileOperatorName(arrMobileno[3]);
            }
        }
        catch (Exception e)
        {

        }
        if (arr_receiver_mobileno != null) {
            if (arr_receiver_mobileno[0].equals("0095") || arr_receiver_mobileno[0].equals("+95") || arr_receiver_mobileno[0].equals("95")) {
                receiver_mob_no_country_code_pair = receiver_format + " (" + arr_receiver_mobileno[0] + ")" + arr_receiver_mobileno[3];
            } else {
                receiver_mob_no_country_code_pair = " " + arr_receiver_mobileno[3];
            }
        }

        // The receiver number is always shown masked
        PdfReportSection.ReceiptRow receiver_account_number = new PdfReportSection.ReceiptRow();

        receiver_account_number.setLabel("Receiver Account Number");
        receiver_account_number.setValue("XXXXXXXXXX");

        PdfReportSection.ReceiptRow pay_mobile_numbers = new PdfReportSection.ReceiptRow();

        pay_mobile_numbers.setLabel("Pay Mobile Number");
        // This is the number read from the screen in shareReceipt, passed in as
        // mobileNoPaymentType.
        pay_mobile_numbers.setValue(mobileNoPaymentType);



        PdfReportSection.ReceiptRow pdfRow2 = new PdfReportSection.ReceiptRow();

        pdfRow2.setLabel("Transaction ID");
        pdfRow2.setValue(transactionId);

        PdfReportSection.ReceiptRow pdfRow3 = new PdfReportSection.ReceiptRow();
        pdfRow3.setLabel("Transaction Type");
        pdfRow3.setValue(transactionType);

        if (!maskReceiver.toLowerCase().contains("true")) {
            maskReceiver.toLowerCase().contains("false");
        }

        PdfReportSection.ReceiptRow pdfRow_months = new PdfReportSection.ReceiptRow();

        pdfRow_months.setLabel("Pay Bill Month");
        pdfRow_months.setValue(paymentMonthYear);

        PdfReportSection.ReceiptRow pdfRow1 = new PdfReportSection.ReceiptRow();

        pdfRow1.setLabel("Dates & Time");
        pdfRow1.setValue(date);


        PdfReportSection.ReceiptRow pdfRow4 = new PdfReportSection.ReceiptRow();

        pdfRow4.setLabel("Remark");
        pdfRow4.setValue(AppUtils2.translateComma(structuredMessage));


        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage(receiptFile + " is created completely");

        // The rows appear in the order they are added here, and the remark row is appended only
        // for a non-empty message.
        list.add(sender_name);
        list.add(sender_account);
        list.add(receiver_account_number);
        list.add(pay_mobile_numbers);
        list.add(pdfRow2);
        list.add(pdfRow3);


        list.add(pdfRow_months);
        list.add(pdfRow1);

        if (structuredMessage.length() > 0)
            list.add(pdfRow4);

        section1.setRows(list);
        sections.add(section1);

        // A null result is reported to the user as PDF generation being unavailable on this
        // Android version.
        ReceiptPdfBuilder generator = new ReceiptPdfBuilder(context, sections, this.pdfDocument);
        PdfDocument builtDocument = generator.build();

        // write the document content

        if (builtDocument != null) {
            this.pdfDocument = builtDocument;
            String targetPdf = receiptFile.toString();

            try {

                // try-with-resources closes the stream even when writeTo fails. The IOException
                // path then closes the document, shows the receipt_not toast and returns without
                // sharing.
                try (FileOutputStream outputStream = new FileOutputStream(receiptFile)) {
                    this.pdfDocument.writeTo(outputStream);
                }
                Log.d("ez_Receipt", "The external pdf file should be stored at: " + targetPdf);
            } catch (IOException e) {
                e.printStackTrace();
                this.pdfDocument.close();
                AppUtils2.showCenterToast(context, context.getString(R.string.receipt_not));
                return;
            }
            // close the document
            this.pdfDocument.close();

            // The document is closed before sharing, and openFile shares the path with a wildcard
            // MIME type.
            openFile(receiptFile.getAbsolutePath());
        } else {
            AppUtils2.showCenterToast(context, "Generate PDF is not available for your android version.");
        }
    }


    private void openFile(String path) {
        ShareUtils.shareFile(getActivity(), path, "*/*", "");
    }

    /**
     * Clears the shared static lists before going home. A fragment created later without a new
     * newInstance call finds no data, and its _populateViews stops at the first lookup.
     */
    @OnClick(R.id.img_home)
    public void onClickImageHome() {
        paymentList.clear();
        userDetailsList.clear();
        listener.goHome();
    }

    /**
     * addFavoriteOnServer shows this wait dialog. hideWaitDialog dismisses it through AppUtils2
     * without holding a reference, so each show needs a matching hide.
     */
    public void showWaitDialog() {
        AppUtils2.showProgressDialog(getActivity(), getString(R.string.wait));
    }

    public void hideWaitDialog() {
        AppUtils2.dismissProgressDialog();
    }
}
