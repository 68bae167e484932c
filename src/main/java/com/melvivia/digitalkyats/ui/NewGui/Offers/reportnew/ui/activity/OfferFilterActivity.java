/*
 * Runs a step-by-step offer filter: the user picks a promotion, then a location, then an advanced
 * merchant, then dummy merchants, each in OfferFilterDataSelectorActivity, and both screens share
 * the picks through the FilterOptionData singleton. onCreate clears that singleton and seeds its
 * offer with the promo id and code from the launch intent. A row tap goes through validatePage and
 * starts the selector with RC_FILTER. On an OK result the singleton is read back into four display
 * strings that drive the labels and the bottom bar, and show result copies the singleton into
 * result extras.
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
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OffersModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.view.FilterDataView;

import java.util.ArrayList;

import garteto.AppUtils2;

public class OfferFilterActivity extends AppCompatActivity {
    /**
     * Request code for the selector screen; onActivityResult only refreshes the labels for this
     * code.
     */
    public static final int RC_FILTER = 5151;
    @Bind(R.id.tv_filterPromo)
    CustomTextView tvFilterPromo;
    @Bind(R.id.rl_promo)
    RelativeLayout rlPromo;
    @Bind(R.id.tv_filterLocation)
    CustomTextView tvFilterLocation;
    @Bind(R.id.rl_location)
    RelativeLayout rlLocation;
    @Bind(R.id.tv_filterAdvMerchant)
    CustomTextView tvFilterAdvMerchant;
    @Bind(R.id.rl_advMerchant)
    RelativeLayout rlAdvMerchant;
    @Bind(R.id.tv_filterDummyMerchant)
    CustomTextView tvFilterDummyMerchant;
    @Bind(R.id.rl_dummyMerchant)
    RelativeLayout rlDummyMerchant;
    @Bind(R.id.tv_reset)
    CustomTextView tvReset;
    @Bind(R.id.tv_showResult)
    CustomTextView tvShowResult;
    @Bind(R.id.ll_resultReset)
    LinearLayout llResultReset;
    @Bind(R.id.tb_toolbar)
    Toolbar tbToolbar;
    /**
     * Display text for each filter step; an empty string means the step has no pick yet, which
     * hides its label, keeps the bottom bar hidden and makes validatePage stop at that step.
     */
    private String mPromoCode = "", mDummyMerchant = "", mLocation = "", mAdvMerchant = "";
    private String mPromoId = "";
    /**
     * Stays null until the first OK result from the selector, and setFilterData returns early
     * while it is.
     */
    private FilterOptionData mFilterData;
    private Intent upData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clearing the shared singleton first keeps picks from an earlier visit out of this one.
        FilterOptionData.getInstance().reset();

        setContentView(R.layout.activity_offer_filter_acitivity);
        // Intent extras are read before the offer is seeded, since the two setters below use
        // mPromoCode and mPromoId.
        getIntentData();
        // The seeding calls need an offer object, so one is created when the singleton has none.
        if (FilterOptionData.getInstance().getOffer() == null) {
            FilterOptionData.getInstance().setOffer(new OffersModel());
        }
        FilterOptionData.getInstance().getOffer().setPromotionId(mPromoId);
        FilterOptionData.getInstance().getOffer().setPromotionCode(mPromoCode);
        // Views are bound before the toolbar setup and setData, which both use the bound fields.
        ButterKnife.bind(this);
        AppUtils2.setupToolbar(this, tbToolbar, getString(R.string.filter), true, 0);
        // At this point only the promo label can show, because the other three strings still hold
        // their empty start values.
        setData();
    }

    private void setData() {
        setPromo();
        setLocation();
        setAdvMerchant();
        setDummyMerchant();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("promo_code")) {
                mPromoCode = intent.getStringExtra("promo_code");
            }
            if (intent.hasExtra("promo_id")) {
                mPromoId = intent.getStringExtra("promo_id");
            }
        }
    }

    @OnClick({R.id.rl_promo, R.id.rl_location, R.id.rl_advMerchant, R.id.rl_dummyMerchant, R.id.tv_reset, R.id.tv_showResult})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_location:
                // A row opens the page validatePage picks, not always its own; tapping the dummy
                // row with no location yet opens the location page.
                getFilterData(validatePage(FilterDataView.Page.LOCATION));
                break;
            case R.id.rl_advMerchant:
                getFilterData(validatePage(FilterDataView.Page.ADVANCE));
                break;
            case R.id.rl_dummyMerchant:
                getFilterData(validatePage(FilterDataView.Page.DUMMY));
                break;
            case R.id.tv_reset:
                // Reset restores the promo code passed at launch, or empty when there was none,
                // and clears the three later picks before redrawing the labels.
                mDummyMerchant = "";
                mAdvMerchant = "";
                mLocation = "";
                mPromoCode = getIntent().getStringExtra("promo_code");
                if (mPromoCode == null) {
                    mPromoCode = "";
                }
                setPromo();
                setLocation();
                setAdvMerchant();
                setDummyMerchant();
                // mFilterData is the singleton once a result has arrived, so this clears the
                // shared picks, and the next two lines put the launch promo back into it as
                // onCreate does.
                mFilterData.reset();
                FilterOptionData.getInstance().getOffer().setPromotionId(getIntent().getStringExtra("promo_id"));
                FilterOptionData.getInstance().getOffer().setPromotionCode(getIntent().getStringExtra("promo_code"));
                showBottomButton();
                break;
            case R.id.tv_showResult:
                // The caller receives the singleton's picks as extras with RESULT_OK and this
                // screen closes.
                Intent intent = new Intent();
                setupData(intent);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    void getFilterData(FilterDataView.Page page) {
        Intent intent = new Intent(this, OfferFilterDataSelectorActivity.class);
       // The offers list from this screen's own launch intent is passed on as is, with the page
       // telling the selector which step to show.
       intent.putExtra("all_offers",getIntent().getSerializableExtra("all_offers"));
        intent.putExtra("page", page);
        startActivityForResult(intent, RC_FILTER);
    }

    void setPromo() {
        // A non-empty value is shown; an empty one hides the label with GONE so it takes no space.
        // The three setters below follow the same rule.
        if (!mPromoCode.isEmpty()) {
            tvFilterPromo.setText(mPromoCode);
            tvFilterPromo.setVisibility(View.VISIBLE);
        } else {
            tvFilterPromo.setVisibility(View.GONE);
        }
    }

    void setLocation() {
        if (!mLocation.isEmpty()) {
            tvFilterLocation.setText(mLocation);
            tvFilterLocation.setVisibility(View.VISIBLE);
        } else {
            tvFilterLocation.setVisibility(View.GONE);
        }
    }

    void setAdvMerchant() {
        if (!mAdvMerchant.isEmpty()) {
            tvFilterAdvMerchant.setText(mAdvMerchant);
            tvFilterAdvMerchant.setVisibility(View.VISIBLE);
        } else {
            tvFilterAdvMerchant.setVisibility(View.GONE);
        }
    }

    void setDummyMerchant() {
        if (!mDummyMerchant.isEmpty()) {
            tvFilterDummyMerchant.setText(mDummyMerchant);
            tvFilterDummyMerchant.setVisibility(View.VISIBLE);
        } else {
            tvFilterDummyMerchant.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed selection leaves the shown filters unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == RC_FILTER) {
            // The selector writes its picks into this same singleton, so holding it here is how
            // they are read back.
            mFilterData = FilterOptionData.getInstance();
            // The refresh runs 250 ms later; any exception from setFilterData is caught and
            // dropped, leaving the labels as they were.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        setFilterData();
                    } catch (Exception e) {
                    }
                }
            }, 250);
        }
    }

    void setFilterData() {
        if (mFilterData == null) return;
        // The promo code is taken from the singleton, so it follows the offer picked in the
        // selector rather than the launch extra.
        mPromoCode = mFilterData.getOffer().getPromotionCode();
        setPromo();
        mLocation = mFilterData.getLocation().getName();
        setLocation();
        // Left empty while no advanced merchant is chosen, so the advanced-merchant line stays
        // hidden until one is.
        if (TextUtils.isEmpty(mFilterData.getAdvMerchant().getName()) && TextUtils.isEmpty(mFilterData.getAdvMerchant().getNumber())) {
            mAdvMerchant = "";
        } else {
            // For name "Shop A" and number "123" the label is "Shop A - 123"; if only the name is
            // empty it becomes " - 123".
            mAdvMerchant = mFilterData.getAdvMerchant().getName() + " - " + mFilterData.getAdvMerchant().getNumber();
        }
        setAdvMerchant();
        // With two or more merchants the label is "Multiple Selected", with one it is "name -
        // number", and with none it is empty.
        if (mFilterData.getDummyMerchant().size() > 1) {
            mDummyMerchant = "Multiple Selected";
        } else if (mFilterData.getDummyMerchant().size() > 0) {
            mDummyMerchant = mFilterData.getDummyMerchant().get(0).getName() + " - " + mFilterData.getDummyMerchant().get(0).getNumber();
        } else {
            mDummyMerchant = "";
        }
        setDummyMerchant();
        showBottomButton();
    }

    private void showBottomButton() {
        // The bar with reset and show result appears only when all four steps have text; a chosen
        // promo and location with no merchants keeps it hidden.
        if (mLocation.isEmpty() || mPromoCode.isEmpty() || mAdvMerchant.isEmpty() || mDummyMerchant.isEmpty()) {
            llResultReset.setVisibility(View.GONE);
        } else
            llResultReset.setVisibility(View.VISIBLE);
    }

    // Sends the user to the first earlier filter step that has no value yet
    FilterDataView.Page validatePage(FilterDataView.Page requestPage) {
        // Steps run in the order OFFER, LOCATION, ADVANCE, DUMMY. Asking for ADVANCE with a promo
        // code but no location returns LOCATION; asking for OFFER returns OFFER.
        switch (requestPage) {
            case OFFER:
                return requestPage;
            case LOCATION:
                if (mPromoCode.isEmpty())
                    return FilterDataView.Page.OFFER;
                else
                    return requestPage;
            case ADVANCE:
                if (mPromoCode.isEmpty())
                    return FilterDataView.Page.OFFER;
                else {
                    if (mLocation.isEmpty())
                        return FilterDataView.Page.LOCATION;
                    else
                        return requestPage;
                }
            case DUMMY:
                if (mPromoCode.isEmpty())
                    return FilterDataView.Page.OFFER;
                else {
                    if (mLocation.isEmpty())
                        return FilterDataView.Page.LOCATION;
                    else {
                        if (mAdvMerchant.isEmpty())
                            return FilterDataView.Page.ADVANCE;
                        else
                            return requestPage;
                    }
                }

        }
        return requestPage;
    }


    public void setupData(Intent data) {
        // Extras come from the singleton, not from the display strings, so ids and numbers are
        // sent where the labels show names.
        FilterOptionData reportFilterModel = FilterOptionData.getInstance();

        data.putExtra("filter_promo_code", reportFilterModel.getOffer().getPromotionCode());
        data.putExtra("filter_promo_id", reportFilterModel.getOffer().getPromotionId());
        data.putExtra("filter_location_id", reportFilterModel.getLocation().getPromotionLocationId());
        // The advanced merchant is sent by number only.
        data.putExtra("filter_adv_merchant", reportFilterModel.getAdvMerchant().getNumber());
        data.putExtra("filter_promo_name", reportFilterModel.getOffer().getPromotionName());
        ArrayList<String> mDummyMerchantNumber = new ArrayList<>();
        // Every selected dummy merchant contributes its number in list order; with none selected
        // an empty list is sent.
        for (FilterMerchantModel number : reportFilterModel.getDummyMerchant()) {
            mDummyMerchantNumber.add(number.getNumber());
        }
        data.putExtra("filter_dummy_merchant", mDummyMerchantNumber);

    }
}
