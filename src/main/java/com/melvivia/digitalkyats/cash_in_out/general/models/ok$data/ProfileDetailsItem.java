/*
 * Holds one profile record that Gson builds from a JSON response and can write back out. Each
 * field is tied by @SerializedName to an exact, case-sensitive JSON key, so the Java names and
 * wire names can differ freely. Gson fills the fields directly by reflection rather than through
 * the setters. The accessors only read or replace stored values with no checks or conversion, and
 * toString renders the whole record. No field is validated, so string fields may be null and
 * primitive fields may be left at their defaults.
 */
package com.melvivia.digitalkyats.cash_in_out.general.models.ok$data;

import com.google.gson.annotations.SerializedName;

/**
 * With no declared constructor, the implicit no-argument constructor is what Gson uses to create
 * instances. Adding a constructor that takes arguments, without also keeping a no-argument one,
 * changes how Gson creates the object.
 */
public class ProfileDetailsItem {

	/**
	 * The annotation string, not the Java field name, decides which JSON key is read. Renaming the
	 * field is harmless while the annotation stays, but editing the string reads a different key.
	 * A key missing from the JSON leaves this field null.
	 */
	@SerializedName("BusinessType")
	private String businessType;

	/**
	 * Coordinates are kept as text and nothing here parses them. Code that needs numbers must
	 * convert them itself and handle null or malformed text. Longitude below follows the same
	 * rule.
	 */
	@SerializedName("Latitude")
	private String latitude;

	/**
	 * Being a primitive, this stays false when the key is absent or sent as JSON null. A missing
	 * value therefore cannot be told apart from an explicit false. The same holds for isNewStreet
	 * and authCodeStatus.
	 */
	@SerializedName("Gender")
	private boolean gender;

	@SerializedName("ParentAccount")
	private String parentAccount;

	/**
	 * The field name starts with a lowercase letter followed by capitals. The accessors capitalise
	 * it as getIDType and setIDType, while toString prints it as iDType. The same pattern applies
	 * to dOB, fBEmailId, oSType, gCMID, mSID, iMEI and nRC.
	 */
	@SerializedName("IDType")
	private String iDType;

	/**
	 * As a primitive int this becomes 0 when the key is missing or null, so 0 also stands for "not
	 * sent". If the JSON holds a number with a fractional part, or one outside the int range, Gson
	 * fails the whole parse rather than truncating it.
	 */
	@SerializedName("PasswordType")
	private int passwordType;

	@SerializedName("Name")
	private String name;

	/**
	 * Times and dates here, and in closeTime, dOB and idExpDate, are plain strings. Their format
	 * is whatever the JSON carries, and nothing in this class checks or converts it.
	 */
	@SerializedName("OpenTime")
	private String openTime;

	@SerializedName("AppID")
	private String appID;

	@SerializedName("BusinessCategory")
	private String businessCategory;

	@SerializedName("DOB")
	private String dOB;

	@SerializedName("BusinessIdPhoto2")
	private String businessIdPhoto2;

	@SerializedName("BusinessIdPhoto1")
	private String businessIdPhoto1;

	@SerializedName("EmailId")
	private String emailId;

	@SerializedName("FBEmailId")
	private String fBEmailId;

	@SerializedName("BusinessName")
	private String businessName;

	@SerializedName("IdExpDate")
	private String idExpDate;

	@SerializedName("HouseName")
	private String houseName;

	@SerializedName("Longitude")
	private String longitude;

	@SerializedName("AgentType")
	private String agentType;

	@SerializedName("VillageName")
	private String villageName;

	@SerializedName("Car")
	private String car;

	@SerializedName("State")
	private String state;

	/**
	 * The numeric code is stored as received. No mapping from values to meanings is defined in
	 * this class, and the same is true of carType, registrationStatus and accountType.
	 */
	@SerializedName("OSType")
	private int oSType;

	@SerializedName("CarType")
	private int carType;

	@SerializedName("HouseBlockNo")
	private String houseBlockNo;

	@SerializedName("Country")
	private String country;

