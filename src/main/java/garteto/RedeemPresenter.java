/*
 * Presenter for redeeming bonus points, which drives a RedeemView through two server calls.
 * startRedeem checks connectivity, shows loading and dispatches either a fee/kickback lookup or a
 * bonus payment. The lookup goes through NetworkRequestSender and returns through the generic
 * RequestCallback requestSuccess as a FeeLimitKickbackDto. The payment is a
 * Trans_SuccessTransaction filled with transaction, location, proximity and cell-tower data and
 * sent through TransactionApiClient. Its raw JSON reply returns through the ResponseCallback
 * requestSuccess. Each outcome ends in showKickback, showTransaction, showWarning or showError on
 * the view.
 */
package garteto;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Log;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.Connectivity;
import com.melvivia.digitalkyats.model.Trans_ExternalReference;
import com.melvivia.digitalkyats.model.Trans_GeoLocations;
import com.melvivia.digitalkyats.model.Trans_Proximity;
import com.melvivia.digitalkyats.model.Trans_SuccessTransaction;
import com.melvivia.digitalkyats.model.Trans_Transactions;
import com.melvivia.digitalkyats.model.TransactionsCellTower;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.FeeLimitKickbackDto;

import java.math.BigDecimal;

import org.json.JSONObject;
import androidx.core.app.ActivityCompat;

public class RedeemPresenter implements RequestCallback,ResponseCallback {

    /**
     * Sender for the fee-limit lookup, which calls back into this presenter.
     */
    private NetworkRequestSender request;
    private RedeemView view;
    private Context context;
    /**
     * Sender for the payment; sendBonusPayment declares a local of the same name, so it must use
     * this.transactionRequest to reach this field.
     */
    private TransactionApiClient transactionRequest;


    public RedeemPresenter(RedeemView view) {
        this.view = view;
        // The context comes from CrashActivity's static accessor, and both senders are built with
        // it and with this presenter as their callback.
        this.context = CrashActivity.getContext();
        this.request = new NetworkRequestSender(context,this);
        this.transactionRequest = new TransactionApiClient(context,this);
    }

    /**
     * Only 1 (fee lookup) and 2 (bonus payment) send anything; when offline, the error is shown
     * without showing loading first.
     */
    public void startRedeem(int requestType) {

        if(AppUtils2.isNetworkConnected(context)){
            view.showLoading();
            switch (requestType){
                case 1:
                    requestFeeLimit();
                    break;
                case 2:
                    sendBonusPayment();
                    break;
            }
        }else{
            showError(context.getResources().getString(R.string.no_internet));
        }
    }

    /**
     * The signed parameters combine REQUEST_URL, a FEELIMITKICKBACKINFO request type and the
     * bundle; requestSuccess handles code 1006 by casting the reply to FeeLimitKickbackDto.
     */
    private void requestFeeLimit() {
        Bundle bundle = buildRequestBundle(view.getAmount(), "","TOPUP",view.getDestination());
        String encrypreq = ApiUrls.REQUEST_URL+";requesttype=FEELIMITKICKBACKINFO";
        String encrystr = AppUtils2.buildSignedParams(encrypreq, bundle);
        request.requestCode1006(encrystr);
    }

