/*
 * Generic_payment fills a Trans_SuccessTransaction from its arguments, the shared proximity lists,
 * TransactionType_gen, the stored token and live telephony and Wi-Fi readings. It then hands the
 * object to TransactionApiClient. The reply comes back later through requestSuccess,
 * requestFailure or requestInternetIssue, and each of these hides the loading indicator that
 * Generic_payment showed. Callers must fill lwifi_gen, lBlue_gen and TransactionType_gen before
 * calling Generic_payment, because they are read only while the object is built. The receipt
 * Intent goes to callSuccssPage only when the handled request id gets a reply whose Code is "200".
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.model.Connectivity;
import com.melvivia.digitalkyats.model.Trans_ExternalReference;
import com.melvivia.digitalkyats.model.Trans_GeoLocations;
import com.melvivia.digitalkyats.model.Trans_Proximity;
import com.melvivia.digitalkyats.model.Trans_SuccessTransaction;
import com.melvivia.digitalkyats.model.Trans_Transactions;
import com.melvivia.digitalkyats.model.TransactionsCellTower;
import com.melvivia.digitalkyats.ui.NewGui.Offers.listing.OffersReceiptSucessFull;

import java.util.ArrayList;
import java.util.List;

import garteto.ApiUrls;
import garteto.AppPreferences;
import garteto.ResponseCallback;
import garteto.TransactionApiClient;

import org.json.JSONObject;

/**
 * Builds one payment transaction, posts it through TransactionApiClient and reports loading,
 * errors and success back to the GenericPaymentIntetractor. It passes itself as the ResponseCallback.
 */
public class GenericPaymentInteratorImple implements ResponseCallback {
    /**
     * Used for the telephony and Wi-Fi system services, the Connectivity checks and the receipt
     * Intent.
     */
    private Context mContext;
    /**
     * Must be non-null, since every path through the class calls it.
     */
    public GenericPaymentIntetractor intetractor;
    /**
     * Callers add entries before Generic_payment, and they are sent both as a list and as one
     * comma-joined string.
     */
    public final List<String> lwifi_gen = new ArrayList<>();
    /**
     * This field is public and not final, so it can be replaced; if it is set to null, the
     * Bluetooth proximity fields are left unset.
     */
    public List<String> lBlue_gen = new ArrayList<>();
    /**
     * A value of 0 sends selection mode false, and any other value, for example 2, sends true.
     */
    public int TransactionType_gen = 0;

    public GenericPaymentInteratorImple(Context context, GenericPaymentIntetractor intetractor) {
        this.mContext = context;
        this.intetractor = intetractor;
    }

