/*
 * Handles incoming push message payloads as JobIntentService work. onHandleWork reads the
 * "message" extra and passes most messages to processMessage, then stores a cleaned copy in the
 * local notification table. processMessage lowercases the text (unless it contains "ELECTRICITY")
 * and posts a system notification. It then uses substring checks to decide whether to build a
 * TransationModel, save it through DbHelper, report the location to the server, cache the wallet
 * balance and open PromoNotificationActivity. The model builders split the text on spaces and read
 * tokens tagged with tilde markers such as "~amount~" and "~transid~". The fields promoCode,
 * rawMessage and serverMessage carry per-message state into the builders and launch intents, so
 * they are set before any model is built.
 */
package com.melvivia.digitalkyats.gcm;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.JobIntentService;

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
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import garteto.NotificationHelper;
import garteto.ContactsRepository;
import garteto.DbHelper;
import garteto.RequestCallback;
import garteto.NetworkRequestSender;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.PhoneNumberFormatter;
import garteto.LocationHelper;
import androidx.core.app.TaskStackBuilder;

/**
 * Implements AnimationListener only so that popupLayout is hidden when an animation ends.
 * Implements RequestCallback so the service itself can be passed as the listener to
 * NetworkRequestSender.
 */
public class GCMNotificationIntentServiceNew
        extends JobIntentService
        implements Animation.AnimationListener, RequestCallback {
    /**
     * Incremented once for each message containing "test you have receieved ks". Being static, it
     * lasts for the life of the process rather than one service instance.
     */
    public static int testReceivedCount = 0;
    /**
     * Written as the prefix of every entry in the estel.txt log so that entries can be told apart.
     */
    private static int logCounter = 0;
    /**
     * Popup views are looked up once in onCreate from the inflated notification_popup layout;
     * popupLayout starts invisible and onAnimationEnd makes it invisible again.
     */
    private CustomTextView popupText;
    private RelativeLayout popupLayout;
    private LinearLayout popupAnimLayout;
    private View popupView;
    /**
     * Created in onCreate and used by showNotification and showSplashNotification, so neither may
     * run before onCreate has completed.
     */
    private NotificationHelper notificationHelper;
    /**
     * Holds the latest processed message with tilde markers replaced by spaces but with its case
     * kept. Sent as the "serverMsgFull" extra to PromoNotificationActivity.
     */
    private String serverMessage = "";
    /**
     * Holds the latest message after "Bundle", quotes and "{" are removed, before lowercasing.
     * parseCommentsWithWallet reads its comment from here instead of from its argument, so
     * processMessage must set this before any debit model is built.
     */
    private String rawMessage = "";
    /**
     * Anchored with $, so the pattern matches only when the text ends in one or more ASCII
     * letters, digits or underscores. For example, "abc_12" matches and "abc." does not.
     */
    public static final Pattern trailingWordPattern = Pattern.compile("[a-zA-Z_0-9]+$");

    /**
     * Returns true when the last character of text is a word character. An empty string gives
     * false. A null argument throws, and processMessage catches that and treats it as true.
     */
    public static boolean hasWordSuffix(String text) {
        return trailingWordPattern.matcher(text).find();
    }

    /**
     * Inflates the popup layout with no parent and finds its three views by id. A mismatch between
     * the layout's view types and these casts would throw ClassCastException here and stop the
     * service from starting.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        notificationHelper = new NotificationHelper(this);
        popupView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.notification_popup, null);
        popupText = (CustomTextView) popupView.findViewById(R.id.text);
        popupLayout = (RelativeLayout) popupView.findViewById(R.id.ll_notification);
        popupAnimLayout = (LinearLayout) popupView.findViewById(R.id.ll_notification_anim);
        popupLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Called when a popup animation finishes; it hides the popup layout again so the next
     * animation starts from an invisible state.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        this.popupLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Appends message to mysdfile.txt in the app's internal files directory and creates the file
     * if it is absent. No newline is added, so callers pass one. Any I/O failure is only logged,
     * and processing continues.
     */
    private void appendToDebugFile(String message) {
        try {
            File filePath = new File(getFilesDir(), "mysdfile.txt");
            if (!filePath.exists()) {
                filePath.createNewFile();
            }
            // The writer is opened in append mode, so earlier entries are kept. Closing the
            // BufferedWriter flushes it and also closes the FileWriter underneath.
            FileWriter fw = new FileWriter(filePath.getAbsolutePath(), true);
            BufferedWriter bw = new BufferedWriter(fw);
            bw.write(message);
            bw.close();
            fw.close();
        } catch (Exception ex) {
            Log.e("Exception", "File write failed: " + ex.toString());
        }
    }

    /**
     * Echoes message to logcat under the "reg:: data--" tag, then appends it to estel.txt using
     * the same create-then-append steps as appendToDebugFile. Failures are only logged.
     */
    private void appendToLogFile(String message) {
        Log.d("reg:: data--", message);
        try {
            File filePath = new File(getFilesDir(), "estel.txt");
            if (!filePath.exists()) {
                filePath.createNewFile();
            }
            FileWriter fw = new FileWriter(filePath.getAbsolutePath(), true);
            BufferedWriter bw = new BufferedWriter(fw);
            bw.write(message);
            bw.close();
            fw.close();
        } catch (Exception ex) {
            Log.e("Exception", "File write failed: " + ex.toString());
        }
    }

    int counter = 0;

    /**
     * This field is cleared for each work item. A promocode message without a
     * "-promocode-...-Transaction" match launches with an empty code.
     */
    String promoCode = "";

    /**
     * Entry point for each queued intent. Everything runs inside one try, so any exception,
     * including a null extras Bundle, is printed and that message is dropped. processMessage runs
     * before the notification row is saved, so the promotion opt-out below only affects storage,
     * not the system notification.
     */
    @Override
    public void onHandleWork(Intent intent) {
        String gcmMessage = "";
        try {
            Bundle extras = intent.getExtras();
            // getExtras can return null; isEmpty would then throw, and the outer catch ends the
            // work item with nothing shown or stored.
            if (!extras.isEmpty()) {
                String sendFrom = extras.getString("key", null);
                Log.i("Check : ", "" + sendFrom);

                // Only payloads without a "key" extra are handled. Any intent carrying "key"
                // passes through without a notification, broadcast or stored row.
                if (sendFrom == null) {

                    // The receipt time is taken in dd-MM-yyyy HH:mm:ss with the English locale, so
                    // digits and separators do not depend on the device language. It becomes the
                    // stored notification's date.
                    String dateStr = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH)
                            .format(new Date());
                    // A missing "message" extra makes toString throw. The exception is swallowed,
                    // so gcmMessage stays empty and an empty message still flows through
                    // processMessage and the storage steps below.
                    try {
                        gcmMessage = extras.get("message").toString();
                    } catch (Exception ex) {
                    }

                    // Reset before matching so a code from an earlier work item cannot be reused.
                    // The match runs on the original text, before processMessage lowercases its
                    // copy.
                    promoCode = "";
                    if (gcmMessage.contains("promocode")) {
                        // The reluctant .+? stops each match at the first following
                        // "-Transaction". Because the loop keeps overwriting, the last match wins.
                        // For "a-promocode-X1-Transaction b-promocode-Y2-Transaction" the result
                        // is "Y2".
                        String regex = "-promocode-(.+?)-Transaction";
                        Pattern p = Pattern.compile(regex);
                        Matcher m = p.matcher(gcmMessage);
                        while (m.find()) {
                            String matchedStr = m.group(1);
                            promoCode = matchedStr;
                        }

                    }

                    // Any message mentioning BankCashIn clears the stored
                    // Home_Dynamic_Menu_Bank_Retrieve_new preference to an empty string.
                    if (gcmMessage.contains("BankCashIn")) {
                        AppPreferences.getInstance().putValue("Home_Dynamic_Menu_Bank_Retrieve_new", (Object) "");
                    }

                    // A message containing all four words Initiat, Source, Destination and Amount
                    // skips processMessage, so it gets no system notification, broadcast or
                    // transaction record. The similar check further down is applied to the cleaned
                    // text before storing.
                    if (gcmMessage.contains("Initiat") && gcmMessage.contains("Source") && gcmMessage.contains("Destination") && gcmMessage.contains("Amount")) {

                    } else {
                        processMessage(gcmMessage);
                    }


                    // Braces are removed only when a "{" is present, and quotes are removed only
                    // in that case. Quote-only text keeps its quotes until the "[" cut below,
                    // which turns them into spaces.
                    if (gcmMessage.contains("{")) {
                        gcmMessage = gcmMessage.replace("{", "").replace("}", "");
                        if (gcmMessage.contains("\"")) {
                            gcmMessage = gcmMessage.replace("\"", "");
                        }
                    }
                    // The stored notification's title defaults to Promotion and becomes Payment
                    // when the text contains mmk, MMK or RequestMoney. For example, "You received
                    // 500 MMK" is stored as Payment.
                    String notifyTitle = "Promotion";
                    if (gcmMessage.contains("mmk") || gcmMessage.contains("MMK") || gcmMessage.contains("RequestMoney"))
                        notifyTitle = "Payment";
                    // The exact text Records Not found, in any case, is never stored.
                    // processMessage has already run for it by this point.
                    if (!gcmMessage.equalsIgnoreCase("Records Not found")) {
                        Log.e("notify_msg", gcmMessage);
                        String temp = gcmMessage;
                        // Each of the thirteen tilde markers is replaced by a single space, so
                        // "~amount~500" becomes " 500" and the value stays readable in the stored
                        // text.
                        String afterRemoveBraketMsg = temp.replace("~amount~", " ").replace("~destination~", " ").replace("~source~", " ").replace("~responsects~", " ").replace("~transid~", " ").replace("~oprwallet~", " ").replace("~comments~", " ").replace("~operator~", " ").replace("~walletbalance~", " ").replace("~kickvalue~", " ").replace("~loyaltypoints~", " ").replace("~merchantnamesms~", " ").replace("~agentname~", " ");

                        // These skip checks compare case-sensitively against the unlowered text,
                        // while showNotification tests lowercase forms of the same words on its
                        // lowercased input.
                        if (!(afterRemoveBraketMsg.contains("Buyer_Order_ID")) && !(afterRemoveBraketMsg.contains("airTimeAmount")) && !(afterRemoveBraketMsg.contains("sellingAmount")) && !afterRemoveBraketMsg.equalsIgnoreCase("Secure Token Expire")) {

                            // Only text before the first "[" is kept, and "Msg:" and quotes become
                            // spaces. StringTokenizer skips empty tokens, so text starting with
                            // "[" keeps its first bracketed segment instead. Text made only of "["
                            // characters throws NoSuchElementException, which the outer catch
                            // turns into a dropped message.
                            if (afterRemoveBraketMsg.contains("[")) {
                                StringTokenizer st1 = new StringTokenizer(afterRemoveBraketMsg, "[");
                                gcmMessage = st1.nextToken().replace("Msg:", " ").replaceAll("\"", " ");
                            } else {
                                gcmMessage = afterRemoveBraketMsg;
                            }
                            // Promotions are dropped when the user turned promotion notifications off
                            if (!AppPreferences.getInstance().getBoolean("PROMOTION_NOTIFICATION", true)
                                    && notifyTitle.equals("Promotion")) {
                                // Returning here skips only the stored row. The system
                                // notification and model handling in processMessage have already
                                // happened for this message.
                                return;
                            }
                            // The row is saved with a null first argument together with the
                            // cleaned text, the receipt timestamp and the chosen title.
                            if (!(gcmMessage.contains("Initiat") && gcmMessage.contains("Source") && gcmMessage.contains("Destination") && gcmMessage.contains("Amount"))) {
                                Notification_Message myNotification = new Notification_Message(null,
                                        gcmMessage, dateStr, notifyTitle);

                                DbHelper.getInstance().saveNotification(myNotification);
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            // Parsing, preference and database failures all end here. The work item is considered
            // done, and the message is not retried.
            e.printStackTrace();
        }
    }

    /**
     * Works on a cleaned, usually lowercased copy of the message. It first logs, broadcasts and
     * shows the general notification, then runs the promocode and ticket branches, which fall
     * through. Finally one of the top-up, toll, received or paid branches acts and returns, or the
     * message goes to the splash notification.
     */
    private void processMessage(String gcmMessage) {
        // The "noti" preference defaults to true. When it is false, nothing in this method runs:
        // no notification, broadcast, balance update, counter change or transaction record.
        if (!AppPreferences.getInstance().getBoolean("noti", true))
            return;

        String response = "";

        // Removes "Bundle", quotes and "{". A closing "}" is left in place and can remain attached
        // to the last token.
        response = gcmMessage.replace("Bundle", "").replace("\"", "").replace("{", "");

        Log.d("reg:: msg--", response);

        // isSuffix comes from the first space-separated word. For "paid 500" the word "paid" gives
        // true, and for a message starting with a space the empty first word gives false. An
        // all-space message splits into an empty array, throws, and so counts as true.
        boolean isSuffix = false;
        try {
            String[] details = response.split(" ");
            isSuffix = hasWordSuffix(details[0]);
        } catch (Exception e) {
            isSuffix = true;
        }

        // Both copies are taken before lowercasing, so serverMessage and rawMessage keep the
        // server's case for display and comment parsing.
        rawMessage = response;
        serverMessage = stripMarkers(response);

        // Messages containing uppercase ELECTRICITY keep their case. Every other message is
        // lowercased, so the lowercase substring tests below match only after this step;
        // mixed-case tests such as "You have paid" can only match ELECTRICITY messages.
        if (!response.contains("ELECTRICITY")) {
            response = response.toLowerCase();
        }
        // Each entry is written with the counter prefix and a CRLF plus a blank line so entries
        // stay separable in the file.
        appendToLogFile(logCounter + ":: " + response + "\r\n\n");

        // The shared badge counter is increased for every processed message, including "records
        // not found", before any filtering.
        BaseActivity.NOTIFICATION_COUNT++;

        // Both broadcasts are sent before the "records not found" check, so listeners are notified
        // even for messages that show nothing.
        sendNotificationFilterBroadcast();
        sendRequestMoneyBroadcast();

        // Every other message gets the general notification here, so later branches that call
        // showNotification or showSplashNotification can add a second notification for the same
        // push.
        if (response.toLowerCase().equals("records not found")) {
            return;
        } else {
            showNotification("OK Notification", response, null);
        }

        // A recharge confirmation that includes the operator product code is only written to the
        // debug file. No model is built, so it does not reach the top-up branch below.
        if (response.contains("recharge to")
                && response.contains("operator productcode with amount")) {
            appendToDebugFile(response + "\n");
            return;
        }

        // Handles promotional codes from word-ending messages. The transaction id only serves as a
        // duplicate guard here; this branch does not save the model itself.
        if (response.contains("promocode") && isSuffix) {
            TransationModel aPayToModel = createPayToModel(response);
            AppPreferences.getInstance().putValue("walletbalance", (Object) aPayToModel.getmWalletbalance());
            if (!DbHelper.getInstance().hasTransaction(aPayToModel.getTransatId())) {
                // The launch is posted to the main looper with a three-second delay because
                // onHandleWork runs on a background thread. The intent has already captured
                // promoCode, so later resets of the field do not change it.
                if (!this.isNotificationActivityOnTop()) {

                    final Intent intent = new Intent(GCMNotificationIntentServiceNew.this, PromoNotificationActivity.class);
                    intent.putExtra("transid", aPayToModel.getTransatId());
                    intent.putExtra("promocode", promoCode);

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Log.d("bbbbbbbbbbb", "272");
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new Runnable() {
                                public void run() {
                                    startActivity(intent);
                                }
                            },
                            3000);
                } else {
                    // When a notification screen is already on top, a notification titled "Ticket
                    // Booked" is shown instead of launching a second activity.
                    showNotification("Ticket Booked", response, aPayToModel);
                }
            }
        }

        // Ticket confirmations are saved to both the transaction and received-money tables once
        // per transaction id. Execution then continues to the checks below because this branch has
        // no return.
        if (response.contains("ticket number")
                && isSuffix) {
            TransationModel aPayToModel = createTicketModel(response);
            AppPreferences.getInstance().putValue("walletbalance", (Object) aPayToModel.getmWalletbalance());
            if (!DbHelper.getInstance().hasTransaction(aPayToModel.getTransatId())) {
                DbHelper.getInstance().saveTransaction(aPayToModel);

                DbHelper.getInstance().saveReceivedMoney(aPayToModel);

                if (!this.isNotificationActivityOnTop()) {

                    // Messages that also mention promocode do not open the screen here, because
                    // the promocode branch above has already scheduled it.
                    if (!response.contains("promocode")) {
                        Intent myIntent = new Intent(GCMNotificationIntentServiceNew.this, PromoNotificationActivity.class);
                        myIntent.putExtra("serverMsgFull", serverMessage);
                        myIntent.putExtra("transid", aPayToModel.getTransatId());

                        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Log.d("bbbbbbbbbbb", "306");
                        startActivity(myIntent);
                    }
                } else {
                    showNotification("Ticket Booked", response, aPayToModel);
                }
            }
        }

        // Top-ups that are not received or promo top-ups only get the splash notification
        if (!response.contains("top-up by")
                && (!response.contains("topup") || response.contains("(received)")
                || response.contains("-promo-") || response.contains("-promocode-"))) {
            // The block is entered unless the text contains "top-up by", or it contains "topup"
            // without "(received)", "-promo-" or "-promocode-". For example, "topup of 1000 mmk
            // done" fails and goes to the splash notification at the end, while "topup (received)
            // 500" enters. Inside, a recharge message stops silently.
            if (response.contains("recharge to")) {
                return;
            } else if (response.contains("test you have receieved ks")) {
                // Test credit messages only increment the static counter and are written to the
                // debug file; no model or screen is produced.
                testReceivedCount++;
                appendToDebugFile(response + "\n");
                return;
            } else if (response.contains("your language has been changed")) {
                // A language-change notice clears both the stored language code and the stored
                // token to empty strings.
                AppPreferences.getInstance().setLanguageCode(GCMNotificationIntentServiceNew.this, "");
                AppPreferences.getInstance().putValue("token", (Object) "");
                return;
            } else if (response.contains("your wallet has been adjusted")) {
                // Wallet adjustments, kickback disbursements and transfers each get only the
                // splash-style notification and then stop.
                showSplashNotification(response);
                return;
            } else if (response.contains("kickback amount disbursed")) {
                showSplashNotification(response);
                return;
            } else if (response.contains("transfer to")) {
                showSplashNotification(response);
                return;
            } else if (response.contains("received") && response.contains("toll/park")
                    && !response.contains("(paid to)") && !response.contains("you have paid") && isSuffix) {

                // Toll or park credits build a TOLL model, whose lat/long comes from the bracketed
                // coordinate text read by parseCommentsField.
                TransationModel aPayToModel = createTollModel(response);

                try {
                    int cellId = AppUtils2.getCellId(this);
                    String transID = aPayToModel.getTransatId();
                    String transLatlong = aPayToModel.getLatLong();

                    // The stored coordinate is split on commas, so "16.8,96.1" gives "16.8" and
                    // "96.1". Any exception here, such as a missing second part, is only logged,
                    // and the model is still saved below.
                    transLatlong = transLatlong.replace("~comments~", "");

                    String arr[] = transLatlong.split(",");

                    if (transID != null && arr != null) {

                        // Reports the receiving number, coordinates, cell id and transaction id to
                        // the update endpoint. The result arrives through this service's
                        // RequestCallback methods.
                        new NetworkRequestSender(getApplicationContext(), this).postAppUpdateRequest(ApiUrls.UPDATE_REC_TRANS_LOG, AppPreferences.getInstance().getString("MOBILENO", ""), arr[0], arr[1], cellId, transID);
                        AppPreferences.getInstance().putValue("walletbalance", (Object) aPayToModel.getmWalletbalance());
                    } else {
                        Log.i("Check ", "TransId and Latlong value ");
                    }
                } catch (Exception e) {
                    Log.i("Exec ", "updateRecTransLog" + e);
                }

                // The balance and both table rows are written whether or not the server report
                // above succeeded.
                AppPreferences.getInstance().putValue("walletbalance", (Object) aPayToModel.getmWalletbalance());
                DbHelper.getInstance().saveTransaction(aPayToModel);

                DbHelper.getInstance().saveReceivedMoney(aPayToModel);

                if (!response.contains("recharge to")) {
                    if (!this.isNotificationActivityOnTop()) {

                        if (!response.contains("promocode")) {
                            Intent myIntent = new Intent(GCMNotificationIntentServiceNew.this, PromoNotificationActivity.class);
                            myIntent.putExtra("serverMsgFull", serverMessage);
                            myIntent.putExtra("transid", aPayToModel.getTransatId());

                            Log.d("bbbbbbbbbbb", "396");
                            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(myIntent);
                        }
                    } else {
                        showNotification("Toll/Park Booked", response, aPayToModel);
                    }
                }
                return;
            } else if (response.contains("(received)")
                    && response.contains("ticketno:") && !response.contains("(paid to)")
                    && !response.contains("(paid to)") && isSuffix) {
                // A received payment carrying a ticket number is saved like a toll credit. Unlike
                // the toll branch, no location is reported.
                TransationModel aPayToModel = createTollModel(response);
                AppPreferences.getInstance().putValue("walletbalance", (Object) aPayToModel.getmWalletbalance());
                DbHelper.getInstance().saveTransaction(aPayToModel);

                DbHelper.getInstance().saveReceivedMoney(aPayToModel);

                if (!this.isNotificationActivityOnTop()) {
                    if (!response.contains("promocode")) {
                        Intent myIntent = new Intent(GCMNotificationIntentServiceNew.this, PromoNotificationActivity.class);
                        myIntent.putExtra("serverMsgFull", serverMessage);
                        myIntent.putExtra("transid", aPayToModel.getTransatId());
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        Log.d("bbbbbbbbbbb", "429");
                        startActivity(myIntent);
                    }
                } else {
                    // Only when a notification screen is already on top does this fall back to a
                    // notification titled "You received KYAT", and only for non-promocode
                    // messages.
                    if (!response.contains("promocode")) {
                        showNotification("You received KYAT", response, aPayToModel);
                    }
                }
                return;
            } else if (response.contains("received from") && isSuffix) {

                // Credits from a named sender use the device's last known location rather than the
                // coordinates parsed from the message. The default "0.0,0.0" splits into "0.0" and
                // "0.0".
                TransationModel aPayToModel = createPayToModel(response);
                try {
                    int cellId = AppUtils2.getCellId(this);
                    String transID = aPayToModel.getTransatId();
                    String transLatlong = aPayToModel.getLatLong();

                    transLatlong = getCurrentLocation();

                    String split1 = transLatlong.substring(0, transLatlong.indexOf(","));
                    String split2 = transLatlong.substring(transLatlong.indexOf(",") + 1, transLatlong.length());

                    if (transID != null && transLatlong != null) {

                        new NetworkRequestSender(getApplicationContext(), this).postAppUpdateRequest(ApiUrls.UPDATE_REC_TRANS_LOG, AppPreferences.getInstance().getString("MOBILENO", ""), split1, split2, cellId, transID);
                        AppPreferences.getInstance().putValue("walletbalance", (Object) aPayToModel.getmWalletbalance());
                    } else {
                        Log.i("Check ", "TransId and Latlong value ");
                    }
                } catch (Exception e) {
                    Log.i("Exec ", "updateRecTransLog" + e);
                }

                ContactsRepository cnt = ContactsRepository.getInstance(getApplicationContext());
                // The sender number is normalised before the contact lookup: "+959123" becomes
                // "9123" and "09123" becomes "9123". An empty destination makes substring throw,
                // which ends processMessage through the catch in onHandleWork.
                String number = aPayToModel.getDestination().startsWith("+95") ? aPayToModel.getDestination().replace("+95", "") : aPayToModel.getDestination().substring(1);
                ConstactModel ctmodel = cnt.getContactByNumber(number);
                // When the contact has a non-empty name, that name and its photo URL are copied
                // onto the record before it is saved.
                if (!ctmodel.getName().equals("")) {
                    aPayToModel.setDestinationPersonName(ctmodel.getName());
                    aPayToModel.setPhotoUrl(ctmodel.getPhotoUrl());
                }

                DbHelper.getInstance().saveTransaction(aPayToModel);
                DbHelper.getInstance().saveReceivedMoney(aPayToModel);

                // This branch opens the screen without checking whether a notification screen is
                // already on top, unlike the ticket and toll branches.
                if (!response.contains("promocode")) {
                    Intent myIntent = new Intent(GCMNotificationIntentServiceNew.this, PromoNotificationActivity.class);
                    myIntent.putExtra("transid", aPayToModel.getTransatId());
                    myIntent.putExtra("comments", aPayToModel.getComments());
                    myIntent.putExtra("serverMsgFull", serverMessage);

                    Log.d("bbbbbbbbbbb", "5633");
                    String commentsFlag = aPayToModel.getComments();
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(myIntent);
                }
                return;
            } else if (response.contains("You have paid") || response.contains("you have paid")) {
                String arr[] = response.split(" ");
                try {
                    for (int i = 0; i < arr.length; i++) {
                        if (arr[i].startsWith("~walletbalance~")) {
                            String balStartsWith = arr[i].replace("~walletbalance~", "");
                            AppPreferences.getInstance().putValue("walletbalance", (Object) balStartsWith);

                            AppPreferences.getInstance().putValue("walletbalance", (Object) balStartsWith);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            // The second clause compares the lowercased phrase, so the wallet check also matches
            // messages that were lowercased above.
            if (response.contains("OK Dollar Wallet") || response.toLowerCase().contains(("OK Dollar Wallet").toLowerCase()))
                saveWalletBalance(response);

            // Handles plain credits that carry "(received)" but none of the paid or sender
            // phrases. This is the last branch with work in it, and both outcomes return.
            if (response.contains("(received)")
                    && !response.contains("You have paid")
                    && !response.contains("received from")
                    && !response.contains("paid to") && isSuffix
                    && (!response.contains("you have paid") || !response.contains("received"))
                    && !response.contains("you have paid")) {

                // A source that is empty, "null" or already the placeholder is normalised to
                // "XXXXXXXXX" and tagged PAYWITHOUT ID, so these credits are recorded as coming
                // from an unknown sender.
                TransationModel aPayToModel = createPaymentModel(response);

                if (aPayToModel.getSource().equalsIgnoreCase("")
                        || aPayToModel.getSource().equalsIgnoreCase("XXXXXXXXX")
                        || aPayToModel.getSource().equalsIgnoreCase("null")
                        || aPayToModel.getSource() == null) {

                    aPayToModel.setSource("XXXXXXXXX");
                    aPayToModel.setTrnastionType("PAYWITHOUT ID");
                }

                int cellId = AppUtils2.getCellId(this);

                // getCurrentLocation always returns text with one comma, so both substrings are
                // defined; with no fix the values are "0.0" and "0.0".
                String transactionLatlong = getCurrentLocation();
                String split1 = transactionLatlong.substring(0, transactionLatlong.indexOf(","));
                String split2 = transactionLatlong.substring(transactionLatlong.indexOf(",") + 1, transactionLatlong.length());
                String transID = aPayToModel.getTransatId();

                if (aPayToModel.getTransatId() != null) {

                    new NetworkRequestSender(getApplicationContext(), this).postAppUpdateRequest(ApiUrls.UPDATE_REC_TRANS_LOG, AppPreferences.getInstance().getString("MOBILENO", ""), split1, split2, cellId, transID);
                    AppPreferences.getInstance().putValue("walletbalance", (Object) aPayToModel.getmWalletbalance());
                } else {
                    Log.i("Check ", "TransId and Latlong value ");
                }
                // Only the received-money table is written here. This branch does not call
                // saveTransaction, unlike the toll and sender branches.
                AppPreferences.getInstance().putValue("walletbalance", (Object) aPayToModel.getmWalletbalance());
                DbHelper.getInstance().saveReceivedMoney(aPayToModel);


                if (!response.contains("promocode")) {
                    Intent myIntent = new Intent(GCMNotificationIntentServiceNew.this, PromoNotificationActivity.class);

                    myIntent.putExtra("serverMsgFull", serverMessage);
                    myIntent.putExtra("transid", aPayToModel.getTransatId());
                    myIntent.putExtra("comments", aPayToModel.getComments());
                    // The sender business name parsed from the "##" fields is passed so the screen
                    // can show who paid.
                    myIntent.putExtra("sender_name", aPayToModel.getSenderBusinessName());

                    Log.d("bbbbbbbbbbb", "565");

                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(myIntent);
                }
                return;
            }
            // Every other message that entered the block ends here with only the general
            // notification shown earlier.
            return;
        }
        // Reached only by top-up messages excluded by the block's condition above.
        showSplashNotification(response);
    }

    /**
     * Replaces each of the thirteen tilde markers with one space and leaves all other text
     * unchanged. It is used to build serverMessage for display.
     */
    private String stripMarkers(String response) {
        return response
                .replace("~amount~", " ")
                .replace("~destination~", " ")
                .replace("~source~", " ")
                .replace("~responsects~", " ")
                .replace("~transid~", " ")
                .replace("~oprwallet~", " ")
                .replace("~comments~", " ")
                .replace("~operator~", " ")
                .replace("~walletbalance~", " ")
                .replace("~kickvalue~", " ")
                .replace("~loyaltypoints~", " ")
                .replace("~merchantnamesms~", " ")
                .replace("~agentname~", " ");
    }

    /**
     * Reports whether the foreground task's top activity has "NotificationActivity" in its class
     * name, which also covers PromoNotificationActivity. On current platform versions
     * getRunningTasks returns only this app's own tasks.
     */
    public boolean isNotificationActivityOnTop() {
        ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        boolean notificationActivity = false;
        for (int i = 0; i < taskInfo.size(); i++) {
            if (taskInfo.get(i).topActivity.getClassName().contains("NotificationActivity")
                    || taskInfo.get(i).topActivity.getClassName().contains("PromoNotificationActivity")) {
                notificationActivity = true;
            }
        }
        return notificationActivity;
    }

    /**
     * Ticket models start as credit records with a placeholder destination and count "0". Unlike
     * the toll and pay builders, parseCommentsField is not called, so no coordinates or bracketed
     * comments are read.
     */
    private TransationModel createTicketModel(String response) {
        String lines[] = response.split(" ");
        TransationModel model = new TransationModel();
        model.setTrnastionType("TICKET");
        model.setDestination("XXXXXXXXX");
        model.setCount("0");
        model.setIsCredit("Cr");
        fillTransactionModelData(lines, model, response);

        return model;

    }

    /**
     * Cleans the text, masks counterparty numbers, formats amounts, and then posts it on the
     * payment channel. Tapping it opens the inbox when logged in, or the login screen otherwise.
     * Each rewrite step has its own try, so a failed step leaves the text as the previous step
     * produced it.
     */
    public void showNotification(String title, String message, TransationModel model) {
        // The skipped words are tested in lowercase because processMessage normally passes
        // lowercased text. "Secure Token Expire" is compared ignoring case.
        if (!message.contains("airtimeamount") && !message.contains("sellingamount")
                && !message.equalsIgnoreCase("Secure Token Expire")) {
            message = message.replace("~amount~", " ");
            String temp = message;
            String afterRemoveBraketMsg = temp.replace("~amount~", " ").replace("~destination~", " ").replace("~source~", " ").replace("~responsects~", " ").replace("~transid~", " ").replace("~oprwallet~", " ").replace("~comments~", " ").replace("~operator~", " ").replace("~walletbalance~", " ").replace("~kickvalue~", " ").replace("~loyaltypoints~", " ").replace("~merchantnamesms~", " ").replace("~agentname~", " ");

            // Only text before the first "[" is shown. "Msg:" with a capital M is removed here,
            // which matches only case-kept ELECTRICITY text; lowercase "msg:" is removed just
            // before posting.
            if (afterRemoveBraketMsg.contains("[")) {
                StringTokenizer st1 = new StringTokenizer(afterRemoveBraketMsg, "[");
                String a = st1.nextToken();
                message = a.replace("Msg:", " ");
            } else {
                message = afterRemoveBraketMsg;
            }
            // ELECTRICITY text is URL-decoded, so "%20" and "+" become spaces, and "#" and quote
            // characters are removed before the "Msg:" cut.
            if (message.contains("ELECTRICITY")) {
                try {
                    String decodedMsg = URLDecoder.decode(message, "UTF-8");
                    decodedMsg = decodedMsg.replaceAll("#", "");
                    decodedMsg = decodedMsg.replaceAll("\"", "");
                    message = decodedMsg;

                    if (decodedMsg.contains("Msg:")) {
                        // A text that is only "Msg:" splits into an empty array, which the length
                        // check catches. Otherwise the part before the first "Msg:" is kept.
                        String msgArray[] = decodedMsg.split("Msg:");
                        if (msgArray.length > 0) {
                            message = msgArray[0];
                            try {
                                String originalString = message;
                                // The counterparty between "MMK to " and the last " on" is masked.
                                // For "Paid 5 MMK to 0912 on Mon" the result is "Paid 5 MMK to
                                // xxxxxxx on Mon". If either marker is missing, substring throws
                                // and no masking happens.
                                int start = message.indexOf("MMK to") + "MMK to ".length();
                                int end = message.lastIndexOf(" on");
                                String temp1 = originalString.substring(start, end).trim();
                                message = message.replace(temp1, "xxxxxxx");
                            } catch (Exception ex) {
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            Intent myIntent;
            Bundle b = new Bundle();
            TaskStackBuilder taskStackBuilder;
            // Logged-in users get a task stack ending in InboxActivity. Otherwise a login stack is
            // built with the stored mobile number, language code and the SECURELOGIN value 4321.
            // In both cases the transaction id is added when a model is given.
            if (AppUtils2.isLoggedIn()) {
                if (model != null)
                    b.putString("transid", model.getTransatId());
                myIntent = new Intent(GCMNotificationIntentServiceNew.this, InboxActivity.class);
                myIntent.putExtras(b);

                taskStackBuilder = TaskStackBuilder.create(GCMNotificationIntentServiceNew.this);
                taskStackBuilder.addParentStack(InboxActivity.class);
                taskStackBuilder.addNextIntent(myIntent);
            } else {
                AppPreferences.getInstance().getString("false", "");

                myIntent = new Intent(GCMNotificationIntentServiceNew.this, OKLoginActivity.class);
                b.putString("mobileNo", AppPreferences.getInstance().getString("MOBILENO_CC", ""));
                b.putString("Code", AppPreferences.getInstance().getLanguageCode(GCMNotificationIntentServiceNew.this));
                b.putInt("SECURELOGIN", 4321);
                if (model != null)
                    b.putString("transid", model.getTransatId());
                myIntent.putExtras(b);
                taskStackBuilder = TaskStackBuilder.create(GCMNotificationIntentServiceNew.this);
                taskStackBuilder.addParentStack(OKLoginActivity.class);
                taskStackBuilder.addNextIntent(myIntent);
            }

            try {
                // Bank, tax and UPI payment texts have the part from four characters past the
                // first "to" up to the last " on" replaced with "xxxxxxx". If either marker is
                // missing, the exception is swallowed and the text is kept.
                if (message.toLowerCase().contains("deposit amount")
                        || message.contains("send money to bank")
                        || message.contains("corporate-tax")
                        || message.contains("commercial-tax")
                        || message.toLowerCase().contains("upi")) {
                    if (message.toLowerCase().contains("you have paid")) {
                        String originalString = message;
                        int start = message.indexOf("to") + 4;
                        int end = message.lastIndexOf(" on");
                        String temp1 = originalString.substring(start, end);
                        message = message.replace(temp1, "xxxxxxx");
                    }
                }
            } catch (Exception ex) {
            }

            try {
                if (message.toLowerCase().contains("withdraw")
                        || message.toLowerCase().contains("bank to wallet")
                        || message.toLowerCase().contains("upi")
                        || message.toLowerCase().contains("withdrawal commission")
                        || message.toLowerCase().contains("deposit commission")
                        || message.toLowerCase().contains("airtime")) {
                    // For bank and airtime credits, the sender starts nine characters after "mmk
                    // from", past the phrase and its space. In "you have (received) 5 mmk from
                    // 0912 on mon", the text "0912" becomes "xxxxxxx".
                    if (message.toLowerCase().contains("you have (received)")) {
                        String originalString = message.toLowerCase();
                        int start = originalString.indexOf("mmk from") + 9;
                        int end = message.lastIndexOf(" on");
                        String temp1 = originalString.substring(start, end);
                        message = message.replace(temp1, "xxxxxxx");
                    }
                }
            } catch (Exception ex) {
            }


            try {
                // Masks the counterparty as above and then removes everything from the last
                // "projectid" onward. Without "projectid", substring(-1) throws after the mask is
                // already applied, so the masked text is kept.
                if (message.contains("ok dollar wallet to") && message.contains("you have paid")) {
                    String originalString = message;
                    int start = message.indexOf("to") + 4;
                    int end = message.lastIndexOf(" on");
                    String temp1 = originalString.substring(start, end);
                    message = message.replace(temp1, "xxxxxxx");
                    int indexOfProjectId = message.lastIndexOf("projectid");
                    message = message.replace(message.substring(indexOfProjectId), "");

                }
            } catch (Exception ex) {
            }

            if (message.toLowerCase().contains("dataplan") || message.toLowerCase().contains("specialoffer")) {
                try {
                    // For data plan and special offer texts, the text from the first "ok" is split
                    // on hyphens and the fourth piece replaces the recipient span. The text is
                    // then cut before the last "msg". A missing "msg" throws and leaves the
                    // replaced text uncut.
                    String arr[] = message.toLowerCase().substring(message.toLowerCase().indexOf("ok")).split("-");
                    String originalString = message.toLowerCase();
                    int start = message.toLowerCase().indexOf("to") + 4;
                    int end = message.toLowerCase().lastIndexOf(" on");
                    String temp1 = originalString.substring(start, end);
                    message = message.replace(temp1, arr[3]);
                    int indexOfProjectId = message.toLowerCase().lastIndexOf("msg");

                    message = message.substring(0, indexOfProjectId);
                } catch (Exception e) {
                }

            }
            try {
                // Lowercases the whole text, including ELECTRICITY messages, and drops ".00"
                // before "mmk" before restoring the currency to uppercase. For example, "500.00
                // mmk" becomes "500  MMK", with the double space that a later step looks for.
                message = message.toLowerCase().replace(".00 mmk", " mmk");
                message = message.toLowerCase().replace("mmk", "MMK");
            } catch (Exception ex) {
            }


            try {
                // The amount after "paid " up to the last "mmk to" is reformatted by
                // AppUtils2.formatAmountPlain. In the other case, the amount comes from five
                // characters past "ved", skipping "ved) ", up to "mmk from". For "you have
                // (received) 1500 mmk from x", the replaced span is "1500 ".
                if (message.contains("paid")) {
                    String originalString = message.toLowerCase();
                    int start = originalString.indexOf("paid") + 5;
                    int end = originalString.lastIndexOf("mmk to");
                    String temp1 = originalString.substring(start, end);
                    message = message.replace(temp1, AppUtils2.formatAmountPlain(temp1, this) + " ");
                } else {
                    String originalString = message.toLowerCase().substring(0, message.toLowerCase().indexOf("mmk from"));
                    int start = message.toLowerCase().indexOf("ved") + 5;
                    String temp1 = originalString.substring(start);
                    message = message.replace(temp1, AppUtils2.formatAmountPlain(temp1, this) + " ");
                }
            } catch (Exception ex) {
            }

            try {
                // The balance starts eleven characters after "balance is", the length of "balance
                // is " with its trailing space, and runs up to the last "mmk.". The span is
                // reformatted, and texts without either marker are left unchanged.
                String originalString = message.toLowerCase().substring(message.toLowerCase().indexOf("balance is") + 11, message.toLowerCase().lastIndexOf("mmk."));
                message = message.replace(originalString, AppUtils2.formatAmountPlain(originalString, this) + " ");
            } catch (Exception ex) {
            }

            try {
                // Reformats the amount between "received)" and "mmk  on". The double space comes
                // from the ".00 mmk" rewrite above, so this matches only amounts that had ".00".
                String originalString = message.substring(message.toLowerCase().indexOf("received)") + "received)".length(), message.toLowerCase().indexOf("mmk  on"));
                message = message.replace(originalString, AppUtils2.formatAmountPlain(originalString, this) + " ");
            } catch (Exception ex) {
            }


            try {
                // Recharge texts lose "~productcode~" and every ".00". The two amounts between
                // "kyats." and "succ" and between "is kyats." and "refid" are each reformatted
                // with " MMK " appended.
                if (message.contains("recharge to")) {
                    message = message.replace("~productcode~", "");
                    message = message.replace(".00", "");

                    String originalString = message.substring(message.indexOf("kyats.") + "kyats.".length(), message.indexOf("succ"));
                    String originalString1 = message.substring(message.indexOf("is kyats.") + "is kyats.".length(), message.indexOf("refid"));
                    message = message.replace(originalString, " " + AppUtils2.formatAmountPlain(originalString, this) + " MMK ");
                    message = message.replace(originalString1, " " + AppUtils2.formatAmountPlain(originalString1, this) + " MMK ");
                }
            } catch (Exception ex) {
            }

            String msgFinal = message.replace("msg:","");

            // Using the current time in milliseconds as the request code gives each notification
            // its own PendingIntent, so an earlier notification's tap target is not overwritten.
            PendingIntent pendingIntent = taskStackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);
            notificationHelper.show(this,
                    NotificationHelper.ChannelType.PAYMENT,
                    title,
                    msgFinal,
                    R.drawable.ok_new_notification_gradiant,
                    R.drawable.ok_round_logo,
                    true,
                    true,
                    pendingIntent,
                    0);
        }
    }

    /**
     * Scans the space-split tokens and fills the model from each tagged prefix. Every token is
     * tested against every prefix, so a later matching token overwrites an earlier one. For
     * example, with two transid tokens, the last one wins. Each balance token also writes the
     * cached "walletbalance" preference immediately.
     */
    private void fillTransactionModelData(String[] lines, TransationModel model, String response) {
        try {
            for (int i = 0; i < lines.length; i++) {
                if (lines[i].startsWith("~amount~")) {
                    String amnt = lines[i].replace("~amount~", "");
                    model.setAmount(amnt);
                }
                // "~unregipostbalance~3000" sets the wallet balance, the model balance and the
                // cached preference to "3000".
                if (lines[i].startsWith("~unregipostbalance~")) {
                    String balStartsWith = lines[i].replace("~unregipostbalance~", "");
                    model.setmWalletbalance(balStartsWith);
                    AppPreferences.getInstance().putValue("walletbalance", (Object) balStartsWith);

                    AppPreferences.getInstance().putValue("walletbalance", (Object) balStartsWith);
                    model.setBalance(balStartsWith);
                }
                if (lines[i].startsWith("~oprwallet~")) {
                    String balStartsWith = lines[i].replace("~oprwallet~", "");
                    model.setBalance(balStartsWith);
                    model.setmWalletbalance(balStartsWith);
                    AppPreferences.getInstance().putValue("walletbalance", (Object) balStartsWith);

                    AppPreferences.getInstance().putValue("walletbalance", (Object) balStartsWith);
                }
                // Both "balance:" and "Balance:" forms are checked because ELECTRICITY messages
                // keep their original case while other messages are lowercased.
                if (lines[i].startsWith("balance:~oprwallet~")) {
                    String balStartsWith = lines[i].replace("balance:~oprwallet~", "");
                    model.setBalance(balStartsWith);
                    model.setmWalletbalance(balStartsWith);
                    AppPreferences.getInstance().putValue("walletbalance", (Object) balStartsWith);

                    AppPreferences.getInstance().putValue("walletbalance", (Object) balStartsWith);
                }

                if (lines[i].startsWith("Balance:~oprwallet~")) {
                    String balStartsWith = lines[i].replace("Balance:~oprwallet~", "");
                    model.setBalance(balStartsWith);
                    model.setmWalletbalance(balStartsWith);
                    AppPreferences.getInstance().putValue("walletbalance", (Object) balStartsWith);

                    AppPreferences.getInstance().putValue("walletbalance", (Object) balStartsWith);
                }

                // The date is the marker's token plus the following token, read as dd-MMM-yyyy
                // HH:mm:ss. When the marker is the last token, lines[i + 1] throws before any
                // setter runs. When parsing fails, the two text fields stay set but
                // mTranscationDate does not.
                if (lines[i].startsWith("~responsects~")) {
                    try {
                        String responseDate = lines[i].replace("~responsects~", "");
                        model.setResponsects(responseDate + " " + lines[i + 1]);
                        model.setDate(responseDate + " " + lines[i + 1]);

                        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
                        Date date = format.parse(model.getDate());
                        model.setmTranscationDate(date);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // Three transaction id spellings are accepted. "ref~transid~" and "transid~" do
                // not start with "~transid~", so each form reaches exactly one branch.
                if (lines[i].startsWith("~transid~")) {
                    String transid = lines[i].replace("~transid~", "");
                    model.setTransatId(transid);
                }
                if (lines[i].startsWith("transid~")) {
                    String transid = lines[i].replace("transid~", "");
                    model.setTransatId(transid);
                }
                if (lines[i].startsWith("ref~transid~")) {
                    String transid = lines[i].replace("ref~transid~", "");
                    model.setTransatId(transid);
                }
                // The counterparty from "~source~" is stored as both destination and operator. The
                // record's source becomes this device's own MOBILENO, so credits read as sent to
                // the user.
                if (lines[i].startsWith("~source~")) {
                    String source = lines[i].replace("~source~", "");

                    model.setDestination(source);
                    model.setOperator(source);
                    model.setSource(AppPreferences.getInstance().getString("MOBILENO", ""));
                }
                // Tokens beginning "Msg:~comments~" or ".msg:~comments~" match here but take none
                // of the inner branches, so their comment is set to an empty string.
                if (lines[i].startsWith("Msg:~comments~")
                        || lines[i].startsWith("msg:~comments~")
                        || lines[i].startsWith(".msg:~comments~")
                        || lines[i].startsWith("~comments~")) {
                    try {
                        String comment = "";
                        // The "~comments~." form is tested first because it also starts with
                        // "~comments~" and would otherwise take the slicing branch.
                        if (lines[i].startsWith("~comments~.")) {
                            comment = lines[i].replace("~comments~.", "");
                        } else if (lines[i].startsWith("~comments~")) {
                            // The comment becomes the slice of the whole response from after the
                            // first "~comments~" to the last "[". For "~comments~hi there [1,2]"
                            // it is "hi there ". Without any "[", substring throws, and the catch
                            // below sets comments to an empty string.
                            comment = lines[i].replace("~comments~", "");

                            if (!response.contains("~comments~[")) {
                                int indexOfSirialNo = response.indexOf("~comments~") + "~comments~".length();
                                int indexOfLastPipe = response.lastIndexOf("[");
                                comment = response.substring(indexOfSirialNo, indexOfLastPipe);
                            } else {
                                model.setComments("");
                            }

                            // A response without "@sender" leaves comments1 unset.
                            int indexofComments1 = response.indexOf("@sender");
                            if (indexofComments1 != -1)
                                model.setComments1(response.substring(indexofComments1));

                        } else if (lines[i].startsWith("msg:~comments~")) {
                            // A lowercased "msg:~comments~" token keeps only the rest of that one
                            // token as the comment.
                            comment = lines[i].replace("msg:~comments~", "");
                        }
                        // Both branches store the comment, but taxi cash comments skip the
                        // merchant field parsing below.
                        if (comment.contains("Cash_In_Out_Taxi") || comment.contains("cash_in_out_taxi")) {
                            model.setComments(comment);
                        } else {
                            model.setComments(comment);

                            // Keep only the part between the first bracket pair for the merchant fields
                            if (response.contains("]")) {
                                response = response.replace("[", "#%");
                                response = response.replace("]", "#%");
                                String[] arr1 = response.split("#%");
                                if (arr1.length > 2)
                                    response = arr1[1];
                            }

                            if (response.contains("##")) {
                                String parse[] = response.split("##");
                                try {
                                    // "##" fields are read by position: piece 1 is the merchant
                                    // name, piece 2 the business name and piece 3 the sender. In
                                    // the example above these are "Shop", "Biz" and "Snd".
                                    model.setMerchantName(parse[1]);

                                } catch (Exception ex) {
                                }
                                try {
                                    model.setmBusinessName(parse[2]);

                                } catch (Exception ex) {
                                }
                                try {
                                    // A missing or blank sender piece becomes the localized
                                    // unknown string, so the sender name is never left empty once
                                    // "##" fields exist.
                                    model.setSenderBusinessName(parse[3]);
                                    if (model.getSenderBusinessName().trim().isEmpty()) {
                                        model.setSenderBusinessName(getResources().getString(R.string.unknown));
                                    }
                                } catch (Exception ex) {
                                    model.setSenderBusinessName(getResources().getString(R.string.unknown));
                                }
                            }
                        }
                    } catch (Exception ex) {
                        // Any failure while reading a comment clears the comments field for that
                        // token instead of keeping partial text.
                        model.setComments("");
                        Log.d("GCMNotification", ex.getMessage());

                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Always returns null. Parsing happens only for responses longer than 10 characters.
     */
    public String parseCommentsField(String response, TransationModel model) {
        // In the "#refund" form, the comment runs from the marker itself to the second "#". In the
        // other form, coordinates are read between the second "[" and second "]" when both exist,
        // otherwise between the first pair. The comment then runs from after the marker to the
        // first "[". For "p ~comments~hi [1.5,2.5,77]", latLong is "1.5,2.5", cellID is "77" and
        // the comment is "hi ".
        if (response.length() > 10) {
            try {
                if (response.contains("~comments~")) {
                    if (response.contains("#refund")) {
                        int serialNofIndex = 1;
                        // Searching from index 1 means a marker or bracket at the very start of
                        // the response is not found by these lookups.
                        int indexOfserialNo = response.indexOf("~comments~", serialNofIndex);
                        int lastPipeIndex = response.indexOf("#") + 1;
                        int indexOfLastPipe = response.indexOf("#", lastPipeIndex);
                        String comments = response.substring(indexOfserialNo, indexOfLastPipe);
                        model.setComments(comments);
                    } else {
                        int lastPipeIndex = response.indexOf("]") + 1;
                        int indexOfLastPipe = response.indexOf("]", lastPipeIndex);

                        int startLatlong = response.indexOf("[", response.indexOf("[") + 1);

                        int startIndexPipe = 1;
                        int indexOfStartPipe = response.indexOf("[", startIndexPipe);

                        int startIndexPipeLast = 1;
                        int indexOfStartPipeLast = response.indexOf("]", startIndexPipeLast);

                        int serialNofIndex = 1;
                        int indexOfserialNo = response.indexOf("~comments~", serialNofIndex);
                        String cordinate = "";
                        if (indexOfLastPipe != -1 && startLatlong != -1)
                            cordinate = response.substring(startLatlong, indexOfLastPipe);
                        else
                            cordinate = response.substring(indexOfStartPipe, indexOfStartPipeLast);

                        cordinate = cordinate.replace("]", "");
                        cordinate = cordinate.replace("[", "");
                        parseLatLong(cordinate, model);
                        String comments = response.substring(indexOfserialNo + 10, indexOfStartPipe);
                        model.setComments(comments);
                    }
                }
            } catch (Exception ex) {
                // A comment without the brackets or "#" marks read here leaves the fields unset.
                ex.printStackTrace();
            }
        } else {
            response.contains("#refund");
        }
        return null;
    }

    /**
     * Toll models start as credit records with a placeholder destination. parseCommentsField runs
     * after the token scan, so its comment and coordinates replace any set by
     * fillTransactionModelData.
     */
    private TransationModel createTollModel(String response) {
        String lines[] = response.split(" ");
        TransationModel model = new TransationModel();
        model.setTrnastionType("TOLL");
        model.setDestination("XXXXXXXXX");
        model.setCount("0");
        model.setIsCredit("Cr");

        fillTransactionModelData(lines, model, response);
        parseCommentsField(response, model);

        return model;

    }

    /**
     * Pay-to models keep the destination read from the "~source~" token, because no placeholder is
     * set before the scan.
     */
    private TransationModel createPayToModel(String response) {
        String lines[] = response.split(" ");
        TransationModel model = new TransationModel();
        model.setTrnastionType("PAYTO");
        model.setCount("0");
        model.setIsCredit("Cr");

        fillTransactionModelData(lines, model, response);
        parseCommentsField(response, model);
        return model;
    }

    /**
     * Payment models match pay-to models except that the destination starts as the placeholder and
     * is replaced only when a "~source~" token exists.
     */
    private TransationModel createPaymentModel(String response) {
        String lines[] = response.split(" ");
        TransationModel model = new TransationModel();
        model.setTrnastionType("PAYTO");
        model.setDestination("XXXXXXXXX");
        model.setCount("0");
        model.setIsCredit("Cr");

        fillTransactionModelData(lines, model, response);

        parseCommentsField(response, model);
        return model;
    }

    /**
     * Expects "lat,long,cell". For "1.5,2.5,77", latLong becomes "1.5,2.5" and cellID "77". With
     * only two parts, latLong is set but reading the cell throws, so cellID stays unset. With
     * fewer parts, nothing is set.
     */
    public void parseLatLong(String latlng, TransationModel model) {
        try {
            String splitNo[] = latlng.split(",");
            String lat = splitNo[0].replace("[", "");
            String longitude = splitNo[1].replace("[", "");
            model.setLatLong(lat + "," + longitude);
            model.setCellID(splitNo[2]);
        } catch (Exception ex) {
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Shows a notification whose tap opens SplashActivity. Promotional, airtime, "topup of" and
     * token-expiry texts are ignored. Top-up texts have their recipient rewritten from the "#ok"
     * segment; other texts just lose their markers. Amounts are then reformatted.
     */
    private void showSplashNotification(String message) {

        if (message.contains("airtimeamount") || message.contains("sellingamount") || message.contains("promocode")
                || message.contains("topup of") || message.equalsIgnoreCase("secure token expire")) {

        } else {
            Intent myIntent = new Intent(GCMNotificationIntentServiceNew.this, SplashActivity.class);

            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(GCMNotificationIntentServiceNew.this);
            taskStackBuilder.addParentStack(SplashActivity.class);
            taskStackBuilder.addNextIntent(myIntent);
            PendingIntent pendingIntent = taskStackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);

            if (message.contains("topup")) {
                try {

                    String toPop1 = "";
                    // The first "~"-separated segment containing "#ok" supplies the recipient. If
                    // there is none, toPop1 stays empty and arr[3] throws below after the markers
                    // have been stripped, so the text is shown without the rewrite.
                    String msgArr[] = message.split("~");
                    for (int i = 0; i < msgArr.length; i++) {
                        if (msgArr[i].contains("#ok")) {
                            toPop1 = msgArr[i];
                            break;
                        }
                    }
                    message = message.replace("~amount~", " ");
                    message = message.replace("~destination~", " ");
                    message = message.replace("~source~", " ");
                    message = message.replace("~responsects~", " ");
                    message = message.replace("~transid~", " ");
                    message = message.replace("~oprwallet~", " ");
                    message = message.replace("~comments~", " ");
                    message = message.replace("~operator~", " ");
                    message = message.replace("~walletbalance~", " ");
                    message = message.replace("~kickvalue~", " ");
                    message = message.replace("~loyaltypoints~", " ");
                    message = message.replace("~merchantnamesms~", " ");
                    message = message.replace("~agentname~", " ");

                    // The fourth hyphen piece becomes the recipient. With more than seven pieces
                    // and "overseas" in the segment, it becomes "(+" plus the eighth piece, ")", a
                    // space and the fourth piece. For "a-b-c-N-e-f-g-C-overseas" that gives "(+C)
                    // N".
                    String arr[] = toPop1.split("-");
                    String prefix = arr[3];
                    if (arr.length > 7 && toPop1.contains("overseas")) {
                        prefix = "(" + "+" + arr[7] + ")" + " " + arr[3];
                    }
                    String originalString = message;
                    int start = message.indexOf("to") + 4;
                    int end = message.lastIndexOf(" on");
                    String temp1 = originalString.substring(start, end);
                    message = message.replace(temp1, prefix);
                } catch (Exception ex) {
                }

            } else {

                String temp = message;

                message = temp.replace("~amount~", " ")
                        .replace("~amount~", " ")
                        .replace("~destination~", " ")
                        .replace("~source~", " ")
                        .replace("~responsects~", " ")
                        .replace("~transid~", " ")
                        .replace("~oprwallet~", " ")
                        .replace("~comments~", " ")
                        .replace("~operator~", " ")
                        .replace("~walletbalance~", " ")
                        .replace("~kickvalue~", " ")
                        .replace("~loyaltypoints~", " ")
                        .replace("~merchantnamesms~", " ")
                        .replace("~agentname~", " ");
            }
            try {
                // The text is lowercased and ".00" is dropped before "mmk". Unlike
                // showNotification, the currency is not uppercased again here.
                message = message.toLowerCase().replace(".00 mmk", " mmk");
            } catch (Exception ex) {
            }

            try {
                if (message.contains("paid")) {
                    String originalString = message.toLowerCase();
                    int start = originalString.indexOf("paid") + 5;
                    int end = originalString.lastIndexOf("mmk to");
                    String temp1 = originalString.substring(start, end);
                    message = message.replace(temp1, AppUtils2.formatAmountPlain(temp1, this) + " ");
                } else {
                    String originalString = message.toLowerCase().substring(0, message.toLowerCase().indexOf("mmk from"));
                    int start = message.toLowerCase().indexOf("ved") + 5;
                    String temp1 = originalString.substring(start);
                    message = message.replace(temp1, AppUtils2.formatAmountPlain(temp1, this) + " ");
                }
            } catch (Exception ex) {
            }

            try {
                // The balance span is reformatted only when "balance" appears, using the same
                // eleven-character offset past "balance is" as in showNotification.
                if (message.toLowerCase().contains("balance")) {
                    String originalString = message.toLowerCase().substring(message.toLowerCase().indexOf("balance is") + 11, message.toLowerCase().lastIndexOf("mmk."));
                    message = message.replace(originalString, AppUtils2.formatAmountPlain(originalString, this) + " ");
                }

            } catch (Exception ex) {
            }

            try {
                // Removes text from the first "msg" to five characters past the last "na#". When
                // "msg" is absent, substring throws and the text is kept.
                String originalString1 = message.substring(message.indexOf("msg"), message.lastIndexOf("na#") + 5);
                message = message.replace(originalString1, "");
            } catch (Exception ex) {
            }
            notificationHelper.show(GCMNotificationIntentServiceNew.this,
                    NotificationHelper.ChannelType.PAYMENT,
                    getResources().getString(R.string.app_name_),
                    message,
                    R.drawable.ok_new_notification_gradiant,
                    R.drawable.ok_round_logo,
                    true,
                    true,
                    pendingIntent,
                    0);

        }
    }

    @Override
    public <T> void requestSuccess(int requestCode, T response) {
        // Only requestCode 999 is inspected. The response is cast to CommomResponse, and a success
        // code changes no state here.
        if (requestCode == 999) {
            CommomResponse res = (CommomResponse) response;
            String code = res.getCode();
            String msg = res.getMsg();
            if (code.equals("200")) {


            }
        }

    }

    /**
     * Failures of the location update request are ignored, so the transaction stays saved locally
     * without a retry.
     */
    @Override
    public <T> void requestFailure(int requestCode, T response) {
    }

    @Override
    public void requestInternetIssue(int requestCode) {
    }

    /**
     * Builds "lat,long" from the last known location. For example, latitude 16.8 and longitude
     * 96.15 give "16.8,96.15". With no location, or if either coordinate is exactly zero, it
     * returns "0.0,0.0", so the result always has exactly one comma for callers to split on.
     */
    public String getCurrentLocation() {
        String location_details = "0.0,0.0";
        LocationHelper locationHelper = new LocationHelper();
        Location location = locationHelper.findLastKnownLocation(getApplicationContext());
        if (location != null) {
            String latitude = String.valueOf(location.getLatitude());
            String longitude = String.valueOf(location.getLongitude());
            if (location.getLatitude() != 0.0 && location.getLongitude() != 0.0) {
                location_details = latitude + "," + longitude;
            } else {
                location_details = "0.0,0.0";
            }
        }
        return location_details;
    }

    /**
     * Sends an implicit broadcast with no extras; receivers must register for this exact action
     * string to hear about new messages.
     */
    private void sendNotificationFilterBroadcast() {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("com.notificaionFilter");
        sendBroadcast(broadcastIntent);
    }

    /**
     * Sends an implicit broadcast with no extras under the request-money action, for every
     * processed message regardless of its content.
     */
    private void sendRequestMoneyBroadcast() {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("com.melvivia.digitalkyats.requestmoney");
        sendBroadcast(broadcastIntent);
    }

    /**
     * Builds a debit record and scans the tokens for "~walletbalance~" to update both the cached
     * balance and the model. The record is saved only if its transaction id is not stored yet.
     * Failures in createDebitModel are outside this try and end processMessage.
     */
    private void saveWalletBalance(String message) {
        TransationModel tranctionModel = createDebitModel(message);

        String arr[] = message.split(" ");
        try {
            for (int i = 0; i < arr.length; i++) {
                if (arr[i].startsWith("~walletbalance~")) {
                    String balStartsWith = arr[i].replace("~walletbalance~", "");
                    AppPreferences.getInstance().putValue("walletbalance", (Object) balStartsWith);

                    AppPreferences.getInstance().putValue("walletbalance", (Object) balStartsWith);
                    tranctionModel.setmWalletbalance(balStartsWith);
                }
            }
            if (!DbHelper.getInstance().hasTransaction(tranctionModel.getTransatId())) {

                DbHelper.getInstance().saveTransaction(tranctionModel);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Debit models are PAYTO records marked "Dr". They are filled by fillDebitModelData, and their
     * comments come from parseCommentsWithWallet.
     */
    private TransationModel createDebitModel(String response) {
        String lines[] = response.split(" ");
        TransationModel model = new TransationModel();
        model.setTrnastionType("PAYTO");
        model.setCount("0");
        model.setIsCredit("Dr");

        fillDebitModelData(lines, model, response);
        parseCommentsWithWallet(response, model);
        return model;
    }

    public String parseCommentsWithWallet(String response, TransationModel model) {
        // Responses shorter than 11 characters take the same bracket and "#refund" reading as
        // parseCommentsField. Longer ones take the wallet branch below.
        if (response.length() < 11) {
            if (response.contains("~comments~")) {
                if (response.contains("#refund")) {
                    int serialNofIndex = 1;
                    int indexOfserialNo = response.indexOf("~comments~", serialNofIndex);
                    int lastPipeIndex = response.indexOf("#") + 1;
                    int indexOfLastPipe = response.indexOf("#", lastPipeIndex);
                    String comments = response.substring(indexOfserialNo, indexOfLastPipe);
                    model.setComments(comments);
                } else {
                    int lastPipeIndex = response.indexOf("]") + 1;
                    int indexOfLastPipe = response.indexOf("]", lastPipeIndex);

                    int startLatlong = response.indexOf("[", response.indexOf("[") + 1);

                    int startIndexPipe = 1;
                    int indexOfStartPipe = response.indexOf("[", startIndexPipe);

                    int startIndexPipeLast = 1;
                    int indexOfStartPipeLast = response.indexOf("]", startIndexPipeLast);

                    int serialNofIndex = 1;
                    int indexOfserialNo = response.indexOf("~comments~", serialNofIndex);
                    String cordinate = "";
                    if (indexOfLastPipe != -1 && startLatlong != -1)
                        cordinate = response.substring(startLatlong, indexOfLastPipe);
                    else
                        cordinate = response.substring(indexOfStartPipe, indexOfStartPipeLast);

                    cordinate = cordinate.replace("]", "");
                    cordinate = cordinate.replace("[", "");
                    parseLatLong(cordinate, model);
                    String comments = response.substring(indexOfserialNo + 10, indexOfStartPipe);
                    model.setComments(comments);
                }
            }
        } else {
            response.contains("#refund");
            // Compares against the lowercased wallet phrase. The comment is read from rawMessage,
            // after the first "~comments~" at index 1 or later to the end, with any further
            // markers removed. Exceptions here are not caught locally.
            if (response.contains("OK Dollar Wallet".toLowerCase())) {

                int serialNofIndex = 1;
                int indexOfserialNo = rawMessage.indexOf("~comments~", serialNofIndex);
                String comments = rawMessage.substring(indexOfserialNo + "~comments~".length());
                comments = comments.replace("~comments~", "");

                model.setComments(comments);
                model.setComments1(comments);

                // After AppUtils2 cleans the comment, the part after the first ":" is formatted
                // with the default +95 country code and looked up in contacts. A contact with a
                // mobile number supplies the destination name, and otherwise the name is
                // "Unknown".
                comments = AppUtils2.cleanTransactionComment(comments);
                if (comments.toLowerCase().contains(":")) {
                    String arr[] = comments.split(":");
                    String defaultCountryCode = "+95";
                    String finalNumber = PhoneNumberFormatter.getInstance().buildInternationalNumber(arr[1], defaultCountryCode);
                    ConstactModel ctmodel = ContactsRepository.getInstance(getApplicationContext()).getContactByNumber(finalNumber);

                    if (!ctmodel.getMobileNo().equals("")) {
                        String name = ctmodel.getName();
                        model.setDestination(finalNumber);
                        model.setOperator("");
                        model.setDestinationName(name);
                        model.setSource(AppPreferences.getInstance().getString("MOBILENO", ""));
                    } else {
                        model.setDestination(finalNumber);
                        model.setOperator("");
                        model.setDestinationName("Unknown");
                        model.setSource(AppPreferences.getInstance().getString("MOBILENO", ""));
                    }
                }
            }
        }
        return null;
    }

    /**
     * Applies the same token rules as fillTransactionModelData for debit records. It also writes
     * the cached wallet balance for each balance token and narrows the response parameter at the
     * first bracket pair.
     */
    private void fillDebitModelData(String[] lines, TransationModel model, String response) {
        try {
            for (int i = 0; i < lines.length; i++) {
                if (lines[i].startsWith("~amount~")) {
                    String amnt = lines[i].replace("~amount~", "");
                    model.setAmount(amnt);
                }
                if (lines[i].startsWith("~unregipostbalance~")) {
                    String balStartsWith = lines[i].replace("~unregipostbalance~", "");
                    model.setmWalletbalance(balStartsWith);
                    AppPreferences.getInstance().putValue("walletbalance", (Object) balStartsWith);

                    AppPreferences.getInstance().putValue("walletbalance", (Object) balStartsWith);
                    model.setBalance(balStartsWith);
                }
                if (lines[i].startsWith("~oprwallet~")) {
                    String balStartsWith = lines[i].replace("~oprwallet~", "");
                    model.setBalance(balStartsWith);
                    model.setmWalletbalance(balStartsWith);
                    AppPreferences.getInstance().putValue("walletbalance", (Object) balStartsWith);

                    AppPreferences.getInstance().putValue("walletbalance", (Object) balStartsWith);
                }
                if (lines[i].startsWith("balance:~oprwallet~")) {
                    String balStartsWith = lines[i].replace("balance:~oprwallet~", "");
                    model.setBalance(balStartsWith);
                    model.setmWalletbalance(balStartsWith);
                    AppPreferences.getInstance().putValue("walletbalance", (Object) balStartsWith);

                    AppPreferences.getInstance().putValue("walletbalance", (Object) balStartsWith);
                }

                if (lines[i].startsWith("Balance:~oprwallet~")) {
                    String balStartsWith = lines[i].replace("Balance:~oprwallet~", "");
                    model.setBalance(balStartsWith);
                    model.setmWalletbalance(balStartsWith);
                    AppPreferences.getInstance().putValue("walletbalance", (Object) balStartsWith);

                    AppPreferences.getInstance().putValue("walletbalance", (Object) balStartsWith);
                }

                if (lines[i].startsWith("~responsects~")) {
                    try {
                        String responseDate = lines[i].replace("~responsects~", "");
                        model.setResponsects(responseDate + " " + lines[i + 1]);
                        model.setDate(responseDate + " " + lines[i + 1]);

                        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
                        Date date = format.parse(model.getDate());
                        model.setmTranscationDate(date);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
                if (lines[i].startsWith("~transid~")) {
                    String transid = lines[i].replace("~transid~", "");
                    model.setTransatId(transid);
                }
                if (lines[i].startsWith("transid~")) {
                    String transid = lines[i].replace("transid~", "");
                    model.setTransatId(transid);
                }
                if (lines[i].startsWith("ref~transid~")) {
                    String transid = lines[i].replace("ref~transid~", "");
                    model.setTransatId(transid);
                }
                if (lines[i].startsWith("~source~")) {
                    String source = lines[i].replace("~source~", "");

                    model.setDestination(source);
                    model.setOperator(source);
                    model.setSource(AppPreferences.getInstance().getString("MOBILENO", ""));
                }

                if (lines[i].startsWith("Msg:~comments~")
                        || lines[i].startsWith("msg:~comments~")
                        || lines[i].startsWith(".msg:~comments~")
                        || lines[i].startsWith("~comments~")
                        ) {
                    try {
                        String comment = "";
                        if (lines[i].startsWith("~comments~.")) {
                            comment = lines[i].replace("~comments~.", "");
                        } else if (lines[i].startsWith("~comments~")) {
                            comment = lines[i].replace("~comments~", "");

                            // Same slicing as the credit path: from after the first "~comments~"
                            // to the last "[". A response without "[" throws, and the catch below
                            // clears the comment.
                            if (!response.contains("~comments~[")) {
                                int indexOfSirialNo = response.indexOf("~comments~") + "~comments~".length();
                                int indexOfLastPipe = response.lastIndexOf("[");
                                comment = response.substring(indexOfSirialNo, indexOfLastPipe);
                            } else {
                                model.setComments("");
                            }

                            int indexofComments1 = response.indexOf("@sender");
                            if (indexofComments1 != -1)
                                model.setComments1(response.substring(indexofComments1));
                        } else if (lines[i].startsWith("msg:~comments~")) {
                            comment = lines[i].replace("msg:~comments~", "");
                        }
                        if (comment.contains("Cash_In_Out_Taxi") || comment.contains("cash_in_out_taxi")) {
                            model.setComments(comment);
                        } else {
                            model.setComments(comment);

                            // As on the credit path, response is narrowed to the first bracketed
                            // segment when splitting on the bracket markers yields more than two
                            // pieces. Later tokens therefore read the narrowed text.
                            if (response.contains("]")) {
                                response = response.replace("[", "#%");
                                response = response.replace("]", "#%");
                                String[] arr1 = response.split("#%");
                                if (arr1.length > 2)
                                    response = arr1[1];
                            }
                            if (response.contains("##")) {
                                String parse[] = response.split("##");
                                try {
                                    model.setMerchantName(parse[1]);

                                } catch (Exception ex) {

                                }
                                try {
                                    model.setmBusinessName(parse[2]);

                                } catch (Exception ex) {

                                }
                                try {
                                    // A missing or blank third "##" piece falls back to the
                                    // localized unknown string for the sender business name.
                                    model.setSenderBusinessName(parse[3]);
                                    if (model.getSenderBusinessName().trim().isEmpty()) {
                                        model.setSenderBusinessName(getResources().getString(R.string.unknown));
                                    }
                                } catch (Exception ex) {
                                    model.setSenderBusinessName(getResources().getString(R.string.unknown));
                                }
                            }
                        }
                    } catch (Exception ex) {
                        model.setComments("");
                        Log.d("GCMNotification", ex.getMessage());
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
