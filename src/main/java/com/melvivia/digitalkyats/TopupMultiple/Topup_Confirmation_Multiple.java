/*
 * Confirms and pays a batch of mobile recharges handed in through the intent. onCreate turns each
 * item into a lookup request carrying location, cell and wallet data and sends the whole list in
 * one call. The lookup reply sorts items into those the server mapped to a number and those it did
 * not, and a cash-back query is sent for the chosen set. The cash-back reply copies each
 * successful item, with its kickback, into rechargeItems and redraws the list; only then does the
 * pay button have items to total and send. Pay passes a five-second tap guard, airplane mode,
 * login and balance checks, then sends one transaction per mapped item; the transaction reply
 * stores successful ones locally and opens the success screen. A session-expiry broadcast and two
 * login request codes let an interrupted cash-back query or payment resume after re-login.
 */
package com.melvivia.digitalkyats.TopupMultiple;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.melvivia.digitalkyats.DialogHelper.CommonDialogs;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.TopupMultiple.Model.MultipleCashBack_For_RechargeListModel;
import com.melvivia.digitalkyats.TopupMultiple.Model.MultipleRetrieveTopUpSim_Model;
import com.melvivia.digitalkyats.TopupMultiple.Model.RechargeListModel;
import com.melvivia.digitalkyats.TopupMultiple.Model.Response_RetrieveTopUpSim;
import com.melvivia.digitalkyats.cashInOutModule.CashInHomeActivity;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.model.Connectivity;
import com.melvivia.digitalkyats.model.Profile;
import com.melvivia.digitalkyats.model.Trans_ExternalReference;
import com.melvivia.digitalkyats.model.Trans_GeoLocations;
import com.melvivia.digitalkyats.model.Trans_Proximity;
import com.melvivia.digitalkyats.model.Trans_SuccessTransaction;
import com.melvivia.digitalkyats.model.Trans_Transactions;
import com.melvivia.digitalkyats.model.TransactionsCellTower;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.AdvertisementModel;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import java.util.ArrayList;

import garteto.DualClickListener;
import garteto.DialogRequest;
import garteto.RechargeListAdapter;
import garteto.TopupUtils;
import garteto.DbHelper;
import garteto.ProfileStore;
import garteto.MessageProgressDialog;
import garteto.LocationRepository;
import garteto.RequestCallback;
import garteto.ResponseCallback;
import garteto.ImageLoader;
import garteto.AppConstants2;
import garteto.ScreenHelper;
import garteto.NetworkRequestSender;
import garteto.TransactionApiClient;
import garteto.TransactionDetails2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DateFormatter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the click, dual-click, request and response callback, so every network reply
 * for this screen arrives in one of the requestSuccess or requestFailure overloads and is told
 * apart only by its integer identifier.
 */