    /**
     * resultCode, discountPayTo and cashBackFlag must parse as int, and startStation and
     * endStation must be non-null. Otherwise the outer catch hides loading, shows the generic
     * error and nothing is posted.
     * Mode is always sent as true, whatever the mode argument holds.
     */
    @SuppressLint("MissingPermission")
    public void Generic_payment(String mobileNumber, String localTransactionType, String password, String destination, String amount, String TransactionType, String transactionID, String transactionTime,
                         String balance, String latitude, String longitude, String cellid, String resultCode, String resultDescription, boolean mode, String comments,
                         String startStation, String endStation, Boolean direction, String vendorId,String kickback,String bonus,String promoCodeId,String discountPayTo,String cashBackFlag) {
        try {

            // Loading is shown before anything else, so each exit pairs with a hideLoading: either
            // the outer catch or one of the three callbacks.
            intetractor.showLoading();
            Trans_SuccessTransaction lSuccessTransaction = new Trans_SuccessTransaction();
            lSuccessTransaction.lTransactions = new Trans_Transactions();
            lSuccessTransaction.lTransactions.setAmount(amount);
            lSuccessTransaction.lTransactions.setPromoCodeId(promoCodeId);
            lSuccessTransaction.lTransactions.setLocalTransactionType(localTransactionType);
            lSuccessTransaction.lTransactions.setPassword(password);
            lSuccessTransaction.lTransactions.setBalance(balance);
            lSuccessTransaction.lTransactions.setDestination(destination);
            lSuccessTransaction.lTransactions.setMobileNumber(mobileNumber);
            lSuccessTransaction.lTransactions.setMode(true);
            // Integer.parseInt throws on null, empty or non-numeric text, and the outer catch
            // turns that into an abort with the generic error.
            lSuccessTransaction.lTransactions.setResultCode(Integer.parseInt(resultCode));
            lSuccessTransaction.lTransactions.setResultDescription(resultDescription);
            lSuccessTransaction.lTransactions.setTransactionID(transactionID);
            lSuccessTransaction.lTransactions.setTransactionType(TransactionType);
            lSuccessTransaction.lTransactions.setTransactionTime(transactionTime);
            lSuccessTransaction.lTransactions.setComments(comments);
            lSuccessTransaction.lTransactions.setDiscountPayTo(Integer.parseInt(discountPayTo));
            lSuccessTransaction.lTransactions.setCashBackFlag(Integer.parseInt(cashBackFlag));

            lSuccessTransaction.lTransactions.setKickback(kickback);
            lSuccessTransaction.lTransactions.setBonus(bonus);


            // Latitude, longitude and cell id are passed through as raw strings, with no parsing
            // or range check.
            lSuccessTransaction.lGeoLocation = new Trans_GeoLocations();
            lSuccessTransaction.lGeoLocation.setCellID(cellid);
            lSuccessTransaction.lGeoLocation.setLatitude(latitude);
            lSuccessTransaction.lGeoLocation.setLongitude(longitude);
            // Every payment sent from here is flagged as promotion-applicable.
            lSuccessTransaction.lTransactions.setIsPromotionApplicable("1");

            // When no token is stored, the empty default is sent and the request still goes out.
            lSuccessTransaction.lTransactions.setSecureToken(AppPreferences.getInstance().getString("token",""));

            lSuccessTransaction.lProximity = new Trans_Proximity();

            if (lwifi_gen != null) {
                lSuccessTransaction.lProximity.setWifiUsers(lwifi_gen);
                lSuccessTransaction.lProximity.setmWifiDevice(lwifi_gen.toString());
                // The joined form replaces the value set on the line above; for example ["a", "b"]
                // becomes "a, b", and an empty list becomes "".
                String WifiDevice = TextUtils.join(", ", lwifi_gen);
                lSuccessTransaction.lProximity.setmWifiDevice(WifiDevice);
            }
            if (lBlue_gen != null) {
                lSuccessTransaction.lProximity.setBlueToothUsers(lBlue_gen);
                // Same join as for Wi-Fi: ["x"] gives "x" and an empty list gives "".
                String BltucetDevice = TextUtils.join(", ", lBlue_gen);
                lSuccessTransaction.lProximity.setmBltDevice(BltucetDevice);
            }

            if (TransactionType_gen == 0) {
                lSuccessTransaction.lProximity.setSelectionMode(false);
            } else {
                lSuccessTransaction.lProximity.setSelectionMode(true);
            }

            lSuccessTransaction.lExternalReference = new Trans_ExternalReference();
            // The station, direction and vendor fields are set only when both stations are
            // non-empty; otherwise lExternalReference is sent with none of them.
            if (!endStation.isEmpty() && !startStation.isEmpty()){
            lSuccessTransaction.lExternalReference.setEndStation(endStation);
            lSuccessTransaction.lExternalReference.setStartStation(startStation);
            lSuccessTransaction.lExternalReference.setDirection(direction);
            lSuccessTransaction.lExternalReference.setVendorID(vendorId);
            }

            lSuccessTransaction.TransactionsCellTower = new TransactionsCellTower();
            // Any failure inside this block is swallowed, the cell-tower fields filled so far are
            // kept, and the payment is still sent.
            try {

                TelephonyManager lTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                if (lTelephonyManager != null) {
                    String networkOperator = lTelephonyManager.getNetworkOperator();
                    // The operator string is split into MCC, the first three characters, and MNC,
                    // the rest; for example "12345" gives mcc "123" and mnc "45". A string shorter
                    // than three characters throws, and the catch below skips the remaining
                    // network fields.
                    lSuccessTransaction.TransactionsCellTower.setMnc(networkOperator.substring(3));
                    lSuccessTransaction.TransactionsCellTower.setMcc(networkOperator.substring(0, 3));
                    // Signal strength is always sent empty.
                    lSuccessTransaction.TransactionsCellTower.setSignalStrength("");

                    if (lTelephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                        try {
                            // A null location or a failed cast falls to the catch just below, so
                            // LAC becomes "0" instead of aborting the block.
                            GsmCellLocation location = (GsmCellLocation) lTelephonyManager.getCellLocation();
                            lSuccessTransaction.TransactionsCellTower.setLac("" + location.getLac());
                        } catch (Exception e) {
                            lSuccessTransaction.TransactionsCellTower.setLac("0");
                        }
                    } else if (lTelephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                        // This branch has no catch of its own, so a failure here skips the Wi-Fi
                        // name and network fields below; phone types other than GSM and CDMA leave
                        // LAC unset.
                        CdmaCellLocation location = (CdmaCellLocation) lTelephonyManager.getCellLocation();
                        lSuccessTransaction.TransactionsCellTower.setLac("" + location.getNetworkId());
                    }
                }
                // On Wi-Fi this field gets the Wi-Fi name; otherwise it gets the network type
                // string.
                if (Connectivity.isConnectedWifi(mContext)) {
                    lSuccessTransaction.TransactionsCellTower.setConnectedwifiName(Connectivity.getWifiName(mContext));
                } else {
                    lSuccessTransaction.TransactionsCellTower.setConnectedwifiName(Connectivity.getNetworkType(mContext));
                }

                // On Wi-Fi the network type holds the connection range; otherwise it holds the
                // network type.
                if (Connectivity.isConnectedWifi(mContext)) {
                    lSuccessTransaction.TransactionsCellTower.setNetworkType(Connectivity.rangeOfConnection(mContext));
                } else {
                    lSuccessTransaction.TransactionsCellTower.setNetworkType(Connectivity.getNetworkType(mContext));
                }
                // Network speed always comes from rangeOfConnection, whatever the connection kind.
                lSuccessTransaction.TransactionsCellTower.setNetworkSpeed(Connectivity.rangeOfConnection(mContext));
            } catch (Exception ex) {
            }

            // This block sits outside the inner try, so an exception here reaches the outer catch
            // and nothing is posted.
            WifiManager lWifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (lWifiManager != null) {
                lSuccessTransaction.TransactionsCellTower.setSsid(lWifiManager.getConnectionInfo().getSSID());
                lSuccessTransaction.TransactionsCellTower.setMac(lWifiManager.getConnectionInfo().getMacAddress());
            }
            Gson gson = new Gson();
            String Jsonbody = gson.toJson(lSuccessTransaction);
            // The request uses ApiUrls.GENERIC_PAYMENT_REQUEST as its request id and this instance
            // as the callback, so Generic_payment returns with loading still shown and the result
            // arrives later.
            new TransactionApiClient(mContext, this).sendTransactionReversal(ApiUrls.GENERIC_PAYMENT_REQUEST, ApiUrls.BASE_URL + ApiUrls.GENERIC_PAYMENT_URL, lSuccessTransaction);
        } catch (Exception ex) {
            // Any failure while building or posting ends here: loading is hidden and the generic
            // error message is shown.
            intetractor.hideLoading();
            intetractor.showError("Something went wrong Please try again");
        }
    }

