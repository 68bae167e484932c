/*
 * Runs the action row under a transaction receipt: favourite, add contact, home, and a More dialog
 * with more payments, invoice, repeat and share. onAttach takes the host as the share listener,
 * onCreateView binds the views, and onViewCreated copies the arguments bundle into fields that
 * every later click reads. Repeat and more both go through handleTransaction, which checks the
 * stored wallet balance and opens the payment screen for the type. Adding a favourite asks for a
 * name, stores it, sends it to the server and on success refetches the favourites list into the
 * local table. All dialogs share the moreDialog field.
 */
package com.melvivia.digitalkyats.ui.NewGui.transactionsucess;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvivia.digitalkyats.OverSeasRecharge.Activity.OverseasRecharge_TopUp;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.TopUp.Topup_Plan_Activity;
import com.melvivia.digitalkyats.TopupMultiple.MutlipleTopupOtherNumber;
import com.melvivia.digitalkyats.audioqr.InstaPaymentActivity;
import com.melvivia.digitalkyats.bonuspoints.view.BonusPointsActivity;
import com.melvivia.digitalkyats.customView.BankCustomEditText;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.model.FavContact;
import com.melvivia.digitalkyats.model.NearByMerchantDto;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.NewGui.CICOInvoiceView;
import com.melvivia.digitalkyats.ui.NewGui.InvoiceView;
import com.melvivia.digitalkyats.ui.NewGui.Offers.listing.OffersInvoiceView;
import com.melvivia.digitalkyats.ui.NewGui.Offers.listing.OffersReceiptSucessFull;
import com.melvivia.digitalkyats.ui.NewGui.Offers.listing.OffersUserListingActivity;
import com.melvivia.digitalkyats.ui.NewGui.Offers.model.OfferModel;
import com.melvivia.digitalkyats.ui.NewGui.OneStopRedeem.BonusOneStopRedeem;
import com.melvivia.digitalkyats.ui.NewGui.bonus_discount.BonusDiscountTab;
import com.melvivia.digitalkyats.ui.NewGui.multiPayment.MultipaymentSuccessFullpage;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.AgentCashInOutActivity;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.PaymentTabs;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.TicketAndTollTab;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;
import com.nispok.snackbar.Snackbar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import garteto.AnalyticsLogger;
import garteto.ApiService;
import garteto.ApiUrls;
import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import androidx.core.content.ContextCompat;
import garteto.ContactsRepository;
import garteto.DateFormatter;
import garteto.DbHelper;
import garteto.DualClickListener;
import garteto.FavouriteStore;
import okhttp3.OkHttpClient;
import garteto.LoyaltyModel;
import garteto.LoyaltyRecord;
import garteto.NetworkRequestSender;
import garteto.RequestCallback;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import garteto.TextValidator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Both DualClickListener callbacks go home. Of the RequestCallback callbacks, requestSuccess
 * handles tag 80 as the favourites list, and both failure callbacks hide the progress dialog.
 */
public class BottomFragment extends Fragment implements DualClickListener,RequestCallback {
    /**
     * Receipt data taken from the "data" argument. openInvoice, the payment intents that prefill a
     * merchant name, and a successful favourite add all read it, so those paths need it set.
     */
    private TransationModel transactionModel;
    /**
     * Set from IS_REPEAT. When false, the More dialog hides the repeat row and relabels the more
     * row.
     */
    boolean canRepeat = true;
    boolean isBonusPointTrans = false;
    boolean isBonusPointDist = false;
    /**
     * Bonus-point receipt objects read together with their flags under IS_REPEAT. The flags decide
     * the invoice extras and the target of the more-payment row.
     */
    LoyaltyModel bonusPointTransResponse;
    private LoyaltyRecord bonusPointsDistributionResponse;
    private String countryCode = "";
    private String destinationNumber = "";
    String contactName;
    private boolean fromCico;
    private String cicoType;
    private String cicoPaidAmount;
    private int commission;
    private String typeAgent;
    private String senderName;

    @Bind(R.id.transaction_infor_add_to_Fav)
    LinearLayout mFavLayout;

    @Bind(R.id.transaction_infor_add_to_cont)
    LinearLayout mContactsLayout;

    @Bind(R.id.transaction_infor_home)
    LinearLayout mHomeLayout;

    @Bind(R.id.transaction_info_more)
    LinearLayout mMoreLayout;

    @Bind(R.id.imageView23)
    ImageView img_fav_white;

    @Bind(R.id.imageView24)
    ImageView img_fav_yellow;

    @Bind(R.id.bottom_buttons)
    LinearLayout mBottomLayout;

    @Bind(R.id.imgView_contact)
    ImageView imgView_contact;

