package com.melvivia.digitalkyats.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * City, state and township of the first geocode result (results[0].address_components).
 */
public class GeoCodeModel {

    private String city = "";
    private String states = "";
    private String township = "";

    public GeoCodeModel(String json) {
        try {
            JSONArray results = new JSONObject(json).getJSONArray("results");
            if (results.length() == 0)
                return;
            JSONArray components = results.getJSONObject(0).getJSONArray("address_components");
            for (int i = 0; i < components.length(); i++) {
                JSONObject component = components.getJSONObject(i);
                String types = component.getJSONArray("types").toString();
                String name = component.optString("long_name");
                if (types.contains("\"locality\""))
                    city = name;
                else if (types.contains("\"administrative_area_level_1\""))
                    states = name;
                else if (types.contains("\"sublocality\"") || types.contains("\"administrative_area_level_2\"") && township.isEmpty())
                    township = name;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getCity() {
        return city;
    }

    public String getStates() {
        return states;
    }

    public String getTownship() {
        return township;
    }

}
