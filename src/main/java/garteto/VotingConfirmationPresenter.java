/*
 * Confirms a vote for a participant, paying first when the vote costs money. initialize stores the
 * vote details and asks for an auth token. The token reply (777546) stores the token parts and
 * calls proceedWithPayment. A zero total sends the vote straight away (777552). Any other total
 * sends a payment transaction, and a payment result code of "0" then reports the vote result
 * (777553). Shared fields carry the token parts, transaction id, payment status and last response
 * between these steps, and every outcome reaches the fragment through PaymentCallback: onResult
 * for status 201, onSuccess or onFailure for messages.
 */
package garteto;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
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
import com.melvivia.digitalkyats.voting.view.VotingBaseActivity;
import com.melvivia.digitalkyats.voting.view.VotingConfirmationFragment;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

public class VotingConfirmationPresenter implements RequestCallback, ResponseCallback {

    private final Context context;
    private final Activity activity;
    /**
     * Stored twice, as the fragment for the isAdded checks and as the PaymentCallback view.
     */
    private final VotingConfirmationFragment fragment;
    private final PaymentCallback view;
    /**
     * The last parsed vote reply; each reply or error body overwrites it.
     */
    private VotingPaymentResponse response;

    /**
     * Payment destination, read from the activity's selectedTarget; also sent in the vote result.
     */
    private String destinationNumber = "";
    /**
     * Set to "Success" only when the payment result code is "0", which is the only path that
     * reaches submitVoteResult.
     */
    private String paymentStatus = "";
    private String transactionId;

    private Participant participant;
    private VotingSeason voteInfo;
    private VotePackage votePackage;
    /**
     * These stay null until initialize runs, and proceedWithPayment unboxes totalAmount.
     */
    private Integer totalVotes;
    private String mobileNumber;
    private Double totalAmount;
    private Gson gson;
    /**
     * firstName and lastName hold the values read under AppConstants.TokenType and
     * AppConstants.AccessToken, joined with a space for the vote requests.
     */
    private String firstName;
    private String lastName;

    /**
     * The activity must be a VotingBaseActivity, or the cast below throws ClassCastException;
     * mobileNumber is read from preferences under "MOBILENO", with "" as the default.
     */
    public VotingConfirmationPresenter(Context context, Activity activity, VotingConfirmationFragment fragment) {
        this.context = context;
        this.activity = activity;
        this.fragment = fragment;
        this.view = fragment;
        destinationNumber = ((VotingBaseActivity) activity).selectedTarget;
        mobileNumber = AppPreferences.getInstance().getString("MOBILENO", "");
        gson = new Gson();
    }

    /**
     * Storing the details and then starting the auth request means each call begins a new token,
     * payment and vote chain.
     */
    public void initialize(Integer totalVote, Double totalAmount, Participant info,
                           VotingSeason voteInfo, VotePackage votePackage) {
        this.totalAmount = totalAmount;
        this.totalVotes = totalVote;
        this.participant = info;
        this.voteInfo = voteInfo;
        this.votePackage = votePackage;
        requestAuthToken();
    }

    public void requestAuthToken() {
        // Without a network, the message goes to onSuccess before any progress dialog is shown.
        if (!AppUtils2.isNetworkConnected(context)) {
            view.onSuccess(activity.getString(R.string.no_internet));
            return;
        }
        // This dialog stays open through the auth and payment steps; the vote replies or a failure
        // callback dismiss it.
        AppUtils2.showProgressDialog(activity, context.getResources()
                .getString(R.string.wait), false);

        NetworkRequestSender requester = new NetworkRequestSender(activity, this);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put(AppConstants.GrantType, AppConstants.PasswordKey);
        requestParams.put(AppConstants.PasswordKey, AppUtils2
                .hmacSha1Hex("2U10vAJ0oCL3mau6KAfFwg==",
                        "+6hVcLhU1UjQIRznqWwZRKr9O2Fycwl5djJOTW92M2xVUzdjQzZ3WkV5YXBxNFVya1pUaUpiQzJUTVhQTWdiQkJxNEZ0azQxYXpva0g2TDFoZm1PY1VjM1FFSjBpZ01oWFpuQTlQODllYklVeGN2V0JncnE0TWpxT0J6b2JFVDNtR01yU0syU2htdEFNSEd4U3d5Q3lnbkt6N3Y3WlVpYUlPcnFQRUQwb1pKUmRqZEc1QlZvUFFFR2NDMlZZNDNNRFQxOGFaaE9zOFlaV1dxUWRwQ1g4M0sxSmxPTkxzYnRmN05LcmZxZmVHNVIyb3VHVmwydDJmTktJOXl5TFVDQWdvNFpJZ2o3OWczMjgzOWUxSDFrenMxQWZiNzVkOTI1LWZlYmEtNDdkMi1hZWYwLTA2MzUxYWE3N2NjNQ=="));
        // 777546 routes the token reply to the matching case in requestSuccess.
        requester.postMapWithPrefix(
                777546, requestParams, ApiUrls.votingBaseUrl);
    }

