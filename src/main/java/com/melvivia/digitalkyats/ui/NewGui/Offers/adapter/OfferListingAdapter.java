/*
 * Renders one of five row kinds in a RecyclerView: offers, safety-cashier profiles, non-offer
 * merchants, non-offer transaction types or non-offer report rows. The constructor used fixes
 * which list is filled and the mType value. getItemCount reads the list that matches mType and
 * adds one footer row while isFooterEnabled is set. getItemViewType turns mType and position into
 * a layout code, which onCreateViewHolder inflates into a holder. onBindViewHolder then fills that
 * holder by its class from the same list. While isInternetEnabled is false (its default), every
 * position becomes a retry row, and row taps and retries are reported through ItemEventListener.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.customView.NewRoundImage;
import com.melvivia.digitalkyats.model.TownShipModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.model.NonOfferListModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.model.OfferModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.NonOfferDetailsReportModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.NonOfferListingTypes;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.NonOfferTransactionModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.adapter.OffersAdapter;
import de.hdodenhof.circleimageview.CircleImageView;
import com.kyleduo.switchbutton.SwitchButton;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import garteto.SafetyCashierProfile;
import garteto.EmailAction;
import garteto.NrcState;
import garteto.LocationRepository;
import garteto.ItemEventListener;
import garteto.EditTextUtils;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.PhoneNumberFormatter;

public class OfferListingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder. They are
     * separate from mType even though the numbers overlap: mType 2 means offers, while view type 2
     * is the empty footer row.
     */
    private final int VIEW_EMPTY = 2;
    private final int VIEW_NETWORK_ISSUE = 3;
    private final int VIEW_OFFER_ITEMS = 4;
    private final int VIEW_DUMMY_MERCHANT = 5;
    private final int VIEW_NON_OFFER_LIST = 6;
    private final int VIEW_NON_OFFER_TRANSACTION_LIST = 7;
    private final int VIEW_NON_OFFER_REPORT_LIST = 8;
    /**
     * Only the list handed to the chosen constructor is set; the other four stay null, so every
     * size or get call must go through the list that matches mType.
     */
    private ArrayList<OfferModel> offerModelsArrayList = null;
    private ArrayList<SafetyCashierProfile> safetyCashierResponseModelArrayList = null;
    private ArrayList<NonOfferListModel> nonOfferListModelArrayList = null;
    private ArrayList<NonOfferTransactionModel> nonOfferTransactionModelArrayList = null;
    private ArrayList<NonOfferDetailsReportModel> nonOfferDetailsReportModelArrayList = null;
    /**
     * Used for Glide loads, colours and strings while binding.
     */
    private Context mContext;
    /**
     * The offer and safety-cashier constructors set clickCommunicator, and the transaction and
     * report constructors set clickListeners. The non-offer list constructor sets neither.
     */
    private ItemEventListener clickCommunicator, clickListeners;
    /**
     * Built from the constructor's context; onCreateViewHolder uses it for every view type except
     * 1.
     */
    private LayoutInflater inflater;
    /**
     * When true, getItemCount adds one row past the data and getItemViewType gives that last
     * position VIEW_EMPTY.
     */
    private boolean isFooterEnabled = false;
    /**
     * False until setInternetEnabled(true), so a new adapter shows the network-issue row at every
     * position.
     */
    private boolean isInternetEnabled = false;
    /**
     * 2 = offers, 3 = SafetyCashierProfile rows, 4 = non-offer list, 5 = non-offer transactions, 6 =
     * non-offer report. Any other value yields an empty list.
     */
    private int mType;
    /**
     * Stays -1 unless the non-offer list or transaction constructor overwrites it. In list binding
     * it is compared with NonOfferListingTypes ordinals, so -1 matches none and no amount is
     * written.
     */
    private int nonRequestType = -1;

    /**
     * Offers list. Pass type 2 so that getItemCount and getItemViewType read offerModelsArrayList,
     * the only list this constructor sets. Row taps go to clickCommunicator.
     */
    public OfferListingAdapter(Context context, ArrayList<OfferModel> offerModelsArrayList, ItemEventListener clickCommunicator, int type) {
        this.mContext = context;
        this.offerModelsArrayList = offerModelsArrayList;
        this.clickCommunicator = clickCommunicator;
        this.inflater = LayoutInflater.from(context);
        this.mType = type;
    }

    /**
     * Safety-cashier profiles; expects type 3. Toggle, header, status, approval and OTP taps all
     * report through itemEventListener, stored as clickCommunicator.
     */
    public OfferListingAdapter(Context context, ItemEventListener itemEventListener, ArrayList<SafetyCashierProfile> safetyCashierResponseModel, int type) {
        this.mContext = context;
        this.safetyCashierResponseModelArrayList = safetyCashierResponseModel;
        this.clickCommunicator = itemEventListener;
        this.inflater = LayoutInflater.from(context);
        this.mType = type;
    }

    /**
     * Non-offer merchant list; expects type 4. advCategory picks which NonOfferListingTypes amount
     * each row shows. No listener is stored, so retry taps on offline rows reach nobody.
     */
    public OfferListingAdapter(Context context, ArrayList<NonOfferListModel> nonOfferListModel, int type, int advCategory) {
        this.mContext = context;
        this.nonOfferListModelArrayList = nonOfferListModel;
        this.inflater = LayoutInflater.from(context);
        this.mType = type;
        this.nonRequestType = advCategory;
    }

    /**
     * Non-offer transaction types; expects type 5. amtType goes into nonRequestType, and
     * itemEventListener1 receives row taps and retries as clickListeners.
     */
    public OfferListingAdapter(ArrayList<NonOfferTransactionModel> nonOfferTransactionModel, Context context, int type, int amtType, ItemEventListener itemEventListener1) {
        this.mContext = context;
        this.nonOfferTransactionModelArrayList = nonOfferTransactionModel;
        this.inflater = LayoutInflater.from(context);
        this.mType = type;
        this.nonRequestType = amtType;
        this.clickListeners = itemEventListener1;
    }

    /**
     * Non-offer report rows; expects type 6, with itemEventListener1 stored as clickListeners for
     * retries.
     */
    public OfferListingAdapter(ArrayList<NonOfferDetailsReportModel> maindata, int type , Context context,ItemEventListener itemEventListener1) {
        this.mContext = context;
        this.nonOfferDetailsReportModelArrayList = maindata;
        this.inflater = LayoutInflater.from(context);
        this.mType = type;
        this.clickListeners = itemEventListener1;
    }

    /**
     * Maps each view-type code to its layout and holder class. Any code not listed, such as the 0
     * that getItemViewType gives for an unknown mType, gets null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Built from the parent's context, and read only by case 1; the later cases use the field
        // inflater from the constructor's context.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            // Progress row. Binding only switches its bar to indeterminate.
            case 1:
                ViewGroup loadingView = (ViewGroup) inflater.inflate(R.layout.request_money_progress_item, parent, false);
                return new ProgressViewHolder(loadingView);

            // Footer row past the last data item while the footer is enabled; EmptyViewHolder has
            // nothing to bind.
            case VIEW_EMPTY:
                ViewGroup emptyView = (ViewGroup) this.inflater.inflate(R.layout.request_money_status_empty_layout, parent, false);
                return new EmptyViewHolder(emptyView);

            // Offline row. RetryViewHolder wires its retry view to the listener.
            case VIEW_NETWORK_ISSUE:
                ViewGroup view = (ViewGroup) this.inflater.inflate(R.layout.no_internet_activity, parent, false);
                return new RetryViewHolder(view);

            case VIEW_OFFER_ITEMS:
                ViewGroup offerLayout = (ViewGroup) this.inflater.inflate(R.layout.item_offers, parent, false);
                return new OffersViewHolder(offerLayout);

            // Safety-cashier profile rows use this code.
            case VIEW_DUMMY_MERCHANT:
                ViewGroup userView = (ViewGroup) this.inflater.inflate(R.layout.safety_cashier_item, parent, false);
                return new SafeCashierHolder(userView);

            case VIEW_NON_OFFER_LIST:
                ViewGroup nonOffer = (ViewGroup) this.inflater.inflate(R.layout.item_filter_adv_merchant, parent, false);
                return new NonOfferListHolder(nonOffer);

            case VIEW_NON_OFFER_TRANSACTION_LIST:
                ViewGroup nonOfferTransactionList = (ViewGroup) this.inflater.inflate(R.layout.banklistview_item, parent, false);
                return new NonOfferListTransactionHolder(nonOfferTransactionList);
            case VIEW_NON_OFFER_REPORT_LIST:
                ViewGroup nonOfferTransactionListReport = (ViewGroup) this.inflater.inflate(R.layout.non_offer_report_item, parent, false);
                return new NonOfferReportHolder(nonOfferTransactionListReport);
        }
        return null;
    }

    /**
     * Fills a holder according to its class, reading the list that matches that class at the given
     * position. Because getItemViewType gives the footer position VIEW_EMPTY, data holders only
     * see positions inside their list. Empty, retry and report holders fall through every branch
     * unchanged.
     */
    @SuppressLint({"SimpleDateFormat", "SetTextI18n"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The progress row needs no data, so it stays out of the try block.
        if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        } else {

            // Any exception thrown while binding is printed and binding of that row stops. This
            // covers an expiry date that will not parse, a short phone-number split and a bad
            // amount string. Views not yet set keep what a recycled holder last showed.
            try {

                if (holder instanceof OffersViewHolder) {
                    // Language falls back to "en" here, and the "my" and "zh" cases below match
                    // only those two spellings in lower or upper case.
                    OfferModel offerModel = offerModelsArrayList.get(position);
                    // Falls back to "en" when no language is stored. The SafetyCashierProfile and
                    // transaction branches fall back to "my" instead, so the same missing
                    // preference picks different languages.
                    String lang = AppPreferences.getInstance().getValue("lang", "en");

                    // With no promotion image, this whole block is skipped, so the image,
                    // countdown and promotion code of this row are not rebound.
                    if (!TextUtils.isEmpty(offerModel.getPromotionImg())) {
                        String imageUrl;
                        // Picks the language-specific image: getPromotionBImg for "my",
                        // getPromotionCImg for "zh". Each falls back to getPromotionImg when its
                        // own URL is empty, and any other language uses getPromotionImg directly.
                        switch (lang) {
                            case "my":
                            case "MY":
                                if (!TextUtils.isEmpty(offerModel.getPromotionBImg())) {
                                    imageUrl = offerModel.getPromotionBImg();
                                } else {
                                    imageUrl = offerModel.getPromotionImg();
                                }
                                break;
                            case "zh":
                            case "ZH":
                                if (!TextUtils.isEmpty(offerModel.getPromotionCImg())) {
                                    imageUrl = offerModel.getPromotionCImg();
                                } else {
                                    imageUrl = offerModel.getPromotionImg();
                                }
                                break;
                            default:
                                imageUrl = offerModel.getPromotionImg();
                        }

                        // The literal text "null" counts as no URL, like an empty string, and
                        // leads to the ads_designer_water drawable instead.
                        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.equalsIgnoreCase("null")) {
                            // Only plain spaces are encoded, so a URL with spaces such as "a
                            // b.png" loads as "a%20b.png".
                            imageUrl = imageUrl.replaceAll(" ", "%20");
                            // DATA caching keeps the downloaded source on disk, and one
                            // placeholder drawable covers both loading and failure.
                            Glide.with(mContext)
                                    .load(imageUrl)
                                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                                    .error(R.drawable.ads_placeholder)
                                    .placeholder(R.drawable.ads_placeholder)
                                    .into(((OffersViewHolder) holder).offer_report_row_imageview);
                        } else {
                            ((OffersViewHolder) holder).offer_report_row_imageview.setImageResource(R.drawable.ads_designer_water);
                        }

                        // Both calendars start at the current time. The expiry is then parsed with
                        // the yyyy-MM-dd'T'HH:mm:ss pattern in the device's default time zone.
                        // Text in another shape throws ParseException, which the surrounding catch
                        // absorbs.
                        Calendar todayCal = Calendar.getInstance();
                        Calendar expiryCal = Calendar.getInstance();

                        // SimpleDateFormat is built on every bind, so no formatter instance is
                        // shared between rows.
                        expiryCal.setTime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(offerModel.getPromotionExpiryDate()));
                        // after() compares full timestamps, so an offer that expires later today
                        // still counts as running and shows its countdown. Expired offers hide the
                        // countdown and the name with INVISIBLE, which keeps their space in the
                        // layout.
                        if (expiryCal.after(todayCal)) {
                            // Calendar days from today to the expiry day, across months and years, as
                            // the offer report counts them.
                            String days = String.valueOf(OffersAdapter.localEpochDay(expiryCal) - OffersAdapter.localEpochDay(todayCal));
                            ((OffersViewHolder) holder).offer_days.setText(days);
                            ((OffersViewHolder) holder).offer_days.setVisibility(View.VISIBLE);
                            ((OffersViewHolder) holder).expiry_in.setVisibility(View.VISIBLE);
                            ((OffersViewHolder) holder).offer_report_row_offer_Name.setVisibility(View.VISIBLE);
                        } else {
                            ((OffersViewHolder) holder).offer_days.setVisibility(View.INVISIBLE);
                            ((OffersViewHolder) holder).expiry_in.setVisibility(View.INVISIBLE);
                            ((OffersViewHolder) holder).offer_report_row_offer_Name.setVisibility(View.INVISIBLE);
                        }

                        ((OffersViewHolder) holder).promotion_code_textcode_inpyt.setText(offerModel.getPromotionCode());
                    }
                }

                // Safety-cashier profile row. Status 1 shows the active layout with switch, edit
                // button and optional OTP button; any other status shows the pending-approval
                // layout in red.
                if (holder instanceof SafeCashierHolder) {

                    // The row's profile object is captured by each listener below, so each tap
                    // reports the profile that was bound, not one found again by position.
                    SafetyCashierProfile loginUserResponseModel = safetyCashierResponseModelArrayList.get(position);

                    // Only status exactly 1 counts as approved; every other value, whatever it is,
                    // takes the pending branch.
                    if (loginUserResponseModel.getStatus() == 1) {

                        ((SafeCashierHolder) holder).bottom.setVisibility(View.VISIBLE);
                        ((SafeCashierHolder) holder).btn_status.setVisibility(View.VISIBLE);
                        ((SafeCashierHolder) holder).btn_approved.setVisibility(View.GONE);
                        ((SafeCashierHolder) holder).sb_active.setVisibility(View.VISIBLE);

                        // The OTP button is shown only when the profile allows sending one, and it
                        // is always hidden in the pending branch.
                        if (loginUserResponseModel.canSendOtp()) {
                            ((SafeCashierHolder) holder).btn_send_otp.setVisibility(View.VISIBLE);

                        } else {
                            ((SafeCashierHolder) holder).btn_send_otp.setVisibility(View.GONE);

                        }

                        ((SafeCashierHolder) holder).sb_active.setTypeface(AppUtils2.getAppTypeface(mContext));
                        ((SafeCashierHolder) holder).sb_active.setVisibility(View.VISIBLE);
                        ((SafeCashierHolder) holder).sb_active.setOnCheckedChangeListener(null);
                        ((SafeCashierHolder) holder).sb_active.setChecked(loginUserResponseModel.isActive());
                        ((SafeCashierHolder) holder).sb_active.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            // Reached only on user toggles, because the listener was cleared
                            // before setChecked restored this profile's state. Otherwise rebinding
                            // a recycled row would report a change. The EmailAction ordinal is
                            // passed in the position argument.
                            if (isChecked) {
                                clickCommunicator.onItemClick(loginUserResponseModel, EmailAction.ACTIVE.ordinal(), null);
                            } else {
                                clickCommunicator.onItemClick(loginUserResponseModel, EmailAction.INACTIVE.ordinal(), null);
                            }
                        });

                        // Green text means active and blue means inactive, following isActive
                        // rather than the switch's current position.
                        if (loginUserResponseModel.isActive()) {
                            ((SafeCashierHolder) holder).tv_right_status.setTextColor(mContext.getResources().getColor(R.color.green));
                            ((SafeCashierHolder) holder).tv_right_status.setText(mContext.getString(R.string.active));
                        } else {
                            ((SafeCashierHolder) holder).tv_right_status.setText(mContext.getString(R.string.inactive));
                            ((SafeCashierHolder) holder).tv_right_status.setTextColor(mContext.getResources().getColor(R.color.blue));
                        }

                        ((SafeCashierHolder) holder).btn_status.setText(mContext.getString(R.string.edit));

                    } else {

                        ((SafeCashierHolder) holder).sb_active.setVisibility(View.GONE);
                        ((SafeCashierHolder) holder).bottom.setVisibility(View.GONE);
                        ((SafeCashierHolder) holder).btn_approved.setVisibility(View.VISIBLE);
                        ((SafeCashierHolder) holder).btn_send_otp.setVisibility(View.GONE);
                        ((SafeCashierHolder) holder).btn_status.setVisibility(View.GONE);
                        ((SafeCashierHolder) holder).tv_right_status.setText(mContext.getString(R.string.pending_approval));
                        ((SafeCashierHolder) holder).tv_right_status.setTextColor(mContext.getResources().getColor(R.color.red));
                        ((SafeCashierHolder) holder).btn_approved.setText(mContext.getString(R.string.pending_approval));
                    }

                    // Scans every state from LocationRepository for a case-insensitive code match
                    // and stops at the first one. With no match the field keeps its previous text.
                    if (!TextUtils.isEmpty(loginUserResponseModel.getStateId())) {
                        for (NrcState nrcState : LocationRepository.getInstance().getCities()) {

                            if (nrcState.getStateCode().equalsIgnoreCase(loginUserResponseModel.getStateId())) {
                                // Language falls back to "my" here, not "en" as in the offer
                                // branch, so a missing preference shows the Burmese state name.
                                String lang = AppPreferences.getInstance().getValue("lang", "my");
                                if (lang.equalsIgnoreCase("my")) {
                                    ((SafeCashierHolder) holder).tv_right_division_or_state.setText(nrcState.getStateBurmeseName());
                                } else {
                                    ((SafeCashierHolder) holder).tv_right_division_or_state.setText(nrcState.getStateName());
                                }

                                break;
                            }
                        }
                    }

                    // Townships are fetched for the profile's state id, so a township id is found
                    // only within that state's list, matched case-insensitively.
                    if (!TextUtils.isEmpty(loginUserResponseModel.getTownshipId())) {
                        for (TownShipModel townShipModel : EditTextUtils.getTownShips(loginUserResponseModel.getStateId())) {
                            if (townShipModel.getTownId().equalsIgnoreCase(loginUserResponseModel.getTownshipId())) {
                                // Same "my" fallback as the state lookup; getCityBName is shown
                                // for "my", getToenName otherwise.
                                String lang = AppPreferences.getInstance().getValue("lang", "my");
                                if (lang.equalsIgnoreCase("my")) {
                                    ((SafeCashierHolder) holder).tv_right_township.setText(townShipModel.getCityBName());
                                } else {
                                    ((SafeCashierHolder) holder).tv_right_township.setText(townShipModel.getToenName());
                                }
                                break;
                            }
                        }

                    }



                    // The split needs at least four parts; a shorter array throws and leaves the
                    // rest of this row unbound.
                    String[] phoneNumberArray = PhoneNumberFormatter.getInstance().splitNumber(loginUserResponseModel.getMobileNumber());

                    // Shows part 0 in parentheses followed by part 3, so parts p0, p1, p2, p3
                    // display as "(p0)p3".
                    String mobileNumber = "(" + phoneNumberArray[0].concat(")").concat(phoneNumberArray[3]);

                    ((SafeCashierHolder) holder).tv_right_name.setText(loginUserResponseModel.getName());
                    ((SafeCashierHolder) holder).tv_right_mobile_number.setText(mobileNumber);

                    // Spaces become %20 before trim runs, so trim only strips other leading or
                    // trailing whitespace, such as a newline.
                    if (!TextUtils.isEmpty(loginUserResponseModel.getProfileImage())) {

                        String img_url = loginUserResponseModel.getProfileImage().replace(" ", "%20").trim();
                        // Loaded as a bitmap, with default_user_new shown if the load fails.
                        Glide.with(mContext)
                                .asBitmap()
                                .load(img_url)
                                .error(R.drawable.default_user_new)
                                .into(new BitmapImageViewTarget(((SafeCashierHolder) holder).iv_userImage) {
                                    // Sets the loaded bitmap straight onto the holder's image
                                    // view.
                                    @Override
                                    public void setResource(Bitmap resource) {
                                        ((SafeCashierHolder) holder).iv_userImage.setImageBitmap(resource);
                                    }
                                });

                    } else {
                        ((SafeCashierHolder) holder).iv_userImage.setImageResource(R.drawable.default_user_new);
                    }

                    ((SafeCashierHolder) holder).ll_header.setOnClickListener(v -> clickCommunicator.onItemClick(loginUserResponseModel, EmailAction.HEADER.ordinal(), null));
                    ((SafeCashierHolder) holder).btn_status.setOnClickListener(v -> clickCommunicator.onItemClick(loginUserResponseModel, EmailAction.HEADER.ordinal(), null));
                    ((SafeCashierHolder) holder).btn_approved.setOnClickListener(v -> clickCommunicator.onItemClick(loginUserResponseModel, EmailAction.HEADER.ordinal(), null));
                    ((SafeCashierHolder) holder).btn_send_otp.setOnClickListener(v -> clickCommunicator.onItemClick(loginUserResponseModel, EmailAction.SEND_OTP.ordinal(), null));

                }

                // Non-offer merchant row. At most one of the three amount checks can match
                // nonRequestType, and the amount view is only ever made visible, never hidden
                // again.
                if (holder instanceof NonOfferListHolder) {
                    NonOfferListModel nonOfferListModel = nonOfferListModelArrayList.get(position);
                    // With nonRequestType -1 or any other value outside the three ordinals, no
                    // amount is written.
                    if (nonRequestType == NonOfferListingTypes.TotalAvailableAmount.ordinal()) {

                        if (nonOfferListModel.getTotalAvailableAmount() != null) {
                            // Rounds up to two decimals, then drops an exact ".00". For example
                            // 1500 gives "1500.00" and then "1500", and 12.341 rounds up to
                            // "12.35". The result then passes through the plain and MMK amount
                            // formatters using the view's text size.
                            String amount = new BigDecimal(nonOfferListModel.getTotalAvailableAmount()).setScale(2, RoundingMode.CEILING).toPlainString().replace(".00", "");
                            ((NonOfferListHolder) holder).tv_item_adv_amount.setText(AppUtils2.formatMmkAmount(((NonOfferListHolder) holder).tv_item_adv_amount.getTextSize(), AppUtils2.formatAmountPlain(amount, mContext), 0));
                            ((NonOfferListHolder) holder).tv_item_adv_amount.setVisibility(View.VISIBLE);
                        }
                    }
                    if (nonRequestType == NonOfferListingTypes.TotalDiscountAmount.ordinal()) {
                        if (nonOfferListModel.getTotalDiscountAmount() != null) {
                            // Same rounding as above, applied to the discount total.
                            String amount = new BigDecimal(nonOfferListModel.getTotalDiscountAmount()).setScale(2, RoundingMode.CEILING).toPlainString().replace(".00", "");
                            ((NonOfferListHolder) holder).tv_item_adv_amount.setText(AppUtils2.formatMmkAmount(((NonOfferListHolder) holder).tv_item_adv_amount.getTextSize(), AppUtils2.formatAmountPlain(amount, mContext), 0));
                            ((NonOfferListHolder) holder).tv_item_adv_amount.setVisibility(View.VISIBLE);
                        }
                    }
                    if (nonRequestType == NonOfferListingTypes.TotalReceivedAmount.ordinal()) {
                        if (nonOfferListModel.getTotalReceivedAmount() != null) {
                            // Same rounding as above, applied to the received total.
                            String amount = new BigDecimal(nonOfferListModel.getTotalReceivedAmount()).setScale(2, RoundingMode.CEILING).toPlainString().replace(".00", "");
                            ((NonOfferListHolder) holder).tv_item_adv_amount.setText(AppUtils2.formatMmkAmount(((NonOfferListHolder) holder).tv_item_adv_amount.getTextSize(), AppUtils2.formatAmountPlain(amount, mContext), 0));
                            ((NonOfferListHolder) holder).tv_item_adv_amount.setVisibility(View.VISIBLE);
                        }
                    }
                    ((NonOfferListHolder) holder).tv_item_adv_name.setText(nonOfferListModel.getAdvanceMerchantName());
                    ((NonOfferListHolder) holder).tv_item_adv_number.setText(nonOfferListModel.getAdvanceMerchantMobileNumber());
                    ((NonOfferListHolder) holder).tv_item_adv_township.setText(nonOfferListModel.getTownShipName());
                    ((NonOfferListHolder) holder).tv_item_adv_township.setVisibility(View.VISIBLE);
                }

                // Transaction type row. The "my" fallback picks the Myanmar type name when no
                // language is stored; any other stored language uses the default name.
                if (holder instanceof NonOfferListTransactionHolder) {
                    NonOfferTransactionModel nonOfferTransactionModel = nonOfferTransactionModelArrayList.get(position);
                    String lang = AppPreferences.getInstance().getValue("lang", "my");

                    if (lang.equalsIgnoreCase("my")) {
                        ((NonOfferListTransactionHolder) holder).selectbank.setText(nonOfferTransactionModel.getTransactionRequestedTypeNameMyanmar());
                    } else {
                        ((NonOfferListTransactionHolder) holder).selectbank.setText(nonOfferTransactionModel.getTransactionRequestedTypeName());
                    }
                }

                // Report rows get no data; NonOfferReportHolder's views show the layout as
                // inflated.
                if(holder instanceof NonOfferReportHolder){
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Counts rows in the list that matches mType, plus one while the footer is enabled, and 0 for
     * any other mType. Connectivity does not change the count: offline with three offers and the
     * footer on still gives four rows, each drawn as a retry view.
     */
    @Override
    public int getItemCount() {
        if (mType == 2) {
            if (isFooterEnabled) {
                return offerModelsArrayList.size() + 1;
            } else {
                return offerModelsArrayList.size();
            }
        } else if (mType == 3) {
            if (isFooterEnabled) {
                return safetyCashierResponseModelArrayList.size() + 1;
            } else {
                return safetyCashierResponseModelArrayList.size();
            }
        } else if (mType == 4) {
            if (isFooterEnabled) {
                return nonOfferListModelArrayList.size() + 1;
            } else {
                return nonOfferListModelArrayList.size();
            }
        } else if (mType == 5){
            if (isFooterEnabled) {
                return nonOfferTransactionModelArrayList.size() + 1;
            } else {
                return nonOfferTransactionModelArrayList.size();
            }
        }
        else if (mType == 6) {
            if (isFooterEnabled) {
                return nonOfferDetailsReportModelArrayList.size() + 1;
            } else {
                return nonOfferDetailsReportModelArrayList.size();
            }
        }
        return 0;
    }


    /**
     * Offline, every position returns VIEW_NETWORK_ISSUE. Online with mType 2, three offers and
     * the footer on, positions 0 to 2 return VIEW_OFFER_ITEMS and position 3 returns VIEW_EMPTY.
     */
    @Override
    public int getItemViewType(int position) {
        if (isInternetEnabled) {
            if (mType == 2)
                return isFooterEnabled && position >= offerModelsArrayList.size() ? VIEW_EMPTY
                        : VIEW_OFFER_ITEMS;
            else if (mType == 3) {

                return isFooterEnabled && position >= safetyCashierResponseModelArrayList.size() ? VIEW_EMPTY : VIEW_DUMMY_MERCHANT;
            } else if (mType == 4) {

                return isFooterEnabled && position >= nonOfferListModelArrayList.size() ? VIEW_EMPTY : VIEW_NON_OFFER_LIST;
            } else if (mType == 5) {

                return isFooterEnabled && position >= nonOfferTransactionModelArrayList.size() ? VIEW_EMPTY : VIEW_NON_OFFER_TRANSACTION_LIST;
            }
            else if (mType == 6) {

                return isFooterEnabled && position >= nonOfferDetailsReportModelArrayList.size() ? VIEW_EMPTY : VIEW_NON_OFFER_REPORT_LIST;
            }
            // Only reached for an mType outside 2 to 6, for which getItemCount already returns 0.
            return 0;
        }
        return VIEW_NETWORK_ISSUE;
    }

    /**
     * Reports whether the extra footer row is being counted.
     */
    public boolean isFooterEnabled() {
        return isFooterEnabled;
    }

    /**
     * Neither this nor setInternetEnabled notifies the RecyclerView; the new row count or view
     * types appear after the caller's next notify call.
     */
    public void setIsFooterEnabled(boolean loading) {
        isFooterEnabled = loading;
    }

    /**
     * Switches every row between the retry view and normal rows for the next layout pass.
     */
    public void setInternetEnabled(boolean isInternetEnabled) {
        this.isInternetEnabled = isInternetEnabled;
    }

    /**
     * Offer row. A tap anywhere on it reports the tapped offer and its adapter position to
     * clickCommunicator.
     */
    class OffersViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView offer_report_row_imageview;
        CustomTextView offer_report_row_offer_Name, promotion_code_textcode_inpyt, offer_days, expiry_in;

        OffersViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            offer_report_row_imageview = itemView.findViewById(R.id.offer_report_row_imageview);
            offer_report_row_offer_Name = itemView.findViewById(R.id.offer_report_row_offer_Name);
            promotion_code_textcode_inpyt = itemView.findViewById(R.id.promotion_code_textcode_inpyt);
            offer_days = itemView.findViewById(R.id.offer_days);
            promotion_code_textcode_inpyt = itemView.findViewById(R.id.promotion_code_textcode_inpyt);
            expiry_in = itemView.findViewById(R.id.expiry_in);
        }

        /**
         * Only the item view has this holder as click listener, so the default branch handles
         * every tap.
         */
        @Override
        public void onClick(View view) {
            int id = view.getId();

            switch (id) {

                default:
                    // NO_POSITION occurs while the row is being removed or before layout, and
                    // reading the list then would fail.
                    if (this.getAdapterPosition() != RecyclerView.NO_POSITION)
                        clickCommunicator.onItemClick(offerModelsArrayList.get(this.getAdapterPosition()), this.getAdapterPosition(), null);
            }
        }

    }


    /**
     * Holds the safety-cashier row views; visibility, text and listeners are all reset in
     * onBindViewHolder on each bind.
     */
    class SafeCashierHolder extends RecyclerView.ViewHolder {

        private CustomTextView tv_right_name, tv_right_mobile_number, tv_right_division_or_state,
                tv_right_township, tv_right_status;
        private NewRoundImage iv_userImage;
        private SwitchButton sb_active;
        private LinearLayout bottom,ll_header ;
        private CustomButton btn_status,btn_send_otp,btn_approved;

        SafeCashierHolder(View itemView) {
            super(itemView);
            tv_right_name = itemView.findViewById(R.id.tv_right_name);
            tv_right_mobile_number = itemView.findViewById(R.id.tv_right_mobile_number);
            tv_right_division_or_state = itemView.findViewById(R.id.tv_right_division_or_state);
            tv_right_township = itemView.findViewById(R.id.tv_right_township);
            tv_right_status = itemView.findViewById(R.id.tv_right_status);
            btn_status = itemView.findViewById(R.id.btn_status);
            btn_send_otp = itemView.findViewById(R.id.btn_send_otp);
            btn_approved = itemView.findViewById(R.id.btn_approved);
            bottom = itemView.findViewById(R.id.bottom);
            ll_header = itemView.findViewById(R.id.ll_header);
            iv_userImage = itemView.findViewById(R.id.iv_userImage);
            sb_active = itemView.findViewById(R.id.sb_active);
        }
    }

    /**
     * Holds the merchant row views; binding writes name, number, township and at most one amount.
     */
    class NonOfferListHolder extends RecyclerView.ViewHolder {

        private CustomTextView tv_item_adv_name, tv_item_adv_number, tv_item_adv_township, tv_item_adv_amount;
        private CircleImageView iv_checked;
        private RelativeLayout image_layout;

        NonOfferListHolder(View itemView) {
            super(itemView);
            iv_checked = itemView.findViewById(R.id.iv_checked);
            tv_item_adv_amount = itemView.findViewById(R.id.tv_item_adv_amount);
            tv_item_adv_number = itemView.findViewById(R.id.tv_item_adv_number);
            tv_item_adv_name = itemView.findViewById(R.id.tv_item_adv_name);
            tv_item_adv_township = itemView.findViewById(R.id.tv_item_adv_township);
            image_layout = itemView.findViewById(R.id.image_layout);
        }
    }

    /**
     * Transaction type row. Count, select and bank code are hidden once at creation, and binding
     * only fills selectbank.
     */
    class NonOfferListTransactionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout linear;
        CustomTextView selectbank,count,select,bankcode;

        public NonOfferListTransactionHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            linear = itemView.findViewById(R.id.linear);
            selectbank =  itemView.findViewById(R.id.selectbank);
            count =  itemView.findViewById(R.id.count);
            count.setVisibility(View.GONE);
            select =  itemView.findViewById(R.id.select);
            select.setVisibility(View.GONE);
            bankcode =  itemView.findViewById(R.id.bankcode);
            bankcode.setVisibility(View.GONE);

        }

        /**
         * A tap on the row reports the transaction model and its position to clickListeners.
         */
        @Override
        public void onClick(View view) {
            int id = view.getId();

            switch (id) {
                default:
                    // Skips taps on a row that has no adapter position yet or is being removed.
                    if (this.getAdapterPosition() != RecyclerView.NO_POSITION)
                        clickListeners.onItemClick(nonOfferTransactionModelArrayList.get(this.getAdapterPosition()), this.getAdapterPosition(), null);
                    break;
            }
        }
    }

    /**
     * Report row holder. onBindViewHolder has no code for it, so it displays the inflated layout
     * unchanged.
     */
    class NonOfferReportHolder extends RecyclerView.ViewHolder  {

        private CustomTextView tv_mob_no, tv_trans_name, tv_typee, tv_bonus_points, tv_date,
                tv_amount, tv_balance, tv_transactionId, tv_cash_back;
        private ImageView img_country,tv_user;

        NonOfferReportHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Shown for every row while offline. A tap on the retry view reports the row's position
     * through whichever listener the constructor set, if any.
     */
    class RetryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        RetryViewHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.retry).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Only the retry view inside the row has this holder as click listener.
                case R.id.retry:
                    if (this.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // clickCommunicator is tried first and clickListeners second. The
                        // non-offer list constructor sets neither, so its retry taps do nothing.
                        ItemEventListener listener = clickCommunicator != null ? clickCommunicator : clickListeners;
                        if (listener != null) {
                            listener.retrieveInternet(this.getAdapterPosition());
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Footer row shown past the data while isFooterEnabled is true; it has nothing to bind.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Progress row whose bar onBindViewHolder sets to indeterminate.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }


}