	/**
	 * Because the field itself already starts with "is", its boolean getter ends up named
	 * isIsNewStreet. Renaming either the field or the getter breaks callers that use the current
	 * name.
	 */
	@SerializedName("IsNewStreet")
	private boolean isNewStreet;

	@SerializedName("Phonebrand")
	private String phonebrand;

	@SerializedName("RoomNumber")
	private String roomNumber;

	@SerializedName("FloorNumber")
	private String floorNumber;

	@SerializedName("GCMID")
	private String gCMID;

	@SerializedName("EncryptedKey")
	private String encryptedKey;

	@SerializedName("DeviceId")
	private String deviceId;

	@SerializedName("Recommendedby")
	private String recommendedby;

	@SerializedName("OsVersion")
	private String osVersion;

	@SerializedName("SignaturePic")
	private String signaturePic;

	@SerializedName("CodeAlternate")
	private String codeAlternate;

	@SerializedName("IdPhoto1")
	private String idPhoto1;

	@SerializedName("SimID")
	private String simID;

	@SerializedName("IdPhoto")
	private String idPhoto;

	@SerializedName("Language")
	private String language;

	@SerializedName("ProfilePic")
	private String profilePic;

	@SerializedName("AuthCodeStatus")
	private boolean authCodeStatus;

	@SerializedName("CountryCode")
	private String countryCode;

	@SerializedName("PhoneModel")
	private String phoneModel;

	@SerializedName("AuthCode")
	private String authCode;

	@SerializedName("CountryOfCitizen")
	private String countryOfCitizen;

	@SerializedName("MSID")
	private String mSID;

	@SerializedName("Township")
	private String township;

	@SerializedName("CellTowerID")
	private String cellTowerID;

	@SerializedName("RegistrationStatus")
	private int registrationStatus;

	@SerializedName("Address2")
	private String address2;

	@SerializedName("IMEI")
	private String iMEI;

	@SerializedName("Address1")
	private String address1;

	@SerializedName("AccountType")
	private int accountType;

	@SerializedName("CodeRecommended")
	private String codeRecommended;

	@SerializedName("CloseTime")
	private String closeTime;

	@SerializedName("PhoneNumber")
	private String phoneNumber;

	@SerializedName("AddressType")
	private String addressType;

	@SerializedName("NRC")
	private String nRC;

	@SerializedName("Mobilenumber")
	private String mobilenumber;

	@SerializedName("FatherName")
	private String fatherName;


	/**
	 * Each getter returns the stored value as is. Strings are immutable, so handing out the
	 * reference cannot let a caller change this object's state.
	 */
	public String getBusinessType(){
		return businessType;
	}

	/**
	 * Setters accept any value, including null, and overwrite the previous one with no check. If
	 * the object is later serialised with Gson's default settings, null fields are left out of the
	 * JSON instead of being written as null.
	 */
	public void setBusinessType(String businessType){
		this.businessType=businessType;
	}

	public String getLatitude(){
		return latitude;
	}

	public void setLatitude(String latitude){
		this.latitude=latitude;
	}

	/**
	 * Unlike isIsNewStreet and isAuthCodeStatus, this boolean getter uses the get prefix. Callers
	 * must use each accessor's exact name rather than assume one convention.
	 */
	public boolean getGender(){
		return gender;
	}

	public void setGender(boolean gender){
		this.gender=gender;
	}

	public String getParentAccount(){
		return parentAccount;
	}

	public void setParentAccount(String parentAccount){
		this.parentAccount=parentAccount;
	}

	public String getIDType(){
		return iDType;
	}

	public void setIDType(String iDType){
		this.iDType=iDType;
	}

	public int getPasswordType(){
		return passwordType;
	}

	public void setPasswordType(int passwordType){
		this.passwordType=passwordType;
	}

	public String getName(){
		return name;
	}

	public void setName(String name){
		this.name=name;
	}

	public String getOpenTime(){
		return openTime;
	}

	public void setOpenTime(String openTime){
		this.openTime=openTime;
	}

	public String getAppID(){
		return appID;
	}

	public void setAppID(String appID){
		this.appID=appID;
	}

	public String getBusinessCategory(){
		return businessCategory;
	}

