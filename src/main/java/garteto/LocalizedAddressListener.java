package garteto;

import android.location.Address;

/**
 * Receives the parts of an address localized to English or Burmese.
 */

public interface LocalizedAddressListener {
    /**
     * English parts, with the Address they came from and the full address string.
     */
    void onLocationEnglish(String stateEn, String townShipEn, String cityEn, String countryEn, Address address, String fulladdress);

    void onLocationBurmese(String stateMM, String townShipMM, String cityMM, String countryMM, Address address, String fulladdress);
}