public class Topup_Confirmation_Multiple extends BaseActivity implements View.OnClickListener,DualClickListener,
        RequestCallback,ResponseCallback {
    ListView listView;
    RechargeListAdapter rechargeAdapter;
    CustomButton payButton;
    /**
     * rechargeList is the intent input and the adapter's first data set. mappedRecharges and the
     * two cash-back lists are built from server replies, and rechargeItems is whichever cash-back
     * list refreshRechargeList last installed; pay totals and sends only rechargeItems.
     */
    ArrayList<RechargeListModel> rechargeList,mappedRecharges,unmappedCashBackRecharges,mappedCashBackRecharges,
    rechargeItems;
    ArrayList<AdvertisementModel> advertisements;
    ArrayList<String>imagePaths;
    /**
     * Positions in rechargeList whose lookup entry came back with code 300 and the no-mapping
     * message, in reply order.
     */
    ArrayList<Integer> unmappedIndexes;
    /**
     * Filled in step with mappedRecharges in the lookup handler, so entry k of one belongs to
     * entry k of the other; buildCashBackRequests and the cash-back handler both read it by that
     * shared index.
     */
    ArrayList<Response_RetrieveTopUpSim> retrieveResponses;
    /**
     * Rebuilt by the cash-back handler with one lookup response per successful mapped item, so it
     * stays index-aligned with rechargeItems when sendTopupRequests reads the destination number.
     */
    ArrayList<Response_RetrieveTopUpSim> rechargeItemResponses=new ArrayList<>();
    ArrayList<MultipleRetrieveTopUpSim_Model> topUpSimRequests;

    Response_RetrieveTopUpSim retrieveResponse;
    ArrayList<MultipleCashBack_For_RechargeListModel> cashBackRequests;
    /**
     * Cash-back requests held back while logged out; onActivityResult sends them when the login
     * started with request code 10033 returns data.
     */
    ArrayList<MultipleCashBack_For_RechargeListModel> pendingCashBacks;
    MultipleCashBack_For_RechargeListModel cashBackRequest;
    MultipleRetrieveTopUpSim_Model topUpSimRequest;
    RechargeListModel tempRecharge,successRecharge,noMappingRecharge;
    private ImageView advertImage;
    private RelativeLayout topLayout;
    private MessageProgressDialog loadingDialog;
    /**
     * Holds the sender of the latest cash-back request; requestCashBack creates a new one on every
     * call.
     */
    NetworkRequestSender cashBackTask =null;

    /**
     * hasMapped and hasUnmapped record which list the lookup handler built cash-back requests
     * from; the two Success flags record whether any cash-back entry succeeded for that list;
     * hasSuccessfulTransfer is recomputed by collectTransferred on each transfer reply.
     */
    Boolean hasMapped=false,hasUnmapped=false,hasMappedSuccess=false,hasUnmappedSuccess=false,
    hasSuccessfulTransfer=false;
    /**
     * One entry per transfer reply element that carries Data, true when its result code is "0";
     * collectTransferred pairs entry i with rechargeItems item i.
     */
    ArrayList<Boolean> transferResults=new ArrayList<>();
    /**
     * Last countdown text received from the session broadcast when its expire flag is false.
     */
    String countdownValue = "";
    /**
     * Elapsed-realtime milliseconds of the last pay tap that passed the guard in onClick.
     */
    private long lastClickTime = 0;
    /**
     * Set by the session receiver on expiry and cleared only when the 10034 login result arrives,
     * so onResume shows the expiry dialog again each time the screen returns before re-login.
     */
    private Boolean sessionExpired = false;
    /**
     * Marks that the 10034 login was opened from the pay button, so only that login's return calls
     * startTopup; it is cleared once the result is handled.
     */
    private Boolean topupRequested = false;

    /**
     * Builds one lookup request per intent item and sends them together; the MODEL extra must be
     * present, since its size is read here, in initViews and in onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multipletopup_confirmation_activity);
        setCustomActionBar();

        // The logout button inherited from BaseActivity is blanked and hidden on this screen.
        buttonLogout.setText("");
        buttonLogout.setVisibility(View.GONE);

        mTitleOfHeader.setText(getResources().getText(R.string.pay_confirmation));
        rechargeList=getIntent().getParcelableArrayListExtra("MODEL");
        initViews();
        setBackListeners();

        // These lists are created after initViews, which only needs rechargeList, and before the
        // loop and the lookup reply that fill them.
        cashBackRequests=new ArrayList<MultipleCashBack_For_RechargeListModel>();
        topUpSimRequests=new ArrayList<MultipleRetrieveTopUpSim_Model>();
        mappedRecharges=new ArrayList<RechargeListModel>();
        unmappedIndexes=new ArrayList<Integer>();

        unmappedCashBackRecharges=new ArrayList<RechargeListModel>();
        mappedCashBackRecharges=new ArrayList<RechargeListModel>();
        rechargeItems=new ArrayList<RechargeListModel>();
        retrieveResponses=new ArrayList<Response_RetrieveTopUpSim>();

        for(int x=0;x<rechargeList.size();x++){
            topUpSimRequest=new MultipleRetrieveTopUpSim_Model();
            // Location is read again for every item, so each request carries the position at the
            // moment it was built; the text is split at its first comma, e.g. "12.5,34.25" gives
            // lat "12.5" and lng "34.25".
            String location=getLocationFromNetwork();
            String lat=location.substring(0, location.indexOf(","));
            String lng=location.substring(location.indexOf(",") + 1,location.length());
            String cellId = getLACAndCID(Topup_Confirmation_Multiple.this);

            // When both halves are exactly "0.0" the request is flagged to be located by cell id,
            // e.g. "0.0,0.0" gives bycellid "true"; any other pair keeps "false".
            String bycellid="false";
            if(lat.equals("0.0") && lng.equals("0.0")){
                bycellid="true";
            }

            // The three plan names map to type codes "0", "1" and "2"; any other plan name leaves
            // type as an empty string.
            String type="";
            if(rechargeList.get(x).getPlanName().trim().equals("Top-Up Plan")){
                type="0";
            }
            else if(rechargeList.get(x).getPlanName().trim().equals("Data Plan")){
                type="1";
            }
            else if(rechargeList.get(x).getPlanName().trim().equals("Special Offer")){
                type="2";
            }
            // Amounts may carry thousands separators, e.g. "1,000" is sent as "1000".
            topUpSimRequest.setAmount(removeCommas(rechargeList.get(x).getAmount().trim()));
            topUpSimRequest.setByCellID(bycellid);
            topUpSimRequest.setCellID(cellId);
            topUpSimRequest.setCustomer(rechargeList.get(x).getPhoneNumber().trim());
            topUpSimRequest.setLat(lat);
            topUpSimRequest.setLong(lng);
            topUpSimRequest.setMobileNumber(AppPreferences.getInstance().getValue("MOBILENO", ""));
            String opName="";
            // Operator names containing either casing of the fixed tag checked here are collapsed
            // to one canonical spelling; every other operator name is sent trimmed but otherwise
            // unchanged.
            if(rechargeList.get(x).getOperatorName().trim().contains("MPT CDMA") ||
                    rechargeList.get(x).getOperatorName().trim().contains("MPT CDMA") ||
                    rechargeList.get(x).getOperatorName().trim().contains("Mpt") ||
                    rechargeList.get(x).getOperatorName().trim().contains("MPT")){
                opName="Mpt";
            }
            else{
                opName=rechargeList.get(x).getOperatorName().trim();
            }
            // The wallet balance and sender number come from stored preferences and default to an
            // empty string when absent.
            String balance=AppPreferences.getInstance().getValue("walletbalance","");
            topUpSimRequest.setBalance(balance);
            topUpSimRequest.setOperator(opName);
            topUpSimRequest.setType(type);
            topUpSimRequest.setSubScriberName(TopupUtils.getLastNumber());
            topUpSimRequest.setPlanType(rechargeList.get(x).getPlanName().trim());
            topUpSimRequests.add(topUpSimRequest);
        }

        // One request carries the whole list; its reply returns through requestSuccess and drives
        // the rest of the screen.
        sendRetrieveRequest(topUpSimRequests);

    }

    /**
     * Both the back button and the action-bar back area close the screen after hiding the
     * keyboard; nothing is sent or saved on the way out.
     */
    private void setBackListeners() {
        hideKeyboard();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                Topup_Confirmation_Multiple.this.finish();
            }
        });
        custom_action_bar_lay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                Topup_Confirmation_Multiple.this.finish();
            }
        });
    }

    /**
     * The list starts bound to rechargeList; refreshRechargeList later swaps in the cash-back
     * results.
     */
    private void initViews() {
        listView = (ListView) findViewById(R.id.list);
        payButton = (CustomButton) findViewById(R.id.pay_button);
        topLayout = (RelativeLayout) findViewById(R.id.top_layout_img);
        advertImage = (ImageView) findViewById(R.id.adverImage);

        rechargeAdapter = new RechargeListAdapter(this, rechargeList);
        listView.setAdapter(rechargeAdapter);

        // The pay button is hidden for an empty input list, so the pay branch of onClick cannot
        // run then.
        if (rechargeList.size() > 0) {
            payButton.setVisibility(View.VISIBLE);
        } else {
            payButton.setVisibility(View.GONE);
        }

        payButton.setOnClickListener(this);

    }
    /**
     * Handles only the pay button. The guards run in order: a 5000 ms double-tap window, airplane
     * mode, login state, then wallet balance; each failing guard stops the payment and shows its
     * own message or login screen.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.pay_button){
            // Taps closer than 5000 ms apart are dropped, e.g. taps at 1000 and 4000 ms differ by
            // 3000 < 5000, so the second is ignored; the time is updated only for a tap that
            // passes.
            if ((SystemClock.elapsedRealtime() - lastClickTime) < 5000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();

            if (!isAirplaneModeOn(Topup_Confirmation_Multiple.this)) {
                if (AppUtils2.isLoggedIn()){
                    // Disabled before the balance check so further taps cannot start another
                    // payment; it is turned back on when the balance is short or when a transfer
                    // reply reports a failure.
                    payButton.setEnabled(false);

                    // Sums rechargeItems, which stays empty until the cash-back reply installs a
                    // list, so before that the total is 0. Each amount must be a whole number once
                    // commas are removed, e.g. "1,000" and "500" give 1500, because
                    // Integer.parseInt rejects decimals.
                    int balance=0;
                    for (int x = 0; x < rechargeItems.size(); x++) {
                        String topupamnt = removeCommas(rechargeItems.get(x).getAmount().toString().trim());
                        if (topupamnt.contains(","))
                            topupamnt = topupamnt.replace(",", "");

                        balance = balance + Integer.parseInt(topupamnt);
                    }
                    if (AppUtils2.hasEnoughBalance(this, balance)) {
                        startTopup();
                    }else{
                        payButton.setEnabled(true);
                        showNoBalanceDialog();
                    }
                }
                else{
                    // When logged out, the flag records that payment was asked for, so the 10034
                    // login result resumes with startTopup.
                    topupRequested = true;
                    openLoginForSession(27,10034);
                }
            } else {
                showToast(getString(R.string.aeroplane_mode_msg));
            }

        }
    }

    /**
     * Shows the shared no-balance dialog; EXTRA_FROM 12 is the id that onFirstClickListener later
     * matches to start the add-money login.
     */
    private void showNoBalanceDialog() {
        CommonDialogs commonDialogs = new CommonDialogs();
        DialogRequest dialogModel = new DialogRequest(getResources().getString(R.string
                .no_balance_msg),
                getResources().getString(R.string.no_balance), true, R.drawable.insufficient_balance, true, true, true, true, false, getString(R.string.add_money), getString(R.string.oks_agent));
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants2.EXTRA_FROM, 12);
        bundle.putSerializable(AppConstants2.EXTRA_DIALOG_DATA, dialogModel);
        commonDialogs.setArguments(bundle);
        commonDialogs.setCancelable(true);
        commonDialogs.show(getSupportFragmentManager(), "ContinueDialog");
    }

    /**
     * Collects location and cell id with fallbacks before sending. The defaults "0", "0.0" and
     * "0.0" survive any exception in the try block; for example, a location string with no comma
     * makes substring(0, -1) throw, and the defaults are sent.
     */
    private void startTopup() {

        String cellId="0";
        String latitude="0.0";
        String longitude="0.0";

        try
        {

            String location=getLocationFromNetwork();
            latitude=location.substring(0, location.indexOf(","));
            longitude=location.substring(location.indexOf(",") + 1,location.length());

            cellId = getLACAndCID(Topup_Confirmation_Multiple.this);
            // The township lookup has its own try, so an empty profile list or a failed lookup
            // leaves "Unknown" without aborting the location reading around it.
            ArrayList<Profile> profiles = ProfileStore.getInstance(Topup_Confirmation_Multiple.this).getProfiles();

            String townshipid = "Unknown";
            try {
                String township = profiles.get(0).getTownship();
                townshipid = LocationRepository.getInstance().getTownShipDetails(township)[0];
            } catch (Exception e) {
            }

            String townshipDetail = townshipid;
            if (townshipDetail.equals(""))
            {
            }
            // A null or empty cell id is sent as "0".
            if (cellId == null)
            {
                cellId="0";
            }
            else if(cellId.equals("")){
                cellId="0";
            }

        }catch(Exception e)
        {
            e.printStackTrace();
        }

        AppUtils2.getCellId(Topup_Confirmation_Multiple.this);
        // Fixed arguments: result code "0", empty transaction id and time, no station ids,
        // kickback "0.0", bonus "0" and an empty promo code. The empty station ids mean the
        // external reference stays blank in every transaction.
        sendTopupRequests(AppPreferences.getInstance().getValue("MOBILENO", ""), "TOPUP", AppPreferences.getInstance().getPin(this), "PAYTO", "", "", AppPreferences.getInstance().getBalance(this),
                latitude + "",
                longitude + "",
                cellId + "",
                "0",
                "",
                "",
                "",
                false,
                "",
                "0.0","0","");
    }

    /**
     * Builds one Trans_SuccessTransaction per rechargeItems entry whose noMapping flag is false
     * and sends them in a single list call; the reply returns through requestSuccess. Any
     * exception while building aborts the whole send, including the loading dialog.
     */
    @SuppressLint({"MissingPermission", "WifiManagerLeak"})
    public void sendTopupRequests(String agentCode, String LocalTransactionType, String pin,
                                   String transationType, String transactionID, String transactionTime, String balance, String lat,
                                   String lon, String CellId, String resultCode, String resultDescription, String startStaion, String endStaionid,
                                   Boolean paymentType, String vendorID,String kickBacks,String bonus,String promoCodeId) {
        ArrayList<Trans_SuccessTransaction> list = new ArrayList();

        try {
            for(int x=0;x<rechargeItems.size();x++) {

                // Only items whose no-mapping flag is false are sent. rechargeItemResponses is
                // read with the same index x as rechargeItems; the cash-back handler fills the two
                // lists together, item for item.
                if(rechargeItems.get(x).getNoMapping() == false) {

                    String amount = rechargeItems.get(x).getAmount();
                    if (amount.contains(",")) {
                        // code for Remove comma (,) from string
                        amount = amount.replace(",", "");
                    }

                    Trans_SuccessTransaction transaction = new Trans_SuccessTransaction();
                    transaction.lTransactions = new Trans_Transactions();
                    transaction.lTransactions.setAmount(amount);

                    transaction.lTransactions.setPromoCodeId(promoCodeId);

                    transaction.lTransactions.setLocalTransactionType(LocalTransactionType);
                    transaction.lTransactions.setPassword(pin);
                    transaction.lTransactions.setBalance(balance);
                    transaction.lTransactions.setMobileNumber(agentCode);
                    transaction.lTransactions.setMode(true);
                    // resultCode must be an integer string; startTopup passes "0".
                    transaction.lTransactions.setResultCode(Integer.parseInt(resultCode));
                    transaction.lTransactions.setResultDescription(resultDescription);
                    transaction.lTransactions.setTransactionID(transactionID);
                    transaction.lTransactions.setTransactionType(transationType);
                    transaction.lTransactions.setTransactionTime(transactionTime);

                    String mobileNo = "";

                    // The kickback number is looked up from the operator name, while the
                    // destination comes from the matching lookup response passed through
                    // toMyanmarNumber.
                    mobileNo = TopupUtils.getOperatorNumber(rechargeItems.get(x).getOperatorName());
                    transaction.lTransactions.setKickBackMsisdn(mobileNo);
                    transaction.lTransactions.setDestination(toMyanmarNumber(rechargeItemResponses.get(x).getMobileNumber()));

                    String name = rechargeItems.get(x).getPlanName().replace("-", "").replace(" ", "");
                    // For example, cell id "0", operator "Op", phone "0912" and plan "Top-Up Plan"
                    // give "#OK-0-Op-0912-TopUpPlan-na#", since the plan name loses its hyphens
                    // and spaces; this is the layout saveTransactionRecord parses.
                    String comment = "#OK-" + CellId + "-" + rechargeItems.get(x).getOperatorName() + "-" + rechargeItems.get(x).getPhoneNumber() + "-" + name + "-na#";

                    // One operator is sent as a top-up with a product code made of a fixed prefix
                    // plus the amount. Its comment has each "#" turned into "O" and each space
                    // into "_", so "#OK-..." becomes "OOK-...".
                    if (rechargeItems.get(x).getOperatorName().equals("Mectel")) {

                        transaction.lTransactions.setIsMectelTopUp(true);
                        transaction.lTransactions.setProductCode("MECTEL" + amount);
                        transaction.lTransactions.setOperator("MECTEL");
                        transaction.lTransactions.setOsType("0");
                        transaction.lTransactions.setClientIp(AppUtils2.getLocalIpAddress());

                        String newComment = comment.replace("#", "O");
                        newComment = newComment.replace(" ", "_");

                        transaction.lTransactions.setComments(newComment);
                    }
                    else {

                        transaction.lTransactions.setIsMectelTopUp(false);
                        transaction.lTransactions.setProductCode("");
                        transaction.lTransactions.setOperator(rechargeItems.get(x).getOperatorName());
                        transaction.lTransactions.setOsType("0");
                        transaction.lTransactions.setClientIp(AppUtils2.getLocalIpAddress());

                        transaction.lTransactions.setComments(comment);
                    }


                    transaction.lTransactions.setKickback(kickBacks);
                    transaction.lTransactions.setBonus(bonus);


                    transaction.lGeoLocation = new Trans_GeoLocations();
                    transaction.lGeoLocation.setCellID(CellId);
                    transaction.lGeoLocation.setLatitude(lat + "");
                    transaction.lGeoLocation.setLongitude(lon + "");

                    // The stored session token travels with each transaction; the session receiver
                    // clears it on expiry.
                    transaction.lTransactions.setSecureToken(AppPreferences.getInstance().getValue("token", ""));

                    // Proximity data is filled only for the inherited device lists that are
                    // non-null. The Wi-Fi device string set from toString is replaced at once by
                    // the comma-joined list.
                    transaction.lProximity = new Trans_Proximity();
                    if (lwifi != null) {
                        transaction.lProximity.setWifiUsers(lwifi);
                        transaction.lProximity.setmWifiDevice(lwifi.toString());

                        String DevicesString1 = TextUtils.join(", ", lwifi);

                        transaction.lProximity.setmWifiDevice(DevicesString1);
                    }

                    if (lBlue != null) {
                        transaction.lProximity.setBlueToothUsers(lBlue);

                        String DevicesString = TextUtils.join(", ", lBlue);

                        transaction.lProximity.setmBltDevice(DevicesString);
                    }

                    // Selection mode is true whenever the inherited TransactionType is non-zero.
                    transaction.lProximity.setSelectionMode(TransactionType != 0);

                    transaction.lExternalReference = new Trans_ExternalReference();
                    // Station data is copied only when both station ids are non-empty.
                    if (!endStaionid.isEmpty() && !startStaion.isEmpty()) {

                        transaction.lExternalReference.setEndStation(endStaionid);
                        transaction.lExternalReference.setStartStation(startStaion);
                        transaction.lExternalReference.setDirection(paymentType);
                        transaction.lExternalReference.setVendorID(vendorID);
                    }

                    /* Transactions Cell Tower Model Class */
                    transaction.TransactionsCellTower = new TransactionsCellTower();

                    try {


                        // The network operator string is split after its third character, e.g.
                        // "12345" gives MCC "123" and MNC "45". A string shorter than three
                        // characters throws, and the catch below leaves the remaining tower fields
                        // unset while the transaction is still added.
                        TelephonyManager telecom = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                        if (telecom != null) {
                            String networkOperator = telecom.getNetworkOperator();

                            transaction.TransactionsCellTower.setMnc(networkOperator.substring(3));
                            transaction.TransactionsCellTower.setMcc(networkOperator.substring(0, 3));
                            transaction.TransactionsCellTower.setSignalStrength("");

                            // The LAC comes from the GSM location area code or, on CDMA, from the
                            // network id; a failure on the GSM path records "0".
                            if (telecom.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                                try {
                                    GsmCellLocation cellLocation = (GsmCellLocation) telecom.getCellLocation();
                                    transaction.TransactionsCellTower.setLac("" + cellLocation.getLac());
                                } catch (Exception e) {
                                    transaction.TransactionsCellTower.setLac("0");
                                }
                            } else if (telecom.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                                CdmaCellLocation cellLocation = (CdmaCellLocation) telecom.getCellLocation();
                                transaction.TransactionsCellTower.setLac("" + cellLocation.getNetworkId());
                            }
                        }

                        // With Wi-Fi connected, the tower record gets the Wi-Fi name and
                        // connection range; otherwise both fields take the mobile network type.
                        if (Connectivity.isConnectedWifi(getApplicationContext())) {
                            transaction.TransactionsCellTower.setConnectedwifiName(Connectivity.getWifiName(getApplicationContext()));
                        } else {
                            transaction.TransactionsCellTower.setConnectedwifiName(Connectivity.getNetworkType(getApplicationContext()));
                        }

                        if (Connectivity.isConnectedWifi(getApplicationContext())) {
                            transaction.TransactionsCellTower.setNetworkType(Connectivity.rangeOfConnection(getApplicationContext()));
                        } else {
                            transaction.TransactionsCellTower.setNetworkType(Connectivity.getNetworkType(getApplicationContext()));
                        }

                        transaction.TransactionsCellTower.setNetworkSpeed(Connectivity.rangeOfConnection(getApplicationContext()));

                    } catch (Exception e) {

                    }

                    // SSID and MAC are read outside the inner try, so an exception here reaches
                    // the outer handler and stops the whole send.
                    WifiManager wManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                    if (wManager != null) {
                        transaction.TransactionsCellTower.setSsid(wManager.getConnectionInfo().getSSID());
                        transaction.TransactionsCellTower.setMac(wManager.getConnectionInfo().getMacAddress());
                    }

                    Gson gson = new Gson();
                    gson.toJson(transaction);

                    list.add(transaction);
                }
            }

            showLoading();
            // showLoading runs first so the dialog is up before the reply can call hideLoading.
            new TransactionApiClient(getApplicationContext(), this).sendTransactionListRetry(BASE_URL, BASE_URL + API_END_POINT_ALL_TRANSACTION_LIST, list);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading dialog and posts the lookup list through a new TransactionApiClient that
     * uses this activity as its callback.
     */
    private void sendRetrieveRequest(ArrayList<MultipleRetrieveTopUpSim_Model> body) {
        showLoading();
        new TransactionApiClient(getApplicationContext(), this).sendTopUpSimList(BASE_URL, BASE_URL + "RestService.svc/RetrieveTopUpSim", body);
    }

    /**
     * Without a network connection a toast is shown, and the cash-back requests are not stored for
     * later.
     */
    private void checkCashBackInternet(ArrayList<MultipleCashBack_For_RechargeListModel> body) {
        if(AppUtils2.isNetworkConnected(this))
            requestCashBackIfOnline(body);
        else
            AppUtils2.showCustomToast(this,R.string.no_internet,false);
    }

    /**
     * When logged out, the requests are parked in pendingCashBacks and the session login opens
     * with 10033, whose result sends them.
     */
    private void requestCashBackIfOnline(ArrayList<MultipleCashBack_For_RechargeListModel> body) {
        if (AppUtils2.isLoggedIn()) {
            requestCashBack(body);
        } else {
            pendingCashBacks=body;
            openLoginForSession(26,10033);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super is wrapped so that an exception from the base handling cannot stop the
        // request-code dispatch below.
        try{
            super.onActivityResult(requestCode,resultCode,data);
        }catch (Exception e){
            e.printStackTrace();
        }

        switch (requestCode){
            case 1:
                // Result code RESULT_CASH_IN opens the cash-in screen, which is itself started for
                // a result.
                if (resultCode == ScreenHelper.RESULT_CASH_IN) {
                    Intent intent = new Intent(getApplicationContext(), CashInHomeActivity.class);
                    intent.putExtra(AppConstants2.EXTRA_FROM, TransactionDetails2.ContactSource.FROM_ADD_WITHDRAW.ordinal());
                    startActivityForResult(intent, ScreenHelper.REQUEST_CODE_CASH_IN);
                }
                break;
            // The 10034 login always clears sessionExpired; payment restarts only if the login
            // returned data and the pay button opened it, and topupRequested is cleared either
            // way.
            case 10034:
                sessionExpired = false;
                if(data!=null && topupRequested){
                    startTopup();
                }
                topupRequested = false;
                break;
            // The 10033 login sends the parked cash-back requests when it returns data and the
            // list is non-empty; pendingCashBacks keeps its contents afterwards.
            case 10033:
                if(data!=null) {
                    if(pendingCashBacks!=null&&pendingCashBacks.size()>0){
                        requestCashBack(pendingCashBacks);
                    }
                }
                break;

            default:
                break;
        }

    }

    /**
     * Each call shows a new loading dialog and creates a new sender; the reply reaches
     * requestSuccess(int, T).
     */
    public void requestCashBack(ArrayList<MultipleCashBack_For_RechargeListModel> body){
        showLoading();
        cashBackTask = new NetworkRequestSender(Topup_Confirmation_Multiple.this,this);
        cashBackTask.postCashBackList(body);
    }

    /**
     * Dismisses only the dialog most recently stored by showLoading.
     */
    private void hideLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * Creates a fresh non-cancelable dialog on each call and stores it for hideLoading.
     */
    private void showLoading() {
        loadingDialog = new MessageProgressDialog(Topup_Confirmation_Multiple.this
                , getResources().getString(R.string.loading_msg), 0);
        loadingDialog.show();
        loadingDialog.setCancelable(false);
    }

    /**
     * Handles string replies. 10008 is parsed as per-item entries with Code, Data and Msg whose
     * Data holds operator and number mappings; 1041880 is parsed as per-item transfer results.
     * Other identifiers are ignored.
     */
    @Override
    public <T> void requestSuccess(int requestIdentifier, int statusCode,String body) {
        switch(requestIdentifier){
            case 10008:
                // The pay button is re-enabled and the dialog closed before parsing, so a parse
                // failure still leaves the screen usable.
                payButton.setEnabled(true);
                hideLoading();

                try {
                    if (body != null) {
                        if (!body.equals("")) {
                            JSONArray jsonarray = new JSONArray(body);
                            boolean hasNoMapping = false;
                            String flat = "";
                            String percentage = "";
                            // Entry i of the reply is read as belonging to rechargeList item i and
                            // topUpSimRequests item i, so the reply must keep request order.
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);
                                tempRecharge = new RechargeListModel();

                                String code = jsonobject.getString("Code");
                                String data = jsonobject.getString("Data");
                                String msg = jsonobject.getString("Msg");

                                if(code != null) {
                                    retrieveResponse = new Response_RetrieveTopUpSim();
                                    // For code "200", every element of the Data array adds one
                                    // response and one mapped copy of item i, keeping
                                    // retrieveResponses and mappedRecharges the same length and
                                    // order. The copy keeps the item's own cash-back value and
                                    // sets noMapping to false.
                                    if(code.equals("200")){
                                        if(data != null){
                                            JSONArray dataarray = new JSONArray(data);
                                            for(int a=0;a<dataarray.length();a++){
                                                retrieveResponse = new Response_RetrieveTopUpSim();
                                                tempRecharge = new RechargeListModel();
                                                JSONObject object = dataarray.getJSONObject(a);
                                                String operator=object.getString("Operator");
                                                String mobilenumber=object.getString("MobileNumber");
                                                String percentag=object.getString("Percentage");
                                                String falt=object.getString("Flat");

                                                retrieveResponse.setOperator(operator);
                                                retrieveResponse.setMobileNumber(mobilenumber);
                                                retrieveResponse.setPercentage(percentag);
                                                retrieveResponse.setFlat(falt);
                                                retrieveResponses.add(retrieveResponse);

                                                tempRecharge.setAmount(rechargeList.get(i).getAmount());
                                                tempRecharge.setName(rechargeList.get(i).getName());
                                                tempRecharge.setPhoneNumber(rechargeList.get(i).getPhoneNumber());
                                                tempRecharge.setOperatorName(rechargeList.get(i).getOperatorName());
                                                tempRecharge.setPlanName(rechargeList.get(i).getPlanName());
                                                tempRecharge.setRechargeNo(rechargeList.get(i).getRechargeNo());
                                                tempRecharge.setCashBack(rechargeList.get(i).getCashBack());
                                                tempRecharge.setNoMapping(false);
                                                mappedRecharges.add(tempRecharge);
                                            }
                                        }
                                        // hasNoMapping becomes true for any "200" entry, even one
                                        // whose Data array is empty.
                                        hasNoMapping=true;
                                    }
                                    else if(code.equals("300") && msg.equals("No number mapped to this operator")){

                                        // Mectel numbers still get a cash back check
                                        if (topUpSimRequests.get(i).getOperator().trim().equals("Mectel")) {

                                            retrieveResponse.setOperator(topUpSimRequests.get(i).getOperator().trim());
                                            retrieveResponse.setMobileNumber(topUpSimRequests.get(i).getCustomer().trim());
                                            retrieveResponse.setPercentage(percentage);
                                            retrieveResponse.setFlat(flat);
                                            retrieveResponses.add(retrieveResponse);

                                            // That copy gets cash back "0" and an empty percentage
                                            // and flat, then joins mappedRecharges like a mapped
                                            // item.
                                            tempRecharge.setAmount(rechargeList.get(i).getAmount());
                                            tempRecharge.setName(rechargeList.get(i).getName());
                                            tempRecharge.setPhoneNumber(rechargeList.get(i).getPhoneNumber());
                                            tempRecharge.setOperatorName(rechargeList.get(i).getOperatorName());
                                            tempRecharge.setPlanName(rechargeList.get(i).getPlanName());
                                            tempRecharge.setRechargeNo(rechargeList.get(i).getRechargeNo());
                                            tempRecharge.setCashBack("0");

                                            if (topUpSimRequests.get(i).getOperator().trim().equals("Mectel")) {

                                                tempRecharge.setNoMapping(false);
                                                mappedRecharges.add(tempRecharge);
                                            }
                                            else {
                                                tempRecharge.setNoMapping(true);
                                            }
                                        }

                                        // Every code-300 no-mapping entry records its index,
                                        // whatever its operator.
                                        unmappedIndexes.add(i);
                                    }
                                }
                            }
                            // Any mapped copy sends cash-back requests for mappedRecharges.
                            // Otherwise requests are built from the full rechargeList but sent
                            // only when some entry returned "200". For example, if every item
                            // answers 300 for other operators, there are no mapped copies and
                            // hasNoMapping stays false, so nothing is sent and rechargeItems stays
                            // empty.
                            if (mappedRecharges.size() > 0) {
                                hasMapped=true;
                                cashBackRequests.clear();
                                buildCashBackRequests(mappedRecharges,unmappedIndexes);
                                checkCashBackInternet(cashBackRequests);
                            }
                            else{
                                hasUnmapped=true;
                                cashBackRequests.clear();
                                buildCashBackRequests(rechargeList, unmappedIndexes);

                                if (hasNoMapping) {
                                    checkCashBackInternet(cashBackRequests);
                                }
                            }

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Transfer entries are matched to rechargeItems by position i, so entry i must answer
            // the i-th item.
            case 1041880:
            hideLoading();
                try {

                    ArrayList<TransationModel> list = new ArrayList();
                    if (body != null) {
                        if (!body.equals("")) {
                            JSONArray jsonarray = new JSONArray(body);
                            String data = null,Code="",Msg="";
                            TransationModel tModel = null;
                            // transferResults is cleared for each reply, so a retry after a
                            // failure starts from an empty list.
                            transferResults.clear();

                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);

                                data = ""; Code = ""; Msg="";

                                // Only entries with a Data key produce a result.
                                if(jsonobject.has("Data")) {
                                    data = jsonobject.getString("Data");
                                    Code = jsonobject.getString("Code");
                                    Msg = jsonobject.getString("Msg");

                                    if (data != null) {
                                        // Quotes are stripped before the Data string goes to the
                                        // TransationModel constructor.
                                        data = data.replace("\"", "");
                                        if (!data.equals("")) {
                                            tModel = new TransationModel(data);
                                            // Result "0" is the only success: the record is marked
                                            // as a debit, written through DbHelper.saveTransaction
                                            // and again through saveTransactionRecord, and the
                                            // wallet balance preference is set to the model's new
                                            // amount. Every other code re-enables pay and records
                                            // false.
                                            if (tModel.getResultcode().trim().equals("0"))
                                            {
                                                tModel.setIsCredit("Dr");
                                                DbHelper.getInstance().saveTransaction(tModel);

                                                saveTransactionRecord(tModel,rechargeItems.get(i).getPlanName(),rechargeItems.get(i).getName(),rechargeItems.get(i).getPhoneNumber());

                                                AppPreferences.getInstance().putValue("walletbalance", tModel.getNewamount());

                                                list.add(tModel);

                                                transferResults.add(true);
                                            }
                                            else if(tModel.getResultcode().trim().equals("303")){
                                                payButton.setEnabled(true);
                                                transferResults.add(false);
                                            }
                                            else if(tModel.getResultcode().trim().equals("79")){
                                                payButton.setEnabled(true);
                                                transferResults.add(false);
                                            }
                                            else if(tModel.getResultcode().trim().equals("926")){
                                                payButton.setEnabled(true);
                                                transferResults.add(false);
                                            }
                                            else{
                                                payButton.setEnabled(true);
                                                transferResults.add(false);
                                            }
                                        }
                                    }
                                }
                            }
                            // For example, results [true, false, true] pass items 0 and 2 and set
                            // hasSuccessfulTransfer.
                            ArrayList<RechargeListModel> passItems=collectTransferred(rechargeItems);

                            // One success is enough to open the success screen with the last
                            // parsed model, all successful models and the passed items, and to
                            // close this screen. With none, pay stays enabled and a server-down
                            // alert is shown.
                            if(hasSuccessfulTransfer) {
                                Intent intent = new Intent(this, PaymentSuccesful_MultipleTopup.class);
                                intent.putExtra("MODEL", tModel);                //Last Item Model
                                intent.putExtra("IS_COMMENT", true);
                                intent.putExtra("LIST", list);
                                intent.putExtra("FinalLIST", passItems);
                                startActivity(intent);
                                finish();
                            }
                            else{
                                payButton.setEnabled(true);
                                showAlert(getResources().getString(R.string.server_down));
                            }

                        }
                    }
                }catch (Exception e){
                    payButton.setEnabled(true);
                    e.printStackTrace();
                }

                break;
        }


    }

    /**
     * Returns the rechargeItems entries at the positions whose transferResults value is true,
     * resetting and then setting hasSuccessfulTransfer; rechargeItems must be at least as long as
     * transferResults.
     */
    private ArrayList<RechargeListModel> collectTransferred(ArrayList<RechargeListModel> rechargeItems){

        hasSuccessfulTransfer=false;

        ArrayList<RechargeListModel> rItems=new ArrayList<>();

        for(int i=0;i<transferResults.size();i++){
            if(transferResults.get(i)){
                hasSuccessfulTransfer=true;
                rItems.add(rechargeItems.get(i));
            }
        }

        return rItems;
    }

    /**
     * Writes a summary row for a successful transfer. An empty kickback becomes "0.0" and empty
     * loyalty points become "0"; the amount must parse as a double.
     */
    private void saveTransactionRecord(TransationModel tModel, String plan,String beneficiary,String phNo) {

        Double amount = Double.parseDouble(tModel.getAmount());
        Log.d("Comment----", tModel.getComments());
        String kickbackstr = "0.0";
        if (tModel.getReceivedKickback().equals("") || tModel.getReceivedKickback().length() == 0) {
            kickbackstr = "0.0";
            Log.d("Enter IF:Kickback", tModel.getReceivedKickback());
        } else {
            Log.d("Enter Else:Kickback", tModel.getReceivedKickback());
            kickbackstr = tModel.getReceivedKickback();
        }

        String loyalpointstr = "0";
        if (tModel.getLoyalty_ponits().equals("") || tModel.getLoyalty_ponits().length() == 0) {
            loyalpointstr = "0";
            Log.d("Enter IF:Loyalty", tModel.getLoyalty_ponits());
        } else {
            Log.d("Enter Else:Loyalty", tModel.getLoyalty_ponits());
            loyalpointstr = tModel.getLoyalty_ponits();
        }

        // The operator field is the third dash-separated part of a comment that contains "#OK-",
        // e.g. "#OK-0-Op-0912-TopUpPlan-na#" gives "Op"; other comments store an empty string.
        String mpt_comments= "";
        if(tModel.getComments().length()>= 4) {
            if (tModel.getComments().contains("#OK-")) {
                mpt_comments = tModel.getComments().split("-")[2];
            }
        }

        // The transaction date is written in four forms through DateFormatter, with "+95" as the
        // country code and the status "Success".
        DbHelper.getInstance().insertTransaction(tModel.getSource(), tModel.getDestination(), amount, tModel.getDate(),
                phNo, "+95", mpt_comments, tModel.getOperator(),
                kickbackstr, loyalpointstr,
                plan, DateFormatter.getInstance().format(tModel.getmTranscationDate(), DateFormatter.DateFormatType.OUTPUT_D_MMM_YYYY), tModel.getBalance(),
                tModel.getTransatId(), DateFormatter.getInstance().format(tModel.getmTranscationDate(), DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD),
                DateFormatter.getInstance().getTime(tModel.getmTranscationDate()), DateFormatter.getInstance().formatMonth(tModel.getmTranscationDate()),
                DateFormatter.getInstance().getYear(tModel.getmTranscationDate()), beneficiary,"Success");
    }

    /**
     * Rewrites a leading "09" as "00959", e.g. "09123" becomes "00959123"; any other number is
     * returned unchanged.
     */
    String toMyanmarNumber(String mNumber) {
        String vMyanmar = "00959";
        if (mNumber.startsWith("09")) {
            mNumber = vMyanmar + mNumber.substring(2, mNumber.length());
        }
        return mNumber;
    }

    /**
     * Handles the cash-back reply under 1041999. Entry x is paired with mappedRecharges item x and
     * rechargeList item x, so the reply must keep the order of the requests.
     */
    @Override
    public <T> void requestSuccess(int requestIdentifier, T body) {
        switch (requestIdentifier){
            case 1041999:
                // The three result lists are emptied first, so a second cash-back reply rebuilds
                // them instead of appending.
                unmappedCashBackRecharges.clear();
                mappedCashBackRecharges.clear();
                rechargeItemResponses.clear();

                hideLoading();
                try{
                    JSONArray array=new JSONArray(body.toString());
                    for(int x=0;x<array.length();x++){
                        noMappingRecharge=new RechargeListModel();
                        successRecharge=new RechargeListModel();

                        JSONObject json=array.getJSONObject(x);

                        if(json.has("Data")) {
                            String serverdata = json.getString("Data");
                            String code = json.getString("Code");
                            // An entry counts only when its Code is "200" and its parsed result
                            // code is "0". Failed entries are left out of both result lists, so
                            // they never reach rechargeItems and cannot be paid.
                            if (code != null && code.equals("200")) {
                                if (serverdata != null) {
                                    serverdata = serverdata.replace("\"", "");
                                    if (!serverdata.equals("")) {
                                        TransationModel model = new TransationModel(serverdata);
                                        if (model.getResultcode().trim().equals("0")) {
                                            // With hasMapped, the copy comes from mappedRecharges,
                                            // and its lookup response joins rechargeItemResponses
                                            // at the same position, which sendTopupRequests relies
                                            // on.
                                            if (hasMapped) {
                                                hasMappedSuccess = true;

                                                successRecharge.setName(mappedRecharges.get(x).getName());
                                                successRecharge.setAmount(mappedRecharges.get(x).getAmount());
                                                successRecharge.setPhoneNumber(mappedRecharges.get(x).getPhoneNumber().trim());
                                                successRecharge.setOperatorName(mappedRecharges.get(x).getOperatorName().trim());
                                                successRecharge.setPlanName(mappedRecharges.get(x).getPlanName().trim());
                                                successRecharge.setRechargeNo(mappedRecharges.get(x).getRechargeNo().trim());
                                                successRecharge.setNoMapping(mappedRecharges.get(x).getNoMapping());

                                                // The list's cash-back value becomes the kickback
                                                // returned by the server, replacing the input value.
                                                successRecharge.setCashBack(model.getReceivedKickback());

                                                mappedCashBackRecharges.add(successRecharge);
                                                rechargeItemResponses.add(retrieveResponses.get(x));
                                            }

                                            // With hasUnmapped, the copy comes from rechargeList
                                            // and keeps the input item's noMapping value; no
                                            // lookup response is added for it.
                                            if (hasUnmapped) {
                                                hasUnmappedSuccess = true;

                                                noMappingRecharge.setName(rechargeList.get(x).getName());
                                                noMappingRecharge.setAmount(rechargeList.get(x).getAmount());
                                                noMappingRecharge.setPhoneNumber(rechargeList.get(x).getPhoneNumber().trim());
                                                noMappingRecharge.setOperatorName(rechargeList.get(x).getOperatorName().trim());
                                                noMappingRecharge.setPlanName(rechargeList.get(x).getPlanName().trim());
                                                noMappingRecharge.setRechargeNo(rechargeList.get(x).getRechargeNo().trim());
                                                noMappingRecharge.setNoMapping(rechargeList.get(x).getNoMapping());

                                                noMappingRecharge.setCashBack(model.getReceivedKickback());

                                                unmappedCashBackRecharges.add(noMappingRecharge);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

                // Installs the built list; if both flags are set, the unmapped list is installed
                // second and wins.
                if(hasMappedSuccess){
                    refreshRechargeList(mappedCashBackRecharges);
                }
                if(hasUnmappedSuccess){
                    refreshRechargeList(unmappedCashBackRecharges);
                }


                break;

        }

    }

    /**
     * A typed failure closes the loading dialog and shows a server-down toast; the pay button
     * state is unchanged.
     */
    @Override
    public <T> void requestFailure(int requestIdentifier, T body) {
        hideLoading();
        AppUtils2.showCustomToastString(getApplicationContext(),getString(R.string.server_down),false);
    }

    @Override
    public <T> void requestFailure(int requestIdentifier, int statusCode, String body) {
    }

    /**
     * A network failure closes the dialog and shows a generic error toast.
     */
    @Override
    public void requestInternetIssue(int requestIdentifier) {
        hideLoading();
        showToast(R.string.opps_msg);
    }

    /**
     * Appends one fee-limit kickback query per item to cashBackRequests, which callers clear
     * first. The destination comes from retrieveResponses at the same index, so rItems must not be
     * longer than retrieveResponses; an exception stops the loop and keeps the requests already
     * built.
     */
    private void buildCashBackRequests(ArrayList<RechargeListModel> rItems,ArrayList<Integer> indexes) {
        try {
            for(int i=0;i<rItems.size();i++){
                cashBackRequest=new MultipleCashBack_For_RechargeListModel();
                cashBackRequest.setRequesttype("FEELIMITKICKBACKINFO");

                String amount=removeCommas(rItems.get(i).getAmount().trim());

                cashBackRequest.setAgentcode(AppPreferences.getInstance().getValue("MOBILENO", ""));
                cashBackRequest.setDestination(retrieveResponses.get(i).getMobileNumber().trim());
                cashBackRequest.setAmount(amount);
                cashBackRequest.setPin(AppPreferences.getInstance().getPin(Topup_Confirmation_Multiple.this));
                cashBackRequest.setVendorcode("IPAY");
                cashBackRequest.setClientip(AppUtils2.getLocalIpAddress());
                // The client OS is a fixed prefix followed by Build.DEVICE.
                cashBackRequest.setClientos("Android=" + Build.DEVICE);

                // One operator is queried with transaction type TOPUP; every other operator with
                // PAYTO.
                if(rItems.get(i).getOperatorName().trim().equals("Mectel")){
                    cashBackRequest.setTranstype("TOPUP");
                }
                else{
                    cashBackRequest.setTranstype("PAYTO");
                }
                cashBackRequest.setClienttype("GPRS");

                cashBackRequest.setSecuretoken(AppPreferences.getInstance().getValue("token", ""));
                cashBackRequests.add(cashBackRequest);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Removes every comma, e.g. "12,345" gives "12345".
     */
    private String removeCommas(String text){
        if(text.contains(","))
            text=text.replace(",","");
        return text;
    }

    /**
     * OK-only alert; Back closes it, but a touch outside does not.
     */
    @Override
    public void showAlert(String message) {
        final Dialog ok_Dialog = new Dialog(this);
        ok_Dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        ok_Dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        ok_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ok_Dialog.setContentView(R.layout.custom_dailog);

        final CustomTextView dialogText = (CustomTextView) ok_Dialog.findViewById(R.id.dialog_editext);
        CustomTextView heading = (CustomTextView) ok_Dialog.findViewById(R.id.tv_title);
        heading.setVisibility(View.GONE);
        CustomButton ok = (CustomButton) ok_Dialog.findViewById(R.id.tv_ok);
        CustomButton cancel = (CustomButton) ok_Dialog.findViewById(R.id.tv_cancel);
        cancel.setVisibility(View.GONE);
        LinearLayout mainLayout = (LinearLayout) ok_Dialog.findViewById(R.id.mainLayout);
        ImageView alertImage = (ImageView) ok_Dialog.findViewById(R.id.alert);
        alertImage.setImageResource(R.drawable.flat_icon_other_number);
        dialogText.setText(message);
        dialogText.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);

        ok_Dialog.setCancelable(true);
        ok_Dialog.setCanceledOnTouchOutside(false);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ok_Dialog.dismiss();
            }
        });
        ok_Dialog.show();
    }

    /**
     * Renumbers the given list from "1", e.g. three items get "1", "2" and "3", then makes it both
     * rechargeItems and the data of a new adapter. The list is shared, not copied, so later
     * changes to rItems show up in rechargeItems.
     */
    private void refreshRechargeList(ArrayList<RechargeListModel> rItems){

        // The old adapter is notified before it is replaced.
        rechargeAdapter.notifyDataSetChanged();
        int y=1;
        for(int x=0;x<rItems.size();x++){
            rItems.get(x).setRechargeNo(String.valueOf(y++));
        }
        rechargeItems=rItems;
        rechargeAdapter=new RechargeListAdapter(this,rItems);
        listView.setAdapter(rechargeAdapter);
    }
  /**
   * Opens the session re-login screen for a result. i goes out as the SECURELOGIN extra, and
   * requestCode selects which onActivityResult branch resumes the pending work: 27 with 10034 for
   * pay, 26 with 10033 for cash back.
   */
  private void openLoginForSession(int i,int requestCode) {
        AppPreferences.getInstance().getValue("false", "");
        Intent loginIntent = new Intent(Topup_Confirmation_Multiple.this, OKLoginActivity.class);
        loginIntent.putExtra(AppConstants2.EXTRA_LOGIN_TYPE, AppConstants2.LOGIN_TYPE_SESSION);
        loginIntent.putExtra(AppConstants2.EXTRA_RELOGIN, true);
        loginIntent.putExtra("mobileNo", AppPreferences.getInstance().getValue("MOBILENO_CC", ""));
        loginIntent.putExtra("Code", AppPreferences.getInstance().getCountryCode(this));
        loginIntent.putExtra("SECURELOGIN", i);
        startActivityForResult(loginIntent, requestCode);
    }
    @Override
    public void onStop() {
        // Unregistering a receiver that onPause already removed throws IllegalArgumentException,
        // which this catch swallows.
        try {
            unregisterReceiver(sessionReceiver);
        } catch (Exception e) {
        }
        super.onStop();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        unregisterReceiver(sessionReceiver);
    }
    @Override
    public void onResume() {
        // The receiver is registered before super.onResume, and the expiry dialog is shown again
        // while sessionExpired is still set.
        registerReceiver(sessionReceiver, new IntentFilter("OKdollar_Session"));
        if (sessionExpired) {
            showMessageDialog(getResources().getString(R.string.seesionalert1));
        }
        super.onResume();
        // The advertisement banner is shown only for exactly one recharge item.
        if(rechargeList.size()==1) {
            topLayout.setVisibility(View.VISIBLE);
            loadAdvertisement();
        }else{
            topLayout.setVisibility(View.GONE);
        }

    }
    /**
     * An expire extra of true clears the stored token, marks the session expired and shows the
     * expiry dialog; false stores the countdown text. Intents without the extra are ignored.
     */
    private BroadcastReceiver sessionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            if (intent != null && intent.hasExtra("expire")) {
                if (intent.getBooleanExtra("expire", false)) {
                    AppPreferences.getInstance().putValue("token", "");
                    sessionExpired = true;
                    showMessageDialog(getResources().getString(R.string.seesionalert1));
                } else {
                    countdownValue = intent.getStringExtra("countdownvalue");
                }
            }
        }
    };

    /**
     * Uses the same custom layout as showAlert but starts non-cancelable, so by default only OK
     * closes it.
     */
    public void showMessageDialog(String message) {
        final Dialog ok_Dialog = new Dialog(this);
        ok_Dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        ok_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ok_Dialog.setContentView(R.layout.custom_dailog);
        final CustomTextView dialogText = (CustomTextView) ok_Dialog.findViewById(R.id.dialog_editext);
        CustomTextView heading = (CustomTextView) ok_Dialog.findViewById(R.id.tv_title);
        heading.setVisibility(View.GONE);
        CustomButton ok = (CustomButton) ok_Dialog.findViewById(R.id.tv_ok);
        CustomButton cancel = (CustomButton) ok_Dialog.findViewById(R.id.tv_cancel);
        cancel.setVisibility(View.GONE);
        LinearLayout mainLayout = (LinearLayout) ok_Dialog.findViewById(R.id.mainLayout);
        dialogText.setText(message);
        dialogText.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
        ok_Dialog.setCancelable(false);
        ImageView alertImage = (ImageView) ok_Dialog.findViewById(R.id.alert);
        alertImage.setImageResource(R.drawable.flat_icon_other_number);
        // A message containing the personal-account text hides OK; Back then closes the dialog.
        if (message.contains(getString(R.string.personal_account_text))) {
            ok_Dialog.setCancelable(true);
            ok.setVisibility(View.GONE);
            dialogText.setTextColor(getResources().getColor(R.color.white));
            mainLayout.setBackgroundResource(R.drawable.custom_layout_reg);
        }
        // Clears the token and opens session login with 10034; startTopup runs after it only if pay started that login.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ok_Dialog.dismiss();
                AppPreferences.getInstance().putValue("token", "");
                openLoginForSession(27,10034);
            }
        });
        ok_Dialog.show();
    }
    /**
     * Id 12 is the one showNoBalanceDialog passes, so its first button starts the add-money login
     * when online; otherwise a no-internet toast is shown.
     */
    @Override
    public <T> void onFirstClickListener(T data, int id) {
        if (id == 12) {
            if (AppUtils2.isNetworkConnected(this)) {
                ScreenHelper screenHelper = new ScreenHelper(getApplicationContext(), this);
                screenHelper.startLoginActivity(ScreenHelper.LOGIN_FOR_ADD_MONEY,ScreenHelper.REQUEST_CODE_CASH_IN);
            } else {
                showToast(R.string.no_internet);
            }
        }
    }


    @Override
    public <T> void onSecondClickListener(T data, int id) {

    }

    @Override
    public <T> void response(int requestIdentifier, T body) {
    }

    /**
     * Picks the dashboard advertisement at the index shared with the home screen and loads it into
     * the banner.
     */
    private void loadAdvertisement ()
    {
        advertisements = DbHelper.getInstance().getAdvertisementsByPosition("dashboard");

        imagePaths = new ArrayList<>();
        int imageSize = advertisements.size();
        // NewHomeScreen.advertisementIndex is shared with the home screen. It is wrapped to 0 when past the end so
        // get does not throw.
        if(NewHomeScreen.advertisementIndex >= imageSize)
            NewHomeScreen.advertisementIndex = 0;

        // With no advertisements, Glide is given a null model with a placeholder drawable, a 0.1
        // thumbnail and all disk caching.
        if(imageSize >= 1)
        {
            String imagePath = advertisements.get(NewHomeScreen.advertisementIndex).getImagePath();

            ImageLoader imageLoader = new ImageLoader(getApplicationContext());
            imageLoader.displayImage(imagePath, advertImage);

        }else {
            Glide.with(this).asBitmap().load((String) null).thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ads_designer_water).into(advertImage);
        }
    }
}