	public void setBusinessCategory(String businessCategory){
		this.businessCategory=businessCategory;
	}

	public String getDOB(){
		return dOB;
	}

	public void setDOB(String dOB){
		this.dOB=dOB;
	}

	public String getBusinessIdPhoto2(){
		return businessIdPhoto2;
	}

	public void setBusinessIdPhoto2(String businessIdPhoto2){
		this.businessIdPhoto2=businessIdPhoto2;
	}

	public String getBusinessIdPhoto1(){
		return businessIdPhoto1;
	}

	public void setBusinessIdPhoto1(String businessIdPhoto1){
		this.businessIdPhoto1=businessIdPhoto1;
	}

	public String getEmailId(){
		return emailId;
	}

	public void setEmailId(String emailId){
		this.emailId=emailId;
	}

	public String getFBEmailId(){
		return fBEmailId;
	}

	public void setFBEmailId(String fBEmailId){
		this.fBEmailId=fBEmailId;
	}

	public String getBusinessName(){
		return businessName;
	}

	public void setBusinessName(String businessName){
		this.businessName=businessName;
	}

	public String getIdExpDate(){
		return idExpDate;
	}

	public void setIdExpDate(String idExpDate){
		this.idExpDate=idExpDate;
	}

	public String getHouseName(){
		return houseName;
	}

	public void setHouseName(String houseName){
		this.houseName=houseName;
	}

	public String getLongitude(){
		return longitude;
	}

	public void setLongitude(String longitude){
		this.longitude=longitude;
	}

	public String getAgentType(){
		return agentType;
	}

	public void setAgentType(String agentType){
		this.agentType=agentType;
	}

	public String getVillageName(){
		return villageName;
	}

	public void setVillageName(String villageName){
		this.villageName=villageName;
	}

	public String getCar(){
		return car;
	}

	public void setCar(String car){
		this.car=car;
	}

	public String getState(){
		return state;
	}

	public void setState(String state){
		this.state=state;
	}

	public int getOSType(){
		return oSType;
	}

	public void setOSType(int oSType){
		this.oSType=oSType;
	}

	public int getCarType(){
		return carType;
	}

	public void setCarType(int carType){
		this.carType=carType;
	}

	public String getHouseBlockNo(){
		return houseBlockNo;
	}

	public void setHouseBlockNo(String houseBlockNo){
		this.houseBlockNo=houseBlockNo;
	}

	public String getCountry(){
		return country;
	}

	public void setCountry(String country){
		this.country=country;
	}

	/**
	 * The name repeats "is" because the boolean getter prefix is added to a field that already
	 * begins with it.
	 */
	public boolean isIsNewStreet(){
		return isNewStreet;
	}

	public void setIsNewStreet(boolean isNewStreet){
		this.isNewStreet=isNewStreet;
	}

	public String getPhonebrand(){
		return phonebrand;
	}

	public void setPhonebrand(String phonebrand){
		this.phonebrand=phonebrand;
	}

	public String getRoomNumber(){
		return roomNumber;
	}

	public void setRoomNumber(String roomNumber){
		this.roomNumber=roomNumber;
	}

	public String getFloorNumber(){
		return floorNumber;
	}

	public void setFloorNumber(String floorNumber){
		this.floorNumber=floorNumber;
	}

	public String getGCMID(){
		return gCMID;
	}

	public void setGCMID(String gCMID){
		this.gCMID=gCMID;
	}

	public String getEncryptedKey(){
		return encryptedKey;
	}

	public void setEncryptedKey(String encryptedKey){
		this.encryptedKey=encryptedKey;
	}

	public String getDeviceId(){
		return deviceId;
	}

	public void setDeviceId(String deviceId){
		this.deviceId=deviceId;
	}

	public String getRecommendedby(){
		return recommendedby;
	}

	public void setRecommendedby(String recommendedby){
		this.recommendedby=recommendedby;
	}

	public String getOsVersion(){
		return osVersion;
	}

	public void setOsVersion(String osVersion){
		this.osVersion=osVersion;
	}

	public String getSignaturePic(){
		return signaturePic;
	}

