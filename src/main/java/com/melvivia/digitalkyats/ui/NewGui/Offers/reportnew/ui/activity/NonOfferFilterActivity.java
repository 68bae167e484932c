/*
 * Shows the filter choices for the non-offer transaction report and returns them to the screen
 * that opened it. The dates and the transaction type come in as intent extras. Location, advance
 * merchant and dummy merchant are picked in OfferFilterDataSelectorActivity, and after an
 * RC_FILTER result they are read from the FilterOptionData singleton, while a new transaction type
 * comes back from NonOfferListing under request code 1023. Each set* method mirrors one String
 * field into its label and hides the label when the field is empty. validatePage enforces the
 * order location, then advance merchant, then dummy merchant, and the show-result tap copies the
 * singleton's selections into the result intent.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.FilterMerchantModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.FilterOptionData;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.NonOfferListingTypes;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.NonOfferTransactionModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OffersModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.view.FilterDataView;

import java.util.ArrayList;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DateFormatter;

/**
 * Views are injected by the companion ViewBinder during ButterKnife.bind, so the bound fields must
 * stay non-private for that binder to assign them.
 */
public class NonOfferFilterActivity extends AppCompatActivity {

    @Bind(R.id.tv_date_time)
    CustomTextView tv_date_time;

    @Bind(R.id.rl_date_time)
    RelativeLayout rl_date_time;


    @Bind(R.id.tv_transaction_type)
    CustomTextView tv_transaction_type;


    @Bind(R.id.rl_transaction_type)
    RelativeLayout rl_transaction_type;


    @Bind(R.id.tv_location)
    CustomTextView tv_location;


    @Bind(R.id.rl_location)
    RelativeLayout rl_location;

    @Bind(R.id.tv_advMerchant)
    CustomTextView tv_advMerchant;

    @Bind(R.id.rl_advMerchant)
    RelativeLayout rl_advMerchant;

    @Bind(R.id.tv_dummyMerchant)
    CustomTextView tv_dummyMerchant;

    @Bind(R.id.rl_dummyMerchant)
    RelativeLayout rl_dummyMerchant;


    @Bind(R.id.tv_reset)
    CustomTextView tvReset;

    @Bind(R.id.tv_showResult)
    CustomTextView tvShowResult;

    @Bind(R.id.ll_resultReset)
    LinearLayout llResultReset;

    @Bind(R.id.tb_toolbar)
    Toolbar tbToolbar;

    /**
     * The report range, in the input form that setDate hands to DateFormatter; both are empty
     * until the launching intent supplies them. toString is a field and has no effect on
     * Object.toString().
     */
    private String fromString = "";
    private String toString = "";
    /**
     * Transaction type code. setTransactionType recognises ALLTRAN, PROMOTIONTRAN and
     * NONPROMOTIONTRAN, compared ignoring case.
     */
    private String mTransactionType = "";
    /**
     * Display texts of the current selections. An empty value means nothing is chosen, which hides
     * the label; for location or advance merchant it also hides the result bar.
     */
    private String mDummyMerchant = "";
    private String mLocation = "";
    private String mAdvMerchant = "";
    private String mPromoId = "";

    /**
     * Request code for the selector screen. The transaction-type list uses the literal 1023
     * instead.
     */
    public static final int RC_FILTER = 5151;
    private Intent upData;
    /**
     * Assigned only after an RC_FILTER result, and null before that.
     */
    private FilterOptionData mFilterData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on every creation, before the layout is set, so the singleton shared with the
        // selector screen and setupData starts from its reset state.
        FilterOptionData.getInstance().reset();

        setContentView(R.layout.activity_non_offer_filter_acitivity);

