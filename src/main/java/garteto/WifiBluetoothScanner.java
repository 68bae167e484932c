/*
 * Finds nearby merchant devices through Bluetooth discovery and Wi-Fi scans by recognising names
 * that carry marker characters, then reports the ones matching a requested type. registerReceivers
 * must run before beginScan, because startScanning may only switch Bluetooth on and leave
 * discovery to the STATE_CHANGED broadcast. addDevice parses each Bluetooth or Wi-Fi hit that fits
 * the pattern into a map and appends it to the static deviceList, skipping ids already present.
 * When Bluetooth discovery finishes, filterByType splits deviceList into typeMatched and
 * otherDevices, and the listener receives typeMatched. Raw SSIDs and decoded Bluetooth ids are
 * also collected in BaseActivity's shared lists.
 */
package garteto;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WifiBluetoothScanner {
    /**
     * Static, so it is shared by every scanner instance. Each map holds Name, Phone, CCode and
     * Type keys built in addDevice.
     */
    public static final ArrayList<HashMap<String, String>> deviceList = new ArrayList<>();
    private final Context context;
    private final WifiManager wifiManager;
    /**
     * Both lists are rebuilt by filterByType on each finished discovery, and only typeMatched is
     * passed to the listener.
     */
    private final ArrayList<HashMap<String, String>> typeMatched = new ArrayList<>();
    private final ArrayList<HashMap<String, String>> otherDevices = new ArrayList<>();
    private BluetoothAdapter bluetoothAdapter;
    private DeviceListener listener;
    private String filterType;
    /**
     * True while Bluetooth has just been asked to turn on and discovery waits for the STATE_ON
     * broadcast.
     */
    private boolean discoveryPending;

    /**
     * One receiver handles all six registered actions. Device names follow the pattern
     * display-name β type γ encoded-id @ country-code.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;

            switch (action) {
                case BluetoothDevice.ACTION_FOUND:
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // With Short.MIN_VALUE as the default, a device sent without an RSSI extra
                    // lands in the not-stable distance bucket of addDevice.
                    short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);
                    Log.d("Device Name", "" + device.getName());
                    String name = device.getName();
                    // Names lacking any marker are ignored. The check that γ comes before @ keeps
                    // the substring bounds valid: the part between them is decoded as the id, and
                    // everything after @ is the country code.
                    if (name != null && name.contains("β") && name.contains("γ") && name.contains("@") && name.indexOf('γ') < name.indexOf('@')) {
                        String typeId = decodeName(name.substring(name.indexOf('γ') + 1, name.indexOf('@')));
                        String countryCode = name.substring(name.indexOf('@') + 1);
                        addDevice(name, typeId, countryCode, rssi);
                        // Only matching Bluetooth names reach lBlue, stored as their decoded id,
                        // whereas the Wi-Fi branch adds every SSID to lwifi.
                        if (!BaseActivity.lBlue.contains(typeId)) {
                            BaseActivity.lBlue.add(typeId);
                        }
                    }
                    break;

                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    Log.i("Bluetooth: ", "" + BaseActivity.lBlue.size());
                    // The filter runs over deviceList, which also holds Wi-Fi hits. Wi-Fi devices
                    // therefore reach the listener only when a Bluetooth discovery finishes.
                    filterByType(deviceList);
                    if (listener != null) {
                        listener.onDevicesFound(typeMatched);
                    }
                    break;

                case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                    // One try block covers the whole loop, so an exception from any result, such
                    // as a substring error on a name with @ before γ, skips all the results after
                    // it.
                    try {
                        if (wifiManager.getScanResults() != null && wifiManager.getScanResults().size() > 0) {
                            List<ScanResult> results = wifiManager.getScanResults();
                            BaseActivity.mWifiResult = results;
                            // Walks the results from last to first. Every SSID goes to lwifi, but
                            // only names longer than 15 characters that contain all three markers
                            // are parsed as devices.
                            for (int i = results.size() - 1; i >= 0; i--) {
                                String ssid = results.get(i).SSID;
                                int wifiRssi = results.get(i).level;
                                if (!BaseActivity.lwifi.contains(ssid)) {
                                    BaseActivity.lwifi.add(ssid);
                                }
                                if (ssid != null && ssid.length() > 15 && ssid.contains("β") && ssid.contains("γ") && ssid.contains("@")) {
                                    String decoded = decodeName(ssid.substring(ssid.indexOf('γ') + 1, ssid.indexOf("@")));
                                    String countryCode = ssid.substring(ssid.indexOf("@") + 1);
                                    addDevice(ssid, decoded, countryCode, wifiRssi);
                                }
                            }
                        }
                    } catch (Exception ignored) {}
                    break;

                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    // Stores the ACL connection state under isBLTConnected; the disconnect case
                    // below sets it back to false.
                    AppPreferences.getInstance().putValue("isBLTConnected", true);
                    Log.d("BLT", "getIsBLTConnected_Action:" + AppPreferences.getInstance().getValue("isBLTConnected", false));
                    break;

                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    AppPreferences.getInstance().putValue("isBLTConnected", false);
                    Log.d("BLT", "getIsBLTConnected_action" + AppPreferences.getInstance().getValue("isBLTConnected", false));
                    break;

                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // Starts the discovery that startScanning deferred, once the adapter reports
                    // STATE_ON. Clearing the flag first keeps later state changes from starting
                    // discovery again.
                    if (discoveryPending && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                        discoveryPending = false;
                        bluetoothAdapter.startDiscovery();
                    }
                    break;
            }
        }
    };

    /**
     * Leaves listener null, so finished discoveries are still filtered but reported to no one.
     */
    public WifiBluetoothScanner(Context context) {
        this.context = context;
        wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    public WifiBluetoothScanner(Context context, DeviceListener listener) {
        this.context = context;
        wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.listener = listener;
    }

    /**
     * filterType is assigned after startScanning returns. It is first read in filterByType when
     * the discovery-finished broadcast arrives.
     */
    public void beginScan(String type, boolean isOfflineShop) {
        startScanning();
        this.filterType = type;
    }

    /**
     * If Bluetooth is off, it is enabled and discovery is left to the STATE_CHANGED receiver,
     * while the Wi-Fi scan starts either way. A discovery already in progress is cancelled and
     * restarted so that a fresh inquiry runs.
     */
    private void startScanning() {
        discoveryPending = !bluetoothAdapter.isEnabled();
        if (discoveryPending) {
            bluetoothAdapter.enable();
        }
        startWifiScan();
        if (discoveryPending) return;
        if (!bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.startDiscovery();
        } else {
            bluetoothAdapter.cancelDiscovery();
            bluetoothAdapter.startDiscovery();
        }
    }

    /**
     * The two-digit filters "00", "01" and "02" match by prefix, so "01" takes types "01" and
     * "0123". The other listed codes need an exact match, and any unlisted filter value passes
     * every device through. A null filter skips the rebuild, leaving typeMatched as it was.
     */
    private void filterByType(ArrayList<HashMap<String, String>> devices) {
        if (this.filterType != null) {
            typeMatched.clear();
            otherDevices.clear();
            switch (this.filterType) {
                case "02":
                    for (int i = 0; i < devices.size(); i++) {
                        if (devices.get(i).get("Type").startsWith("02")) typeMatched.add(devices.get(i));
                        else otherDevices.add(devices.get(i));
                    }
                    break;
                case "01":
                    for (int i = 0; i < devices.size(); i++) {
                        if (devices.get(i).get("Type").startsWith("01")) typeMatched.add(devices.get(i));
                        else otherDevices.add(devices.get(i));
                    }
                    break;
                case "00":
                    for (int i = 0; i < devices.size(); i++) {
                        if (devices.get(i).get("Type").startsWith("00")) typeMatched.add(devices.get(i));
                        else otherDevices.add(devices.get(i));
                    }
                    break;
                case "0400":
                    for (int i = 0; i < devices.size(); i++) {
                        if (devices.get(i).get("Type").equals("0400")) typeMatched.add(devices.get(i));
                        else otherDevices.add(devices.get(i));
                    }
                    break;
                case "0401":
                    for (int i = 0; i < devices.size(); i++) {
                        if (devices.get(i).get("Type").equals("0401")) typeMatched.add(devices.get(i));
                        else otherDevices.add(devices.get(i));
                    }
                    break;
                case "0402":
                    for (int i = 0; i < devices.size(); i++) {
                        if (devices.get(i).get("Type").equals("0402")) typeMatched.add(devices.get(i));
                        else otherDevices.add(devices.get(i));
                    }
                    break;
                case "1218":
                    for (int i = 0; i < devices.size(); i++) {
                        if (devices.get(i).get("Type").equals("1218")) typeMatched.add(devices.get(i));
                        else otherDevices.add(devices.get(i));
                    }
                    break;
                case "2000":
                    for (int i = 0; i < devices.size(); i++) {
                        if (devices.get(i).get("Type").equals("2000")) typeMatched.add(devices.get(i));
                        else otherDevices.add(devices.get(i));
                    }
                    break;
                case "2111":
                    for (int i = 0; i < devices.size(); i++) {
                        if (devices.get(i).get("Type").equals("2111")) typeMatched.add(devices.get(i));
                        else otherDevices.add(devices.get(i));
                    }
                    break;
                case "1227":
                    for (int i = 0; i < devices.size(); i++) {
                        if (devices.get(i).get("Type").equals("1227")) typeMatched.add(devices.get(i));
                        else otherDevices.add(devices.get(i));
                    }
                    break;
                case "1209":
                    for (int i = 0; i < devices.size(); i++) {
                        if (devices.get(i).get("Type").equals("1209")) typeMatched.add(devices.get(i));
                        else otherDevices.add(devices.get(i));
                    }
                    break;
                default:
                    typeMatched.addAll(devices);
                    break;
            }
        }
        Log.i("Device List", "" + devices.size());
    }

    /**
     * The rssi buckets are checked from strongest to weakest. For example, -60 fails > -55 but
     * passes > -75, so the ten_feet string is used, while -90 falls through to not_stable.
     */
    private void addDevice(String info, String typeId, String countryCode, int rssi) {
        try {
            Boolean isDuplicate = false;
            String distanceMsg;
            if (rssi > -55) distanceMsg = this.context.getString(R.string.five_feat);
            else if (rssi > -75) distanceMsg = this.context.getString(R.string.ten_feet);
            else if (rssi > -85) distanceMsg = this.context.getString(R.string.fifteen_feat);
            else distanceMsg = this.context.getString(R.string.not_stable);
            // Name is the text before β plus the distance label, and Type is the text between β
            // and γ. A name with γ before β makes substring throw, and the catch drops the device
            // without adding it.
            String name = info.substring(0, info.indexOf('β')) + " (" + distanceMsg + ")";
            String type = info.substring(info.indexOf('β') + 1, info.indexOf('γ'));
            HashMap<String, String> item = new HashMap<>();
            item.put("Name", name);
            item.put("Phone", typeId);
            item.put("CCode", countryCode);
            item.put("Type", type);
            // Duplicates are found by the decoded id stored under Phone. The first sighting wins,
            // so a later sighting with a stronger RSSI does not update the distance label.
            for (int i = 0; i < deviceList.size(); i++) {
                if (deviceList.get(i).get("Phone").equals(typeId)) isDuplicate = true;
            }
            if (!isDuplicate) deviceList.add(item);
        } catch (Exception ignored) {}
    }

    public void startWifiScan() {
        try {
            wifiManager.startScan();
        } catch (Exception ignored) {}
    }

    public void registerReceivers() {
        try {
            // The same receiver is registered once per action. A single unregisterReceiver call
            // removes all six registrations.
            this.context.registerReceiver(receiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
            this.context.registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
            this.context.registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            this.context.registerReceiver(receiver, new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED));
            this.context.registerReceiver(receiver, new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED));
            this.context.registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        } catch (Exception ignored) {}
    }

    /**
     * unregisterReceiver throws IllegalArgumentException when the receiver is not registered. That
     * exception is ignored here, so calling this twice or before registerReceivers does nothing.
     */
    public void unregisterReceivers() {
        try {
            if (receiver != null) {
                this.context.unregisterReceiver(receiver);
            }
        } catch (IllegalArgumentException ignored) {}
    }

    // Each letter maps to a digit offset by its position in the input
    private String decodeName(String input) {
        // Each recognised letter appends the decimal text of its base value minus its index, so
        // results can be multi-digit or negative. "BB" gives "1" then "0", which is "10", and "kA"
        // gives "20" then "-1", which is "20-1". Unrecognised characters add nothing.
        String value = "";
        int length = input.length();
        for (int i = 0; i < length; i++) {
            char c = input.charAt(i);
            switch (c) {
                case 'I': value = value + (8 - i); break;
                case 'J': value = value + (9 - i); break;
                case 'A': value = value + (0 - i); break;
                case 'B': value = value + (1 - i); break;
                case 'C': value = value + (2 - i); break;
                case 'D': value = value + (3 - i); break;
                case 'E': value = value + (4 - i); break;
                case 'F': value = value + (5 - i); break;
                case 'G': value = value + (6 - i); break;
                case 'H': value = value + (7 - i); break;
                case 'a': value = value + (10 - i); break;
                case 'b': value = value + (11 - i); break;
                case 'c': value = value + (12 - i); break;
                case 'd': value = value + (13 - i); break;
                case 'e': value = value + (14 - i); break;
                case 'f': value = value + (15 - i); break;
                case 'g': value = value + (16 - i); break;
                case 'h': value = value + (17 - i); break;
                case 'i': value = value + (18 - i); break;
                case 'j': value = value + (19 - i); break;
                case 'k': value = value + (20 - i); break;
                default: value = value + "";
            }
        }
        return value;
    }

    /**
     * Receives the typeMatched list itself rather than a copy, and the next filter pass clears and
     * refills that list.
     */
    public interface DeviceListener {
        void onDevicesFound(ArrayList<HashMap<String, String>> devices);
    }
}