    /**
     * Network is checked again because the token round trip took time; the dialog opened earlier
     * is dismissed here.
     */
    private void proceedWithPayment() {
        if (!AppUtils2.isNetworkConnected(context)) {
            AppUtils2.dismissProgressDialog();
            view.onSuccess(activity.getString(R.string.no_internet));
            return;
        }
        // The Double is unboxed and compared with 0, so 0.0 takes the free path with no payment.
        // For example, a total of 1500.0 sends a payment first.
        if (totalAmount == 0) {
            submitVoteRequest();
        } else {
            sendPaymentTransaction();
        }
    }

    @SuppressLint({"WifiManagerLeak", "MissingPermission"})
    private void sendPaymentTransaction() {

        // These reads sit outside the try below, so a non-numeric stored balance throws
        // NumberFormatException out of this method.
        float walletBalance = Float.parseFloat(AppPreferences.getInstance().getString("walletbalance", "0"));
        String password = AppPreferences.getInstance().getPassword(activity);
        // A null latitude or longitude becomes the text "null" through String.valueOf at the
        // geolocation step.
        Double latitude = ((VotingBaseActivity) activity).latitude;
        Double longitude = ((VotingBaseActivity) activity).longitude;
        String cellId = AppUtils2.getCellLocationId(activity);

        try {
            Trans_SuccessTransaction lSuccessTransaction = new Trans_SuccessTransaction();

            lSuccessTransaction.lTransactions = new Trans_Transactions();
            // Double.toString, so a total of 1500.0 is sent as "1500.0".
            lSuccessTransaction.lTransactions.setAmount(totalAmount.toString());
            lSuccessTransaction.lTransactions.setPromoCodeId("");
            lSuccessTransaction.lTransactions.setLocalTransactionType("PAYTO");
            lSuccessTransaction.lTransactions.setPassword(password);
            lSuccessTransaction.lTransactions.setBalance(String.valueOf(walletBalance));
            lSuccessTransaction.lTransactions.setDestination(destinationNumber);
            lSuccessTransaction.lTransactions.setMobileNumber(mobileNumber);
            lSuccessTransaction.lTransactions.setMode(true);
            lSuccessTransaction.lTransactions.setResultCode(0);
            lSuccessTransaction.lTransactions.setResultDescription("Voting System");
            lSuccessTransaction.lTransactions.setTransactionID("");
            lSuccessTransaction.lTransactions.setTransactionType("PAYTO");
            lSuccessTransaction.lTransactions.setTransactionTime("");
            lSuccessTransaction.lTransactions.setComments("#OK-voting-na#");
            lSuccessTransaction.lTransactions.setKickback("0.0");
            lSuccessTransaction.lTransactions.setBonus("0");

            lSuccessTransaction.lGeoLocation = new Trans_GeoLocations();
            lSuccessTransaction.lGeoLocation.setCellID(cellId);
            lSuccessTransaction.lGeoLocation.setLatitude(String.valueOf(latitude));
            lSuccessTransaction.lGeoLocation.setLongitude(String.valueOf(longitude));

            lSuccessTransaction.lTransactions.setSecureToken(AppPreferences.getInstance().getString("token", ""));
            lSuccessTransaction.lProximity = new Trans_Proximity();
            // The proximity lists are attached only when non-null. setmWifiDevice is called twice,
            // and the joined form wins, e.g. ["a","b"] becomes "a, b".
            if (BaseActivity.lwifi != null) {
                lSuccessTransaction.lProximity.setWifiUsers(BaseActivity.lwifi);
                lSuccessTransaction.lProximity.setmWifiDevice(BaseActivity.lwifi.toString());
                String listItems = TextUtils.join(", ", BaseActivity.lwifi);
                lSuccessTransaction.lProximity.setmWifiDevice(listItems);
            }
            if (BaseActivity.lBlue != null) {
                lSuccessTransaction.lProximity.setBlueToothUsers(BaseActivity.lBlue);
                String listItemsBlue = TextUtils.join(", ", BaseActivity.lBlue);
                lSuccessTransaction.lProximity.setmBltDevice(listItemsBlue);
            }

            lSuccessTransaction.lProximity.setSelectionMode(false);

            lSuccessTransaction.lExternalReference = new Trans_ExternalReference();
            if (!("".isEmpty()) && !("".isEmpty())) {
                lSuccessTransaction.lExternalReference.setEndStation("");
                lSuccessTransaction.lExternalReference.setStartStation("");
                lSuccessTransaction.lExternalReference.setDirection(false);
                lSuccessTransaction.lExternalReference.setVendorID("");
            }


            // The tower details are gathered in their own try, so any failure leaves the remaining
            // tower fields unset but the payment is still sent.
            lSuccessTransaction.TransactionsCellTower = new TransactionsCellTower();
            try {
                TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    String networkOperator = telephonyManager.getNetworkOperator();
                    // The operator string is split after three characters: "12345" gives mcc "123"
                    // and mnc "45". A string shorter than three characters throws, skipping the
                    // rest of this block.
                    lSuccessTransaction.TransactionsCellTower.setMnc(networkOperator.substring(3));
                    lSuccessTransaction.TransactionsCellTower.setMcc(networkOperator.substring(0, 3));

                    lSuccessTransaction.TransactionsCellTower.setSignalStrength("");

                    if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {

                        try {
                            // If neither location permission is granted, the LAC is sent as "0".
                            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                    ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                lSuccessTransaction.TransactionsCellTower.setLac("0");
                            } else {
                                GsmCellLocation gsmLocation = (GsmCellLocation) telephonyManager.getCellLocation();
                                lSuccessTransaction.TransactionsCellTower.setLac(gsmLocation.getLac() + "");
                            }
                        } catch (Exception e) {
                            lSuccessTransaction.TransactionsCellTower.setLac("0");
                        }

                    } else if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {

                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            lSuccessTransaction.TransactionsCellTower.setLac("0");
                        } else {
                            CdmaCellLocation gsmLocation = (CdmaCellLocation) telephonyManager.getCellLocation();
                            // On CDMA, the network id is sent in the LAC field.
                            lSuccessTransaction.TransactionsCellTower.setLac(gsmLocation.getNetworkId() + "");
                        }

                    }
                }
                // On Wi-Fi, the network name is sent; otherwise the network type goes into the
                // same field.
                if (Connectivity.isConnectedWifi(context)) {

                    lSuccessTransaction.TransactionsCellTower.setConnectedwifiName(Connectivity.getWifiName(context));

                } else {
                    lSuccessTransaction.TransactionsCellTower.setConnectedwifiName(Connectivity.getNetworkType(context));
                }
                if (Connectivity.isConnectedWifi(context)) {

                    lSuccessTransaction.TransactionsCellTower.setNetworkType(Connectivity.rangeOfConnection(context));

                } else {
                    lSuccessTransaction.TransactionsCellTower.setNetworkType(Connectivity.getNetworkType(context));
                }


