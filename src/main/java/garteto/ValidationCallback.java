package garteto;

// Callback interface to notify UI
public interface ValidationCallback {
    void onNumberValidated(String name, String phone, int countryId, String number, String country);

    /**
     * NumberInputValidator always passes 0 here.
     */
    void onInvalid(int countryId);
}
