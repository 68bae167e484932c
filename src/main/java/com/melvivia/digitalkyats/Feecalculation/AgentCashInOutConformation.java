package com.melvivia.digitalkyats.Feecalculation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TableRow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.Connectivity;
import com.melvivia.digitalkyats.model.Profile;
import com.melvivia.digitalkyats.model.Trans_ExternalReference;
import com.melvivia.digitalkyats.model.Trans_GeoLocations;
import com.melvivia.digitalkyats.model.Trans_Proximity;
import com.melvivia.digitalkyats.model.Trans_SuccessTransaction;
import com.melvivia.digitalkyats.model.Trans_Transactions;
import com.melvivia.digitalkyats.model.TransactionsCellTower;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.PaytoContactMenu;
import com.melvivia.digitalkyats.ui.NewGui.transactionsucess.AgentCashInOutReceipt;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.FeeLimitKickbackDto;

import org.json.JSONObject;

import java.util.ArrayList;

import garteto.ApiJsonHelper;
import garteto.ApiUrls;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.CommonUtils;
import garteto.ContactSelectListener;
import garteto.DbHelper;
import garteto.ProfileStore;
import garteto.ResponseCallback;
import garteto.TransactionApiClient;
import garteto.TransactionDetails;

/**
 * Confirmation step of an agent cash-out / transfer-to (AgentCashInOutActivity sends CASHIN to
 * CashInQRActivity instead). It shows the agent, amount, agent fee and total from the "FEECAL"
 * extra, posts the transfer the way FeeCalculation_Activity does, and on success opens
 * AgentCashInOutReceipt with the cash-in/out values its BottomFragment reads.
 */
