/*
 * Drives the agent pay-to form: a destination number is validated, its account details are
 * fetched, an amount is typed and checked, the agent commission is requested and shown, and the
 * result is handed to the host activity for fee calculation. Control runs from the NumberListener
 * success callback into requestPayInfo, then from the AmountTextWatcher callbacks into
 * requestAgentCommission, whose reply lands in requestSuccess and ends in validateAmount and
 * spoken amounts. Fields such as transferType, transCode, lastVoiceAmount, amountPrefill and
 * commissionRequested are shared across these asynchronous callbacks, so the order in which they
 * fire decides what the screen shows. A nearby-agent card, filled from a cached JSON preference,
 * and a soft-keyboard listener together decide what appears at the bottom of the screen.
 */
package com.melvivia.digitalkyats.ui.NewGui.paymentScreen;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.models.AgentCommission;
import com.melvivia.digitalkyats.cash_in_out.general.models.GenericServerResponse;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.model.FavContact;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.CommonActivity;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.NewGui.AddVehicle.NewAddCarActivity;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.AdvertisementModel;
import com.melvivia.digitalkyats.ui.NewGui.FavListActivity;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.ViewCarDto;
import com.melvivia.digitalkyats.ui.SelectCountryCode;
import com.melvivia.digitalkyats.ui.contacts.NewContactPicker;
import com.melvivia.digitalkyats.ui.home.HomeRootActivity;
import com.melvivia.digitalkyats.utils.CustomRatingBar;
import com.melvivia.digitalkyats.utils.localparser.mobilevalidator.NumberValidationLayout;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.zxing.Result;
import garteto.TransactionDetails;
import garteto.FeeActionListener;
import com.google.maps.android.SphericalUtil;
import garteto.ContactsRepository;
import garteto.DbHelper;
import garteto.FavouriteStore;
import garteto.PlaceRecord;
import garteto.PermissionManager;
import garteto.RequestCallback;
import garteto.RetrofitClients;
import garteto.ApiService;
import garteto.InputLayoutWatcher;
import garteto.QrPaymentValidator;
import garteto.NetworkRequestSender;
import garteto.AppPreferences;
import garteto.NumberSpeaker;
import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.DateFormatter;
import garteto.PhoneNumberFormatter;
import garteto.AmountTextWatcher;
import garteto.NumberListener;
import garteto.PickerClickListener;
import garteto.Operator;
import androidx.core.content.ContextCompat;
import garteto.AppConstants;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pay-to screen for the agent flows (CASHIN = 44, CASHOUT = 46, TRANSFERTO = 41):
 * number validation, amount entry, agent commission lookup and the nearby agent card.
 */
public class AgentCashInOutPaytoFragment extends Fragment implements View.OnClickListener, RequestCallback, QrPaymentValidator.ValidationListener, NumberSpeaker.TextSink, NumberSpeaker.FinishListener {
    /**
     * Request code for the country picker. onActivityResult recognises the country answer by its
     * result code 100, not by this request code.
     */
    private final int                            countryRequestCode          = 100;
    /**
     * Request code used to open NewContactPicker, both from the number field's contact icon when
     * no favourites exist and from menu action 5. onActivityResult reads the picked contact by
     * result code, so this value is not tested there.
     */
    private final int                            contactRequestCode          = 10002;
    private final int                            unusedRequestCode           = 13;
    EditText merchantEdit;
    LinearLayout merchantLayout;
    EditText businessEdit;
    LinearLayout businessLayout;
    private NumberValidationLayout numberLayout;
    private CrashActivity         appContext;
    private EditText              commentEdit;
    private TextInputLayout       amountInputLayout, merchantInputLayout, remarksInputLayout, commissionTotalLayout;
    private CustomEdittext        amountInput, commissionAmountInput, commissionTotalInput;
    private View                      hideShowLayout;
    private LinearLayout              checkboxLayout;
    private LinearLayout              nameLayout;
    private LinearLayout              amountLayout;
    private LinearLayout              commentLayout;
    private LinearLayout              detailsLayout;
    LinearLayout                      commissionLayout, commissionTotalLayout2;
    private CustomButton              submitButton;
    private CheckBox                  hideNumberCheckBox;
    private EditText                  userNameEdit, transactionTypeEdit;
    CardView                          lastCardView, submitCardView;
    /**
     * Dialling code. It is loaded from preferences in onCreate, then overwritten by every
     * successful number validation and by every country-picker result.
     */
    public String                 countryCode = "";
    /**
     * Remark text copied into the remarks field after each successful number validation.
     * resetNumber(true) clears it.
     */
    public String                 pendingComment = "";
    public boolean                manualNumber = false;
    /**
     * Taken from the pay-info reply's DestinationNumberRegStatus. When false, requestPayInfo shows
     * an error and stops before any merchant details or amount limits are applied.
     */
    public boolean                destinationRegistered = true;
    private ImageView                 userPhoto;
    String    tipNote = "";
    /**
     * validateAmount sets this to false whenever it rejects an amount for balance or for a
     * minimum.
     */
    boolean amountValid = true;
    /**
     * The logged-in user's own number in local form. The hide-number checkbox label splits it
     * after three characters, so it needs at least three characters.
     */
    String mobileNumber;
    /**
     * Index of the country flag; -1 means none has been chosen. It is read from the FLAG_ID
     * preference only when the stored country code is +95.
     */
    private int                            flagId    = -1;
    /**
     * Transaction code. It starts from the "position" argument and is switched between 0 and 1 by
     * the hide-number checkbox at submit. It also picks the tip dialog (16, 17), the
     * message-dialog icon (44, 46, 41) and the favourites type sent in onMenuAction.
     */
    private int                            transCode = -1;
    /**
     * Set to true only when a commission reply reports zero commission outside the commission
     * flow. While it is true, the info dialog's button sends focus back to the number field and
     * resets the country to +95.
     */
    private boolean                    agentNoError;
    private String merchantMobile = "";
    private String merchantName = "";
    private View rootView;
    private boolean merchantSelected = false;

    @Bind(R.id.card_view_near_by_agent)
    RelativeLayout cardViewNearByAgent;
    @Bind(R.id.fl_bottom_view)
    FrameLayout                 flBottomView;
    @Bind(R.id.img_agent_call)
    AppCompatImageView          imgAgentCall;
    @Bind({R.id.img_agent_pic, R.id.img_location, R.id.img_agent_time})
    ImageView                   imgAgentPic, imgLocation, imgAgentTime;
    @Bind(R.id.linearLayout)
    LinearLayout                linearLayout;
    @Bind(R.id.rb_agent_rating)
    CustomRatingBar rbAgentRating;
    @Bind({R.id.txt_agent_address, R.id.txt_agent_title, R.id.txt_agent_rating_value, R.id.txt_agent_distance, R.id.txt_cash_in_amount, R.id.txt_cash_out_amount, R.id.txt_agent_promotion, R.id.txt_agent_rating_value_second, R.id.txt_agent_shop_time, R.id.txt_agent_type})
    CustomTextView              txtAgentAddress, txtAgentTitle, txtAgentRatingValue,
            txtAgentDistance, txt_cash_in_amount, txt_cash_out_amount, txtAgentPromotion, txtAgentRatingValueSecond, txtAgentShopTime,
            txtAgentType;
    @Bind({R.id.ratingLayout, R.id.relativeLayoutAddress, R.id.relativeLayoutTiming})
    RelativeLayout              ratingLayout, relativeLayoutAddress, relativeLayoutTiming;
    /**
     * Host activity, cast in onAttach. It receives the fee-calculation data on submit, contact and
     * plus-button clicks, and nearby-agent card clicks.
     */
    FeeActionListener listener;
    /**
     * One of "CASHIN", "CASHOUT" or "TRANSFERTO", taken from the "Type" argument. Many branches
     * call equals on it directly, so it must be set before bindViews runs.
     */
    String transferType = "";
    /**
     * Per-destination maximum from the pay-info reply, kept empty when no limit applies. It is
     * also passed to amountValidator.setMaxAmount.
     */
    private String transAmountLimit = "";
    private LinearLayout      addCarLayout;
    private CustomTextView    addVehicleText;
    private ImageView         addCarImage;
    /**
     * Amount taken from a scanned code. The pay-info reply applies it only if the amount field is
     * still empty. onActivityResult clears it at its start, and the scan branch may set it again.
     */
    private String amountPrefill = "";
    private CustomTextView    voiceAmountText;
    private LinearLayout voiceAmountLayout;
    private AppCompatImageView          micIcon, clearAmountImage;
    /**
     * Last amount handed to playSound. onAmountValid shows the submit card only when the current
     * valid amount, with commas removed, equals this value. requestPayInfo and resetAmountFields
     * clear it.
     */
    private String lastVoiceAmount = "";
    /**
     * Speech helper. This fragment is both its text sink (englishToBurmeseString) and its finish
     * listener (onSpeechFinished).
     */
    private NumberSpeaker presenter;
    private LinearLayout bottomNearByLayout;
    private LinearLayout viewMoreLayout;
    private RelativeLayout top_layout_img;
    private View snackbarAnchor;
    /**
     * Host activity. Its fromWhere field, when equal to "commission", switches the commission
     * checks, the info-dialog reset and the favourites type codes.
     */
    private AgentCashInOutActivity cashInOutActivity;

    /**
     * Set to 1 when the pay-info account type equals "MER" ignoring case, otherwise 0. buildIntent
     * sends it as "Usertype".
     */
    private int userType = 0;
    private String merchantShopName = "", businessName = "";
    private String accountType = "";
    private String merchantCategory = "";
    private String tagTitle = "";
    /**
     * Values derived from the commission reply. netAmount and netReceiveValue both hold the
     * entered amount minus the commission as a Double string, e.g. "9800.0" for 10000 and 200.
     * commissionValue holds the commission itself.
     */
    private String netAmount = "", commissionValue = "", netReceiveValue = "";
    /**
     * Latch that lets the commission be spoken only once per reply. onSpeechFinished sets it, and
     * applying a new commission reply clears it. While it is true, englishToBurmeseString leaves
     * the voice text unchanged.
     */
    private Boolean commissionRequested = false;
    private String afterPromotion;
    private String beforePromotion;
    private String previousAmount = "";
    /**
     * The pay-info request in flight. resetNumber and onDestroyView cancel it. Retrofit then runs
     * onFailure, which only hides loading, instead of applying a reply for an outdated number.
     */
    private Call<CommomResponse>   payToCall;
    private String commentText = "";
    /**
     * When false, submitWithCode shows a confirmation dialog before submitting. requestPayInfo
     * sets it to true once a destination is found to be registered.
     */
    private boolean registeredUser = true;
    /**
     * The "position" argument. buildIntent sends it under several extras.
     */
    private int     position;
    private ImageView adGifImage;
    protected View nameDivider;
    protected View vehicleDivider;
    protected View categoryDivider;
    protected View merchantDivider;
    protected View businessDivider;
    protected View amountDivider;
    protected View voiceDivider;
    protected View remarksDivider;
    protected View hideNumberDivider;
    private AmountTextWatcher amountValidator;
    private Handler handler;

    /**
     * Scan type passed to QrPaymentValidator.processScanText when a scanned code comes back.
     */
    private int multiPayType = 3;
    /**
     * Number from the last successful validation, cleared on a validation error. resetAmountFields
     * uses it to decide whether focus goes to the amount field or to the number field.
     */
    private String selectedNumber = "";
    boolean autoShow = true;
    /**
     * Posted 500 ms after a number error. It shows the bottom view only if, at that moment, the
     * amount field has not taken focus and the keyboard is hidden.
     */
    Runnable resetBottomView = () -> showBottomViewIfIdle();
    private String pendingValue = "0";

    /**
     * Set to true once the amount field is focused after a pay-info reply. While it is true,
     * keyboard layout changes no longer toggle the bottom view, and populateAgentDetails does
     * nothing.
     */
    private boolean amountFocused = false;

    /**
     * Last keyboard state worked out by the global layout listener. showBottomViewIfIdle reads it.
     */
    private boolean keyboardVisible = false;

    private boolean visibleHintSeen;

    /**
     * Time of the last accepted submit tap, on the elapsedRealtime clock, used for the one-second
     * debounce.
     */
    private long lastClickTime = 0L;

    /**
     * The decor view and its listener are kept so that onDestroyView can remove the listener from
     * the same view tree observer.
     */
    private View keyboardDecorView;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (FeeActionListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Handler is bound to the thread that calls onCreate, the main thread, and is used to
        // post resetBottomView.
        handler = new Handler();
        countryCode = AppPreferences.getInstance().getCountryCode(getContext());
        presenter = new NumberSpeaker(this, this, "", getActivity());
        // Runs before the view exists. It returns at once when favourites already exist for this
        // screen's tag title.
        requestSessionInfo();
    }

