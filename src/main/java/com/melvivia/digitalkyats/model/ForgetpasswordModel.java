/*
 * Collects identity, address, passport and device fields for one form as private values behind
 * getters and setters, all strings except one int. The constructor sets every field to an empty
 * string or zero, so getters return "" or 0 rather than null until a setter stores something else.
 * Setters take any value, null included, without checks.
 */
package com.melvivia.digitalkyats.model;

public class ForgetpasswordModel {
	/**
	 * Ostype here is a String and OsType below is an int; they are separate fields whose names
	 * differ only in case, read through getOstype and getOsType respectively.
	 */
	private String MerchantNumber, FatherName, Dob, Nrc, SecurityAnswer,DivisionCode, TownshipCode,CityName
	,HouseNumber,ResetUserImage,Village,Street,PassportCountry,PassportNumber,PassportExpiryDate,AddressDetailsRadioSelect,AddressOtherDetails,
	Ostype,IdType;
	private int OsType;
	   
	/**
	 * Each field gets "" (or 0 for OsType), so an untouched field reads back empty rather than
	 * null.
	 */
	public ForgetpasswordModel(){
		MerchantNumber = "";
		FatherName = "";
		Dob = "";
		Nrc = "";
		SecurityAnswer = "";
		DivisionCode = "";
		TownshipCode = "";
		CityName = "";
		HouseNumber = "";
		ResetUserImage = "";
		// The int OsType defaults to 0 while the String Ostype is set separately to "" at the end.
		OsType = 0;
		Village = "";
		Street = "";
		PassportCountry = "";
		PassportNumber = "";
		PassportExpiryDate = ""; 
		AddressDetailsRadioSelect = "";
		AddressOtherDetails = "";
		IdType = "";
		Ostype = "";
	}

	public String getMerchantNumber() {
		return MerchantNumber;
	}

	/**
	 * Stored as given; no format check on the number.
	 */
	public void setMerchantNumber(String merchantNumber) {
		MerchantNumber = merchantNumber;
	}

	public String getFatherName() {
		return FatherName;
	}

	public void setFatherName(String fatherName) {
		FatherName = fatherName;
	}

	public String getDob() {
		return Dob;
	}

	/**
	 * Kept as plain text; no date format is enforced.
	 */
	public void setDob(String dob) {
		Dob = dob;
	}

	public String getNrc() {
		return Nrc;
	}

	public void setNrc(String nrc) {
		Nrc = nrc;
	}

	public String getSecurityAnswer() {
		return SecurityAnswer;
	}

	public void setSecurityAnswer(String securityAnswer) {
		SecurityAnswer = securityAnswer;
	}

	public String getDivisionCode() {
		return DivisionCode;
	}

	public void setDivisionCode(String divisionCode) {
		DivisionCode = divisionCode;
	}

	public String getTownshipCode() {
		return TownshipCode;
	}

	public void setTownshipCode(String townshipCode) {
		TownshipCode = townshipCode;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public String getHouseNumber() {
		return HouseNumber;
	}

	public void setHouseNumber(String houseNumber) {
		HouseNumber = houseNumber;
	}

	public String getResetUserImage() {
		return ResetUserImage;
	}

	public void setResetUserImage(String resetUserImage) {
		ResetUserImage = resetUserImage;
	}

	/**
	 * Returns the int field; getOstype below returns the String one, and setting one never changes
	 * the other.
	 */
	public int getOsType() {
		return OsType;
	}

	public void setOsType(int osType) {
		OsType = osType;
	}

	public String getVillage() {
		return Village;
	}

	public void setVillage(String village) {
		Village = village;
	}

	public String getStreet() {
		return Street;
	}

	public void setStreet(String street) {
		Street = street;
	}

	public String getPassportCountry() {
		return PassportCountry;
	}

	public void setPassportCountry(String passportCountry) {
		PassportCountry = passportCountry;
	}

	public String getPassportNumber() {
		return PassportNumber;
	}

	public void setPassportNumber(String passportNumber) {
		PassportNumber = passportNumber;
	}

	public String getPassportExpiryDate() {
		return PassportExpiryDate;
	}

	public void setPassportExpiryDate(String passportExpiryDate) {
		PassportExpiryDate = passportExpiryDate;
	}

	public String getAddressDetailsRadioSelect() {
		return AddressDetailsRadioSelect;
	}

	public void setAddressDetailsRadioSelect(String addressDetailsRadioSelect) {
		AddressDetailsRadioSelect = addressDetailsRadioSelect;
	}

	public String getAddressOtherDetails() {
		return AddressOtherDetails;
	}

	public void setAddressOtherDetails(String addressOtherDetails) {
		AddressOtherDetails = addressOtherDetails;
	}

	public String getIdType() {
		return IdType;
	}

	public void setIdType(String idType) {
		IdType = idType;
	}

	/**
	 * String counterpart of getOsType, backed by the separate Ostype field.
	 */
	public String getOstype() {
		return Ostype;
	}

	public void setOstype(String ostype) {
		Ostype = ostype;
	}
	

}