	public void setSignaturePic(String signaturePic){
		this.signaturePic=signaturePic;
	}

	public String getCodeAlternate(){
		return codeAlternate;
	}

	public void setCodeAlternate(String codeAlternate){
		this.codeAlternate=codeAlternate;
	}

	public String getIdPhoto1(){
		return idPhoto1;
	}

	public void setIdPhoto1(String idPhoto1){
		this.idPhoto1=idPhoto1;
	}

	public String getSimID(){
		return simID;
	}

	public void setSimID(String simID){
		this.simID=simID;
	}

	public String getIdPhoto(){
		return idPhoto;
	}

	public void setIdPhoto(String idPhoto){
		this.idPhoto=idPhoto;
	}

	public String getLanguage(){
		return language;
	}

	public void setLanguage(String language){
		this.language=language;
	}

	public String getProfilePic(){
		return profilePic;
	}

	public void setProfilePic(String profilePic){
		this.profilePic=profilePic;
	}

	/**
	 * This boolean follows the same default rule as gender: false when the key is absent or null.
	 */
	public boolean isAuthCodeStatus(){
		return authCodeStatus;
	}

	public void setAuthCodeStatus(boolean authCodeStatus){
		this.authCodeStatus=authCodeStatus;
	}

	public String getCountryCode(){
		return countryCode;
	}

	public void setCountryCode(String countryCode){
		this.countryCode=countryCode;
	}

	public String getPhoneModel(){
		return phoneModel;
	}

	public void setPhoneModel(String phoneModel){
		this.phoneModel=phoneModel;
	}

	public String getAuthCode(){
		return authCode;
	}

	public void setAuthCode(String authCode){
		this.authCode=authCode;
	}

	public String getCountryOfCitizen(){
		return countryOfCitizen;
	}

	public void setCountryOfCitizen(String countryOfCitizen){
		this.countryOfCitizen=countryOfCitizen;
	}

	public String getMSID(){
		return mSID;
	}

	public void setMSID(String mSID){
		this.mSID=mSID;
	}

	public String getTownship(){
		return township;
	}

	public void setTownship(String township){
		this.township=township;
	}

	public String getCellTowerID(){
		return cellTowerID;
	}

	public void setCellTowerID(String cellTowerID){
		this.cellTowerID=cellTowerID;
	}

	/**
	 * Returns 0 both when the JSON sent 0 and when the key was missing, since the field is a
	 * primitive int.
	 */
	public int getRegistrationStatus(){
		return registrationStatus;
	}

	public void setRegistrationStatus(int registrationStatus){
		this.registrationStatus=registrationStatus;
	}

	public String getAddress2(){
		return address2;
	}

	public void setAddress2(String address2){
		this.address2=address2;
	}

	public String getIMEI(){
		return iMEI;
	}

	public void setIMEI(String iMEI){
		this.iMEI=iMEI;
	}

	public String getAddress1(){
		return address1;
	}

	public void setAddress1(String address1){
		this.address1=address1;
	}

	public int getAccountType(){
		return accountType;
	}

	public void setAccountType(int accountType){
		this.accountType=accountType;
	}

	public String getCodeRecommended(){
		return codeRecommended;
	}

	public void setCodeRecommended(String codeRecommended){
		this.codeRecommended=codeRecommended;
	}

	public String getCloseTime(){
		return closeTime;
	}

	public void setCloseTime(String closeTime){
		this.closeTime=closeTime;
	}

	public String getPhoneNumber(){
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber){
		this.phoneNumber=phoneNumber;
	}

	public String getAddressType(){
		return addressType;
	}

	public void setAddressType(String addressType){
		this.addressType=addressType;
	}

	public String getNRC(){
		return nRC;
	}

	public void setNRC(String nRC){
		this.nRC=nRC;
	}

	public String getMobilenumber(){
		return mobilenumber;
	}

	public void setMobilenumber(String mobilenumber){
		this.mobilenumber=mobilenumber;
	}

	public String getFatherName(){
		return fatherName;
	}

	public void setFatherName(String fatherName){
		this.fatherName=fatherName;
	}