    // Detects the soft keyboard by comparing the visible frame height between layouts.
    private void setupKeyboardListener() {
        // Without a running activity or window, no listener is added, and keyboardVisible stays
        // false for the life of the view.
        if (getActivity() == null || !AppUtils2.isAppRunning(getActivity()) || getActivity().getWindow() == null) return;

        final View decorView = getActivity().getWindow().getDecorView();
        keyboardDecorView = decorView;
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // The Rect is reused on every layout pass. previousHeight starts at 0, so the first
            // pass only records a height.
            private final Rect visibleFrame = new Rect();
            private int previousHeight;

            @Override
            public void onGlobalLayout() {
                decorView.getWindowVisibleDisplayFrame(visibleFrame);
                int currentHeight = visibleFrame.height();

                // A drop of more than 150 px means the keyboard opened. For example, 1800 then
                // 1100 gives 1800 > 1250, so the bottom view hides. Going back from 1100 to 1800
                // gives 1250 < 1800, so it shows again. Smaller changes, and any change while the
                // amount field is focused, are ignored.
                if (!amountFocused && previousHeight != 0) {
                    if (previousHeight > currentHeight + 150) {
                        keyboardVisible = true;
                        toggleBottomView(false);
                    } else if (previousHeight + 150 < currentHeight) {
                        keyboardVisible = false;
                        toggleBottomView(true);
                    }
                }
                // The height is stored on every pass, including passes skipped above, so the next
                // comparison is always against the latest layout.
                previousHeight = currentHeight;
            }
        });
    }

    /**
     * Copies the argument bundle into fields and sets the starting row visibility. onCreateView
     * calls it after bindViews, and updateArguments calls it again. It writes to bound views and
     * to amountValidator, so both must already exist.
     */
    private void readArguments() {
        if (getArguments() != null) {

            // transCode and position both come from the "position" key, with 0 as the default.
            transCode = getArguments().getInt("position", 0);
            position = getArguments().getInt("position", 0);
            // A stored -1 is turned into 0 so that submitPayment's hide-number switch between 0
            // and 1 still applies.
            if (transCode == -1) {
                transCode = 0;
            }
            previousAmount = getArguments().getString("mPreviousAMount", "");
            commentText = getArguments().getString("comment", "");
            // Setting the amount text here can fire the amount watchers, and through them the
            // commission request.
            amountInput.setText(previousAmount);

            // These rows start hidden. They are shown later by the amount-valid callback and by
            // the commission reply.
            submitCardView.setVisibility(View.GONE);
            clearAmountImage.setVisibility(View.GONE);
            voiceAmountLayout.setVisibility(View.GONE);
            commentLayout.setVisibility(View.GONE);

            afterPromotion = getArguments().getString("after_promotion");
            beforePromotion = getArguments().getString("before_promotion");

            // A scanned merchant arrives with merchantName present. Its mobile is then shown
            // through setContactName, which may also look up a contact name.
            if (getArguments().containsKey("merchantName")) {
                merchantMobile = getArguments().getString("merchantMobile");
                merchantName = getArguments().getString("merchantName");
                if (numberLayout != null)
                    setContactName(merchantMobile, numberLayout);
            }

            // Agent-specific UI adjustments
            if(transferType!= null && transferType.equals("TRANSFERTO"))
            {
                commissionLayout.setVisibility(View.GONE);
                commissionTotalLayout2.setVisibility(View.GONE);
            }
            if (transferType != null &&transferType.equals("CASHIN") ){
                submitButton.setText(getString(R.string.generate_qr_code_cash_in));
                // CASHIN turns off the balance check in the amount validator. validateAmount also
                // skips its wallet check for CASHIN.
                amountValidator.setCheckBalance(false);
            }
            // The hide-number row is kept only for codes 0 and 41.
            if(transCode!=0 && transCode!=41){ checkboxLayout.setVisibility(View.GONE);  }

            if (AppPreferences.getInstance().getCountryCode(getActivity()).equals("+95")) {
                flagId = AppPreferences.getInstance().get("FLAG_ID", -1);
            }
            if (transCode == 41) {
                commissionLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's XML layout parameters are not applied.
        rootView = inflater.inflate(R.layout.agent_cashinout_parent_layout, null);

        ButterKnife.bind(this, rootView);
        // transferType is read before bindViews because setupNumberValidation and later setup call
        // equals on it. A bundle without "Type" leaves it null, and those calls would throw
        // NullPointerException.
        transferType = getArguments().getString("Type");

        // The application object carries the enabled flag that setContactName and the number
        // callbacks use to turn contact-name lookup on or off.
        appContext = ((CrashActivity) getContext().getApplicationContext());
        cashInOutActivity =(AgentCashInOutActivity) getActivity();

        // Dividers are bound first because readArguments' setText calls can reach syncDividers
        // through the amount callbacks.
        bindDividers(rootView);

        bindViews(rootView);
        // readArguments must follow bindViews: it writes to bound views and calls amountValidator,
        // which setupAmountWatcher creates inside bindViews.
        readArguments();
        setupClearListener();

        commentEdit.setText(commentText);
        setHasOptionsMenu(false);
        Log.d("ssssss", "" + String.valueOf(AppPreferences.getInstance().get("voice", flagId)));
        return rootView;
    }

    private void bindViews(View rootView) {
        // Number validation is wired first; it needs transferType to decide whether the mobile
        // field can be edited.
        setupNumberValidation(rootView);
        snackbarAnchor = rootView.findViewById(R.id.activity_send_money);
        adGifImage = (ImageView) rootView.findViewById(R.id.ad_gif);
        merchantInputLayout = (TextInputLayout) rootView.findViewById(R.id.til_merchant);
        businessLayout  = (LinearLayout) rootView.findViewById(R.id.rlBusinessName);
        merchantLayout  = (LinearLayout) rootView.findViewById(R.id.rlMerchant);
        merchantEdit = (EditText) rootView.findViewById(R.id.tv_merchantName);
        businessEdit = (EditText) rootView.findViewById(R.id.tv_businessName);
        amountInput = (CustomEdittext) rootView.findViewById(R.id.new_send_money_amount);
        amountInputLayout = (TextInputLayout) rootView.findViewById(R.id.til_amount);
        commentEdit = (EditText) rootView.findViewById(R.id.new_send_money_comment);
        userPhoto = (ImageView) rootView.findViewById(R.id.new_send_money_country_userphoto);
        userNameEdit = (EditText) rootView.findViewById(R.id.new_send_money_username);
        hideShowLayout = rootView.findViewById(R.id.new_send_money_layout_common_hide_show);
        nameLayout = (LinearLayout) rootView.findViewById(R.id.new_send_money_show_name_layout);
        checkboxLayout = (LinearLayout) rootView.findViewById(R.id.new_send_money_checkbox_layout);
        submitButton = (CustomButton) rootView.findViewById(R.id.new_send_money_submit_button);
        lastCardView = (CardView) rootView.findViewById(R.id.last_cardview);
        submitCardView = (CardView) rootView.findViewById(R.id.card_submit_btn_layout);
        hideNumberCheckBox = (CheckBox) rootView.findViewById(R.id.new_send_money_checkbox);
        transactionTypeEdit = (EditText) rootView.findViewById(R.id.new_send_money_transaction_type);
        amountLayout = (LinearLayout) rootView.findViewById(R.id.new_send_money_show_amount_layout);
        commentLayout = (LinearLayout) rootView.findViewById(R.id.new_send_money_show_comment_layout);
        remarksInputLayout = (TextInputLayout) rootView.findViewById(R.id.til_remarks);
        hideNumberCheckBox.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        addCarLayout = (LinearLayout) rootView.findViewById(R.id.new_send_money_show_addcar_layout);
        addCarLayout.setOnClickListener(this);
        addVehicleText = (CustomTextView) rootView.findViewById(R.id.new_send_money_add_vehicle);
        addCarImage = (ImageView) rootView.findViewById(R.id.new_send_money_addcar_image);
        clearAmountImage = (AppCompatImageView) rootView.findViewById(R.id.sendmoney_image_crossamount);
        voiceAmountLayout = (LinearLayout) rootView.findViewById(R.id.new_send_money_show_amount_layout_voice);
        voiceAmountText = (CustomTextView) rootView.findViewById(R.id.new_send_money_amount_voice);
        micIcon = (AppCompatImageView) rootView.findViewById(R.id.sendmoney_image_miceIcons);
        commissionAmountInput = (CustomEdittext) rootView.findViewById(R.id.agent_cashinout_commision_amount);
        commissionTotalInput = (CustomEdittext) rootView.findViewById(R.id.agent_cashinout_commision_total);
        commissionTotalLayout = (TextInputLayout) rootView.findViewById(R.id.agent_cashinout_commision_til_total);
        commissionLayout = (LinearLayout) rootView.findViewById(R.id.agent_cashinout_commision_layout);
        commissionTotalLayout2 = (LinearLayout) rootView.findViewById(R.id.agent_cashinout_commision_total_layout);
        detailsLayout = (LinearLayout) rootView.findViewById(R.id.lin_details);

        mobileNumber = PhoneNumberFormatter.getInstance().toLocalNumber(AppPreferences.getInstance().get("MOBILENO", ""));
        // Builds the label from the own number split after three characters. For example,
        // "0912345678" gives "(091)2345678".
        hideNumberCheckBox.setText(getResources().getString(R.string.hideyournumber) + " - (" + mobileNumber.substring(0, 3) + ")" + mobileNumber.substring(3, mobileNumber.length()));

        setupHideNumberListener();
        setupCommentListener();
        // The amount, remarks and submit rows stay hidden until a number validates.
        amountLayout.setVisibility(View.GONE);
        commentLayout.setVisibility(View.GONE);
        submitCardView.setVisibility(View.GONE);

        // The mic icon shows the stored "voice" preference, which defaults to false;
        // setupMicListener flips both together.
        if (!AppPreferences.getInstance().get("voice", false)) {
            micIcon.setBackgroundResource(R.drawable.ic_mic_desable);
        } else {
            micIcon.setBackgroundResource(R.drawable.ic_mic_icon);
        }
        setupMicListener();
        setupRemarkWatcher();

        loadAdvertisement();
        // This runs 500 ms later on a new Handler and only toggles the keyboard for TRANSFERTO.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (transferType.equals("TRANSFERTO")) {
                    AppUtils2.toggleKeyboard(getActivity());
                }
            }
        }, 500);

        bottomNearByLayout = (LinearLayout) rootView.findViewById(R.id.ll_bottom_near_by);
        bottomNearByLayout.setOnClickListener(this);
        viewMoreLayout = (LinearLayout) rootView.findViewById(R.id.ll_viewMore);
        viewMoreLayout.setOnClickListener(this);
        top_layout_img = (RelativeLayout) rootView.findViewById(R.id.top_layout_img);
        top_layout_img.setOnClickListener(this);

        imgAgentCall.setOnClickListener(this);
    }

    /**
     * Picks an advertisement using the shared HomeRootActivity.clickCount as an index, wrapped to
     * 0 when out of range. With three ads and a count of 3, the first ad is used. With no ads the
     * image path stays empty. The image is loaded into the view only for TRANSFERTO.
     */
    private void loadAdvertisement() {
        String imagePath = "";
        ArrayList<AdvertisementModel> advertisementList = DbHelper.getInstance().getAdvertisementsByPosition("dashboard");
        int clickCount = advertisementList.size();
        if (HomeRootActivity.clickCount >= clickCount) {
            HomeRootActivity.clickCount = 0;
        }
        if (clickCount >= 1) {
            imagePath = advertisementList.get(HomeRootActivity.clickCount).getImagePath();
        }
        if (transferType != null && transferType.equals("TRANSFERTO")) {
            Glide.with(this).asBitmap().load(imagePath).thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ads_designer_water).error(R.drawable.ads_designer_water).into(adGifImage);
        }
    }

    private void updateAdVisibility() {
        if (transferType != null && transferType.equals("TRANSFERTO")) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int metricsH = metrics.heightPixels;
            // The ad stays visible only on displays more than 850 px tall.
            adGifImage.setVisibility((metricsH > 850 ? View.VISIBLE : View.GONE));
        }
    }

    private void setupNumberValidation(View rootView) {
        // All number picking, validation and country selection goes through this
        // NumberValidationLayout and its two listeners.
        numberLayout = (NumberValidationLayout) rootView.findViewById(R.id.nvlValidation);
        if (transferType.equals("TRANSFERTO")) {
            numberLayout.setMobileEditable(false);
        }
        numberLayout.setValidatorListener(new NumberListener() {
            @Override
            public void onNumberSuccess(String code, String number, String name, Operator operatorType) {
                Log.e("numberformat", code + "  -  " + number + "  -  " + name);
                countryCode = code;
                selectedNumber = number;

                resetNumber(false);
                updateMerchantInfo(true);

                ConstactModel selectedContact = ContactsRepository.getInstance(getActivity()).getContactByNumber(number);

                // An empty photo path falls back to the default pay-to icon.
                if (!selectedContact.getPhotoUrl().equals("")) {
                    loadUserPhoto(selectedContact.getPhotoUrl());
                } else {
                    userPhoto.setBackgroundResource(R.drawable.flat_icon_payto_user);
                }

                commentEdit.setText(pendingComment);
                if (numberLayout.isNumberSet()) {
                    userNameEdit.setText(AppUtils2.decodeText(name));
                    nameLayout.setVisibility(View.VISIBLE);
                }

                hideShowLayout.setVisibility(View.VISIBLE);
                amountLayout.setVisibility(View.VISIBLE);

                countryCode = code;
                requestPayInfo();
                syncDividers();

                // The commission rows are hidden while no amount has been entered, so totals from
                // an earlier amount do not stay on screen.
                if (amountInput.getText().toString().equals("")) {
                    commissionLayout.setVisibility(View.GONE);
                    commissionTotalLayout2.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNumberError() {
                selectedNumber = "";
                appContext.enabled = false;
                clearForm();
                syncDividers();

                amountFocused = false;

                if (handler != null) {
                    // Removing earlier posts first leaves only one pending resetBottomView, even
                    // after repeated errors.
                    handler.removeCallbacks(resetBottomView);
                    handler.postDelayed(resetBottomView, 500);
                }
            }

            @Override
            public void hideAdd() {
                syncDividers();
            }

            @Override
            public void operatorColor(String buttoncolor, String txtcolor, String senderNo) {
            }

            @Override
            public boolean promoValidation(String s, String paycode) {
                return false;
            }
        });

        numberLayout.setViewClickListener(new PickerClickListener() {
            @Override
            public void onContactClick() {
                // With favourites stored for this screen's tag, the host shows its own picker;
                // otherwise NewContactPicker opens.
                if (hasFavourite()) {
                    listener.contactButtonClick(0);
                } else {
                    Intent contactIntent = new Intent(getActivity(), NewContactPicker.class);
                    startActivityForResult(contactIntent, contactRequestCode);
                }
            }

            @Override
            public void onCountryClick() {
                Intent intent = new Intent(getActivity(), SelectCountryCode.class);
                startActivityForResult(intent, countryRequestCode);
            }

            @Override
            public void onScanClick() {
                // The scanner opens in multi-payment mode with request code 121. onActivityResult
                // handles its answer in the branch for result code 111.
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), CommonActivity.class)
                            .putExtra(AppConstants.Position, 10019)
                            .putExtra(AppConstants.MultiPayment, true);
                    startActivityForResult(intent, 121);
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }
        });
    }

    private void showBottomViewIfIdle() {
        // The bottom view is shown only when the fragment is attached, the amount field does not
        // own focus and the keyboard is closed.
        if (getActivity() != null && !amountFocused && !keyboardVisible) {
            toggleBottomView(true);
        }
    }

    private void clearForm() {
        // An empty type hits the default case of setTransactionType, so transCode keeps its value
        // while the rows and fields go back to their state before validation.
        setTransactionType("");
        nameLayout.setVisibility(View.GONE);
        hideShowLayout.setVisibility(View.GONE);
        addCarLayout.setVisibility(View.GONE);
        amountInput.setText("");
        amountPrefill = "";
        commentEdit.setText("");
        transactionTypeEdit.setText(getString(R.string.pay_to));
        manualNumber = false;
        resetPhotoAndName();
        updateMerchantInfo(true);
        hideShowLayout.setVisibility(View.GONE);
        checkboxLayout.setVisibility(View.GONE);
        // An empty string hides the voice row through englishToBurmeseString.
        englishToBurmeseString("");
        commissionValue = "";
        commissionAmountInput.setText("");
        commissionTotalInput.setText("");
        hideNumberCheckBox.setChecked(false);
        numberLayout.getMobileNumber().equals("09");
    }

    private void resetPhotoAndName() {
        // Puts back the placeholder photo and the "Unknown" name, and clears the manual-number and
        // merchant flags.
        userPhoto.setBackgroundResource(R.drawable.user_pay);
        userNameEdit.setText("Unknown");
        manualNumber = false;
        merchantSelected = false;
    }

    private void setupRemarkWatcher() {
        commentEdit.addTextChangedListener(new InputLayoutWatcher(commentEdit, remarksInputLayout,
                getActivity().getString(R.string.remark),
                getActivity().getString(R.string.remarks_enter), 0));
    }

    private void setupAmountWatcher() {
        // Two watchers work on the amount field: this one only colours the text, and the
        // AmountTextWatcher created below drives validation, speech and the commission request.
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text starting with "0." is wiped. The watcher is removed around setText so that
                // the change does not call this method again.
                if (s.toString().startsWith("0.")) {
                    amountInput.removeTextChangedListener(this);
                    amountInput.setText("");
                    amountInput.addTextChangedListener(this);
                } else {
                    amountInput.removeTextChangedListener(this);
                    final int length = s.toString().length();
                    // Colour follows the character count, commas included if present: up to 6
                    // characters is black, exactly 7 is green, and 8 or more is red.
                    if (length <= 6) {
                        amountInput.setTextColor(Color.BLACK);
                    }
                    if (length == 7) {
                        amountInput.setTextColor(Color.GREEN);
                    }
                    if (length >= 8) {
                        amountInput.setTextColor(Color.RED);
                    }
                    amountInput.addTextChangedListener(this);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // amountValidator is created here, which is why readArguments, which calls setCheckBalance
        // on it, must run after bindViews.
        amountValidator = new AmountTextWatcher(getActivity());
        amountValidator.attach(amountInput,0);
        amountValidator.setSoundEnabled(true);
        amountValidator.setListener(new AmountTextWatcher.AmountListener() {
            // Called with the formatted amount when it passes the validator. It passes the amount
            // to speech, shows the remarks row, sets the hint by transfer type and syncs dividers.
            @Override
            public void onAmountValid(String formatted) {
                if (formatted.isEmpty()) return;
                if (presenter != null) presenter.prepareSpeech(formatted);

                // lastVoiceAmount is set in playSound. If "10,000" is now valid and playSound last
                // received "10000", the submit card shows; any other value hides it until the
                // commission reply shows it.
                if (lastVoiceAmount.equals(formatted.replace(",", "")))
                    submitCardView.setVisibility(View.VISIBLE);
                else
                    submitCardView.setVisibility(View.GONE);

                // The hide-number row is shown only for CASHOUT.
                if (transferType.equals("CASHOUT")) checkboxLayout.setVisibility(View.VISIBLE);
                else checkboxLayout.setVisibility(View.GONE);

                clearAmountImage.setVisibility(View.VISIBLE);
                commentLayout.setVisibility(View.VISIBLE);
                commentEdit.setText("");
                if (transferType.equals("CASHOUT"))
                    amountInputLayout.setHint(getString(R.string.payable_amount));
                else
                    amountInputLayout.setHint(getString(R.string.cash_in_amounut_));

                if(!formatted.isEmpty()) {
                    // Amounts above 9,999,999 are rejected with a toast. For example, 10,000,000
                    // parses to 10000000, which is greater than 9999999, so the field is emptied.
                    if (Double.parseDouble(formatted.replace(",", "")) > 9999999) {
                        AppUtils2.showCenterToast(getContext(), getString(R.string.maximumvalue_reached));
                        amountInput.setText("");
                    }
                }

                syncDividers();
            }

            @Override
            public void onAmountError(boolean maxLimitReached) {
                // Handle personal account limit
                if ((transferType.equals("CASHOUT") ||
                        transferType.equals("TRANSFERTO")) && maxLimitReached) {

                    String msg = getResources().getString(
                            R.string.warning_limit_reached_to_personal_new);

                    if (accountType.isEmpty()) {
                        msg = getResources().getString(
                                R.string.warning_limit_reached_unregister_user);
                    }

                    Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                }

                // Reset UI for invalid amounts
                if (transferType.equals("CASHOUT")) {
                    amountInputLayout.setHint(getString(R.string.enter_payable_amount));
                } else {
                    amountInputLayout.setHint(getString(R.string.label_enter_cash_in_amount));
                }

                // Clears the speech text and collapses the commission, remarks, hide-number and
                // submit rows. It also tells the host plusButtonClick(3) and empties the voice
                // text.
                if (presenter != null) presenter.prepareSpeech("");

                checkboxLayout.setVisibility(View.GONE);
                commissionLayout.setVisibility(View.GONE);
                commissionTotalLayout2.setVisibility(View.GONE);
                commentLayout.setVisibility(View.GONE);
                commentEdit.setText("");
                commissionTotalInput.setText("");
                commentLayout.setVisibility(View.GONE);
                submitCardView.setVisibility(View.GONE);
                listener.plusButtonClick(3);
                clearAmountImage.setVisibility(View.GONE);
                englishToBurmeseString("");
                syncDividers();
            }

            @Override
            public void playSound(String formatted) {
                if (presenter != null) {
                    lastVoiceAmount = formatted;
                    if (!amountInput.getText().toString().isEmpty()) {
                        requestAgentCommission();
                    }
                }
            }
        });
    }

    private void validateAmount(String totalAmountWithOutCommission, String netAmountReceive) {
        // Called from the commission reply with the server's total without commission and the
        // locally computed net amount. The wallet balance is checked first (except for CASHIN),
        // then the per-type minimum. A pass speaks the net amount rounded to a whole number.
        BigDecimal amount = new BigDecimal(totalAmountWithOutCommission);
        BigDecimal minAmount = new BigDecimal(1000.0);
        BigDecimal minAmountCashIn = new BigDecimal(500.0);

        // Rounded to two places, half up, before comparing. For example, 499.995 becomes 500.00,
        // which meets the 500 minimum.
        amount = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
        String walletBalance = AppPreferences.getInstance().get("walletbalance", "0");
        // The balance comes from the "walletbalance" preference, defaulting to "0". With a balance
        // of 5000 and an amount of 6000 on CASHOUT, the insufficient-balance dialog shows and the
        // amount fields reset.
        if (new BigDecimal(walletBalance).compareTo(amount) < 0 && !transferType.equals("CASHIN")) {
            showInfoDialog(getString(R.string.InsufficiantBalance));
            resetAmountFields();
            amountValid = false;
            submitCardView.setVisibility(View.GONE);
        } else if (transferType.equals("CASHIN")
                || transferType.equals("TRANSFERTO")) {
            // CASHIN and TRANSFERTO need at least 500. For example, 499 shows the type-specific
            // message with "500" and clears the amount fields.
            if (amount.compareTo(minAmountCashIn) < 0) {
                String error = transferType.equals("CASHIN")
                        ? getActivity().getResources().getString(R.string.cashin_amount_should_be_greater)
                        + AppUtils2.toEnglishDigits(String.valueOf(500))
                        + " "
                        + getResources().getString(R.string.mmk_popup)
                        : getActivity().getResources().getString(R.string.transferto_amount_should_be_greater)
                        + AppUtils2.toEnglishDigits(String.valueOf(500))
                        + " "
                        + getResources().getString(R.string.mmk_popup);
                agentNoError = false;
                showInfoDialog(error);
                resetAmountFields();
                amountValid = false;
                submitCardView.setVisibility(View.GONE);
            } else {
                // The net amount is spoken as a rounded whole number. For example, 9800.6 is
                // spoken as "9801".
                presenter.speakAmountOptionally(String.valueOf(Math.round(Double.parseDouble(netAmountReceive))), true);
            }

        } else if (transferType.equals("CASHOUT")) {
            // CASHOUT needs at least 1000. An amount of 999 is rejected the same way.
            if (amount.compareTo(minAmount) < 0) {
                String error = getActivity().getResources().getString(R.string.cashout_amount_should_be_greater)
                        + AppUtils2.toEnglishDigits(String.valueOf(1000))
                        + " "
                        + getResources().getString(R.string.mmk_popup);
                showInfoDialog(error);
                resetAmountFields();
                amountValid = false;
                submitCardView.setVisibility(View.GONE);
            } else {
                presenter.speakAmountOptionally(String.valueOf(Math.round(Double.parseDouble(netAmountReceive))), true);
            }
        } else {
            // Other transfer types skip the minimum checks and only speak.
            presenter.speakAmountOptionally(String.valueOf(Math.round(Double.parseDouble(netAmountReceive))), true);
        }
    }

    private void setupCommentListener() {
        // The submit click listener and the amount watchers are both set up from here.
        submitButton.setOnClickListener(this);
        commentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView arg0, int actionId, KeyEvent arg2) {
                // The keyboard's send action goes through performClick, so the debounce and
                // vehicle checks in onClick still apply.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    submitButton.performClick();
                }
                // Returning false lets the editor's default action handling run as well.
                return false;
            }
        });
        setupAmountWatcher();
    }

    @Override
    public void englishToBurmeseString(String s) {
        voiceAmountLayout.setVisibility(View.VISIBLE);
        if (!commissionRequested)
            voiceAmountText.setText(s);
        Log.e("voice", s);
        if (s.trim().isEmpty()) {
            voiceAmountLayout.setVisibility(View.GONE);
        }
        syncDividers();
    }

    private void loadDefaultCar() {
        // Shows the stored default vehicle number and picks an icon by matching its text, or falls
        // back to the generic car icon when none is stored.
        if (!AppPreferences.getInstance().get("DefaultCars", "").equals("")) {
            String substring = AppPreferences.getInstance().get("DefaultCars", "");
            addVehicleText.setText(substring);

            // The icon tests run in order and stop at the first match, so a value containing the
            // first marker character gets the bike icon even if it also contains "Truck" or "Bus".
            if (substring.contains("\u101f")) {
                rootView.findViewById(R.id.new_send_money_addcar_image).setBackgroundResource(R.drawable.add_vech_bike);
            } else if (substring.contains("Truck")) {
                addCarImage.setBackgroundResource(R.drawable.add_vech_truck);
            } else if (substring.contains("Bus")) {
                addCarImage.setBackgroundResource(R.drawable.add_vech_bus);
            } else {
                addCarImage.setBackgroundResource(R.drawable.add_vech_car);
            }
        } else {
            addVehicleText.setText("");
            addCarImage.setBackgroundResource(R.drawable.car);
        }

    }

    public void hideKeyboard() {
        // Does nothing when no view in the activity has focus.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean someValue) {
        super.setUserVisibleHint(someValue);
        // This only records that the hint was received; nothing here reads the flag.
        visibleHintSeen = true;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The nearby-agent card and the call icon both read the same cached
        // agent record.
        switch (v.getId()) {
            case R.id.img_agent_call: {
                // "nearByData" holds a JSON PlaceRecord. When it is empty, the tap does nothing.
                String cachedAgent = AppPreferences.getInstance().get("nearByData", "");
                if (!TextUtils.isEmpty(cachedAgent)) {
                    callAgent(AppUtils2.toInternationalNumber(new Gson().fromJson(cachedAgent, PlaceRecord.class).getPhoneNumber()));
                }
                break;
            }
            case R.id.ll_bottom_near_by: {
                String cachedAgent = AppPreferences.getInstance().get("nearByData", "");
                if (!TextUtils.isEmpty(cachedAgent)) {
                    PlaceRecord nearByAgent = new Gson().fromJson(cachedAgent, PlaceRecord.class);
                    // The card passes the record with type 2, while "view more" passes null with
                    // type 1.
                    listener.onItemClick(nearByAgent, 2);
                }
                break;
            }
            case R.id.ll_viewMore:
                listener.onItemClick(null, 1);
                break;
            case R.id.new_send_money_show_addcar_layout:
                // The vehicle row needs a network connection. A logged-in user opens the add-car
                // screen (request 101); anyone else opens the login screen (request 10022). A
                // later result code 10023 reopens the car screen.
                if (AppUtils2.isNetworkConnected(getActivity())) {
                    if (AppUtils2.isLoggedIn()) {
                        Intent carIntent = new Intent(getActivity(), NewAddCarActivity.class);
                        carIntent.putExtra("Car", true);
                        startActivityForResult(carIntent, 101);
                        break;
                    }
                    AppPreferences.getInstance().get("false", "");

                    Intent loginIntent = new Intent(getContext(), OKLoginActivity.class);
                    loginIntent.putExtra("mobileNo", AppPreferences.getInstance().get("MOBILENO_CC", ""));
                    loginIntent.putExtra("Code", AppPreferences.getInstance().getCountryCode(getActivity()));
                    loginIntent.putExtra("SECURELOGIN", 18);
                    startActivityForResult(loginIntent, 10022);
                    break;
                }
                showToast(getResources().getString(R.string.no_internet));
                break;
            case R.id.new_send_money_submit_button:
                // Ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // When the vehicle row is visible, a real vehicle number is required; the
                // placeholder label or an empty text is refused.
                if (addCarLayout.getVisibility() == View.VISIBLE && (addVehicleText.getText().toString().equalsIgnoreCase(getString(R.string.label_vehiclet)) || addVehicleText.getText().toString().trim().isEmpty())) {
                    showInfoDialog(getResources().getString(R.string.error_vehicle));
                    return;
                }
                // The clear-amount icon is disabled for the length of the submit;
                // isDifferentFromLast and submitPayment enable it again.
                clearAmountImage.setClickable(false);
                clearAmountImage.setEnabled(false);
                submitWithCode(0);
                break;
            default:
                break;
        }
    }

    private void callAgent(final String destNumber) {
        // An empty or null number shows a generic error instead of asking for the permission.
        if (destNumber != null && !destNumber.equalsIgnoreCase("")) {
            PermissionManager.getInstance().requestPermissions(new PermissionManager.PermissionListener() {
                @Override
                public void onResult(PermissionManager.PermissionResult result) {
                    // The number is dialled only once CALL_PHONE is granted. A denial shows the
                    // permission rationale.
                    if (result.isGranted(Manifest.permission.CALL_PHONE)) {
                        dialNumber(destNumber);
                    }
                }

                @Override
                public void onDenied(PermissionManager.PermissionDenial denial, String... permission) {
                    PermissionManager.getInstance().showRationale(getString(R.string.permission_title), getString(R.string.permission_msg_call), null, denial);
                }
            }, Manifest.permission.CALL_PHONE);
        } else {
            AppUtils2.showCenterToast(getContext(), getString(R.string.something_wrong));
        }

    }

    private void dialNumber(String destNumber) {
        // ACTION_CALL places the call directly, which is why the CALL_PHONE permission is checked
        // first.
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + AppUtils2.normalizeMobileNumber(destNumber)));
        startActivity(callIntent);
    }

    public void showConfirmDialog(final int action) {
        // Confirmation shown before paying an unregistered destination; OK goes on to
        // submitPayment with the same action code.
        final Dialog confirmDialog = new Dialog(getActivity());
        confirmDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setContentView(R.layout.custom_dailog);

        final CustomTextView dialogText = (CustomTextView) confirmDialog.findViewById(R.id.dialog_editext);
        final CustomTextView headerText = (CustomTextView) confirmDialog.findViewById(R.id.tv_title);
        headerText.setVisibility(View.GONE);
        // The view ids are crossed: tv_ok is labelled Cancel and tv_cancel is labelled OK.
        final CustomButton btnCancel = (CustomButton) confirmDialog.findViewById(R.id.tv_ok);
        btnCancel.setText(getString(R.string.cancel));
        final CustomButton btnOk = (CustomButton) confirmDialog.findViewById(R.id.tv_cancel);
        btnOk.setText(getString(R.string.ok));
        btnOk.setVisibility(View.VISIBLE);

        dialogText.setText(getString(R.string.warning_limit_transferto_unregister_user));

        String lang = AppPreferences.getInstance().get("lang", "");
        if (lang.equalsIgnoreCase("my")) {
            dialogText.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        } else {
            dialogText.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);
        }

        confirmDialog.setCancelable(true);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });
        // Only the OK button submits. Cancel just closes the dialog.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPayment(action);
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    private void submitWithTip(int action, Intent intent) {
        // The bill amount comes from the field with commas removed.
        BigDecimal amount = new BigDecimal(amountInput.getText().toString().replaceAll(",", ""));

        showTipDialog(amount, false, action, intent);
    }

    private void showTipDialog(BigDecimal amount, boolean isOptional, int action, Intent intent) {
        // Tip dialog for codes 16 and 17. Confirming adds the tip to the amount and rewrites the
        // remark before handing the intent to the host. Cancel, when the tip is not optional,
        // hands over the amount unchanged.
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.tipdialog_hotel, null);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        alertDialog.setView(mView);
        CustomTextView billInput = (CustomTextView) mView.findViewById(R.id.bill_input_amount);
        amount.multiply(new BigDecimal("5"));
        billInput.setText(amount + " " + getResources().getString(R.string.mmk));
        tipNote = "";
        CustomEdittext tipInput = (CustomEdittext) mView.findViewById(R.id.enter_tips_amount);
        CustomButton settings = (CustomButton) mView.findViewById(R.id.btn_settings);
        CustomButton cancel = (CustomButton) mView.findViewById(R.id.btn_cancel);

        final AlertDialog dialog = alertDialog.create();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner_transparent);

        tipInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView arg0, int actionId, KeyEvent arg2) {
                // The keyboard's done action triggers the confirm button.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    settings.performClick();
                }
                return false;
            }
        });

        // An empty tip shows a warning and submits nothing. A tip that is not smaller than the
        // bill shows a snackbar instead.
        settings.setOnClickListener((v) -> {
            dialog.dismiss();

            if (!AppUtils2.isBlank(tipInput.getText().toString().replaceAll(",", ""))) {

                BigDecimal tip = new BigDecimal(tipInput.getText().toString().replaceAll(",", ""));
                BigDecimal amtValue = new BigDecimal(amountInput.getText().toString().replaceAll(",", ""));

                // The tip must be strictly below the bill. For example, a bill of 10000 with a tip
                // of 1000 becomes 11000. A tip of 10000 is refused.
                if (tip.compareTo(amtValue) == -1) {
                    BigDecimal totalAmt = amtValue.add(tip);
                    // The existing remark, if any, is wrapped in parentheses and placed before the
                    // bill-and-tip breakdown.
                    tipNote = commentEdit.getText().toString().trim();
                    commentEdit.setText("");
                    if (!tipNote.equals("")) tipNote = "(" + tipNote + ")";
                    amountInput.setText(totalAmt.toString().replaceAll(",", ""));
                    commentEdit.setText(tipNote + getString(R.string.bill_amount_new) + " " + amount.setScale(2, BigDecimal.ROUND_HALF_UP).toString() + " " + getString(R.string.kyats) + "+" + getString(R.string.tip_amount_new) + " " + tip + " " + getString(R.string.kyats) + " " + commentEdit.getText().toString());
                    intent.putExtra("amount", amountInput.getText().toString().replaceAll(",", ""));
                    intent.putExtra("comments", AppUtils2.decodeText(commentEdit.getText().toString()));
                    listener.validateFeeCalculationData(action, intent);
                } else {
                    showSnackbar(getResources().getString(R.string.please_ener_amount_less_then_total));
                }
            } else {
                showWarningSnackbar(getResources().getString(R.string.please_enter_amount));
            }

        });
        cancel.setOnClickListener((v) -> {
            // isOptional is always false when reached from submitWithTip, so cancelling still
            // submits the untouched amount.
            dialog.dismiss();
            if (!isOptional) {
                intent.putExtra("amount", amountInput.getText().toString().replaceAll(",", ""));
                intent.putExtra("comments", AppUtils2.decodeText(commentEdit.getText().toString()));
                listener.validateFeeCalculationData(action, intent);
            }
        });
        dialog.show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cleared first because every returning screen starts without a prefill; the scan branch
        // can set it again through applyScannedData.
        amountPrefill = "";

        // The branch is chosen by result code. 111 means a scan, but only with request 121. 100002
        // carries a picked contact, 100 a country and 101 a vehicle. The 10023 and favourites
        // checks below run regardless of that branch.
        if (resultCode != 111) {
            if (resultCode != 100002) {
                switch (resultCode) {
                    case 100:
                        if (data != null) {
                            merchantSelected = false;
                            // flagId changes only when the picker returns a POSITION.
                            if (data.getIntExtra("POSITION", -1) != -1) {
                                flagId = data.getIntExtra("POSITION", -1);
                            }
                            countryCode = data.getStringExtra("COUNTRY_CODE");
                            // resetNumber(true) sets the country to +95 first; the chosen code and
                            // flag are applied right after it. transCode is set to -1.
                            resetNumber(true);
                            transCode = -1;
                            if (numberLayout != null) {
                                numberLayout.setCountryCode(countryCode);
                                numberLayout.setCountryImage(flagId);
                                numberLayout.focusMobileInput();
                            }
                        }
                        break;
                    case 101:
                        if (!AppPreferences.getInstance().get("DefaultCars", "").equals("")) {
                            String substring = AppPreferences.getInstance().get("DefaultCars", "");
                            addVehicleText.setText(substring);
                            if (substring.contains("\u101f")) {
                                addCarImage.setBackgroundResource(R.drawable.add_vech_bike);
                            } else if (substring.contains("Truck")) {
                                addCarImage.setBackgroundResource(R.drawable.add_vech_truck);
                            } else if (substring.contains("Bus")) {
                                addCarImage.setBackgroundResource(R.drawable.add_vech_bus);
                            } else {
                                addCarImage.setBackgroundResource(R.drawable.add_vech_car);
                            }
                        } else {
                            addVehicleText.setText("");
                            addCarImage.setBackgroundResource(R.drawable.car);
                        }
                        break;
                    default:
                        break;
                }
            } else if (data != null) {
                // A picked contact clears the vehicle row and the merchant selection before the
                // number is applied.
                addCarLayout.setVisibility(View.GONE);
                addVehicleText.setText("");
                merchantSelected = false;
                String name = data.getStringExtra("name");
                // Spaces and parentheses are stripped. For example, "(09) 123 456" becomes
                // "09123456".
                String newNumber = data.getStringExtra("no").replace(" ", "");
                if (newNumber.contains(")") || newNumber.contains("(") || newNumber.contains(" ")) {
                    newNumber = newNumber.replace(")", "").replace("(", "").replace(" ", "");
                }
                // Numbers starting with "+951" are not applied; only other numbers are preset,
                // with the amount and hide-number state cleared.
                if (!newNumber.startsWith("+951")) {
                    manualNumber = true;
                    amountInput.setText("");
                    checkboxLayout.setVisibility(View.GONE);
                    hideNumberCheckBox.setChecked(false);
                    if (numberLayout != null) {
                        // Turning contact lookup back on lets setContactName resolve names for
                        // numbers set later.
                        appContext.enabled = true;
                        numberLayout.presetNumber(name, newNumber);
                    }
                }
            }
        } else if (requestCode == 121) {
            // Any failure here, including missing data, is only logged, so a broken scan result
            // leaves the form unchanged.
            try {
                Log.e("Multipayment", "requestCode=" + requestCode + "resultCode=" + resultCode + "resultCode=" + resultCode + " Data" + data.getStringExtra(AppConstants.ScanCode));
                if (data.hasExtra(AppConstants.ScanCode)) {
                    String value = data.getStringExtra(AppConstants.ScanCode);
                    // The validator reports back through errorInValidation or successValidation on
                    // this fragment.
                    new QrPaymentValidator(getActivity(), this).processScanText(multiPayType, value);
                } else if (data.hasExtra(AppConstants.MultiPaymentFromGalleryScan)) {
                    TransactionDetails transactionDetails = (TransactionDetails) data.getSerializableExtra(AppConstants.MultiPaymentFromGalleryScan);
                    String amount = transactionDetails.getTitle().replaceAll(",", "");
                    // An empty or zero amount becomes "0", which applyScannedData treats as having
                    // no prefill.
                    if (amount.equals("") || amount.equals("0")) {
                        amount = "0";
                    } else {
                        amount = amount.replaceAll(",", "");
                    }

                    applyScannedData(transactionDetails.getProvider(), transactionDetails.getReference(), "", "", "", amount);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Result 10023 opens the add-car screen directly.
        if (resultCode == 10023) {
            Intent intent = new Intent(getActivity(), NewAddCarActivity.class);
            intent.putExtra("Car", true);
            startActivityForResult(intent, 101);
        }
        try {
            // The favourites list (request 10005) returns a name and number; the amount is cleared
            // and the number is preset.
            if (requestCode == 10005 && data != null && data.hasExtra("name")) {
                String name = data.getStringExtra("name");
                String number = data.getStringExtra("number");
                amountInput.setText("");
                checkboxLayout.setVisibility(View.GONE);
                hideNumberCheckBox.setChecked(false);
                if (numberLayout != null)
                    numberLayout.presetNumber(name, number);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void loadUserPhoto(String photoPath) {
        // The photo is read through the content resolver and the stream is closed by
        // try-with-resources. Any failure is logged and leaves the current photo in place.
        try {
            Uri uri = Uri.parse(photoPath);

            try (InputStream in = getActivity().getContentResolver().openInputStream(uri)) {
                Drawable bg = Drawable.createFromStream(in, uri.toString());
                userPhoto.setBackground(bg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setNumber(String name, String number) {
        // The amount is cleared before the new number is preset, so every new destination starts
        // without an amount.
        amountInput.setText("");
        if (numberLayout != null) {
            numberLayout.presetNumber(name, number);
        }
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    private Intent buildIntent() {
        // Collects every extra the host needs for fee calculation and confirmation. Amounts are
        // sent without commas, and both the new and the old number formats are included.
        Intent intent = new Intent();

        // The full number is built from the layout's country code and mobile, then converted to
        // the old format for the second extra.
        String DESTINATION_NEW = PhoneNumberFormatter.getInstance().getFullNumber(numberLayout.getCountryCode(), numberLayout.getMobileNumber());
        String DESTINATION_OLD = PhoneNumberFormatter.getInstance().toOldFormat(PhoneNumberFormatter.getInstance().getFullNumber(numberLayout.getCountryCode(), numberLayout.getMobileNumber()));
        intent.putExtra("DESTINATION_NEW", DESTINATION_NEW);
        intent.putExtra("destination_old", DESTINATION_OLD);
        intent.putExtra("position", position);
        intent.putExtra("transtype", position);
        intent.putExtra("amount", amountInput.getText().toString().replaceAll(",", ""));
        intent.putExtra("destination", numberLayout.getMobileNumber());
        intent.putExtra("comments", AppUtils2.decodeText(commentEdit.getText().toString()));
        intent.putExtra("bPosition", position);
        // For CASHOUT the cash amount is the entered amount; otherwise it is the net after
        // commission. With 10000 entered and 200 commission, CASHOUT sends "10000" and CASHIN
        // sends "9800.0".
        if (transferType.equals("CASHOUT")) {
            intent.putExtra("cicoAmount", amountInput.getText().toString().replaceAll(",", ""));
        } else {
            intent.putExtra("cicoAmount", netAmount.replaceAll(",", ""));
        }
        intent.putExtra("agentFee", commissionAmountInput.getText().toString().replaceAll(",", ""));
        intent.putExtra("agentTotalAmount", commissionTotalInput.getText().toString().replaceAll(",", ""));
        intent.putExtra("registered_user", registeredUser);
        // The merchant shop name is preferred when present; otherwise the contact name shown in
        // the form is used.
        if (!AppUtils2.toSafeString(merchantEdit.getText().toString()).isEmpty()) {
            intent.putExtra("Name", AppUtils2.toSafeString(merchantEdit.getText().toString()));
        } else {
            intent.putExtra("Name", userNameEdit.getText().toString());
        }
        intent.putExtra("TYPE", transferType);
        intent.putExtra("number", numberLayout.getMobileNumber());
        intent.putExtra("country_code", numberLayout.getCountryCode());
        intent.putExtra("flag", flagId);
        intent.putExtra("Btranstype", "12");
        intent.putExtra("after_promotion", afterPromotion);
        intent.putExtra("before_promotion", beforePromotion);
        intent.putExtra("comments", AppUtils2.decodeText(commentEdit.getText().toString()));
        // HideNumberVal mirrors the checkbox and is sent again as isRestaurantHideNumber below.
        if (hideNumberCheckBox.isChecked()) {
            intent.putExtra("HideNumberVal", true);
        } else {
            intent.putExtra("HideNumberVal", false);
        }
        intent.putExtra("IsPaymentRequest", false);
        intent.putExtra("RequestId", "");
        intent.putExtra("merchantName", merchantShopName);
        intent.putExtra("businessName", businessName);
        intent.putExtra("merchantCat", merchantCategory);
        intent.putExtra("accountType", accountType);
        intent.putExtra("Usertype", userType);

        // The current hints of the amount and total fields are passed along, so the next screen
        // can reuse the same labels.
        intent.putExtra("amountxt",amountInputLayout.getHint());
        intent.putExtra("payablereceive",commissionTotalLayout.getHint());
        intent.putExtra("isRestaurantHideNumber",hideNumberCheckBox.isChecked());
        if(!addVehicleText.getText().toString().equals("")){
            intent.putExtra("carnumber",addVehicleText.getText().toString());
        }

        return intent;
    }

    public void submitWithCode(int code) {
        // A registered destination submits straight away; otherwise the confirmation dialog runs
        // first.
        if (registeredUser) {
            submitPayment(code);
        } else showConfirmDialog(code);
    }

    private void submitPayment(int action) {
        Intent intent = new Intent();
        // Codes 0 and 1 follow the checkbox: checked gives 1 and unchecked gives 0. Other codes
        // are left as they are.
        if(transCode==0 || transCode == 1) {
            if(hideNumberCheckBox.isChecked()){ transCode=1; }
            else{ transCode=0; }
        }

        // Restaurant (16) and hotel (17) payments ask for a tip first
        if (transCode == 16 || transCode==17) {
            submitWithTip(action, buildIntent());
        } else {
            // The destination is built in full international form for the duplicate check.
            String destination = PhoneNumberFormatter.getInstance().getFullNumber(numberLayout.getCountryCode(), numberLayout.getMobileNumber());
            String amount = amountInput.getText().toString();
            if (amount.isEmpty()) {
                return;
            } else {
                // A payment to the same destination with the same amount as the last debit, while
                // that debit has not expired, is blocked with an alert instead of being sent.
                boolean isDifferentData = isDifferentFromLast(destination, amount.replaceAll(",", ""));

                if (isDifferentData) {

                    intent = buildIntent();

                    // The clear icon is enabled again after 200 ms, while the host validates the
                    // fee data.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clearAmountImage.setClickable(true);
                            clearAmountImage.setEnabled(true);
                        }
                    }, 200);

                    listener.validateFeeCalculationData(action, intent);
                } else {
                    clearAmountImage.setClickable(true);
                    clearAmountImage.setEnabled(true);
                    showAlert("Alert", getResources().getString(R.string.same_amt_and_no_alert_payto));
                }
            }

        }
    }

    /**
     * Show loading View
     */
    public void showLoading() {
        AppUtils2.showProgressDialog(getActivity(), "", false);
    }

    /**
     * Dismiss dialog which was created from above
     */
    public void hideLoading() {
        AppUtils2.dismissProgressDialog();
    }

    private void requestPayInfo() {
        // Clearing lastVoiceAmount keeps the submit card hidden until a new amount is spoken for
        // this destination.
        lastVoiceAmount = "";
        showLoading();
        hideKeyboard();
        String destiNumber = PhoneNumberFormatter.getInstance().toOldFormat(PhoneNumberFormatter.getInstance().getFullNumber(numberLayout.getCountryCode(), numberLayout.getMobileNumber()));

        ApiService service = RetrofitClients.getClient(ApiUrls.transactionTypeUrl).create(ApiService.class);
        // Asks the server for the destination's transaction type, merchant names, account type,
        // registration status and amount limit. The reply runs on the main thread through the
        // Retrofit callback.
        payToCall = service.getCategoryAndMerchantNameByMobile(destiNumber,
                AppPreferences.getInstance().get("MOBILENO", ""),
                "PayTo",
                107);
        payToCall.enqueue(new Callback<CommomResponse>() {

            @Override
            public void onResponse(Call<CommomResponse> call, Response<CommomResponse> response) {
                // Loading is hidden first, so every outcome below runs with the progress dialog
                // already closed.
                hideLoading();

                CommomResponse restResponseDto = response.body();
                if (restResponseDto != null) {
                    // A "200" code carries a JSON string in getData. A missing LocalTransType or
                    // TransStatus throws JSONException, which the catch below only logs.
                    if (restResponseDto.getCode().equals("200")) {
                        try {
                            JSONObject jsonObj = new JSONObject(restResponseDto.getData());
                            transactionTypeEdit.setText(jsonObj.getString("LocalTransType"));
                            if (jsonObj.has("MercantName")) {
                                merchantShopName = jsonObj.getString("MercantName");
                            }
                            if (jsonObj.has("MerchantCatName")) {
                                merchantCategory = jsonObj.getString("MerchantCatName");
                            }
                            if (jsonObj.has("AccountType")) {
                                accountType = jsonObj.getString("AccountType");
                            }
                            if (jsonObj.has("BusinessName")) {
                                // Accounts of type SUBSBR get an empty business name, so the
                                // business row stays hidden.
                                if(AppUtils2.toSafeString(accountType).equals("SUBSBR")){
                                    businessName  ="";
                                }else{
                                    businessName = jsonObj.getString("BusinessName");
                                }
                            }
                            decodeMerchantNames();
                            // userType is worked out after the names are decoded, from the same
                            // accountType field.
                            if (accountType.equalsIgnoreCase("MER"))
                                userType = 1;
                            else
                                userType = 0;

                            if (jsonObj.has("DestinationNumberRegStatus")) {
                                destinationRegistered = jsonObj.getBoolean("DestinationNumberRegStatus");
                            }

                            // An unregistered destination shows a type-specific error and resets
                            // the number field to +95.
                            if (!destinationRegistered) {
                                if (transferType != null && transferType.equals("CASHIN")) {
                                    showInfoDialog(getString(R.string.enregister_number_can_not_qr));
                                } else {
                                    showInfoDialog(getString(R.string.enregister_number_can_not));
                                }

                                numberLayout.focusMobileInput();
                                numberLayout.setCountryCode("+95");
                                numberLayout.setCountryImage(R.drawable.myanmar_flag);
                                // This return leaves onResponse, so the keyboard toggle and
                                // syncDividers further down are skipped.
                                return;
                            } else {
                                registeredUser = true;
                                updateMerchantInfo(false);
                            }
                            if (jsonObj.getString("LocalTransType").equalsIgnoreCase("fuel")) {
                                addCarLayout.setVisibility(View.GONE);
                            }
                            // The limit is cleared before being applied, so a previous
                            // destination's limit never carries over. A new limit is set only when
                            // TransStatus is "1" and TransAmountLimit is not empty.
                            transAmountLimit = "";
                            amountValidator.setMaxAmount("");
                            if (jsonObj.getString("TransStatus").equals("1")) {
                                if (jsonObj.getString("TransAmountLimit").equals("")) {
                                    amountValidator.setMaxAmount("");
                                } else {
                                    transAmountLimit = jsonObj.getString("TransAmountLimit");
                                    amountValidator.setMaxAmount(transAmountLimit);
                                }
                            }
                            // A scanned amount is applied only when the field is empty; otherwise
                            // the amount field is focused 500 ms later.
                            if (!amountPrefill.equals("") && amountInput.getText().toString().trim().isEmpty()) {
                                amountInput.setText(amountPrefill);
                            } else {
                                new Handler().postDelayed(() -> focusAmountField(),500);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        // The keyboard is toggled even when parsing failed inside the try block.
                        AppUtils2.toggleKeyboard(getActivity());
                    } else {
                        transactionTypeEdit.setText(getString(R.string.pay_to));

                        // A trailing "..." in the server message becomes a single period. For
                        // example, "Invalid number..." becomes "Invalid number.". Button mode 1
                        // returns focus to the number field.
                        showMessageDialog(restResponseDto.getMsg().endsWith("...") ?
                                restResponseDto.getMsg().replace("...", ".") :
                                restResponseDto.getMsg(), 1);

                        resetNumber(true);
                    }
                } else {
                    // A missing body, as with an HTTP error status, shows a generic warning.
                    showWarningSnackbar("Server Problem Try Again Later ");

                }
                syncDividers();
            }

            private void focusAmountField() {
                // Focus moves only when the activity is still alive and the amount field is
                // visible.
                if (getActivity() != null && !getActivity().isFinishing()
                        && amountInput.getVisibility() == View.VISIBLE) {
                    amountInput.requestFocus();
                    AppUtils2.toggleKeyboard(getActivity());
                    // From here on, the keyboard listener stops toggling the bottom view and the
                    // agent card is no longer refilled.
                    amountFocused = true;
                    toggleBottomView(false);
                }
            }

            @Override
            public void onFailure(Call<CommomResponse> call, Throwable t) {
                // Also reached when the call is cancelled by resetNumber or onDestroyView; only
                // the loading dialog and dividers are updated.
                hideLoading();
                syncDividers();
            }
        });

    }

    private void decodeMerchantNames() {
        // A comma-separated shop name keeps only its first two pieces, each decoded. For example,
        // "A,B,C" gives decode(A)+","+decode(B), and "A," gives decode(A)+",". Any failure leaves
        // the names as they were.
        try {
            if (merchantShopName.contains(",")) {
                String[] splitMerNames = merchantShopName.split(",", -1);
                merchantShopName = AppUtils2.decodeText(splitMerNames[0]) + "," + AppUtils2.decodeText(splitMerNames[1]);
            } else {
                merchantShopName = AppUtils2.decodeText(merchantShopName);
            }
            businessName = AppUtils2.decodeText(businessName);
        } catch (Exception e) {

        }
    }

    private void setTransactionType(String transType) {
        // Maps a server type name to its transaction code. "CAR" and unknown names leave transCode
        // unchanged.
        switch (transType) {
            case "PAYTO":
                transCode = 0;
                break;
            case "PAYTOID":
                transCode = 1;
                break;
            case "FUEL":
                transCode = 21;
                break;
            case "FERRY":
                transCode = 4;
                break;
            case "HOTEL":
                transCode = 17;
                break;
            case "TOLL":
                transCode = 6;
                break;
            case "PARKING":
                transCode = 5;
                break;
            case "SUPERMARKET":
                transCode = 20;
                break;
            case "SHOP":
                transCode = 19;
                break;
            case "RESTAURANT":
                transCode = 16;
                break;
            case "CAR":
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView, so all bound views exist. The mobile field takes focus, the
        // bottom area is prepared, and the keyboard listener is attached last.
        super.onViewCreated(view, savedInstanceState);

        if (numberLayout != null) {
            numberLayout.getMobile().requestFocus();
        }
        // Non-TRANSFERTO screens fill the nearby-agent card; TRANSFERTO shows the bottom view with
        // its advertisement instead.
        if (transferType != null && !transferType.equals("TRANSFERTO")) {
            populateAgentDetails();
        } else {
            toggleBottomView(true);
        }
        setupKeyboardListener();
    }

    public void populateAgentDetails() {
        // Public so the host can call it again. It returns when the view is not yet bound.
        if (top_layout_img == null) {
            return;
        }

        // The card is filled only while it is hidden, the amount field is not focused and
        // arguments exist, so a filled card is not rebuilt.
        if (!amountFocused && getArguments() != null && top_layout_img.getVisibility() == View.GONE) {

            if (!TextUtils.isEmpty(AppPreferences.getInstance().get("nearByData", ""))) {
                try {
                    Gson lGson = new Gson();
                    PlaceRecord lPlaceRecord = lGson.fromJson(AppPreferences.getInstance().get("nearByData", ""), PlaceRecord.class);

                    // With both times present, they are converted from HH:mm:ss to 12-hour form
                    // after dropping "Z". Opening at 00:00:00 with closing at 00:00:00 or 23:59:59
                    // shows the always-open text. Missing times also show always-open.
                    if (!toSafeString(lPlaceRecord.getOpeningTime()).isEmpty() && !toSafeString(lPlaceRecord.getClosingTime()).isEmpty()) {
                        String openTime = DateFormatter.getInstance().format(lPlaceRecord.getOpeningTime().replace("Z", ""), DateFormatter.DateFormatType.OUTPUT_HH_MM_SS_, DateFormatter.DateFormatType.OUTPUT_HH_MM_A);
                        String closeTime = DateFormatter.getInstance().format(lPlaceRecord.getClosingTime().replace("Z", ""), DateFormatter.DateFormatType.OUTPUT_HH_MM_SS_, DateFormatter.DateFormatType.OUTPUT_HH_MM_A);

                        if (lPlaceRecord.getOpeningTime().equalsIgnoreCase("00:00:00") &&
                                (lPlaceRecord.getClosingTime().equalsIgnoreCase("00:00:00") || lPlaceRecord.getClosingTime().equalsIgnoreCase("23:59:59"))) {
                            txtAgentShopTime.setVisibility(View.VISIBLE);
                            txtAgentShopTime.setText(getResources().getString(R.string.open_always));
                        } else {
                            txtAgentShopTime.setVisibility(View.VISIBLE);
                            // If either converted time comes back empty, the not-available text is
                            // shown instead of a range.
                            txtAgentShopTime.setText(openTime.equalsIgnoreCase("") || closeTime.equalsIgnoreCase("") ?
                                    getString(R.string.not_avaliable) : openTime + " - " + closeTime);
                        }
                        txtAgentPromotion.setVisibility(View.GONE);
                    } else {
                        txtAgentShopTime.setVisibility(View.VISIBLE);
                        txtAgentShopTime.setText(getResources().getString(R.string.open_always));
                    }
                    txt_cash_out_amount.setVisibility(View.VISIBLE);

                    if (lPlaceRecord.getLatitude() > 0.0) {
                        txt_cash_in_amount.setVisibility(View.VISIBLE);
                    } else {
                        txt_cash_in_amount.setVisibility(View.GONE);
                    }
                    if (lPlaceRecord.getLongitude() > 0.0)
                        txt_cash_out_amount.setVisibility(View.VISIBLE);
                    else
                        txt_cash_out_amount.setVisibility(View.GONE);

                    String cashInMaxAmt = getString(R.string.label_cashin_amount_max_) + " : " + AppUtils2.formatMmkAmount(txt_cash_in_amount.getTextSize(), AppUtils2.formatAmountPlain(String.valueOf(lPlaceRecord.getLatitude()), getActivity()), 0);
                    String cashOutMaxAmt = getString(R.string.label_cashout_amount_max) + " : " + AppUtils2.formatMmkAmount(txt_cash_out_amount.getTextSize(), AppUtils2.formatAmountPlain(String.valueOf(lPlaceRecord.getLongitude()), getActivity()), 0);
                    txt_cash_in_amount.setText(cashInMaxAmt);
                    txt_cash_out_amount.setText(cashOutMaxAmt);

                    String merchantName = "";
                    if (lPlaceRecord.getBusinessName() != null && !lPlaceRecord.getBusinessName().isEmpty())
                        merchantName = lPlaceRecord.getBusinessName();
                    else if (lPlaceRecord.getFirstName() != null && !lPlaceRecord.getFirstName().isEmpty()) {
                        merchantName = lPlaceRecord.getFirstName();
                    }

                    String phoneNumber = "";
                    if (lPlaceRecord.getPhoneNumber() != null && !lPlaceRecord.getPhoneNumber().isEmpty()) {
                        phoneNumber = lPlaceRecord.getPhoneNumber();
                        // A "0095" prefix becomes "+95". For example, "00959123" becomes
                        // "+959123".
                        if (phoneNumber.startsWith("0095"))
                            phoneNumber = phoneNumber.replaceFirst("00", "+");
                    }

                    txtAgentTitle.setText(AppUtils2.toTitleCase(merchantName) + "\n" + phoneNumber);

                    String address = getString(R.string.not_avaliable);
                    if (lPlaceRecord.getLine1() != null)
                        address = AppUtils2.decodeText(lPlaceRecord.getLine1());

                    if (lPlaceRecord.getLine2() != null)
                        address = (AppUtils2.toSafeString(address).isEmpty() ? "" : address + ",") + AppUtils2.decodeText(lPlaceRecord.getLine2());

                    txtAgentAddress.setText(toSafeString(address));

                    // The rating bar appears only for a rating above zero.
                    if (AppUtils2.toRating(lPlaceRecord.getRating()) != null && AppUtils2.toRating(lPlaceRecord.getRating()) > 0.0f) {
                        rbAgentRating.setVisibility(View.VISIBLE);
                        rbAgentRating.setRating(AppUtils2.toRating(lPlaceRecord.getRating()));
                    } else {
                        rbAgentRating.setVisibility(View.GONE);
                    }

                    String duration = "";
                    // Travel time needs the user's Location passed as the "Data" argument.
                    // Distance is the great-circle distance in metres from SphericalUtil.
                    if (getArguments().get(AppConstants.Data) != null) {
                        Location location = (Location) getArguments().getParcelable(AppConstants.Data);
                        if (location != null) {
                            LatLng userLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                            LatLng agentLatLng = new LatLng(lPlaceRecord.getCurrentLocation().getLatitude(), lPlaceRecord.getCurrentLocation().getLongitude());
                            Location agentLocation = new Location("agent");
                            agentLocation.setLatitude(lPlaceRecord.getCurrentLocation().getLatitude());
                            agentLocation.setLongitude(lPlaceRecord.getCurrentLocation().getLongitude());
                            double distance = SphericalUtil.computeDistanceBetween(userLatLng, agentLatLng);
                            // Minutes are distance / 499.8. For 3000 m, 6.002 rounds up to "7
                            // min". At 60 minutes or more, hours are distance / 29988, which is
                            // 499.8 × 60. For 40000 m, 80.03 minutes becomes round(1.334) = "1"
                            // followed by the hour label.
                            double time = distance / 499.8;
                            duration = time >= 60.0
                                    ? String.valueOf(Math.round(distance / 29988.0)) + getString(R.string.hr)
                                    : String.valueOf((int) Math.ceil(time) + " " + getString(R.string.min));
                        }
                    }

                    // The distance in km is appended in grey after the black travel time, as "
                    // (<km> Km)".
                    SpannableString distanceText = AppUtils2.formatAmountPlain("" + Double.valueOf(lPlaceRecord.getDistanceInKm()), getActivity());
                    Spannable timeRemaining = new SpannableString(duration);
                    timeRemaining.setSpan(new ForegroundColorSpan(Color.BLACK), 0, timeRemaining.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    txtAgentDistance.setText(timeRemaining);
                    Spannable sp = new SpannableString(" (" + String.format("%s Km", distanceText) + ")");
                    sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_gray)), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    txtAgentDistance.append(sp);

                    // The card is shown only after every field is set, so an exception earlier
                    // leaves it hidden and the next call tries again.
                    if (transferType != null && !transferType.equals("TRANSFERTO"))
                        top_layout_img.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void toggleBottomView(Boolean bVisibility) {
        try {
            // Returns only when all three views are missing. Missing individual views are checked
            // again in each branch.
            if (top_layout_img == null && adGifImage == null && flBottomView == null) {
                return;
            }

            // Showing displays the top card. TRANSFERTO then hides the bottom frame and lets
            // screen height decide the ad; other types hide the ad and show the frame. Hiding only
            // hides the top card. Any exception is swallowed.
            if (bVisibility) {
                if (top_layout_img.getVisibility() == View.GONE) {
                    top_layout_img.setVisibility(View.VISIBLE);
                }

                if(transferType!=null && transferType.equals("TRANSFERTO")) {
                    if(flBottomView==null){ return; }
                    flBottomView.setVisibility(View.GONE);
                    updateAdVisibility();
                }else{
                    if(flBottomView == null || adGifImage==null){ return;}
                    adGifImage.setVisibility(View.GONE);
                    flBottomView.setVisibility(View.VISIBLE);
                }
            } else {
                // Hiding touches only the top card; the bottom frame and ad keep their current
                // state.
                if (top_layout_img == null) {
                    return;
                }
                if (top_layout_img.getVisibility() == View.VISIBLE) {
                    top_layout_img.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {

        }
    }

    private void setupHideNumberListener() {
        hideNumberCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When checked, the label masks the own number; when unchecked, it shows it again
                // in the same split form as bindViews.
                if (isChecked) {
                    hideNumberCheckBox.setText(getResources().getString(R.string.hideyournumber) + " - XXXXXXXXXX");
                } else {
                    hideNumberCheckBox.setText(getResources().getString(R.string.hideyournumber) + " - (" + mobileNumber.substring(0, 3) + ")" + mobileNumber.substring(3, mobileNumber.length()));
                }
            }
        });
    }

    private boolean isDifferentFromLast(String destination, String amount) {
        // The clear icon is enabled again here, before any check, so it is usable whether or not
        // the submit goes ahead.
        clearAmountImage.setClickable(true);
        clearAmountImage.setEnabled(true);
        // CASHIN always counts as different, so repeated cash-ins are never blocked.
        if (transferType.equals("CASHIN")) return true;

        TransationModel tModel = DbHelper.getInstance().getLastDebit();
        // "+959..." becomes "00959...", matching the form the last debit is compared in.
        if (destination.startsWith("+")) {
            destination = "00" + destination.substring(1);
        }
        boolean isSameDestination = destination.equals(tModel.getDestination());
        if (!isSameDestination) return true;
        // compareTo ignores scale, so 10000.00 and a stored 10000 count as equal amounts.
        BigDecimal bigDec1 = new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        BigDecimal bigDec2 = new BigDecimal(tModel.getAmount());

        int bg = bigDec1.compareTo(bigDec2);
        if (bg != 0)
            return true;
        // Same destination and amount are still allowed once the last debit's date has expired.
        if (AppUtils2.isDateExpired(tModel.getDate())) {
            return true;
        }
        return false;
    }

    public void showAlert(String title, String msg) {
        // Simple notice with one OK button. The title is set, but its header view stays hidden.
        final Dialog alertDialog = new Dialog(getActivity());
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.custom_default_mo_no);

        final CustomTextView dialogText = (CustomTextView) alertDialog.findViewById(R.id.dialog_editext);
        final CustomTextView headerText = (CustomTextView) alertDialog.findViewById(R.id.tv_title);
        headerText.setVisibility(View.GONE);
        // The tv_ok view is used as the only visible button; the second button is hidden.
        final CustomTextView btnCancel = (CustomTextView) alertDialog.findViewById(R.id.tv_ok);
        final CustomTextView btnOk = (CustomTextView) alertDialog.findViewById(R.id.tv_cancel);
        dialogText.setText(msg);
        btnCancel.setText(R.string.dialog_ok);
        headerText.setText(title);
        btnOk.setVisibility(View.GONE);
        headerText.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);
        alertDialog.setCancelable(true);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        if (!alertDialog.isShowing())
            alertDialog.show();
    }

    private void showWarningSnackbar(String value) {
        // Amber warning style with white 15sp text in the app typeface, shown for the long
        // duration.
        Snackbar snackbar = Snackbar.make(snackbarAnchor, value, Snackbar.LENGTH_LONG);
        View snackbarview = snackbar.getView();
        TextView tv = (TextView) snackbarview.findViewById(R.id.snackbar_text);
        tv.setTextSize(15f);
        tv.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        tv.setTextColor(getResources().getColor(R.color.white));
        snackbarview.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.primary_amber_color));
        snackbar.show();
    }

    private void showSnackbar(String value) {
        // Same text styling as the warning snackbar, but with the default background.
        Snackbar snackbar = Snackbar.make(snackbarAnchor, value, Snackbar.LENGTH_LONG);
        TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        tv.setTextSize(15f);
        tv.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        snackbar.show();
    }

    @Override
    public void onPause() {
        // Leaving the screen closes the keyboard, stops amount sounds and clears pending speech
        // text.
        super.onPause();
        hideKeyboard();
        if(amountValidator!=null) { amountValidator.cancelSound(); }
        if(presenter!=null) { presenter.prepareSpeech(""); }
    }

    public void applyScannedData(String name, String number, String afterPromotion, String beforePromotion, String type, String amount) {
        // Receives a scanned name, number and amount. The amount is held in amountPrefill until
        // the pay-info reply can apply it to an empty field. Any failure is logged.
        try {
            this.afterPromotion = afterPromotion;
            this.beforePromotion = beforePromotion;
            // transCode is reset from the "position" argument, undoing any switch made by a
            // previous submit.
            transCode = getArguments().getInt("position", 0);
            addCarLayout.setVisibility(View.GONE);
            addVehicleText.setText("");
            merchantSelected = false;

            if (numberLayout != null) {
                numberLayout.presetNumber(name, number);
            }
            // "0" and "(null)" both mean no amount.
            if (!amount.equals("0") && !amount.equals("(null)")) {
                amountPrefill = amount;
            } else {
                amountPrefill = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearAmount() {
        // Empties the amount and returns focus to the mobile input.
        amountInput.setText("");
        numberLayout.focusMobileInput();
    }

    // Keeps the first three dash-separated parts of the vehicle number.
    private String formatVehicleNumber(String vehicleNumber) {
        // "AB-12-3456-X" gives "AB-12-3456", and null gives "". Input with fewer than three
        // dash-separated parts throws ArrayIndexOutOfBoundsException.
        String formatted = "";
        if (vehicleNumber != null) {
            String[] parts = vehicleNumber.split("-");
            formatted = parts[0] + "-" + parts[1] + "-" + parts[2];
        }
        return formatted;
    }

    @Override
    public <T> void requestSuccess(int code, T result) {
        // Dispatches network replies by request code: 80 for favourite contacts, 1041901 for the
        // default vehicle and 41424344 for the agent commission.
        switch (code) {
            case 80: {
                hideLoading();
                CommomResponse favResponse = (CommomResponse) result;
                if (favResponse.getCode().equals("200")) {
                    String jsondata = favResponse.getData();
                    new ArrayList<FavContact>();
                    Type typeContacts = new TypeToken<List<FavContact>>() {
                    }.getType();
                    ArrayList<FavContact> lFavContacts = new Gson().fromJson(jsondata, typeContacts);
                    Log.e("Fav", lFavContacts.size() + "Contact size is");
                    // The favourite table is emptied first, then every contact from the reply is
                    // saved, so the stored list matches the server's.
                    DbHelper.getInstance().clearTable("favcontact");
                    for (int i = 0; i < lFavContacts.size(); i++) {
                        FavouriteStore.getInstance(getActivity()).saveContact(lFavContacts.get(i));
                    }
                }
                break;
            }
            case 1041901: {
                hideLoading();
                ViewCarDto carResponse = (ViewCarDto) result;

                String resultcode = carResponse.response.getResultcode();
                String resultdesc = carResponse.response.getResultdescription();
                String anumber = carResponse.response.getAnumber();

                // Result code "0" stores the formatted vehicle number as the default and refreshes
                // the vehicle row; any other code shows the server's description.
                if (resultcode.equals("0")) {
                    AppPreferences.getInstance().put("DefaultCars", (Object) formatVehicleNumber(anumber));
                    loadDefaultCar();
                } else {
                    showWarningSnackbar(resultdesc);
                    snackbarAnchor.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 41424344: {
                // The raw result is parsed as a generic response; its content is serialized again
                // and parsed as AgentCommission.
                GenericServerResponse agentCommissionResponse = new Gson().fromJson(result.toString(), GenericServerResponse.class);
                int statusCode = agentCommissionResponse.getStatuscode();
                AppUtils2.dismissProgressDialog();

                if (statusCode == 200) {
                    submitButton.setVisibility(View.VISIBLE);
                    commissionLayout.setVisibility(View.VISIBLE);
                    commissionTotalLayout2.setVisibility(View.VISIBLE);
                    String jsonContent = new Gson().toJson(agentCommissionResponse.getContent());

                    AgentCommission agentCommission = new Gson().fromJson(jsonContent, AgentCommission.class);

                    if (agentCommission != null) {
                        // If the amount was emptied while the request was pending, nothing from
                        // the reply is applied.
                        if (amountInput.getText().toString().replaceAll(",", "").isEmpty()) {
                            return;
                        }
                        double amount = Double.parseDouble(amountInput.getText().toString().replace(",", ""));
                        String totalAmountWithOutCommission = agentCommission.getTotalAmountWithOutCommission().toString();
                        String commision = String.valueOf(Math.round(agentCommission.getCommission().doubleValue() * 100.0) / 100L);
                        agentCommission.getTotalAmount().toString();
                        agentNoError = false;

                        // In the commission flow, a positive commission only triggers an
                        // informational dialog, and processing continues.
                        if (toSafeString(cashInOutActivity.fromWhere).equals("commission") && agentCommission.getCommission() > 0.0) {
                            showInfoDialog(getString(R.string.this_agent_have_paid_commission));
                        }
                        // Outside the commission flow and for codes other than 41, a zero
                        // commission means the number is not a valid agent. The error is shown,
                        // agentNoError is set and nothing else is applied.
                        if (transCode != 41 && !toSafeString(cashInOutActivity.fromWhere).equals("commission")
                                && agentCommission.getCommission().doubleValue() == 0.0) {
                            showInfoDialog(getString(R.string.coorect_agentno_enter));
                            agentNoError = true;
                            return;
                        }
                        // CASHOUT is checked against the cash-out limit; CASHIN and TRANSFERTO
                        // against the cash-in limit. A limit of 0 means no limit. For example,
                        // with a cash-out limit of 500000, an amount of 600000 is cleared with a
                        // dialog.
                        if (!transferType.equals("CASHIN") && !transferType.equals("TRANSFERTO")) {
                            if (transferType.equals("CASHOUT") && agentCommission.getCashOutLimit() > 0.0
                                    && agentCommission.getCashOutLimit() < amount) {
                                amountInput.setText("");
                                showInfoDialog(getString(R.string.label_cashout_amount_max_reached) + " " + AppUtils2.formatAmountPlain(String.valueOf(agentCommission.getCashOutLimit()), getContext()) + " MMK");
                                return;
                            }
                        } else if (agentCommission.getCashInLimit() > 0.0 && agentCommission.getCashInLimit() < amount) {
                            amountInput.setText("");
                            showInfoDialog(getString(R.string.label_cashin_amount_max_reached) + " " + AppUtils2.formatAmountPlain(String.valueOf(agentCommission.getCashInLimit()), getContext()) + " MMK");
                            return;
                        }
                        // Clearing the latch lets onSpeechFinished speak this reply's commission
                        // once.
                        commissionRequested = false;
                        commissionValue = commision;
                        Double enteredAmount = Double.parseDouble(amountInput.getText().toString().replaceAll(",", ""));
                        Double netValue = 0.0;
                        // Net = entered − commission. For example, 10000 − 200 gives 9800.0,
                        // stored in both netAmount and netReceiveValue.
                        netValue = enteredAmount - Double.parseDouble(commision);
                        netAmount = netValue.toString();
                        netReceiveValue = netValue.toString();

                        commissionAmountInput.setText(AppUtils2.formatAmountPlain(commision, getActivity()));

                        // CASHIN and TRANSFERTO show the net amount under their own hints. CASHOUT
                        // shows the server's total without commission minus the commission.
                        if (transferType.equals("CASHIN")) {
                            commissionTotalLayout.setHint(getString(R.string.net_receive_number));
                            commissionTotalInput.setText(AppUtils2.formatAmountPlain(netReceiveValue, getActivity()));
                        } else if (transferType.equals("CASHOUT")) {
                            commissionTotalLayout.setHint(getString(R.string.net_payable));
                            // For example, a total of 10500 and a commission of 200 show a net
                            // payable of 10300.
                            Double payable = Double.parseDouble(totalAmountWithOutCommission) - Double.parseDouble(commision);
                            commissionTotalInput.setText(AppUtils2.formatAmountPlain(String.valueOf(payable), getActivity()));
                        } else {
                            commissionTotalLayout.setHint(getString(R.string.net_payable_digital));
                            commissionTotalInput.setText(AppUtils2.formatAmountPlain(netReceiveValue, getActivity()));
                        }

                        submitCardView.setVisibility(View.VISIBLE);

                        // Runs last, so its balance and minimum checks can still clear the fields
                        // and hide the submit card just shown.
                        validateAmount(totalAmountWithOutCommission, netAmount);
                    } else {
                        submitCardView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any status other than 200 shows a retry toast and keeps submit hidden.
                    AppUtils2.showCustomToast(getActivity(), R.string.please_try_again_later);
                    submitCardView.setVisibility(View.GONE);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public <T> void requestFailure(int requestCode, T data) {

        // Failures only close the progress dialog; the form is left as it was.
        hideLoading();
    }

    @Override
    public void requestInternetIssue(int requestCode) {

        // A connectivity failure is handled the same way as a request failure.
        hideLoading();
    }

    public void showInfoDialog(String value) {
        // Single-button dialog that cannot be cancelled by touching outside. Messages containing
        // the personal-account text become cancellable, have no button and use white text on a
        // different background.
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        dialog.setCanceledOnTouchOutside(false);

        final CustomTextView dailogText = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        final CustomTextView headerText = (CustomTextView) dialog.findViewById(R.id.tv_title);
        headerText.setVisibility(View.GONE);
        final CustomButton btnCancel = (CustomButton) dialog.findViewById(R.id.tv_ok);
        final CustomButton btnOk = (CustomButton) dialog.findViewById(R.id.tv_cancel);
        btnOk.setVisibility(View.GONE);
        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.mainLayout);
        dailogText.setText(value);
        dailogText.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);

        // Normal messages can only be closed with the button.
        dialog.setCancelable(false);

        // The personal-account test is a substring match on the message text.
        if(value.contains(getString(R.string.personal_account_text))){
            dialog.setCancelable(true);
            btnCancel.setVisibility(View.GONE);
            dailogText.setTextColor(getResources().getColor(R.color.white));
            linearLayout.setBackgroundResource(R.drawable.custom_layout_reg);
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // After a zero-commission error outside the commission flow, closing the dialog
                // resets the number field to +95 and focuses it.
                if (agentNoError && !toSafeString(cashInOutActivity.fromWhere).equals("commission")){
                    if (numberLayout != null) {
                        numberLayout.focusMobileInput();
                        numberLayout.setCountryCode("+95");
                        numberLayout.setCountryImage(R.drawable.myanmar_flag);
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void showMessageDialog(String value, final int button) {

        // Two server phrases are recognised by case-insensitive substring and replaced with
        // localized messages.
        if(value.toLowerCase().contains("okdollar account"))
            value=getString(R.string.error_not_registered);
        else if(value.toLowerCase().contains("source number &"))
            value=getString(R.string.same_numer);

        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog_cash_in);
        dialog.setCanceledOnTouchOutside(false);

        final CustomTextView dailogText = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        final CustomTextView headerText = (CustomTextView) dialog.findViewById(R.id.tv_title);
        headerText.setVisibility(View.GONE);
        ImageView logo = (ImageView)dialog.findViewById(R.id.alert);
        // The icon follows transCode: 44, 46 and 41 each have their own image; other codes keep
        // the layout's default.
        if(transCode==44){
            logo.setImageResource(R.drawable.cashin_with_fee_ic);
        }else if(transCode==46){
            logo.setImageResource(R.drawable.cashout_with_fee_ic);
        }else if(transCode==41){
            logo.setImageResource(R.drawable.payto_transfer_ic);
        }
        final CustomButton btnCancel = (CustomButton) dialog.findViewById(R.id.tv_ok);
        final CustomButton btnOk = (CustomButton) dialog.findViewById(R.id.tv_cancel);
        btnOk.setVisibility(View.GONE);
        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.mainLayout);
        dailogText.setText(value);

        dailogText.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);

        dialog.setCancelable(false);

        if(value.contains(getString(R.string.personal_account_text))){
            dialog.setCancelable(true);
            btnCancel.setVisibility(View.GONE);
            dailogText.setTextColor(getResources().getColor(R.color.white));
            linearLayout.setBackgroundResource(R.drawable.custom_layout_reg);
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Only button mode 1 sends focus back to the number field; the keyboard is toggled
                // in every case.
                if (button == 1 && numberLayout != null) {
                    numberLayout.focusMobileInput();
                }

                AppUtils2.toggleKeyboard(getActivity());
            }
        });
        dialog.show();
    }

    // Voice read-out enable / disable toggle
    private void setupMicListener() {
        micIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips the stored "voice" preference and changes the icon to match.
                if (AppPreferences.getInstance().get("voice", false)) {
                    micIcon.setBackgroundResource(R.drawable.ic_mic_desable);
                    AppPreferences.getInstance().put("voice", false);
                } else {
                    micIcon.setBackgroundResource(R.drawable.ic_mic_icon);
                    AppPreferences.getInstance().put("voice", true);
                }
            }
        });

    }

    public void onMenuAction(int type) {
        // Menu actions from the host: 5 opens the contact picker, 6 opens the favourites list and
        // 7 hides the keyboard.
        switch (type) {
            case 5:
                Intent contactIntent = new Intent(getActivity(), NewContactPicker.class);
                startActivityForResult(contactIntent, contactRequestCode);
                break;
            case 6: {
                Intent intent = new Intent(getActivity(), FavListActivity.class);
                // The favourites list is filtered by the transfer type matching transCode. The
                // chosen entry comes back as request 10005.
                if(transCode == 44){
                    intent.putExtra("item", "CASHIN");
                    intent.putExtra("itemno", getTypeCode("CASHIN"));
                }
                else if (transCode == 46) {
                    intent.putExtra("item", "CASHOUT");
                    intent.putExtra("itemno", getTypeCode("CASHOUT"));
                }
                else if(transCode == 41){
                    intent.putExtra("item", "TRANSFERTO");
                    intent.putExtra("itemno", getTypeCode("TRANSFERTO"));
                }
                // These flags are passed to the favourites screen unchanged for every type.
                intent.putExtra("kickback", true);
                intent.putExtra("disable_multisection", false);
                startActivityForResult(intent, 10005);
            }
            break;

            case 7:
                hideKeyboard();
                break;
            default:
                break;
        }
    }

    private int getTypeCode(String transferType) {
        // The commission flow maps 44 to 11 and 46 to 12. Otherwise the name decides: transferto
        // gives 8, cashin gives 9 and cashout gives 10. Anything else gives 0. "transferto" is
        // tested first.
        int data = 0;
        if(toSafeString(cashInOutActivity.fromWhere).equals("commission") && transCode == 44){
            data = 11;
        }
        else if(toSafeString(cashInOutActivity.fromWhere).equals("commission") && transCode == 46){
            data = 12;
        }
        else if (transferType.toLowerCase().contains("transferto")) {
            // The tests are case-insensitive substring checks on the passed type name.
            data = 8;
        } else if (transferType.toLowerCase().contains("cashin")) {
            data = 9;
        } else if (transferType.toLowerCase().contains("cashout")) {
            data = 10;
        }

        return data;
    }

    @Override
    public void onSpeechFinished() {

        // Only the first speech finish after a commission reply acts; later finishes do nothing
        // until the next reply clears the latch.
        if (presenter != null && !commissionRequested) {
            commissionRequested = true;

            // Passes the commission value to the presenter before speaking it.
            presenter.prepareSpeech(commissionValue);

            // A commission of "0" is not spoken.
            if (AppUtils2.toSafeString(commissionValue).equalsIgnoreCase("0")) return;
            presenter.speakWithAffixes("commission", commissionValue, "");
        }

    }

    public void resetNumber(boolean requestFocus) {
        // Any pending pay-info call is cancelled in both modes, with its loading dialog closed
        // first.
        if(payToCall!=null) { hideLoading(); payToCall.cancel(); }
        // With false, only the cancel happens, as used by the number-success callback before it
        // starts a new request.
        if(!requestFocus) return;
        if (hideNumberCheckBox != null) {
            hideNumberCheckBox.setChecked(false);
        }
        if (numberLayout != null) {
            numberLayout.focusMobileInput();
            numberLayout.setCountryCode("+95");
            numberLayout.setCountryImage(R.drawable.myanmar_flag);
        }
        pendingComment = "";
        updateMerchantInfo(true);
    }

    private void updateMerchantInfo(boolean isClear){
        // When isClear is true, all merchant fields are wiped before the rows are refreshed.
        if(isClear){
            merchantShopName =  "";
            businessName = "";
            merchantCategory = "";
            accountType = "";
        }
        businessEdit.setText("");
        merchantEdit.setText("");
        // Each row is shown only when its value is not empty, and its text is reset first, so old
        // names never stay.
        if(merchantShopName.isEmpty()){
            merchantLayout.setVisibility(View.GONE);
        }
        else{
            merchantEdit.setText(merchantShopName);
            merchantLayout.setVisibility(View.VISIBLE);
        }
        if(businessName.isEmpty()){
            businessLayout.setVisibility(View.GONE);
        }
        else{
            businessEdit.setText(businessName);
            businessLayout.setVisibility(View.VISIBLE);
        }

        // The hint is chosen by the first matching substring of the account type, tested in this
        // order: sub, adv, dummy, agent. For example, "SUBSBR" gets the subscriber hint.
        if(accountType.toLowerCase().contains("sub")){
            merchantInputLayout.setHint(getString(R.string.payto_subs));
        }
        else if(accountType.toLowerCase().contains("adv")){
            merchantInputLayout.setHint(getString(R.string.payto_adv));
        }
        else if(accountType.toLowerCase().contains("dummy")){
            merchantInputLayout.setHint(getString(R.string.payto_dummy));
        }
        else if(accountType.toLowerCase().contains("agent")){
            merchantInputLayout.setHint(getString(R.string.oks_agent_nearby));
        }
        else{
            merchantInputLayout.setHint(getString(R.string.merchant));
        }
    }

    private void requestSessionInfo() {
        // No request is sent when favourites already exist for this screen's tag.
        if(hasFavourite()){
            return;
        }
        // Sends the user's mobile, SIM id and customer id. requestSuccess's code 80 branch
        // replaces the stored favourite contacts.
        NetworkRequestSender request = new NetworkRequestSender(getActivity(), this);
        Map<String, String> param = new HashMap<>();
        param.put("MobileNumber", AppPreferences.getInstance().get("MOBILENO", ""));
        param.put("SimId", DbHelper.getInstance().getSimId());
        param.put("MsId", DbHelper.getInstance().getCustomerId());
        param.put("OsType", "0");
        param.put("Otp", "0");

        request.postMapCode80(param);
    }

    private void requestAgentCommission(){
        // Shows a progress dialog; requestSuccess closes it when the commission reply arrives.
        try {
            AppUtils2.showProgressDialog(getActivity(),getResources().getString(R.string.please_wait),false);
            NetworkRequestSender request = new NetworkRequestSender(getContext(), this);
            JSONObject jsonObject = new JSONObject();
            // For TRANSFERTO the agent is the payer and the logged-in user the receiver
            if(transferType.equals("TRANSFERTO")) {
                jsonObject.put("PhoneNumber", numberLayout.getRequestFormatNumber());
                jsonObject.put("ReceiverPhoneNumber", AppPreferences.getInstance().get("MOBILENO", ""));
            }else{
                jsonObject.put("PhoneNumber", AppPreferences.getInstance().get("MOBILENO", ""));
                jsonObject.put("ReceiverPhoneNumber",numberLayout.getRequestFormatNumber());
            }
            // The amount is sent exactly as typed, including any commas.
            jsonObject.put("Amount", amountInput.getText().toString());
            // CashIn is true for both CASHIN and TRANSFERTO.
            if(transferType!=null && (transferType.equals("CASHIN")||transferType.equals("TRANSFERTO"))){
                jsonObject.put("CashIn",true);
            }else{
                jsonObject.put("CashIn",false);
            }
            JsonParser jsonParser = new JsonParser();
            JsonObject gsonObject = (JsonObject)jsonParser.parse(jsonObject.toString());
            Log.e("log:", "Request-> " + gsonObject);
            // The reply arrives in requestSuccess under request code 41424344.
            request.putJsonRequest(41424344, ApiUrls.AGENT_COMMISSION_URL, gsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }

    }

    boolean hasFavourite() {
        // Returns false without an activity or while the toolbar title is not set.
        boolean bHasFav = false;
        if(getActivity()==null) return bHasFav;

        if(((AgentCashInOutActivity) getActivity()).mToolbarTile==null) return bHasFav;
        // The tag title is upper-cased with "TICKET" removed and trimmed. For example, "Cash In
        // Ticket" becomes "CASH IN". Favourites stored under that type decide the result.
        tagTitle =  getArguments().getString("tagTitle").toUpperCase().replace("TICKET", "").trim();
        if (FavouriteStore.getInstance(getActivity()).getContactsByType(tagTitle).size() > 0) bHasFav = true;
        return bHasFav;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView(){
        // Removes what the view set up: the pending call, the keyboard listener, the amount
        // listener and the bindings.
        super.onDestroyView();
        if(payToCall!=null) { payToCall.cancel(); }
        // The listener is removed from the same decor view it was added to; then both references
        // are dropped.
        if (keyboardDecorView != null && keyboardLayoutListener != null) {
            keyboardDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        }
        keyboardDecorView = null;
        keyboardLayoutListener = null;
        // Detaching the listener stops late amount callbacks from touching views that are being
        // destroyed.
        if(amountValidator!=null){ amountValidator.setListener(null); amountValidator.cancelSound(); }
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        // Stops sound and clears speech text once more when the fragment itself is destroyed.
        super.onDestroy();
        if(amountValidator!=null){ amountValidator.cancelSound(); }
        if(presenter!=null) { presenter.prepareSpeech(""); }
    }

    // Dividers between the rows of the form; they follow the visibility of the row above.
    private void bindDividers(View rootView) {
        nameDivider = rootView.findViewById(R.id.hrName);
        vehicleDivider = rootView.findViewById(R.id.hrVehicle);
        categoryDivider = rootView.findViewById(R.id.hrCategory);
        merchantDivider = rootView.findViewById(R.id.hrMerchant);
        businessDivider = rootView.findViewById(R.id.hrBusiness);
        amountDivider = rootView.findViewById(R.id.hrAmount);
        voiceDivider = rootView.findViewById(R.id.hrVoice);
        remarksDivider = rootView.findViewById(R.id.hrRemarks);
        hideNumberDivider = rootView.findViewById(R.id.hrHideNumber);
    }

    private void syncDividers() {

        // Each divider copies the visibility of the row above it; the category divider is always
        // visible. Both the dividers and the rows must already be bound.
        nameDivider.setVisibility(nameLayout.getVisibility());
        vehicleDivider.setVisibility(addCarLayout.getVisibility());

        categoryDivider.setVisibility(View.VISIBLE);
        merchantDivider.setVisibility(merchantLayout.getVisibility());
        businessDivider.setVisibility(businessLayout.getVisibility());

        amountDivider.setVisibility(amountLayout.getVisibility());
        voiceDivider.setVisibility(voiceAmountLayout.getVisibility());
        remarksDivider.setVisibility(commentLayout.getVisibility());
        hideNumberDivider.setVisibility(checkboxLayout.getVisibility());

    }

    public void updateArguments(Bundle extras) {
        // Merges the new extras into the existing bundle and runs readArguments again. It does
        // nothing when the fragment has no arguments.
        if (getArguments() != null) {
            getArguments().putAll(extras);
            readArguments();
        }
    }

    private void setupClearListener() {

        clearAmountImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clear icon resets the amount and commission fields.
                resetAmountFields();
            }
        });
    }

    private void resetAmountFields() {
        // Clearing lastVoiceAmount keeps submit hidden until a new amount is spoken.
        lastVoiceAmount = "";
        amountInput.setText("");
        commissionAmountInput.setText("");
        commissionTotalInput.setText("");
        AppUtils2.showKeyboard(amountInput);
        // With a validated number, focus goes to the amount field; otherwise it goes back to the
        // number field.
        if (!selectedNumber.isEmpty()) {
            amountInput.requestFocus();
        }
        else {
            numberLayout.requestFocus();
        }

    }

    private void setContactName(String destinationNumber, NumberValidationLayout numberLayout) {
        // With lookup turned off, only the number is set.
        if (!appContext.enabled) {
            numberLayout.presetNumber("", destinationNumber);
            return;
        }
        try {
            // "+" becomes "00" for the lookup. For example, "+95912" is searched as "0095912". A
            // found non-empty name is set together with the number; otherwise only the number is
            // set.
            ConstactModel contact = ContactsRepository.getInstance(getContext()).getContactByNumber(destinationNumber.replace("+", "00"));
            if (contact != null && !contact.getName().isEmpty()) {
                numberLayout.presetNumber(contact.getName(), destinationNumber);
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        numberLayout.presetNumber("", destinationNumber);
    }

    public void setAgentNumber(PlaceRecord lPlaceRecord) {
        // Sets a nearby agent's number as the destination, always with the +95 country.
        numberLayout.focusMobileInput();
        numberLayout.setCountryCode("+95");
        numberLayout.setCountryImage(R.drawable.myanmar_flag);
        numberLayout.presetNumber("", toSafeString(lPlaceRecord.getPhoneNumber()));
    }

    public String toSafeString(Object str) {
        // Null, blank or the text "null" in any case give ""; anything else returns the untrimmed
        // original. For example, " abc " stays " abc ".
        return str == null || str.toString().trim().equalsIgnoreCase("") ? "" : (str.toString().trim().equalsIgnoreCase("null")) ? "" : str.toString();
    }

    @Override
    public void errorInValidation(int chooseQRCode, int requestCodeBarCode) {
        // Only scan types 111 and 3 show the QR error.
        if(chooseQRCode==111 || chooseQRCode==3) {
            showMessageDialog(getString(R.string.qrcode_error), R.drawable.flat_icon_pay);
        }
    }

    @Override
    public void successValidation(int chooseQRCode, String txn, String promoText, String bonusTxnId, String offerText, String promotionDescription, String s2, Boolean hasPromotion) {
        // The scan fields are moved into the argument keys that readArguments reads: bonusTxnId to
        // merchantMobile, txn to merchantName, promoText to the previous amount and s2 to the
        // comment.
        AppPreferences.getInstance().put("SCAN_PAY_DETAILS", (Object) "");
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("Type", this.transferType);
        args.putString("merchantMobile", bonusTxnId);
        args.putString("merchantName", txn);
        args.putString("mPreviousAMount", promoText);
        args.putString("comment", s2);
        args.putString("after_promotion", offerText);
        args.putString("before_promotion", promotionDescription);
        updateArguments(args);
    }

    @Override
    public void successValidation(int chooseQRCode, Result result) {
        // Only type 1429 shows the QR error; other types are ignored.
        if(chooseQRCode==1429) { showMessageDialog(getString(R.string.qrcode_error), R.drawable.flat_icon_pay); }
    }
}