        // Extras are read before binding because this touches only fields. setData must come after
        // ButterKnife.bind, since every setter writes to bound views.
        getIntentData();
        ButterKnife.bind(this);
        AppUtils2.setupToolbar(this, tbToolbar, "" + getString(R.string.filter), true, 0);
        setData();
    }

    private void setData() {
        setDate();
        setTransactionType();
        setLocation();
        setAdvMerchant();
        setDummyMerchant();

    }

    private void getIntentData() {
        // Each extra is read only when present, so a missing one keeps the field's current value.
        // The reset tap relies on this to restore the launch dates and type.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("fromDate")) {
                fromString = intent.getStringExtra("fromDate");

            }
            if (intent.hasExtra("toDate")) {
                toString = intent.getStringExtra("toDate");
            }
            if (intent.hasExtra("transactionType")) {
                mTransactionType = intent.getStringExtra("transactionType");
            }
        }

    }

    @OnClick({R.id.rl_transaction_type, R.id.rl_location, R.id.rl_advMerchant, R.id.rl_dummyMerchant, R.id.tv_reset, R.id.tv_showResult})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_transaction_type:
                // Passes the current range, the stored mobile number (empty if none) and the
                // TransactionTypes ordinal as the page type. The chosen type comes back to
                // onActivityResult under 1023.
                startActivityForResult(new Intent(this, NonOfferListing.class)
                                .putExtra("toDate", toString)
                                .putExtra("fromDate", fromString)
                                .putExtra("MobileNumber", AppPreferences.getInstance().getString(garteto.AppPreferences.getInstance().MOBILENO, ""))
                                .putExtra("type", NonOfferListingTypes.TransactionTypes.ordinal())
                        , 1023);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.rl_location:
                // Each row goes through validatePage first, so tapping a later step opens an
                // earlier page while its prerequisite is empty. For example, tapping dummy
                // merchant with no location opens NON_LOCATION.
                getFilterData(validatePage(FilterDataView.Page.NON_LOCATION));
                break;
            case R.id.rl_advMerchant:
                getFilterData(validatePage(FilterDataView.Page.NON_ADVANCE));
                break;
            case R.id.rl_dummyMerchant:
                getFilterData(validatePage(FilterDataView.Page.NON_DUMMY));
                break;
            case R.id.tv_reset:
                // Clears the three picked values, re-reads the launch dates and type, and
                // refreshes the labels and the result bar. The bar hides because the location is
                // now empty.
                mDummyMerchant = "";
                mAdvMerchant = "";
                mLocation = "";
                getIntentData();
                setDate();
                setLocation();
                setAdvMerchant();
                setDummyMerchant();
                mFilterData.reset();

                showBottomButton();
                break;
            case R.id.tv_showResult:
                // The result intent carries only the extras added by setupData; the caller reads
                // them on RESULT_OK.
                Intent intent = new Intent();
                setupData(intent);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    //Throws Data to Activity to fetch Data
    void getFilterData(FilterDataView.Page page) {
        // Forwards the launching intent's all_offers value and position (0 when absent) unchanged
        // and adds the page to open. The answer arrives as RC_FILTER.
        Intent intent = new Intent(this, OfferFilterDataSelectorActivity.class);
        intent.putExtra("all_offers", getIntent().getSerializableExtra("all_offers"));
        intent.putExtra("page", page);
        intent.putExtra("position", getIntent().getIntExtra("position", 0));
        startActivityForResult(intent, RC_FILTER);
    }

    //Sets date to the filter Selector
    void setDate() {
        String fromDate = "";
        String toDate = "";
        // Different ends produce a range and equal ends produce a single date; this includes both
        // being empty at start. With from A and to B the label reads format(A) - format(B).
        if (!fromString.equalsIgnoreCase(toString)) {

            fromDate = DateFormatter.getInstance().format(fromString,
                    DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD,
                    DateFormatter.DateFormatType.OUTPUT_FULL_DAY_DATE)
                    + " - ";
            toDate = DateFormatter.getInstance().format(toString,
                    DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD,
                    DateFormatter.DateFormatType.OUTPUT_FULL_DAY_DATE);

        } else {
            toDate = DateFormatter.getInstance().format(fromString,
                    DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD,
                    DateFormatter.DateFormatType.OUTPUT_FULL_DAY_DATE);
        }
        String promotionDate = fromDate + toDate;
        // The label is hidden when the formatted text comes out empty.
        if (!promotionDate.isEmpty()) {
            tv_date_time.setText(promotionDate);
            tv_date_time.setVisibility(View.VISIBLE);
        } else {
            tv_date_time.setVisibility(View.GONE);
        }
    }

    //Sets TransactionType to the filter Selector
    void setTransactionType() {
        String tranType = "";
        // Any other code, including an empty one, leaves tranType empty and hides the label.
        if (mTransactionType.equalsIgnoreCase("ALLTRAN")) {
            tranType = getString(R.string.all_transactionType);
        } else if (mTransactionType.equalsIgnoreCase("PROMOTIONTRAN")) {
            tranType = getString(R.string.all_offer);
        } else if (mTransactionType.equalsIgnoreCase("NONPROMOTIONTRAN")) {
            tranType = getString(R.string.all_non_offers);
        }
        if (!tranType.isEmpty()) {
            tv_transaction_type.setText(tranType);
            tv_transaction_type.setVisibility(View.VISIBLE);
        } else {
            tv_transaction_type.setVisibility(View.GONE);
        }
    }

    //Sets Location  to the filter Selector
    void setLocation() {
        if (!mLocation.isEmpty()) {
            tv_location.setText(mLocation);
            tv_location.setVisibility(View.VISIBLE);
        } else {
            tv_location.setVisibility(View.GONE);
        }
    }

    //Sets AdvMerchant to the filter Selector
    void setAdvMerchant() {
        if (!mAdvMerchant.isEmpty()) {
            tv_advMerchant.setText(mAdvMerchant);
            tv_advMerchant.setVisibility(View.VISIBLE);
        } else {
            tv_advMerchant.setVisibility(View.GONE);
        }
    }

    //Sets DummyMerchant to the filter Selector
    void setDummyMerchant() {
        if (!mDummyMerchant.isEmpty()) {
            tv_dummyMerchant.setText(mDummyMerchant);
            tv_dummyMerchant.setVisibility(View.VISIBLE);
        } else {
            tv_dummyMerchant.setVisibility(View.GONE);
        }
    }

    //Collect Data from Data Selector Activity
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed return from either screen changes nothing.
        if (resultCode != RESULT_OK) return;

        if (requestCode == RC_FILTER) {
            mFilterData = FilterOptionData.getInstance();
            // The update is posted 250 ms later on the current thread's looper. Exceptions from
            // setFilterData are printed rather than thrown, and the update stops at the failing
            // step.
            new Handler().postDelayed(() -> {
                try {
                    setFilterData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 250);
        } else if (requestCode == 1023) {
            if (data != null) {
                // The listing returns its choice under the Data Plan key. Only its requested type
                // value is kept, and then the label is refreshed.
                if (data.hasExtra("Data Plan")) {
                    NonOfferTransactionModel nonOfferTransactionModel = (NonOfferTransactionModel) data.getSerializableExtra("Data Plan");
                    mTransactionType = nonOfferTransactionModel.getTransactionRequestedTypeValue();

                    setTransactionType();
                }
            }
        }

    }

    // Fills the selector texts from the chosen filter data
    void setFilterData() {
        // Does nothing until an RC_FILTER result has set mFilterData.
        if (mFilterData == null) return;
        setDate();
        mLocation = mFilterData.getNonLocation().getLocationName();
        setLocation();
        // Display form is "name - number"; left empty while no advanced merchant is chosen.
        if (TextUtils.isEmpty(mFilterData.getAdvMerchant().getName()) && TextUtils.isEmpty(mFilterData.getAdvMerchant().getNumber())) {
            mAdvMerchant = "";
        } else {
            // For example, name N and number M give the text N - M.
            mAdvMerchant = mFilterData.getAdvMerchant().getName() + " - " + mFilterData.getAdvMerchant().getNumber();
        }
        setAdvMerchant();
        // A null list leaves mDummyMerchant unchanged, although its label is still refreshed
        // below.
        if (mFilterData.getDummyMerchant() != null) {
            // Two or more picks show a fixed label. An empty list clears the label.
            if (mFilterData.getDummyMerchant().size() > 1) {
                mDummyMerchant = "Multiple Selected";
            } else if (mFilterData.getDummyMerchant().size() > 0) {
                // A single pick uses the same name - number form as the advance merchant.
                mDummyMerchant = mFilterData.getDummyMerchant().get(0).getName() + " - " + mFilterData.getDummyMerchant().get(0).getNumber();
            } else {
                mDummyMerchant = "";
            }
        }
        setDummyMerchant();
        showBottomButton();
    }

    private void showBottomButton() {
        // The bar needs both a location and an advance merchant; the dummy merchant is optional.
        if (!mLocation.isEmpty() && !mAdvMerchant.isEmpty()) {
            llResultReset.setVisibility(View.VISIBLE);
        } else {
            llResultReset.setVisibility(View.GONE);
        }
    }

    // Shows Page By Click EVENT in Filter Selector
    FilterDataView.Page validatePage(FilterDataView.Page page) {
        // Returns the first empty step at or before the requested page, in the order location,
        // advance merchant, dummy merchant. For example, NON_DUMMY with a location but no advance
        // merchant gives NON_ADVANCE.
        switch (page) {
            case NON_ADVANCE:
                if (mLocation.isEmpty()) {
                    return FilterDataView.Page.NON_LOCATION;
                } else {
                    return FilterDataView.Page.NON_ADVANCE;
                }


            case NON_DUMMY:
                if (mLocation.isEmpty()) {
                    return FilterDataView.Page.NON_LOCATION;
                } else if (mAdvMerchant.isEmpty()) {
                    return FilterDataView.Page.NON_ADVANCE;
                } else {
                    return FilterDataView.Page.NON_DUMMY;
                }

            case NON_LOCATION:
                return FilterDataView.Page.NON_LOCATION;

            // Pages other than the three non-offer steps pass through unchanged.
            default:
                return page;
        }

    }

    /**
     * Copies the singleton's selections into the given intent as "filter_*" extras; the location is
     * this screen's non-offer location. The promotion extras stay null while no offer is held. The
     * dummy merchants go in as an ArrayList<String> of numbers, empty when none is chosen.
     */
    public void setupData(Intent intent) {
        FilterOptionData mFilterData = FilterOptionData.getInstance();
        // A fresh OffersModel is used when no offer is held, so the getters below run without a
        // null check.
        OffersModel offer = mFilterData.getOffer() != null ? mFilterData.getOffer() : new OffersModel();
        intent.putExtra("filter_promo_code", offer.getPromotionCode());
        intent.putExtra("filter_promo_id", offer.getPromotionId());
        // The location id comes from the non-offer location. The advance merchant is sent by
        // number only, not by the name shown on screen.
        intent.putExtra("filter_location_id", mFilterData.getNonLocation().getLocationId());
        intent.putExtra("filter_adv_merchant", mFilterData.getAdvMerchant().getNumber());
        intent.putExtra("filter_promo_name", offer.getPromotionName());
        ArrayList<String> dummies = new ArrayList<>();
        if (mFilterData.getDummyMerchant() != null) {
            // Numbers are added in list order; names are not sent.
            for (FilterMerchantModel model : mFilterData.getDummyMerchant()) {
                dummies.add(model.getNumber());
            }
        }
        intent.putExtra("filter_dummy_merchant", dummies);
    }


}
