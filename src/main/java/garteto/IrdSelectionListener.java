/*
 * Receives the id, name, contacts and location of a chosen office.
 */
package garteto;

public interface IrdSelectionListener {
    void onOfficeSelected(String irdDetailId, String officeName, String contactNumber, String mdNumber, String division, String township);
}
