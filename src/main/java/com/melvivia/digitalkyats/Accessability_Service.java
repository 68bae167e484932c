package com.melvivia.digitalkyats;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import garteto.AppPreferences;

/**
 * Reads the reply of the balance USSD code the airtime screen dials (AirtimeMy.callBalanceUSSD).
 * While that screen is shown (ACCESSABILITY_STATUS "ON") and the dial was the balance check
 * (BALANCEUSSD "true"), the first amount in the reply dialog is sent to the screen as the
 * broadcast packageName + "AUTO_TOPUP_ACTION" with the extra "balance", and the dialog is closed.
 * Only the phone app's windows (the USSD dialogs) reach it: res/xml/accessibility_service_config.
 */
public class Accessability_Service extends AccessibilityService {

    private static final Pattern AMOUNT = Pattern.compile("\\d[\\d,]*(\\.\\d+)?");

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
                || !"ON".equals(AppPreferences.getInstance().get("ACCESSABILITY_STATUS", ""))
                || !"true".equals(AppPreferences.getInstance().get("BALANCEUSSD", ""))) {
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
