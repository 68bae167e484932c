/*
 * Holds one township search entry as strings: township code and name with Burmese and Unicode
 * variants, an id, a default-city flag with default city names, and city names. Most values are
 * fixed by the constructor and exposed only through getters. The three combined code-and-name
 * strings and the three Unicode township and default-city fields also have setters and can change
 * after construction. No method derives one value from another, so combined strings must be built
 * by the caller and set explicitly.
 */
package com.melvivia.digitalkyats.model;

public class TownShipSearch {
	/**
	 * townShipCodeAndName, burmesetownShipCodeAndName and UnicodetownShipCodeAndName are not
	 * constructor arguments and stay null until their setters run.
	 */
	String townShipCodeAndName,burmesetownShipCodeAndName,townShipCode,townShipName,townShipBurmeseName,townShipBurmeseCode,townShipId,isdeftaultCity,defaultCityName,defaultCityBurmeseName,UnicodetownShipCodeAndName,townShipUniCodeName,townShipUniCodeCode,defaultCityUnicodeName,cityName,cityBName,cityBUName;

	public String getCityName() {
		return cityName;
	}

	public String getCityBName() {
		return cityBName;
	}

	public String getCityBUName() {
		return cityBUName;
	}

	public String getTownShipUniCodeName() {
		return townShipUniCodeName;
	}

	public void setTownShipUniCodeName(String townShipUniCodeName) {
		this.townShipUniCodeName = townShipUniCodeName;
	}

	public String getTownShipUniCodeCode() {
		return townShipUniCodeCode;
	}

	public void setTownShipUniCodeCode(String townShipUniCodeCode) {
		this.townShipUniCodeCode = townShipUniCodeCode;
	}

	public String getDefaultCityUnicodeName() {
		return defaultCityUnicodeName;
	}

	public void setDefaultCityUnicodeName(String defaultCityUnicodeName) {
		this.defaultCityUnicodeName = defaultCityUnicodeName;
	}

	public String getUnicodetownShipCodeAndName() {
		return UnicodetownShipCodeAndName;
	}

	public void setUnicodetownShipCodeAndName(String unicodetownShipCodeAndName) {
		UnicodetownShipCodeAndName = unicodetownShipCodeAndName;
	}

	/**
	 * The parameter order must be followed exactly, since all parameters are strings and a swap
	 * compiles silently. townShipUniCodeCode comes before townShipUniCodeName, the reverse of the
	 * Burmese pair, which is name then code.
	 */
	public TownShipSearch(String townShipCode, String townShipName, String townShipBurmeseName, String townShipBurmeseCode, String townShipId, String isdeftaultCity, String defaultCityName, String defaultCityBurmeseName, String townShipUniCodeCode, String townShipUniCodeName, String defaultCityUnicodeName,String cityName,String cityBName,String cityBUName) {
		super();
		this.townShipCode = townShipCode;
		this.townShipName = townShipName;
		this.townShipBurmeseName = townShipBurmeseName;
		this.townShipBurmeseCode = townShipBurmeseCode;
		this.townShipId = townShipId;
		this.isdeftaultCity = isdeftaultCity;
		this.defaultCityName = defaultCityName;
		this.defaultCityBurmeseName = defaultCityBurmeseName;
		this.townShipUniCodeName = townShipUniCodeName;
		this.townShipUniCodeCode = townShipUniCodeCode;
		this.defaultCityUnicodeName = defaultCityUnicodeName;
		this.cityName = cityName;
		this.cityBName = cityBName;
		this.cityBUName = cityBUName;
	}

	public String getBurmesetownShipCodeAndName() {
		return burmesetownShipCodeAndName;
	}

	public void setBurmesetownShipCodeAndName(String burmesetownShipCodeAndName) {
		this.burmesetownShipCodeAndName = burmesetownShipCodeAndName;
	}

	public String getTownShipCodeAndName() {
		return townShipCodeAndName;
	}
	
	public void setTownShipCodeAndName(String townShipCodeAndName) {
		this.townShipCodeAndName = townShipCodeAndName;
	}
	public String getTownShipCode() {
		return townShipCode;
	}
	
	public String getTownShipName() {
		return townShipName;
	}
	public String getTownShipBurmeseName() {
		return townShipBurmeseName;
	}
	public String getTownShipBurmeseCode() {
		return townShipBurmeseCode;
	}
	public String getTownShipId() {
		return townShipId;
	}
	public String getIsdeftaultCity() {
		return isdeftaultCity;
	}
	public String getDefaultCityName() {
		return defaultCityName;
	}
	public String getDefaultCityBurmeseName() {
		return defaultCityBurmeseName;
	}

}
