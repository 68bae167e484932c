package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of the nearby Bluetooth merchant dialog: one line per found device with its "Name" (the
 * merchant name and distance WifiBluetoothScanner builds). The list is read directly, not copied.
 */
public class DeviceListAdapter extends BaseAdapter {

    private final ArrayList<HashMap<String, String>> devices;
    private final LayoutInflater inflater;

    public DeviceListAdapter(Context context, ArrayList<HashMap<String, String>> devices) {
        this.devices = devices;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(devices.get(position).get("Name"));
        return view;
    }
}
