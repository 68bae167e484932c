/*
 * Builds a list of SimInfo entries for the active SIM cards, using SubscriptionManager on API 22
 * and above and TelephonyManager on older releases. For each SIM it takes the ICCID as identifier
 * when the release allows it, and otherwise the device's ANDROID_ID. Each branch passes through
 * AppPreferences a flag showing which source it used. Every result of getSimInfos goes through
 * sanitizeSimInfos, which drops entries without identifiers, and callers can then narrow the list
 * by carrier with filterSimInfos. getSimCount instead reports slot readiness from the cached
 * DualSimState.
 */
package garteto;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

public class SimInfoUtils {

    /**
     * Counts the slots DualSimState found ready, not the entries from getSimInfos, so the two
     * numbers can differ.
     */
    public static int getSimCount(Context context) {
        return  DualSimState.getInstance(context).getReadySimCount();
    }

    /**
     * Returns an empty list when READ_PHONE_STATE is not granted. If an exception occurs, it
     * returns whatever was gathered before it, because the finally block sanitizes and returns the
     * list in every case.
     */
    public static ArrayList<SimInfo> getSimInfos(Context context) {
        ArrayList<SimInfo> simInfos = new ArrayList<>();
        try {
            SimInfo simInfo = new SimInfo();
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));

                if (PermissionHelper.checkPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {

                        SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);

                        // A single active subscription may sit in either slot, so slot 0 is tried
                        // first and slot 1 only when slot 0 has no subscription.
                        if (subscriptionManager != null && subscriptionManager.getActiveSubscriptionInfoCount() == 1) {//handle dual sim case with single sim

                            // Ensures the cached DualSimState exists, running its one-time
                            // detection if this is the first call.
                            DualSimState.getInstance(context);
                            if (subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(0) != null) {

                                // The ICCID is used only up to API 29 and only when it has at
                                // least two characters; otherwise ANDROID_ID is used. For example,
                                // on API 30 the else branch runs even when an ICCID is available.
                                // A null ICCID throws here, which ends the scan through the catch.
                                if (Build.VERSION.SDK_INT <= 29 && subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(0).getIccId().length()>=2) {

                                    // Each ICCID branch passes "false" as the second argument, and
                                    // each ANDROID_ID branch passes "true".
                                    AppPreferences.getInstance().putValue("false","false");
                                    simInfo.setSerialNumber(subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(0).getIccId());
                                    simInfo.setUniqueId(subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(0).getIccId());
                                }else{

                                    AppPreferences.getInstance().putValue("false","true");
                                    simInfo.setSerialNumber(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
                                    simInfo.setUniqueId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
                                }
                                // The carrier name comes from the subscription even when the
                                // identifier came from ANDROID_ID.
                                simInfo.setCarrierName(subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(0).getCarrierName().toString());


                            } else if (subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(1) != null) {

                                if (Build.VERSION.SDK_INT <= 29 && subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(1).getIccId().length()>=2) {
                                    AppPreferences.getInstance().putValue("false","false");
                                    simInfo.setSerialNumber(subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(1).getIccId());
                                    simInfo.setUniqueId(subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(1).getIccId());
                                }else{
                                    AppPreferences.getInstance().putValue("false","true");
                                    simInfo.setSerialNumber(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
                                    simInfo.setUniqueId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));


                                }
                                simInfo.setCarrierName(subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(1).getCarrierName().toString());

                            }
                            // This entry is added even when neither slot returned a subscription.
                            // It then keeps an empty serial and identifier, so sanitizeSimInfos
                            // drops it.
                            simInfos.add(simInfo);

                        } else if (subscriptionManager != null && subscriptionManager.getActiveSubscriptionInfoCount() >= 2) {

                            // With two or more active subscriptions, entries are produced only
                            // when both slot 0 and slot 1 are filled; any other layout yields no
                            // entries here.
                            if (subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(0) != null && subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(1) != null) {
                                    if (Build.VERSION.SDK_INT <= 29 && subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(0).getIccId().length()>=2) {
                                        AppPreferences.getInstance().putValue("false","false");
                                        simInfo.setSerialNumber(subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(0).getIccId());
                                        simInfo.setUniqueId(subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(0).getIccId());
                                    }else{
                                        AppPreferences.getInstance().putValue("false","true");
                                        simInfo.setSerialNumber(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
                                        simInfo.setUniqueId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
                                    }
                                simInfo.setCarrierName(subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(0).getCarrierName().toString());
                                simInfos.add(simInfo);

                                // A fresh object is needed because the first one is already in the
                                // list, and reusing it would overwrite its fields.
                                simInfo = new SimInfo();

                                if (Build.VERSION.SDK_INT <= 29 && subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(1).getIccId().length()>=2) {
                                    AppPreferences.getInstance().putValue("false","false");
                                    simInfo.setSerialNumber(subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(1).getIccId());
                                    simInfo.setUniqueId(subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(1).getIccId());
                                }else{
                                    AppPreferences.getInstance().putValue("false","true");
                                    simInfo.setSerialNumber(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
                                    simInfo.setUniqueId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));

                                }
                                simInfo.setCarrierName(subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(1).getCarrierName().toString());
                                simInfos.add(simInfo);
                            }
                        }else if (subscriptionManager.getActiveSubscriptionInfoCount() == 0 && AppUtils2.getDeviceBrand().equalsIgnoreCase("Redmi") && Build.VERSION.SDK_INT >= 29) {
                            Log.e("55555-->", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));

                            AppPreferences.getInstance().putValue("false","true");
                            simInfo.setSerialNumber(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
                            simInfo.setUniqueId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
                            simInfos.add(simInfo);

                        }
                    } else {
                        // Below API 22 a single entry is built from the legacy serial lookup,
                        // which returns "123456789" when nothing can be read.
                        simInfo.setSerialNumber(getSimSerialNumber(context));
                        simInfo.setUniqueId(getSimSerialNumber(context));
                        simInfo.setCarrierName("Unknown");
                        simInfos.add(simInfo);
                    }

                }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return sanitizeSimInfos(simInfos);
        }
    }

    /**
     * Keeps only entries that have all three fields, whose carrier is not "No service" or
     * "Emergency calls only", and whose carrier contains operatorName, ignoring case and outer
     * spaces. For example, operatorName " mpt " matches the carrier "MPT Mobile", and an empty
     * operatorName is replaced by "Mpt". The input list itself is not changed.
     */
    public static ArrayList<SimInfo> filterSimInfos(ArrayList<SimInfo> simInfos,String operatorName) {
        if (TextUtils.isEmpty(operatorName))
            operatorName ="Mpt";

        ArrayList<SimInfo> simNewInfos = new ArrayList<>();
        for (SimInfo simInfo : simInfos) {
            if (simInfo != null &&
                !TextUtils.isEmpty(simInfo.getSerialNumber()) &&
                !TextUtils.isEmpty(simInfo.getUniqueId()) &&
                !TextUtils.isEmpty(simInfo.getCarrierName()) &&
                !simInfo.getCarrierName().equalsIgnoreCase("No service") &&
                !simInfo.getCarrierName().equalsIgnoreCase("Emergency calls only") &&
                simInfo.getCarrierName().toLowerCase().trim().contains(operatorName.toLowerCase().trim())
            ) {

                simNewInfos.add(simInfo);
            }
        }
        return simNewInfos;
    }

    /**
     * First fills an empty carrier name with "Unknown" on the entry itself. It then keeps only
     * entries whose serial number and identifier are non-empty; the kept entries are the same
     * objects, not copies.
     */
    private static ArrayList<SimInfo> sanitizeSimInfos(ArrayList<SimInfo> simInfos) {
        ArrayList<SimInfo> newSimInfos = new ArrayList<>();
        for (SimInfo simInfo : simInfos) {
            if(TextUtils.isEmpty(simInfo.getCarrierName())) {
                simInfo.setCarrierName("Unknown");
            }
            if (simInfo != null &&
                    !TextUtils.isEmpty(simInfo.getSerialNumber()) &&
                    !TextUtils.isEmpty(simInfo.getUniqueId()) &&
                    !TextUtils.isEmpty(simInfo.getCarrierName())
            ) {
                newSimInfos.add(simInfo);
            }
        }
        return newSimInfos;
    }

    /**
     * Returns the subscriber ID, or "123456789" when permission is missing, the manager is null,
     * the ID is empty or any exception occurs. The finally block returns in every case.
     */
    public static String getSubscriberId(Context context) {
        String subscriptionID = "123456789";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (PermissionHelper.checkPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                if (telephonyManager != null && !TextUtils.isEmpty(telephonyManager.getSubscriberId())) {
                  subscriptionID = telephonyManager.getSubscriberId();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return subscriptionID;
        }
    }
    /**
     * Applies the same fallback rules as getSubscriberId, but to the SIM serial number.
     */
    public static String getSimSerialNumber(Context context) {
        String simSerialNumber = "123456789";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (PermissionHelper.checkPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                if (telephonyManager != null && !TextUtils.isEmpty(telephonyManager.getSimSerialNumber())) {
                    simSerialNumber = telephonyManager.getSimSerialNumber();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return simSerialNumber;
        }
    }
}
