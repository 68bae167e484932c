package garteto;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Process-wide switch for this device's Bluetooth adapter. A merchant device "broadcasts" by being
 * discoverable, so nearby customers' scans (WifiBluetoothScanner) find it. Every call is a no-op
 * on a device without Bluetooth.
 */
public class BluetoothHelper {

    private static BluetoothHelper instance;

    /**
     * Lazy and unsynchronized, so call from one thread only.
     */
    public static BluetoothHelper getInstance() {
        if (instance == null) {
            instance = new BluetoothHelper();
        }
        return instance;
    }

    public void enable(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && !adapter.isEnabled()) {
            adapter.enable();
        }
    }

    public void disable(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            adapter.disable();
        }
    }

    public void setBluetoothEnabled(boolean enabled, Context context) {
        Log.d("BLT", "setBluetoothEnabled:" + enabled);
        if (enabled) {
            enable(context);
        } else {
            disable(context);
        }
    }

    /**
     * Turning broadcasting on asks the system to make the device discoverable, unless it already
     * is. Turning it off asks nothing: the discoverable period ends by itself, and switching the
     * adapter off ends it at once.
     */
    public void setBroadcasting(boolean broadcasting, Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (!broadcasting || adapter == null) {
            return;
        }
        if (adapter.getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
            // Started from services and receivers too, which have no task of their own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
