/*
 * Keeps one shared instance that writes the device's identifiers into the DeviceInformation table
 * through DbHelper. getInstance must be called first, because it sets the context and helper that
 * the other methods use. Each later call replaces them with those for the context it is given.
 */
package garteto;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;

public class DeviceInformationStore implements ProviderContract {

    private Context context;
    private DbHelper database;

    @SuppressLint("StaticFieldLeak")
    private static DeviceInformationStore instance;

    public static DeviceInformationStore getInstance(Context context) {
        if (instance == null)
            instance = new DeviceInformationStore();
        instance.initialize(context);
        return instance;
    }

    private void initialize(Context context) {
        this.context = context;
        database = DbHelper.getInstance(context);
    }

    public void deleteAll() {
        database.clearTable("DeviceInformation");
    }

    /**
     * Replaces the stored device information with a single row.
     * @param device_id_sim1 device id
     * @param sim_id_1 SIM id
     * @param mobile_no_1 mobile number
     * @param customerID customer id
     */
    public void saveDeviceInformation(String device_id_sim1, String sim_id_1, String mobile_no_1,String customerID) {
        // Clearing first means a save leaves only this row. The parameters map to the columns
        // device_id, SIM_ID and mobile_no, not to keys named like the parameters.
        deleteAll();
        ContentValues cValues1 = new ContentValues();
        cValues1.put("customerID", customerID);
        cValues1.put("device_id", device_id_sim1);
        cValues1.put("mobile_no", mobile_no_1);
        cValues1.put("SIM_ID", sim_id_1);
        database.insertRow("DeviceInformation", null, cValues1);
    }

}
