/*
 * Shows the other party of a finished cash transfer and sends the logged-in user's star rating for
 * them. onCreate registers resultReceiver for two broadcast actions and then asks the notification
 * manager for the transfer record with both profiles. When that reply arrives, the receiver
 * decodes the JSON, compares profile ids with the session user to decide which side is the
 * counterpart, and fills the views. Submitting, skipping and pressing back each send a
 * RequestRating; skipping and back always send the value 1. A successful rating broadcast opens
 * SearchActivity and closes this screen.
 */
package com.melvivia.digitalkyats.cash_in_out.general.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RatingBar;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.models.CashMasterWithProfiles;
import com.melvivia.digitalkyats.cash_in_out.general.models.RequestRating;
import com.melvivia.digitalkyats.cash_in_out.general.models.UserProfile;
import com.melvivia.digitalkyats.cash_in_out.general.utils.Button;
import com.melvivia.digitalkyats.cash_in_out.general.utils.CICOBaseActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import com.melvivia.digitalkyats.cash_in_out.general.utils.TextViewPlus;

import garteto.AppConstants;
import garteto.CashTransactionManager;
import garteto.DialogUtils;
import garteto.ServiceLocator;
import garteto.CicoPreferences;

public class FeedbackActivity extends CICOBaseActivity {
    private static final String CLASS_NAME = FeedbackActivity.class.getName();
    public static final String EXTRA_MASTER_ID = CLASS_NAME + ".extra_master_id";
    private TextViewPlus nameView;
    private TextViewPlus userTypeView;
    private RatingBar ratingBar;
    private CircleImageView profilePicView;
    private CicoPreferences session;
    private Button skipButton;
    private UserProfile counterpartProfile;
    private UserProfile ownProfile;
    private String masterId;
    private CashMasterWithProfiles masterWithProfiles;
    /**
     * Star count truncated to an int, so 3.5 stars becomes 3; it stays 0 until the user touches
     * the bar.
     */
    int ratingValue = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c_activity_customer_review);

        IntentFilter filter = new IntentFilter();
        filter.addAction(CashTransactionManager.ACTION_GET_CASHMASTER_WITH_PROFILE);
        filter.addAction(CashTransactionManager.ACTION_RATE_USER_OR_AGENT);
        setExternalReceiver(resultReceiver, filter);
        masterId = getIntent().getStringExtra(EXTRA_MASTER_ID);
        // Dots are stripped before the id is sent; for example "ab.cd" becomes "abcd".
        masterId = masterId.replace(".", "");

        initViews();

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                if (rating > 0) {
                    skipButton.setText(getResources().getString(R.string.btn_submit));
                } else {
                    skipButton.setText(getString(R.string.btn_skip));
                }
                ratingValue = (int) rating;
            }
        });
        try {
            getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until the fetch reply has set the record and both profiles, clicks are ignored,
                // so no request is built from null data.
                if (masterWithProfiles == null || counterpartProfile == null) {
                    return;
                }
                // The branch follows the label alone: if it equals the submit string, the chosen
                // stars are sent; any other label means skip.
                if (skipButton.getText().equals(getResources().getString(R.string.btn_submit))) {
                    RequestRating ratingRequest = new RequestRating();
                    ratingRequest.setRatedBy(session.getUserId());
                    ratingRequest.setRatedValue(ratingValue);
                    ratingRequest.setRatedTo(counterpartProfile.getId());
                    ratingRequest.setCashTransferMasterId(masterWithProfiles.getCashTransferMaster().getId());
                    ratingRequest.setRatingTypeBy(ownProfile.getType());
                    showProgress(getString(R.string.progress_processing));
                    // The outcome comes back as ACTION_RATE_USER_OR_AGENT to resultReceiver, which
                    // hides this progress.
                    ServiceLocator.getInstance().getNotificationManager(FeedbackActivity.this).rateUserOrAgent(ratingRequest);

                } else {
                    // Skipping still submits the lowest rating
                    RequestRating ratingRequest = new RequestRating();
                    ratingRequest.setRatedBy(session.getUserId());
                    ratingRequest.setRatedValue(1);
                    ratingRequest.setRatedTo(counterpartProfile.getId());
                    ratingRequest.setCashTransferMasterId(masterWithProfiles.getCashTransferMaster().getId());
                    ratingRequest.setRatingTypeBy(ownProfile.getType());
                    showProgress(getString(R.string.progress_processing));
                    ServiceLocator.getInstance().getNotificationManager(FeedbackActivity.this).rateUserOrAgent(ratingRequest);
                }
            }
        });
        // This progress is hidden when the fetch broadcast reaches resultReceiver, whether it
        // succeeded or failed.
        showProgress(getString(R.string.progress_getting_trip_details));
        ServiceLocator.getInstance().getNotificationManager(this).getCashMasterWithProfile(masterId);
    }

    /**
     * Both branches read KEY_STATUS with the FAILURE ordinal as default, so a broadcast without a
     * status counts as a failure.
     */
    BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(CashTransactionManager.ACTION_GET_CASHMASTER_WITH_PROFILE)) {

                hideProgress();
                int status = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());
                if (status == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    String masterWithProfile = intent.getStringExtra("KEY_DATA");
                    masterWithProfiles = new Gson().fromJson(masterWithProfile, CashMasterWithProfiles.class);
                    ownProfile = masterWithProfiles.getUserProfile();
                    counterpartProfile = masterWithProfiles.getAgentInfo();
                    // The logged-in user may be either side of the transfer
                    if (ownProfile.getId().equals(session.getUserId())) {
                        ownProfile = masterWithProfiles.getUserProfile();
                        counterpartProfile = masterWithProfiles.getAgentInfo();
                    } else {
                        ownProfile = masterWithProfiles.getAgentInfo();
                        counterpartProfile = masterWithProfiles.getUserProfile();
                    }
                    showCounterpartProfile();
                } else {
                    DialogUtils.showSnackbar(FeedbackActivity.this, getString(R.string.error_fetching_master_data));
                }
            } else if (intent.getAction().equals(CashTransactionManager.ACTION_RATE_USER_OR_AGENT)) {
                hideProgress();
                int status = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());
                // On success, SearchActivity opens with CLEAR_TOP and this screen finishes; any
                // exception here is only printed and the screen stays open. On failure, only the
                // progress is hidden.
                if (status == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    try {
                        String userProfile = session.getUserProfile();
                        UserProfile userProfileobject = new Gson().fromJson(userProfile, UserProfile.class);

                        Intent i = new Intent(FeedbackActivity.this, SearchActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    private void showCounterpartProfile() {
        if (counterpartProfile != null) {
            nameView.setText(counterpartProfile.getFirstName());
            // The type is compared with the AGENT ordinal; every other type is labelled as
            // merchant.
            if (counterpartProfile.getType() == AppConstants.UserType.AGENT.ordinal()) {
                userTypeView.setText(R.string.label_agent);
            } else {
                userTypeView.setText(R.string.label_merchant);
            }
            String profilePic = counterpartProfile.getProfilePicUrl();

        }
    }

    /**
     * Must run before onCreate attaches listeners, because session, ratingBar and skipButton are
     * first assigned here.
     */
    private void initViews() {
        setupToolbar();
        onDataLoaded();
        setTitle(getString(R.string.toolbar_rating));
        session = new CicoPreferences(this);

        profilePicView = (CircleImageView) findViewById(R.id.Iv_profilepic);
        nameView = (TextViewPlus) findViewById(R.id.text_name);
        userTypeView = (TextViewPlus) findViewById(R.id.text_user_type);
        ratingBar = (RatingBar) findViewById(R.id.user_review_bar);

        skipButton = (Button) findViewById(R.id.button_skip);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first. If the transfer data has loaded, a rating of 1 is
        // then sent, and SearchActivity opens at once without waiting for the rating reply.
        // Otherwise only the default back handling happens.
        super.onBackPressed();
        Log.e("****** back ----", "Back pressed -------");
        if (masterWithProfiles == null || counterpartProfile == null) {
            return;
        }
        RequestRating ratingRequest = new RequestRating();
        ratingRequest.setRatedBy(session.getUserId());
        ratingRequest.setRatedValue(1);
        ratingRequest.setRatedTo(counterpartProfile.getId());
        ratingRequest.setCashTransferMasterId(masterWithProfiles.getCashTransferMaster().getId());
        ratingRequest.setRatingTypeBy(ownProfile.getType());
        showProgress(getString(R.string.progress_processing));
        ServiceLocator.getInstance().getNotificationManager(FeedbackActivity.this).rateUserOrAgent(ratingRequest);

        Intent i = new Intent(FeedbackActivity.this, SearchActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public Context getActivityContext() {
        return this;
    }
}