    @Override
    public <T> void requestSuccess(int requestId, int responseCode, String response) {
        // Loading is hidden first for every reply, including replies for request ids that are
        // otherwise ignored.
        intetractor.hideLoading();
        // response to the generic payment request
        if (requestId == 143377777) {
            try {
                // A body that is not valid JSON throws and ends in the generic error below.
                JSONObject jsonObject = new JSONObject(response);
                // When the reply has no Code key, nothing further happens: no error is shown and
                // no navigation takes place.
                if (jsonObject.has("Code")) {
                    if (jsonObject.getString("Code").equals("200")) {
                        // The raw reply is forwarded before the receipt Intent is built, and the
                        // Intent goes out with request code 0.
                        intetractor.getResponseFromGenericPayment(response);
                        Intent i = new Intent(mContext, OffersReceiptSucessFull.class);
                        intetractor.callSuccssPage(i,0);
                    } else {
                        // Any Code other than "200" shows the server's Msg; a missing Msg throws
                        // and shows the generic error instead.
                        intetractor.showError(jsonObject.getString("Msg"));
                    }
                }
            } catch (Exception e) {
                intetractor.showError("Something went wrong Please try again");
                e.printStackTrace();
            }
        }
    }

    @Override
    public <T> void requestFailure(int requestId, int responseCode, String response) {
        // The same generic message is shown whatever the response code or body.
        intetractor.hideLoading();
        intetractor.showError("Something went wrong Please try again");
    }

    @Override
    public void requestInternetIssue(int requestId) {
        // Only the loading indicator is hidden, and no message is shown for connection problems.
        intetractor.hideLoading();
    }
}
