/*
 * Holds one SIM's identifier, serial number and carrier name. Each field starts as an empty
 * string, which SimInfoUtils treats as missing.
 */
package garteto;

public class SimInfo {

    String uniqueId = "";
    String serialNumber = "";
    String carrierName = "";

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

}
