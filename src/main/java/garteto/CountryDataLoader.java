/*
 * Reads bundled asset files through JsonAssetLoader, either parsing country records or returning a
 * file's raw text.
 */
package garteto;

import com.melvivia.digitalkyats.ui.CrashActivity;

import java.util.ArrayList;

class CountryDataLoader {

    ArrayList<Country> loadCountryCodes() {
        try {
            // Any failure while reading or parsing yields an empty list instead of an exception.
            return (ArrayList<Country>) new JsonAssetLoader(CrashActivity.getContext()).parseField("mcc_mnc.txt", "data", Country.class);
        } catch (Exception e) {
            return new ArrayList<>(0);
        }
    }


    /**
     * The asset name is the enum constant's toString value.
     */
    String loadText(AssetType type) {
        return new JsonAssetLoader(CrashActivity.getContext()).readAsset(type.toString());
    }






}