    /**
     * Any exception while building or sending, such as an unparsable stored balance, reaches the
     * last catch and shows unable_to_process.
     */
    private void sendBonusPayment(){
        try {
            // The stored balance is a string defaulting to "0"; it is rewritten from the server's
            // new amount after a successful payment.
            float balance = Float.parseFloat(AppPreferences.getInstance().getString("walletbalance", "0"));
            String pin = AppPreferences.getInstance().getPin(context);
            String cellID = AppUtils2.getCellLocationId(context);

            //set external reference
            Boolean direction = false;
            // The external reference below is filled only when routeNumber and endstation are both
            // non-empty, which these initial values are not.
            String endstation = "";
            String startstation = "";
            String routeNumber = "";

            Trans_SuccessTransaction transactionRequest = new Trans_SuccessTransaction();
            transactionRequest.lTransactions = new Trans_Transactions();
            transactionRequest.lTransactions.setAmount(view.getAmount());
            transactionRequest.lTransactions.setPromoCodeId("");
            // The local type RPBONUSPAYTO and the server type PAYTO are set separately on the same
            // record.
            transactionRequest.lTransactions.setLocalTransactionType("RPBONUSPAYTO");
            transactionRequest.lTransactions.setPassword(pin);
            transactionRequest.lTransactions.setBalance(String.valueOf(balance));
            transactionRequest.lTransactions.setDestination(view.getDestination());
            transactionRequest.lTransactions.setMobileNumber(view.getMobileNumber());
            transactionRequest.lTransactions.setMode(true);
            transactionRequest.lTransactions.setResultCode(0);
            transactionRequest.lTransactions.setResultDescription("Bonus Points");
            transactionRequest.lTransactions.setTransactionID("");
            transactionRequest.lTransactions.setTransactionType("PAYTO");
            transactionRequest.lTransactions.setTransactionTime("");
            // The point id travels in the comment, tagged with the #point-redeempoints- prefix.
            transactionRequest.lTransactions.setComments("#point-redeempoints-"+view.getPointId());
            transactionRequest.lTransactions.setKickback("0.0");
            transactionRequest.lTransactions.setBonus("0");


            transactionRequest.lGeoLocation = new Trans_GeoLocations();
            transactionRequest.lGeoLocation.setCellID(cellID);
            transactionRequest.lGeoLocation.setLatitude(view.getLatitude());
            transactionRequest.lGeoLocation.setLongitude(String.valueOf(view.getLongitude()));
            transactionRequest.lTransactions.setSecureToken(AppPreferences.getInstance().getString("token", ""));

            //proximity
            transactionRequest.lProximity = new Trans_Proximity();
            // The proximity lists come from static fields on BaseActivity and are also sent as
            // comma-separated strings; a null list leaves those fields unset.
            if (BaseActivity.lwifi != null) {
                transactionRequest.lProximity.setWifiUsers(BaseActivity.lwifi);
                transactionRequest.lProximity.setmWifiDevice(BaseActivity.lwifi.toString());
                String csvwifi = TextUtils.join(", ", BaseActivity.lwifi);
                transactionRequest.lProximity.setmWifiDevice(csvwifi);
            }
            if (BaseActivity.lBlue != null) {
                transactionRequest.lProximity.setBlueToothUsers(BaseActivity.lBlue);
                String csvblue = TextUtils.join(", ", BaseActivity.lBlue);
                transactionRequest.lProximity.setmBltDevice(csvblue);
            }

            transactionRequest.lProximity.setSelectionMode(false);
            transactionRequest.lExternalReference = new Trans_ExternalReference();

            if (!routeNumber.isEmpty() && !endstation.isEmpty()) {
                transactionRequest.lExternalReference.setEndStation(endstation);
                transactionRequest.lExternalReference.setStartStation(startstation);
                transactionRequest.lExternalReference.setDirection(direction);
                transactionRequest.lExternalReference.setVendorID(routeNumber);
            }


            // The cell-tower object always exists, even when the block below fails partway.
            transactionRequest.TransactionsCellTower = new TransactionsCellTower();


            // This inner try keeps failures while collecting network data from stopping the
            // payment: they are only logged, and the send below still runs.
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    // The operator string is MCC followed by MNC, so "310260" gives mcc "310" and
                    // mnc "260"; a string shorter than 3 characters throws into the inner catch.
                    String networkoperator = tm.getNetworkOperator();
                    transactionRequest.TransactionsCellTower.setMnc(networkoperator.substring(3));
                    transactionRequest.TransactionsCellTower.setMcc(networkoperator.substring(0, 3));
                    transactionRequest.TransactionsCellTower.setSignalStrength("");
                    // Type 1 is GSM, where the LAC comes from GsmCellLocation; type 2 is CDMA,
                    // where the network id is used. Fine location permission is checked first,
                    // then coarse, and without either the LAC is "0".
                    int phonetype = tm.getPhoneType(); // 2 for cdma
                    if (phonetype == 1) {
                        // Here a failed cast or a null location sets LAC to "0" instead of leaving
                        // the block.
                        try {
                            int hasLocationPermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
                            if (hasLocationPermission != PackageManager.PERMISSION_GRANTED) {
                                hasLocationPermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
                            }
                            if (hasLocationPermission != PackageManager.PERMISSION_GRANTED) {
                                transactionRequest.TransactionsCellTower.setLac("0");
                            } else {
                                GsmCellLocation location = (GsmCellLocation) tm.getCellLocation();
                                transactionRequest.TransactionsCellTower.setLac(location.getLac() + "");
                            }
                        } catch (Exception ex) {
                            transactionRequest.TransactionsCellTower.setLac("0");
                        }

                    } else if (phonetype == 2) {
                        // The CDMA path has no inner try, so a failure jumps to the catch below
                        // and skips the connectivity fields that follow.
                        int hasLocationPermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
                        if (hasLocationPermission != PackageManager.PERMISSION_GRANTED) {
                            hasLocationPermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
                        }
                        if (hasLocationPermission != PackageManager.PERMISSION_GRANTED) {
                            transactionRequest.TransactionsCellTower.setLac("0");
                        } else {
                            CdmaCellLocation location = (CdmaCellLocation) tm.getCellLocation();
                            transactionRequest.TransactionsCellTower.setLac(location.getNetworkId() + "");
                        }
                    }
                }
                // On Wi-Fi, the connected name is the Wi-Fi name and the network type is the
                // connection range; otherwise both use the mobile network type.
                if (Connectivity.isConnectedWifi(context)) {
                    transactionRequest.TransactionsCellTower.setConnectedwifiName(Connectivity.getWifiName(context));
                }else{
                    transactionRequest.TransactionsCellTower.setConnectedwifiName(Connectivity.getNetworkType(context));
                }

                if (Connectivity.isConnectedWifi(context)) {
                    transactionRequest.TransactionsCellTower.setNetworkType(Connectivity.rangeOfConnection(context));
                }else{
                    transactionRequest.TransactionsCellTower.setNetworkType(Connectivity.getNetworkType(context));
                }
                transactionRequest.TransactionsCellTower.setNetworkSpeed(Connectivity.rangeOfConnection(context));


            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // This runs outside the inner try, so a failure here reaches the outer catch, and the
            // payment is not sent.
            WifiManager wifiMan = (WifiManager) context.getApplicationContext()
                    .getSystemService(android.content.Context.WIFI_SERVICE);
            if (wifiMan != null) {
                transactionRequest.TransactionsCellTower.setSsid(wifiMan.getConnectionInfo().getSSID());
                transactionRequest.TransactionsCellTower.setMac(wifiMan.getConnectionInfo().getMacAddress());
            }


            String encryURL = ApiUrls.SERVER_URL + ApiUrls.PAY_TRANSACTION_CODE;
            // The reply arrives in the ResponseCallback requestSuccess, which sends result code
            // 143322210 to handleTransactionResponse.
            this.transactionRequest.sendTransactionRetry(ApiUrls.TRANSACTION_BASE_URL, encryURL, transactionRequest);
        }catch (Exception ex){
            ex.printStackTrace();
            showError(context.getResources().getString(R.string.unable_to_process));
        }
    }

    /**
     * The pin and secure token come from AppPreferences, and the agent code is the stored
     * MOBILENO.
     */
    private Bundle buildRequestBundle(String amount, String spinnervalue,String transtype,String destination) {
        Bundle bundle = new Bundle();
        bundle.putString("amount", amount);
        bundle.putString("pin", AppPreferences.getInstance().getPin(context));
        bundle.putString("securetoken", AppPreferences.getInstance().getString("token",""));
        bundle.putString("transtype", transtype);
        bundle.putString("destination", destination);
        bundle.putString("agentcode",AppPreferences.getInstance().getString("MOBILENO",""));
        return bundle;
    }

    @Override
    public <T> void requestSuccess(int reqcode, T object) {
        try{
            view.hideLoading();
            switch (reqcode){
                case 1006:
                    handleFeeLimitResponse((FeeLimitKickbackDto) object);
                    break;
            }
        }catch (Exception e){
            showError(context.getResources().getString(R.string.unable_to_procced_request));
        }
    }

    /**
     * Only result code "0" updates the view. A kickback containing "Kick-Back" shows "0", and any
     * other value is parsed and rounded half-even to two places, so "12.345" shows "12.34". An
     * unparsable number is only logged, and nothing is shown.
     */
    private void handleFeeLimitResponse(FeeLimitKickbackDto object) {
        try{
            if(object.response.getResultcode().equals("0")){
                if(!object.response.getKickback().contains("Kick-Back")){
                    try {
                        BigDecimal j = new BigDecimal(object.response.getKickback());
                        view.showKickback("" + j.setScale(2, BigDecimal.ROUND_HALF_EVEN));

                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }else{
                    view.showKickback("0");
                }

            }
        }catch(Exception ex){
            ex.printStackTrace();
            view.showKickback("0");
        }
    }

    @Override
    public <T> void requestFailure(int reqcode, T object) {

    }

    @Override
    public void requestInternetIssue(int reqcode) {
        showError(context.getResources().getString(R.string.please_try_again_later));

    }

    /**
     * This only forwards the message; the success paths hide loading before they call it.
     */
    private void showError(String message){
        view.showError(message);
    }


    @Override
    public <T> void requestSuccess(int resultCode, int statusCode, String dataStr) {
        view.hideLoading();
        switch (resultCode){
            case 143322210:
                handleTransactionResponse(dataStr);
                break;
        }
    }

    /**
     * The JSON needs Code and Msg, and Data when Code is 200; a missing key or bad JSON shows
     * unable_to_procced_request. Quotes are stripped from Msg and Data.
     */
    private void handleTransactionResponse(String response) {
        try{
            view.hideLoading();
            JSONObject rootObj = new JSONObject(response);
            int code = rootObj.getInt("Code");
            String msg = rootObj.getString("Msg").replace("\"","");

            if(code == 200){
                String data = rootObj.getString("Data").replace("\"","");
                // Empty Data with code 200 leaves the view unchanged.
                if(!data.equals("")){
                    Log.i("",data);
                    TransationModel transactionModel = new TransationModel(data);
                    // On result code "0", the new balance is saved for later balance reads, then
                    // the transaction is shown. Codes 303, 79 and 926 show the outer Msg as a
                    // warning, and other codes show nothing.
                    if(transactionModel.getResultcode().trim().equals("0")){
                        AppPreferences.getInstance().putValue("walletbalance", (Object) transactionModel.getNewamount());
                        view.showTransaction(transactionModel);
                    }else if(transactionModel.getResultcode().trim().equals("303")){
                        view.showWarning(msg);
                    }else if(transactionModel.getResultcode().trim().equals("79")){
                        view.showWarning(msg);
                    }else if(transactionModel.getResultcode().trim().equals("926")){
                        view.showWarning(msg);
                    }
                }
            }else{
                // A non-200 code of 929, 9, 303 or 79 shows Msg as a warning; any other code shows
                // the generic something_wrong text.
                if(code == 929){
                    view.showWarning(msg);
                }else if(code == 9){
                    view.showWarning(msg);
                }else if(code == 303){
                    view.showWarning(msg);
                }else if(code == 79){
                    view.showWarning(msg);
                }else{
                    showError(context.getResources().getString(R.string.something_wrong));
                }
            }

        }catch(Exception ex){
            showError(context.getResources().getString(R.string.unable_to_procced_request));
            ex.printStackTrace();
        }
    }

    @Override
    public <T> void requestFailure(int resultCode, int errorCode, String message) {
        showError(context.getResources().getString(R.string.please_try_again_later));

    }
}
