/*
 * Shows a three-row menu for either cash-in or cash-out, chosen by the integer "position" extra
 * that onCreate reads before building anything else. After reading that extra, onCreate sets the
 * toolbar heading, a voice-prompt switch whose state is saved per mode in AppPreferences, and a
 * RecyclerView filled by buildOptions. Row 0 opens AgentCashInOutActivity, row 1 opens
 * PaymentTabs, and row 2 opens NearByServices or starts the location helper. Each row first checks
 * network connectivity and, when the switch is on, plays an audio clip for the current mode. A
 * launch intent whose PaytoRepeat extra is true also starts AgentCashInOutActivity at once,
 * carrying the merchant extras.
 */
package com.melvivia.digitalkyats.Cashinoutwithfee;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.nearbyagent.NearByServices;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.AgentCashInOutActivity;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.PaymentTabs;
import com.melvivia.digitalkyats.utils.AppLocation;

import java.util.ArrayList;

import garteto.AnalyticsLogger;
import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.CashInOutAdapter;
import garteto.DualClickListener;
import garteto.LocationHelper;
import garteto.PaymentItem;
import garteto.RecyclerItemClickListener;
import garteto.ScreenHelper;

public class CashInCashOutCategory extends AppLocation implements DualClickListener {

    /**
     * Mode read from the "position" extra. 42 selects the cash-in resources and 43 the cash-out
     * ones. Any other value, including 0 when the extra is missing, keeps the generic heading,
     * yields an empty list and binds no voice preference.
     */
    private int transactionType;
    private CustomTextView headingText;
    /**
     * Created by initLocationFinder from the AppLocation base. Only row 2 uses it, to check
     * permission and location services or to start location lookup.
     */
    private LocationHelper locationFinder;
    /**
     * Every row tap reads this to decide whether to play a clip. It is assigned in
     * setupVoiceSwitch, which runs in onCreate before the list can be tapped.
     */
    private Switch voiceSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.cashincashoutcategory);
        locationFinder = initLocationFinder();
        ButterKnife.bind(this);

        // This must run first because the heading, voice binding and list all branch on
        // transactionType. It can also start the repeat-payment screen before the menu is shown.
        readIntentExtras(getIntent());
        setupToolbar();
        // setupToolbar must run before this call because it assigns headingText. This call then
        // replaces the placeholder heading for modes 42 and 43.
        updateHeading(transactionType);
        setupVoiceSwitch();
        setupRecyclerView();
    }


    private void setupVoiceSwitch() {
        voiceSwitch = findViewById(R.id.voice_on_off_switch);
        switch (transactionType) {
            case 42:
                bindVoiceSetting("CASHIN_AUDIO_STATUS");
                break;
            case 43:
                bindVoiceSetting("CASHOUT_AUDIO_STATUS");
                break;
            default:
                break;
        }
    }

    /**
     * Shows the flag stored under the given key, which defaults to true when it was never saved.
     * The listener is attached after setChecked, so setting the initial state does not write a
     * value back. Cash-in and cash-out use separate keys, so each keeps its own setting.
     */
    private void bindVoiceSetting(String cashinAudioStatus) {
        if (AppPreferences.getInstance().getValue(cashinAudioStatus, true)) {
            voiceSwitch.setChecked(true);
        } else {
            voiceSwitch.setChecked(false);
        }

        voiceSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> saveVoiceSetting(cashinAudioStatus, compoundButton, isChecked));
    }

    private static void saveVoiceSetting(String cashinAudioStatus, CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            AppPreferences.getInstance().putValue(cashinAudioStatus, true);
        } else {
            AppPreferences.getInstance().putValue(cashinAudioStatus, false);
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_voting);
        headingText = findViewById(R.id.toolbar_heading);

        // Placeholder heading that updateHeading overwrites for modes 42 and 43. Single-line
        // marquee ellipsizing keeps long headings on one line.
        headingText.setText(getString(R.string.cashin_heading));
        headingText.setSingleLine();
        headingText.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        // The empty title stops the action bar from drawing its own title over the custom heading
        // view.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        // The status-bar colour can only be set from API 21 upward.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.tabIndicatorColor_color));
        }
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(this::onBackClicked);
    }


    private void onBackClicked(View v) {
        onBackPressed();
    }


    private void updateHeading(int paymentTypeState) {
        switch (paymentTypeState) {
            case 42:
                headingText.setText(getResources().getString(R.string.home_payto_cash_in));
                break;
            case 43:
                headingText.setText(getResources().getString(R.string.home_payto_cash_out));
                break;
            default:
                break;
        }
    }

    public void setupRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        CashInOutAdapter adapter = new CashInOutAdapter(this, buildOptions(), 2);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.gray_color));
        recyclerView.setAdapter(adapter);
        // The touch listener reports the tapped view and adapter position to onItemClicked. Those
        // positions match the order in which buildOptions adds its rows.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), (itemView, position) -> onItemClicked(itemView, position)));
    }

    /**
     * Dispatches by row index in buildOptions order: 0 is the with-fee row, 1 the office row and 2
     * the nearby-agent row. A null view or any other index does nothing.
     */
    private void onItemClicked(View view, int clicked) {
        if (view != null) {
            switch (clicked) {
                case 0:
                    openAgentScreen();
                    break;
                case 1:
                    if (AppUtils2.isNetworkConnected(getApplicationContext())) {
                        // Any mode other than 42 plays the cash-out clip here, while
                        // openAgentScreen plays nothing for modes other than 42 and 43.
                        if (voiceSwitch.isChecked()) {
                            if (transactionType == 42) {
                                playSound(R.raw.cashin_wout_com_okcounter);
                            } else {
                                playSound(R.raw.cashout_wout_comm_okcounter);
                            }
                        }
                        // Logs the click with the stored name and mobile number, which are empty
                        // strings when unset.
                        AnalyticsLogger.logEvent(AppConstants2.PayToClick, AppPreferences.getInstance().getValue("names", ""), AppPreferences.getInstance().getValue("MOBILENO", ""));
                        Intent toPayTo = new Intent(getApplicationContext(), PaymentTabs.class);
                        toPayTo.putExtra("position", 0);
                        toPayTo.putExtra("Type", "9955");
                        startActivityForResult(toPayTo, 43);
                    } else {
                        showToast(R.string.no_internet);
                    }
                    break;
                case 2:
                    if (AppUtils2.isNetworkConnected(getApplicationContext())) {
                        if (voiceSwitch.isChecked()) {
                            if (transactionType == 42) {
                                playSound(R.raw.near_by_agent_for_cash_in);
                            } else {
                                playSound(R.raw.near_by_agent_for_cash_out);
                            }
                        }
                        // If either check fails, only locationFinder.start() runs.
                        // currentLocation and currentUpdateLocation are empty, so nothing here
                        // opens the nearby list once a location arrives.
                        if (locationFinder.hasLocationPermission(getApplicationContext()) && locationFinder.isLocationEnabled(getApplicationContext())) {
                            Intent myIntent = new Intent(getApplicationContext(), NearByServices.class);
                            myIntent.putExtra("FROM_CICO", true);
                            myIntent.putExtra("whereFrom", "");
                            myIntent.putExtra("whichView", 4);
                            startActivityForResult(myIntent, ScreenHelper.requestCodeSmallA);
                        } else {
                            locationFinder.start();
                        }
                    } else {
                        showToast(R.string.no_internet);
                    }
                    break;

            }
        }

    }


    @Override
    public <T> void onFirstClickListener(T data, int position) {

    }

    @Override
    public <T> void onSecondClickListener(T data, int position) {
    }

    @Override
    public <T> void response(int mActionType, T data) {

    }

    @Override
    public void currentLocation(Location location) {

    }

    @Override
    public void currentUpdateLocation(Location location) {

    }

    /**
     * The three rows are added in a fixed order that onItemClicked's indices depend on, so
     * reordering them here would open the wrong screens. The first two rows use mode-specific
     * icons, and the third shares one icon with a mode-specific label. Any mode other than 42 or
     * 43 returns an empty list.
     */
    private ArrayList<PaymentItem> buildOptions() {

        ArrayList<PaymentItem> cashInCashOutsList = new ArrayList<>();
        if (transactionType == 42) {
            cashInCashOutsList.add(new PaymentItem( R.drawable.cashin_with_fee, getString(R.string.cico_withfee), false));
            cashInCashOutsList.add(new PaymentItem( R.drawable.cashin_okdollar, getString(R.string.cico_okoffice), false));
            cashInCashOutsList.add(new PaymentItem(R.drawable.add_money_ok_agent, getString(R.string.cashin_nearbyagent), false));

        } else if (transactionType == 43) {
            cashInCashOutsList.add(new PaymentItem( R.drawable.cashout_with_fee, getString(R.string.cico_withfee), false));
            cashInCashOutsList.add(new PaymentItem( R.drawable.cashout_okdollar, getString(R.string.cico_okoffice), false));
            cashInCashOutsList.add(new PaymentItem(R.drawable.add_money_ok_agent, getString(R.string.cashout_nearbyagent), false));
        }
        return cashInCashOutsList;
    }

    /**
     * For 42 this sends position 44 with TYPE "CASHIN", and for 43 position 46 with TYPE
     * "CASHOUT". For any other mode only "Type" is set and no clip plays.
     */
    private void openAgentScreen() {
        if (AppUtils2.isNetworkConnected(this)) {

            Intent intent = new Intent(this, AgentCashInOutActivity.class);
            if (transactionType == 42) {

                if (voiceSwitch.isChecked()) {
                    playSound(R.raw.cash_in_with_commission);

                }
                intent.putExtra("position", 44);
                intent.putExtra("TYPE", "CASHIN");
            } else if (transactionType == 43) {
                if (voiceSwitch.isChecked()) {
                    playSound(R.raw.cash_out_with_commission);
                }

                intent.putExtra("position", 46);
                intent.putExtra("TYPE", "CASHOUT");
            }
            intent.putExtra("Type", "9955");

            startActivityForResult(intent, 43);
        } else {

            // Offline feedback here uses a centred toast, while rows 1 and 2 use showToast.
            AppUtils2.showCenterToast((Context) this, getString(R.string.no_internet));
        }

    }

    /**
     * Creates a new player for each call and releases it when playback completes, so taps in quick
     * succession can play overlapping clips. Any exception, including one from a failed create, is
     * printed and swallowed, so the tap still goes on to open its screen.
     */
    private void playSound(int soundResourse) {
        try {
            MediaPlayer mediaPlayer1 = MediaPlayer.create(getApplicationContext(), soundResourse);
            mediaPlayer1.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer1.start();

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * A null intent leaves transactionType at 0. The repeat path runs only when the PaytoRepeat
     * extra exists and is true. The merchant strings may be null and are passed on as they are.
     */
    private void readIntentExtras(Intent launchIntent) {
        if (launchIntent != null) {
            transactionType = launchIntent.getIntExtra("position", 0);
            if (launchIntent.hasExtra("PaytoRepeat")) {

                String merchantMNumber = launchIntent.getStringExtra("merchantMobile");
                String merchantName = launchIntent.getStringExtra("merchantName");
                boolean paytoRepeatType = launchIntent.getBooleanExtra("PaytoRepeat", false);


                if (paytoRepeatType) {
                    openRepeatPayment(merchantMNumber, merchantName, transactionType);
                }
            }


        }

    }

    /**
     * Uses the same position and TYPE extras as openAgentScreen for 42 and 43 and adds the
     * merchant mobile and name. It does not check connectivity or play audio. For other modes only
     * "Type" is sent.
     */
    private void openRepeatPayment(String merchantMobile, String merchantName, int position) {
        Intent intent = new Intent(this, AgentCashInOutActivity.class);

        if (position == 43) {
            intent.putExtra("position", 46);
            intent.putExtra("TYPE", "CASHOUT");
            intent.putExtra("merchantMobile", merchantMobile);
            intent.putExtra("merchantName", merchantName);

        } else if (position == 42) {
            intent.putExtra("position", 44);
            intent.putExtra("TYPE", "CASHIN");
            intent.putExtra("merchantMobile", merchantMobile);
            intent.putExtra("merchantName", merchantName);

        }

        intent.putExtra("Type", "9955");
        startActivityForResult(intent, 43);

    }
}
