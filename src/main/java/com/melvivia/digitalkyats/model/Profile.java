package com.melvivia.digitalkyats.model;

import android.content.Context;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's wallet profile: filled from the RetrieveProfile reply (Data: ProfileDetails, MsisdnDetails,
 * BankDetails, ClosedDays, QuestionCode) and stored in the UserProfile table (ProfileStore).
 */
public class Profile {

    private String mobileNumber = "";
    private String name = "";
    private String gcmID = "";
    private String encrypted = "";
    private String simID = "";
    private String mSID = "";
    private String iMEI = "";
    private String lType = "";
    private String appID = "";
    private String recommended = "";
    private String state = "";
    private String township = "";
    private String father = "";
    private boolean gender;
    private String dateOfBirth = "";
    private String nRC = "";
    private String iDType = "";
    private String phone = "";
    private String businessType = "";
    private String businessCategory = "";
    private String car = "";
    private int carType;
    private String latitude = "";
    private String longitude = "";
    private String address1 = "";
    private String address2 = "";
    private int accountType;
    private int oSType;
    private String profilePic = "";
    private String signature = "";
    private String password = "";
    private String emailID = "";
    private String addressType = "";
    private String cellTowerID = "";
    private String businessName = "";
    private boolean kickback;
    private String codeAlternate = "";
    private String country = "";
    private String parentAccount = "";
    private String codeRecommended = "";
    private boolean paymentGateway;
    private boolean loyalty;
    private String secureToken = "";
    private String agentAuthCode = "";
    private String fBEmailId = "";
    private String countryCode = "";
    private String countryOfCitizen = "";
    private String idPhoto = "";
    private String idPhoto1 = "";
    private String idExpDate = "";
    private String houseBlockNo = "";
    private String floorNumber = "";
    private String roomNumber = "";
    private String houseName = "";
    private String villageName = "";
    private ArrayList<String> closedDays = new ArrayList<>();
    private String openTime = "";
    private String closeTime = "";
    private String businessIdPhoto1 = "";
    private String businessIdPhoto2 = "";
    private String securityQuestionCode = "";
    private String securityQuestionAnswer = "";
    private String passwordType = "";
    private int registrationStatus;
    private String language = "";
    private String createdDate = "";
    private String logoImages = "";
    private String businessOutlet = "";
    private String ownershipType = "";
    private String businessAddressInfo = "";
    private List<CashBankOutNoModel> msisdn = new ArrayList<>();
    private ArrayList<BankDetailsModel> bankDetails = new ArrayList<>();

