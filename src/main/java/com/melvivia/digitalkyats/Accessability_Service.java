package com.melvivia.digitalkyats;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.melvivia.digitalkyats.TopUp.AutoTopupPopupActivity;

import garteto.AppPreferences;

/**
 * Reads the reply of the balance USSD code the airtime screen (AirtimeMy.callBalanceUSSD) or the auto
 * top-up screen (AutoRechargeActivity) dials.
 * While that screen is shown (ACCESSABILITY_STATUS "ON") and the dial was no airtime transfer
 * (BALANCEUSSD not "false"), the first amount in the reply dialog is sent to the screen as the
 * broadcast packageName + "AUTO_TOPUP_ACTION" with the extra "balance", and the dialog is closed.
 * Only the phone app's windows (the USSD dialogs) reach it: res/xml/accessibility_service_config.
 */
public class Accessability_Service extends AccessibilityService {

    private static final Pattern AMOUNT = Pattern.compile("\\d[\\d,]*(\\.\\d+)?");

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
                || !"ON".equals(AppPreferences.getInstance().get("ACCESSABILITY_STATUS", ""))
                || "false".equals(AppPreferences.getInstance().get("BALANCEUSSD", ""))) {
            return;
        }
        String reply = readText(event.getSource());
        if (reply.isEmpty()) {
            reply = event.getText().toString();
        }
        Matcher matcher = AMOUNT.matcher(reply);
        if (!matcher.find()) {
            return;
        }
        Intent intent = new Intent(getPackageName() + "AUTO_TOPUP_ACTION");
        intent.setPackage(getPackageName());
        intent.putExtra("balance", matcher.group());
        sendBroadcast(intent);
        performGlobalAction(GLOBAL_ACTION_BACK);
        startAutoTopup(matcher.group());
    }

    /**
     * Auto top-up (AutoRechargeActivity's setting, switched on): a telco balance under the kept minimum opens the
     * low-balance prompt, which goes through the login to the top-up of the kept amount (AutoTopupPopupActivity).
     */
    private void startAutoTopup(String balance) {
        AppPreferences preferences = AppPreferences.getInstance();
        String minimum = preferences.get("AUTOTOPUPAMOUNTSTATUS", "").replace(",", "");
        if (!"ON".equals(preferences.get("AUTOTOPUP_TOGGLE_Status", "")) || minimum.isEmpty()
                || Double.parseDouble(balance.replace(",", "")) >= Double.parseDouble(minimum)) {
            return;
        }
        startActivity(new Intent(this, AutoTopupPopupActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("Telco_Bal", balance).putExtra("phone_no", preferences.get("MOBILENO_CC", ""))
                .putExtra("operator", preferences.get("ACCOUNTOPERATOR", "")).putExtra("plantype", "Top-Up Plan")
                .putExtra("amount", preferences.get("AUTOTOPUPAMOUNT_REQUIRED", "")).putExtra("name", preferences.get("names", "")));
    }

    /** The texts of the node and its children, in order. */
    private String readText(AccessibilityNodeInfo node) {
        if (node == null) {
            return "";
        }
        StringBuilder text = new StringBuilder(node.getText() == null ? "" : node.getText().toString());
        for (int i = 0; i < node.getChildCount(); i++) {
            String child = readText(node.getChild(i));
            if (!child.isEmpty()) {
                text.append(text.length() > 0 ? " " : "").append(child);
            }
        }
        return text.toString();
    }

    @Override
    public void onInterrupt() {
    }
}
