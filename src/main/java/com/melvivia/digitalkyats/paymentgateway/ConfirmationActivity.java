package com.melvivia.digitalkyats.paymentgateway;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.DialogHelper.CommonDialogs;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cashInOutModule.CashInHomeActivity;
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
import com.melvivia.digitalkyats.ui.BaseActivity;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.NoSuchPaddingException;

import garteto.AesCipher;
import garteto.ApiUrls;
import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.BookRecord;
import garteto.DbHelper;
import garteto.DeviceInfoCollector;
import garteto.DialogRequest;
import garteto.DualClickListener;
import garteto.LocationRepository;
import garteto.MessageProgressDialog;
import garteto.ProfileStore;
import garteto.ResponseCallback;
import garteto.ScreenHelper;
import garteto.TransactionApiClient;
import garteto.TransactionDetails2;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmationActivity extends BaseActivity implements View.OnClickListener, DualClickListener, ResponseCallback {

    @Bind(R.id.amount_text_value)
    CustomTextView customTextViewAmount;
    @Bind(R.id.mobile_number_text_value)
    CustomTextView customTextViewDestinationNumber;
    @Bind(R.id.merchant_name)
    CustomTextView customTextViewMerchantName;
    @Bind(R.id.button_send)
    CardView cardViewSend;
    public Boolean isSubmitting = false;
    TransactionApiClient apiClient = null;
    Intent receivedIntent = new Intent();
    Intent launchIntent;
    String destinationNumber = "";
    float amount = 0;
    String pendingText = "";
    String source = "";
    String refNumber = "";
    String spareText = "";
    String tempText = "";
    String merchantName = "";
    String destination = "";
    private MessageProgressDialog loadingDialog;
    private Toolbar toolbar;
    private CustomTextView toolbarTitleText;
    private String whereFrom = "";
    private String callerPackageName = "";
    private String extraText = "";
    private int selectionMode = 0;
    private String amountText = "";

    public static String encryptPayload(String decryptedText, String key) {
        AesCipher aes;
        try {
            aes = new AesCipher();
            JSONObject dataWrapper = new JSONObject();
            dataWrapper.put("KEY", key);
            dataWrapper.put("TEXT", aes.encrypt(decryptedText.toString(), "ENCRYPTION_PASSWORD", key));

            String decBackKey = aes.encrypt(decryptedText.toString(), "TEST_ENCRYPTION_PASSWORD", key);
            String beDec = aes.decrypt(decBackKey, "TEST_ENCRYPTION_PASSWORD", key);
            Log.i("decrypted", beDec);

            Log.i("dataencrypt1", dataWrapper.getString("KEY"));
            Log.i("dataencrypt2", dataWrapper.getString("TEXT"));

            return dataWrapper.getString("TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return decryptedText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outside_payment_confirmation_layout);
        ButterKnife.bind(this);
        cardViewSend.setOnClickListener(this);
        receivedIntent = getIntent();
        launchIntent = getIntent();
        String actionReceivedIntent = receivedIntent.getAction();
        String typeReceivedIntent = receivedIntent.getType();
        if (receivedIntent != null && actionReceivedIntent != null
                && Intent.ACTION_SEND.equals(actionReceivedIntent) && typeReceivedIntent != null) {
            if ("text/plain".equals(typeReceivedIntent)) {
                if (receivedIntent.hasExtra("amount")) {
                    destinationNumber = receivedIntent.getStringExtra("mobileNo");
                    amountText = receivedIntent.getStringExtra("amount");
                    amount = Float.parseFloat(amountText);
                    whereFrom = receivedIntent.getStringExtra("whereFrom");
                    callerPackageName = receivedIntent.getStringExtra("packageName");
                    merchantName = receivedIntent.getStringExtra("merchantName");
                } else {
                    showToast(this, "Unable to process your request");
                    finish();
                }
            } else if (launchIntent.getAction().equalsIgnoreCase(Intent.ACTION_VIEW)) {
                Uri data = launchIntent.getData();
                Log.i("TAG", "URI=" + data);
                if (AppPreferences.getInstance().getPreference("userAlive", false)) {
                    for (String k : data.getQueryParameterNames()) {
                        String value = data.getQueryParameter("valid");
                        BookRecord.HeaderEntry headerEntry = new BookRecord.HeaderEntry();
                        BookRecord bookRecord = new BookRecord();
                        headerEntry.setUnit(AppPreferences.getInstance().getPreference("MOBILENO", ""));
                        headerEntry.setLabel(DbHelper.getInstance().getCustomerId());
                        headerEntry.setCount(0);
                        headerEntry.setType("");
                        headerEntry.setValue("");
                        headerEntry.setName(AppPreferences.getInstance().getPreference("SIMID", ""));

                        bookRecord.setHeader(headerEntry);
                        bookRecord.setCode(value);
                        apiClient = new TransactionApiClient(this, this);
                        apiClient.submitBillPayment("getBill", bookRecord);
                        showLoading();
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(data.toString()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setPackage("com.android.chrome");

                    try {
                        finish();
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        finish();
                        intent.setPackage(null);
                        startActivity(intent);
                    }
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.unable_to_process), Toast.LENGTH_LONG).show();
                finish();
            }
            if (receivedIntent != null) {
                customTextViewDestinationNumber.setText(destinationNumber);
                customTextViewAmount.setText(amountText + " " + "MMK");
                customTextViewMerchantName.setText(merchantName);
            }
            setupToolbar();
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

        }
    }

    @Override
    public <T> void response(int requestCode, T data) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_send:
                if (whereFrom.equalsIgnoreCase("PaymentSdkActivity")) {
                    if (AppPreferences.getInstance().getPreference("MOBILENO", "").equals("")) {
                        sendSuccessToPackage("needLogin");
                    } else {
                        new ScreenHelper(getApplicationContext(), this).startLoginActivity(ScreenHelper.requestCodeK2, ScreenHelper.requestCodeSmallA);
                    }
                } else {
                    new ScreenHelper(getApplicationContext(), this).startLoginActivity(ScreenHelper.requestCodeK2, ScreenHelper.requestCodeSmallA);
                }
                break;
            default:
                break;
        }
    }

    private void showLoading() {
        loadingDialog = new MessageProgressDialog((this), getResources().getString(R.string.loading_msg), 0);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    @SuppressWarnings("deprecation")
    public void buildAndSubmitTransaction(String mobileNumber, String transactionLocalType, String password, String destination, float amount, String transactionType, String transID, String purchasedFor, String balance, String lati, String longi, String cellid, String resultCode,
                                          String resultdescription, boolean ismirrorAtive, String comments, String startStation, String endStation, Boolean direction, String vendorID, String selectionMode, String bonus, String promocodeid) {
        Trans_SuccessTransaction lTransModel = null;
        try {
            lTransModel = new Trans_SuccessTransaction();
            lTransModel.lTransactions = new Trans_Transactions();
            lTransModel.lTransactions.setAmount(String.valueOf(amount));
            lTransModel.lTransactions.setPromoCodeId(promocodeid);
            lTransModel.lTransactions.setLocalTransactionType(transactionLocalType);
            lTransModel.lTransactions.setPassword(password);
            lTransModel.lTransactions.setBalance(balance);
            lTransModel.lTransactions.setDestination(destination);
            lTransModel.lTransactions.setMobileNumber(mobileNumber);
            lTransModel.lTransactions.setMode(true);
            lTransModel.lTransactions.setResultCode(Integer.parseInt(resultCode));
            lTransModel.lTransactions.setResultDescription(resultdescription);
            lTransModel.lTransactions.setTransactionID(transID);
            lTransModel.lTransactions.setTransactionType(transactionType);
            lTransModel.lTransactions.setTransactionTime(purchasedFor);
            lTransModel.lTransactions.setComments(comments);
            lTransModel.lTransactions.setKickback(selectionMode);
            lTransModel.lTransactions.setBonus(bonus);

            lTransModel.lGeoLocation = new Trans_GeoLocations();
            lTransModel.lGeoLocation.setCellID(cellid);
            lTransModel.lGeoLocation.setLatitude(lati);
            lTransModel.lGeoLocation.setLongitude(longi);

            lTransModel.lTransactions.setSecureToken(AppPreferences.getInstance().getPreference("token", ""));

            lTransModel.lProximity = new Trans_Proximity();

            if (lwifi != null) {
                lTransModel.lProximity.setWifiUsers(lwifi);
                lTransModel.lProximity.setmWifiDevice(lwifi.toString());
                String wifiDevices = TextUtils.join(", ", lwifi);
                lTransModel.lProximity.setmWifiDevice(wifiDevices);
            }

            if (lBlue != null) {
                lTransModel.lProximity.setBlueToothUsers(lBlue);
                String bluetoothDevices = TextUtils.join(", ", lBlue);
                lTransModel.lProximity.setmBltDevice(bluetoothDevices);
            }

            lTransModel.lProximity.setSelectionMode(TransactionType != 0);


            lTransModel.lExternalReference = new Trans_ExternalReference();
            if (!endStation.isEmpty() && !startStation.isEmpty()) {
                lTransModel.lExternalReference.setEndStation(endStation);
                lTransModel.lExternalReference.setStartStation(startStation);
                lTransModel.lExternalReference.setDirection(direction);
                lTransModel.lExternalReference.setVendorID(vendorID);
            }

            lTransModel.TransactionsCellTower = new TransactionsCellTower();


            try {
                TelephonyManager tm = null;
                tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    String networkOperator = tm.getNetworkOperator();
                    lTransModel.TransactionsCellTower.setMnc(networkOperator.substring(3));
                    lTransModel.TransactionsCellTower.setMcc(networkOperator.substring(0, 3));
                    lTransModel.TransactionsCellTower.setSignalStrength("");
                    if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                        try {
                            GsmCellLocation location = (GsmCellLocation) tm.getCellLocation();
                            lTransModel.TransactionsCellTower.setLac(location.getLac() + "");
                        } catch (Exception ex) {
                            lTransModel.TransactionsCellTower.setLac("0");
                        }
                    } else if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                        CdmaCellLocation location = (CdmaCellLocation) tm.getCellLocation();
                        lTransModel.TransactionsCellTower.setLac(location.getNetworkId() + "");
                    }
                }
                if (Connectivity.isConnectedWifi(getApplicationContext())) {
                    lTransModel.TransactionsCellTower.setConnectedwifiName(Connectivity.getWifiName(getApplicationContext()));
                } else {
                    lTransModel.TransactionsCellTower.setConnectedwifiName(Connectivity.getNetworkType(getApplicationContext()));
                }

                if (Connectivity.isConnectedWifi(getApplicationContext())) {
                    lTransModel.TransactionsCellTower.setNetworkType(Connectivity.rangeOfConnection(getApplicationContext()));
                } else {
                    lTransModel.TransactionsCellTower.setNetworkType(Connectivity.getNetworkType(getApplicationContext()));
                }
                lTransModel.TransactionsCellTower.setNetworkSpeed(Connectivity.rangeOfConnection(getApplicationContext()));
            } catch (Exception e) {
            }

            WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            if (wm != null) {
                lTransModel.TransactionsCellTower.setSsid(wm.getConnectionInfo().getSSID());
                lTransModel.TransactionsCellTower.setMac(wm.getConnectionInfo().getMacAddress());
            }

            Gson gson = new Gson();
            String params = gson.toJson(lTransModel).toString();

            showLoading();
            isSubmitting = true;
            new TransactionApiClient(getApplicationContext(), this).sendTransactionRetry(ApiUrls.TRANSACTION_BASE_URL, ApiUrls.TRANSACTION_BASE_URL + ApiUrls.TRANSACTION_ENDPOINT, lTransModel);
        } catch (Exception e) {
        }
    }

    @Override
    public <T> void requestSuccess(int requestCode, int id, String data) {

        switch (requestCode) {

            // bill details lookup
            case 100300:
                hideLoading();
                try {
                    JSONObject mainResponseObject = new JSONObject(data);
                    int Code = mainResponseObject.getInt("Code");
                    if (Code == 200) {
                        String Data = mainResponseObject.getString("Data");
                        JSONObject DataObject = new JSONObject(Data);
                        String decryptedValues = DataObject.getString("decryptedValues");
                        JSONObject decryptedObject = new JSONObject(decryptedValues);
                        int count = decryptedObject.length();
                        if (count >= 1) {
                            for (int i = 0; i < count; i++) {
                                destinationNumber = decryptedObject.getString("Destination");
                                amount = Float.parseFloat(decryptedObject.getString("Amount").replaceAll(",", ""));
                                refNumber = decryptedObject.getString("RefNumber");
                                merchantName = decryptedObject.getString("MerchantName");
                                destination = decryptedObject.getString("Destination");
                                source = decryptedObject.getString("Source");


                                customTextViewDestinationNumber.setText(destinationNumber);
                                customTextViewAmount.setText(amount + " " + "MMK");
                                customTextViewMerchantName.setText(merchantName);
                            }
                        }
                    } else {
                        showAlert(getResources().getString(R.string.somthing_worng_msg));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            // bill confirmation
            case 100301:
                hideLoading();
                try {
                    JSONObject mainResponseObject = new JSONObject(data);
                    int response_code = mainResponseObject.getInt("Code");
                    if (response_code == 200) {
                        String returnString = refNumber + "," + source + "," + destination;
                        AesCipher aes = new AesCipher();
                        String generatedKey = aes.randomHex(4);
                        String encryptedString = encryptPayload(returnString, generatedKey);
                        String Data = mainResponseObject.getString("Data");

                        String url = ApiUrls.Host.base() + "PaymentGatewayReturnWrapper.aspx?responseFromJson=" + encryptedString + "," + generatedKey;

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setPackage("com.android.chrome");
                        try {
                            finish();
                            startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            finish();
                            intent.setPackage(null);
                            startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NoSuchPaddingException e) {
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                break;

            // payment transaction result
            case 143322210:
                hideLoading();
                try {
                    JSONObject mainResponseObject = new JSONObject(data);
                    int responseCode = mainResponseObject.getInt("Code");

                    if (whereFrom.equalsIgnoreCase("PaymentSdkActivity")) {
                        sendSuccessToPackage(data);
                    } else {
                        if (responseCode == 200) {
                            String Data = mainResponseObject.getString("Data");
                            TransationModel transationModel = new TransationModel(Data);
                            transationModel.setIsCredit("Conf");
                            String returnString = refNumber + "," + transationModel.getSource() + "," + transationModel.getDestination();
                            AesCipher aes = new AesCipher();
                            String generatedKey = aes.randomHex(4);
                            String encryptedString = encryptPayload(returnString, generatedKey);
                            String encryptedUrl = ApiUrls.Host.base() + "PaymentGatewayReturnWrapper.aspx?responseFromJson=" + encryptedString;
                            Log.i("Encrypted URL", encryptedUrl);
                            Log.i("ORI URL", ApiUrls.Host.base() + "PaymentGatewayReturnWrapper.aspx?responseFromJson=" + encryptedString);
                            String url = ApiUrls.Host.base() + "PaymentGatewayReturnWrapper.aspx?responseFromJson=" + encryptedString + "," + generatedKey;

                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setPackage("com.android.chrome");
                            BookRecord.BookDetails bookDetails = new BookRecord.BookDetails();
                            bookDetails.setThumbnail(merchantName);
                            bookDetails.setPrice(amount);
                            bookDetails.setSource(transationModel.getDescripton());
                            bookDetails.setCover(destination);
                            bookDetails.setRating(transationModel.getReceivedKickback());
                            bookDetails.setFormat(transationModel.getLoyalty_ponits());
                            bookDetails.setIsbn(transationModel.getResultcode());
                            bookDetails.setDescription(source);
                            bookDetails.setCurrency(transationModel.getTransatId());
                            bookDetails.setUrl(transationModel.getmTranscationDate().toString());
                            BookRecord.HeaderEntry headerEntry = new BookRecord.HeaderEntry();
                            BookRecord bookRecord = new BookRecord();
                            headerEntry.setUnit(AppPreferences.getInstance().getPreference("MOBILENO", ""));
                            headerEntry.setLabel(DbHelper.getInstance().getCustomerId());
                            headerEntry.setCount(0);
                            headerEntry.setType("");
                            headerEntry.setValue("");
                            headerEntry.setName(AppPreferences.getInstance().getPreference("SIMID", ""));

                            bookRecord.setLanguage(AppPreferences.getInstance().getPreference("MOBILENO", "" + AppPreferences.getInstance().getPreference("SIMID", ""))
                                    + DbHelper.getInstance().getCustomerId());
                            bookRecord.setDetails(bookDetails);
                            bookRecord.setTitle(new DeviceInfoCollector().collect(this));
                            bookRecord.setAuthor(destination);
                            bookRecord.setEdition(source);
                            bookRecord.setPublisher(transationModel.getTransatId());
                            bookRecord.setSubtitle(refNumber);
                            apiClient = new TransactionApiClient(this, this);
                            apiClient.submitReceipt("submitDetails", bookRecord);

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void sendSuccessToPackage(String data) {
        try {
            getPackageManager().getPackageInfo(callerPackageName, PackageManager.GET_META_DATA);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra("successModel", data);
            intent.setType("text/plain");
            intent.setPackage(callerPackageName);
            startActivity(intent);
            System.exit(0);

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, " Packagename error " + data, Toast.LENGTH_LONG).show();
            Log.d("error", e.getMessage());
            System.exit(0);
        }
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public <T> void requestFailure(int requestCode, int id, String errorMsg) {
        showAlert(getResources().getString(R.string.somthing_worng_msg));
    }


    @Override
    public void requestInternetIssue(int requestCode) {
        showAlert("Internet issue");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ScreenHelper.requestCodeSmallA) {
            if (AppUtils2.isLoggedIn()) {
                String lati = "0.0", longi = "0.0", cellID = "0";
                try {
                    String latLong = getLocationFromNetwork();

                    lati = latLong.substring(0, latLong.indexOf(","));
                    longi = latLong.substring(latLong.indexOf(",") + 1, latLong.length());
                    cellID = getLACAndCID(this);

                    ProfileStore profileStore = ProfileStore.getInstance(this);
                    ArrayList<Profile> profiles = profileStore.getProfiles();

                    String homeTownship = "Unknown";

                    try {
                        Profile profile = profiles.get(0);
                        String mCode = profile.getTownship();
                        String[] townshipDetails = LocationRepository.getInstance().getTownShipDetails(mCode);
                        homeTownship = townshipDetails[0];
                    } catch (Exception e) {
                    }

                    homeTownship.equals("");

                    try {

                        if (cellID == null) {
                            cellID = "0";
                        } else if (cellID.equals("")) {
                            cellID = "0";
                        }
                    } catch (Exception e) {

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                AppUtils2.refreshBalance(this);
                float accountBalance = Float.parseFloat(AppUtils2.formatAmount(AppPreferences.getInstance().getBalance(this), 0).replaceAll(",", ""));
                if (amount > 0) {
                    if (amount < accountBalance) {
                        buildAndSubmitTransaction(AppPreferences.getInstance().getPreference("MOBILENO", ""), "PAYTO", AppPreferences.getInstance().getPin(this), destinationNumber,
                                amount, "PAYTO", "", "", "", lati, longi, cellID, "0", "", true,
                                AppPreferences.getInstance().getPreference("topupoperatormerchantcomment", ""), "", "", false, "", "0.0", "0", "");
                    } else {
                        showInsufficientBalanceDialog();
                    }
                } else {
                    Toast.makeText(this, "Pay amount less than 0 not allowed", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void showInsufficientBalanceDialog() {
        DialogFragment customDialogFragment = new CommonDialogs();
        DialogRequest dialogConfig = new DialogRequest(getString(R.string.no_balance_msg), getString(R.string.no_balance), true, R.drawable.insufficient_balance, true, true, true, true, false,
                getString(R.string.add_money), getString(R.string.oks_agent));
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants2.Position, 12);
        bundle.putSerializable(AppConstants2.DataKey, dialogConfig);
        customDialogFragment.setArguments(bundle);
        customDialogFragment.setCancelable(true);
        customDialogFragment.show(getSupportFragmentManager(), "ContinueDialog");
    }

    private void setupToolbar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.navigationBarHome));
        }
        toolbar = findViewById(R.id.toolbar1);
        toolbarTitleText = findViewById(R.id.toolbar_title_text);
        toolbar.setTitle("");
        findViewById(R.id.toolbar_title_text).setVisibility(View.VISIBLE);
        findViewById(R.id.img_toolbar).setVisibility(View.GONE);
        toolbarTitleText.setText(getResources().getString(R.string.payment_confirmation));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {
        if (toolbarTitleText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.str_receipt))) {
            ConfirmationActivity.this.finish();
        }

        if (whereFrom.equalsIgnoreCase("PaymentSdkActivity")) {
            sendSuccessToPackage("cancel");
        }
    }

    @Override
    public <T> void onFirstClickListener(T objectAt, int position) {
        switch (position) {
            default:
                break;
            case 12:
                if (AppUtils2.isNetworkConnected(this)) {
                    startActivityForResult(new Intent(getApplicationContext(), CashInHomeActivity.class)
                            .putExtra(AppConstants2.Position, TransactionDetails2.ContactSource.FROM_ADD_WITHDRAW.ordinal()),
                            ScreenHelper.requestCodeSmallA);
                } else {
                    showToast(R.string.no_internet);
                }
                break;
        }
    }

    @Override
    public <T> void onSecondClickListener(T objectAt, int position) {

    }
}
