/*
 * Holds one township's location data: state, township, city, default city, NRC code, group and
 * telephone code. Most of these come in plain, Burmese and Burmese Unicode variants, as the
 * CityInfo getters each field is copied from show. An instance is built from a CityInfo, from a
 * JSONObject, or from a Parcel. Parcelable support writes and reads all 26 fields in one fixed
 * order so instances can travel between Android components, and Serializable covers Java
 * serialization. Five getters turn a stored null into "".
 */
package com.melvivia.digitalkyats.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import garteto.CityInfo;

import org.json.JSONObject;

public class TownShipModel implements android.os.Parcelable,Serializable {
    /**
     * Every field defaults to "". The JSON constructor keeps that default for any absent key,
     * while the CityInfo constructor overwrites each field it maps with whatever CityInfo returns,
     * null included.
     */
    private String name="";
    /**
     * In both constructors id receives the state code and name receives the state name, not
     * township values.
     */
    private String id="";
    /**
     * townId receives the township code, and toenName receives the township name.
     */
    private String townId = "";
	private String toenName = "";
	/**
	 * cityBName receives the township's Burmese name (TownshipBName), not a city name.
	 */
	private String cityBName = "";
	private String isDefaultCity = "";
	private String DefaultCityBName = "";
	private String DefaultCityName = "";
	/**
	 * BCityName receives the plain city name (CityName), and BCityBName the city's Burmese name.
	 */
	private String BCityName = "";
	private String BCityBName = "";
	private String BNrcCode = "";
	private String NrcCode = "";
	/**
	 * UCityBUName receives the city's Burmese Unicode name (CityBUName), while cityBUName below
	 * receives the township's (TownshipBUName).
	 */
	private String UCityBUName = "";
	private String UniNrcCode = "";
	private String GroupName = "";
	private String GroupBName = "";
	private String CityTelephoneCode = "";
	private String CityTelephoneBCode = "";
	private String citycode = "";
	/**
	 * townShipNameEnglish, townShipNameBurmese and townShipNameBurmeseUnicode are set by neither
	 * constructor. They get values only through their setters or from a Parcel.
	 */
	private String townShipNameEnglish = "";
	private String townShipNameBurmese = "";
	private String cityBUName = "";
	private String DefaultCityBUName = "";
	private String GroupBUName = "";
	private String CityTelephoneBUCode = "";
	private String townShipNameBurmeseUnicode = "";
    /**
     * Copies 23 CityInfo values. DefaultCityBUName is filled here but has no key in the JSON
     * constructor, so JSON-built models leave it "".
     */
    public TownShipModel(CityInfo cityInfo){
        setId(cityInfo.getStateCode());
        setName(cityInfo.getStateName());
        setToenName(cityInfo.getTownshipName());
        setTownId(cityInfo.getTownshipCode());
        setCityBName(cityInfo.getTownshipBurmeseName());
        setIsDefaultCity(cityInfo.getIsDefaultCity());
        setDefaultCityName(cityInfo.getDefaultCityName());
        setDefaultCityBName(cityInfo.getDefaultCityBurmeseName());
        setBCityName(cityInfo.getCityName());
        setBCityBName(cityInfo.getCityBurmeseName());
        setNrcCode(cityInfo.getNrcCode());
        setBNrcCode(cityInfo.getNrcBurmeseCode());
        setGroupName(cityInfo.getGroupName());
        setGroupBName(cityInfo.getGroupBurmeseName());
        setCityTelephoneCode(cityInfo.getCityTelephoneCode());
        setCityTelephoneBCode(cityInfo.getCityTelephoneBurmeseCode());
        setCitycode(cityInfo.getCityCode());
        setCityBUName(cityInfo.getTownshipBurmeseUnicodeName());
        setDefaultCityBUName(cityInfo.getDefaultCityBurmeseUnicodeName());
        setUCityBUName(cityInfo.getCityBurmeseUnicodeName());
        setUniNrcCode(cityInfo.getNrcBurmeseUnicodeCode());
        setGroupBUName(cityInfo.getGroupBurmeseUnicodeName());
        setCityTelephoneBUCode(cityInfo.getCityTelephoneBurmeseUnicodeCode());
    }

