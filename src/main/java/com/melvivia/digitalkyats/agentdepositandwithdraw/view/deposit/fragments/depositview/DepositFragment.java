/*
 * Runs an agent's deposit form in stages. The agent enters and validates a depositor mobile
 * number, then a name and an amount; that reveals the withdrawer section, with its number, name,
 * NRC or face photo and address. A PIN check then leads to DepositConfirmationFragment. Account
 * lookups, limits, commission quotes and alerts go through PayToPresenter, which reports back
 * through the PayToView methods here; depositorActive decides which side a lookup response fills.
 * NRC and address pickers are pushed through DepositFragmentListener and return through
 * onItemAction. buildSaveRequest then gathers every field into the request passed to confirmation.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.depositview;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.agentdepositandwithdraw.common.DepositWithDrawMainActivity;
import com.melvivia.digitalkyats.agentdepositandwithdraw.common.selectnrc.AddressDivisionStateListFragmentWithDraw;
import com.melvivia.digitalkyats.signup.fragment.AddressTownShipListFragment;
import com.melvivia.digitalkyats.agentdepositandwithdraw.common.selectnrc.SelectNRCDivisionFragmentBankWithDraw;
import com.melvivia.digitalkyats.agentdepositandwithdraw.common.selectnrc.SelectNRCTownShipFragmentBankWithDraw;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.bottomsheet.AgentCommission;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.bottomsheet.CameraGalleryPickerBottomFragment;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.bottomsheet.ImageAlertBottomFragment;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.confirmation.DepositConfirmationFragment;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.imageupload.FaceDetectionDepositFragment;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.realface.FaceTrackerActivity;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.realface.gallarydetect.PhotoDetectActivity;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.model.savewithdraw.requestmodel.AppInfo;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.model.savewithdraw.requestmodel.DepositorInfo;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.model.savewithdraw.requestmodel.SaveDepositRequestModel;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.model.savewithdraw.requestmodel.WithdrawerInfo;
import com.melvivia.digitalkyats.customView.BankCustomEditText;
import com.melvivia.digitalkyats.customView.CustomAutoCompleteTextView;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.CityListModel;
import com.melvivia.digitalkyats.model.DivisionSearch;
import com.melvivia.digitalkyats.model.StreetAndVillage;
import com.melvivia.digitalkyats.model.TownShipModel;
import com.melvivia.digitalkyats.model.TownShipSearch;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.PaymentTabs;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;
import com.melvivia.digitalkyats.ui.SelectCountryCode;
import com.melvivia.digitalkyats.ui.contacts.NewContactPicker;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;
import com.melvivia.digitalkyats.utils.localparser.mobilevalidator.NumberValidationLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import garteto.ApiService;
import garteto.AmountTextWatcher;
import garteto.AnalyticsLogger;
import garteto.AppPreferences;
import garteto.AppUtils2;
import com.google.android.gms.location.places.PlaceBuffer;
import garteto.CommissionInfo;
import garteto.CommonUtils;
import garteto.ContentResponse;
import garteto.DbHelper;
import garteto.DepositFragmentListener;
import garteto.ItemActionListener;
import com.google.android.gms.common.api.GoogleApiClient;
import garteto.LocationRepository;
import garteto.MerchantInfo;
import garteto.MerchantResponse;
import garteto.NrcDialogAdapter;
import garteto.NumberListener;
import garteto.NumberSpeaker;
import garteto.Operator;
import garteto.PaymentOption;
import garteto.PayToPresenter;
import garteto.PayToView;
import garteto.PhoneNumberFormatter;
import garteto.PickerClickListener;
import garteto.PlaceAutocompleteAdapter2;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.common.api.ResultCallback;
import garteto.RetrofitClients;
import garteto.ScreenHelper;
import garteto.StreetSuggestionAdapter;
import com.google.android.gms.location.places.AutocompletePrediction;
import garteto.TownshipData;
import garteto.DemoListResponse;
import android.transition.TransitionInflater;
import garteto.Village;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the listener interfaces of the pickers, bottom sheets, presenter and speaker so they
 * all call back into this one fragment and share its field state.
 */