    /**
     * Single slot shared by the More, add-favourite and alert dialogs. Each builder dismisses
     * whatever is showing and then replaces it, so only one of these dialogs is reachable through
     * this field at a time.
     */
    private Dialog moreDialog;
    private String personName = "";
    private String qrCode = "";
    /**
     * Stays -1 when no transType argument is given. -1 matches no case in handleTransaction's type
     * switch or in the payment-label switch, so repeat and more open nothing unless the
     * instant-pay path applies.
     */
    private int transType = -1;
    private String transTypeTopup = "";
    private boolean isMultiPayment = false;
    private boolean isOneStopRedeem = false;
    private String afterPromotion = "";
    private String cashback = "";
    private String fcurrency = "";
    private String fcurrencyType = "";
    /**
     * Host activity chosen in onAttach. Only onShareClick uses it.
     */
    private ShareListener shareListener;
    private boolean isPromo = false;
    private String actualAmount;
    private OfferModel offerModel;
    /**
     * Set only from a true FROM_CICO argument. It selects CICOInvoiceView and adds the cash-in/out
     * extras in openInvoice.
     */
    private boolean isCico = false;
    /**
     * Set only when HideNumberVal is true. openInvoice then forwards that flag to the invoice
     * screen.
     */
    private boolean hideNumber = false;
    private String receiverCountryCode = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is chosen by host type in this order. Any host that is none of the first
        // three is cast to MultipaymentSuccessFullpage, and if it is not that either the cast
        // throws ClassCastException.
        if (context instanceof TransactionSucessFull) {
            shareListener = (TransactionSucessFull) context;
        } else if (context instanceof OffersReceiptSucessFull) {
            shareListener = (OffersReceiptSucessFull) context;
        } else if (context instanceof AgentCashInOutReceipt) {
            shareListener = (AgentCashInOutReceipt) context;
        } else {
            shareListener = (MultipaymentSuccessFullpage) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom, container, false);
        // The @Bind fields must be filled before readArguments and the click handlers use them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // readArguments writes to bound views (the favourite row, the weight sum, the icons), so
        // it has to run after onCreateView has bound them. Without arguments, updateFavIcons never
        // runs and the icons keep their layout state.
        if (getArguments() != null) {
            readArguments(getArguments());
        }
        // Runs after the arguments so that isPromo and offerModel are already set. With no PROMO
        // argument it changes nothing.
        updatePromoViews();
    }

    private void updatePromoViews() {
        // Hides the favourite and contact rows only for a promo whose offer payment type is "0",
        // ignoring case. Other promos keep both rows. getPaymentType must not return null here.
        if (isPromo && offerModel != null && offerModel.getPaymentType().equalsIgnoreCase("0")) {
            mFavLayout.setVisibility(View.GONE);
            mContactsLayout.setVisibility(View.GONE);
        }
    }

    private void readArguments(Bundle arguments) {
        // Every key is checked with containsKey first, so an absent key leaves the field at its
        // default.
        if (arguments.containsKey("destinationNumberwithCountry")) {
            destinationNumber = arguments.getString("destinationNumberwithCountry");
        }
        if (arguments.containsKey("PROMO")) {
            isPromo = true;
            offerModel = (OfferModel) arguments.getSerializable("PROMO");
            actualAmount = arguments.getString("ActualAmount");
        }
        Log.e("Multipayment", "destination" + destinationNumber);
        if (arguments.containsKey("countrycode")) {
            countryCode = arguments.getString("countrycode");
            // Strips the parentheses, so "(+1)" becomes "+1". openInvoice and handleTransaction
            // strip them again, which leaves an already stripped code unchanged.
            countryCode = countryCode.replace("(", "");
            countryCode = countryCode.replace(")", "");
        }
        if (arguments.containsKey("data")) {
            transactionModel = (TransationModel) arguments.getSerializable("data");
        }
        if (arguments.containsKey("name")) {
            personName = arguments.getString("name");
        }
        if (arguments.containsKey("qrcode")) {
            qrCode = arguments.getString("qrcode");
        }
        if (arguments.containsKey("transType")) {
            // getInt returns -1 here only when the key holds a value that is not an int.
            transType = arguments.getInt("transType", -1);
        }
        if (arguments.containsKey("transType_topup")) {
            transTypeTopup = arguments.getString("transType_topup");
        }
        if (arguments.containsKey("isMultiPayment")) {
            isMultiPayment = arguments.getBoolean("isMultiPayment", false);
        }
        if (arguments.containsKey("isOneStopRedem")) {
            isOneStopRedeem = arguments.getBoolean("isOneStopRedem", false);
        }
        if (arguments.containsKey("afterPromotion")) {
            afterPromotion = arguments.getString("afterPromotion");
        }
        if (arguments.containsKey("cashback")) {
            cashback = arguments.getString("cashback");
        }
        if (arguments.containsKey("fcurrency")) {
            fcurrency = arguments.getString("fcurrency");
        }

        if (arguments.containsKey("fcurrencyType")) {
            fcurrencyType = arguments.getString("fcurrencyType");
        }
        if (arguments.containsKey("FROM_CICO")) {
            // isCico can only become true here. A false FROM_CICO leaves it at its default of
            // false.
            if (arguments.getBoolean("FROM_CICO", false)) {
                isCico = arguments.getBoolean("FROM_CICO", false);

            }
        }
        if (arguments.containsKey("HideNumberVal")) {
            if (arguments.getBoolean("HideNumberVal", false)) {
                hideNumber = arguments.getBoolean("HideNumberVal", false);

            }
        }
        if (arguments.containsKey("receiver_country_code")) {
            // The fallback applies only when the key is present with a null value, because
            // containsKey has already ruled out a missing key.
            receiverCountryCode = arguments.getString("receiver_country_code", "(+95)");

        }
        if (arguments.containsKey("mCicoType")) {
            cicoType = arguments.getString("mCicoType");
        }
        if (arguments.containsKey("CICO_PAID_AMOUNT")) {
            cicoPaidAmount = arguments.getString("CICO_PAID_AMOUNT");
        }
        if (arguments.containsKey("typeAgent")) {
            typeAgent = arguments.getString("typeAgent");
            Log.e("BOTTOM","bott"+arguments.getString("typeAgent"));
        }
        if (arguments.containsKey("COMMISSION")) {
            // Only the first character of the trimmed text is parsed. "5" gives 5 and "12" gives
            // 1. An empty string or a non-digit first character throws, and nothing in this method
            // catches it.
            commission = Integer.parseInt(String.valueOf(arguments.getString("COMMISSION").trim().charAt(0)));

        }
        if (arguments.containsKey("Sendername")) {
            senderName = arguments.getString("Sendername");

        }

        if (arguments.containsKey("FROM_CICO")) {
            // Unlike isCico, fromCico copies the FROM_CICO value whether it is true or false.
            fromCico = arguments.getBoolean("FROM_CICO");
        }
        if (arguments.containsKey("IS_REPEAT")) {
            // A receipt with IS_REPEAT drops the favourite row, and the weight sum of 3 lets the
            // three remaining buttons share the width. The bonus flags default to false and the
            // response objects to null when their keys are absent.
            mFavLayout.setVisibility(View.GONE);
            canRepeat = arguments.getBoolean("IS_REPEAT");
            isBonusPointTrans = arguments.getBoolean("IsBonusPointTransResponse");
            isBonusPointDist = arguments.getBoolean("IsBonusPointDistResponse");
            bonusPointTransResponse = (LoyaltyModel) arguments.getSerializable("BonusPointTransResponse");
            bonusPointsDistributionResponse = (LoyaltyRecord) arguments.getSerializable("bonusPointsDistributionResponse");
            mBottomLayout.setWeightSum(3);
        }
        // The icons are refreshed last because isFavourite and isContactSaved read
        // destinationNumber and transType, which are set above.
        updateFavIcons();
    }

    private void updateFavIcons() {
        // Exactly one star image is visible. Yellow shows when the local favourites table already
        // holds this number under the type rule used in isFavourite.
        if (isFavourite()) {
            img_fav_white.setVisibility(View.GONE);
            img_fav_yellow.setVisibility(View.VISIBLE);
        } else {
            img_fav_white.setVisibility(View.VISIBLE);
            img_fav_yellow.setVisibility(View.GONE);
        }
        // The contact icon gets the app colour when the contacts repository holds the number, and
        // grey otherwise.
        if (isContactSaved()) {
            imgView_contact.setColorFilter(ContextCompat.getColor(getActivity(), R.color.AppColor));
        } else {
            imgView_contact.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_gray_icon));
        }
    }

    /**
     * The generated binder wires these ids to the methods through debounced listeners, so the
     * methods need at least package access.
     */
    @OnClick(R.id.transaction_infor_add_to_Fav)
    void favButtonClick() {
        addToFavourites();
    }

    @OnClick(R.id.transaction_info_more)
    void moreButtonClick() {
        showMoreDialog();
    }

    @OnClick(R.id.transaction_infor_home)
    void homeButtonClick() {
        // afterPromotion can be null when the argument holds null, and null is treated as empty.
        // Empty text goes straight home. Any other text is shown first in an alert whose OK
        // button, action 1, then goes home.
        if (afterPromotion == null) {
            afterPromotion = "";
        }
        Log.e("AfterPromotion", "OnClick" + afterPromotion);
        if (afterPromotion.equals("")) {
            goHome();
        } else {
            showAlertDialog(afterPromotion, R.drawable.alers_icon, 1);
        }
    }

    @OnClick(R.id.transaction_infor_add_to_cont)
    void contactButtonClick() {
        // The repository is checked at click time. A saved number gets the app colour and a
        // snackbar. An unsaved one turns grey and opens the system insert-contact screen.
        if (isContactSaved()) {
            imgView_contact.setColorFilter(ContextCompat.getColor(getActivity(), R.color.AppColor));
            showSnackbar(R.string.contact_already_added);
        } else {
            imgView_contact.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_gray_icon));
            openAddContact();
        }
    }

    /**
     * Builds and shows the More dialog, then adjusts its rows. Later checks override earlier ones,
     * so the promo block wins over both the repeat flag and the top-up labels.
     */
    private void showMoreDialog() {
        if (moreDialog != null && moreDialog.isShowing()) {
            moreDialog.dismiss();
        }
        // Any dialog still showing in the shared slot has been dismissed above before this new one
        // replaces it.
        moreDialog = new Dialog(getActivity());
        moreDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        moreDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        moreDialog.setContentView(R.layout.more_dialog);

        RelativeLayout morePaymentLayout = (RelativeLayout) moreDialog.findViewById(R.id.relative_morePayment);
        RelativeLayout invoiceLayout = (RelativeLayout) moreDialog.findViewById(R.id.relative_invoice);
        RelativeLayout repeatLayout = (RelativeLayout) moreDialog.findViewById(R.id.relative_repeatPayment);
        RelativeLayout shareLayout = (RelativeLayout) moreDialog.findViewById(R.id.relative_Share);
        CustomTextView repeatText = (CustomTextView) moreDialog.findViewById(R.id.repeatText);
        CustomTextView moreText = (CustomTextView) moreDialog.findViewById(R.id.moreText);
        moreDialog.setCancelable(true);
        moreDialog.show();
        // Only the repeat row is hidden here. The more row stays but is relabelled.
        if (!canRepeat) {
            repeatLayout.setVisibility(View.GONE);
            moreText.setText(getResources().getString(R.string.more_transaction));
        }
        // Type 34 hides both the repeat row and the more-payment row, leaving invoice and share.
        if (transType == 34) {
            repeatLayout.setVisibility(View.GONE);
            morePaymentLayout.setVisibility(View.GONE);
        }
        if (transType == 23 || transType == 24 || transType == 33 || transType == 34) {
            // The labels follow the static BaseActivity.TRANSCATON_TOPUPTYPE, which goHome resets
            // to empty. Any other value leaves the labels as they were.
            if (BaseActivity.TRANSCATON_TOPUPTYPE.equals("Top-Up Plan") || BaseActivity.TRANSCATON_TOPUPTYPE.equals("Top-Up_Plan")) {
                repeatText.setText(getResources().getString(R.string.repeat_topup_option));
                moreText.setText(getResources().getString(R.string.more_topup_option));
            } else if (BaseActivity.TRANSCATON_TOPUPTYPE.equals("Data Plan")) {
                repeatText.setText(getResources().getString(R.string.repeat_dataplan_option));
                moreText.setText(getResources().getString(R.string.more_dataplan_option));
            } else if (BaseActivity.TRANSCATON_TOPUPTYPE.equals("Special Offer")) {
                repeatText.setText(getResources().getString(R.string.repeat_specialoffer_option));
                moreText.setText(getResources().getString(R.string.more_specialoffer_option));
            }

            // An OVERSEASTOPUP code overrides only the repeat label set just above.
            String mTransactionType = AppUtils2.getTransactionTypeCode(transType, transTypeTopup);
            if (mTransactionType.equals("OVERSEASTOPUP"))
                repeatText.setText(getString(R.string.repeat_same_country));
        }
        if (isPromo) {
            repeatLayout.setVisibility(View.GONE);
            moreText.setText(getResources().getString(R.string.more_offers));
        }

        // Each row handler performs its action and then dismisses moreDialog.
        morePaymentLayout.setOnClickListener(this::onMorePayClick);
        invoiceLayout.setOnClickListener(this::onInvoiceClick);
        repeatLayout.setOnClickListener(this::onRepeatClick);
        shareLayout.setOnClickListener(this::onShareClick);
    }

    /**
     * Routing order: a promo goes to the offers list. Otherwise a bonus-point distribution opens
     * BonusPointsActivity at position 10080 and finishes the host, a bonus-point transaction is
     * routed as type 441, and anything else reuses transType in MORE mode.
     */
    private void onMorePayClick(View view) {
        Log.e("BOTTOM", "showMoreDialog: more pay");
        if (!isPromo) {
            Log.e("BOTTOM", String.valueOf(transType));
            if (isBonusPointTrans || isBonusPointDist) {
                if (isBonusPointDist) {
                    Intent intent = new Intent(getActivity(), BonusPointsActivity.class);
                    intent.putExtra("HomeScreen", false);
                    intent.putExtra(AppConstants2.Position, 10080);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    getActivity().finish();
                } else if (isBonusPointTrans) {
                    handleTransaction(441, "MORE");
                }
            } else {
                handleTransaction(transType, "MORE");
            }

        } else {
            Log.e("BOTTOM", "showMoreDialog: more pay else");
            // CLEAR_TOP returns to an offers list that is already in the task. finish then closes
            // this receipt's host.
            Intent intent = new Intent(getActivity(), OffersUserListingActivity.class);
            intent.putExtra("FromReceipt", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().finish();
        }
        // None of the routes replaces moreDialog, so this still dismisses the More dialog.
        moreDialog.dismiss();
    }

    private void onInvoiceClick(View view) {
        openInvoice();
        moreDialog.dismiss();
    }

    private void onRepeatClick(View view) {
        // REPEAT keeps destinationNumber and personName, so the target screen is prefilled with
        // the last payee.
        handleTransaction(transType, "REPEAT");
        moreDialog.dismiss();
    }

    private void onShareClick(View view) {
        // The host decides what is shared. This fragment only forwards the tap.
        shareListener.shareImage();
        moreDialog.dismiss();
    }


    private void openInvoice() {
        // The invoice screen is chosen with promo first, then CICO, and InvoiceView otherwise. One
        // of four extra blocks follows (multi-payment, bonus transfer, bonus distribution, plain),
        // and the promo, CICO and hide-number extras are then added on top of whichever block ran.
        Class targetClass = InvoiceView.class;
        if (isPromo) {
            targetClass = OffersInvoiceView.class;
        } else if (isCico) {
            targetClass = CICOInvoiceView.class;
        }
        Intent intent = new Intent(getActivity(), targetClass);

        if (isMultiPayment) {
            countryCode = countryCode.replace("(", "");
            countryCode = countryCode.replace(")", "");
            intent.putExtra("object", transactionModel);
            intent.putExtra("MobileNumber", destinationNumber);
            intent.putExtra("TransactionMode", AppUtils2.getTransactionTypeKey(transType));
            // Needs transactionModel to be non-null. The displayed name prefers a non-empty
            // business name over personName.
            if (transactionModel.getmBusinessName() != null && !transactionModel.getmBusinessName().equals("")) {
                intent.putExtra("name", transactionModel.getmBusinessName());
            } else {
                intent.putExtra("name", personName);
            }

            intent.putExtra("cashback", cashback);
            intent.putExtra("isMultipayment", isMultiPayment);
            intent.putExtra("qrcode", qrCode);
            intent.putExtra("vehicle", getArguments().getString("vehicle", ""));
        } else {
            // These two branches send their bonus response object instead of the transaction model
            // and never read transactionModel.
            if (isBonusPointTrans) {
                intent.putExtra("BonusPointTransResponse", bonusPointTransResponse);
                intent.putExtra("SenderName", senderName);
                intent.putExtra("MobileNumber", destinationNumber);
                intent.putExtra("TYPE_ID", transType);
                intent.putExtra("TransactionMode", AppUtils2.getTransactionTypeKey(transType));
                intent.putExtra("IsBonusPointTransResponse", isBonusPointTrans);
            } else if (isBonusPointDist) {
                intent.putExtra("bonusPointsDistributionResponse", bonusPointsDistributionResponse);
                intent.putExtra("MobileNumber", destinationNumber);
                intent.putExtra("TYPE_ID", transType);
                intent.putExtra("TransactionMode", AppUtils2.getTransactionTypeKey(transType));
                intent.putExtra("IsBonusPointDistResponse", isBonusPointDist);
            } else {
                // Only the plain branch sets CLEAR_TOP, which returns to an invoice screen already
                // in the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("object", transactionModel);
                intent.putExtra("MobileNumber", destinationNumber);
                // Special Offer and Data Plan top-ups send their own label as the mode. Every
                // other case sends the key derived from transType.
                if (transTypeTopup.equals("Special Offer") || transTypeTopup.equals("Data Plan"))
                    intent.putExtra("TransactionMode", transTypeTopup);
                else
                    intent.putExtra("TransactionMode", AppUtils2.getTransactionTypeKey(transType));
                String patmentType = "";
                // Types 0, 44 and 45 become Cash In, 46 and 47 Cash Out, and 41 Transfer To. Any
                // other type sends an empty string under the key "patmentType".
                switch (transType) {
                    case 0:
                        patmentType = "Cash In";
                        break;
                    case 45:
                        patmentType = "Cash In";
                        break;
                    case 47:
                        patmentType = "Cash Out";
                        break;
                    case 46:
                        patmentType = "Cash Out";
                        break;
                    case 44:
                        patmentType = "Cash In";
                        break;
                    case 41:
                        patmentType = "Transfer To";
                        break;
                }

                intent.putExtra("patmentType", patmentType);
                // Loyalty-redeem receipts show personName and all others show the model's name.
                // getTrnastionType must not return null.
                if (transactionModel.getTrnastionType().equals("LOYALTYREDEEM")) {
                    intent.putExtra("name", personName);
                } else {
                    intent.putExtra("name", transactionModel.getName());
                }
                intent.putExtra("qrcode", qrCode);
                intent.putExtra("cashback", cashback);
                intent.putExtra("fcurrency", fcurrency);
                intent.putExtra("fcurrencyType", fcurrencyType);
                intent.putExtra("vehicle", getArguments().getString("vehicle", ""));
            }
        }
        if (isPromo) {
            // Promo extras are copied straight from the arguments, not from the parsed fields.
            intent.putExtra("PROMO", getArguments().getSerializable("PROMO"));
            intent.putExtra("ActualAmount", getArguments().getString("ActualAmount"));
            intent.putExtra("DestinationNumber", getArguments().getString("DestinationNumber"));
        }
        if (isCico) {
            // These extras also come straight from the arguments. A missing key sends null, or 0
            // for the transType extra.
            intent.putExtra("receiver_country_code", receiverCountryCode);
            intent.putExtra("FROM_CICO", true);
            intent.putExtra("transType", getArguments().getInt("mCicoType", 0));
            intent.putExtra("CICO_PAID_AMOUNT", getArguments().getString("CICO_PAID_AMOUNT"));
            intent.putExtra("COMMISSION", getArguments().getString("COMMISSION"));
            intent.putExtra("cash_in_total", getArguments().getString("cash_in_total"));
            intent.putExtra("paid_or_cash_in", getArguments().getString("paid_or_cash_in"));
        }
        if (hideNumber) {
            // The flag is added only when hideNumber is true, so a false value is never forwarded.
            intent.putExtra("HideNumberVal", getArguments().getBoolean("HideNumberVal", false));
        }
        startActivity(intent);
    }

    /**
     * Clears the static top-up label, so the next More dialog no longer uses top-up labels, and
     * then opens NewHomeScreen with CLEAR_TOP, which drops the activities above an existing home
     * screen in the task. The work runs on a newly started thread, not the caller's thread.
     */
    private void goHome() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BaseActivity.TRANSCATON_TOPUPTYPE = "";
                Intent intent = new Intent(getActivity(), NewHomeScreen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }).start();
    }

    /**
     * Opens the payment screen for a type in "REPEAT" mode (prefilled with the last destination)
     * or "MORE" mode (empty). Most types first require the wallet balance to exceed a minimum, and
     * fall back to the no_balance snackbar.
     */
    private void handleTransaction(int mTransType, String repeatMore) {
        try {
            // The balance comes from the stored walletbalance string. An empty or invalid value
            // leaves 0, which fails every balance check below. For example, "1500" passes all
            // checks, while "20" passes only the 0.99 ones.
            String walletBalance = AppPreferences.getInstance().getString("walletbalance", "");
            double availableBalance = 0;
            if (TextValidator.isValidNumber(walletBalance)) {
                availableBalance = Double.parseDouble(walletBalance);
            }
            // The stripped country code is stored back in the field, but nothing below reads it.
            countryCode = countryCode.replace("(", "");
            countryCode = countryCode.replace(")", "");

            // MORE empties the destination and the name, so the merchant extras below are skipped.
            // The fields stay empty for later clicks on this fragment.
            if (repeatMore.equals("MORE")) {
                destinationNumber = "";
                personName = "";
            }

            // Instant-pay receipts always reopen InstaPaymentActivity, for both repeat and more,
            // and skip the type switch. The merchant is prefilled only on repeat, because MORE has
            // just emptied destinationNumber.
            if (getArguments() != null && getArguments().containsKey("FROM_WHERE") &&
                    getArguments().getString("FROM_WHERE").equalsIgnoreCase("FROM_INSTANT_PAY")) {
                if (availableBalance > 0.99) {

                    Intent merchantPaymentIntent = new Intent(getActivity(), InstaPaymentActivity.class);
                    if (!destinationNumber.equals("")) {
                        merchantPaymentIntent.putExtra("merchantMobile", destinationNumber);
                        merchantPaymentIntent.putExtra("merchantName", transactionModel.getMerchantName());
                        merchantPaymentIntent.putExtra("instaPay", "");
                    }
                    merchantPaymentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(merchantPaymentIntent);
                } else {
                    showSnackbar(R.string.no_balance);
                }

                return;
            }

            // Reopens the payment screen that matches the transaction type
            switch (mTransType) {
                // Types 0 and 1 open the same PaymentTabs screen with Type "9955". In every gated
                // case the merchant extras are added only for a non-empty destination, and then
                // transactionModel supplies the name.
                case 0:
                    if (availableBalance > 0.99) {
                        Intent paymentIntent = new Intent(getActivity(), PaymentTabs.class);
                        paymentIntent.putExtra("position", 0);
                        paymentIntent.putExtra("Type", "9955");
                        if (!destinationNumber.equals("")) {
                            paymentIntent.putExtra("merchantMobile", destinationNumber);
                            paymentIntent.putExtra("merchantName", transactionModel.getDestinationPersonName());
                        }
                        paymentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(paymentIntent);
                    } else {
                        showSnackbar(R.string.no_balance);
                    }
                    break;
                case 1:
                    if (availableBalance > 0.99) {
                        Intent paymentIntent = new Intent(getActivity(), PaymentTabs.class);
                        paymentIntent.putExtra("position", 0);
                        paymentIntent.putExtra("Type", "9955");
                        if (!destinationNumber.equals("")) {
                            paymentIntent.putExtra("merchantMobile", destinationNumber);
                            paymentIntent.putExtra("merchantName", transactionModel.getDestinationPersonName());
                        }
                        paymentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(paymentIntent);
                    } else {
                        showSnackbar(R.string.no_balance);
                    }
                    break;
                // Types 2 and 3 open nothing.
                case 2:
                    break;
                case 3:
                    break;
                case 4:
                    // Types 4 and 22 need more than 49.99. A balance of 50 opens the screen, while
                    // 49.5 shows no_balance.
                    if (availableBalance > 49.99) {
                        Intent paymentIntent = new Intent(getActivity(), TicketAndTollTab.class);
                        paymentIntent.putExtra("position", 4);
                        paymentIntent.putExtra("Type", "0402");
                        if (!destinationNumber.equals("")) {
                            paymentIntent.putExtra("merchantMobile", destinationNumber);
                            paymentIntent.putExtra("merchantName", transactionModel.getDestinationPersonName());
                        }
                        paymentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(paymentIntent);
                    } else {
                        showSnackbar(R.string.no_balance);
                    }
                    break;
                case 5:
                    if (availableBalance > 0.99) {
                        Intent paymentIntent = new Intent(getActivity(), TicketAndTollTab.class);
                        paymentIntent.putExtra("position", 5);
                        paymentIntent.putExtra("Type", "1218");
                        if (!destinationNumber.equals("")) {
                            paymentIntent.putExtra("merchantMobile", destinationNumber);
                            paymentIntent.putExtra("merchantName", transactionModel.getDestinationPersonName());
                        }
                        paymentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(paymentIntent);
                    } else {
                        showSnackbar(R.string.no_balance);
                    }
                    break;
                case 6:
                    if (availableBalance > 0.99) {
                        Intent paymentIntent = new Intent(getActivity(), TicketAndTollTab.class);
                        paymentIntent.putExtra("position", 6);
                        paymentIntent.putExtra("Type", "1227");
                        if (!destinationNumber.equals("")) {
                            paymentIntent.putExtra("merchantMobile", destinationNumber);
                            paymentIntent.putExtra("merchantName", transactionModel.getDestinationPersonName());
                        }
                        paymentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(paymentIntent);
                    } else {
                        showSnackbar(R.string.no_balance);
                    }
                    break;
                case 7:
                    if (availableBalance > 0.99) {
                        Intent paymentIntent = new Intent(getActivity(), TicketAndTollTab.class);
                        paymentIntent.putExtra("position", 7);
                        paymentIntent.putExtra("Type", "2111");
                        if (!destinationNumber.equals("")) {
                            paymentIntent.putExtra("merchantMobile", destinationNumber);
                            paymentIntent.putExtra("merchantName", transactionModel.getDestinationPersonName());
                        }
                        paymentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(paymentIntent);
                    } else {
                        showSnackbar(R.string.no_balance);
                    }
                    break;
                case 8:
                    // Type 8 has no balance check. The isOneStopRedeem argument decides between
                    // the one-stop redeem screen and the bonus-discount tab.
                    if (isOneStopRedeem) {
                        Intent paymentIntent = new Intent(getActivity(), BonusOneStopRedeem.class);
                        paymentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(paymentIntent);
                    } else {
                        Intent paymentIntent = new Intent(getActivity(), BonusDiscountTab.class);
                        paymentIntent.putExtra("position", 8);
                        startActivity(paymentIntent);
                    }
                    break;
                // Type 9 has no balance check and no CLEAR_TOP flag, and always opens the
                // bonus-discount tab at position 9.
                case 9: {
                    Intent paymentIntent = new Intent(getActivity(), BonusDiscountTab.class);
                    paymentIntent.putExtra("position", 9);
                    startActivity(paymentIntent);
                    break;
                }
                case 16:
                    if (availableBalance > 0.99) {
                        Intent paymentIntent = new Intent(getActivity(), PaymentTabs.class);
                        paymentIntent.putExtra("position", 0);
                        paymentIntent.putExtra("Type", "02");
                        if (!destinationNumber.equals("")) {
                            paymentIntent.putExtra("merchantMobile", destinationNumber);
                            paymentIntent.putExtra("merchantName", transactionModel.getDestinationPersonName());
                        }
                        paymentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(paymentIntent);
                    } else {
                        showSnackbar(R.string.no_balance);
                    }
                    break;
                case 17:
                    if (availableBalance > 0.99) {
                        Intent paymentIntent = new Intent(getActivity(), PaymentTabs.class);
                        paymentIntent.putExtra("position", 0);
                        paymentIntent.putExtra("Type", "2000");
                        if (!destinationNumber.equals("")) {
                            paymentIntent.putExtra("merchantMobile", destinationNumber);
                            paymentIntent.putExtra("merchantName", transactionModel.getDestinationPersonName());
                        }
                        paymentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(paymentIntent);
                    } else {
                        showSnackbar(R.string.no_balance);
                    }
                    break;
                case 18:
                    if (availableBalance > 0.99) {
                        Intent paymentIntent = new Intent(getActivity(), PaymentTabs.class);
                        paymentIntent.putExtra("position", 0);
                        paymentIntent.putExtra("Type", "0401");
                        if (!destinationNumber.equals("")) {
                            paymentIntent.putExtra("merchantMobile", destinationNumber);
                            paymentIntent.putExtra("merchantName", transactionModel.getDestinationPersonName());

                        }
                        paymentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(paymentIntent);
                    }
                    break;
                case 19:
                    if (availableBalance > 0.99) {
                        Intent paymentIntent = new Intent(getActivity(), PaymentTabs.class);
                        paymentIntent.putExtra("position", 0);
                        paymentIntent.putExtra("Type", "01");
                        if (!destinationNumber.equals("")) {
                            paymentIntent.putExtra("merchantMobile", destinationNumber);
                            paymentIntent.putExtra("merchantName", transactionModel.getDestinationPersonName());

                        }
                        paymentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(paymentIntent);
                    } else {
                        showSnackbar(R.string.no_balance);
                    }
                    break;
                case 20:
                    if (availableBalance > 0.99) {
                        Intent paymentIntent = new Intent(getActivity(), PaymentTabs.class);
                        paymentIntent.putExtra("position", 0);
                        paymentIntent.putExtra("Type", "00");
                        if (!destinationNumber.equals("")) {
                            paymentIntent.putExtra("merchantMobile", destinationNumber);
                            paymentIntent.putExtra("merchantName", transactionModel.getDestinationPersonName());
                        }
                        paymentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(paymentIntent);
                    }
                    break;
                case 21:
                    if (availableBalance > 0.99) {
                        Intent paymentIntent = new Intent(getActivity(), PaymentTabs.class);
                        paymentIntent.putExtra("position", 0);
                        paymentIntent.putExtra("Type", "1209");
                        if (!destinationNumber.equals("")) {
                            paymentIntent.putExtra("merchantMobile", destinationNumber);
                            paymentIntent.putExtra("merchantName", transactionModel.getDestinationPersonName());
                        }
                        paymentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(paymentIntent);
                    } else {
                        showSnackbar(R.string.no_balance);
                    }
                    break;
                case 22:
                    if (availableBalance > 49.99) {
                        Intent paymentIntent = new Intent(getActivity(), TicketAndTollTab.class);
                        paymentIntent.putExtra("position", 22);
                        paymentIntent.putExtra("Type", "0400");
                        if (!destinationNumber.equals("")) {
                            paymentIntent.putExtra("merchantMobile", destinationNumber);
                            paymentIntent.putExtra("merchantName", transactionModel.getDestinationPersonName());
                        }
                        paymentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(paymentIntent);
                    } else {
                        showSnackbar(R.string.no_balance);
                    }
                    break;
                case 23:
                    // The top-up plan here and overseas top-up (33) both need more than 999.99.
                    // The type is written to the TOPUP_TYPE preference before the screen starts.
                    if (availableBalance > 999.99) {
                        Intent topupIntent = new Intent(getActivity(), Topup_Plan_Activity.class);
                        topupIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        topupIntent.putExtra("TopupType", "TopUpMynumber");
                        topupIntent.putExtra("tabposition", "0");
                        topupIntent.putExtra("operatorClick", "None");
                        topupIntent.putExtra("PromotionId", "None");
                        topupIntent.putExtra("PromotionCODEID", "None");
                        AppPreferences.getInstance().put("TOPUP_TYPE", 23);
                        startActivity(topupIntent);
                    } else {
                        showSnackbar(R.string.no_balance);
                    }
                    break;
                // Type 24 has no balance check. isfromFav tells the target whether this is a
                // repeat or a more, and the number and name are passed even when MORE has emptied
                // them.
                case 24: {
                    Log.d("selected Repeat ", "single topup Function");
                    Intent intentmultple = new Intent(getActivity(), MutlipleTopupOtherNumber.class);
                    intentmultple.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    AppPreferences.getInstance().put("TOPUP_TYPE", 24);
                    if (repeatMore.equals("REPEAT")) {
                        intentmultple.putExtra("isfromFav", "Topuprepeat");
                    } else {
                        intentmultple.putExtra("isfromFav", "Topupmore");
                    }
                    intentmultple.putExtra("merchant", 0);
                    intentmultple.putExtra("operatorClick", "None");
                    intentmultple.putExtra("fromtopuprepeatnumber", destinationNumber);
                    intentmultple.putExtra("fromtopuprepeatname", personName);
                    startActivity(intentmultple);
                    break;
                }
                case 33:
                    if (availableBalance > 999.99) {
                        Intent paymentIntent = new Intent(getActivity(), OverseasRecharge_TopUp.class);
                        paymentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        AppPreferences.getInstance().put("OVERSEAS_TOPUP", 33);
                        paymentIntent.putExtra("merchant", destinationNumber);
                        // Unlike type 24, this passes the raw "REPEAT" or "MORE" string. Types 33,
                        // 41, 44 and 46 are all started for a result with request code 43.
                        paymentIntent.putExtra("isfromFav", repeatMore);
                        paymentIntent.putExtra("operatorClick", "None");
                        paymentIntent.putExtra("overseas_name", personName);
                        startActivityForResult(paymentIntent, 43);
                    } else {
                        showSnackbar(R.string.no_balance);
                    }
                    break;
                case 41:
                    if (availableBalance > 0.99) {
                        // An analytics event with the stored user name and number is logged before
                        // the screen opens, as in the cash-in and cash-out cases.
                        AnalyticsLogger.logEvent(AppConstants2.TransferToClick, AppPreferences.getInstance().getString("names", ""), AppPreferences.getInstance().getString("MOBILENO", ""));
                        Intent paymentIntent = new Intent(getActivity(), AgentCashInOutActivity.class);
                        paymentIntent.putExtra("position", 41);
                        paymentIntent.putExtra("TYPE", "TRANSFERTO");
                        if (!destinationNumber.equals("")) {
                            paymentIntent.putExtra("merchantMobile", destinationNumber);
                            paymentIntent.putExtra("merchantName", transactionModel.getDestinationPersonName());
                        }
                        paymentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(paymentIntent, 43);
                    } else {
                        showSnackbar(R.string.no_balance);
                    }
                    break;
                case 44:
                    if (availableBalance > 0.99) {
                        AnalyticsLogger.logEvent(AppConstants2.CashInClick, AppPreferences.getInstance().getString("names", ""), AppPreferences.getInstance().getString("MOBILENO", ""));
                        Intent paymentIntent = new Intent(getActivity(), AgentCashInOutActivity.class);
                        paymentIntent.putExtra("position", 42);
                        paymentIntent.putExtra("Type", "CASHIN");
                        if (!destinationNumber.equals("")) {
                            paymentIntent.putExtra("merchantMobile", destinationNumber);
                            paymentIntent.putExtra("merchantName", transactionModel.getDestinationPersonName());
                        }
                        // This replaces the position of 42 put above, so the screen receives 44.
                        paymentIntent.putExtra("position", 44);
                        paymentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(paymentIntent, 43);
                    } else {
                        showSnackbar(R.string.no_balance);
                    }
                    break;

                case 46:
                    if (availableBalance > 0.99) {
                        AnalyticsLogger.logEvent(AppConstants2.CashOutClick, AppPreferences.getInstance().getString("names", ""), AppPreferences.getInstance().getString("MOBILENO", ""));
                        Intent paymentIntent = new Intent(getActivity(), AgentCashInOutActivity.class);
                        paymentIntent.putExtra("position", 43);
                        paymentIntent.putExtra("Type", "CASHOUT");
                        if (!destinationNumber.equals("")) {
                            paymentIntent.putExtra("merchantMobile", destinationNumber);
                            paymentIntent.putExtra("merchantName", transactionModel.getDestinationPersonName());
                        }
                        if (String.valueOf(commission) != null) {
                            // A zero commission, or a non-zero one with typeAgent "free", sends
                            // Position "45" with fromwhere "commission". Any other agent type
                            // sends "46". typeAgent must be set whenever commission is non-zero.
                            if (commission == 0) {
                                paymentIntent.putExtra("Position", "45");
                                paymentIntent.putExtra("fromwhere", "commission");
                            } else {
                                if (typeAgent.equals("free")) {
                                    paymentIntent.putExtra("Position", "45");
                                    paymentIntent.putExtra("fromwhere", "commission");

                                } else {
                                    paymentIntent.putExtra("Position", String.valueOf(46));
                                }
                            }
                        }
                        // This replaces the position of 43 put above. "Position" and "position"
                        // are different keys, so both extras are sent.
                        paymentIntent.putExtra("position", 46);
                        paymentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(paymentIntent, 43);

                    } else {
                        showSnackbar(R.string.no_balance);
                    }
                    break;
                // Reached from onMorePayClick for bonus-point transactions. It opens
                // BonusPointsActivity at position 10079 without a balance check.
                case 441: {
                    Intent intent = new Intent(getContext(), BonusPointsActivity.class);
                    intent.putExtra(AppConstants2.Position, 10079);
                    startActivity(intent);
                    break;
                }
                // Unlisted types, including the default -1, open nothing and show no message.
                default:
                    break;
            }

        } catch (NumberFormatException nfe) {
            Log.i("Exception", "" + nfe);

        }
    }


    /**
     * Shows a string resource as a short, red, multi-line snackbar at the top of the screen, in
     * the app typeface.
     */
    private void showSnackbar(int msg) {
        SnackbarManager.show(Snackbar.with((Context) getActivity()).text(getResources().getString(msg)).textTypeface(AppUtils2.getAppTypeface(getActivity())).
                color(Color.RED).type(SnackbarType.MULTI_LINE).position(Snackbar.SnackbarPosition.TOP).duration(Snackbar.SnackbarDuration.LENGTH_SHORT), getActivity());
    }

    private void openAddContact() {
        // Opens the system insert-contact editor prefilled with the destination number, using
        // request code 2.
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        // Placeholder names, "Unknown" in any case or the fixed literal, are cleared so the editor
        // opens with an empty name. This also empties personName for any later favourite dialog.
        if (personName.equalsIgnoreCase("Unknown") || personName.equals("\u1016\u102f\u1014\u1039\u1038\u101c\u102d\u1015\u1039\u1005\u102c\u1019\u103d \u1019\u101f\u102f\u1010\u1039")) {
            personName = "";
        }
        intent.putExtra(ContactsContract.Intents.Insert.NAME, personName);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, destinationNumber);
        startActivityForResult(intent, 2);
    }

    /**
     * Looks the number up with "+" turned into "00", so "+4471" becomes "004471". Returns true
     * only when the returned model has a non-empty mobile number. The repository must return a
     * model, not null.
     */
    private Boolean isContactSaved() {
        Boolean result = false;
        ContactsRepository contactsRepository = ContactsRepository.getInstance(getActivity());
        ConstactModel contactModels = contactsRepository.getContactByNumber(destinationNumber.replace("+", "00"));
        if (contactModels.getMobileNo() == null || contactModels.getMobileNo().isEmpty()) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    private void addToFavourites() {
        // A registered_user value of false stops here with an error. A missing key skips this
        // check and continues.
        if (getArguments().containsKey("registered_user")) {
            if (!getArguments().getBoolean("registered_user")) {
                showErrorSnackbar(getActivity(), getResources().getString(R.string.unregister_fav_msg));
                return;
            }
        }
        ContactsRepository contactsRepository = ContactsRepository.getInstance(getActivity());
        ConstactModel contactModels = contactsRepository.getContactByNumber(destinationNumber.replace("+", "00"));
        // The "00" form of the number is what the naming dialog, the local store and the server
        // request receive.
        String mNumebr = destinationNumber;
        if (mNumebr.contains("+")) {
            mNumebr = mNumebr.replace("+", "00");
        }
        // Read before any dialog opens. In both branches below, a number that is already a
        // favourite gets an error and an icon refresh, and a new one opens the naming dialog.
        boolean isSaved = isFavourite();
        // getMobileNo must not return null, because equals is called on it.
        if (!contactModels.getMobileNo().equals("")) {
            // Other-number top-ups and overseas top-ups keep their own type code, and every other
            // transaction is filed as PAYTO. isFavourite and saveContact use the same rule.
            String transactionType = AppUtils2.getTransactionTypeCode(transType, "").equals("TOPUPOTHER") || AppUtils2.getTransactionTypeCode(transType, "").equals("OVERSEASTOPUP") ? AppUtils2.getTransactionTypeCode(transType, "") : "PAYTO";

            FavContact contact = new FavContact();
            contact.setId(contactModels.getId() + "PAYTO");
            contact.setName(contactModels.getName());
            contact.setPhotoUrl(contactModels.getPhotoUrl());
            contact.setTransactionType(transactionType);
            contact.setNumber(mNumebr);
            contact.setDate(currentDate());
            if (!isSaved) {
                showAddContactDialog(mNumebr);
            } else {
                showErrorSnackbar(getActivity(), getResources().getString(R.string.contactAlreadyExit));
                updateFavIcons();
            }
        } else {
            if (!isSaved) {
                showAddContactDialog(mNumebr);
            } else {
                showErrorSnackbar(getActivity(), getResources().getString(R.string.contactAlreadyExit));
                updateFavIcons();
            }
        }
    }

    private boolean isFavourite() {
        // Because of this type rule, a number saved as PAYTO is not reported as a favourite when
        // viewed from a top-up receipt, and the other way round.
        String type = AppUtils2.getTransactionTypeCode(transType, "").equals("TOPUPOTHER") || AppUtils2.getTransactionTypeCode(transType, "").equals("OVERSEASTOPUP") ? AppUtils2.getTransactionTypeCode(transType, "") : "PAYTO";
        // The number is matched in its "00" form, the same form addToFavourites stores.
        return DbHelper.getInstance().favoriteExists(destinationNumber.replace("+", "00"), type);
    }

    /**
     * Sends the complete favourite URL built by saveContact through a Retrofit client created for
     * this call. mFavname is written into transactionModel if the server accepts it.
     */
    private void callAddFavourite(String url, final String mFavname) {

        // 10000 ms, 10 s, per connect and per read.
        OkHttpClient retrofitClient = new OkHttpClient.Builder()
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiUrls.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(retrofitClient)
                .build();

        // The URL carries the session token, so it is masked before logging
        Log.v("URL", url.replaceAll("OTP=[^&]*", "OTP=***"));
        ApiService service = retrofit.create(ApiService.class);

        // The progress dialog is shown before the request is queued, and both callbacks hide it.
        showProgress();
        Call<NearByMerchantDto> call = service.getNearByMerchantsByUrl(url);
        // On Android, Retrofit runs the request in the background and delivers these callbacks on
        // the main thread, so the views and dialogs can be touched directly.
        call.enqueue(new Callback<NearByMerchantDto>() {
            @Override
            public void onResponse(Call<NearByMerchantDto> call, Response<NearByMerchantDto> response) {
                int statusCode = response.code();
                Log.v("Upload", "success");
                hideProgress();
                // Both the HTTP status and the body's own code must be 200. Any other HTTP status
                // shows a generic error.
                if (statusCode == 200) {
                    // A 200 response must carry a body. Its own code then decides between success
                    // and a server message.
                    int mStatusCode = response.body().getCode();
                    String mMessage = response.body().getMessage();

                    if (mStatusCode == 200) {
                        updateFavIcons();
                        // The typed name replaces both name fields of transactionModel, so an
                        // invoice opened later shows it.
                        transactionModel.setName(mFavname);
                        transactionModel.setDestinationPersonName(mFavname);
                        showAlertDialog(getResources().getString(R.string.Contact_addedsuccessfully), R.drawable.flat_favorite_icon_yellow, 0);
                        // The refetch replaces the local favourites table with the server's list
                        // through requestSuccess, and shows the progress dialog again until that
                        // request completes.
                        fetchFavContacts();
                    } else {
                        String msg = mMessage;
                        // Only a message starting with "Failed." maps to the already-added text.
                        // Any other message is shown as the server gave it.
                        if (mMessage.startsWith("Failed.")) {
                            msg = getString(R.string.already_added_in_favourite);
                        }

                        showAlertDialog(msg, R.drawable.flat_favorite_icon_yellow, 0);
                    }
                } else {
                    Toast.makeText(getActivity(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            // A network failure or timeout only hides the progress dialog. No message is shown.
            @Override
            public void onFailure(Call<NearByMerchantDto> call, Throwable t) {
                hideProgress();
            }
        });
    }

    /**
     * The context argument supplies only the typeface. The snackbar itself is built from the
     * application context and shown in the activity.
     */
    private void showErrorSnackbar(Context context, String msg) {
        SnackbarManager.show(Snackbar.with(getActivity().getApplicationContext())
                .text(msg)
                .color(Color.RED).type(SnackbarType.MULTI_LINE)
                .textTypeface(AppUtils2.getAppTypeface(context))
                .position(Snackbar.SnackbarPosition.TOP).duration(Snackbar.SnackbarDuration.LENGTH_SHORT), getActivity());
    }

    /**
     * Date string stamped on each FavContact, obtained from DateFormatter with the current-locale
     * and OUTPUT_T_S format types.
     */
    private String currentDate() {
        DateFormatter dateFormatter = DateFormatter.getInstance();
        String date = dateFormatter.format("", DateFormatter.DateFormatType.LOCALE_CURRENT,
                DateFormatter.DateFormatType.OUTPUT_T_S);
        return date;
    }

    /**
     * Asks for a favourite's name and passes it with the given number to saveContact. The dialog
     * takes over the shared moreDialog slot.
     */
    private void showAddContactDialog(final String number) {
        if (moreDialog != null && moreDialog.isShowing()) {
            moreDialog.dismiss();
        }
        moreDialog = new Dialog(getActivity());
        moreDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        moreDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        moreDialog.setCancelable(true);
        moreDialog.setContentView(R.layout.add_fav_contact_dialog);
        final BankCustomEditText dialogEdittext = (BankCustomEditText) moreDialog.findViewById(R.id.dialog_editext);
        // With a comma, the text after the first comma is used, untrimmed: "Shop, Ann" gives "
        // Ann". "Ann," splits into one element, so array[1] throws and the catch falls back to the
        // full "Ann,".
        contactName = personName;
        if (contactName.contains(",")) {
            String[] array = null;
            try {
                array = personName.split(",");
                if (array[1] != null) {
                    contactName = array[1];
                }
            } catch (Exception e) {
                contactName = personName;
            }
        }
        CustomTextView mOK = (CustomTextView) moreDialog.findViewById(R.id.tv_ok);
        CustomTextView mCancel = (CustomTextView) moreDialog.findViewById(R.id.tv_cancel);
        // An "Unknown" name, in any case, starts the field empty. Any other name is prefilled with
        // the cursor placed at its end.
        if (contactName != null && !contactName.equalsIgnoreCase("Unknown")) {
            dialogEdittext.setText(contactName);
            dialogEdittext.setSelection(dialogEdittext.getText().length());
        } else {
            dialogEdittext.setText("");
        }
        mOK.setOnClickListener(v -> {
            // OK does nothing except run saveContact, which closes the dialog only for a non-blank
            // name.
            saveContact(dialogEdittext, number, v);
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                String mTransactionType = AppUtils2.getTransactionTypeCode(transType, transTypeTopup);
                // A code of "OVERSEAS TOPUP" is rewritten without the space.
                if (mTransactionType.equals("OVERSEAS TOPUP"))
                    mTransactionType = "OVERSEASTOPUP";
                FavContact contact = new FavContact();
                contact.setName("Unknown");
                contact.setId(System.currentTimeMillis() + "");
                contact.setNumber(number);
                contact.setPhotoUrl("");
                contact.setTransactionType(mTransactionType);
                contact.setDate(currentDate());
                // Cancel hides the keyboard and closes the dialog. No request is sent.
                moreDialog.dismiss();
            }
        });

        moreDialog.show();
    }

    private void saveContact(BankCustomEditText dialogEdittext, String number, View v) {
        // The blank check and the saved name are both on the text the user typed.
        if (!AppUtils2.isBlank(dialogEdittext.getText().toString())) {
            hideKeyboard();
            // Same type rule as isFavourite, so the saved entry matches later favourite checks.
            String transactionType = AppUtils2.getTransactionTypeCode(transType, "").equals("TOPUPOTHER") || AppUtils2.getTransactionTypeCode(transType, "").equals("OVERSEASTOPUP") ? AppUtils2.getTransactionTypeCode(transType, "") : "PAYTO";
            dialogEdittext.clearFocus();

            FavContact contact = new FavContact();
            contact.setName(dialogEdittext.getText().toString());
            // The current time in milliseconds serves as the entry's id.
            contact.setId(System.currentTimeMillis() + "");
            contact.setNumber(number);
            contact.setPhotoUrl("");
            contact.setTransactionType(transactionType);
            contact.setDate(currentDate());
            // The contact is handed to FavouriteStore before the server request is sent, whatever
            // the request's outcome.
            FavouriteStore.getInstance(getActivity()).saveContact(contact);
            Log.e("FAV", number);
            // The name is URL-encoded; the other values are appended as they are.
            String url = ApiUrls.favoriteBaseUrl + ApiUrls.favoriteEndpoint +
                    "MobileNumber=" + AppPreferences.getInstance().getString("MOBILENO", "") +
                    "&Simid=" + DbHelper.getInstance().getSimId() +
                    "&MSID=" + DbHelper.getInstance().getCustomerId() +
                    "&OSType=" + 0 +
                    "&OTP=" + AppPreferences.getInstance().getString("token", "") +
                    "&FavNum=" + number +
                    "&Type=" + transactionType +
                    "&Name=" + Uri.encode(contact.getName());
            // The typed name is passed on so that the success callback can write it into
            // transactionModel.
            callAddFavourite(url, contact.getName());
            // Dismissed as soon as the request is queued. The response's alert later fills the
            // moreDialog slot with a new dialog.
            moreDialog.dismiss();
        } else {
            // Blank input keeps the dialog open and shows a toast.
            Toast.makeText(getActivity(), getResources().getString(R.string.error_enter_name), Toast.LENGTH_LONG).show();
        }
    }

    private void hideKeyboard() {
        // Uses the focused view's window token. With nothing focused, the keyboard is left as it
        // is.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Both callbacks ignore data and actionId and go home.
     */
    @Override
    public <T> void onFirstClickListener(T data, int actionId) {
        goHome();
    }

    @Override
    public <T> void onSecondClickListener(T data, int actionId) {
        goHome();

    }

    /**
     * Implemented by the host activity chosen in onAttach. shareImage runs when the Share row is
     * tapped.
     */
    public interface ShareListener {
        void shareImage();
    }

    /**
     * Shows a message with an image and a single OK button in the shared dialog slot. mAction
     * decides what OK does.
     */
    private void showAlertDialog(String message, int image, final int mAction) {
        if (moreDialog != null && moreDialog.isShowing()) {
            moreDialog.dismiss();
        }
        moreDialog = new Dialog(getActivity());
        moreDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        moreDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        moreDialog.setContentView(R.layout.custom_dailog);

        CustomTextView dialogEdittext = (CustomTextView) moreDialog.findViewById(R.id.dialog_editext);
        CustomTextView title = (CustomTextView) moreDialog.findViewById(R.id.tv_title);
        ImageView dialogImage = (ImageView) moreDialog.findViewById(R.id.alert);

        dialogImage.setImageResource(image);
        dialogImage.setVisibility(View.VISIBLE);
        title.setVisibility(View.GONE);

        CustomButton mOK = (CustomButton) moreDialog.findViewById(R.id.tv_ok);
        CustomButton mCancel = (CustomButton) moreDialog.findViewById(R.id.tv_cancel);
        // With Cancel hidden, OK is the only button. Because the dialog is cancelable, back also
        // dismisses it, and then action 1 does not go home.
        mCancel.setVisibility(View.GONE);

        dialogEdittext.setText(message);
        dialogEdittext.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);

        moreDialog.setCancelable(true);
        mOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action 1, the after-promotion notice, dismisses and goes home. Action 0, the
                // favourite results, only dismisses.
                if (mAction == 1) {
                    moreDialog.dismiss();
                    goHome();
                } else {
                    moreDialog.dismiss();
                }
            }
        });

        moreDialog.show();
    }

    /**
     * Uses AppUtils2's shared progress dialog, which hideProgress dismisses from any of the
     * callbacks.
     */
    private void showProgress() {
        AppUtils2.showProgressDialog(getActivity(), "");
    }

    private void hideProgress() {
        AppUtils2.dismissProgressDialog();
    }

    @Override
    public <T> void requestSuccess(int tag, T response) {
        // Only tag 80 is handled. The progress dialog is hidden only on this path among successes.
        if (tag == 80) {
            hideProgress();
            CommomResponse res = (CommomResponse) response;
            // The response code is compared as the string "200". Any other code leaves the local
            // table untouched.
            if (res.getCode().equals("200")) {
                String data = res.getData();

                Type type = new TypeToken<List<FavContact>>() {
                }.getType();
                Gson gson = new Gson();
                ArrayList<FavContact> contacts = gson.fromJson(data, type);
                Log.e("Fav", contacts.size() + "Contact size is");
                // The table is cleared before saving, so it ends up holding exactly the server's
                // list. For example, three local entries and two from the server leave two.
                DbHelper.getInstance().clearTable("favcontact");
                for (int i = 0; i < contacts.size(); i++) {
                    FavouriteStore.getInstance(getActivity()).saveContact(contacts.get(i));
                }
            }
        }

    }


    @Override
    public <T> void requestFailure(int tag, T response) {
        // Failures hide the progress dialog but leave the local table and icons unchanged.
        hideProgress();
    }

    @Override
    public void requestInternetIssue(int tag) {
        // A connectivity problem is handled like a failure: only the progress dialog is hidden.
        hideProgress();
    }

    /**
     * Posts the user's stored mobile number with the SIM and customer ids from DbHelper to request
     * the favourites list. The progress dialog stays until a callback hides it.
     */
    private void fetchFavContacts() {
        showProgress();
        NetworkRequestSender requestSender = new NetworkRequestSender(getActivity(), this);
        Map<String, String> postMap = new HashMap<>();
        postMap.put("MobileNumber", AppPreferences.getInstance().getString("MOBILENO", ""));
        postMap.put("SimId", DbHelper.getInstance().getSimId());
        postMap.put("MsId", DbHelper.getInstance().getCustomerId());
        postMap.put("OsType", "0");
        // Otp is sent here as the literal "0", while saveContact's URL sends the stored token.
        postMap.put("Otp", "0");
        requestSender.postMapCode80(postMap);
    }

}