	/**
	 * Every field appears in declaration order, and each value is wrapped in single quotes
	 * whatever its type. For example, a record with name "A" and passwordType 0 contains
	 * ",passwordType = '0',name = 'A'". A null string prints as 'null', so the output cannot tell
	 * null from the literal text "null".
	 */
	@Override
 	public String toString(){
		// The string is built by hand, so a new field shows up here only if a matching line is
		// added. Entries are joined by commas with no space, and the first entry has no leading
		// comma.
		return 
			"ProfileDetailsItem{" + 
			"businessType = '" + businessType + '\'' + 
			",latitude = '" + latitude + '\'' + 
			",gender = '" + gender + '\'' + 
			",parentAccount = '" + parentAccount + '\'' + 
			",iDType = '" + iDType + '\'' + 
			",passwordType = '" + passwordType + '\'' + 
			",name = '" + name + '\'' + 
			",openTime = '" + openTime + '\'' + 
			",appID = '" + appID + '\'' + 
			",businessCategory = '" + businessCategory + '\'' + 
			",dOB = '" + dOB + '\'' + 
			",businessIdPhoto2 = '" + businessIdPhoto2 + '\'' + 
			",businessIdPhoto1 = '" + businessIdPhoto1 + '\'' + 
			",emailId = '" + emailId + '\'' + 
			",fBEmailId = '" + fBEmailId + '\'' + 
			",businessName = '" + businessName + '\'' + 
			",idExpDate = '" + idExpDate + '\'' + 
			",houseName = '" + houseName + '\'' + 
			",longitude = '" + longitude + '\'' + 
			",agentType = '" + agentType + '\'' + 
			",villageName = '" + villageName + '\'' + 
			",car = '" + car + '\'' + 
			",state = '" + state + '\'' + 
			",oSType = '" + oSType + '\'' + 
			",carType = '" + carType + '\'' + 
			",houseBlockNo = '" + houseBlockNo + '\'' + 
			",country = '" + country + '\'' + 
			",isNewStreet = '" + isNewStreet + '\'' + 
			",phonebrand = '" + phonebrand + '\'' + 
			",roomNumber = '" + roomNumber + '\'' + 
			",floorNumber = '" + floorNumber + '\'' + 
			",gCMID = '" + gCMID + '\'' + 
			",encryptedKey = '" + encryptedKey + '\'' + 
			",deviceId = '" + deviceId + '\'' + 
			",recommendedby = '" + recommendedby + '\'' + 
			",osVersion = '" + osVersion + '\'' + 
			",signaturePic = '" + signaturePic + '\'' + 
			",codeAlternate = '" + codeAlternate + '\'' + 
			",idPhoto1 = '" + idPhoto1 + '\'' + 
			",simID = '" + simID + '\'' + 
			",idPhoto = '" + idPhoto + '\'' + 
			",language = '" + language + '\'' + 
			",profilePic = '" + profilePic + '\'' + 
			",authCodeStatus = '" + authCodeStatus + '\'' + 
			",countryCode = '" + countryCode + '\'' + 
			",phoneModel = '" + phoneModel + '\'' + 
			",authCode = '" + authCode + '\'' + 
			",countryOfCitizen = '" + countryOfCitizen + '\'' + 
			",mSID = '" + mSID + '\'' + 
			",township = '" + township + '\'' + 
			",cellTowerID = '" + cellTowerID + '\'' + 
			",registrationStatus = '" + registrationStatus + '\'' + 
			",address2 = '" + address2 + '\'' + 
			",iMEI = '" + iMEI + '\'' + 
			",address1 = '" + address1 + '\'' + 
			",accountType = '" + accountType + '\'' + 
			",codeRecommended = '" + codeRecommended + '\'' + 
			",closeTime = '" + closeTime + '\'' + 
			",phoneNumber = '" + phoneNumber + '\'' + 
			",addressType = '" + addressType + '\'' + 
			",nRC = '" + nRC + '\'' + 
			",mobilenumber = '" + mobilenumber + '\'' + 
			",fatherName = '" + fatherName + '\'' + 
			"}";
		}
}
