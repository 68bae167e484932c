package garteto;

/**
 * Told when the user taps the right-hand drawable of a custom edit text (BankCustomEditText,
 * ECustomEdittext); the hosting context implements it.
 */
public interface GenericCallback {
    void onReady();
}