                lSuccessTransaction.TransactionsCellTower.setNetworkSpeed(Connectivity.rangeOfConnection(context));

            } catch (Exception e) {

            }
            // This runs outside the inner try, so an exception reading the SSID or MAC reaches the
            // outer catch and no payment is sent.
            WifiManager wifiManager1 = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager1 != null) {

                lSuccessTransaction.TransactionsCellTower.setSsid(wifiManager1.getConnectionInfo().getSSID());
                lSuccessTransaction.TransactionsCellTower.setMac(wifiManager1.getConnectionInfo().getMacAddress());
            }

            Gson gson = new Gson();
            String jsonString = gson.toJson(lSuccessTransaction).toString();


            TransactionApiClient apiClient = new TransactionApiClient(context, this);
            // The payment reply comes back through the four-argument requestSuccess or
            // requestFailure below.
            apiClient.sendTransactionRetry(ApiUrls.paymentRequestId, ApiUrls.paymentBaseUrl + ApiUrls.paymentPath,
                    lSuccessTransaction);
        } catch (Exception e) {
            // Any exception is printed and the method returns, with no request sent and no call to
            // the view.
            e.printStackTrace();
        }
    }


    /**
     * Free-vote path: four fields are signed, and the token parts are passed as the authorization
     * value.
     */
    private void submitVoteRequest() {
        String bearerValue = firstName + " " + lastName;
        JsonObject object = new JsonObject();
        object.addProperty("OkAccountNumber", mobileNumber);
        object.addProperty("ParticipantId", participant.getParticipantId());
        object.addProperty("VotePackageId", votePackage.getPackageId());
        object.addProperty("TotalVotes", totalVotes);
        // HashValue is added after hashing, so it is not among the hashed fields, and any field
        // added after this line would not be covered by the hash.
        String hashValue = computeHash(object);
        object.addProperty("HashValue", hashValue);

        NetworkRequestSender requester = new NetworkRequestSender(activity, this);
        requester.putJsonRequestK(777552,
                ApiUrls.votingBaseUrl, bearerValue, object);
    }

    /**
     * Reached only after a payment with result code "0", so transactionId and paymentStatus are
     * already set.
     */
    private void submitVoteResult() {
        // The timeline id and amount per vote come from the package's current price timeline.
        String itemId = VotingUtils.getActiveTimelineId(votePackage);
        Double amount = VotingUtils.getCurrentAmount(votePackage);
        String bearerValue = firstName + " " + lastName;

        JsonObject object = new JsonObject();
        object.addProperty("OkAccountNumber", mobileNumber);
        object.addProperty("DestinationNumber", destinationNumber);
        object.addProperty("TotalAmount", totalAmount.toString());
        object.addProperty("AmountPerVote", amount.toString());
        object.addProperty("PaymentStatus", paymentStatus);
        object.addProperty("OkTransactionId", transactionId);
        object.addProperty("ParticipantId", participant.getParticipantId());
        object.addProperty("PriceTimeLineId", itemId);
        object.addProperty("TotalVotes", totalVotes);
        // Hashed over all nine fields in insertion order before HashValue is appended.
        String hashValue = computeHash(object);
        object.addProperty("HashValue", hashValue);

        NetworkRequestSender requester = new NetworkRequestSender(activity, this);
        requester.putJsonRequestL(777553,
                ApiUrls.votingBaseUrl, bearerValue, object);

    }

    /**
     * Status 201 hands the result to onResult; any other status shows the server message; a null
     * response does nothing.
     */
    private void handleVoteResponse() {
        if (response != null) {
            if (response.getStatusCode() == 201) {
                view.onResult(response.getResult());
            } else {
                view.onSuccess(response.getMessage());
            }
        }
    }

    /**
     * Converts the JSON to a LinkedHashMap, which keeps the insertion order, so the signed query
     * string follows the order in which the properties were added. On any exception the hash is
     * "", and the request is still sent with that value.
     */
    private String computeHash(JsonObject object) {
        try {
            Type type = new TypeToken<LinkedHashMap<String, String>>() {
            }.getType();
            HashMap<String, String> map = new Gson().fromJson(object, type);
            String msg = AppUtils2.mapToQueryString(map).toString();
            String hashStr = AppUtils2.hmacSha1Hex(msg,
                    "+6hVcLhU1UjQIRznqWwZRKr9O2Fycwl5djJOTW92M2xVUzdjQzZ3WkV5YXBxNFVya1pUaUpiQzJUTVhQTWdiQkJxNEZ0azQxYXpva0g2TDFoZm1PY1VjM1FFSjBpZ01oWFpuQTlQODllYklVeGN2V0JncnE0TWpxT0J6b2JFVDNtR01yU0syU2htdEFNSEd4U3d5Q3lnbkt6N3Y3WlVpYUlPcnFQRUQwb1pKUmRqZEc1QlZvUFFFR2NDMlZZNDNNRFQxOGFaaE9zOFlaV1dxUWRwQ1g4M0sxSmxPTkxzYnRmN05LcmZxZmVHNVIyb3VHVmwydDJmTktJOXl5TFVDQWdvNFpJZ2o3OWczMjgzOWUxSDFrenMxQWZiNzVkOTI1LWZlYmEtNDdkMi1hZWYwLTA2MzUxYWE3N2NjNQ==");
            return hashStr;
        } catch (Exception ex) {
            return "";
        }
    }

    @Override
    public <T> void requestSuccess(int method, T result) {
        // Replies that arrive after the screen closes or the fragment detaches are dropped, so the
        // view is not touched then.
        if (activity.isFinishing()) return;
        if (!fragment.isAdded()) return;
        switch (method) {
            case 777546:
                String responseStr = result.toString();
                firstName = ApiJsonHelper.getStringOrEmpty(responseStr, AppConstants.TokenType);
                lastName = ApiJsonHelper.getStringOrEmpty(responseStr, AppConstants.AccessToken);
                // The progress dialog is still open, and it stays open while payment or vote
                // submission runs.
                proceedWithPayment();
                break;
            case 777552:
                AppUtils2.dismissProgressDialog();
                response = (VotingPaymentResponse) result;
                handleVoteResponse();
                break;
            // The vote-result reply is handled exactly like the free-vote reply.
            case 777553:
                AppUtils2.dismissProgressDialog();
                response = (VotingPaymentResponse) result;
                handleVoteResponse();
                break;
        }
    }

    @Override
    public <T> void requestFailure(int method, T result) {
        // The dialog is dismissed before the guards, so it closes even if the fragment is gone.
        AppUtils2.dismissProgressDialog();
        if (activity.isFinishing()) return;
        if (!fragment.isAdded()) return;
        try {
            // The result must be a Retrofit Response; the error body is parsed as a vote reply to
            // show its message, and any cast, null or parse problem falls back to the generic
            // message.
            Response<?> errorResponse = (Response<?>) result;
            ResponseBody errorBody = errorResponse.errorBody();
            InputStream inputStream = errorBody.byteStream();
            String body = VotingUtils.readStream(inputStream);
            response = gson.fromJson(body, VotingPaymentResponse.class);
            if (response != null) {
                view.onSuccess(response.getMessage());
            } else {
                view.onSuccess(activity.getString(R.string.something_wrong));
            }
        } catch (Exception ex) {
            view.onSuccess(activity.getString(R.string.something_wrong));
        }
    }

    @Override
    public void requestInternetIssue(int method) {
        AppUtils2.dismissProgressDialog();
        if (activity.isFinishing()) return;
        if (!fragment.isAdded()) return;
        view.onSuccess(activity.getString(R.string.opps_msg));
    }

    @Override
    public <T> void requestSuccess(int method, int reuestID, String result) {
        if (activity.isFinishing()) return;
        if (!fragment.isAdded()) return;
        // Only the payment reply code is handled; other codes are ignored.
        if (method == 143322210) {
            //..................For Payment.............................................
            try {
                JSONObject mainObject = new JSONObject(result);
                int code = mainObject.getInt("Code");
                // Quote characters are stripped from Msg and later from Data before use.
                String msg = mainObject.getString("Msg").replace("\"", "");
                Log.i("AppServerPayment-Voting", msg);
                if (code == 200) {
                    String myObject = mainObject.getString("Data").replace("\"", "");
                    Log.i("AppServerPayment-Voting", myObject);
                    if (!myObject.equals("")) {
                        Log.i("", myObject);
                        TransationModel myObj = new TransationModel(myObject);
                        // The transaction id is stored before the result code is checked, whatever
                        // the outcome.
                        this.transactionId = myObj.getTransatId();
                        // Result code "0" saves the new balance under "walletbalance" and reports
                        // the vote result, and the dialog stays open until that reply arrives.
                        if (myObj.getResultcode().trim().equals("0")) {
                            Log.i("AppServerPayment-Voting", msg);
                            paymentStatus = "Success";
                            AppPreferences.getInstance().putValue("walletbalance", (Object) myObj.getNewamount());
                            submitVoteResult();
                        } else if (myObj.getResultcode().trim().equals("303")) {
                            Log.i("AppServerPayment-Voting", msg);
                            view.onFailure(msg);
                        } else if (myObj.getResultcode().trim().equals("79")) {
                            Log.i("AppServerPayment-Voting", msg);
                            view.onFailure(msg);
                        } else if (myObj.getResultcode().trim().equals("926")) {
                            Log.i("AppServerPayment-Voting", msg);
                            view.onFailure(msg);
                        } else {
                            view.onFailure(activity.getResources().getString(R.string.something_wrong));
                        }
                    } else {
                        view.onFailure(activity.getResources().getString(R.string.something_wrong));
                    }
                } else if (code == 929) {
                    Log.i("AppServerPayment-Voting", msg);
                    view.onFailure(msg);
                } else if (code == 9) {
                    Log.i("AppServerPayment-Voting", msg);
                    view.onFailure(msg);
                } else if (code == 303) {
                    Log.i("AppServerPayment-Voting", msg);
                    view.onFailure(msg);
                } else if (code == 79) {
                    Log.i("AppServerPayment-Voting", msg);
                    view.onFailure(msg);
                } else {
                    Log.i("AppServerPayment-Voting", msg);
                    view.onFailure(activity.getResources().getString(R.string.something_wrong));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // A missing key, non-JSON text or a model error all end in the generic failure
                // text.
                view.onFailure(activity.getResources().getString(R.string.something_wrong));
            }
        }
    }

    @Override
    public <T> void requestFailure(int method, int reuestID, String result) {
        // A payment failure shows only the generic message; the result text is not read.
        AppUtils2.dismissProgressDialog();
        if (activity.isFinishing()) return;
        if (!fragment.isAdded()) return;
        view.onSuccess(activity.getString(R.string.something_wrong));
    }
}
