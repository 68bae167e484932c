/*
 * Receives push message intents on the service's worker thread, cleans the text, stores it as an
 * inbox record and passes it to routeMessage. routeMessage logs the text, broadcasts a refresh,
 * shows a notification and, for recognised transaction wording, builds a TransationModel. The
 * builders fill the model from space-separated tokens tagged like ~amount~ or ~transid~ and from a
 * bracketed comment section holding latitude, longitude and cell id. The model is then saved, the
 * walletbalance preference is updated, and for several received-payment texts a location update is
 * posted with this service as the callback. onHandleIntent sets the promoCode field before
 * routeMessage runs, and routeMessage reads it when starting the promotion screen.
 */
package com.melvivia.digitalkyats.gcm;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.model.Notification_Message;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;
import com.melvivia.digitalkyats.ui.PromoNotificationActivity;
import com.melvivia.digitalkyats.ui.SplashActivity;
import com.melvivia.digitalkyats.ui.inbox.InboxActivity;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.ApiUrls;
import garteto.ContactsRepository;
import garteto.DbHelper;
import garteto.GcmMessageHelper;
import garteto.LocationHelper;
import garteto.NetworkRequestSender;
import garteto.NotificationHelper;
import garteto.RequestCallback;
import androidx.core.app.TaskStackBuilder;

/**
 * Implements the animation listener to hide the popup layout when an animation ends. It implements
 * the request callback so that NetworkRequestSender calls made with this service report back to
 * requestSuccess, requestFailure and requestInternetIssue.
 */
public class GCMNotificationIntentService extends IntentService implements Animation.AnimationListener, RequestCallback {
    /**
     * The pattern is anchored at the end, so find() succeeds when the text ends in a letter, digit
     * or underscore. "received" matches, while "ks." or an empty string does not.
     */
    public static final Pattern trailingWordPattern = Pattern.compile("[a-zA-Z_0-9]+$");

    /**
     * Static, so the count lasts across service instances in the same process. routeMessage adds
     * one for every routed text containing the test phrase.
     */
    public static int testMessageCount = 0;
    /**
     * Prefixed to each entry that routeMessage appends to the log file.
     */
    private static int logCounter = 0;
    /**
     * Views from the popup layout, inflated in onCreate. onAnimationEnd hides popupLayout again.
     */
    private CustomTextView popupText;
    private View popupView;
    private RelativeLayout popupLayout;
    private LinearLayout popupAnimLayout;
    int count = 0;
    /**
     * This lives on the service instance and is cleared for each message, so a message with no
     * promo code gives an empty code to routeMessage.
     */
    String promoCode = "";

    public GCMNotificationIntentService() {
        // IntentService uses this name for its worker thread, where intents are handled one at a
        // time in arrival order.
        super("GcmIntentService");
    }