    /**
     * Reads a whole RetrieveProfile reply; its "Data" is the profile text saveDataIntoModel reads.
     * Returns null when the reply cannot be read.
     */
    public Profile getDataIntoModel(String response, Context context) {
        try {
            return saveDataIntoModel(new JSONObject(response).getString("Data"), context);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fills this profile from the "Data" text of the RetrieveProfile reply and returns it.
     */
    public Profile saveDataIntoModel(String data, Context context) {
        try {
            JSONObject root = new JSONObject(data);
            JSONArray details = root.optJSONArray("ProfileDetails");
            if (details != null && details.length() > 0) {
                JSONObject p = details.getJSONObject(0);
                mobileNumber = p.optString("Mobilenumber");
                name = p.optString("Name");
                gcmID = p.optString("GCMID");
                encrypted = p.optString("EncryptedKey");
                simID = p.optString("SimID");
                mSID = p.optString("MSID");
                iMEI = p.optString("IMEI");
                lType = p.optString("AgentType");
                appID = p.optString("AppID");
                recommended = p.optString("Recommendedby");
                state = p.optString("State");
                township = p.optString("Township");
                father = p.optString("FatherName");
                gender = p.optBoolean("Gender");
                dateOfBirth = p.optString("DOB");
                nRC = p.optString("NRC");
                iDType = p.optString("IDType");
                phone = p.optString("PhoneNumber");
                businessType = p.optString("BusinessType");
                businessCategory = p.optString("BusinessCategory");
                car = p.optString("Car");
                carType = p.optInt("CarType");
                latitude = p.optString("Latitude");
                longitude = p.optString("Longitude");
                address1 = p.optString("Address1");
                address2 = p.optString("Address2");
                accountType = p.optInt("AccountType");
                oSType = p.optInt("OSType");
                profilePic = p.optString("ProfilePic");
                signature = p.optString("SignaturePic");
                emailID = p.optString("EmailId");
                addressType = p.optString("AddressType");
                cellTowerID = p.optString("CellTowerID");
                businessName = p.optString("BusinessName");
                codeAlternate = p.optString("CodeAlternate");
                country = p.optString("Country");
                parentAccount = p.optString("ParentAccount");
                codeRecommended = p.optString("CodeRecommended");
                agentAuthCode = p.optString("AuthCode");
                fBEmailId = p.optString("FBEmailId");
                countryCode = p.optString("CountryCode");
                countryOfCitizen = p.optString("CountryOfCitizen");
                idPhoto = p.optString("IdPhoto");
                idPhoto1 = p.optString("IdPhoto1");
                idExpDate = p.optString("IdExpDate");
                houseBlockNo = p.optString("HouseBlockNo");
                floorNumber = p.optString("FloorNumber");
                roomNumber = p.optString("RoomNumber");
                houseName = p.optString("HouseName");
                villageName = p.optString("VillageName");
                openTime = p.optString("OpenTime");
                closeTime = p.optString("CloseTime");
                businessIdPhoto1 = p.optString("BusinessIdPhoto1");
                businessIdPhoto2 = p.optString("BusinessIdPhoto2");
                passwordType = p.optString("PasswordType");
                registrationStatus = p.optInt("RegistrationStatus");
                language = p.optString("Language");
                logoImages = p.optString("LogoImages");
                businessOutlet = p.optString("BusinessOutlet");
                ownershipType = p.optString("OwnershipType");
                businessAddressInfo = p.optString("BusinessAddressInfo");
            }
            JSONArray closed = root.optJSONArray("ClosedDays");
            closedDays = new ArrayList<>();
            for (int i = 0; closed != null && i < closed.length(); i++)
                closedDays.add(closed.optString(i));
            JSONArray questions = root.optJSONArray("QuestionCode");
            if (questions != null && questions.length() > 0 && questions.optJSONObject(0) != null) {
                securityQuestionCode = questions.getJSONObject(0).optString("QuestionCode");
                securityQuestionAnswer = questions.getJSONObject(0).optString("Answer");
            }
            JSONArray numbers = root.optJSONArray("MsisdnDetails");
            msisdn = new ArrayList<>();
            for (int i = 0; numbers != null && i < numbers.length(); i++) {
                CashBankOutNoModel number = new CashBankOutNoModel();
                number.setMsisidn(numbers.getJSONObject(i).optString("Msisdn"));
                number.setCountrycode(numbers.getJSONObject(i).optString("CountryCode"));
                msisdn.add(number);
            }
            JSONArray banks = root.optJSONArray("BankDetails");
            bankDetails = new ArrayList<>();
            for (int i = 0; banks != null && i < banks.length(); i++)
                bankDetails.add(BankDetailsModel.fromJson(banks.getJSONObject(i)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }


    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGcmID() {
        return gcmID;
    }

    public void setGcmID(String gcmID) {
        this.gcmID = gcmID;
    }

    public String getEncrypted() {
        return encrypted;
    }

    public void setEncrypted(String encrypted) {
        this.encrypted = encrypted;
    }

    public String getSimID() {
        return simID;
    }

    public void setSimID(String simID) {
        this.simID = simID;
    }

    public String getMSID() {
        return mSID;
    }

    public void setMSID(String mSID) {
        this.mSID = mSID;
    }

    public String getIMEI() {
        return iMEI;
    }

    public void setIMEI(String iMEI) {
        this.iMEI = iMEI;
    }

    public String getlType() {
        return lType;
    }

    public void setlType(String lType) {
        this.lType = lType;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getRecommended() {
        return recommended;
    }

    public void setRecommended(String recommended) {
        this.recommended = recommended;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTownship() {
        return township;
    }

    public void setTownship(String township) {
        this.township = township;
    }

    public String getFather() {
        return father;
    }

    public void setFather(String father) {
        this.father = father;
    }

    public boolean getGender() {
        return gender;
    }

    public void setGender(boolean gender) {
        this.gender = gender;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getNRC() {
        return nRC;
    }

    public void setNRC(String nRC) {
        this.nRC = nRC;
    }

    public String getIDType() {
        return iDType;
    }

    public void setIDType(String iDType) {
        this.iDType = iDType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getBusinessCategory() {
        return businessCategory;
    }

    public void setBusinessCategory(String businessCategory) {
        this.businessCategory = businessCategory;
    }

    public String getCar() {
        return car;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public int getOSType() {
        return oSType;
    }

    public void setOSType(int oSType) {
        this.oSType = oSType;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getsignature() {
        return signature;
    }

    public void setsignature(String signature) {
        this.signature = signature;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmailID() {
        return emailID;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public String getCellTowerID() {
        return cellTowerID;
    }

    public void setCellTowerID(String cellTowerID) {
        this.cellTowerID = cellTowerID;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public boolean getKickback() {
        return kickback;
    }

    public void setKickback(boolean kickback) {
        this.kickback = kickback;
    }

    public String getCodeAlternate() {
        return codeAlternate;
    }

    public void setCodeAlternate(String codeAlternate) {
        this.codeAlternate = codeAlternate;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getParentAccount() {
        return parentAccount;
    }

    public void setParentAccount(String parentAccount) {
        this.parentAccount = parentAccount;
    }

    public String getCodeRecommended() {
        return codeRecommended;
    }

    public void setCodeRecommended(String codeRecommended) {
        this.codeRecommended = codeRecommended;
    }

    public boolean isPaymentGateway() {
        return paymentGateway;
    }

    public void setPaymentGateway(boolean paymentGateway) {
        this.paymentGateway = paymentGateway;
    }

    public boolean isLoyalty() {
        return loyalty;
    }

    public void setLoyalty(boolean loyalty) {
        this.loyalty = loyalty;
    }

    public String getSecureToken() {
        return secureToken;
    }

    public void setSecureToken(String secureToken) {
        this.secureToken = secureToken;
    }

    public String getAgentAuthCode() {
        return agentAuthCode;
    }

    public void setAgentAuthCode(String agentAuthCode) {
        this.agentAuthCode = agentAuthCode;
    }

    public String getFBEmailId() {
        return fBEmailId;
    }

    public void setFBEmailId(String fBEmailId) {
        this.fBEmailId = fBEmailId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryOfCitizen() {
        return countryOfCitizen;
    }

    public void setCountryOfCitizen(String countryOfCitizen) {
        this.countryOfCitizen = countryOfCitizen;
    }

    public String getIdPhoto() {
        return idPhoto;
    }

    public void setIdPhoto(String idPhoto) {
        this.idPhoto = idPhoto;
    }

    public String getIdPhoto1() {
        return idPhoto1;
    }

    public void setIdPhoto1(String idPhoto1) {
        this.idPhoto1 = idPhoto1;
    }

    public String getIdExpDate() {
        return idExpDate;
    }

    public void setIdExpDate(String idExpDate) {
        this.idExpDate = idExpDate;
    }

    public String getHouseBlockNo() {
        return houseBlockNo;
    }

    public void setHouseBlockNo(String houseBlockNo) {
        this.houseBlockNo = houseBlockNo;
    }

    public String getFloorNumber() {
        return floorNumber;
    }

    public void setFloorNumber(String floorNumber) {
        this.floorNumber = floorNumber;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public ArrayList<String> getClosedDays() {
        return closedDays;
    }

    public void setClosedDays(ArrayList<String> closedDays) {
        this.closedDays = closedDays;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public String getBusinessIdPhoto1() {
        return businessIdPhoto1;
    }

    public void setBusinessIdPhoto1(String businessIdPhoto1) {
        this.businessIdPhoto1 = businessIdPhoto1;
    }

    public String getBusinessIdPhoto2() {
        return businessIdPhoto2;
    }

    public void setBusinessIdPhoto2(String businessIdPhoto2) {
        this.businessIdPhoto2 = businessIdPhoto2;
    }

    public String getSecurityQuestionCode() {
        return securityQuestionCode;
    }

    public void setSecurityQuestionCode(String securityQuestionCode) {
        this.securityQuestionCode = securityQuestionCode;
    }

    public String getSecurityQuestionAnswer() {
        return securityQuestionAnswer;
    }

    public void setSecurityQuestionAnswer(String securityQuestionAnswer) {
        this.securityQuestionAnswer = securityQuestionAnswer;
    }

    public String getPasswordType() {
        return passwordType;
    }

    public void setPasswordType(String passwordType) {
        this.passwordType = passwordType;
    }

    public int getRegistrationStatus() {
        return registrationStatus;
    }

    public void setRegistrationStatus(int registrationStatus) {
        this.registrationStatus = registrationStatus;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getLogoImages() {
        return logoImages;
    }

    public void setLogoImages(String logoImages) {
        this.logoImages = logoImages;
    }

    public String getBusinessOutlet() {
        return businessOutlet;
    }

    public void setBusinessOutlet(String businessOutlet) {
        this.businessOutlet = businessOutlet;
    }

    public String getOwnershipType() {
        return ownershipType;
    }

    public void setOwnershipType(String ownershipType) {
        this.ownershipType = ownershipType;
    }

    public String getBusinessAddressInfo() {
        return businessAddressInfo;
    }

    public void setBusinessAddressInfo(String businessAddressInfo) {
        this.businessAddressInfo = businessAddressInfo;
    }

    public List<CashBankOutNoModel> getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(List<CashBankOutNoModel> msisdn) {
        this.msisdn = msisdn;
    }

    public ArrayList<BankDetailsModel> getBankDetails() {
        return bankDetails;
    }

    public void setBankDetails(ArrayList<BankDetailsModel> bankDetails) {
        this.bankDetails = bankDetails;
    }


    // Registration request fields RegistrationViewModel sets.
    private String loginAppKey;
    private ChangePasswordResponseModel changePassword;
    private String deviceId;
    private DeviceInformationModel deviceInformation;
    private String loginIdentityType;
    private String osVersion;
    private String phonebrand;
    private String phoneModel;
    private TransactionsCellTower transactionsCellTower;
    private String appVersion;
    private String imei;
    private String phoneOsversion;
    private String phoneBrand;
    private String fontType;

    public String getLoginAppKey() {
        return loginAppKey;
    }

    public void setLoginAppKey(String loginAppKey) {
        this.loginAppKey = loginAppKey;
    }

    public void setChangePassword(ChangePasswordResponseModel changePassword) {
        this.changePassword = changePassword;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceInformation(DeviceInformationModel deviceInformation) {
        this.deviceInformation = deviceInformation;
    }

    public void setLoginIdentityType(String loginIdentityType) {
        this.loginIdentityType = loginIdentityType;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPhonebrand(String phonebrand) {
        this.phonebrand = phonebrand;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setTransactionsCellTower(TransactionsCellTower transactionsCellTower) {
        this.transactionsCellTower = transactionsCellTower;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setPhoneOsversion(String phoneOsversion) {
        this.phoneOsversion = phoneOsversion;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public void setFontType(String fontType) {
        this.fontType = fontType;
    }
}
