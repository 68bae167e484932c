/*
 * Bundles a mobile number, password, secure token, GCM id, SIM and device details and an optional
 * location for one update request. The constructor fills every field except Latitude and
 * Longitude, which stay null until their setters run. All fields are public, so they can also be
 * read or assigned directly.
 */
package com.melvivia.digitalkyats.model;

public class GcmUpdateModel {


	public String MobileNumber, Password, GcmId, SimId,MSID, OsType,AppVersion,SecureToken,AppId,PhoneModel,PhoneBrand,OSVersion,
	Longitude,Latitude;

	/**
	 * Arguments are taken in a different order from the field declarations: secureToken comes
	 * third, and phoneBrand comes before phoneModel, so passing them by field order would swap
	 * those values.
	 */
	public GcmUpdateModel(String mobileNumber, String password, String secureToken,
			String gcmId, String simId, String _MSID, String _OsType, String appVersion,
			String appId, String phoneBrand, String phoneModel, String oSVersion) {
		//Device Details
		this.AppId = appId;
		this.PhoneModel = phoneModel;
		this.PhoneBrand = phoneBrand;
		this.OSVersion = oSVersion;
		//Device Details Ends
		
		this.MobileNumber = mobileNumber;
		this.Password = password;
		this.SecureToken = secureToken;
		this.GcmId = gcmId;
		this.SimId = simId;
		this.MSID = _MSID;
		this.OsType =_OsType;
		
		this.AppVersion =appVersion;
		
	}



	public String getSecureToken() {
		return SecureToken;
	}


	public void setSecureToken(String secureToken) {
		SecureToken = secureToken;
	}


	public String getMobileNumber() {
		return MobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
	}

	public String getGcmId() {
		return GcmId;
	}

	public void setGcmId(String gcmId) {
	}

	public String getSimId() {
		return SimId;
	}

	public void setSimId(String simId) {
	}

	/**
	 * The accessors for MSID and OsType carry an underscore prefix, unlike the other getters.
	 */
	public String get_MSID() {
		return MSID;

	}

	public void set_MSID(String msid) {
	}

	public String get_OsType() {
		return OsType;

	}

	public void set_OsType(String _OsType) {
	}

	public String getAppVersion() {
		return AppVersion;
	}

	public void setAppVersion(String appVersion) {
		AppVersion = appVersion;
	}


	public String getAppId() {
		return AppId;
	}


	public void setAppId(String appId) {
		AppId = appId;
	}


	public String getPhoneModel() {
		return PhoneModel;
	}


	public void setPhoneModel(String phoneModel) {
		PhoneModel = phoneModel;
	}


	public String getPhoneBrand() {
		return PhoneBrand;
	}


	public void setPhoneBrand(String phoneBrand) {
		PhoneBrand = phoneBrand;
	}


	public String getOSVersion() {
		return OSVersion;
	}


	public void setOSVersion(String oSVersion) {
		OSVersion = oSVersion;
	}



	public String getLatitude(){
		// Text as given; no coordinate range or number format is checked.
		return Latitude;
	}
	public void setLatitude(String latitude){
		Latitude = latitude;
	}

	public String getLongitude(){
		return Longitude;
	}
	public void setLongitude(String longitude){
		Longitude = longitude;
	}
}
