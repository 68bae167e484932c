package garteto;

import com.melvivia.digitalkyats.model.BankDetailsModel;
import com.melvivia.digitalkyats.model.CashBankOutNoModel;
import com.melvivia.digitalkyats.model.DeviceInformationModel;

import java.util.ArrayList;

/**
 * Device and registration details RegistrationViewModel gathers before copying them into the Profile it sends.
 */
public class RegistrationData {
    private String accountName;
    private ArrayList<BankDetailsModel> bankDetails;
    private String customerNumber;
    private ArrayList<String> referenceNumbers;
    private String address;
    private DeviceInformationModel deviceInfo;
    private String customerName;
    private String city;
    private String township;
    private String state;
    private boolean enabled;
    private String phoneNumber;
    private String email;
    private String nrcBack;
    private String nrcNumber;
    private String nrcFront;
    private String otp;
    private ArrayList<CashBankOutNoModel> cashBankOutNos;
    private String deviceId;
    private int count;
    private String pushToken;
    private String password;
    private String loginName;
    private int version;
    private String deviceModel;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public ArrayList<BankDetailsModel> getBankDetails() {
        return bankDetails;
    }

    public void setBankDetails(ArrayList<BankDetailsModel> bankDetails) {
        this.bankDetails = bankDetails;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public ArrayList<String> getReferenceNumbers() {
        return referenceNumbers;
    }

    public void setReferenceNumbers(ArrayList<String> referenceNumbers) {
        this.referenceNumbers = referenceNumbers;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public DeviceInformationModel getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInformationModel deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTownship() {
        return township;
    }

    public void setTownship(String township) {
        this.township = township;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNrcBack() {
        return nrcBack;
    }

    public void setNrcBack(String nrcBack) {
        this.nrcBack = nrcBack;
    }

    public String getNrcNumber() {
        return nrcNumber;
    }

    public void setNrcNumber(String nrcNumber) {
        this.nrcNumber = nrcNumber;
    }

    public String getNrcFront() {
        return nrcFront;
    }

    public void setNrcFront(String nrcFront) {
        this.nrcFront = nrcFront;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public ArrayList<CashBankOutNoModel> getCashBankOutNos() {
        return cashBankOutNos;
    }

    public void setCashBankOutNos(ArrayList<CashBankOutNoModel> cashBankOutNos) {
        this.cashBankOutNos = cashBankOutNos;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }
}