    /**
     * Checks 22 keys, each with has() before getString, so an absent key leaves its field at ""
     * instead of throwing. For example, an object holding only StateCode "A" and TownshipName "B"
     * sets id to "A" and toenName to "B" and leaves the rest empty. The declared exception covers
     * a value that getString cannot read.
     */
    public TownShipModel(JSONObject jObj) throws  Exception{
        if (jObj.has("StateCode")) {
            setId(jObj.getString("StateCode"));
        }
        if (jObj.has("StateName")) {
            setName(jObj.getString("StateName"));
        }
        if (jObj.has("TownshipName")) {
            setToenName(jObj.getString("TownshipName"));
        }
        if (jObj.has("TownshipCode")) {
            setTownId(jObj.getString("TownshipCode"));
        }
        if (jObj.has("TownshipBName")) {
            setCityBName(jObj.getString("TownshipBName"));
        }
        if (jObj.has("isDefaultCity")) {
            setIsDefaultCity(jObj.getString("isDefaultCity"));
        }
        if (jObj.has("DefaultCityName")) {
            setDefaultCityName(jObj.getString("DefaultCityName"));
        }
        if (jObj.has("DefaultCityBName")) {
            setDefaultCityBName(jObj.getString("DefaultCityBName"));
        }
        if (jObj.has("CityName")) {
            setBCityName(jObj.getString("CityName"));
        }
        if (jObj.has("CityBName")) {
            setBCityBName(jObj.getString("CityBName"));
        }
        if (jObj.has("NrcCode")) {
            setNrcCode(jObj.getString("NrcCode"));
        }
        if (jObj.has("NrcBCode")) {
            setBNrcCode(jObj.getString("NrcBCode"));
        }
        if (jObj.has("GroupName")) {
            setGroupName(jObj.getString("GroupName"));
        }
        if (jObj.has("GroupBName")) {
            setGroupBName(jObj.getString("GroupBName"));
        }
        if (jObj.has("CityTelephoneCode")) {
            setCityTelephoneCode(jObj.getString("CityTelephoneCode"));
        }
        if (jObj.has("CityTelephoneBCode")) {
            setCityTelephoneBCode(jObj.getString("CityTelephoneBCode"));
        }
        if (jObj.has("CityCode")) {
            setCitycode(jObj.getString("CityCode"));
        }
        if (jObj.has("CityBUName")) {
            setUCityBUName(jObj.getString("CityBUName"));
        }
        if (jObj.has("TownshipBUName")) {
            setCityBUName(jObj.getString("TownshipBUName"));
        }
        if (jObj.has("GroupBUName")) {
            setGroupBUName(jObj.getString("GroupBUName"));
        }
        if (jObj.has("NrcBUCode")) {
            setUniNrcCode(jObj.getString("NrcBUCode"));
        }
        if (jObj.has("CityTelephoneBUCode")) {
            setCityTelephoneBUCode(jObj.getString("CityTelephoneBUCode"));
        }

    }

    public String getUCityBUName() {
		return UCityBUName;
	}

	public void setUCityBUName(String UCityBUName) {
		this.UCityBUName = UCityBUName;
	}

	public String getUniNrcCode() {
		return UniNrcCode;
	}

	public void setUniNrcCode(String UniNrcCode) {
		this.UniNrcCode = UniNrcCode;
	}

	public String getCityBUName() {
		return cityBUName;
	}

	public void setCityBUName(String cityBUName) {
		this.cityBUName = cityBUName;
	}

	public String getDefaultCityBUName() {
		return DefaultCityBUName;
	}

	public void setDefaultCityBUName(String defaultCityBUName) {
		DefaultCityBUName = defaultCityBUName;
	}

	public String getGroupBUName() {
		return GroupBUName;
	}

	public void setGroupBUName(String groupBUName) {
		GroupBUName = groupBUName;
	}

	public String getCityTelephoneBUCode() {
		return CityTelephoneBUCode;
	}

	public void setCityTelephoneBUCode(String cityTelephoneBUCode) {
		CityTelephoneBUCode = cityTelephoneBUCode;
	}

	public String getTownShipNameBurmeseUnicode() {
		return townShipNameBurmeseUnicode;
	}

	public void setTownShipNameBurmeseUnicode(String townShipNameBurmeseUnicode) {
		this.townShipNameBurmeseUnicode = townShipNameBurmeseUnicode;
	}

	public String getTownShipNameEnglish() {
		return townShipNameEnglish;
	}

	public void setTownShipNameEnglish(String townShipNameEnglish) {
		this.townShipNameEnglish = townShipNameEnglish;
	}

	public String getTownShipNameBurmese() {
		return townShipNameBurmese;
	}

	public void setTownShipNameBurmese(String townShipNameBurmese) {
		this.townShipNameBurmese = townShipNameBurmese;
	}

	public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
	
	public String getTownId() {
		return townId;
	}

	public void setTownId(String townid) {
		this.townId = townid;
	}

	public String getToenName() {
		return toenName;
	}

	public void setToenName(String townName) {
		this.toenName = townName;
	}

	public String getCityBName() {
		return cityBName;
	}

	public void setCityBName(String cityBName) {
		this.cityBName = cityBName;
	}

	/**
	 * Maps null to "", as do the DefaultCityBName, DefaultCityName, GroupName and GroupBName
	 * getters. The CityInfo and Parcel paths can store null here, while the other getters return
	 * null as stored.
	 */
	public String getIsDefaultCity() {
		return null == isDefaultCity ? "" : isDefaultCity;
	}

