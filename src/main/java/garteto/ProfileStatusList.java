package garteto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The profile progress reply of MyProfileMainActivity (Data of GetProfileStatus): one key/value
 * item per profile part (personal_details, business_details, cash_in, cash_out, other_services,
 * ok_agent_services, business_closed), the value a decimal count.
 */
public class ProfileStatusList {
    @SerializedName("Items")
    private List<KeyValuePair> items;

    public List<KeyValuePair> getItems() {
        return items;
    }
}