public class DepositFragment extends Fragment implements TextWatcher,
        ViewTreeObserver.OnGlobalLayoutListener,
        CameraGalleryPickerBottomFragment.PhotoPickListener,
        ImageAlertBottomFragment.ImageAlertListener,
        FaceDetectionDepositFragment.ResultCallback,
        GoogleApiClient.OnConnectionFailedListener,
        ItemActionListener,
        StreetSuggestionAdapter.SuggestionClickListener,
        PlaceAutocompleteAdapter2.PlaceSelectListener,
        PayToView, NumberSpeaker.TextSink, NumberSpeaker.FinishListener {

    /**
     * Only read by cancel code 3 in onCancelAction: when true, cancelling refocuses the depositor
     * number and skips the withdrawer refocus.
     */
    boolean skipNumberFocus = false;
    /**
     * Request code for NewContactPicker; fromContactPicker decides whether the picked number fills
     * the depositor or the withdrawer field.
     */
    private final int requestContactCode = 10002;
    /**
     * Request code for SelectCountryCode; its result is routed to a number field the same way as
     * contact results.
     */
    private final int requestCountryCode = 101;
    /**
     * Created in initViews with this fragment as the view. Every lookup, limit fetch, commission
     * quote and alert passes through it, and its dialog field is checked before alerts so they do
     * not stack.
     */
    private PayToPresenter payPresenter;
    /**
     * Host activity cast in initViews. It supplies preset limits, location, the API client and the
     * token sent to the face-photo activities.
     */
    private DepositWithDrawMainActivity mainActivity;

    /**
     * Routes showPayToResponse, showMessage and showServerError: true applies them to the
     * depositor side, false to the withdrawer side.
     */
    private boolean depositorActive = false;
    /**
     * Full NRC prefix picked in the depositor dialog; empty means no NRC, and buildSaveRequest
     * then sends an empty NRC.
     */
    private String depositorNrcPrefix;
    private String withdrawerNrcPrefix;
    /**
     * Normalized depositor number with country code; reset to empty on an invalid number and
     * compared against the withdrawer and the agent's own number.
     */
    private String depositorMobile = "";
    private Space spacer;
    private Context appContext;
    /**
     * Last country list position returned; kept unchanged when a result carries no POSITION extra.
     */
    private int countryPosition = -1;
    /**
     * City chosen in the address division picker. It is null until then, and the township picker
     * and applyCityChange both need it.
     */
    private CityListModel selectedCity;
    private String selectedCityId = "";
    /**
     * 1 after the male prefix list is opened and 2 after the female one; it starts at 0.
     */
    private int depositorGender = 0;
    /**
     * Normalized withdrawer number, built the same way as depositorMobile.
     */
    private String withdrawerMobile = "";
    /**
     * Account data from a successful withdrawer lookup and null otherwise. startLoginForPay and
     * openPaymentTabs both read it.
     */
    private MerchantInfo withdrawerMerchant = null;
    private int withdrawerGender;
    private String param1;
    private String param2;

    /**
     * Division plus township path last shown in the depositor NRC dialog, so tapping the finished
     * NRC block reopens the same choices.
     */
    private String depositorNrcPath = "";
    /**
     * Division code with a trailing slash, shared by both sides; set when a division is picked and
     * again when an NRC row is built.
     */
    private String nrcDivisionCode = "";
    /**
     * Withdrawer counterpart of depositorNrcPath.
     */
    private String withdrawerNrcPath = "";
    /**
     * Set before the NRC division picker opens, so the later township result fills the depositor
     * NRC (true) or the withdrawer NRC (false).
     */
    private boolean nrcForDepositor;
    /**
     * True when the chosen township has a default city name; buildSaveRequest then includes the
     * township line in the address.
     */
    private boolean hasDefaultCity = false;
    /**
     * Set by onPhotoOptionSelected; onImageAlertConfirmed starts PhotoDetectActivity only when it
     * is true.
     */
    private boolean useCameraForDetect = false;
    /**
     * True while the withdrawer number is valid; it keeps the withdrawer section open when the
     * amount is cleared.
     */
    private boolean withdrawerNumberSet;
    private boolean withdrawerLocked;
    /**
     * True when the depositor name came from a profile, either the agent's own or a found account.
     * The name is then sent without a prefix, and payment is blocked if the withdrawer is also a
     * found account.
     */
    private boolean depositorFromProfile;
    private int depositorNumberLength;

    /**
     * Guards the one-time reveal of the amount section once the depositor name passes two
     * characters.
     */
    private boolean depositorNameEntered = false;
    /**
     * Guards the one-time reveal of the withdrawer section; cleared again whenever that reveal
     * must be able to rerun.
     */
    private boolean amountSectionShown = false;
    /**
     * Guards the one-time scroll once the withdrawer name passes two characters.
     */
    private boolean withdrawerNameEntered = false;

    /**
     * Host callbacks for the keyboard and the fragment stack. Set in onAttach and cleared in
     * onDetach, so calls after detach would fail.
     */
    private DepositFragmentListener fragmentListener;
    /**
     * True after a lookup finds the withdrawer's account. The withdrawer name is then locked, and
     * the name, NRC and address are left out of the request.
     */
    private boolean withdrawerFound = false;
    /**
     * Single six-character length limit shared by the house, room and floor fields.
     */
    InputFilter[] lengthFilters;
    private AmountTextWatcher amountWatcher;
    private boolean depositorProfileLoaded;
    private String stateLabel = "";
    @Bind(R.id.img_take_photo)
    ImageView imgTakePhoto;
    @Bind(R.id.txt_take_photo)
    CustomTextView txtTakePhoto;
    @Bind(R.id.toolbar_title_text)
    CustomTextView toolbarTitleText;
    @Bind(R.id.imageview_change_language)
    ImageView imageviewChangeLanguage;
    @Bind(R.id.cardview_language_flag)
    FrameLayout cardviewLanguageFlag;
    @Bind(R.id.img_toolbar)
    ImageView imgToolbar;
    /**
     * Prefix lists loaded from resources; both sides load the same male and female arrays.
     */
    private String[] depositorMalePrefixes;
    private String[] depositorFemalePrefixes;
    private String[] withdrawerMalePrefixes;
    private String[] withdrawerFemalePrefixes;
    /**
     * Lowest amount accepted; compared through doubleValue. Set from the main screen, a depositor
     * lookup, a confirmation response or the server-error fallback.
     */
    private BigDecimal minDeposit;
    /**
     * Highest amount accepted when no face photo is chosen (with_photo_account unchecked).
     */
    private BigDecimal maxAmount;
    /**
     * Highest amount accepted when with_photo_account is checked.
     */
    private BigDecimal maxFaceAmount;
    /**
     * Most recent commission quote; refreshSummary and applyCommissionSummary recompute the shown
     * commission from it after a withdrawer lookup.
     */
    private ContentResponse lastCommission;
    /**
     * Root view height minus content height, updated on every layout pass.
     */
    private int keyboardHeight;
    @Bind(R.id.llFlagLanguage)
    LinearLayout llFlagLanguage;

    @Bind(R.id.ll_final_nrc_block)
    LinearLayout ll_final_nrc_block;
    @Bind(R.id.business_registration_lis)
    LinearLayout business_registration_lis;
    @Bind(R.id.nrc_clear)
    TextView nrc_clear;
    @Bind(R.id.registration_page_edt_nrcno)
    CustomTextView registration_page_edt_nrcno;
    @Bind(R.id.edt_nrc_last_no)
    BankCustomEditText edt_nrc_last_no;
    @Bind(R.id.id_proof)
    BankCustomEditText idProof;

    @Bind(R.id.ll_final_nrc_block_with_draw)
    LinearLayout ll_final_nrc_block_with_draw;
    @Bind(R.id.business_registration_lis_with_draw)
    LinearLayout business_registration_lis_receiver;
    @Bind(R.id.nrc_clear_with_draw)
    TextView nrc_clear_with_draw;
    @Bind(R.id.registration_page_edt_nrcno_with_draw)
    CustomTextView registration_page_edt_nrcno_with_draw;
    @Bind(R.id.edt_nrc_last_no_with_draw)
    BankCustomEditText edt_nrc_last_no_with_draw;
    @Bind(R.id.id_proof_with_draw)
    BankCustomEditText id_proof_with_draw;

    @Bind(R.id.registration_page_textview_text_userName_input)
    BankCustomEditText registration_page_textview_text_userName_input;
    @Bind(R.id.registration_page_textview_text_userName_input_with_draw)
    BankCustomEditText registration_page_textview_text_userName_input_with_draw;

    @Bind(R.id.registration_page_linear_layout_add_name_prefix)
    LinearLayout registration_page_linear_layout_add_name_prefix;
    @Bind(R.id.registration_page_linear_layout_add_name_prefix_with_draw)
    LinearLayout registration_page_linear_layout_add_name_prefix_with_draw;
    @Bind(R.id.registration_page_linear_layout_add_name__femail)
    LinearLayout registration_page_linear_layout_add_name__femail;
    @Bind(R.id.registration_page_linear_layout_add_name__femail_with_draw)
    LinearLayout registration_page_linear_layout_add_name__femail_with_draw;
    @Bind(R.id.registration_page_linear_username)
    LinearLayout registration_page_linear_username;
    @Bind(R.id.registration_page_linear_username_with_draw)
    LinearLayout registration_page_linear_username_with_draw;
    @Bind(R.id.registration_page_textview_text_gender_male)
    CustomTextView registration_page_textview_text_gender_male;
    @Bind(R.id.registration_page_textview_text_gender_male_with_draw)
    CustomTextView registration_page_textview_text_gender_male_with_draw;
    @Bind(R.id.registration_page_textview_text_gender_female)
    CustomTextView registration_page_textview_text_gender_female;
    @Bind(R.id.registration_page_textview_text_gender_female_with_draw)
    CustomTextView registration_page_textview_text_gender_female_with_draw;
    @Bind(R.id.registration_page_textview_text_gender_prefix_name)
    CustomTextView registration_page_textview_text_gender_prefix_name;
    @Bind(R.id.registration_page_textview_text_gender_prefix_name_with_draw)
    CustomTextView registration_page_textview_text_gender_prefix_name_with_draw;
    @Bind(R.id.registration_page_textview_text_gender_prefix_gender)
    ImageView registration_page_textview_text_gender_prefix_gender;
    @Bind(R.id.registration_page_textview_text_gender_prefix_gender_with_draw)
    ImageView registration_page_textview_text_gender_prefix_gender_with_draw;
    @Bind(R.id.registration_name_clear)
    CustomTextView registration_name_clear;
    @Bind(R.id.registration_name_clear_with_draw)
    CustomTextView registration_name_clear_with_draw;

    @Bind(R.id.check_box_your_account)
    CheckBox swMyself;
    @Bind(R.id.lin_scroll)
    LinearLayout linScroll;
    @Bind(R.id.toolbar1)
    Toolbar toolbar1;
    @Bind(R.id.scroll_view_content)
    ScrollView scrollViewContent;
    @Bind(R.id.edt_depositor_number)
    NumberValidationLayout edtDepositorNumber;
    @Bind(R.id.nvl_with_drawer)
    NumberValidationLayout nvlWithDrawer;
    @Bind(R.id.edt_depositor_amount)
    CustomEdittext edtDepositorAmount;
    @Bind(R.id.edt_depositor_deposit_amount)
    CustomEdittext edtDepositorDepositAmount;
    @Bind(R.id.lin_depositor_amount)
    LinearLayout linDepositorAmount;
    @Bind(R.id.lin_depositor_nrc)
    LinearLayout linDepositorNrc;
    @Bind(R.id.lin_take_pic)
    LinearLayout linTakePic;

    @Bind(R.id.lin_withdrawer_name)
    LinearLayout linWithdrawerName;
    @Bind(R.id.rel_attach_with_drawer_photo)
    LinearLayout relAttachWithDrawerPhoto;
    @Bind(R.id.rel_attach_depositer_photo)
    LinearLayout relAttachDepositerPhoto;
    @Bind(R.id.lin_check_box_address)
    LinearLayout lin_check_box_address;
    @Bind(R.id.lin_withdrawer_nrc)
    LinearLayout linWithdrawerNrc;
    @Bind(R.id.lin_with_draw_addrss)
    LinearLayout linWithDrawAddrss;
    @Bind(R.id.img_profile_picture)
    ImageView imgProfilePicture;
    @Bind(R.id.img_profile_picture_depositer)
    ImageView imgProfilePictureDepositer;
    @Bind(R.id.img_attache_withdrawer)
    ImageView imgAttacheWithdrawer;
    @Bind(R.id.shimmer_img)
    ProgressBar shimmerImg;
    @Bind(R.id.shimmer_img_depositer)
    ProgressBar shimmerImgDepositer;
    @Bind(R.id.img_edit)
    AppCompatImageView imgEdit;
    @Bind(R.id.img_edit_depositer)
    AppCompatImageView imgEditDepositer;
    @Bind(R.id.btn_pay)
    CustomButton btnPay;
    @Bind(R.id.card_inner)
    CardView card_inner;
    @Bind(R.id.lin_state_division)
    LinearLayout linStateDivision;
    @Bind(R.id.img_arrow_division)
    ImageView imgArrowDivision;
    @Bind(R.id.img_division)
    AppCompatImageView imgDivision;
    @Bind(R.id.ctv_state)
    CustomTextView ctvState;
    @Bind(R.id.rel_town_ship)
    RelativeLayout relTownShip;
    @Bind(R.id.ctv_township)
    CustomTextView ctvTownship;
    @Bind(R.id.rel_city_region)
    RelativeLayout relCityRegion;
    @Bind(R.id.ctv_city)
    CustomTextView ctvCity;
    @Bind(R.id.img_town_ship)
    AppCompatImageView imgTownShip;
    @Bind(R.id.img_audio)
    AppCompatImageView img_audio;

    @Bind(R.id.lin_village_track)
    LinearLayout linVillageTrack;
    @Bind(R.id.city_image)
    AppCompatImageView cityImage;
    @Bind(R.id.arrow_5)
    ImageView arrow5;
    @Bind(R.id.arrow_6)
    ImageView arrow6;
    @Bind(R.id.txt_atss)
    CustomTextView txt_atss;
    @Bind(R.id.village_layout)
    RelativeLayout villageLayout;
    @Bind(R.id.village)
    CustomAutoCompleteTextView village;
    @Bind(R.id.street_layout)
    RelativeLayout streetLayout;
    @Bind(R.id.street)
    CustomAutoCompleteTextView street;

    @Bind(R.id.lin_street)
    LinearLayout linStreet;
    @Bind(R.id.edt_house_number)
    BankCustomEditText edtHouseNumber;
    @Bind(R.id.nsv_root)
    RelativeLayout nsRoot;

    @Bind(R.id.lin_house_floor)
    LinearLayout linHouseFloor;
    @Bind(R.id.edt_floor_number)
    BankCustomEditText edtFloorNumber;
    @Bind(R.id.edt_room_number)
    BankCustomEditText edtRoomNumber;

    @Bind(R.id.lin_depositor_name)
    LinearLayout linDepositorName;

    @Bind(R.id.radio_group)
    RadioGroup radio_group;
    @Bind(R.id.radio_group_commission)
    RadioGroup radio_group_commission;
    @Bind(R.id.radio_with_photo)
    RadioButton radio_with_photo;
    @Bind(R.id.radio_withdrawal_commission)
    RadioButton radio_withdrawal_commission;
    @Bind(R.id.radio_depositor_commission)
    RadioButton radio_depositor_commission;
    @Bind(R.id.radio_with_out_photo)
    RadioButton with_photo_account;
    @Bind(R.id.addrerss_btn)
    CheckBox addrerssBtn;
    @Bind(R.id.lin_depositor_commission_amount)
    LinearLayout linDepositorCommission;
    @Bind(R.id.txt_my_self)
    CustomTextView txt_my_self;
    @Bind(R.id.txt_attache)
    CustomTextView txt_attache;
    @Bind(R.id.txt_atter_confirm)
    CustomTextView txt_atter_confirm;
    @Bind(R.id.txt_dot_)
    CustomTextView txt_dot_;
    @Bind(R.id.img_info_commission)
    AppCompatImageView img_info_commission;
    @Bind(R.id.search_view)
    MaterialSearchView searchView;
    @Bind(R.id.view_pick)
    View viewPick;

    @Bind(R.id.til_amount)
    TextInputLayout tilAmount;
    @Bind(R.id.img_amount_clear)
    AppCompatImageView imgAmountClear;
    @Bind(R.id.divider_layout)
    LinearLayout dividerLayout;
    @Bind(R.id.name)
    LinearLayout name;
    @Bind(R.id.name_main_layout)
    LinearLayout name_main_layout;
    @Bind(R.id.name_with_draw)
    LinearLayout name_with_draw;
    @Bind(R.id.name_main_layout_with_draw)
    LinearLayout name_main_layout_with_draw;
    @Bind(R.id.custom_textview_timer)
    CustomTextView customTextviewTimer;
    @Bind(R.id.nes_withdrawer_info)
    NestedScrollView nesWithdrawerInfo;
    @Bind(R.id.til_deposit_amount)
    TextInputLayout tilDepositAmount;
    /**
     * Street suggestion adapter, built in setupAutocomplete after a township is chosen.
     */
    private PlaceAutocompleteAdapter2 placeAdapter;
    /**
     * Bounds passed to the place adapter, set by buildBounds.
     */
    private LatLngBounds bounds;
    /**
     * True when a picker was opened from the depositor number field and false when opened from the
     * withdrawer field; onActivityResult routes the result by it.
     */
    private boolean fromContactPicker = false;

    /**
     * Marks that the pay button was hidden because the amount went empty. The next quote or quote
     * failure reveals it again, and onAmountChanged reruns its section reveal only while this is
     * set.
     */
    boolean payButtonPending = false;
    /**
     * Posts showPayRunnable; onDestroyView cancels it so no reveal runs after views are unbound.
     */
    private Handler payHandler = new Handler();
    /**
     * This reveals the pay button and clears the pending flag. It is posted with a one-second
     * debounce from showSummary and showFailureMessage.
     */
    private Runnable showPayRunnable = new Runnable() {
        @Override
        public void run() {
            btnPay.setVisibility(View.VISIBLE);
            payButtonPending = false;
        }
    };
    String pendingText = "";
    /**
     * Label-to-amount lines shown by the AgentCommission sheet and passed to confirmation as
     * COMMISSION; LinkedHashMap keeps the lines in the order they were put.
     */
    LinkedHashMap<String, Object> commissionMap = new LinkedHashMap<>();
    private boolean faceVerifyPending = false;
    /**
     * Commission sent to confirmation as tAmount and added to the amount in buildSaveRequest when
     * the depositor pays commission.
     */
    private double depositCommission = 0.0;
    /**
     * Withdraw-side commission from the last quote, sent to confirmation as agentCommission.
     */
    private double withdrawCommission = 0.0;
    /**
     * This is the last step code from showStep, read by showMessage.
     */
    private int lastErrorCode = 0;
    private boolean useGalleryUnused;
    /**
     * Set just before the delayed back press for alert code 30, so shouldConfirmExit does not ask
     * again.
     */
    private boolean backRequested = false;
    private NumberSpeaker speaker;
    private boolean amountCleared;
    /**
     * Depositor photo URL sent in the request; either the agent's profile picture or the attached
     * face photo.
     */
    private String depositorPhotoUrl = "";
    /**
     * Withdrawer photo URL from the lookup or from an attached face photo; sent in the request.
     */
    private String withdrawerPhotoUrl;

    /**
     * Callback for place-detail fetches started from street suggestions.
     */
    private ResultCallback<PlaceBuffer> autocompleteCallback =
            this::handleAutocompleteResult;

    /**
     * Returns at once if the app is no longer running. Otherwise the buffer is released on
     * failure, and on success only when its first place is non-null; no place data is applied to
     * the form.
     */
    private void handleAutocompleteResult(PlaceBuffer result) {
        if (!AppUtils2.isAppRunning(appContext)) {
            return;
        }
        if (!result.getStatus().isSuccess()) {
            result.release();
            return;
        }
        if (result.get(0) != null) {
            result.release();
        }
    }

    /**
     * Fetches the tapped suggestion's place details by id through the Places API on the shared
     * GoogleApiClient, then drops street focus so the suggestion list closes.
     */
    private AdapterView.OnItemClickListener streetItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (AppUtils2.isAppRunning(appContext)) {
                final AutocompletePrediction item = placeAdapter.getSuggestion(position);
                if (item != null) {
                    final String id2 = item.getPlaceId();
                    Places.GeoDataApi
                            .getPlaceById(locationHost, id2)
                            .setResultCallback(autocompleteCallback);
                    street.clearFocus();
                }
            }
        }
    };

    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }

    public DepositFragment() {
    }

    /**
     * Reset to 0 by each valid withdrawer number. The first invalid number after that clears the
     * commission state once, and later invalid numbers skip it until the next valid one.
     */
    private int withdrawerRetries = 0;

    private Handler handler = new Handler();
    /**
     * Debounced pay action: onViewClicked reposts it on each tap, so validateAndContinue runs
     * once, 700 ms after the last tap.
     */
    private Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
            validateAndContinue();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deposit, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * On API 21 and above a move transition is set for shared elements. The optional param1 and
     * param2 arguments are read here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSharedElementEnterTransition(TransitionInflater.from(getContext())
                    .inflateTransition(android.R.transition.move));
        }
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Wires the whole form once the view exists. The presenter and mainActivity must come before
     * setupSelfAccount, which registers with the activity and reads its API client, and appContext
     * must come before addSpacer and the prefix views. fragmentListener must already be set by
     * onAttach, because it is used in the else branch below.
     */
    private void initViews() {
        payPresenter = new PayToPresenter(this);
        speaker = new NumberSpeaker(this, this, "", getActivity());
        mainActivity = (DepositWithDrawMainActivity) getActivity();
        appContext = getContext();
        setupSelfAccount();
        setupNumberValidators();
        setupToolbar();
        loadPrefixes();
        setupLayoutListener();
        addSpacer();
        setupFocusListeners();
        // Location is read once here; buildSaveRequest sends it, or 0.0 for both coordinates when
        // it is null.
        currentLocation = mainActivity.getLocation();

        addrerssBtn.setTypeface(AppUtils2.getAppTypeface(getContext()), Typeface.NORMAL);
        with_photo_account.setTypeface(AppUtils2.getAppTypeface(getContext()), Typeface.NORMAL);
        radio_with_photo.setTypeface(AppUtils2.getAppTypeface(getContext()), Typeface.NORMAL);
        radio_withdrawal_commission.setTypeface(AppUtils2.getAppTypeface(getContext()), Typeface.NORMAL);
        radio_depositor_commission.setTypeface(AppUtils2.getAppTypeface(getContext()), Typeface.NORMAL);

        // Whenever the withdrawal-commission choice changes, the depositor entry, the self
        // checkbox and the pending pay flag are reset and focus returns to the depositor number,
        // so a quote made under the other payer choice is not kept.
        radio_withdrawal_commission.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                clearCommissionState();
                swMyself.setChecked(false);
                payButtonPending = false;
                resetDepositorSection();
                edtDepositorNumber.focusMobileInput();
                edtDepositorNumber.requestFocus();
            }
        });
        // The amount watcher must be attached before the shared watcher list is used, so both see
        // amount edits.
        setupAmountWatcher();
        lengthFilters = new InputFilter[1];
        lengthFilters[0] = new InputFilter.LengthFilter(6);
        edtHouseNumber.setFilters(lengthFilters);
        edtRoomNumber.setFilters(lengthFilters);
        edtFloorNumber.setFilters(lengthFilters);
        shimmerImgDepositer.setVisibility(View.GONE);
        setupVillageWatcher();
        setupStreetWatcher();
        setupPlaceholders();

        // Without limits from the main screen they are fetched for the agent's own number
        if (AppUtils2.toSafeString(mainActivity.fee).isEmpty()
                && AppUtils2.toSafeString(mainActivity.amount).isEmpty()
                && AppUtils2.toSafeString(mainActivity.total).isEmpty()) {
            payPresenter.fetchLimits(AppPreferences.getInstance().getValue("MOBILENO", ""));
        } else {
            // Mapping from the main screen: amount becomes the minimum, fee the maximum without
            // photo, and total the maximum with photo. Example: amount 100, fee 1,000,000 and
            // total 500,000 give those three limits.
            minDeposit = (mainActivity.amount);
            maxAmount = (mainActivity.fee);
            maxFaceAmount = (mainActivity.total);
            edtDepositorNumber.requestFocus();
            fragmentListener.toggleKeyboard();
        }
        // Default choices: with face photo, and commission paid on the withdrawal side.
        radio_group.check(R.id.radio_with_photo);
        radio_group_commission.check(R.id.radio_withdrawal_commission);
        lin_check_box_address.setVisibility(View.GONE);
        // Each toggle clears township, city, village, street and house fields. Checked shows the
        // detail rows and reapplies selectedCity; unchecked hides them. The checkbox row only
        // becomes visible after onItemAction has set selectedCity.
        addrerssBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ctvTownship.setText("");
                ctvCity.setText("");
                village.setText("");
                street.setText("");
                edtHouseNumber.setText("");
                edtRoomNumber.setText("");
                edtFloorNumber.setText("");
                if (b == true) {
                    setAddressVisible(false);
                    applyCityChange(selectedCity);
                } else {
                    setAddressVisible(true);
                }
            }
        });
    }

    /**
     * The flag works inversely: false makes the township, city, village, street and house rows
     * visible, and true hides them.
     */
    private void setAddressVisible(boolean b) {
        if (b == false) {
            relTownShip.setVisibility(View.VISIBLE);
            relCityRegion.setVisibility(View.VISIBLE);
            linVillageTrack.setVisibility(View.VISIBLE);
            linStreet.setVisibility(View.VISIBLE);
            linHouseFloor.setVisibility(View.VISIBLE);
        } else {
            relTownShip.setVisibility(View.GONE);
            relCityRegion.setVisibility(View.GONE);
            linVillageTrack.setVisibility(View.GONE);
            linStreet.setVisibility(View.GONE);
            linHouseFloor.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps street input tidy. A leading space empties the field, and a trailing double space
     * collapses to one.
     */
    private void setupStreetWatcher() {
        street.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence appName, int start, int before, int count) {
                // A leading space wipes the whole field, so the text can never start with a space.
                if (appName.toString().startsWith(" ")) {
                    street.setText("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence appName, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable appName) {
                // Collapse a doubled trailing space into one
                if (appName.toString().length() > 0) {
                    // Example: "Main  " ends in two spaces and becomes "Main ". The setText
                    // reenters this watcher, which stops because "n " is no longer a double space.
                    String input = appName.toString();
                    String lastTwoChars = input.length() > 2 ? input.substring(input.length() - 2) : input;

                    if (lastTwoChars.equals("  ")) {
                        street.setText(input.trim() + " ");
                    }
                }
            }
        });
    }

    /**
     * Same leading-space and trailing-space rules as setupStreetWatcher, applied to the village
     * field.
     */
    private void setupVillageWatcher() {
        village.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence appName, int start, int before, int count) {
                if (appName.toString().startsWith(" ")) {
                    village.setText("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence appName, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable appName) {
                if (appName.toString().length() > 0) {
                    String input = appName.toString();
                    String lastTwoChars = input.length() > 2 ? input.substring(input.length() - 2) : input;

                    if (lastTwoChars.equals("  ")) {
                        village.setText(input.trim() + " ");
                    }
                }
            }
        });
    }

    /**
     * AmountTextWatcher formats the amount field and checks the balance; its error text is the
     * insufficient-balance message.
     */
    private void setupAmountWatcher() {
        amountWatcher = new AmountTextWatcher(getActivity());
        amountWatcher.setCheckBalance(Boolean.valueOf(true));
        amountWatcher.setSoundEnabled(true);
        amountWatcher.setErrorMessage(getString(R.string.insuff_balance_to_transfer));
        amountWatcher.attach(edtDepositorAmount, 0);
        amountWatcher.setListener(new AmountTextWatcher.AmountListener() {
            @Override
            public void playSound(String appName) {
                // The amount string arrives through playSound; it goes to validateDepositAmount,
                // which checks the limits and, if they pass, requests a quote.
                validateDepositAmount(appName);
            }

            @Override
            public void onAmountError(boolean isMax) {
            }

            @Override
            public void onAmountValid(String appName) {
            }
        });
    }

    /**
     * Adds a Space at the bottom of the scroll content. scrollToSpacer later resizes it and
     * scrolls to its bottom, so that lower fields can scroll above the keyboard.
     */
    private void addSpacer() {
        spacer = new Space(appContext);
        ViewGroup.LayoutParams lp = linScroll.getLayoutParams();
        // Initial spacer height of 50 px; focus handlers later set spacerHeight for the resize.
        lp.height = 50;
        spacer.setLayoutParams(lp);
        linScroll.addView(spacer);
    }

    /**
     * Registers this fragment as the single TextWatcher on nine fields, dispatched by
     * onTextChanged. It also adds focus listeners that set spacerHeight and scroll the focused
     * field into view.
     */
    private void setupFocusListeners() {
        registration_page_textview_text_userName_input.addTextChangedListener(this);
        edtDepositorAmount.addTextChangedListener(this);
        edt_nrc_last_no.addTextChangedListener(this);
        edt_nrc_last_no_with_draw.addTextChangedListener(this);
        registration_page_textview_text_userName_input_with_draw.addTextChangedListener(this);
        street.addTextChangedListener(this);
        edtHouseNumber.addTextChangedListener(this);
        edtFloorNumber.addTextChangedListener(this);
        edtRoomNumber.addTextChangedListener(this);

        // Focus on the withdrawer name sets a 250 px spacer and scrolls after the current frame.
        registration_page_textview_text_userName_input_with_draw.setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View appName, boolean b) {
                        if (registration_page_textview_text_userName_input_with_draw != null) {
                            spacerHeight = 250;
                            if (b) {
                                scrollViewContent.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollToSpacer(true);
                                    }
                                });
                            }
                        }
                    }
                });
        // While the pay button shows and no withdrawer account was found, focusing the
        // confirm-number field scrolls to the withdrawer number area.
        nvlWithDrawer.getConfirmEditText().setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View appName, boolean b) {
                        if (nvlWithDrawer != null) {
                            if (b) {
                                if (btnPay.getVisibility() == View.VISIBLE) {
                                    if (withdrawerFound) {

                                    } else {
                                        scrollToY(nvlWithDrawer.getTop(), card_inner.getBottom() - 70);
                                    }
                                }
                            }
                        }
                    }
                });

        // Same scroll rule as the confirm field, for the withdrawer mobile input.
        nvlWithDrawer.getMobile().setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View appName, boolean b) {
                        if (nvlWithDrawer != null) {
                            if (b) {
                                if (btnPay.getVisibility() == View.VISIBLE) {
                                    if (withdrawerFound) {

                                    } else {
                                        scrollToY(nvlWithDrawer.getTop(), card_inner.getBottom() - 70);
                                    }
                                }
                            }
                        }
                    }
                });

        // House, floor and room fields use spacer heights 220, 200 and 200 so the field clears the
        // keyboard when it is near the bottom.
        edtHouseNumber.setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View appName, boolean b) {
                        if (edtHouseNumber != null) {
                            spacerHeight = 220;
                            if (b) {
                                scrollViewContent.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollToSpacer(true);
                                    }
                                });
                            }
                        }
                    }
                });
        edtFloorNumber.setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View appName, boolean b) {
                        if (edtFloorNumber != null) {
                            spacerHeight = 200;
                            if (b) {
                                scrollViewContent.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollToSpacer(true);
                                    }
                                });
                            }
                        }
                    }
                });
        edtRoomNumber.setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View appName, boolean b) {
                        if (edtRoomNumber != null) {
                            spacerHeight = 200;
                            if (b) {
                                scrollViewContent.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollToSpacer(true);
                                    }
                                });
                            }
                        }
                    }
                });
        // Street and village resize to 200 px and scroll at once instead of posting first.
        street.setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View appName, boolean b) {
                        if (street != null) {
                            if (b) {
                                spacerHeight = 200;
                                scrollToSpacer(true);
                            }
                        }
                    }
                });
        village.setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View appName, boolean b) {
                        if (village != null) {
                            if (b) {
                                spacerHeight = 200;
                                scrollToSpacer(true);
                            }
                        }
                    }
                });
        edt_nrc_last_no.setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View appName, boolean b) {
                        if (edt_nrc_last_no != null) {
                        }
                    }
                });
        // Runs on focus gain and loss alike; when the pay button shows it scrolls to the
        // withdrawer number area.
        edt_nrc_last_no_with_draw.setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View appName, boolean b) {
                        if (edt_nrc_last_no_with_draw != null) {
                            if (btnPay.getVisibility() == View.VISIBLE) {
                                scrollToY(nvlWithDrawer.getTop(), card_inner.getBottom() + 70);
                            }
                        }
                    }
                });
    }

    /**
     * onGlobalLayout then runs on every layout pass of the root and records keyboardHeight.
     */
    private void setupLayoutListener() {
        nsRoot.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * Limits both name fields to 40 characters and loads the prefix lists. Any failure is only
     * logged, so the prefix arrays stay null.
     */
    private void loadPrefixes() {
        try {
            CommonUtils.applyNameFilter(registration_page_textview_text_userName_input, 40);
            CommonUtils.applyNameFilter(registration_page_textview_text_userName_input_with_draw, 40);
            depositorMalePrefixes = getResources().getStringArray(R.array.male_prefix);
            depositorFemalePrefixes = getResources().getStringArray(R.array.female_prefix);
            withdrawerMalePrefixes = getResources().getStringArray(R.array.male_prefix);
            withdrawerFemalePrefixes = getResources().getStringArray(R.array.female_prefix);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The back arrow delegates to the activity's onBackPressed; the title is set again in onStop.
     */
    private void setupToolbar() {
        toolbar1.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar1.setNavigationOnClickListener(this::onBackClick);
        toolbarTitleText.setText(getString(R.string.deposit_bank));
    }

    private void onBackClick(View v) {
        mainActivity.onBackPressed();
    }

    /**
     * Connects the depositor and withdrawer NumberValidationLayouts to the lookup flow and the
     * contact and country pickers.
     */
    private void setupNumberValidators() {
        edtDepositorNumber.setValidatorListener(new NumberListener() {
            @Override
            public void onNumberSuccess(String countryCode, String numberWithoutCode,
                                        String numberWithCode, Operator mobiOperator) {
                // Example: a national number with its country code is joined, then normalized into
                // the single form that is compared with the stored MOBILENO.
                depositorMobile = PhoneNumberFormatter.getInstance().normalize(
                        PhoneNumberFormatter.getInstance().joinCountryCode(numberWithoutCode, countryCode));
                fragmentListener.hideKeyboard();
                edtDepositorNumber.clearFocus();
                // The next showPayToResponse, showMessage and showServerError are routed to the
                // depositor side.
                depositorActive = true;
                // A number other than the agent's own is looked up. The agent's own number ticks
                // the self checkbox instead, and onSelfToggled fills the depositor from the
                // profile.
                if (!AppPreferences.getInstance().getValue("MOBILENO", "").equalsIgnoreCase(depositorMobile)) {
                    payPresenter.checkAccount(depositorMobile);
                    onAccountFound();
                } else {
                    swMyself.setChecked(true);
                    depositorNumberLength = depositorMobile.length();
                }
            }

            // An invalid depositor number unticks self and clears both sections, so nothing stale
            // remains for a new number.
            @Override
            public void onNumberError() {
                depositorMobile = "";
                swMyself.setChecked(false);
                payButtonPending = false;
                resetDepositorSection();
            }

            @Override
            public void hideAdd() {
            }

            @Override
            public void operatorColor(String numberWithoutCode, String countryCode,
                                      String numberWithCode) {
            }

            @Override
            public boolean promoValidation(String number, String countryCode) {
                return false;
            }
        });

        edtDepositorNumber.setViewClickListener(new PickerClickListener() {
            @Override
            public void onContactClick() {
                // true here means the picker result fills the depositor number field.
                fromContactPicker = true;
                Intent contactIntent = new Intent(getActivity(), NewContactPicker.class);
                startActivityForResult(contactIntent, requestContactCode);
            }

            @Override
            public void onCountryClick() {
                fromContactPicker = true;
                Intent countryIntent = new Intent(getActivity(), SelectCountryCode.class);
                startActivityForResult(countryIntent, requestCountryCode);
            }

            @Override
            public void onScanClick() {
            }
        });

        nvlWithDrawer.setViewClickListener(new PickerClickListener() {
            @Override
            public void onContactClick() {
                // false here means the picker result fills the withdrawer number field.
                fromContactPicker = false;
                Intent contactIntent = new Intent(getActivity(), NewContactPicker.class);
                startActivityForResult(contactIntent, requestContactCode);
            }

            @Override
            public void onCountryClick() {
                fromContactPicker = false;
                Intent countryIntent = new Intent(getActivity(), SelectCountryCode.class);
                startActivityForResult(countryIntent, requestCountryCode);
            }

            @Override
            public void onScanClick() {
            }
        });

        nvlWithDrawer.setValidatorListener(new NumberListener() {
            @Override
            public void onNumberSuccess(String countryCode, String numberWithoutCode,
                                        String numberWithCode, Operator mobiOperator) {
                // Order of checks: same as the depositor, then alert 1; the agent's own number,
                // then alert 2; otherwise a lookup. Both alert cancels refocus the withdrawer
                // number.
                withdrawerRetries = 0;
                withdrawerNumberSet = true;
                // The country code is stripped of spaces before joining, unlike the depositor
                // side.
                withdrawerMobile = PhoneNumberFormatter.getInstance().normalize(
                        PhoneNumberFormatter.getInstance().joinCountryCode(numberWithoutCode,
                                countryCode.trim().replace(" ", "")));
                if (depositorMobile.equalsIgnoreCase(withdrawerMobile)) {
                    onSameNumber();
                } else {
                    if (AppPreferences.getInstance().getValue("MOBILENO", "").equalsIgnoreCase(withdrawerMobile)) {
                        showSelfWithdrawWarning();
                    } else {
                        payPresenter.checkAccount(withdrawerMobile);
                    }
                }
                fragmentListener.hideKeyboard();
                nvlWithDrawer.clearFocus();
                // The next showPayToResponse, showMessage and showServerError are routed to the
                // withdrawer side.
                depositorActive = false;
            }

            // An invalid withdrawer number recomputes the commission from lastCommission without
            // the summary update, then hides every withdrawer row and the pay button.
            @Override
            public void onNumberError() {
                withdrawerFound = false;
                refreshSummary(false);
                if (withdrawerRetries == 0) {
                    withdrawerRetries++;
                    clearCommissionState();
                }
                withdrawerNumberSet = false;
                linWithdrawerName.setVisibility(View.GONE);
                linTakePic.setVisibility(View.GONE);
                relAttachWithDrawerPhoto.setVisibility(View.GONE);
                linWithdrawerNrc.setVisibility(View.GONE);
                linWithDrawAddrss.setVisibility(View.GONE);
                btnPay.setVisibility(View.GONE);
            }

            @Override
            public void hideAdd() {
            }

            @Override
            public void operatorColor(String numberWithoutCode, String countryCode,
                                      String numberWithCode) {
            }

            @Override
            public boolean promoValidation(String number, String countryCode) {
                return false;
            }
        });
    }

    /**
     * Clears everything from the depositor name down and ends by clearing the withdrawer section,
     * so nothing from a previous depositor stays visible.
     */
    private void resetDepositorSection() {
        with_photo_account.setChecked(false);
        linDepositorName.setVisibility(View.GONE);
        relAttachWithDrawerPhoto.setVisibility(View.GONE);
        btnPay.setVisibility(View.GONE);
        resetDepositorName();
        btnPay.setVisibility(View.GONE);
        edtDepositorAmount.setText("");
        linDepositorAmount.setVisibility(View.GONE);
        linDepositorNrc.setVisibility(View.GONE);
        relAttachDepositerPhoto.setVisibility(View.GONE);
        depositorNrcPrefix = "";
        edt_nrc_last_no.setText("");
        registration_page_edt_nrcno.setText("");
        imgProfilePictureDepositer.setImageBitmap(null);
        resetPendingState();
        resetWithdrawerSection();
    }

    /**
     * Hides the withdrawer photo, NRC and address rows and empties their fields; the withdrawer
     * name is left as is.
     */
    private void resetWithdrawerSection() {
        relAttachWithDrawerPhoto.setVisibility(View.GONE);
        linTakePic.setVisibility(View.GONE);
        btnPay.setVisibility(View.GONE);
        linWithDrawAddrss.setVisibility(View.GONE);
        linWithdrawerNrc.setVisibility(View.GONE);
        withdrawerNrcPrefix = "";
        registration_page_edt_nrcno_with_draw.setText("");
        edt_nrc_last_no_with_draw.setText("");
        ctvState.setText("");
        ctvTownship.setText("");
        ctvCity.setText("");
        village.setText("");
        street.setText("");
        edtHouseNumber.setText("");
    }

    /**
     * Alert code 2: the withdrawer number equals the agent's own.
     */
    private void showSelfWithdrawWarning() {
        payPresenter.showAlert(getString(R.string.payto_transfer_own_with_draw), 2);
    }

    /**
     * Alert code 1: the depositor and the withdrawer number are the same.
     */
    private void onSameNumber() {
        payPresenter.showAlert(getString(R.string.depositor_and_withdraw_same), 1);
    }

    /**
     * Initial visibility, self-checkbox label and listeners. It also registers this fragment as
     * the activity callback and takes the activity's GoogleApiClient for place lookups.
     */
    private void setupSelfAccount() {
        String[] phoneInfo = PhoneNumberFormatter.getInstance()
                .splitNumber(AppPreferences.getInstance().getValue("MOBILENO", ""));
        registration_page_linear_username.setVisibility(View.GONE);
        registration_page_linear_username_with_draw.setVisibility(View.GONE);
        nesWithdrawerInfo.setVisibility(View.GONE);

        linDepositorName.setVisibility(View.GONE);
        linDepositorAmount.setVisibility(View.GONE);
        linDepositorNrc.setVisibility(View.GONE);
        relAttachDepositerPhoto.setVisibility(View.GONE);
        id_proof_with_draw.setFocusable(false);
        id_proof_with_draw.setClickable(true);
        idProof.setFocusable(false);
        idProof.setClickable(true);
        mainActivity.setCallback(this);
        // Appends elements 0 and 3 of the agent's split number to the checkbox label, so
        // splitNumber must return at least four elements.
        txt_my_self.setText(txt_my_self.getText().toString() + " (" + phoneInfo[0] + ")" + phoneInfo[3]);
        swMyself.setOnCheckedChangeListener((buttonView, isChecked) -> onSelfToggled(buttonView,
                isChecked));

        with_photo_account.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (nesWithdrawerInfo.getVisibility() == View.VISIBLE) {
                    if (edtDepositorAmount.isFocused()) {

                    } else {
                        nvlWithDrawer.focusMobileInput();
                        nvlWithDrawer.requestFocus();
                    }
                }
                // Changing the photo choice rechecks only the with-photo maximum; the second
                // argument true suppresses a new quote.
                validateAmountRange(false, true);
            }
        });

        locationHost = mainActivity.getApiClient();
    }

    /**
     * Every toggle unchecks with_photo_account first. Checked fills the depositor from the agent's
     * profile; unchecked reopens the number and clears both sections.
     */
    private void onSelfToggled(CompoundButton buttonView, boolean isChecked) {
        with_photo_account.setChecked(false);
        if (isChecked) {
            applyDepositorFromProfile();
            edtDepositorAmount.setText("");
            nesWithdrawerInfo.setVisibility(View.GONE);
            relAttachDepositerPhoto.setVisibility(View.GONE);
            business_registration_lis.setVisibility(View.GONE);
        } else {
            edtDepositorNumber.focusMobileInput();
            // After 500 ms the mobile input is disabled and the confirm input hidden; the null
            // check covers views unbound meanwhile.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (edtDepositorNumber != null) {
                        edtDepositorNumber.disableMobileInput();
                        edtDepositorNumber.hideConfirmInput();
                    }
                }
            }, 500);
            if (isViewActive()) {
                resetDepositorSection();
                resetWithdrawerName();
            }
        }
    }

    /**
     * amountOnly adds the minimum check; myself true suppresses the quote. Example: maxFaceAmount
     * 500,000 and "600,000" give alert 22. With amountOnly, "50" against minimum 100 gives alert
     * 9. An empty field returns at once; otherwise minDeposit and maxFaceAmount must be set and
     * the text must parse.
     */
    private void validateAmountRange(boolean amountOnly, boolean myself) {
        if (edtDepositorAmount.getText().toString().isEmpty()) return;
        // Commas are removed and a lowercase "mmk" suffix is dropped before parsing; "5,000"
        // parses as 5000.
        String raw = edtDepositorAmount.getText().toString().toLowerCase()
                .replace(",", "").replace("mmk", "");
        BigDecimal amount = new BigDecimal(raw);
        boolean error = false;
        if (amount.doubleValue() > maxFaceAmount.doubleValue()) {
            fragmentListener.hideKeyboard();
            payPresenter.showAlert(getString(R.string.maximum_deposit_amount) +
                    AppUtils2.formatNumberWithCommas(String.valueOf(maxFaceAmount)) + " " +
                    getResources().getString(R.string.mmk_kyats), 22);
            error = true;
        }
        if (amountOnly && amount.doubleValue() < minDeposit.doubleValue()) {
            fragmentListener.hideKeyboard();
            payPresenter.showAlert(getString(R.string.minimum_deposit_amount) +
                    AppUtils2.formatNumberWithCommas(String.valueOf(minDeposit)) + " " +
                    getResources().getString(R.string.mmk_kyats), 9);
            error = true;
        }
        // A quote is requested only when no limit alert was raised and the call is not the self
        // case.
        if (!error && !myself) {
            requestDepositQuote();
        }
    }

    /**
     * Fills the depositor from the agent's stored profile: number, locked name, male icon and
     * profile photo. Focus then moves to the amount, and depositorFromProfile is set.
     */
    private void applyDepositorFromProfile() {
        nvlWithDrawer.focusMobileInput();
        nvlWithDrawer.clearFocus();
        depositorFromProfile = true;
        withdrawerFound = false;
        // The empty name argument presets only the number, taken from the stored MOBILENO.
        edtDepositorNumber.presetNumber("", AppPreferences.getInstance().getValue("MOBILENO", ""));
        linDepositorName.setVisibility(View.VISIBLE);
        registration_page_linear_layout_add_name__femail.removeAllViews();
        registration_page_textview_text_gender_male.setVisibility(View.GONE);
        registration_page_textview_text_gender_female.setVisibility(View.GONE);
        registration_page_linear_layout_add_name_prefix.setVisibility(View.GONE);
        registration_page_linear_layout_add_name__femail.setVisibility(View.VISIBLE);
        registration_page_linear_username.setVisibility(View.VISIBLE);
        name_main_layout.setVisibility(View.GONE);
        registration_page_linear_layout_add_name__femail.setVisibility(View.GONE);
        registration_page_textview_text_gender_prefix_name.setText("");
        registration_page_textview_text_gender_prefix_name.setVisibility(View.GONE);
        registration_page_textview_text_userName_input.setText(AppPreferences.getInstance().getValue("names", ""));
        registration_page_textview_text_gender_prefix_name.setText("");
        registration_page_textview_text_userName_input.setEnabled(false);
        registration_name_clear.setVisibility(View.GONE);
        registration_page_textview_text_gender_prefix_gender.setImageDrawable(
                getResources().getDrawable(R.drawable.male));
        depositorPhotoUrl = AppPreferences.getInstance().getValue("PROFILE_PIC", "");
        Glide.with(getContext()).load(depositorPhotoUrl).centerCrop()
                .placeholder(R.drawable.attachement)
                .into(imgProfilePictureDepositer);
        scrollToSpacer(false);
        fragmentListener.showKeyboardFor(edtDepositorAmount);
    }

    /**
     * The host must implement DepositFragmentListener; any other host fails at once with a
     * RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DepositFragmentListener) {
            fragmentListener = (DepositFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Clears the host listener and API client, so no callback after this point may use
     * fragmentListener.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        fragmentListener = null;
        locationHost = null;
        Log.d("onDetach", "onDetachonDetachonDetach");
        Log.d("cycle", "onDetach");
    }

    /**
     * The pending pay reveal is removed before unbinding, so it cannot touch unbound views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        payHandler.removeCallbacks(showPayRunnable);
        ButterKnife.unbind(this);
        Log.d("cycle", "onDestroyView");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("cycle", "outState");
    }

    /**
     * The toolbar title is set again here, restoring it after another screen may have changed it.
     */
    @Override
    public void onStop() {
        super.onStop();
        Log.d("cycle", "onStop");
        toolbarTitleText.setText(getString(R.string.deposit_bank));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("cycle", "onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("cycle", "onPause");
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                // Reposting restarts the 700 ms wait, so quick repeated taps lead to one
                // validateAndContinue.
                handler.removeCallbacks(payRunnable);
                handler.postDelayed(payRunnable, 700);
                break;
            case R.id.business_registration_lis:
            case R.id.edt_id_proof:
            case R.id.id_proof:
                // Both sides use the same NRC division picker; nrcForDepositor decides which side
                // the final township result fills.
                nrcForDepositor = true;
                showDepositorNrcDivision();
                break;
            case R.id.business_registration_lis_with_draw:
            case R.id.edt_id_proof_with_draw:
            case R.id.id_proof_with_draw:
                nrcForDepositor = false;
                showDepositorNrcDivision();
                break;
            case R.id.img_amount_clear:
                // Clearing the amount empties the field and reopens the keyboard on it;
                // onAmountChanged then hides or collapses the dependent rows.
                amountCleared = true;
                clearCommissionState();
                edtDepositorAmount.setText("");
                fragmentListener.showKeyboardFor(edtDepositorAmount);
                break;
            case R.id.img_info_commission:
                showCommissionSheet();
                break;
            case R.id.lin_state_division:
                openAddressDivision();
                break;
            case R.id.lin_take_pic:
            case R.id.lin_take_pic_:
            case R.id.rel_attach_with_drawer_photo:
            case R.id.rel_attach_with_drawer_photo_:
                // 1111 marks a withdrawer photo and 1112 a depositor photo. The code is stored
                // before any option is chosen and is reused as the activity request code, which
                // handlePhotoResult checks.
                showPhotoPicker(1111);
                pendingRequestCode = 1111;
                break;
            case R.id.ll_final_nrc_block:
                // Reopens the NRC type dialog with the path already chosen, so only the letter
                // choice changes.
                showDepositorNrcDialog(depositorNrcPath);
                break;
            case R.id.ll_final_nrc_block_with_draw:
                showWithdrawerNrcDialog(withdrawerNrcPath);
                break;
            case R.id.name:
                registration_page_textview_text_gender_male.setVisibility(View.VISIBLE);
                registration_page_textview_text_gender_female.setVisibility(View.VISIBLE);
                name.setVisibility(View.GONE);
                edtDepositorAmount.clearFocus();
                fragmentListener.hideKeyboard();
                break;
            case R.id.name_with_draw:
                registration_page_textview_text_gender_male_with_draw.setVisibility(View.VISIBLE);
                registration_page_textview_text_gender_female_with_draw.setVisibility(View.VISIBLE);
                name_with_draw.setVisibility(View.GONE);
                edtDepositorAmount.clearFocus();
                fragmentListener.hideKeyboard();
                break;
            case R.id.nrc_clear:
                clearDepositorNrc();
                break;
            case R.id.nrc_clear_with_draw:
                clearWithdrawerNrc();
                break;
            case R.id.registration_name_clear:
                fragmentListener.hideKeyboard();
                resetDepositorName();
                payButtonPending = false;
                break;
            case R.id.registration_name_clear_with_draw:
                fragmentListener.hideKeyboard();
                resetWithdrawerName();
                fragmentListener.hideKeyboard();
                break;
            case R.id.registration_page_textview_text_gender_female:
                showFemalePrefixes();
                break;
            case R.id.registration_page_textview_text_gender_female_with_draw:
                showFemalePrefixesWithDraw();
                break;
            case R.id.registration_page_textview_text_gender_male:
                showMalePrefixes();
                break;
            case R.id.registration_page_textview_text_gender_male_with_draw:
                showMalePrefixesWithDraw();
                break;
            case R.id.rel_attach_depositer_photo_:
                pendingRequestCode = 1112;
                showPhotoPicker(1112);
                break;
            case R.id.rel_che_box:
                toggleSelf();
                break;
            case R.id.rel_town_ship:
                fragmentListener.hideKeyboard();
                // The township picker is keyed by selectedCity's id, so a division must already be
                // chosen.
                fragmentListener.addFragment(AddressTownShipListFragment.
                        newInstance(selectedCity.getId(), Boolean.valueOf(false),
                                PaymentOption.LookupListType.ADDRESS_TOWNSHIP.ordinal()));
                break;
            default:
                break;
        }
    }

    /**
     * Shows commissionMap in a dismissible bottom sheet; the map is passed in as it stands, so the
     * sheet shows the last computed lines.
     */
    @SuppressLint("SetTextI18n")
    private void showCommissionSheet() {
        fragmentListener.hideKeyboard();
        final BottomSheetDialogFragment bottomSheetDialogFragment = new AgentCommission(commissionMap);
        bottomSheetDialogFragment.setCancelable(true);
        bottomSheetDialogFragment.show(getActivity().getSupportFragmentManager(),
                CameraGalleryPickerBottomFragment.class.getName());
    }

    /**
     * Runs 700 ms after the last pay tap. With a face photo the amount must not exceed
     * maxFaceAmount; without one it must not exceed maxAmount; both must reach minDeposit. Passing
     * goes on to startLoginForPay. Parse or other failures are caught and only logged.
     */
    private void validateAndContinue() {
        try {
            // An empty amount hides the pay button and refocuses the amount instead of continuing.
            if (edtDepositorAmount.getText().toString().isEmpty()) {
                edtDepositorAmount.requestFocus();
                btnPay.setVisibility(View.GONE);
                return;
            }
            String raw = edtDepositorAmount.getText().toString().toLowerCase()
                    .replace(",", "").replace("mmk", "");
            if (with_photo_account.isChecked()) {
                BigDecimal amount = new BigDecimal(raw);
                if (amount.doubleValue() > maxFaceAmount.doubleValue()) {
                    fragmentListener.hideKeyboard();
                    // An alert is shown only when the presenter has a dialog that is not showing,
                    // so repeated taps do not stack alerts; with no dialog the method returns
                    // silently.
                    if (payPresenter.dialog != null && !payPresenter.dialog.isShowing()) {
                        payPresenter.showAlert(getString(R.string.maximum_deposit_amount) +
                                AppUtils2.formatNumberWithCommas(String.valueOf(maxFaceAmount)) + " " +
                                getResources().getString(R.string.mmk_kyats), 22);
                    }
                    return;
                }
                if (amount.doubleValue() < minDeposit.doubleValue()) {
                    fragmentListener.hideKeyboard();
                    if (payPresenter.dialog != null && !payPresenter.dialog.isShowing()) {
                        payPresenter.showAlert(getString(R.string.minimum_deposit_amount) +
                                AppUtils2.formatNumberWithCommas(String.valueOf(minDeposit)) + " " +
                                getResources().getString(R.string.mmk_kyats), 9);
                    }
                    return;
                }
                startLoginForPay();
            } else {
                // Example without photo, minimum 100 and maximum 1,000,000: "50" gives alert 9,
                // "2,000,000" alert 10, and "5,000" goes on to the PIN check.
                BigDecimal amount = new BigDecimal(raw.replace(",", ""));
                if (amount.doubleValue() < minDeposit.doubleValue()) {
                    fragmentListener.hideKeyboard();
                    if (payPresenter.dialog != null && !payPresenter.dialog.isShowing()) {
                        payPresenter.showAlert(getString(R.string.minimum_deposit_amount) +
                                AppUtils2.formatNumberWithCommas(String.valueOf(minDeposit)) + " " +
                                getResources().getString(R.string.mmk_kyats), 9);
                    }
                } else if (amount.doubleValue() > maxAmount.doubleValue()) {
                    fragmentListener.hideKeyboard();
                    if (payPresenter.dialog != null && !payPresenter.dialog.isShowing()) {
                        payPresenter.showAlert(getString(R.string.maximum_deposit_amount) +
                                AppUtils2.formatNumberWithCommas(String.valueOf(maxAmount)) + " " +
                                getResources().getString(R.string.mmk_kyats), 10);
                    }
                } else {
                    startLoginForPay();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows alert 7 instead when the depositor is the agent or a profile and the withdrawer is a
     * found account with data. Confirming that alert opens PaymentTabs; otherwise the PIN screen
     * is launched with request code 100.
     */
    private void startLoginForPay() {
        if ((swMyself.isChecked() && withdrawerFound && withdrawerMerchant != null)
                || (depositorFromProfile && withdrawerFound && withdrawerMerchant != null)) {
            payPresenter.showAlert(getString(R.string.both_number_register), 7);
            return;
        }
        // The PIN result comes back in onActivityResult case 100, which opens the confirmation.
        new ScreenHelper(appContext, getActivity())
                .launch(ScreenHelper.VERIFY_PIN, 100);
    }

    /**
     * Flipping the checkbox fires its listener, so this goes through onSelfToggled.
     */
    private void toggleSelf() {
        if (swMyself.isChecked()) {
            swMyself.setChecked(false);
        } else {
            swMyself.setChecked(true);
        }
    }

    /**
     * Drops focus from every text field in the form.
     */
    void clearAllFocus() {
        edtDepositorNumber.clearFocus();
        edtDepositorAmount.clearFocus();
        edt_nrc_last_no.clearFocus();
        edt_nrc_last_no_with_draw.clearFocus();
        registration_page_textview_text_userName_input.clearFocus();
        edt_nrc_last_no_with_draw.clearFocus();
        registration_page_textview_text_userName_input_with_draw.clearFocus();
        nvlWithDrawer.getConfirmEditText().clearFocus();
        nvlWithDrawer.getMobile().clearFocus();
        edtFloorNumber.clearFocus();
        village.clearFocus();
        street.clearFocus();
        edtHouseNumber.clearFocus();
    }

    /**
     * The keyboard is hidden first; 200 ms later the withdrawer NRC row returns to its empty
     * picker state and all focus is cleared.
     */
    private void clearWithdrawerNrc() {
        fragmentListener.hideKeyboard();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                nrc_clear_with_draw.setVisibility(View.GONE);
                ll_final_nrc_block_with_draw.setVisibility(View.GONE);
                business_registration_lis_receiver.setVisibility(View.VISIBLE);
                edt_nrc_last_no_with_draw.setText("");
                withdrawerNrcPrefix = "";
                registration_page_edt_nrcno_with_draw.setText("");
                clearAllFocus();
            }
        }, 200);
    }

    /**
     * Depositor counterpart of clearWithdrawerNrc; it also shows the depositor photo view again
     * and leaves focus as it is.
     */
    private void clearDepositorNrc() {
        fragmentListener.hideKeyboard();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                nrc_clear.setVisibility(View.GONE);
                ll_final_nrc_block.setVisibility(View.GONE);
                business_registration_lis.setVisibility(View.VISIBLE);
                imgProfilePictureDepositer.setVisibility(View.VISIBLE);
                edt_nrc_last_no.setText("");
                depositorNrcPrefix = "";
                registration_page_edt_nrcno.setText("");
            }
        }, 200);
    }

    /**
     * addressMode false tells onItemAction not to hide the address checkbox row for this picker
     * flow.
     */
    private void showDepositorNrcDivision() {
        addressMode = false;
        fragmentListener.hideKeyboard();
        fragmentListener.addFragment(SelectNRCDivisionFragmentBankWithDraw.newInstance(
                PaymentOption.LookupListType.FROM_NRC_DIVISION_CODE.ordinal()));
    }

    /**
     * addressMode true makes onItemAction hide the address checkbox row until a division result
     * shows it again.
     */
    private void openAddressDivision() {
        addressMode = true;
        fragmentListener.hideKeyboard();
        fragmentListener.addFragment(AddressDivisionStateListFragmentWithDraw.
                newInstance(PaymentOption.LookupListType.ADDRESS_DIVISION.ordinal()));
    }

    /**
     * Clears focus from both name fields before showing the camera or gallery sheet.
     */
    private void showPhotoPicker(int token) {
        registration_page_textview_text_userName_input.clearFocus();
        registration_page_textview_text_userName_input_with_draw.clearFocus();
        showPhotoPickerSheet();
    }

    /**
     * The sheet reports the chosen option to onPhotoOptionSelected.
     */
    private void showPhotoPickerSheet() {
        final BottomSheetDialogFragment bottomSheetDialogFragment = new CameraGalleryPickerBottomFragment(this);
        bottomSheetDialogFragment.setCancelable(true);
        bottomSheetDialogFragment.show(getActivity().getSupportFragmentManager(),
                CameraGalleryPickerBottomFragment.class.getName());
    }

    /**
     * Returns the depositor name block to the gender picker. It also hides the amount and
     * withdrawer sections and empties the amount, so amountSectionShown is cleared to allow a
     * later reveal.
     */
    private void resetDepositorName() {
        name_main_layout.setVisibility(View.VISIBLE);
        registration_page_textview_text_gender_male.setVisibility(View.GONE);
        registration_page_textview_text_gender_female.setVisibility(View.GONE);
        registration_page_linear_layout_add_name_prefix.setVisibility(View.GONE);
        registration_page_linear_layout_add_name__femail.setVisibility(View.GONE);
        registration_page_linear_username.setVisibility(View.GONE);
        name.setVisibility(View.VISIBLE);
        registration_page_textview_text_userName_input.setText("");
        registration_name_clear.setVisibility(View.VISIBLE);
        linDepositorAmount.setVisibility(View.GONE);
        linDepositorNrc.setVisibility(View.GONE);
        relAttachDepositerPhoto.setVisibility(View.GONE);
        nesWithdrawerInfo.setVisibility(View.GONE);
        amountSectionShown = false;
        edtDepositorAmount.setText("");
    }

    /**
     * Returns the withdrawer name block to the gender picker; no other section is touched.
     */
    private void resetWithdrawerName() {
        name_main_layout_with_draw.setVisibility(View.VISIBLE);
        registration_page_textview_text_gender_male_with_draw.setVisibility(View.GONE);
        registration_page_textview_text_gender_female_with_draw.setVisibility(View.GONE);
        registration_page_linear_layout_add_name_prefix_with_draw.setVisibility(View.GONE);
        registration_page_linear_layout_add_name__femail_with_draw.setVisibility(View.GONE);
        registration_page_linear_username_with_draw.setVisibility(View.GONE);
        name_with_draw.setVisibility(View.VISIBLE);
        registration_page_textview_text_userName_input_with_draw.setText("");
        registration_name_clear_with_draw.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the male prefix row: one icon, then a tappable text per prefix. Tapping a prefix
     * shows the name input with that prefix as its label and moves the keyboard there.
     */
    private void showMalePrefixes() {
        depositorGender = 1;
        registration_page_linear_layout_add_name_prefix.removeAllViews();
        // removeAllViews before adding means reopening the row rebuilds it instead of duplicating
        // entries.
        final ImageView tvi = new ImageView(appContext);
        tvi.setLayoutParams(new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        tvi.setImageResource(R.drawable.male);
        tvi.setBackgroundResource(R.color.white);
        tvi.setPadding(0, 0, 0, 0);
        registration_page_linear_layout_add_name_prefix.addView(tvi);
        registration_page_linear_layout_add_name_prefix.setVisibility(View.VISIBLE);
        registration_page_linear_layout_add_name__femail.setVisibility(View.GONE);
        registration_page_textview_text_gender_male.setVisibility(View.GONE);
        registration_page_textview_text_gender_female.setVisibility(View.GONE);
        // depositorMalePrefixes must be loaded; if loadPrefixes failed this loop throws.
        for (String value : depositorMalePrefixes) {
            CustomTextView tv = new CustomTextView(appContext);
            tv.setText(value);
            tv.setTextSize(18);
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(new TableLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            tv.setBackgroundResource(R.color.white);
            tv.setPadding(5, 5, 5, 5);
            registration_page_linear_layout_add_name_prefix.addView(tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Withdrawer number focus is cleared so the keyboard goes to the depositor
                    // name.
                    nvlWithDrawer.focusMobileInput();
                    nvlWithDrawer.clearFocus();

                    CustomTextView customTextView1 = (CustomTextView) v;
                    registration_page_linear_username.setVisibility(View.VISIBLE);
                    registration_page_linear_layout_add_name_prefix.setVisibility(View.GONE);
                    name_main_layout.setVisibility(View.GONE);
                    registration_page_textview_text_gender_prefix_name.setText
                            (customTextView1.getText().toString());
                    registration_page_textview_text_gender_prefix_gender.
                            setImageDrawable(null);
                    registration_page_textview_text_gender_prefix_gender.
                            setImageDrawable(getResources().getDrawable(R.drawable.male));
                    fragmentListener.showKeyboardFor(registration_page_textview_text_userName_input);
                    scrollToSpacer(false);
                }
            });
        }
    }

    /**
     * Withdrawer counterpart of showMalePrefixes; it sets withdrawerGender and fills the
     * withdrawer name block.
     */
    private void showMalePrefixesWithDraw() {
        withdrawerGender = 1;
        registration_page_linear_layout_add_name_prefix_with_draw.removeAllViews();
        final ImageView tvi = new ImageView(appContext);
        tvi.setLayoutParams(new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        tvi.setImageResource(R.drawable.male);
        tvi.setBackgroundResource(R.color.white);
        tvi.setPadding(0, 0, 0, 0);
        registration_page_linear_layout_add_name_prefix_with_draw.addView(tvi);
        registration_page_linear_layout_add_name_prefix_with_draw.setVisibility(View.VISIBLE);
        registration_page_linear_layout_add_name__femail_with_draw.setVisibility(View.GONE);
        registration_page_textview_text_gender_male_with_draw.setVisibility(View.GONE);
        registration_page_textview_text_gender_female_with_draw.setVisibility(View.GONE);
        for (String value : withdrawerMalePrefixes) {
            CustomTextView tv = new CustomTextView(appContext);
            tv.setText(value);
            tv.setTextSize(18);
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(new TableLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            tv.setBackgroundResource(R.color.white);
            tv.setPadding(5, 5, 5, 5);
            registration_page_linear_layout_add_name_prefix_with_draw.addView(tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomTextView customTextView1 = (CustomTextView) v;
                    registration_page_linear_username_with_draw.setVisibility(View.VISIBLE);
                    registration_page_linear_layout_add_name_prefix_with_draw.setVisibility(View.GONE);
                    name_main_layout_with_draw.setVisibility(View.GONE);
                    registration_page_textview_text_gender_prefix_name_with_draw.setText
                            (customTextView1.getText().toString());
                    registration_page_textview_text_gender_prefix_gender_with_draw.
                            setImageDrawable(null);
                    registration_page_textview_text_gender_prefix_gender_with_draw.
                            setImageDrawable(getResources().getDrawable(R.drawable.male));
                    fragmentListener.showKeyboardFor(registration_page_textview_text_userName_input_with_draw);
                    scrollToSpacer(false);
                }
            });
        }
    }

    /**
     * Female counterpart of showMalePrefixes. The list goes into the second container, and a
     * picked prefix also requests focus on the name input before showing the keyboard.
     */
    private void showFemalePrefixes() {
        depositorGender = 2;
        registration_page_linear_layout_add_name__femail.removeAllViews();
        final ImageView tvi = new ImageView(appContext);
        tvi.setLayoutParams(new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        tvi.setImageResource(R.drawable.female);
        tvi.setBackgroundResource(R.color.white);
        tvi.setPadding(0, 0, 0, 0);
        registration_page_linear_layout_add_name__femail.addView(tvi);
        registration_page_textview_text_gender_male.setVisibility(View.GONE);
        registration_page_textview_text_gender_female.setVisibility(View.GONE);
        registration_page_linear_layout_add_name_prefix.setVisibility(View.GONE);
        registration_page_linear_layout_add_name__femail.setVisibility(View.VISIBLE);
        for (String value : depositorFemalePrefixes) {
            CustomTextView tv = new CustomTextView(appContext);
            tv.setText(value);
            tv.setTextSize(18);
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(new TableLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            tv.setBackgroundResource(R.color.white);
            tv.setPadding(5, 5, 5, 5);
            registration_page_linear_layout_add_name__femail.addView(tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nvlWithDrawer.focusMobileInput();
                    nvlWithDrawer.clearFocus();
                    CustomTextView customTextView1 = (CustomTextView) v;
                    registration_page_linear_username.setVisibility(View.VISIBLE);
                    name_main_layout.setVisibility(View.GONE);
                    registration_page_linear_layout_add_name__femail.setVisibility(View.GONE);
                    registration_page_textview_text_gender_prefix_name.setText
                            (customTextView1.getText().toString());
                    registration_page_textview_text_gender_prefix_gender.
                            setImageDrawable(null);
                    registration_page_textview_text_gender_prefix_gender.
                            setImageDrawable(getResources().getDrawable(R.drawable.female));
                    registration_page_textview_text_userName_input.requestFocus();
                    fragmentListener.showKeyboardFor(registration_page_textview_text_userName_input);
                    scrollToSpacer(false);
                }
            });
        }
    }

    /**
     * Withdrawer counterpart of showFemalePrefixes.
     */
    private void showFemalePrefixesWithDraw() {
        withdrawerGender = 2;
        registration_page_linear_layout_add_name__femail_with_draw.removeAllViews();
        final ImageView tvi = new ImageView(appContext);
        tvi.setLayoutParams(new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        tvi.setImageResource(R.drawable.female);
        tvi.setBackgroundResource(R.color.white);
        tvi.setPadding(0, 0, 0, 0);
        registration_page_linear_layout_add_name__femail_with_draw.addView(tvi);
        registration_page_textview_text_gender_male_with_draw.setVisibility(View.GONE);
        registration_page_textview_text_gender_female_with_draw.setVisibility(View.GONE);
        registration_page_linear_layout_add_name_prefix_with_draw.setVisibility(View.GONE);
        registration_page_linear_layout_add_name__femail_with_draw.setVisibility(View.VISIBLE);
        for (String value : withdrawerFemalePrefixes) {
            CustomTextView tv = new CustomTextView(appContext);
            tv.setText(value);
            tv.setTextSize(18);
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(new TableLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            tv.setBackgroundResource(R.color.white);
            tv.setPadding(5, 5, 5, 5);
            registration_page_linear_layout_add_name__femail_with_draw.addView(tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomTextView customTextView1 = (CustomTextView) v;
                    registration_page_linear_username_with_draw.setVisibility(View.VISIBLE);
                    name_main_layout_with_draw.setVisibility(View.GONE);
                    registration_page_linear_layout_add_name__femail_with_draw.setVisibility(View.GONE);
                    registration_page_textview_text_gender_prefix_name_with_draw.setText
                            (customTextView1.getText().toString());
                    registration_page_textview_text_gender_prefix_gender_with_draw.
                            setImageDrawable(null);
                    registration_page_textview_text_gender_prefix_gender_with_draw.
                            setImageDrawable(getResources().getDrawable(R.drawable.female));
                    fragmentListener.showKeyboardFor(registration_page_textview_text_userName_input_with_draw);
                    scrollToSpacer(false);
                }
            });
        }
    }

    /**
     * A trimmed name longer than two characters reveals the amount section once. Two or fewer
     * hides everything after it. Example: "Ko" keeps it hidden and "Aye" reveals it.
     */
    private void onDepositorNameChanged(CharSequence s, int start, int before, int count) {
        AppUtils2.checkTextFormat(registration_page_textview_text_userName_input);
        if (s.toString().trim().length() > 0)
            registration_page_textview_text_userName_input.setHint(getString(R.string.enter_depositor_name_bank));
        else
            registration_page_textview_text_userName_input.setHint(getString(R.string.enter_depositor_name_bank));

        // depositorNameEntered stops the reveal from rerunning on each keystroke, which would
        // empty the amount each time.
        if (s.toString().trim().length() > 2) {
            if (depositorNameEntered) {

            } else {
                depositorNameEntered = true;
                linDepositorAmount.setVisibility(View.VISIBLE);
                nesWithdrawerInfo.setVisibility(View.GONE);
                edtDepositorAmount.setText("");
                linDepositorNrc.setVisibility(View.GONE);
                relAttachDepositerPhoto.setVisibility(View.GONE);
                scrollToSpacer(false);
            }
        } else {
            // A short name also clears the pending pay flag and the amount-section guard, so the
            // next valid name starts the flow again.
            linDepositorCommission.setVisibility(View.GONE);
            nesWithdrawerInfo.setVisibility(View.GONE);
            payButtonPending = false;
            amountSectionShown = false;
            depositorNameEntered = false;
            linDepositorAmount.setVisibility(View.GONE);
            linDepositorNrc.setVisibility(View.GONE);
            relAttachDepositerPhoto.setVisibility(View.GONE);
            btnPay.setVisibility(View.GONE);
            clearCommissionState();
        }
    }

    /**
     * Changes to the amount update hint, clear icon and colour, and reveal or collapse the
     * withdrawer section. Non-empty text returns early unless the pay button is pending, so the
     * reveal and colour steps run only when the field is empty or a reveal is pending.
     */
    private void onAmountChanged(CharSequence s, int start, int before, int count) {
        linDepositorCommission.setVisibility(View.GONE);
        // Any change hides the commission row until a new quote arrives.
        if (s.length() > 0) {
            tilAmount.setHint(getString(R.string.amount));
            imgAmountClear.setVisibility(View.VISIBLE);
        } else {
            tilAmount.setHint(getString(R.string.enter_deposit_amount));
            imgAmountClear.setVisibility(View.GONE);
            // Clearing the amount while the pay button shows hides it and marks it pending. The
            // next quote response (showSummary) or quote error (showFailureMessage) brings it back
            // after one second.
            if (btnPay.getVisibility() == View.VISIBLE) {
                btnPay.setVisibility(View.GONE);
                payButtonPending = true;
            }
        }
        // Non-empty text continues only while payButtonPending is set; otherwise the method
        // returns here and the colour below is not applied.
        if (s.toString().length() > 0) {
            if (payButtonPending) {

            } else {
                return;
            }

            // amountSectionShown makes the reveal run once; updateWithdrawerSectionState shares
            // this guard and repeats the same steps.
            if (amountSectionShown) {

            } else {
                amountSectionShown = true;
                nrc_clear.setVisibility(View.GONE);
                ll_final_nrc_block.setVisibility(View.GONE);
                business_registration_lis.setVisibility(View.VISIBLE);
                imgProfilePictureDepositer.setVisibility(View.VISIBLE);
                updateWithdrawerVisibility();
                nesWithdrawerInfo.setVisibility(View.VISIBLE);
                nvlWithDrawer.focusMobileInput();
                nvlWithDrawer.clearFocus();
                edtDepositorAmount.requestFocus();
                radio_group.check(R.id.radio_with_photo);
                scrollToY(0, 300);
                nvlWithDrawer.setVisibility(View.VISIBLE);
                edt_nrc_last_no.setText("");
                depositorNrcPrefix = "";
                registration_page_edt_nrcno.setText("");
                // For the self case nothing more is hidden. A profile depositor hides the
                // withdrawer info and shows no NRC or photo rows; otherwise the withdrawer info
                // stays visible.
                if (swMyself.isChecked()) {

                } else {
                    if (depositorFromProfile) {
                        linDepositorNrc.setVisibility(View.GONE);
                        relAttachDepositerPhoto.setVisibility(View.GONE);
                        nesWithdrawerInfo.setVisibility(View.GONE);
                    } else {
                        linDepositorNrc.setVisibility(View.GONE);
                        nesWithdrawerInfo.setVisibility(View.VISIBLE);
                        relAttachDepositerPhoto.setVisibility(View.GONE);
                    }
                }
            }

        } else {
            // Once a withdrawer number is valid, emptying the amount keeps that section; otherwise
            // it collapses and the photo is cleared.
            if (withdrawerNumberSet) {

            } else {
                amountSectionShown = false;
                linDepositorNrc.setVisibility(View.GONE);
                relAttachDepositerPhoto.setVisibility(View.GONE);
                nesWithdrawerInfo.setVisibility(View.GONE);
                nvlWithDrawer.setVisibility(View.GONE);
                resetWithdrawerName();
                txt_attache.setText(getString(R.string.attache_face_photo_deposit));
                imgProfilePictureDepositer.setImageBitmap(null);
                btnPay.setVisibility(View.GONE);
            }
        }
        // Colour the amount by its number of digits without re-triggering this watcher
        edtDepositorAmount.removeTextChangedListener(this);

        // The colour depends on the character count, commas included: "99,999" (6) is black,
        // "100,000" (7) green and "1,000,000" (9) red. The watcher is detached while setting it so
        // the change cannot recurse.
        int length = s.toString().length();
        if (length <= 6)
            edtDepositorAmount.setTextColor(Color.BLACK);
        if (length == 7)
            edtDepositorAmount.setTextColor(Color.GREEN);
        if (length >= 8)
            edtDepositorAmount.setTextColor(Color.RED);

        edtDepositorAmount.addTextChangedListener(this);
    }

    /**
     * Called with each amount from the AmountTextWatcher. With a face photo and the withdrawer
     * section visible, the with-photo range applies. Otherwise the amount must lie between
     * minDeposit and maxAmount, and only then is a quote requested.
     */
    private void validateDepositAmount(final String appName) {
        if (with_photo_account.isChecked() && nesWithdrawerInfo.getVisibility() == View.VISIBLE) {
            validateAmountRange(true, false);
            return;
        }

        // Only commas are stripped here; the with-photo branch also removes "mmk".
        BigDecimal amount = new BigDecimal(appName.replace(",", ""));

        if (amount.doubleValue() < minDeposit.doubleValue()) {
            fragmentListener.hideKeyboard();
            payPresenter.showAlert(getString(R.string.minimum_deposit_amount) +
                    AppUtils2.formatNumberWithCommas(String.valueOf(minDeposit)) + " " +
                    getResources().getString(R.string.mmk_kyats), 9);
        } else if (amount.doubleValue() > maxAmount.doubleValue()) {
            fragmentListener.hideKeyboard();
            payPresenter.showAlert(getString(R.string.maximum_deposit_amount) +
                    AppUtils2.formatNumberWithCommas(String.valueOf(maxAmount)) + " " +
                    getResources().getString(R.string.mmk_kyats), 10);
        } else {
            requestDepositQuote();
        }
    }

    /**
     * Requests a quote for the agent's number and the raw amount text, and says whether the self
     * checkbox is ticked; the result arrives in showSummary or showFailureMessage.
     */
    private void requestDepositQuote() {
        fragmentListener.hideKeyboard();
        payPresenter.fetchCommission(AppPreferences.getInstance().getValue("MOBILENO", ""),
                edtDepositorAmount.getText().toString(), swMyself.isChecked());
    }

    /**
     * Does nothing past the hint once the withdrawer account is found, since that name is filled
     * and locked. Otherwise a trimmed name longer than two characters shows the pay button when a
     * photo is needed, or the take-picture row when not. A shorter name clears the withdrawer
     * section and NRC.
     */
    private void onWithdrawerNameChanged(CharSequence s, int start, int before, int count) {
        AppUtils2.checkTextFormat(registration_page_textview_text_userName_input_with_draw);
        if (s.toString().length() > 0)
            registration_page_textview_text_userName_input_with_draw.setHint(getString(R.string.enter_withdrawer_name));
        else
            registration_page_textview_text_userName_input_with_draw.setHint(getString(R.string.enter_withdrawer_name));

        // A found withdrawer has a server-filled name, so typing rules do not apply.
        if (withdrawerFound) {
            return;
        }
        if (s.toString().trim().length() > 2) {
            // Both branches act the same: with a photo chosen the pay button shows directly and
            // the NRC row stays hidden.
            if (with_photo_account.isChecked()) {
                relAttachWithDrawerPhoto.setVisibility(View.GONE);
                if (withdrawerFound) {
                    linWithdrawerNrc.setVisibility(View.GONE);
                    btnPay.setVisibility(View.VISIBLE);
                } else {
                    linWithdrawerNrc.setVisibility(View.GONE);
                    btnPay.setVisibility(View.VISIBLE);
                }
            } else {
                // Without a photo choice the take-picture row appears unless a photo is already
                // attached.
                if (relAttachWithDrawerPhoto.getVisibility() == View.GONE) {
                    linTakePic.setVisibility(View.VISIBLE);
                }
            }
            if (withdrawerNameEntered) {

            } else {
                withdrawerNameEntered = true;
                scrollToSpacer(false);
            }
        } else {
            // Two or fewer characters clear the withdrawer NRC and address and restore the NRC
            // picker row.
            linTakePic.setVisibility(View.GONE);
            withdrawerNameEntered = false;
            resetWithdrawerSection();
            nrc_clear_with_draw.setVisibility(View.GONE);
            ll_final_nrc_block_with_draw.setVisibility(View.GONE);
            business_registration_lis_receiver.setVisibility(View.VISIBLE);
            edt_nrc_last_no_with_draw.setText("");
            withdrawerNrcPrefix = "";
            registration_page_edt_nrcno_with_draw.setText("");
        }
    }

    /**
     * The withdrawer name row shows only for a valid withdrawer number; photo, NRC and address
     * rows always start hidden.
     */
    private void updateWithdrawerVisibility() {
        if (withdrawerNumberSet) {
            linWithdrawerName.setVisibility(View.VISIBLE);
        } else {
            linWithdrawerName.setVisibility(View.GONE);
        }
        linTakePic.setVisibility(View.GONE);
        relAttachWithDrawerPhoto.setVisibility(View.GONE);
        linWithdrawerNrc.setVisibility(View.GONE);
        linWithDrawAddrss.setVisibility(View.GONE);
    }

    /**
     * After 200 ms, optionally resizes the spacer to spacerHeight, then scrolls to the spacer's
     * bottom. spacerHeight is read when the runnable runs, so the last value set before then wins.
     */
    private void scrollToSpacer(final boolean updateSpacer) {
        scrollViewContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (updateSpacer) {
                    LinearLayout.LayoutParams lp =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    spacerHeight);
                    linScroll.updateViewLayout(spacer, lp);
                }
                scrollViewContent.scrollTo(0, spacer.getBottom());
            }
        }, 200);
    }

    /**
     * Six leading zeros are replaced by five; the cursor moves to the end. The rewrite reenters
     * the watcher, but "00000" no longer starts with six zeros, so it stops. A full six digits
     * hides the keyboard.
     */
    private void onWithdrawNrcChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().startsWith("000000")) {
            edt_nrc_last_no_with_draw.setText("00000");
            edt_nrc_last_no_with_draw.setSelection(edt_nrc_last_no_with_draw.getText().length());
            return;
        }
        if (s.length() == 6) {
            if (!withdrawerFound) {
                fragmentListener.hideKeyboard();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 200);
            } else {
                fragmentListener.hideKeyboard();
            }
        }
    }

    /**
     * Same six-zero rule for the depositor NRC; a full six digits moves focus to the withdrawer
     * number.
     */
    private void onDepositNrcChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().startsWith("000000")) {
            edt_nrc_last_no.setText("00000");
            edt_nrc_last_no.setSelection(edt_nrc_last_no.getText().length());
            return;
        }
        if (s.length() == 6) {
            nvlWithDrawer.focusMobileInput();
        }
    }

    /**
     * Street, house, floor and room edits only apply AppUtils2.checkTextFormat to their field.
     */
    private void onStreetChanged(CharSequence s, int start, int before, int count) {
        AppUtils2.checkTextFormat(street);
    }

    private void onHouseChanged(CharSequence s, int start, int before, int count) {
        AppUtils2.checkTextFormat(edtHouseNumber);
    }

    private void onFloorChanged(CharSequence s, int start, int before, int count) {
        AppUtils2.checkTextFormat(edtFloorNumber);
    }

    private void onRoomChanged(CharSequence s, int start, int before, int count) {
        AppUtils2.checkTextFormat(edtRoomNumber);
    }

    // One watcher serves several fields; the changed field is found by comparing its text hash
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The first field whose text hash matches wins, so the order of checks matters if two
        // fields hold equal text. Exceptions from a handler are logged so typing never crashes the
        // screen.
        try {
            if (registration_page_textview_text_userName_input.getText()
                    .hashCode() == s.hashCode()) {
                onDepositorNameChanged(s, start, before, count);
            } else if (edtDepositorAmount.getText().hashCode() == s.hashCode()) {
                onAmountChanged(s, start, before, count);
            } else if (registration_page_textview_text_userName_input_with_draw
                    .getText().hashCode() == s.hashCode()) {
                onWithdrawerNameChanged(s, start, before, count);
            } else if (edt_nrc_last_no_with_draw.getText().hashCode() == s.hashCode()) {
                onWithdrawNrcChanged(s, start, before, count);
            } else if (edt_nrc_last_no.getText().hashCode() == s.hashCode()) {
                onDepositNrcChanged(s, start, before, count);
            } else if (street.getText().hashCode() == s.hashCode()) {
                onStreetChanged(s, start, before, count);
            } else if (edtHouseNumber.getText().hashCode() == s.hashCode()) {
                onHouseChanged(s, start, before, count);
            } else if (edtFloorNumber.getText().hashCode() == s.hashCode()) {
                onFloorChanged(s, start, before, count);
            } else if (edtRoomNumber.getText().hashCode() == s.hashCode()) {
                onRoomChanged(s, start, before, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Records the root height minus the content height on each layout; with the keyboard open this
     * difference includes the keyboard.
     */
    @Override
    public void onGlobalLayout() {
        try {
            if (nsRoot != null) {
                if (nsRoot.getRootView() != null) {
                    // Example: a root of 2000 px over content of 1200 px records 800.
                    int heightDiff = nsRoot.getRootView().getHeight() - nsRoot.getHeight();
                    keyboardHeight = heightDiff;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Progress dialogs are shown and dismissed through AppUtils2 on behalf of the presenter.
     */
    @Override
    public void showProgress() {
        AppUtils2.showProgressDialog(getActivity(), "", false);
    }

    @Override
    public void hideProgress() {
        AppUtils2.dismissProgressDialog();
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    /**
     * Shows any non-empty message. For the technical-error text it refocuses the active number
     * field and toggles the keyboard. lastErrorCode, set earlier by showStep, then applies: 4
     * clears the amount, 1 refocuses the active number.
     */
    @Override
    public void showMessage(String appName) {
        if (!AppUtils2.toSafeString((Object) appName).isEmpty()) {
            AppUtils2.showToastCentered(appContext, appName);
            // depositorActive picks which number field is reopened after a server technical error.
            if (appName.contains(getString(R.string.technical_error_from_server))) {
                if (!depositorActive) {
                    nvlWithDrawer.focusMobileInput();
                    nvlWithDrawer.requestFocus();
                    fragmentListener.toggleKeyboard();
                } else {
                    edtDepositorNumber.focusMobileInput();
                    edtDepositorNumber.requestFocus();
                    fragmentListener.toggleKeyboard();
                }
            }
        }

        // lastErrorCode is set by showStep: 4 clears the amount, and 1 refocuses the active
        // number field.
        int errorCode = this.lastErrorCode;
        if (errorCode == 4) {
            edtDepositorAmount.setText("");
        } else if (errorCode == 1) {
            if (depositorActive) {
                edtDepositorNumber.requestFocus();
                edtDepositorNumber.focusMobileInput();
            } else {
                nvlWithDrawer.requestFocus();
                nvlWithDrawer.focusMobileInput();
            }
        }
    }

    /**
     * True only while the fragment is added and visible; onSelfToggled checks it before touching
     * views.
     */
    @Override
    public boolean isViewActive() {
        return isAdded() && isVisible();
    }

    /**
     * Handles account lookups for both sides, routed by depositorActive. A non-empty merchant name
     * means the account exists and its name is locked. An empty name, or any exception such as
     * missing data, switches that side to manual name entry.
     */
    @Override
    public void showPayToResponse(MerchantResponse response) {
        if (!depositorActive) {
            try {
                // Withdrawer found: the commission is recomputed first, then the data is stored
                // and the name block is filled and locked.
                if (!response.getData().getMercantName().isEmpty()) {
                    withdrawerFound = true;
                    // Runs before withdrawerMerchant is stored; applyCommissionSummary reads only
                    // withdrawerFound and the depositor flags.
                    applyCommissionSummary();
                    withdrawerMerchant = response.getData();
                    spacerHeight = 300;
                    scrollToSpacer(true);
                    name_main_layout_with_draw.setVisibility(View.GONE);
                    registration_page_linear_layout_add_name__femail_with_draw.setVisibility(View.GONE);
                    registration_page_textview_text_gender_prefix_name_with_draw.setVisibility(View.GONE);
                    registration_name_clear_with_draw.setVisibility(View.GONE);
                    linWithdrawerName.setVisibility(View.VISIBLE);
                    registration_page_linear_layout_add_name__femail_with_draw.removeAllViews();
                    registration_page_textview_text_gender_male_with_draw.setVisibility(View.GONE);
                    registration_page_textview_text_gender_female_with_draw.setVisibility(View.GONE);
                    registration_page_linear_layout_add_name_prefix_with_draw.setVisibility(View.GONE);
                    registration_page_linear_layout_add_name__femail_with_draw.setVisibility(View.VISIBLE);
                    registration_page_linear_username_with_draw.setVisibility(View.VISIBLE);
                    registration_page_textview_text_userName_input_with_draw.setText
                            (AppUtils2.translateComma(response.getData().getMercantName()).replace("_", ""));
                    registration_page_textview_text_userName_input_with_draw.setEnabled(false);
                    registration_page_textview_text_gender_prefix_gender_with_draw.
                            setImageDrawable(getResources().getDrawable(R.drawable.male));
                    relAttachWithDrawerPhoto.setVisibility(View.GONE);
                    linTakePic.setVisibility(View.GONE);
                    // Each whitespace run in the photo URL becomes %20; example: "a b.jpg" becomes
                    // "a%20b.jpg".
                    withdrawerPhotoUrl = response.getData().getProfilePic().replaceAll("\\s+", "%20").
                            replaceAll(" ", "");
                    // The photo is loaded twice into the same view; the second load adds the
                    // listener that drives the spinner and the pay button.
                    Glide.with(getContext()).load(withdrawerPhotoUrl).centerCrop()
                            .placeholder(R.drawable.attachement)
                            .into(imgProfilePicture);
                    Glide.with(this).load(withdrawerPhotoUrl).fitCenter()
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                           boolean isFirstResource) {
                                    // On failure the pay button shows only if an amount exists and
                                    // the withdrawer is found; an empty amount marks it pending
                                    // for the next quote.
                                    shimmerImg.setVisibility(View.GONE);
                                    imgProfilePicture.setVisibility(View.VISIBLE);
                                    imgEdit.setVisibility(View.GONE);
                                    imgEdit.setVisibility(View.GONE);
                                    shimmerImg.setVisibility(View.VISIBLE);

                                    if (edtDepositorAmount.getText().toString().isEmpty()) {
                                        btnPay.setVisibility(View.GONE);
                                        payButtonPending = true;
                                    } else {
                                        if (withdrawerFound) {
                                            btnPay.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    scrollToSpacer(false);
                                    imgProfilePicture.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                               DataSource dataSource, boolean isFirstResource) {
                                    // A loaded photo always shows the pay button.
                                    shimmerImg.setVisibility(View.GONE);
                                    imgProfilePicture.setVisibility(View.VISIBLE);
                                    imgEdit.setVisibility(View.GONE);
                                    scrollToSpacer(false);
                                    imgEdit.setVisibility(View.GONE);
                                    shimmerImg.setVisibility(View.GONE);
                                    btnPay.setVisibility(View.VISIBLE);
                                    imgProfilePicture.setVisibility(View.VISIBLE);
                                    return false;
                                }
                            }).placeholder(R.drawable.ads_placeholder).into(imgProfilePicture);
                } else {
                    // Not found: the name is unlocked and returns to the gender picker. NRC and
                    // pay are cleared and the commission is recomputed with the summary update.
                    withdrawerLocked = false;
                    withdrawerFound = false;
                    registration_page_textview_text_userName_input_with_draw.setEnabled(true);
                    name_main_layout_with_draw.setVisibility(View.VISIBLE);
                    registration_page_textview_text_gender_prefix_name_with_draw.setVisibility(View.VISIBLE);
                    registration_page_textview_text_gender_male_with_draw.setVisibility(View.GONE);
                    registration_page_textview_text_gender_female_with_draw.setVisibility(View.GONE);
                    registration_page_linear_layout_add_name_prefix_with_draw.setVisibility(View.VISIBLE);
                    registration_page_linear_layout_add_name__femail_with_draw.setVisibility(View.VISIBLE);
                    registration_page_linear_username_with_draw.setVisibility(View.GONE);
                    name_with_draw.setVisibility(View.VISIBLE);
                    registration_page_textview_text_userName_input_with_draw.setText("");
                    registration_name_clear_with_draw.setVisibility(View.VISIBLE);
                    linWithdrawerName.setVisibility(View.VISIBLE);
                    resetWithdrawerName();
                    scrollToSpacer(false);
                    btnPay.setVisibility(View.GONE);
                    edt_nrc_last_no_with_draw.setText("");
                    withdrawerNrcPrefix = "";
                    registration_page_edt_nrcno_with_draw.setText("");
                    withdrawerMerchant = null;
                    refreshSummary(true);
                }
            } catch (Exception e) {
                // Exception path: same reset as not found, with the commission recomputed first.
                refreshSummary(true);
                withdrawerMerchant = null;
                withdrawerLocked = false;
                withdrawerFound = false;
                registration_page_textview_text_userName_input_with_draw.setEnabled(true);
                name_main_layout_with_draw.setVisibility(View.VISIBLE);
                registration_page_textview_text_gender_prefix_name_with_draw.setVisibility(View.VISIBLE);
                registration_page_textview_text_gender_male_with_draw.setVisibility(View.GONE);
                registration_page_textview_text_gender_female_with_draw.setVisibility(View.GONE);
                registration_page_linear_layout_add_name_prefix_with_draw.setVisibility(View.VISIBLE);
                registration_page_linear_layout_add_name__femail_with_draw.setVisibility(View.VISIBLE);
                registration_page_linear_username_with_draw.setVisibility(View.GONE);
                name_with_draw.setVisibility(View.VISIBLE);
                registration_page_textview_text_userName_input_with_draw.setText("");
                registration_name_clear_with_draw.setVisibility(View.VISIBLE);
                linWithdrawerName.setVisibility(View.VISIBLE);
                scrollToSpacer(false);
                resetWithdrawerName();
                edt_nrc_last_no_with_draw.setText("");
                btnPay.setVisibility(View.GONE);
                withdrawerNrcPrefix = "";
                registration_page_edt_nrcno_with_draw.setText("");
            }

        } else {
            try {
                // Limits are taken from the depositor lookup before the name check; a value that
                // fails to parse sends control to the catch block.
                minDeposit = (new BigDecimal(response.getData().getMinimumAmount()));
                maxAmount = (new BigDecimal(response.getData().getMaximumWithoutFaceAmount()));
                maxFaceAmount = (new BigDecimal(response.getData().getMaximumFaceAmount()));

                // Depositor found: the name is locked, depositorFromProfile is set and focus goes
                // to the amount.
                if (!response.getData().getMercantName().isEmpty()) {
                    nvlWithDrawer.focusMobileInput();
                    nvlWithDrawer.clearFocus();
                    name_main_layout.setVisibility(View.GONE);
                    registration_page_linear_layout_add_name__femail.setVisibility(View.GONE);
                    registration_page_textview_text_userName_input.setVisibility(View.VISIBLE);
                    registration_page_textview_text_gender_prefix_name.setVisibility(View.GONE);
                    registration_name_clear.setVisibility(View.GONE);
                    linDepositorName.setVisibility(View.VISIBLE);
                    registration_page_linear_layout_add_name__femail.removeAllViews();
                    registration_page_textview_text_gender_male.setVisibility(View.GONE);
                    registration_page_textview_text_gender_female.setVisibility(View.GONE);
                    registration_page_linear_layout_add_name_prefix.setVisibility(View.GONE);
                    registration_page_linear_layout_add_name__femail.setVisibility(View.VISIBLE);
                    registration_page_linear_username.setVisibility(View.VISIBLE);
                    depositorFromProfile = true;
                    registration_page_textview_text_userName_input.setText(
                            AppUtils2.translateComma(response.getData().getMercantName()).replace("_", ""));
                    registration_page_textview_text_userName_input.setEnabled(false);
                    registration_page_textview_text_gender_prefix_gender
                            .setImageDrawable(getResources().getDrawable(R.drawable.male));
                    scrollToSpacer(false);
                    edtDepositorAmount.requestFocus();
                    fragmentListener.toggleKeyboard();
                } else {
                    // Not found: manual name entry with cleared NRC and pay button; limits from
                    // this response are kept.
                    depositorProfileLoaded = false;
                    depositorFromProfile = false;
                    registration_page_textview_text_userName_input.setEnabled(true);
                    name_main_layout.setVisibility(View.VISIBLE);
                    registration_page_textview_text_gender_prefix_name.setVisibility(View.VISIBLE);
                    registration_page_textview_text_gender_male.setVisibility(View.GONE);
                    registration_page_textview_text_gender_female.setVisibility(View.GONE);
                    registration_page_linear_layout_add_name_prefix.setVisibility(View.VISIBLE);
                    registration_page_linear_layout_add_name__femail.setVisibility(View.VISIBLE);
                    registration_page_linear_username.setVisibility(View.GONE);
                    name.setVisibility(View.VISIBLE);
                    registration_page_textview_text_userName_input.setText("");
                    registration_name_clear.setVisibility(View.VISIBLE);
                    linDepositorName.setVisibility(View.VISIBLE);
                    scrollToSpacer(false);
                    fragmentListener.showKeyboardFor(edtDepositorAmount);
                    resetDepositorName();
                    edt_nrc_last_no.setText("");
                    btnPay.setVisibility(View.GONE);
                    depositorNrcPrefix = "";
                    registration_page_edt_nrcno.setText("");
                }
            } catch (Exception e) {
                // Exception path: the same reset, except that the prefix containers stay hidden;
                // limits already set above are kept.
                depositorProfileLoaded = false;
                depositorFromProfile = false;
                name_main_layout.setVisibility(View.VISIBLE);
                registration_page_textview_text_gender_prefix_name.setVisibility(View.VISIBLE);
                registration_page_textview_text_userName_input.setEnabled(true);
                registration_page_textview_text_gender_male.setVisibility(View.GONE);
                registration_page_textview_text_gender_female.setVisibility(View.GONE);
                registration_page_linear_layout_add_name_prefix.setVisibility(View.GONE);
                registration_page_linear_layout_add_name__femail.setVisibility(View.GONE);
                registration_page_linear_username.setVisibility(View.GONE);
                name.setVisibility(View.VISIBLE);
                registration_page_textview_text_userName_input.setText("");
                registration_name_clear.setVisibility(View.VISIBLE);
                linDepositorName.setVisibility(View.VISIBLE);
                scrollToSpacer(false);
                fragmentListener.showKeyboardFor(edtDepositorAmount);
                resetDepositorName();
                btnPay.setVisibility(View.GONE);
                edt_nrc_last_no.setText("");
                depositorNrcPrefix = "";
                registration_page_edt_nrcno.setText("");
            }
        }
    }

    /**
     * Recomputes the commission from the last quote when there is one; updateSummary adds the
     * summary update.
     */
    private void refreshSummary(boolean updateSummary) {
        ContentResponse commission = this.lastCommission;
        if (commission != null && commission.getContent() != null) {
            applyCommission(this.lastCommission.getContent());
        }
        if (updateSummary) {
            updateSummaryStub();
        }
    }

    /**
     * Cancel handling per alert code. 1 and 2 (same or own withdrawer number) reopen the
     * withdrawer number. 6, 9, 10 and 22 clear the amount and show its keyboard after 500 ms. 25
     * opens the app checked by isFacebookInstalled. 3 depends on skipNumberFocus and
     * depositorActive.
     */
    @Override
    public void onCancelAction(int code) {
        switch (code) {
            case 1:
                nvlWithDrawer.focusMobileInput();
                nvlWithDrawer.requestFocus();
                fragmentListener.toggleKeyboard();
                break;
            case 2:
                nvlWithDrawer.focusMobileInput();
                nvlWithDrawer.requestFocus();
                fragmentListener.toggleKeyboard();
                break;
            // Code 3 refocuses the depositor number when skipNumberFocus is set, does nothing
            // while depositorActive, and otherwise refocuses the withdrawer number.
            case 3:
                if (skipNumberFocus) {
                    edtDepositorNumber.focusMobileInput();
                    return;
                }

                if (depositorActive) {
                    break;
                }
                nvlWithDrawer.focusMobileInput();
                break;
            case 6:
                edtDepositorAmount.setText("");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fragmentListener.showKeyboardFor(edtDepositorAmount);
                    }
                }, 500);
                break;
            // 9 and 10 are the minimum and no-photo maximum alerts; 22 is the with-photo maximum.
            case 9:
            case 10:
                edtDepositorAmount.setText("");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fragmentListener.showKeyboardFor(edtDepositorAmount);
                    }
                }, 500);
                break;
            case 22:
                edtDepositorAmount.setText("");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fragmentListener.showKeyboardFor(edtDepositorAmount);
                    }
                }, 500);
                break;
            // If the app cannot be opened, a toast asks the user to log in there instead.
            case 25:
                if (isFacebookInstalled()) {
                    try {
                        Intent facebookIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("fb://profile/"));
                        startActivity(facebookIntent);
                    } catch (Exception e) {
                        AppUtils2.showToastCentered(getContext(), getString(R.string.please_log_in_facebook));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Confirm handling: code 7, both sides registered, opens PaymentTabs for the withdrawer. Code
     * 30, clear data, goes back after 500 ms with backRequested set so no second exit prompt
     * appears.
     */
    @Override
    public void onPayToConfirm(int code) {
        if (code != 7) {
            if (code == 30) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backRequested = true;
                        fragmentListener.hideKeyboard();
                        getActivity().onBackPressed();
                    }
                }, 500);
            }
        } else {
            openPaymentTabs(withdrawerMerchant, withdrawerMobile);
        }
    }

    /**
     * False once exit was already confirmed; otherwise exit needs confirmation only when
     * hasValidAccount says data has been entered.
     */
    public boolean shouldConfirmExit() {
        if (backRequested) {
            return false;
        }
        return hasValidAccount();
    }

    /**
     * True while the pay button shows. Otherwise the depositor number must split into more than
     * two parts, and element 3 must have at least two characters. An empty depositorMobile then
     * returns false when splitNumber gives two or fewer parts.
     */
    public boolean hasValidAccount() {
        if (btnPay.getVisibility() == View.VISIBLE) {
            return true;
        }
        String[] phoneInfo = PhoneNumberFormatter.getInstance().splitNumber(depositorMobile);
        if (phoneInfo.length <= 2) {
            return false;
        } else if (phoneInfo[3].length() < 2) {
            return false;
        }
        return true;
    }

    /**
     * Refocuses the active number field and installs fallback limits, then shows the message. A
     * null message shows the generic technical error through showMessage.
     */
    @Override
    public void showServerError(String appName) {
        if (!depositorActive) {
            nvlWithDrawer.focusMobileInput();
            nvlWithDrawer.requestFocus();
            fragmentListener.toggleKeyboard();
        } else {
            edtDepositorNumber.focusMobileInput();
            edtDepositorNumber.requestFocus();
            fragmentListener.toggleKeyboard();
        }
        // Fallback limits when the server did not answer
        minDeposit = (new BigDecimal(100));
        // Fallback limits: minimum 100, no-photo maximum 1,000,000, with-photo maximum 500,000.
        maxAmount = (new BigDecimal(1000000));
        maxFaceAmount = (new BigDecimal(500000));
        if (appName == null) {
            showMessage(getString(R.string.technical_error_from_server));
        } else {
            fragmentListener.toggleKeyboard();
            if (!AppUtils2.toSafeString((Object) appName).isEmpty()) {
                showMessage(appName);
            }
        }
    }

    /**
     * Updates only the minimum and no-photo maximum; the with-photo maximum keeps its previous
     * value.
     */
    @Override
    public void showConfirmation(MerchantResponse confirmationResponse) {
        minDeposit = (new BigDecimal(confirmationResponse.getData().getMinimumAmount()));
        maxAmount = (new BigDecimal(confirmationResponse.getData().getMaximumWithoutFaceAmount()));
        edtDepositorNumber.requestFocus();
        fragmentListener.toggleKeyboard();
    }

    /**
     * showResult and resetForm both toast the generic error and leave the screen.
     */
    @Override
    public void showResult(Object appName) {
        AppUtils2.showToastCentered(getActivity(),
                getString(R.string.technical_error_from_server));
        getActivity().onBackPressed();
    }

    @Override
    public void resetForm() {
        AppUtils2.showToastCentered(getActivity(),
                getString(R.string.technical_error_from_server));
        getActivity().onBackPressed();
    }

    /**
     * Stores the quote, then restores or hides the pay button by the amount state. It reveals the
     * withdrawer section and shows the commission row only when the depositor pays commission.
     */
    @Override
    public void showSummary(ContentResponse response) {
        lastCommission = response;

        // A pending pay button reappears one second after this quote; an empty amount cancels any
        // pending reveal and hides the button again.
        if (edtDepositorAmount.getText().toString().length() > 0) {
            if (payButtonPending) {
                payHandler.removeCallbacks(showPayRunnable);
                payHandler.postDelayed(showPayRunnable, 1000);
            }
        } else {
            payHandler.removeCallbacks(showPayRunnable);
            if (btnPay.getVisibility() == View.VISIBLE) {
                btnPay.setVisibility(View.GONE);
                payButtonPending = true;
            }
        }
        CommissionInfo info = response.getContent();
        updateWithdrawerSectionState();
        // When the depositor pays, applyCommission fills commissionMap; otherwise the map is
        // cleared and only the two commission values are kept for confirmation.
        if (radio_depositor_commission.isChecked()) {
            img_info_commission.setVisibility(View.VISIBLE);
            linDepositorCommission.setVisibility(View.VISIBLE);
            applyCommission(info);
            amountSectionShown = false;
            updateWithdrawerSectionState();
            nesWithdrawerInfo.setVisibility(View.VISIBLE);
            scrollToY(0, 350);
        } else {
            commissionMap.clear();
            depositCommission = info.getTotalCommission();
            withdrawCommission = info.getWithdrawCommission();
            img_info_commission.setVisibility(View.GONE);
            linDepositorCommission.setVisibility(View.GONE);
            amountSectionShown = false;
            commissionMap.clear();
            linDepositorCommission.setVisibility(View.GONE);
            img_info_commission.setVisibility(View.GONE);
            updateWithdrawerSectionState();
            nesWithdrawerInfo.setVisibility(View.VISIBLE);
            scrollToY(0, 350);
        }
        updateSummaryStub();
    }

    /**
     * Fills the commission amount and commissionMap from a quote. With a found withdrawer and no
     * self flag, the shown commission is total minus cash-in. Example: total 1500 and cash-in 500
     * show 1000. Otherwise the full total is shown with its breakdown.
     */
    private void applyCommission(CommissionInfo info) {
        if (withdrawerFound) {
            commissionMap.clear();
            // For the self case with a found withdrawer the commission is zero and the map stays
            // empty.
            if (swMyself.isChecked()) {
                edtDepositorDepositAmount.setText(AppUtils2.formatCurrency
                        ("0", getActivity()));
                depositCommission = 0;
            } else {
                double total = info.getTotalCommission() - info.getCashInCommission();
                edtDepositorDepositAmount.setText(AppUtils2.formatCurrency
                        (String.valueOf(total), getActivity()));
                commissionMap.put(getString(R.string.agent_cash_in_amount), info.getWithdrawCommission());
                commissionMap.put(getString(R.string.ok_dollar_commission), info.getServiceCommission());
                commissionMap.put(getString(R.string.total_commission), total);
                depositCommission = total;
            }
        } else {
            // Not found: cash-in is listed unless self is ticked and cash-in is zero or less; the
            // withdraw, service and total lines follow.
            edtDepositorDepositAmount.setText(AppUtils2.formatCurrency
                    (String.valueOf(info.getTotalCommission()), getActivity()));
            commissionMap.clear();
            if (swMyself.isChecked()) {
                if (info.getCashInCommission() > 0) {
                    commissionMap.put(getString(R.string.agent_cash_in_amount), info.getCashInCommission());
                }
            } else {
                commissionMap.put(getString(R.string.agent_cash_in_amount), info.getCashInCommission());
            }
            commissionMap.put(getString(R.string.agent_with_draw_amount), info.getWithdrawCommission());
            commissionMap.put(getString(R.string.ok_dollar_commission), info.getServiceCommission());
            commissionMap.put(getString(R.string.total_commission), info.getTotalCommission());
            depositCommission = info.getTotalCommission();
            withdrawCommission = info.getWithdrawCommission();
        }
    }

    /**
     * This reads lastCommission. Without a quote, e.g. after a failed one, the commission is left
     * as it is. The commission is zero when the agent deposits for themself or when both sides are
     * registered accounts. Otherwise it is the total minus cash-in, as in applyCommission.
     */
    private void applyCommissionSummary() {
        commissionMap.clear();
        if (swMyself.isChecked()) {
            edtDepositorDepositAmount.setText(AppUtils2.formatCurrency
                    ("0", getActivity()));
            depositCommission = 0;
        } else {
            if (depositorFromProfile && withdrawerFound) {
                edtDepositorDepositAmount.setText(AppUtils2.formatCurrency
                        ("0", getActivity()));
                commissionMap.clear();
                depositCommission = 0;
            } else if (lastCommission != null && lastCommission.getContent() != null) {
                double total = lastCommission.getContent().getTotalCommission() -
                        lastCommission.getContent().getCashInCommission();
                edtDepositorDepositAmount.setText(AppUtils2.formatCurrency
                        (String.valueOf(total), getActivity()));
                commissionMap.put(getString(R.string.agent_cash_in_amount),
                        lastCommission.getContent().getWithdrawCommission());
                commissionMap.put(getString(R.string.ok_dollar_commission),
                        lastCommission.getContent().getServiceCommission());
                commissionMap.put(getString(R.string.total_commission), total);
                depositCommission = total;
            }
        }
        updateSummaryStub();
    }

    /**
     * Same one-time reveal as in onAmountChanged, sharing amountSectionShown. A profile depositor
     * ends with the withdrawer info hidden; the self case leaves it shown.
     */
    private void updateWithdrawerSectionState() {
        if (amountSectionShown) {

        } else {
            amountSectionShown = true;
            nrc_clear.setVisibility(View.GONE);
            ll_final_nrc_block.setVisibility(View.GONE);
            business_registration_lis.setVisibility(View.VISIBLE);
            imgProfilePictureDepositer.setVisibility(View.VISIBLE);
            updateWithdrawerVisibility();
            nesWithdrawerInfo.setVisibility(View.VISIBLE);
            nvlWithDrawer.focusMobileInput();
            nvlWithDrawer.clearFocus();
            edtDepositorAmount.requestFocus();
            radio_group.check(R.id.radio_with_photo);
            scrollToY(0, 300);
            nvlWithDrawer.setVisibility(View.VISIBLE);
            edt_nrc_last_no.setText("");
            depositorNrcPrefix = "";
            registration_page_edt_nrcno.setText("");
            if (swMyself.isChecked()) {

            } else {
                if (depositorFromProfile) {
                    linDepositorNrc.setVisibility(View.GONE);
                    nesWithdrawerInfo.setVisibility(View.GONE);
                } else {
                    linDepositorNrc.setVisibility(View.GONE);
                    relAttachDepositerPhoto.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void showTransferInfo(DemoListResponse info) {

    }

    /**
     * Quote failure: the pay button follows the same one-second rule as showSummary. When the
     * depositor pays, the commission row shows zero; otherwise the withdrawer section is revealed.
     * In both cases the commission and its map end empty.
     */
    @Override
    public void showFailureMessage(String appName) {
        if (edtDepositorAmount.getText().toString().length() > 0) {
            if (payButtonPending) {
                payHandler.removeCallbacks(showPayRunnable);
                payHandler.postDelayed(showPayRunnable, 1000);
            }
        } else {
            payHandler.removeCallbacks(showPayRunnable);
            if (btnPay.getVisibility() == View.VISIBLE) {
                btnPay.setVisibility(View.GONE);
                payButtonPending = true;
            }
        }
        if (radio_depositor_commission.isChecked()) {
            img_info_commission.setVisibility(View.VISIBLE);
            linDepositorCommission.setVisibility(View.VISIBLE);
            edtDepositorDepositAmount.setText(AppUtils2.formatCurrency
                    (String.valueOf("0"), getActivity()));
        } else {
            img_info_commission.setVisibility(View.GONE);
            linDepositorCommission.setVisibility(View.GONE);
            amountSectionShown = false;
            commissionMap.clear();
            linDepositorCommission.setVisibility(View.GONE);
            img_info_commission.setVisibility(View.GONE);
            updateWithdrawerSectionState();
            scrollToY(0, 350);
            nesWithdrawerInfo.setVisibility(View.VISIBLE);
        }
        updateWithdrawerSectionState();
        depositCommission = 0;
        if (commissionMap != null) {
            commissionMap.clear();
        }
    }

    /**
     * Only records the step for showMessage to act on.
     */
    @Override
    public void showStep(int step) {
        lastErrorCode = step;
    }

    /**
     * Opens PaymentTabs for a registered withdrawer with the amount stripped of commas. The name
     * passes through translateComma twice. An empty name opens nothing, and any failure is
     * ignored.
     */
    private void openPaymentTabs(MerchantInfo merchant, String mobile) {
        try {
            if (!merchant.getMercantName().isEmpty()) {
                Intent intent = new Intent(getActivity(), PaymentTabs.class);
                intent.putExtra("position", 0);
                intent.putExtra("Type", "9955");
                intent.putExtra("merchantMobile", mobile);
                intent.putExtra("merchantName",
                        AppUtils2.translateComma(AppUtils2.translateComma(merchant.getMercantName())));
                intent.putExtra("mPreviousAMount", edtDepositorAmount.getText().toString().replace(",", ""));
                startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Routes results by request code: PIN (100), country, face photo (1111 or 1112) and contact.
     * Country and contact results go to the depositor or withdrawer field according to
     * fromContactPicker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // resultCode 0 is Activity.RESULT_CANCELED. Both a non-cancelled result and
                // AppUtils2.isLoggedIn() are required.
                if (resultCode != 0 && AppUtils2.isLoggedIn()) {
                    openConfirmation();
                }
                break;
            case requestCountryCode:
                if (data != null) {
                    // A missing POSITION extra keeps the previously picked country image.
                    if (data.getIntExtra("POSITION", -1) != -1) {
                        countryPosition = data.getIntExtra("POSITION", -1);
                    }
                    if (fromContactPicker) {
                        if (edtDepositorNumber != null) {
                            edtDepositorNumber.setCountryCode(data.getStringExtra("COUNTRY_CODE"));
                            edtDepositorNumber.setCountryImage(countryPosition);
                            edtDepositorNumber.focusMobileInput();
                        }
                        break;
                    }
                    if (nvlWithDrawer != null) {
                        nvlWithDrawer.setCountryCode(data.getStringExtra("COUNTRY_CODE"));
                        nvlWithDrawer.setCountryImage(countryPosition);
                        nvlWithDrawer.focusMobileInput();
                    }
                }
                break;
            case 1111:
            case 1112:
                handlePhotoResult(data, requestCode);
                break;
            case requestContactCode:
                if (data != null) {
                    String contactName = data.getStringExtra("name");
                    // Spaces and parentheses are removed. Example: "(09) 123 456" becomes
                    // "09123456". Numbers starting with "+951" are ignored.
                    String number = data.getStringExtra("no").replace(" ", "");
                    if (number.contains(")") || number.contains("(") || number.contains(" ")) {
                        number = number.replace(")", "").replace("(", "").replace(" ", "");
                    }
                    if (!number.startsWith("+951")) {
                        if (fromContactPicker) {
                            if (edtDepositorNumber != null) {
                                edtDepositorNumber.focusMobileInput();
                                edtDepositorNumber.presetNumber(contactName, number);
                                // The depositor number is validated 500 ms after presetting, which
                                // runs the normal onNumberSuccess or onNumberError path.
                                new Handler().postDelayed(() -> validateDepositorNumber(), 500);
                            }
                            break;
                        }
                        if (nvlWithDrawer != null) {
                            nvlWithDrawer.presetNumber(contactName, number);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void validateDepositorNumber() {
        edtDepositorNumber.validateNumber();
    }

    /**
     * Logs the confirmation event with agent, depositor, withdrawer and amount, then pushes
     * DepositConfirmationFragment. It passes the built request, the commission map, both
     * commissions and whether the depositor pays.
     */
    private void openConfirmation() {
        clearCommissionState();
        String agentName = AppPreferences.getInstance().getValue("names", "");
        AnalyticsLogger.logEvent("FacePayDepositConfirmation", agentName,
                AppPreferences.getInstance().getValue("MOBILENO", ""), depositorMobile, withdrawerMobile,
                edtDepositorAmount.getText().toString());
        edtHouseNumber.clearFocus();
        edt_nrc_last_no_with_draw.clearFocus();
        edtRoomNumber.clearFocus();
        street.clearFocus();
        edtFloorNumber.clearFocus();
        Bundle bundle = new Bundle();
        bundle.putParcelable("RECEIVED_DATA", buildSaveRequest());
        bundle.putSerializable("COMMISSION", commissionMap);
        bundle.putDouble("tAmount", depositCommission);
        bundle.putDouble("agentCommission", withdrawCommission);
        bundle.putBoolean("isDepositor", radio_depositor_commission.isChecked());
        DepositConfirmationFragment fragment = new DepositConfirmationFragment();
        fragment.setArguments(bundle);
        fragmentListener.addFragment(fragment);
    }

    /**
     * Option 0 opens FaceTrackerActivity, and option 2 checks that the app tested by
     * isFacebookInstalled is installed and enabled. Any other option shows an image alert first,
     * after which onImageAlertConfirmed opens PhotoDetectActivity. Both activities return under
     * pendingRequestCode.
     */
    @Override
    public void onPhotoOptionSelected(int option) {
        if (option == 0) {
            Intent gallery = new Intent(getContext(), FaceTrackerActivity.class);
            gallery.putExtra("title", txtTakePhoto.getHint().toString());
            gallery.putExtra("type", String.valueOf(pendingRequestCode));
            gallery.putExtra("token", String.valueOf(mainActivity.token));
            startActivityForResult(gallery, pendingRequestCode);
            useCameraForDetect = false;
        } else if (option == 2) {
            checkFacebookAndShare();
        } else {
            useCameraForDetect = true;
            showImageAlert();
        }
    }

    private void showImageAlert() {
        fragmentListener.hideKeyboard();
        final BottomSheetDialogFragment bottomSheetDialogFragment =
                new ImageAlertBottomFragment(this, getString(R.string.dont_atta), 0);
        bottomSheetDialogFragment.setCancelable(true);
        bottomSheetDialogFragment.show(getActivity().getSupportFragmentManager(),
                CameraGalleryPickerBottomFragment.class.getName());
    }

    private void checkFacebookAndShare() {
        if (isFacebookInstalled()) {
            if (isFacebookEnabled()) {
                payPresenter.showAlert(getString(R.string.face_photo_attach), 25);
            } else {
                AppUtils2.showToastCentered(getContext(), getString(R.string.enable_face_book));
            }
        } else {
            AppUtils2.showToastCentered(getContext(), getString(R.string.face_book_not_intall));
        }
    }

    /**
     * Returns false if the package is absent, and otherwise its enabled flag.
     */
    private boolean isFacebookEnabled() {
        ApplicationInfo ai;
        try {
            ai = getActivity().getPackageManager().getApplicationInfo("com.facebook.katana", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return ai == null ? false : ai.enabled;
    }

    /**
     * Presence is tested by asking PackageManager for the package's info; NameNotFoundException
     * means absent.
     */
    private boolean isFacebookInstalled() {
        PackageManager pm = getContext().getPackageManager();
        try {
            pm.getPackageInfo("com.facebook.katana",
                    PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
            return false;
        }
    }

    /**
     * Alert 30; confirming it leaves the screen through onPayToConfirm.
     */
    public void showClearDataDialog() {
        payPresenter.showAlert(getString(R.string.clear_data_entered_), 30);
    }

    /**
     * Ignores the option argument; only useCameraForDetect decides whether PhotoDetectActivity
     * starts.
     */
    @Override
    public void onImageAlertConfirmed(int option) {
        if (useCameraForDetect) {
            Intent gallery = new Intent(getContext(), PhotoDetectActivity.class);
            gallery.putExtra("title", txtTakePhoto.getText().toString());
            gallery.putExtra("type", String.valueOf(pendingRequestCode));
            gallery.putExtra("token", String.valueOf(mainActivity.token));
            startActivityForResult(gallery, pendingRequestCode);
        }
    }

    public void clearCommissionState() {

    }

    private void onAccountFound() {
    }

    private void updateSummaryStub() {
    }

    private StreetSuggestionAdapter.SuggestionClickListener getSuggestionClickListener() {
        return this;
    }

    /**
     * A picked street fills the field and reveals house and floor, with the keyboard moved to the
     * house number.
     */
    @Override
    public void onPlaceSelected(String appName) {
        linHouseFloor.setVisibility(View.VISIBLE);
        fragmentListener.showKeyboardFor(edtHouseNumber);
        scrollToSpacer(false);
        street.setText(appName);
    }

    /**
     * A picked village fills the field and moves the keyboard to the street.
     */
    @Override
    public void onSuggestionClick(String appName) {
        village.setText(appName);
        fragmentListener.showKeyboardFor(street);
        scrollToSpacer(false);
    }

    /**
     * A delivered photo URL is shown as the withdrawer photo.
     */
    @Override
    public void deliverResult(String appName) {
        showWithdrawerPhoto(appName);
    }

    private void setupPlaceholders() {
    }

    private void resetPendingState() {
    }

    /**
     * With the lang preference "my" the township name is used as is; otherwise the translated
     * township word is appended after a space.
     */
    private String townshipSuffix() {
        if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("my")) {
            return "";
        }
        return " " + getString(R.string.txt_township);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("onResume", "onResume");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("setUserVisibleHint", "onResume   " + isVisibleToUser);
    }

    @Override
    public void englishToBurmeseString(String text) {
    }

    @Override
    public void onSpeechFinished() {
    }

    /**
     * Sets up street suggestions from Places autocomplete, limited to country code "MM" and type
     * filter 2. One typed character shows suggestions. Failures are only logged.
     */
    private void setupAutocomplete() {
        try {
            buildBounds();
            street.setOnItemClickListener(streetItemClick);
            AutocompleteFilter typeFilter = new AutocompleteFilter.Builder()
                    .setTypeFilter(2)
                    .setCountry("MM")
                    .build();
            placeAdapter = new PlaceAutocompleteAdapter2(appContext,
                    locationHost, bounds, typeFilter);
            placeAdapter.setPlaceSelectListener(this);
            street.setThreshold(1);
            street.setAdapter(placeAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both corners are the same point, so the bounds cover a single location.
     */
    private void buildBounds() {
        bounds = new LatLngBounds(new LatLng(21.9162, 95.956),
                new LatLng(21.9162, 95.956));
    }

    /**
     * Location read once in initViews and sent with the request.
     */
    private Location currentLocation;
    /**
     * GoogleApiClient from the activity, used for place lookups; cleared in onDetach.
     */
    private GoogleApiClient locationHost;
    /**
     * 1111 or 1112, chosen before the photo sheet opens; used as request code and as the type
     * extra.
     */
    private int pendingRequestCode;
    /**
     * True while the address division picker flow is open.
     */
    private boolean addressMode = false;

    /**
     * Decides whether the village row applies and, if so, loads the township's villages into the
     * village suggestions. The name "hidden" works inversely: true shows the row and fetches. The
     * group names "Yangon YCDC" and "Mandalay MCDC" hide it, unless the city or town name is one
     * of the two listed exceptions.
     */
    private void loadVillages(TownShipModel model) {
        boolean hidden = true;
        if (model != null) {
            if (!TextUtils.isEmpty(model.getGroupName()) && model.getGroupName().equalsIgnoreCase("Yangon YCDC")) {
                hidden = false;
            }
            if (!TextUtils.isEmpty(model.getGroupName()) && model.getGroupName().equalsIgnoreCase("Mandalay MCDC")) {
                hidden = false;
            }
            if (!TextUtils.isEmpty(model.getGroupName()) && model.getBCityName().equalsIgnoreCase("Amarapura")) {
                hidden = true;
            }
            if (!TextUtils.isEmpty(model.getGroupName()) && model.getBCityName().equalsIgnoreCase("PatheinGyi")) {
                hidden = true;
            }
            if (!TextUtils.isEmpty(model.getGroupName()) && model.getToenName().equalsIgnoreCase("PatheinGyi")) {
                hidden = true;
            }
        }

        if (hidden) {
            linVillageTrack.setVisibility(View.VISIBLE);
            showProgress();
            // model must be non-null here, since the fetch uses its township id.
            RetrofitClients.createBfRetrofit().create(ApiService.class).getVillageStreetsByTownshipCode(model.getTownId())
                    .enqueue(new Callback<CommomResponse>() {
                @Override
                public void onResponse(Call<CommomResponse> call, Response<CommomResponse> response) {
                    // Both the HTTP status and the body's own code must be 200; the data string is
                    // JSON for TownshipData.
                    if (response.code() == 200 && response.body() != null &&
                            response.body().getCode().equalsIgnoreCase("200")) {
                        String encryptObj = response.body().getData();
                        if (!encryptObj.isEmpty()) {
                            Gson gson = new GsonBuilder()
                                    .setPrettyPrinting()
                                    .create();
                            TownshipData data =
                                    gson.fromJson(encryptObj, TownshipData.class);
                            List<Village> result = data.getVillages();
                            if (result != null && result.size() > 0) {
                                village.setEnabled(true);
                                ArrayList<StreetAndVillage> list = new ArrayList<>();
                                ArrayList<String> localList = new ArrayList<>();
                                for (Village respTownship : result) {
                                    // "/", "(" and ")" are removed from each name; example: "North
                                    // (East)" becomes "North East". An entry with any empty name,
                                    // before or after this, is skipped.
                                    String uniBu = respTownship.getEnglishName().replace("/", "").replace("(", "").replace(")", "");
                                    uniBu.replace("\\s", "");
                                    String engBu = respTownship.getBurmeseName().replace("/", "").replace("/", "").replace("(", "").replace(")", "");
                                    engBu.replace("\\s", "");
                                    String UnicodeBu = respTownship.getUnicodeName().replace("/", "").replace("/", "").replace("(", "").replace(")", "");
                                    UnicodeBu.replace("\\s", "");

                                    if (TextUtils.isEmpty(respTownship.getEnglishName()) ||
                                            TextUtils.isEmpty(respTownship.getBurmeseName()) ||
                                            TextUtils.isEmpty(respTownship.getUnicodeName()) ||
                                            TextUtils.isEmpty(uniBu) ||
                                            TextUtils.isEmpty(engBu) ||
                                            TextUtils.isEmpty(UnicodeBu)) {
                                        continue;
                                    }
                                    StreetAndVillage item = new StreetAndVillage(
                                            respTownship.getEnglishName(), respTownship.getBurmeseName(),
                                            respTownship.getUnicodeName(),
                                            uniBu, engBu, UnicodeBu);
                                    list.add(item);
                                    // The lang preference picks which cleaned name joins
                                    // localList; the adapter itself receives the full list.
                                    if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("my")) {
                                        localList.add(engBu);
                                    } else if (AppPreferences.getInstance().getValue("lang", "mm").equalsIgnoreCase("mm")) {
                                        localList.add(UnicodeBu);
                                    } else {
                                        localList.add(uniBu);
                                    }
                                }
                                StreetSuggestionAdapter adapter = new StreetSuggestionAdapter(getActivity(),
                                        list,
                                        getSuggestionClickListener());

                                village.setThreshold(1);
                                village.setAdapter(adapter);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                }, 100);
                            } else {
                                // An empty village list disables the field and removes its
                                // adapter.
                                village.setEnabled(false);
                                village.setAdapter(null);
                            }
                        }
                    }
                    hideProgress();
                }

                @Override
                public void onFailure(Call<CommomResponse> call, Throwable t) {
                    // A failed request only hides the progress; the village field keeps its
                    // previous state.
                    hideProgress();
                }
            });

        } else {
            linVillageTrack.setVisibility(View.GONE);
        }
        // A 250 px spacer and scroll always follow, whether or not a fetch started.
        spacerHeight = 250;
        scrollToSpacer(true);
    }

    /**
     * Default spacer height; focus handlers and address steps overwrite it before
     * scrollToSpacer(true).
     */
    private int spacerHeight = 150;

    /**
     * An attached withdrawer photo clears the withdrawer NRC and shows a spinner. Once the image
     * is ready, the pay button shows. A failed load leaves the spinner up.
     */
    private void showWithdrawerPhoto(String appName) {
        clearWithdrawerNrc();

        linTakePic.setVisibility(View.GONE);
        relAttachWithDrawerPhoto.setVisibility(View.VISIBLE);
        imgProfilePicture.setVisibility(View.GONE);
        shimmerImg.setVisibility(View.VISIBLE);
        imgEdit.setVisibility(View.GONE);
        Glide.with(this).load(appName).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                       boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                shimmerImg.setVisibility(View.GONE);
                imgProfilePicture.setVisibility(View.VISIBLE);
                imgEdit.setVisibility(View.GONE);
                linTakePic.setVisibility(View.GONE);

                if (withdrawerFound) {
                    linWithdrawerNrc.setVisibility(View.GONE);
                    btnPay.setVisibility(View.VISIBLE);
                } else {
                    linWithdrawerNrc.setVisibility(View.GONE);
                    btnPay.setVisibility(View.VISIBLE);
                }
                scrollToSpacer(false);

                return false;
            }
        }).placeholder(R.drawable.ads_placeholder).into(imgProfilePicture);
    }

    /**
     * Stores the depositor photo URL for the request, clears the depositor NRC and swaps the
     * spinner for the image once it loads.
     */
    private void showDepositorPhoto(String appName) {
        depositorPhotoUrl = appName;
        clearDepositorNrc();
        relAttachDepositerPhoto.setVisibility(View.VISIBLE);
        imgProfilePictureDepositer.setVisibility(View.GONE);
        shimmerImgDepositer.setVisibility(View.VISIBLE);
        imgEditDepositer.setVisibility(View.GONE);
        txt_attache.setText(getString(R.string.depositer_face_image));
        Glide.with(this).load(appName).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                       boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                shimmerImgDepositer.setVisibility(View.GONE);
                imgProfilePictureDepositer.setVisibility(View.VISIBLE);
                scrollToSpacer(false);
                return false;
            }
        }).placeholder(R.drawable.ads_placeholder).into(imgProfilePictureDepositer);
    }

    /**
     * Handles picker results by list type. A division stores its code with "/" in the current
     * language and opens the township picker. A township adds its code, pops both pickers and
     * fills the NRC side picked by nrcForDepositor. An address division sets selectedCity. An
     * address township fills the full address.
     */
    @Override
    public <T> void onItemAction(final T item, int tag, final int type, final int requestCode) {
        if (type == PaymentOption.LookupListType.FROM_NRC_DIVISION_CODE.ordinal()) {
            fragmentListener.hideKeyboard();
            String stateId = ((DivisionSearch) item).getDivisionId();
            String stateBCode = ((DivisionSearch) item).getDivisionBurmeseCode();
            String stateEName = ((DivisionSearch) item).getDivisionName();
            String stateMName = ((DivisionSearch) item).getDivisionBurmeseName();
            String stateMUName = ((DivisionSearch) item).getDivisionBUniName();
            String stateUCode = ((DivisionSearch) item).getDivisionBUniCode();

            // The division fields are matched to a city key, which the township picker receives
            // with the code.
            String stateNamePass = LocationRepository.getInstance().
                    findCityKeyByFields(stateId, stateBCode, stateEName, stateMName, stateMUName,
                            stateUCode);
            if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("my")) {
                nrcDivisionCode = ((DivisionSearch) item).getDivisionBurmeseCode() + "/";
            } else if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("mm")) {
                nrcDivisionCode = ((DivisionSearch) item).getDivisionBUniCode() + "/";
            } else {
                nrcDivisionCode = ((DivisionSearch) item).getDivisionId() + "/";
            }
            fragmentListener.addFragment(SelectNRCTownShipFragmentBankWithDraw.
                    newInstance(PaymentOption.LookupListType.FROM_NRC_TOWNSHIP_CODE.ordinal(),
                            nrcDivisionCode, stateNamePass));
        }

        if (type == PaymentOption.LookupListType.FROM_NRC_TOWNSHIP_CODE.ordinal()) {

            if (item instanceof TownShipSearch) {
                String code = "";
                if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("my")) {
                    code = ((TownShipSearch) item).getTownShipBurmeseCode();
                } else if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("mm")) {
                    code = ((TownShipSearch) item).getTownShipUniCodeCode();
                } else {
                    code = ((TownShipSearch) item).getTownShipCode();
                }
                fragmentListener.popFragmentByTag(SelectNRCTownShipFragmentBankWithDraw.class.getName());
                fragmentListener.popFragmentByTag(SelectNRCDivisionFragmentBankWithDraw.class.getName());
                // Only the part of the township code before the first match of the NRC regex
                // resource is kept.
                final String editText =
                        code.split(getString(R.string.regex_for_nrc))[0];
                // The NRC row is filled on a later message, after the picker fragments are popped.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (nrcForDepositor) {
                            showDepositorNrc(nrcDivisionCode, editText);
                        } else
                            showWithdrawerNrc(nrcDivisionCode, editText);
                    }
                });
            }
        }
        // This check runs for every result type, so an address division result hides the row and
        // then shows it again.
        if (addressMode) {
            lin_check_box_address.setVisibility(View.GONE);
        }

        if (type == PaymentOption.LookupListType.ADDRESS_DIVISION.ordinal()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragmentListener.hideKeyboard();
                }
            }, 500);
            selectedCity = (CityListModel) item;
            lin_check_box_address.setVisibility(View.VISIBLE);
            applyCityChange(selectedCity);
            // Unticking fires the checkbox listener, which clears the address fields and hides the
            // detail rows.
            addrerssBtn.setChecked(false);
            fragmentListener.popFragmentByTag(AddressDivisionStateListFragmentWithDraw.class.getName());
        }

        if (type == PaymentOption.LookupListType.ADDRESS_TOWNSHIP.ordinal()) {
            lin_check_box_address.setVisibility(View.VISIBLE);
            TownShipModel responseTownShip = (TownShipModel) item;
            applyTownshipSelection(selectedCity, responseTownShip);
            fragmentListener.popFragmentByTag(AddressTownShipListFragment.class.getName());
            fragmentListener.popFragmentByTag(AddressDivisionStateListFragmentWithDraw.class.getName());
        }
    }

    /**
     * The photo URL arrives in the "Fetching Data" extra; code 1111 goes to the withdrawer and
     * anything else here to the depositor. A null intent is ignored.
     */
    private void handlePhotoResult(Intent data, int pendingCode) {
        if (data != null) {
            if (pendingCode == 1111) {
                withdrawerPhotoUrl = data.getStringExtra("Fetching Data");
                showWithdrawerPhoto(withdrawerPhotoUrl);
            } else {
                showDepositorPhoto(data.getStringExtra("Fetching Data"));
            }
        }
    }

    /**
     * Shows the chosen division's name in the current language and clears township and city. The
     * pay button shows only with an amount; otherwise it is marked pending. After 500 ms it
     * scrolls to the spacer.
     */
    private void applyCityChange(CityListModel city) {
        spacerHeight = 300;
        scrollToSpacer(true);

        ctvTownship.setText("");
        ctvCity.setText("");
        if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("my")) {
            ctvState.setText(city.getBName());
        } else if (AppPreferences.getInstance().getValue("lang", "my")
                .equalsIgnoreCase("mm")) {
            ctvState.setText(city.getBUName());
        } else {
            ctvState.setText(city.getName());
        }
        if (edtDepositorAmount.getText().toString().isEmpty()) {
            btnPay.setVisibility(View.GONE);
            payButtonPending = true;
        } else {
            btnPay.setVisibility(View.VISIBLE);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToY(0, spacer.getBottom());
            }
        }, 500);
    }

    /**
     * Fills state, township and city in the current language, using the default city name when
     * IsDefaultCity is "1". It clears and shows every address row, then sets up street
     * autocomplete and village loading. city must be non-null.
     */
    private void applyTownshipSelection(CityListModel city, TownShipModel response) {
        if (edtDepositorAmount.getText().toString().isEmpty()) {
            btnPay.setVisibility(View.GONE);
            payButtonPending = true;
        } else {
            btnPay.setVisibility(View.VISIBLE);
        }
        ctvState.setText("");
        ctvTownship.setText("");
        ctvCity.setText("");
        village.setText("");
        street.setText("");
        edtHouseNumber.setText("");
        edtRoomNumber.setText("");
        edtFloorNumber.setText("");
        linStateDivision.setVisibility(View.VISIBLE);
        relTownShip.setVisibility(View.VISIBLE);
        relCityRegion.setVisibility(View.VISIBLE);
        linVillageTrack.setVisibility(View.VISIBLE);
        linStreet.setVisibility(View.VISIBLE);
        linHouseFloor.setVisibility(View.VISIBLE);
        selectedCityId = city.getId();
        if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("my")) {
            ctvState.setText(city.getBName());
            ctvTownship.setText(response.getCityBName());
            if (response.getIsDefaultCity().equalsIgnoreCase("1")) {
                ctvCity.setText(response.getDefaultCityBName());
            } else {
                ctvCity.setText(response.getBCityBName());
            }
        } else if (AppPreferences.getInstance().getValue("lang", "my")
                .equalsIgnoreCase("mm")) {
            ctvState.setText(city.getBUName());
            ctvTownship.setText(response.getCityBUName());
            if (response.getIsDefaultCity().equalsIgnoreCase("1")) {
                ctvCity.setText(response.getDefaultCityBUName());
            } else {
                ctvCity.setText(response.getUCityBUName());
            }
        } else {
            ctvState.setText(city.getName());
            ctvTownship.setText(response.getToenName());
            if (response.getIsDefaultCity().equalsIgnoreCase("1")) {
                ctvCity.setText(response.getDefaultCityName());
            } else {
                ctvCity.setText(response.getBCityName());
            }
        }

        // hasDefaultCity follows whether the default city name is empty; it decides whether
        // buildSaveRequest includes the township line.
        if (AppUtils2.toSafeString((Object) response.getDefaultCityName()).isEmpty()) {
            hasDefaultCity = false;
        } else {
            hasDefaultCity = true;
        }
        setupAutocomplete();
        loadVillages(response);
        spacerHeight = 400;
        scrollToSpacer(true);
    }

    /**
     * Builds the depositor NRC row as division code, township code and the default NRC letter,
     * then opens the type dialog. It returns early if the app is not running.
     */
    private void showDepositorNrc(String divCode, String townshipccode) {
        if (!AppUtils2.isAppRunning(getContext())) {
            return;
        }
        nrcDivisionCode = divCode;
        business_registration_lis.setVisibility(View.GONE);
        nrc_clear.setVisibility(View.VISIBLE);
        ll_final_nrc_block.setVisibility(View.VISIBLE);
        String nrcDefaultChar = getResources().getString(R.string.nrc_n_char);
        String finalString = nrcDivisionCode + townshipccode + nrcDefaultChar;
        registration_page_edt_nrcno.setText(finalString);
        // The key listener captures this township code, so deleting past an empty number reopens
        // the dialog for the same path.
        edt_nrc_last_no.setOnKeyListener((v, keyCode, event) -> onDepositorNrcKey(townshipccode, v, keyCode, event));
        // The number part is limited to six characters, matching the six-digit checks in the NRC
        // watchers.
        CommonUtils.applyMaxLength((EditText) edt_nrc_last_no, 6);
        showDepositorNrcDialog(nrcDivisionCode + townshipccode);
    }

    // Deleting past the empty number field reopens the NRC type choice
    private boolean onDepositorNrcKey(String townshipccode, View v, int keyCode,
                                      KeyEvent event) {
        if (edt_nrc_last_no.getText().toString().length() == 0) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DEL:
                        showDepositorNrcDialog(nrcDivisionCode + townshipccode);
                        break;
                    default:
                        break;
                }
            }
        }
        // Returning false lets the key event still reach the field.
        return false;
    }

    /**
     * Offers the path with each of four NRC letters. The dialog cannot be cancelled, so a type
     * must be picked.
     */
    private void showDepositorNrcDialog(String nrcCodePath) {
        depositorNrcPath = nrcCodePath;
        fragmentListener.hideKeyboard();
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_nrc);
        dialog.setCancelable(false);
        ListView lv = (ListView) dialog.findViewById(R.id.dialog_nrc_listview);
        String nrc_n = getResources().getString(R.string.nrc_n_char);
        String nrc_p = getResources().getString(R.string.nrc_p_char);
        String nrc_e = getResources().getString(R.string.nrc_e_char);
        String nrc_t = getResources().getString(R.string.nrc_t_char);

        final ArrayList<String> newArrayList = new ArrayList<>();
        newArrayList.add(nrcCodePath + nrc_n);
        newArrayList.add(nrcCodePath + nrc_p);
        newArrayList.add(nrcCodePath + nrc_e);
        newArrayList.add(nrcCodePath + nrc_t);
        NrcDialogAdapter arr = new NrcDialogAdapter(getContext(), newArrayList);
        lv.setAdapter(arr);
        // The picked full text becomes depositorNrcPrefix; buildSaveRequest appends the typed
        // digits to it.
        lv.setOnItemClickListener((parent, view, position, id) -> onNrcDialogPick(newArrayList, dialog, parent, view, position, id));
        dialog.show();
    }

    private void onNrcDialogPick(ArrayList<String> newArrayList, Dialog dialog,
                                 AdapterView<?> parent, View view, int position, long id) {
        depositorNrcPrefix = newArrayList.get(position);
        registration_page_edt_nrcno.setText(newArrayList.get(position));
        // After 100 ms the number field is emptied and the keyboard moves to it; the dialog closes
        // right away.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                resetDepositorNrcField();
            }
        }, 100);
        dialog.dismiss();
    }

    private void resetDepositorNrcField() {
        edt_nrc_last_no.setText("");
        fragmentListener.showKeyboardFor(edt_nrc_last_no);
    }

    /**
     * Withdrawer counterpart of showDepositorNrc, writing to the withdrawer NRC fields.
     */
    private void showWithdrawerNrc(String divCode, String townshipccode) {
        if (!AppUtils2.isAppRunning(getContext())) {
            return;
        }
        nrcDivisionCode = divCode;
        business_registration_lis_receiver.setVisibility(View.GONE);
        nrc_clear_with_draw.setVisibility(View.VISIBLE);
        ll_final_nrc_block_with_draw.setVisibility(View.VISIBLE);
        String nrcDefaultChar = getResources().getString(R.string.nrc_n_char);
        String finalString = nrcDivisionCode + townshipccode + nrcDefaultChar;
        registration_page_edt_nrcno_with_draw.setText(finalString);
        edt_nrc_last_no_with_draw.setOnKeyListener((v, keyCode, event) -> onWithdrawerNrcKey(townshipccode, v, keyCode, event));
        CommonUtils.applyMaxLength((EditText) edt_nrc_last_no_with_draw, 6);
        showWithdrawerNrcDialog(nrcDivisionCode + townshipccode);
    }

    /**
     * Withdrawer counterpart of onDepositorNrcKey; it also returns false so the key reaches the
     * field.
     */
    private boolean onWithdrawerNrcKey(String townshipccode, View v, int keyCode,
                                       KeyEvent event) {
        if (edt_nrc_last_no_with_draw.getText().toString().length() == 0) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DEL:
                        showWithdrawerNrcDialog(nrcDivisionCode + townshipccode);
                        break;
                }
            }
        }
        return false;
    }

    /**
     * Withdrawer counterpart of showDepositorNrcDialog; the pick sets withdrawerNrcPrefix.
     */
    private void showWithdrawerNrcDialog(String nrcCodePath) {
        withdrawerNrcPath = nrcCodePath;
        fragmentListener.hideKeyboard();
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_nrc);
        dialog.setCancelable(false);
        ListView lv = (ListView) dialog.findViewById(R.id.dialog_nrc_listview);
        String nrc_n = getResources().getString(R.string.nrc_n_char);
        String nrc_p = getResources().getString(R.string.nrc_p_char);
        String nrc_e = getResources().getString(R.string.nrc_e_char);
        String nrc_t = getResources().getString(R.string.nrc_t_char);

        final ArrayList<String> newArrayList = new ArrayList<>();
        newArrayList.add(nrcCodePath + nrc_n);
        newArrayList.add(nrcCodePath + nrc_p);
        newArrayList.add(nrcCodePath + nrc_e);
        newArrayList.add(nrcCodePath + nrc_t);
        NrcDialogAdapter arr = new NrcDialogAdapter(getContext(), newArrayList);
        lv.setAdapter(arr);
        lv.setOnItemClickListener((parent, view, position, id) -> onWithdrawerNrcPick(newArrayList, dialog, parent, view, position, id));
        dialog.show();
    }

    private void onWithdrawerNrcPick(ArrayList<String> newArrayList, Dialog dialog,
                                     AdapterView<?> parent, View view, int position, long id) {
        withdrawerNrcPrefix = newArrayList.get(position);
        registration_page_edt_nrcno_with_draw.setText(newArrayList.get(position));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                resetWithdrawerNrcField();
            }
        }, 100);
        dialog.dismiss();
    }

    /**
     * Also scrolls to the spacer before moving the keyboard to the withdrawer NRC number.
     */
    private void resetWithdrawerNrcField() {
        scrollToSpacer(false);
        edt_nrc_last_no_with_draw.setText("");
        fragmentListener.showKeyboardFor(edt_nrc_last_no_with_draw);
    }

    /**
     * Builds the request from the form in three parts: withdrawer, depositor and app info. A found
     * withdrawer sends no name prefix, NRC or address. The depositor amount includes
     * depositCommission only when the depositor pays it.
     */
    private SaveDepositRequestModel buildSaveRequest() {
        SaveDepositRequestModel request = new SaveDepositRequestModel();

        // The state is resolved from the displayed state text through LocationRepository.
        WithdrawerInfo withdrawerInfo = new WithdrawerInfo();
        withdrawerInfo.setState(LocationRepository.getInstance()
                .findCityBySearch(ctvState.getText().toString()));
        withdrawerInfo.setMobileNo(withdrawerMobile);
        withdrawerInfo.setOkAccount(Boolean.valueOf(withdrawerFound));
        // A non-empty prefix is sent followed by a comma before the typed name.
        String prefixValue = registration_page_textview_text_gender_prefix_name_with_draw
                .getText().toString().isEmpty() ? ""
                : registration_page_textview_text_gender_prefix_name_with_draw.getText().toString() + ",";
        withdrawerInfo.setName((withdrawerFound ? "" : prefixValue)
                + registration_page_textview_text_userName_input_with_draw.getText().toString().trim());
        // NRC is prefix plus digits only for an unregistered withdrawer with a chosen prefix.
        if (!withdrawerFound && !AppUtils2.toSafeString((Object) withdrawerNrcPrefix).isEmpty()) {
            withdrawerInfo.setNrcPassport(withdrawerNrcPrefix +
                    edt_nrc_last_no_with_draw.getText().toString());
        } else {
            withdrawerInfo.setNrcPassport("");
        }
        // House, floor and room each get a trailing comma when non-empty.
        String house;
        if (edtHouseNumber.getText().toString().trim().isEmpty()) {
            house = "";
        } else {
            house = edtHouseNumber.getText().toString().trim() + ",";
        }
        String floor;
        if (edtFloorNumber.getText().toString().trim().isEmpty()) {
            floor = "";
        } else {
            floor = edtFloorNumber.getText().toString().trim() + ",";
        }
        String room;
        if (edtRoomNumber.getText().toString().trim().isEmpty()) {
            room = "";
        } else {
            room = edtRoomNumber.getText().toString().trim() + ",";
        }
        String streetString;
        if (street.getText().toString().trim().isEmpty()) {
            streetString = "";
        } else {
            streetString = street.getText().toString().trim();
        }
        String villageString;
        if (village.getText().toString().isEmpty()) {
            villageString = "";
        } else {
            villageString = village.getText().toString();
        }
        String city;
        if (ctvCity.getText().toString().isEmpty()) {
            city = "";
        } else {
            city = ctvCity.getText().toString();
        }
        String towhship;
        if (ctvTownship.getText().toString().trim().isEmpty()) {
            towhship = "";
        } else {
            towhship = ctvTownship.getText().toString() + townshipSuffix();
        }
        String state;
        if (ctvState.getText().toString().trim().isEmpty()) {
            state = "";
        } else {
            state = ctvState.getText().toString().trim();
        }

        // Lines joined with newlines. Example: house "12", floor "3", street "Main", city "X",
        // state "Y", no default city give "12,3,\nMain,\nX,\nY".
        String houseLine;
        if (house.trim().isEmpty() && floor.trim().isEmpty() && room.trim().isEmpty()) {
            houseLine = "";
        } else {
            houseLine = house + floor + room + "\n";
        }
        String streetLine;
        if (streetString.trim().isEmpty()) {
            streetLine = "";
        } else {
            streetLine = streetString + ",\n";
        }
        String villageLine;
        if (villageString.trim().isEmpty()) {
            villageLine = "";
        } else {
            villageLine = villageString.trim() + ",\n";
        }
        // The township line, which has no newline, is included only when hasDefaultCity is true.
        String townshipLine = towhship.trim().isEmpty() ? "" : towhship.trim() + ",";
        String cityLine;
        if (city.trim().isEmpty()) {
            cityLine = "";
        } else {
            cityLine = city.trim() + ",\n";
        }
        if (!withdrawerFound) {
            if (!hasDefaultCity) {
                withdrawerInfo.setAddress(houseLine + streetLine + villageLine + cityLine + state);
            } else {
                withdrawerInfo.setAddress(houseLine + streetLine + villageLine + townshipLine + cityLine + state);
            }
        } else {
            withdrawerInfo.setAddress("");
        }
        // The same address goes into both the address and the withdrawer-address fields.
        withdrawerInfo.setWithPhoto(Boolean.valueOf(with_photo_account.isChecked()));
        withdrawerInfo.setWithdrawerAddress(withdrawerInfo.getAddress());
        withdrawerInfo.setProfileImage(withdrawerPhotoUrl);
        request.setWithdrawerInfo(withdrawerInfo);

        DepositorInfo transactionDetail = new DepositorInfo();
        // Example: "5,000" with depositCommission 250.0 sends "5250.0"; without depositor
        // commission it sends "5000".
        if (radio_depositor_commission.isChecked()) {
            transactionDetail.setAmount(String.valueOf(Double.parseDouble(edtDepositorAmount.getText()
                    .toString().replace(",", "")) + depositCommission));
        } else {
            transactionDetail.setAmount(String.valueOf(edtDepositorAmount.getText().toString().
                    replace(",", "")));
        }
        transactionDetail.setMobileNo(depositorMobile);
        transactionDetail.setMyself(Boolean.valueOf(swMyself.isChecked()));
        transactionDetail.setProfileImage(depositorPhotoUrl);
        String prefixString = registration_page_textview_text_gender_prefix_name.
                getText().toString().isEmpty() ? ""
                : registration_page_textview_text_gender_prefix_name.getText().toString() + ",";
        transactionDetail.setName((depositorFromProfile ? "" : prefixString)
                + registration_page_textview_text_userName_input.getText().toString().trim());
        if (AppUtils2.toSafeString((Object) depositorNrcPrefix).isEmpty() == false) {
            transactionDetail.setNrcPassport(depositorNrcPrefix +
                    edt_nrc_last_no.getText().toString());
        } else {
            transactionDetail.setNrcPassport("");
        }
        // The depositor account type is always 0.
        transactionDetail.setAccountType(Integer.valueOf(0));
        request.setDepositorInfo(transactionDetail);

        AppInfo appInfo = new AppInfo();
        appInfo.setMobileNo(AppPreferences.getInstance().getValue("MOBILENO", ""));
        appInfo.setImei(DbHelper.getInstance().getImei());
        appInfo.setSimId(DbHelper.getInstance().getSimId());
        appInfo.setProfileImage(AppPreferences.getInstance().getValue("PROFILE_PIC", ""));
        // A missing location sends "0.0" for both coordinates.
        Location location = currentLocation;
        if (location != null) {
            appInfo.setLatitude(String.valueOf(location.getLatitude()));
            appInfo.setLongitude(String.valueOf(currentLocation.getLongitude()));
        } else {
            appInfo.setLatitude("0.0");
            appInfo.setLongitude("0.0");
        }
        appInfo.setOsType(Integer.valueOf(0));
        appInfo.setTransactionType("PAYTO");
        appInfo.setDeviceId(AppPreferences.getInstance().getDeviceId(getActivity()));
        appInfo.setSecureToken(AppPreferences.getInstance().getValue("token", ""));
        appInfo.setUserType(AppPreferences.getInstance().getValue("usertype", ""));
        appInfo.setAppVersion(Integer.valueOf(AppUtils2.getVersionCode((Context) getActivity())));
        request.setAppInfo(appInfo);

        return request;
    }

    /**
     * Scrolls to the given position after 200 ms; x is horizontal and callers pass 0.
     */
    private void scrollToY(final int x, final int y) {
        scrollViewContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollViewContent.scrollTo(x, y);
            }
        }, 200);
    }
}