    public static boolean matchesTrailingWord(String line) {
        // routeMessage applies this to the first space-separated word of a message, and the result
        // gates every branch that builds a transaction model.
        return trailingWordPattern.matcher(line).find();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so no layout parameters from a parent are applied. The popup
        // starts out invisible.
        this.popupView = inflater.inflate(R.layout.notification_popup, null);
        this.popupText = (CustomTextView) this.popupView.findViewById(R.id.text);
        this.popupLayout = (RelativeLayout) this.popupView.findViewById(R.id.ll_notification);
        this.popupAnimLayout = (LinearLayout) this.popupView.findViewById(R.id.ll_notification_anim);
        this.popupLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String msg = "";
        String key;
        try {
            // A null extras bundle throws at isEmpty and ends in the outer catch, so nothing is
            // stored or shown. Empty extras are ignored.
            Bundle extras = intent.getExtras();
            // The helper classifies the intent. Send-error and deleted-message types are forwarded
            // as text, and only the "gcm" type goes through parsing and storage.
            String messageType = GcmMessageHelper.getInstance(this).getMessageType(intent);
            if (!extras.isEmpty()) {
                if ("send_error".equals(messageType)) {
                    routeMessage("Send error: " + extras.toString());
                } else if ("deleted_messages".equals(messageType)) {
                    routeMessage("Deleted messages on server: " + extras.toString());
                } else if ("gcm".equals(messageType)) {
                    key = extras.getString("key");
                    Log.i("Check : ", key + "");
                    // A message carrying a "key" extra is only logged. Parsing runs only when that
                    // extra is absent.
                    if (key == null) {
                        // Captured at receipt and stored with the inbox record, as day-month-year
                        // with a 24-hour clock.
                        String dateInString = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH).format(new Date());
                        try {
                            // A missing "message" extra makes get() return null, so toString
                            // throws. The catch turns that into an empty message, which is still
                            // routed below.
                            msg = extras.get("message").toString();
                        } catch (Exception e) {
                            msg = "";
                        }
                        // The field persists on the service instance between intents, so it is
                        // cleared before each message is scanned.
                        promoCode = "";
                        if (msg.contains("promocode")) {
                            // The non-greedy group captures the text between "-promocode-" and the
                            // nearest "-Transaction". For example, "x-promocode-AB12-Transaction"
                            // gives "AB12". With several matches the last one wins, and with none
                            // promoCode stays empty.
                            Matcher m = Pattern.compile("-promocode-(.+?)-Transaction").matcher(msg);
                            while (m.find()) {
                                promoCode = m.group(1);
                            }
                        }
                        if (msg.contains("BankCashIn")) {
                            // Clears the value stored under this preference key whenever the text
                            // mentions BankCashIn.
                            AppPreferences.getInstance().putValue("Home_Dynamic_Menu_Bank_Retrieve_new", (Object) "");
                        }
                        // A message is routed unless it contains all four of Initiat, Source,
                        // Destination and Amount. Routing happens before the braces and quotes are
                        // stripped below, so routeMessage sees the raw text and does its own
                        // cleaning.
                        if (!msg.contains("Initiat") || !msg.contains("Source") || !msg.contains("Destination") || !msg.contains("Amount")) {
                            routeMessage(msg);
                        }
                        // Quotes are removed only when the text had braces. A plain message keeps
                        // its quotes until the bracket step further down.
                        if (msg.contains("{")) {
                            msg = msg.replace("{", "").replace("}", "");
                            if (msg.contains("\"")) {
                                msg = msg.replace("\"", "");
                            }
                        }
                        // Any mention of mmk in either case, or of RequestMoney, marks the record
                        // as Payment. So "Sent 500 MMK" is Payment and "New offer today" is
                        // Promotion.
                        String type = (msg.contains("mmk") || msg.contains("MMK") || msg.contains("RequestMoney")) ? "Payment" : "Promotion";
                        if (!msg.equalsIgnoreCase("Records Not found")) {
                            Log.e("notify_msg", msg);
                            // Blanks every listed placeholder, so tags such as ~amount~ do not
                            // appear in the stored text.
                            msg = msg.replace("~amount~", " ").replace("~destination~", " ").replace("~source~", " ").replace("~responsects~", " ").replace("~transid~", " ").replace("~oprwallet~", " ").replace("~comments~", " ").replace("~operator~", " ").replace("~walletbalance~", " ").replace("~kickvalue~", " ").replace("~loyaltypoints~", " ").replace("~merchantnamesms~", " ").replace("~agentname~", " ");
                            // Texts with an order id, airtime or selling amounts, or the
                            // token-expiry reply are not stored.
                            if (!msg.contains("Buyer_Order_ID")) {
                                if (!msg.contains("airTimeAmount") && !msg.contains("sellingAmount") && !msg.equalsIgnoreCase("Secure Token Expire")) {
                                    if (msg.contains("[")) {
                                        // Keeps only the text before the first "[", with Msg: and
                                        // quotes blanked. For example, "Paid Msg:hi[1,2]" becomes
                                        // "Paid  hi".
                                        msg = new StringTokenizer(msg, "[").nextToken().replace("Msg:", " ").replaceAll("\"", " ");
                                    }
                                    // The promotion setting defaults to true. With it switched
                                    // off, a Promotion record is dropped by returning early, but
                                    // routeMessage may already have shown its notifications.
                                    if (AppPreferences.getInstance().getBoolean("PROMOTION_NOTIFICATION", Boolean.valueOf(true)).booleanValue() || !type.equals("Promotion")) {
                                        // Applies the same four-word test as the routing step, so
                                        // a message holding all four words is neither routed nor
                                        // stored.
                                        if (!msg.contains("Initiat") || !msg.contains("Source") || !msg.contains("Destination") || !msg.contains("Amount")) {
                                            DbHelper.getInstance().saveNotification(new Notification_Message(null, msg, dateInString, type));
                                        }
                                    } else {
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing when the noti preference (default true) is off. Otherwise it cleans and logs
     * the text, bumps the shared counter, broadcasts and shows a generic notification. It then
     * runs the separate promocode and ticket checks, and after them at most one handler from the
     * else-if chain.
     */
    private void routeMessage(String message) {
        String msg;
        String payTo;
        if (AppPreferences.getInstance().getBoolean("noti", Boolean.valueOf(true)).booleanValue()) {
            // Strips the word Bundle, quotes and opening braces, which extras.toString() puts in
            // the error texts. Closing braces stay.
            msg = message.replace("Bundle", "").replace("\"", "").replace("{", "");
            Log.d("reg:: msg--", msg);
            boolean result = true;
            try {
                // result is true when the first word ends in a word character, and false for an
                // empty message. A message of only spaces splits into an empty array, so the index
                // throws and result keeps its default of true.
                result = matchesTrailingWord(msg.split(" ")[0]);
            } catch (Exception e) {
            }

            // Every later test uses lowercase literals against this lowercased copy.
            String msg2 = msg.toLowerCase();
            appendToLogFile(logCounter + ":: " + msg2 + "\r\n\n");
            // The static counter is raised and two broadcasts go out before any parsing, so
            // listeners refresh even for texts that match no handler.
            BaseActivity.NOTIFICATION_COUNT++;
            sendNotificationFilterBroadcast();
            sendRequestMoneyBroadcast();
            if (!msg2.toLowerCase().equals("records not found")) {
                // Every routed text except the not-found reply gets this generic notification with
                // no model first. The branches below may add a second, titled one.
                showTransactionNotification("OK Notification", msg2, null);
                // Recharge texts that carry the operator product code are only appended to the
                // debug file and skip all parsing.
                if (msg2.contains("recharge to") && msg2.contains("operator productcode with amount")) {
                    appendToDebugFile(msg2 + "\n");
                } else {
                    TransationModel mTransationModel;
                    // The promocode and ticket checks are separate ifs, so one text can hit both
                    // and then one handler of the chain below. The model is saved only when its
                    // transaction id is not yet stored, so repeated pushes of the same transaction
                    // add no rows.
                    if (msg2.contains("promocode") && result) {
                        mTransationModel = buildPayToModel(msg2);
                        AppPreferences.getInstance().putValue("walletbalance", (Object) mTransationModel.getmWalletbalance());
                        if (!DbHelper.getInstance().hasTransaction(mTransationModel.getTransatId())) {
                            DbHelper.getInstance().saveTransaction(mTransationModel);
                            DbHelper.getInstance().saveReceivedMoney(mTransationModel);
                            if (!isNotificationActivityOnTop()) {
                                Intent intent = new Intent(this, PromoNotificationActivity.class);
                                intent.putExtra("transid", mTransationModel.getTransatId());
                                // promoCode was set in onHandleIntent for this same message. It is
                                // empty when the text had no -promocode-...-Transaction part.
                                intent.putExtra("promocode", promoCode);
                                intent.setFlags(268435456);
                                startActivity(intent);
                            } else {
                                showTransactionNotification("Ticket Booked", msg2, mTransationModel);
                            }
                        }
                    }
                    // If the promocode branch just saved the same transaction id, hasTransaction
                    // is now true and this branch adds nothing. The activity starts here only when
                    // the text lacks promocode, so a text matching both branches starts it once.
                    if (msg2.contains("ticket number") && result) {
                        // Ticket models skip comment-field parsing, so they carry no location or
                        // cell id.
                        mTransationModel = buildTicketModel(msg2);
                        AppPreferences.getInstance().putValue("walletbalance", (Object) mTransationModel.getmWalletbalance());
                        if (!DbHelper.getInstance().hasTransaction(mTransationModel.getTransatId())) {
                            DbHelper.getInstance().saveTransaction(mTransationModel);
                            DbHelper.getInstance().saveReceivedMoney(mTransationModel);
                            if (!isNotificationActivityOnTop()) {
                                Intent intent;
                                if (!msg2.contains("promocode")) {
                                    intent = new Intent(this, PromoNotificationActivity.class);
                                    intent.putExtra("transid", mTransationModel.getTransatId());
                                    intent.setFlags(268435456);
                                    startActivity(intent);
                                }
                            } else {
                                showTransactionNotification("Ticket Booked", msg2, mTransationModel);
                            }
                        }
                    }
                    // Top-up texts get only a simple notification, and texts containing "recharge
                    // to" go no further. The rest of the chain takes the first match in order, so
                    // the wording tests higher up win over the received-payment tests.
                    if (msg2.contains("top-up by") || (msg2.contains("topup") && !msg2.contains("-promo-") && !msg2.contains("-promocode-"))) {
                        showSimpleNotification(msg2);
                    } else if (!msg2.contains("recharge to")) {
                        if (msg2.contains("test you have receieved ks")) {
                            testMessageCount++;
                            appendToDebugFile(msg2 + "\n");
                        } else if (msg2.contains("your language has been changed")) {
                            // Resets the saved language to an empty value and clears the stored
                            // token.
                            AppPreferences.getInstance().setLanguage(this, "");
                            AppPreferences.getInstance().putValue("token", (Object) "");
                        } else if (msg2.contains("your wallet has been adjusted")) {
                            showSimpleNotification(msg2);
                        } else if (msg2.contains("kickback amount disbursed")) {
                            showSimpleNotification(msg2);
                        } else if (msg2.contains("transfer to")) {
                            showSimpleNotification(msg2);
                        } else if (msg2.contains("received") && msg2.contains("toll/park") && !msg2.contains("(paid to)") && !msg2.contains("you have paid") && result) {
                            // Toll or park receipts use the latitude and longitude parsed from the
                            // message's own bracketed comment. A missing location makes getLatLong
                            // or split[1] throw. The catch logs it, and saving still goes ahead
                            // without a duplicate check.
                            mTransationModel = buildTollModel(msg2);
                            try {
                                int cellId = AppUtils2.getCellId(this);
                                String getTransId = mTransationModel.getTransatId();
                                // The comments marker is removed before splitting, and split[0]
                                // and split[1] are sent as latitude and longitude, so "16.8,96.1"
                                // sends 16.8 and 96.1.
                                String[] split = mTransationModel.getLatLong().replace("~comments~", "").split(",");
                                if (getTransId == null || split == null) {
                                    Log.i("Check ", "TransId and Latlong value ");
                                } else {
                                    new NetworkRequestSender(getApplicationContext(), this).postAppUpdateRequest(ApiUrls.UPDATE_REC_TRANS_LOG, AppPreferences.getInstance().getString("MOBILENO", ""), split[0], split[1], cellId, getTransId);
                                    AppPreferences.getInstance().putValue("walletbalance", (Object) mTransationModel.getmWalletbalance());
                                }
                            } catch (Exception ex2) {
                                Log.i("Exec ", "updateRecTransLog" + ex2);
                            }
                            // Stores the balance again so it is updated even when the location
                            // update was skipped or failed.
                            AppPreferences.getInstance().putValue("walletbalance", (Object) mTransationModel.getmWalletbalance());
                            DbHelper.getInstance().saveTransaction(mTransationModel);
                            DbHelper.getInstance().saveReceivedMoney(mTransationModel);
                            if (!msg2.contains("recharge to")) {
                                if (!isNotificationActivityOnTop()) {
                                    Intent intent;
                                    if (!msg2.contains("promocode")) {
                                        intent = new Intent(this, PromoNotificationActivity.class);
                                        intent.putExtra("transid", mTransationModel.getTransatId());
                                        intent.setFlags(268435456);
                                        startActivity(intent);
                                    }
                                } else {
                                    showTransactionNotification("Toll/Park Booked", msg2, mTransationModel);
                                }
                            }
                        } else if (msg2.contains("(received)") && msg2.contains("ticketno:") && !msg2.contains("(paid to)") && !msg2.contains("(paid to)") && result) {
                            // Ticket-number receipts are saved without a location update.
                            mTransationModel = buildTollModel(msg2);
                            AppPreferences.getInstance().putValue("walletbalance", (Object) mTransationModel.getmWalletbalance());
                            DbHelper.getInstance().saveTransaction(mTransationModel);
                            DbHelper.getInstance().saveReceivedMoney(mTransationModel);
                            if (!isNotificationActivityOnTop()) {
                                Intent intent;
                                if (!msg2.contains("promocode")) {
                                    intent = new Intent(this, PromoNotificationActivity.class);
                                    intent.putExtra("transid", mTransationModel.getTransatId());
                                    intent.setFlags(268435456);
                                    startActivity(intent);
                                }
                            } else if (!msg2.contains("promocode")) {
                                showTransactionNotification("You received KYAT", msg2, mTransationModel);
                            }
                        } else if (msg2.contains("received from") && result) {
                            // Received-from texts report the device's last known position rather
                            // than the model's comment location, because getLatLong is overwritten
                            // by getCurrentLocation.
                            mTransationModel = buildPayToModel(msg2);
                            try {
                                int cellId = AppUtils2.getCellId(this);
                                String getTransId = mTransationModel.getTransatId();
                                String getLatLong = mTransationModel.getLatLong();
                                getLatLong = getCurrentLocation();
                                // getCurrentLocation always returns text with a comma, so these
                                // substrings stay in range; "16.8,96.1" gives "16.8" and "96.1".
                                String latitude = getLatLong.substring(0, getLatLong.indexOf(","));
                                String longitude = getLatLong.substring(getLatLong.indexOf(",") + 1, getLatLong.length());
                                if (getTransId == null || getLatLong == null) {
                                    Log.i("Check ", "TransId and Latlong value ");
                                } else {
                                    new NetworkRequestSender(getApplicationContext(), this).postAppUpdateRequest(ApiUrls.UPDATE_REC_TRANS_LOG, AppPreferences.getInstance().getString("MOBILENO", ""), latitude, longitude, cellId, getTransId);
                                    AppPreferences.getInstance().putValue("walletbalance", (Object) mTransationModel.getmWalletbalance());
                                }
                            } catch (Exception ex) {
                                Log.i("Exec ", "updateRecTransLog" + ex);
                            }
                            // Turns the destination into a local number for the contact lookup.
                            // Every "+95" is removed; otherwise the first character is dropped, so
                            // "09123" becomes "9123". An empty destination makes substring throw,
                            // and onHandleIntent catches it and then skips storing the inbox
                            // record.
                            if (mTransationModel.getDestination().startsWith("+95")) {
                                payTo = mTransationModel.getDestination().replace("+95", "");
                            } else {
                                payTo = mTransationModel.getDestination().substring(1);
                            }
                            ConstactModel model = ContactsRepository.getInstance(getApplicationContext()).getContactByNumber(payTo);
                            // A found contact's name and photo are copied onto the model before it
                            // is saved.
                            if (!model.getName().equals("")) {
                                mTransationModel.setDestinationPersonName(model.getName());
                                mTransationModel.setPhotoUrl(model.getPhotoUrl());
                            }
                            DbHelper.getInstance().saveTransaction(mTransationModel);
                            DbHelper.getInstance().saveReceivedMoney(mTransationModel);
                            if (!isNotificationActivityOnTop()) {
                                Intent intent;
                                if (!msg2.contains("promocode")) {
                                    intent = new Intent(this, PromoNotificationActivity.class);
                                    intent.putExtra("transid", mTransationModel.getTransatId());
                                    intent.putExtra("comments", mTransationModel.getComments());
                                    mTransationModel.getComments();
                                    intent.setFlags(268435456);
                                    startActivity(intent);
                                }
                            } else if (!msg2.contains("promocode")) {
                                showTransactionNotification("You recevied KYATS", msg2, mTransationModel);
                            }
                        } else if (msg2.contains("(received)") && !msg2.contains("You have paid") && !msg2.contains("received from") && !msg2.contains("paid to") && result && (!msg2.contains("you have paid") || !msg2.contains("(received)"))) {
                            if (!msg2.contains("you have paid")) {
                                // Handles received texts without a named sender. A missing, empty
                                // or "null" source becomes the masked placeholder with type
                                // PAYWITHOUT ID. No catch surrounds the location update here, so
                                // an exception from the cell id or network call ends routeMessage
                                // before saving.
                                mTransationModel = buildUnidentifiedPayModel(msg2);
                                if (mTransationModel.getSource() == null || mTransationModel.getSource().equalsIgnoreCase("") || mTransationModel.getSource().equalsIgnoreCase("XXXXXXXXX") || mTransationModel.getSource().equalsIgnoreCase("null")) {
                                    mTransationModel.setSource("XXXXXXXXX");
                                    mTransationModel.setTrnastionType("PAYWITHOUT ID");
                                }
                                int cellId = AppUtils2.getCellId(this);
                                String getLatLong = getCurrentLocation();
                                String latitude = getLatLong.substring(0, getLatLong.indexOf(","));
                                String longitude = getLatLong.substring(getLatLong.indexOf(",") + 1, getLatLong.length());
                                String getTransId = mTransationModel.getTransatId();
                                // The location update is sent only when a transaction id was
                                // parsed, but the model is saved either way.
                                if (mTransationModel.getTransatId() == null) {
                                    Log.i("Check ", "TransId and Latlong value ");
                                } else {
                                    new NetworkRequestSender(getApplicationContext(), this).postAppUpdateRequest(ApiUrls.UPDATE_REC_TRANS_LOG, AppPreferences.getInstance().getString("MOBILENO", ""), latitude, longitude, cellId, getTransId);
                                    AppPreferences.getInstance().putValue("walletbalance", (Object) mTransationModel.getmWalletbalance());
                                }
                                AppPreferences.getInstance().putValue("walletbalance", (Object) mTransationModel.getmWalletbalance());
                                DbHelper.getInstance().saveTransaction(mTransationModel);
                                DbHelper.getInstance().saveReceivedMoney(mTransationModel);
                                if (!isNotificationActivityOnTop()) {
                                    Intent intent;
                                    if (!msg2.contains("promocode")) {
                                        intent = new Intent(this, PromoNotificationActivity.class);
                                        intent.putExtra("transid", mTransationModel.getTransatId());
                                        intent.putExtra("comments", mTransationModel.getComments());
                                        // parseTokens sets this from the fourth ##-separated
                                        // field. It stays unset when the text has no ## section.
                                        intent.putExtra("sender_name", mTransationModel.getSenderBusinessName());
                                        intent.setFlags(268435456);
                                        startActivity(intent);
                                    }
                                } else if (!msg2.contains("promocode")) {
                                    showTransactionNotification("You received KYAT", msg2, mTransationModel);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public boolean isNotificationActivityOnTop() {
        // Looks only at the top task. The contains test means NotificationActivity also matches
        // PromoNotificationActivity and any class name that includes it. On current Android
        // releases getRunningTasks reports only the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        boolean is_on = false;
        int i = 0;
        while (i < runningTaskInfo.size()) {
            if (runningTaskInfo.get(i).topActivity.getClassName().contains("NotificationActivity") || runningTaskInfo.get(i).topActivity.getClassName().contains("PromoNotificationActivity")) {
                is_on = true;
            }
            i++;
        }
        return is_on;
    }

    private TransationModel buildTicketModel(String data) {
        // Sets defaults first so that tokens found later override them; for example, a ~source~
        // token replaces the masked destination.
        TransationModel mTransationModel = new TransationModel();
        mTransationModel.setTrnastionType("TICKET");
        mTransationModel.setDestination("XXXXXXXXX");
        mTransationModel.setCount("0");
        mTransationModel.setIsCredit("Cr");
        parseTokens(data.split(" "), mTransationModel, data);
        return mTransationModel;
    }

    public void showTransactionNotification(String type, String msg, TransationModel mTransationModel) {
        String msg1 = "";
        // type becomes the title. Texts with airtime or selling amounts, or the token-expiry
        // reply, produce no notification.
        if (!msg.contains("airtimeamount") && !msg.contains("sellingamount") && !msg.equalsIgnoreCase("Secure Token Expire")) {
            msg1 = msg.replace("~amount~", " ").replace("~destination~", " ").replace("~source~", " ").replace("~responsects~", " ").replace("~transid~", " ").replace("~oprwallet~", " ").replace("~comments~", " ").replace("~operator~", " ").replace("~walletbalance~", " ").replace("~kickvalue~", " ").replace("~loyaltypoints~", " ").replace("~merchantnamesms~", " ").replace("~agentname~", " ");
            if (msg1.contains("[")) {
                // Keeps the text before the first "[", which drops the bracketed location and
                // names section.
                msg1 = new StringTokenizer(msg1, "[").nextToken().replace("Msg:", " ").replace("msg:", " ");
            }
            Bitmap bmpLargeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ok_round_logo, null);
            TaskStackBuilder taskStackBuilder;
            Intent i;
            // Whatever flags build() derives from these settings are replaced by the assignment
            // further down.
            NotificationHelper.NotificationBuilder notificationBuilder = new NotificationHelper.NotificationBuilder(this, "OK_DOLLAR")
                    .setSmallIcon(R.drawable.ok_new_notification_gradiant)
                    .setLargeIcon(bmpLargeIcon)
                    .setTitle(type)
                    .setStyle(new NotificationHelper.LongTextStyle().setText(msg1))
                    .setText(msg1)
                    .setChannelId("OK_DOLLAR")
                    .setSound(RingtoneManager.getDefaultUri(2))
                    .setAutoCancel(true)
                    .setOngoing(true);
            Bundle bundle = new Bundle(); // data of push
            // Logged-in users are sent to the inbox with the transaction id. Otherwise the tap
            // opens the login screen with the stored mobile number, device code and transaction
            // id.
            if (AppUtils2.isLoggedIn()) {
                if (mTransationModel != null) {
                    bundle.putString("transid", mTransationModel.getTransatId());
                }
                i = new Intent(this, InboxActivity.class);
                i.putExtras(bundle);
                taskStackBuilder = TaskStackBuilder.create(this);
                taskStackBuilder.addParentStack(InboxActivity.class);
                taskStackBuilder.addNextIntent(i);
            } else {
                AppPreferences.getInstance().getString("false", "");
                i = new Intent(this, OKLoginActivity.class);
                bundle.putString("mobileNo", AppPreferences.getInstance().getString("MOBILENO_CC", ""));
                bundle.putString("Code", AppPreferences.getInstance().getDeviceCode(this));
                bundle.putInt("SECURELOGIN", 4321);
                if (mTransationModel != null) {
                    bundle.putString("transid", mTransationModel.getTransatId());
                }
                i.putExtras(bundle);
                taskStackBuilder = TaskStackBuilder.create(this);
                taskStackBuilder.addParentStack(OKLoginActivity.class);
                taskStackBuilder.addNextIntent(i);
            }
            // The request code and notification id come from the current time cast to int, so each
            // notification gets its own id and PendingIntent instead of replacing the last one.
            // Two notifications in the same millisecond would share them.
            notificationBuilder.setContentIntent(taskStackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT));
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from API 26, and creating the same id again does not add a
            // second channel.
            if (Build.VERSION.SDK_INT >= 26) {
                nm.createNotificationChannel(new NotificationChannel("OK_DOLLAR", "OK PAYMENT NOTIFICATION", NotificationManager.IMPORTANCE_DEFAULT));
            }
            Notification notification = notificationBuilder.build();
            // Assigning replaces every flag build() set with this fixed value.
            notification.flags = 20;
            nm.notify((int) System.currentTimeMillis(), notification);
        }
    }

    /**
     * Input shorter than 11 characters leaves the model unchanged. The result is always null, and
     * any effect goes into the model.
     */
    public String parseCommentField(String comments, TransationModel mTransationModel) {
        // Reads two layouts. With #refund, the comment spans from the marker to the second "#", so
        // "a ~comments~note#refund#" stores "~comments~note#refund" with the marker included.
        // Otherwise the second bracket pair holds the location if present, else the first.
        if (comments.length() < 11) {
            comments.contains("#refund");
        } else if (comments.contains("~comments~")) {
            try {
                if (comments.contains("#refund")) {
                    mTransationModel.setComments(comments.substring(comments.indexOf("~comments~", 1), comments.indexOf("#", comments.indexOf("#") + 1)));
                } else {
                    // For "paid ~comments~hi [16.8,96.1,123]" there is no second pair, so the
                    // first pair gives "16.8,96.1,123". The comment becomes "hi ", the text after
                    // the marker up to the first "[". Searches start at index 1, so a marker at
                    // index 0 is not found.
                    int indexOfE = comments.indexOf("]", comments.indexOf("]") + 1);
                    int indexOfS = comments.indexOf("[", comments.indexOf("[") + 1);
                    int indexOfS2 = comments.indexOf("[", 1);
                    int indexOfE2 = comments.indexOf("]", 1);
                    int indexOfC = comments.indexOf("~comments~", 1);
                    String locationText;
                    if (indexOfE == -1 || indexOfS == -1) {
                        locationText = comments.substring(indexOfS2, indexOfE2).replace("]", "").replace("[", "");
                    } else {
                        locationText = comments.substring(indexOfS, indexOfE).replace("]", "").replace("[", "");
                    }
                    parseLatLongAndCell(locationText, mTransationModel);
                    mTransationModel.setComments(comments.substring("~comments~".length() + indexOfC, indexOfS2));
                }
            } catch (Exception e) {
                // A comment without the brackets or "#" marks read here leaves the fields unset.
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * parseTokens runs first and parseCommentField second. When the comment field parses, its
     * comment replaces the one-word comment taken from the tokens.
     */
    private TransationModel buildTollModel(String msg) {
        TransationModel mTransationModel = new TransationModel();
        mTransationModel.setTrnastionType("TOLL");
        mTransationModel.setDestination("XXXXXXXXX");
        mTransationModel.setCount("0");
        mTransationModel.setIsCredit("Cr");
        parseTokens(msg.split(" "), mTransationModel, msg);
        parseCommentField(msg, mTransationModel);
        return mTransationModel;
    }

    /**
     * Unlike the other builders, this leaves the destination unset until a ~source~ token supplies
     * it.
     */
    private TransationModel buildPayToModel(String msg) {
        TransationModel mTransationModel = new TransationModel();
        mTransationModel.setTrnastionType("PAYTO");
        mTransationModel.setCount("0");
        mTransationModel.setIsCredit("Cr");
        parseTokens(msg.split(" "), mTransationModel, msg);
        parseCommentField(msg, mTransationModel);
        return mTransationModel;
    }

    /**
     * Matches buildPayToModel but starts from the masked destination, so a text with no ~source~
     * token still has one.
     */
    private TransationModel buildUnidentifiedPayModel(String msg) {
        TransationModel mTransationModel = new TransationModel();
        mTransationModel.setTrnastionType("PAYTO");
        mTransationModel.setDestination("XXXXXXXXX");
        mTransationModel.setCount("0");
        mTransationModel.setIsCredit("Cr");
        parseTokens(msg.split(" "), mTransationModel, msg);
        parseCommentField(msg, mTransationModel);
        return mTransationModel;
    }

    /**
     * Scans every space-separated token for tagged prefixes, where a tag and its value share one
     * token, so "~amount~500" sets amount 500. Later tokens with the same tag overwrite earlier
     * ones. The balance tags also write the walletbalance preference at once.
     */
    private void parseTokens(String[] tokens, TransationModel mTransationModel, String orgTrans) {
        String response = "";
        try {
            for (int i = 0; i < tokens.length; i++) {
                if (tokens[i].startsWith("~amount~")) {
                    mTransationModel.setAmount(tokens[i].replace("~amount~", ""));
                }
                if (tokens[i].startsWith("~unregipostbalance~")) {
                    String walletBalance = tokens[i].replace("~unregipostbalance~", "");
                    mTransationModel.setmWalletbalance(walletBalance);
                    AppPreferences.getInstance().putValue("walletbalance", (Object) walletBalance);
                    AppPreferences.getInstance().putValue("walletbalance", (Object) walletBalance);
                    mTransationModel.setBalance(walletBalance);
                }
                if (tokens[i].startsWith("~oprwallet~")) {
                    response = tokens[i].replace("~oprwallet~", "");
                    mTransationModel.setBalance(response);
                    mTransationModel.setmWalletbalance(response);
                    AppPreferences.getInstance().putValue("walletbalance", (Object) response);
                    AppPreferences.getInstance().putValue("walletbalance", (Object) response);
                }
                if (tokens[i].startsWith("~walletbalance~")) {
                    response = tokens[i].replace("~walletbalance~", "");
                    mTransationModel.setBalance(response);
                    mTransationModel.setmWalletbalance(response);
                    AppPreferences.getInstance().putValue("walletbalance", (Object) response);
                    AppPreferences.getInstance().putValue("walletbalance", (Object) response);
                }
                if (tokens[i].startsWith("balance:~oprwallet~")) {
                    response = tokens[i].replace("balance:~oprwallet~", "");
                    mTransationModel.setBalance(response);
                    mTransationModel.setmWalletbalance(response);
                    AppPreferences.getInstance().putValue("walletbalance", (Object) response);
                    AppPreferences.getInstance().putValue("walletbalance", (Object) response);
                }
                if (tokens[i].startsWith("Balance:~oprwallet~")) {
                    response = tokens[i].replace("Balance:~oprwallet~", "");
                    mTransationModel.setBalance(response);
                    mTransationModel.setmWalletbalance(response);
                    AppPreferences.getInstance().putValue("walletbalance", (Object) response);
                    AppPreferences.getInstance().putValue("walletbalance", (Object) response);
                }
                // The timestamp spans this token and the next, date then time, and is parsed as
                // day, short month name, year and 24-hour time. A tag in the last token makes
                // tokens[i + 1] throw; the inner catch skips the date and the scan goes on.
                if (tokens[i].startsWith("~responsects~")) {
                    try {
                        String response2 = tokens[i].replace("~responsects~", "");
                        mTransationModel.setResponsects(response2 + " " + tokens[i + 1]);
                        mTransationModel.setDate(response2 + " " + tokens[i + 1]);
                        mTransationModel.setmTranscationDate(new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH).parse(mTransationModel.getDate()));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // Three id spellings are accepted, and each is trimmed.
                if (tokens[i].startsWith("~transid~")) {
                    mTransationModel.setTransatId(tokens[i].replace("~transid~", "").trim());
                }
                if (tokens[i].startsWith("transid~")) {
                    mTransationModel.setTransatId(tokens[i].replace("transid~", "").trim());
                }
                if (tokens[i].startsWith("ref~transid~")) {
                    mTransationModel.setTransatId(tokens[i].replace("ref~transid~", "").trim());
                }
                // The ~source~ value becomes the destination and operator, while source becomes
                // the stored MOBILENO value.
                if (tokens[i].startsWith("~source~")) {
                    mTransationModel.setDestination(tokens[i].replace("~source~", ""));
                    mTransationModel.setOperator(tokens[i].replace("~source~", ""));
                    mTransationModel.setSource(AppPreferences.getInstance().getString("MOBILENO", ""));
                }
                String temp;
                // Only comment tokens go on from here. Because tokens are split on spaces, the
                // comment keeps just the first word after the marker.
                if (!tokens[i].startsWith("Msg:~comments~") && !tokens[i].startsWith("msg:~comments~") && !tokens[i].startsWith(".msg:~comments~") && !tokens[i].startsWith("~comments~")) {
                    continue;
                }
                try {
                    temp = "";
                    // The ~comments~. case is tested before ~comments~ so the dot is stripped too.
                    // Tokens starting with Msg: or .msg: match none of the three cases and leave
                    // temp empty.
                    if (tokens[i].startsWith("~comments~.")) {
                        temp = tokens[i].replace("~comments~.", "");
                    } else if (tokens[i].startsWith("~comments~")) {
                        temp = tokens[i].replace("~comments~", "");
                    } else if (tokens[i].startsWith("msg:~comments~")) {
                        temp = tokens[i].replace("msg:~comments~", "");
                    }

                    // Taxi cash texts get only the comment. Others also read names from the ##
                    // section.
                    if (!temp.contains("Cash_In_Out_Taxi") && !temp.contains("cash_in_out_taxi")) {
                        mTransationModel.setComments(temp);
                        // keep only the part between the brackets when there is one
                        if (orgTrans.contains("]")) {
                            // Both brackets become #%, so the split yields the parts around them,
                            // and with more than two parts the first bracketed part is kept. "a
                            // [x##m##b##s] z" becomes "x##m##b##s". orgTrans is reassigned, so a
                            // later comment token in the same text works on this narrowed copy.
                            orgTrans = orgTrans.replace("[", "#%").replace("]", "#%");
                            String[] resValue = orgTrans.split("#%");
                            if (resValue.length > 2) {
                                orgTrans = resValue[1];
                            }
                        }
                        if (orgTrans.contains("##")) {
                            // The fields after the first are the merchant, business and sender
                            // names, so "x##m##b##s" gives m, b and s. A missing field leaves that
                            // name unset, except the sender, which falls back to the unknown
                            // string, as it also does when blank.
                            String[] names = orgTrans.split("##");
                            try {
                                mTransationModel.setMerchantName(names[1]);
                            } catch (Exception e) {
                            }
                            try {
                                mTransationModel.setmBusinessName(names[2]);
                            } catch (Exception e) {
                            }
                            try {
                                mTransationModel.setSenderBusinessName(names[3]);
                                if (mTransationModel.getSenderBusinessName().trim().isEmpty()) {
                                    mTransationModel.setSenderBusinessName(getResources().getString(R.string.unknown));
                                }
                            } catch (Exception e) {
                                mTransationModel.setSenderBusinessName(getResources().getString(R.string.unknown));
                            }
                        }
                    } else {
                        mTransationModel.setComments(temp);
                    }
                } catch (Exception e) {
                    // Any other failure clears the comment and the scan moves on to the next
                    // token.
                    mTransationModel.setComments("");
                    Log.d("GCMNotification", e.getMessage());
                }
            }
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }

    public void parseLatLongAndCell(String LatLong, TransationModel mTransationModel) {
        try {
            // Needs at least three comma-separated parts: "16.8,96.1,123" sets the lat/long
            // "16.8,96.1" and cell 123. With two parts the lat/long is set and reading the cell
            // throws, which is ignored. With fewer parts nothing is set.
            String[] splitLatLong = LatLong.split(",");
            mTransationModel.setLatLong(splitLatLong[0].replace("[", "") + "," + splitLatLong[1].replace("[", ""));
            mTransationModel.setCellID(splitLatLong[2]);
        } catch (Exception exc) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAnimationStart(Animation attr0) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hides the popup again when its animation finishes.
        this.popupLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation attr0) {
    }

    private void appendToDebugFile(String data) {
        try {
            // Appends to a file in the app's private files directory. The writer opens in append
            // mode, so entries accumulate across messages, and write failures are only logged.
            File myFile = new File(getFilesDir(), "mysdfile.txt");
            if (!myFile.exists()) {
                myFile.createNewFile();
            }
            FileWriter writer = new FileWriter(myFile.getAbsolutePath(), true);
            BufferedWriter bw = new BufferedWriter(writer);
            bw.write(data);
            bw.close();
            writer.close();
        } catch (Exception e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    private void appendToLogFile(String data) {
        // Echoes the text to logcat, then appends it to a separate file with the same scheme as
        // appendToDebugFile.
        Log.d("reg:: data--", data);
        try {
            File myFile = new File(getFilesDir(), "estel.txt");
            if (!myFile.exists()) {
                myFile.createNewFile();
            }
            FileWriter writer = new FileWriter(myFile.getAbsolutePath(), true);
            BufferedWriter bw = new BufferedWriter(writer);
            bw.write(data);
            bw.close();
            writer.close();
        } catch (Exception e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    private void showSimpleNotification(String msg) {
        // Filters more than showTransactionNotification: texts with promocode or "topup of" are
        // skipped too, so such top-up texts end with only the generic notification. Tapping the
        // notification opens the splash screen.
        if (!msg.contains("airtimeamount") && !msg.contains("sellingamount") && !msg.contains("promocode") && !msg.contains("topup of") && !msg.equalsIgnoreCase("secure token expire")) {
            Intent resultIntent;
            NotificationHelper.NotificationBuilder notificationBuilder = new NotificationHelper.NotificationBuilder(this, "OK_DOLLAR");
            notificationBuilder.setTitle(getResources().getString(R.string.app_name_)).setStyle(new NotificationHelper.LongTextStyle().setText(msg));
            notificationBuilder.setText(msg);
            notificationBuilder.setChannelId("OK_DOLLAR");
            notificationBuilder.setSmallIcon(R.drawable.ok_new_notification_gradiant);
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ok_round_logo));
            notificationBuilder.setSound(RingtoneManager.getDefaultUri(2));
            notificationBuilder.setAutoCancel(true);
            resultIntent = new Intent(this, SplashActivity.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(SplashActivity.class);
            stackBuilder.addNextIntent(resultIntent);
            notificationBuilder.setContentIntent(stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT));
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= 26) {
                mNotificationManager.createNotificationChannel(new NotificationChannel("OK_DOLLAR", "OK PAYMENT NOTIFICATION", NotificationManager.IMPORTANCE_DEFAULT));
            }
            Notification notification = notificationBuilder.build();
            notification.flags = 20;
            mNotificationManager.notify((int) System.currentTimeMillis(), notification);
        }
    }

    private void sendNotificationFilterBroadcast() {
        // These broadcasts carry no extras; receivers registered for the action only learn that a
        // message was routed.
        Intent mIntent = new Intent();
        mIntent.setAction("com.notificaionFilter");
        sendBroadcast(mIntent);
    }

    private void sendRequestMoneyBroadcast() {
        sendBroadcast(new Intent("com.melvivia.digitalkyats.requestmoney"));
    }

    @Override
    public <T> void requestSuccess(int requsetCode, T result) {
        // Only results with request code 999 are cast to CommomResponse, and any other code is
        // ignored.
        if (requsetCode == 999) {
            CommomResponse comResp = (CommomResponse) result;
            String code = comResp.getCode();
            comResp.getMsg();
            code.equals("200");
        }
    }

    @Override
    public <T> void requestFailure(int requsetCode, T result) {
    }

    @Override
    public void requestInternetIssue(int requestCode) {

    }

    public String getCurrentLocation() {
        // Returns "lat,lon" from the last known location. No fix, or a latitude or longitude of
        // exactly 0.0, yields "0.0,0.0", so 16.8 with 0.0 also gives "0.0,0.0". The result always
        // contains a comma, which the callers rely on when splitting.
        LocationHelper loc = new LocationHelper();
        Location loc1 = loc.findLastKnownLocation(getApplicationContext());
        if (loc1 != null) {
            String str_loc = String.valueOf(loc1.getLatitude());
            String str_lon = String.valueOf(loc1.getLongitude());
            if (loc1.getLatitude() == 0.0d || loc1.getLongitude() == 0.0d) {
                return "0.0,0.0";
            }
            return str_loc + "," + str_lon;
        }
        return "0.0,0.0";
    }
}