public class AgentCashInOutConformation extends AppCompatActivity implements Feecal_kickback_fragment.FragmentCallbacks,
        ResponseCallback, ContactSelectListener {
    public CustomButton mSubmitButton;
    private CustomTextView mName;
    private CustomTextView mDestinationNumber;
    private RadioButton mKickbackToMyNumber;
    private RadioButton mKickbackToOtherNumber;
    private PaytoContactMenu contactMenu;
    private FeeLimitKickbackDto feeLimitKickback;
    private TransactionDetails feeDetails;
    private Trans_SuccessTransaction successTransaction;
    private String kickbackMsisdn = "";
    private long lastClickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_cashinout_conformation);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mSubmitButton = (CustomButton) findViewById(R.id.cico_confirmation_submit_button);
        mName = (CustomTextView) findViewById(R.id.cico_confirmation_name);
        mDestinationNumber = (CustomTextView) findViewById(R.id.cico_confirmation_number);
        mKickbackToMyNumber = (RadioButton) findViewById(R.id.cico_confirmation_kickbacktomynumber);
        mKickbackToOtherNumber = (RadioButton) findViewById(R.id.cico_confirmation_kickbacktoothernumber);
        contactMenu = new PaytoContactMenu();
        contactMenu.setListener(this);
        readIntentExtras();
        mSubmitButton.setTypeface(AppUtils2.getAppTypeface(getApplicationContext()));
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callSubmitButton();
            }
        });
    }

    /**
     * "sclass" is only a fresh fee-limit reply for TRANSFERTO (AgentCashInOutActivity requests it
     * for that type only and otherwise passes an earlier reply or null), so the kickback is taken
     * from it for TRANSFERTO only.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        feeDetails = (TransactionDetails) intent.getSerializableExtra("FEECAL");
        if ("TRANSFERTO".equals(feeDetails.getUrl())) {
            feeLimitKickback = (FeeLimitKickbackDto) intent.getSerializableExtra("sclass");
        }
        // The caller's toolbar title is shown here.
        ((CustomTextView) findViewById(R.id.toolbar_title)).setText(intent.getStringExtra("title"));
        String name = AppUtils2.toSafeString(feeDetails.getHeader()).isEmpty() ? feeDetails.getProvider() : feeDetails.getHeader();
        mName.setText(AppUtils2.toSafeString(name).isEmpty() ? "Unknown" : name);
        String label = AppUtils2.toSafeString(feeDetails.getLabel());
        if (label.contains("+95")) {
            mDestinationNumber.setText(feeDetails.getCode());
        } else {
            mDestinationNumber.setText("(" + label.replace("(", "").replace(")", "") + ")  " + feeDetails.getCode());
        }
        ((CustomTextView) findViewById(R.id.cico_confirmation_amount_label)).setText(AppUtils2.toSafeString(intent.getStringExtra("amountxt")));
        ((CustomTextView) findViewById(R.id.cico_confirmation_amount)).setText(AppUtils2.formatAmountOrInt(feeDetails.getTitle(), this) + " MMK");
        ((CustomTextView) findViewById(R.id.cico_confirmation_commission)).setText(AppUtils2.formatAmountOrInt(feeDetails.getStartDate(), this) + " MMK");
        ((CustomTextView) findViewById(R.id.cico_confirmation_total_label)).setText(AppUtils2.toSafeString(intent.getStringExtra("payablereceive")));
        ((CustomTextView) findViewById(R.id.cico_confirmation_total)).setText(AppUtils2.formatAmountOrInt(feeDetails.getEndDate(), this) + " MMK");
        if (!AppUtils2.toSafeString(feeDetails.getDescription()).isEmpty()) {
            findViewById(R.id.cico_confirmation_comment_row).setVisibility(View.VISIBLE);
            ((CustomTextView) findViewById(R.id.cico_confirmation_comment)).setText(feeDetails.getDescription());
        }
        // As on FeeCalculation_Activity: the kickback row and the my/other number choice appear
        // unless the server says no kickback rules are defined.
        if (feeLimitKickback != null && !feeLimitKickback.response.getKickback().contains("Kick-Back Rules Not Define")) {
            ((TableRow) findViewById(R.id.cico_confirmation_kickback_row)).setVisibility(View.VISIBLE);
            ((CustomTextView) findViewById(R.id.cico_confirmation_kickback)).setText(feeLimitKickback.response.getKickback());
            mKickbackToMyNumber.setVisibility(View.VISIBLE);
            mKickbackToOtherNumber.setVisibility(View.VISIBLE);
            mKickbackToMyNumber.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        Fragment fragCaller = getSupportFragmentManager().findFragmentByTag("kickback");
                        if (fragCaller != null) {
                            getSupportFragmentManager().beginTransaction().remove(fragCaller).commitAllowingStateLoss();
                        }
                        mKickbackToOtherNumber.setChecked(false);
                        mSubmitButton.setVisibility(View.VISIBLE);
                    } else {
                        mKickbackToOtherNumber.setChecked(true);
                    }
                }
            });
            mKickbackToOtherNumber.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        showKickbackFragment();
                        mKickbackToMyNumber.setChecked(false);
                        mSubmitButton.setVisibility(View.GONE);
                    } else {
                        mKickbackToMyNumber.setChecked(true);
                        AppUtils2.hideKeyboard(AgentCashInOutConformation.this);
                    }
                }
            });
        }
    }

    /** Any "via" other than "Feecal" makes the fragment drive this screen's submit button. */
    private void showKickbackFragment() {
        Feecal_kickback_fragment kickBackDialog = new Feecal_kickback_fragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", feeLimitKickback);
        bundle.putSerializable("FEECAL", feeDetails);
        bundle.putSerializable("via", "CICO");
        kickBackDialog.setArguments(bundle);
        FrameLayout container = (FrameLayout) findViewById(R.id.cico_confirmation_kickback_container);
        getSupportFragmentManager().beginTransaction().replace(container.getId(), kickBackDialog, "kickback").commit();
    }

    /** The comment and request are built as on FeeCalculation_Activity; the total payable is sent. */
    void callSubmitButton() {
        AppUtils2.hideKeyboard(this);
        if (!AppUtils2.isNetworkConnected(this)) {
            AppUtils2.showCustomToastBoxed(this, R.string.no_internet, false);
            return;
        }
        if (SystemClock.elapsedRealtime() - lastClickTime < 5000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        mSubmitButton.setEnabled(false);
        try {
            if (mKickbackToOtherNumber.isChecked() && AppUtils2.isBlank(kickbackMsisdn)) {
                AppUtils2.showCustomToastBoxed(this, R.string.error_kickack, false);
                mSubmitButton.setEnabled(true);
                return;
            }
            String lastLocationCoordinates = AppUtils2.getLatLong(this);
            String latitude = lastLocationCoordinates.substring(0, lastLocationCoordinates.indexOf(","));
            String longitude = lastLocationCoordinates.substring(lastLocationCoordinates.indexOf(",") + 1);
            String cellID = AppUtils2.getCellLocationId(this);
            String gender = "X";
            String age = "0";
            String township = "Unknown";
            ArrayList<Profile> loadProfile = ProfileStore.getInstance(this).getProfiles();
            if (loadProfile.size() > 0) {
                gender = loadProfile.get(0).getGender() ? "M" : "F";
                age = "" + AppUtils2.calculateAge(loadProfile.get(0).getDateOfBirth());
                if (!loadProfile.get(0).getTownship().isEmpty()) {
                    township = loadProfile.get(0).getTownship();
                }
            }
            String comment = AppUtils2.toSafeString(feeDetails.getDescription()) + "[" + latitude + "," + longitude + "," + cellID + "," + gender + "," + age + "," + township + ","
                    + "##" + feeDetails.getHeader() + "##" + feeDetails.getNote() + "##" + "##" + "]"
                    + (AppUtils2.toSafeString(feeDetails.getToken()).isEmpty() ? "" : " car=" + feeDetails.getToken() + " ")
                    + "-OKNAME-" + feeDetails.getProvider();
            comment = comment + "@sender" + AppPreferences.getInstance().getValue("names", "") + "@businessname" + AppPreferences.getInstance().getValue("BusinessName", "")
                    + "@accounttype" + AppUtils2.getUserTypeCode(AppPreferences.getInstance().getValue("usertype", ""))
                    + "@receiveraccounttype" + AppUtils2.getUserTypeCode(feeDetails.getAddress());
            if (!AppUtils2.isLoggedIn()) {
                AppUtils2.showCustomToastBoxed(this, R.string.secureTockenEx, false);
                mSubmitButton.setEnabled(true);
                return;
            }
            AppUtils2.showProgressDialog(this, "", false);
            submitTransaction(AppPreferences.getInstance().get("MOBILENO", ""), feeDetails.getUrl(), AppPreferences.getInstance().getPassword(this),
                    feeDetails.getCode(), feeDetails.getEndDate(), latitude, longitude, cellID, comment);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils2.dismissProgressDialog();
            mSubmitButton.setEnabled(true);
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private void submitTransaction(String mobileNumber, String transactionType, String password, String destination, String amount,
                                   String latitude, String longitude, String cellID, String comments) {
        Trans_SuccessTransaction request = new Trans_SuccessTransaction();
        request.lTransactions = new Trans_Transactions();
        request.lTransactions.setAmount(amount);
        request.lTransactions.setPromoCodeId("");
        request.lTransactions.setProductCode("");
        request.lTransactions.setLocalTransactionType(transactionType);
        request.lTransactions.setPassword(password);
        request.lTransactions.setBalance("");
        request.lTransactions.setDestination(destination);
        request.lTransactions.setMobileNumber(mobileNumber);
        request.lTransactions.setMode(true);
        request.lTransactions.setResultCode(0);
        request.lTransactions.setResultDescription("");
        request.lTransactions.setTransactionID("");
        request.lTransactions.setTransactionType(transactionType);
        request.lTransactions.setTransactionTime("");
        request.lTransactions.setComments(comments);
        if (!kickbackMsisdn.trim().isEmpty())
            request.lTransactions.setKickBackMsisdn(kickbackMsisdn);
        request.lTransactions.setKickback(kickbackMsisdn.isEmpty() || feeLimitKickback == null ? "0.0" : feeLimitKickback.response.getKickback().trim());
        request.lTransactions.setBonus("0");
        request.lTransactions.setSecureToken(AppPreferences.getInstance().getValue("token", ""));
        request.lTransactions.setAccounType(feeDetails.getAddress());

        request.lGeoLocation = new Trans_GeoLocations();
        request.lGeoLocation.setCellID(cellID);
        request.lGeoLocation.setLatitude(latitude);
        request.lGeoLocation.setLongitude(longitude);

        request.lProximity = new Trans_Proximity();
        request.lProximity.setWifiUsers(new ArrayList<String>());
        request.lProximity.setmWifiDevice("");
        request.lProximity.setBlueToothUsers(new ArrayList<String>());
        request.lProximity.setmBltDevice("");
        request.lProximity.setSelectionMode(false);

        request.lExternalReference = new Trans_ExternalReference();
        request.lExternalReference.setEndStation("");
        request.lExternalReference.setStartStation("");
        request.lExternalReference.setDirection(false);
        request.lExternalReference.setVendorID("");

        request.TransactionsCellTower = new TransactionsCellTower();
        request.TransactionsCellTower.setMnc("");
        request.TransactionsCellTower.setMcc("");
        request.TransactionsCellTower.setLac("");
        request.TransactionsCellTower.setSsid("");
        request.TransactionsCellTower.setMac("");
        request.TransactionsCellTower.setSignalStrength("");
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            String networkOperator = telephonyManager.getNetworkOperator();
            if (!TextUtils.isEmpty(networkOperator) && networkOperator.length() > 3) {
                request.TransactionsCellTower.setMnc(networkOperator.substring(3));
                request.TransactionsCellTower.setMcc(networkOperator.substring(0, 3));
            }
        }
        if (Connectivity.isConnectedWifi(getApplicationContext())) {
            request.TransactionsCellTower.setConnectedwifiName(Connectivity.getWifiName(getApplicationContext()));
            request.TransactionsCellTower.setNetworkType(Connectivity.rangeOfConnection(getApplicationContext()));
        } else {
            request.TransactionsCellTower.setConnectedwifiName(Connectivity.getNetworkType(getApplicationContext()));
            request.TransactionsCellTower.setNetworkType(Connectivity.getNetworkType(getApplicationContext()));
        }
        request.TransactionsCellTower.setNetworkSpeed(Connectivity.rangeOfConnection(getApplicationContext()));
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
            request.TransactionsCellTower.setSsid(wifiManager.getConnectionInfo().getSSID());
            if (wifiManager.getConnectionInfo().getMacAddress() != null) {
                request.TransactionsCellTower.setMac(wifiManager.getConnectionInfo().getMacAddress());
            }
        }
        request.DestinationNumberAccountType = feeDetails.getAddress();
        request.IsPaymentLimit = AppUtils2.getServiceStatus();
        successTransaction = request;
        new TransactionApiClient(this, this)
                .sendTransactionWithReference(ApiUrls.PAYTO_REQUEST, ApiUrls.BASE_URL + ApiUrls.PAYTO_PATH, request, "Payto");
    }

    /**
     * On "Code" 200 the transaction is saved as a debit and AgentCashInOutReceipt opens: the net
     * amount as cash_in_total, the agent fee as COMMISSION, the total as CICO_PAID_AMOUNT (the
     * receipt shows cash_in_total plus COMMISSION as the paid total) and the total's label as
     * paid_or_cash_in.
     */
    @Override
    public void requestSuccess(int requestCode, int responseCode, String data) {
        if (!AppUtils2.isAppRunning(this))
            return;
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.getInt("Code") == 200) {
                String jsonData = jsonObject.getString("Data").replace("\"", "");
                TransationModel model = new TransationModel(jsonData);
                model.setIsCredit("Dr");
                DbHelper.getInstance().saveTransaction(model);
                model.setMerchantName(feeDetails.getHeader());
                model.setmBusinessName(feeDetails.getNote());
                model.setName(feeDetails.getProvider());
                model.setAccountType(feeDetails.getAddress());
                model.setDestinationPersonName(mName.getText().toString());
                Intent intent = new Intent(this, AgentCashInOutReceipt.class);
                intent.putExtra("MODEL", model);
                intent.putExtra("TYPE_ID", feeDetails.getQuantity());
                intent.putExtra("NAME", mName.getText().toString());
                intent.putExtra("KickBACK", feeLimitKickback != null ? feeLimitKickback.response.getKickback().trim() : "");
                intent.putExtra("registered_user", getIntent().getBooleanExtra("registered_user", true));
                intent.putExtra("after_promotion", feeDetails.getVendor());
                intent.putExtra("country_code", feeDetails.getLabel());
                intent.putExtra("FROM_CICO", true);
                intent.putExtra("mCicoType", getIntent().getIntExtra("type", 0));
                intent.putExtra("HideNumberVal", feeDetails.isSelected());
                intent.putExtra("receiver_country_code", feeDetails.getLabel());
                intent.putExtra("CICO_PAID_AMOUNT", feeDetails.getEndDate());
                intent.putExtra("COMMISSION", feeDetails.getStartDate());
                intent.putExtra("cash_in_total", feeDetails.getTitle());
                intent.putExtra("paid_or_cash_in", getIntent().getStringExtra("payablereceive"));
                intent.putExtra("typeAgent", getIntent().getStringExtra("typeAgent"));
                intent.putExtra("Sendername", AppPreferences.getInstance().getValue("names", ""));
                startActivity(intent);
                AppUtils2.dismissProgressDialog();
                finish();
            } else {
                AppUtils2.dismissProgressDialog();
                if (jsonObject.has("Msg")) {
                    new CommonUtils(this, this).showAlert(jsonObject.getString("Msg"), R.drawable.flat_icon_pay, false);
                }
                mSubmitButton.setEnabled(true);
                ApiJsonHelper.logTransactionFailure(new Gson().toJson(successTransaction), data, "", "PayTo");
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils2.dismissProgressDialog();
            mSubmitButton.setEnabled(true);
        }
    }

    @Override
    public void requestFailure(int requestCode, int code, String data) {
        if (!AppUtils2.isAppRunning(this))
            return;
        mSubmitButton.setEnabled(true);
        AppUtils2.dismissProgressDialog();
        ApiJsonHelper.logTransactionFailure((successTransaction != null ? new Gson().toJson(successTransaction) : ""), data, "requestFailure", "PayTo");
    }

    @Override
    public void requestInternetIssue(int requestCode) {
        if (!AppUtils2.isAppRunning(this))
            return;
        mSubmitButton.setEnabled(true);
        AppUtils2.dismissProgressDialog();
    }

    /** A leading "+" becomes "00", as on FeeCalculation_Activity. */
    @Override
    public void kickbackNumber(String inputNumber) {
        kickbackMsisdn = inputNumber;
        if (kickbackMsisdn.startsWith("+"))
            kickbackMsisdn = "00" + kickbackMsisdn.substring(1);
    }

    @Override
    public void ContactButtonClick(final String edittext) {
        contactMenu.show(getSupportFragmentManager(), "Select Contact");
    }

    @Override
    public void contact(final int flag) {
        contactMenu.dismiss();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("kickback");
        if (prev instanceof Feecal_kickback_fragment) {
            ((Feecal_kickback_fragment) prev).launchPicker(flag);
        }
    }
}