	public void setIsDefaultCity(String isDefaultCity) {
		this.isDefaultCity = isDefaultCity;
	}

	public String getDefaultCityBName() {
		return null == DefaultCityBName ? "" : DefaultCityBName;
	}

	public void setDefaultCityBName(String defaultCityBName) {
		DefaultCityBName = defaultCityBName;
	}

	public String getDefaultCityName() {
		return null == DefaultCityName ? "" : DefaultCityName;
	}

	public void setDefaultCityName(String defaultCityName) {
		DefaultCityName = defaultCityName;
	}

	public String getBCityName() {
		return BCityName;
	}

	public void setBCityName(String bCityName) {
		BCityName = bCityName;
	}

	public String getBCityBName() {
		return BCityBName;
	}

	public void setBCityBName(String bCityBName) {
		BCityBName = bCityBName;
	}

	public String getBNrcCode() {
		return BNrcCode;
	}

	public void setBNrcCode(String bNrcCode) {
		BNrcCode = bNrcCode;
	}

	public String getNrcCode() {
		return NrcCode;
	}

	public void setNrcCode(String nrcCode) {
		NrcCode = nrcCode;
	}

	public String getGroupName() {
		return null == GroupName ? "" : GroupName;
	}

	public void setGroupName(String groupName) {
		GroupName = groupName;
	}

	public String getGroupBName() {
		return null == GroupBName ? "" : GroupBName;
	}

	public void setGroupBName(String groupBName) {
		GroupBName = groupBName;
	}

	public String getCityTelephoneCode() {
		return CityTelephoneCode;
	}

	public void setCityTelephoneCode(String cityTelephoneCode) {
		CityTelephoneCode = cityTelephoneCode;
	}

	public String getCityTelephoneBCode() {
		return CityTelephoneBCode;
	}

	public void setCityTelephoneBCode(String cityTelephoneBCode) {
		CityTelephoneBCode = cityTelephoneBCode;
	}

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	/**
	 * Returns 0 because the parcel carries only strings and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(name);
		parcel.writeString(id);
		parcel.writeString(townId);
		parcel.writeString(toenName);
		parcel.writeString(cityBName);
		parcel.writeString(isDefaultCity);
		parcel.writeString(DefaultCityBName);
		parcel.writeString(DefaultCityName);
		parcel.writeString(BCityName);
		parcel.writeString(BCityBName);
		parcel.writeString(BNrcCode);
		parcel.writeString(NrcCode);
		parcel.writeString(GroupName);
		parcel.writeString(GroupBName);
		parcel.writeString(CityTelephoneCode);
		parcel.writeString(CityTelephoneBCode);
		parcel.writeString(citycode);
		parcel.writeString(townShipNameBurmese);
		parcel.writeString(townShipNameEnglish);
		parcel.writeString(cityBUName);
		parcel.writeString(DefaultCityBUName);
		parcel.writeString(UniNrcCode);
		parcel.writeString(GroupBUName);
		parcel.writeString(CityTelephoneBUCode);
		parcel.writeString(townShipNameBurmeseUnicode);
		parcel.writeString(UCityBUName);
	}
	/**
	 * Reads values back in the sequence writeToParcel wrote them. For example, townShipNameBurmese
	 * is the 18th value both ways, so reordering it against townShipNameEnglish in only one place
	 * would swap their contents.
	 */
	protected TownShipModel(Parcel in) {
		name = in.readString();
		id = in.readString();
		townId = in.readString();
		toenName = in.readString();
		cityBName = in.readString();
		isDefaultCity = in.readString();
		DefaultCityBName = in.readString();
		DefaultCityName = in.readString();
		BCityName = in.readString();
		BCityBName = in.readString();
		BNrcCode = in.readString();
		NrcCode = in.readString();
		GroupName = in.readString();
		GroupBName = in.readString();
		CityTelephoneCode = in.readString();
		CityTelephoneBCode = in.readString();
		citycode = in.readString();
		townShipNameBurmese = in.readString();
		townShipNameEnglish = in.readString();
		cityBUName = in.readString();
		DefaultCityBUName = in.readString();
		UniNrcCode = in.readString();
		GroupBUName = in.readString();
		CityTelephoneBUCode = in.readString();
		townShipNameBurmeseUnicode = in.readString();
		UCityBUName = in.readString();
	}
	/**
	 * Android looks up this static field by name to rebuild instances from a Parcel. newArray
	 * supplies typed arrays when a parcel holds several models.
	 */
	public static final Parcelable.Creator<TownShipModel> CREATOR = new Parcelable.Creator<TownShipModel>() {
		@Override
		public TownShipModel createFromParcel(Parcel in) {
			return new TownShipModel(in);
		}

		@Override
		public TownShipModel[] newArray(int size) {
			return new TownShipModel[size];
		}
	};

}
