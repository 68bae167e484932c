/*
 * Detects per-slot SIM readiness and device identifiers once and caches them in a singleton.
 * getInstance first reads the single-SIM TelephonyManager values. It then tries reflective methods
 * that take a slot index, the Gemini-named ones first and then the plain per-slot ones, each
 * failure falling through to the next. The two helpers turn any reflection error into
 * ReflectiveLookupException, which drives that fallback. Later calls only read the cached booleans
 * through the slot accessors and getReadySimCount.
 */
package garteto;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public class DualSimState {
    private static DualSimState instance = null;
    private boolean simReadySlot1;
    private boolean simReadySlot2;
    private String deviceIdSlot1;
    private String deviceIdSlot2;
    public static TelephonyManager telephonyManager;

    private DualSimState() {
    }

    /**
     * Only the first call does any work, and its context is the one used. If READ_PHONE_STATE is
     * not granted at that moment, both slots stay not ready and the identifiers stay null for as
     * long as the instance lives.
     */
    public static DualSimState getInstance(Context mContext) {
        if (instance == null) {
            instance = new DualSimState();
            telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

            if (PermissionHelper.checkPermission(mContext, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT < 29) {
                    instance.deviceIdSlot1 = telephonyManager.getDeviceId();
                }
                instance.deviceIdSlot2 = null;

                // vendor-specific dual-SIM methods first, then the per-slot variants
                try {
                    // These two calls are not applied as a pair. If the slot 0 call succeeds and
                    // the slot 1 call throws, slot 0 keeps the Gemini value unless the fallback
                    // below replaces it.
                    instance.deviceIdSlot1 = invokeStringMethod(mContext, "getDeviceIdGemini", 0);
                    instance.deviceIdSlot2 = invokeStringMethod(mContext, "getDeviceIdGemini", 1);
                } catch (ReflectiveLookupException e) {
                    try {
                        instance.deviceIdSlot1 = invokeStringMethod(mContext, "getDeviceId", 0);
                        instance.deviceIdSlot2 = invokeStringMethod(mContext, "getDeviceId", 1);
                    } catch (ReflectiveLookupException e2) {

                    }
                }

                // This baseline comes from the single-SIM API; the reflective lookups below
                // replace it when the device exposes them.
                instance.simReadySlot1 = telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
                instance.simReadySlot2 = false;

                try {
                    instance.simReadySlot1 = invokeBooleanMethod(mContext, "getSimStateGemini", 0);
                    instance.simReadySlot2 = invokeBooleanMethod(mContext, "getSimStateGemini", 1);
                } catch (ReflectiveLookupException e) {
                    try {
                        instance.simReadySlot1 = invokeBooleanMethod(mContext, "getSimState", 0);
                        instance.simReadySlot2 = invokeBooleanMethod(mContext, "getSimState", 1);
                    } catch (ReflectiveLookupException e2) {

                    }
                }
            }
        }
        return instance;
    }

    /**
     * Looks up a public methodName(int) on the runtime TelephonyManager class and calls it with
     * the slot index, returning the result as text or null. Any failure, such as a missing method
     * or an exception thrown by the call, becomes a ReflectiveLookupException carrying the method
     * name.
     */
    private static String invokeStringMethod(Context mContext, String methodName, int index) throws ReflectiveLookupException {
        TelephonyManager telephony = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Class<?> telephonyClass = Class.forName(telephony.getClass().getName());
            Method method = telephonyClass.getMethod(methodName, int.class);
            if (method == null) {
                return null;
            }
            Object ret = method.invoke(telephony, index);
            return ret != null ? ret.toString() : null;
        } catch (Exception ignored) {
            throw new ReflectiveLookupException(methodName);
        }
    }

    private static boolean invokeBooleanMethod(Context mContext, String methodName, int index) throws ReflectiveLookupException {
        TelephonyManager telephony = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Class<?> telephonyClass = Class.forName(telephony.getClass().getName());
            Method method = telephonyClass.getMethod(methodName, int.class);
            if (method == null) {
                return false;
            }
            Object ret = method.invoke(telephony, index);
            // The result is read through its string form, so an Integer state works. A non-numeric
            // result makes parseInt throw, and the catch turns that into
            // ReflectiveLookupException. A returned value equal to SIM_STATE_READY gives true; any
            // other state gives false.
            return ret != null && Integer.parseInt(ret.toString()) == TelephonyManager.SIM_STATE_READY;
        } catch (Exception ignored) {
            throw new ReflectiveLookupException(methodName);
        }
    }

    public boolean isSlotOneReady() {
        return simReadySlot1;
    }
    public boolean isSlotTwoReady() {
        return simReadySlot2;
    }

    /**
     * Example: slot one ready and slot two not ready gives 1; both ready gives 2.
     */
    public int getReadySimCount() {
        if (isSlotOneReady() && isSlotTwoReady()) {
            return 2;
        } else if (isSlotOneReady() || isSlotTwoReady()) {
            return 1;
        } else {
            return 0;
        }
    }

    static class ReflectiveLookupException extends Exception {
        public ReflectiveLookupException(String methodName) {
            super(methodName);
        }
    }
}
