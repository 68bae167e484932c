/*
 * Callback interface for three picker actions: choosing a country, choosing a contact and starting
 * a scan.
 */
package garteto;

public interface PickerClickListener {
    void onCountryClick();
    void onContactClick();
    void onScanClick();
}
