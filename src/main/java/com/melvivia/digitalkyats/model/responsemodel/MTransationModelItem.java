/*
 * Holds one transaction record parsed from a JSON response, with every value kept as a String
 * under the JSON key named in its @SerializedName annotation. Gson fills the private fields
 * directly by reflection, so the getters and setters play no part in parsing and only give other
 * code access afterwards. Each field carries @Expose with both directions turned off: a Gson built
 * with excludeFieldsWithoutExposeAnnotation skips every field here both ways, while a default Gson
 * ignores @Expose and maps them all. No field depends on another and no method checks or converts
 * a value, so any key absent from the JSON leaves its field null.
 */
package com.melvivia.digitalkyats.model.responsemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implementing Serializable lets the record be written with Java serialization, and since every
 * field is a String none of them blocks that; with no serialVersionUID declared, the JVM derives
 * one from the class shape, so adding or removing a field changes it.
 */
public class MTransationModelItem implements Serializable
{

	/**
	 * The JSON key differs from the Java name here ("scanner_No" against scannerNo); the
	 * annotation string, not the field name, decides the match, so renaming the field keeps
	 * parsing intact while editing the string changes which key is read.
	 */
	@SerializedName("scanner_No")
	@Expose(serialize = false,deserialize = false)
	private String scannerNo;

	@SerializedName("cellID")
	@Expose(serialize = false,deserialize = false)
	private String cellID;

	@SerializedName("operator")
	@Expose(serialize = false,deserialize = false)
	private String operator;

	/**
	 * The time is kept as whatever text the JSON holds; nothing in this class parses or checks its
	 * format.
	 */
	@SerializedName("generate_Time")
	@Expose(serialize = false,deserialize = false)

	private String generateTime;


	@SerializedName("generater_No")
	@Expose(serialize = false,deserialize = false)
	private String generaterNo;

	@SerializedName("operatorname")
	@Expose(serialize = false,deserialize = false)
	private String operatorname;

	/**
	 * oldAmount, balance, fee, amount, dbAmount and newamount are all Strings, so any arithmetic
	 * needs the caller to parse them first, and to check for null before that, since a missing key
	 * leaves the field unset.
	 */
	@SerializedName("oldAmount")
	@Expose(serialize = false,deserialize = false)
	private String oldAmount;


	@SerializedName("age")
	@Expose(serialize = false,deserialize = false)
	private String age;

	@SerializedName("scanning_Time")
	@Expose(serialize = false,deserialize = false)
	private String scanningTime;

	@SerializedName("scanner_Name")
	@Expose(serialize = false,deserialize = false)
	private String scannerName;


	@SerializedName("name")
	@Expose(serialize = false,deserialize = false)
	private String name;


	@SerializedName("comments")
	@Expose(serialize = false,deserialize = false)
	private String comments;

	@SerializedName("generater_Name")
	@Expose(serialize = false,deserialize = false)
	private String generaterName;

	/**
	 * Gson's String adapter also accepts a JSON number or boolean for a String field and stores
	 * its text, so a balance sent as the number 12.5 is held here as "12.5".
	 */
	@SerializedName("balance")
	@Expose(serialize = false,deserialize = false)
	private String balance;
	@SerializedName("source")
	@Expose(serialize = false,deserialize = false)
	private String source;
	@SerializedName("date")
	@Expose(serialize = false,deserialize = false)
	private String date;
	@SerializedName("count")
	@Expose(serialize = false,deserialize = false)
	private String count;
	@SerializedName("destination")
	@Expose(serialize = false,deserialize = false)
	private String destination;

	@SerializedName("sloc")
	@Expose(serialize = false,deserialize = false)
	private String sloc;
	/**
	 * isCredit is text, not a boolean: a JSON true arrives as "true", callers compare strings
	 * rather than test a flag, and the value is null when the key is absent.
	 */
	@SerializedName("isCredit")
	@Expose(serialize = false,deserialize = false)
	private String isCredit;




	@SerializedName("photoUrl")
	@Expose(serialize = false,deserialize = false)
	private String photoUrl;

	/**
	 * The key "trnastionTypetype" must match the server's spelling exactly, since Gson matches
	 * keys case-sensitively; changing the spelling in the annotation would stop this field being
	 * filled.
	 */
	@SerializedName("trnastionTypetype")
	@Expose(serialize = false,deserialize = false)
	private String trnastionTypetype;

	@SerializedName("fee")
	@Expose(serialize = false,deserialize = false)
	private String fee;

	@SerializedName("amount")
	@Expose(serialize = false,deserialize = false)
	private String amount;
	@SerializedName("hours")
	@Expose(serialize = false,deserialize = false)
	private String hours;
	/**
	 * The same key "responsects" also appears on MerChantSurveyResponseModel; each JSON level is
	 * parsed into its own object, so a value at the top level does not reach this item's field.
	 */
	@SerializedName("responsects")
	@Expose(serialize = false,deserialize = false)
	private String responsects;

	@SerializedName("transatId")
	@Expose(serialize = false,deserialize = false)
	private String transatId;
	@SerializedName("city")
	@Expose(serialize = false,deserialize = false)
	private String city;

	@SerializedName("gender")
	@Expose(serialize = false,deserialize = false)
	private String gender;

	/**
	 * Because the JSON key itself starts with a lowercase m, the accessors capitalise it with the
	 * rest of the name and become getMTranscationDate and setMTranscationDate.
	 */
	@SerializedName("mTranscationDate")
	@Expose(serialize = false,deserialize = false)
	private String mTranscationDate;

	@SerializedName("kickinfo")
	@Expose(serialize = false,deserialize = false)
	private String kickinfo;

	@SerializedName("open")
	@Expose(serialize = false,deserialize = false)
	private String open;

	@SerializedName("cashback")
	@Expose(serialize = false,deserialize = false)
	private String cashback;

	@SerializedName("accountType")
	@Expose(serialize = false,deserialize = false)
	private String accountType;

	/**
	 * The snake_case key "unique_id" maps to the camelCase field uniqueId, by the same annotation
	 * rule as scannerNo.
	 */
	@SerializedName("unique_id")
	@Expose(serialize = false,deserialize = false)
	private String uniqueId;

	@SerializedName("dbAmount")
	@Expose(serialize = false,deserialize = false)
	private String dbAmount;

	@SerializedName("mMerchantName")
	@Expose(serialize = false,deserialize = false)
	private String mMerchantName;

	@SerializedName("kbenable")
	@Expose(serialize = false,deserialize = false)
	private String kbenable;

	/**
	 * latLong is one String; any split into latitude and longitude is left to the caller.
	 */
	@SerializedName("latLong")
	@Expose(serialize = false,deserialize = false)
	private String latLong;
	@SerializedName("destinationName")
	@Expose(serialize = false,deserialize = false)
	private String destinationName;
	@SerializedName("receivedKickback")
	@Expose(serialize = false,deserialize = false)
	private String receivedKickback;

	@SerializedName("localTransactionType")
	@Expose(serialize = false,deserialize = false)
	private String localTransactionType;

	@SerializedName("mSurvery")
	@Expose(serialize = false,deserialize = false)
	private String mSurvery;

	@SerializedName("mWalletbalance")
	@Expose(serialize = false,deserialize = false)
	private String mWalletbalance;
	@SerializedName("loyality")
	@Expose(serialize = false,deserialize = false)
	private String loyality;
	@SerializedName("destinationPersonName")
	@Expose(serialize = false,deserialize = false)
	private String destinationPersonName;

	/**
	 * loyaltyPonits follows the key "loyalty_ponits" as spelled, and loyality above is a separate
	 * key, so the two fields are filled independently of each other.
	 */
	@SerializedName("loyalty_ponits")
	@Expose(serialize = false,deserialize = false)
	private String loyaltyPonits;

	@SerializedName("merchantName")
	@Expose(serialize = false,deserialize = false)
	private String merchantName;

	@SerializedName("promoDetails")
	@Expose(serialize = false,deserialize = false)
	private String promoDetails;

	@SerializedName("resultcode")
	@Expose(serialize = false,deserialize = false)
	private String resultcode;

	@SerializedName("comments1")
	@Expose(serialize = false,deserialize = false)
	private String comments1;

	@SerializedName("serviceTax")
	@Expose(serialize = false,deserialize = false)
	private String serviceTax;

	@SerializedName("newamount")
	@Expose(serialize = false,deserialize = false)
	private String newamount;
	@SerializedName("mBusinessName")
	@Expose(serialize = false,deserialize = false)
	private String mBusinessName;
	@SerializedName("descripton")
	@Expose(serialize = false,deserialize = false)
	private String descripton;



	/**
	 * Each accessor reads or writes only its own field with no copying, trimming or null handling,
	 * so a setter accepts null and the matching getter then returns null.
	 */
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * For fields named with a leading m the accessor capitalises that m, so a JavaBeans tool
	 * deriving property names from getters sees MBusinessName, because two leading capitals are
	 * kept as they are rather than lowercased.
	 */
	public String getMBusinessName() {
		return mBusinessName;
	}

	public void setMBusinessName(String mBusinessName) {
		this.mBusinessName = mBusinessName;
	}

	public String getServiceTax() {
		return serviceTax;
	}

	public void setServiceTax(String serviceTax) {
		this.serviceTax = serviceTax;
	}

	public String getNewamount() {
		return newamount;
	}

	public void setNewamount(String newamount) {
		this.newamount = newamount;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getPromoDetails() {
		return promoDetails;
	}

	public void setPromoDetails(String promoDetails) {
		this.promoDetails = promoDetails;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getDescripton() {
		return descripton;
	}

	public void setDescripton(String descripton) {
		this.descripton = descripton;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getGenerateTime() {
		return generateTime;
	}

	public void setGenerateTime(String generateTime) {
		this.generateTime = generateTime;
	}

	/**
	 * getMMerchantName and getMerchantName read two separate fields filled from the keys
	 * "mMerchantName" and "merchantName"; picking the wrong one can give a different value or
	 * null.
	 */
	public String getMMerchantName() {
		return mMerchantName;
	}

	public void setMMerchantName(String mMerchantName) {
		this.mMerchantName = mMerchantName;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getLatLong() {
		return latLong;
	}

	public void setLatLong(String latLong) {
		this.latLong = latLong;
	}

	public String getLocalTransactionType() {
		return localTransactionType;
	}

	public void setLocalTransactionType(String localTransactionType) {
		this.localTransactionType = localTransactionType;
	}

	public String getScanningTime() {
		return scanningTime;
	}

	public void setScanningTime(String scanningTime) {
		this.scanningTime = scanningTime;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getDestinationPersonName() {
		return destinationPersonName;
	}

	public void setDestinationPersonName(String destinationPersonName) {
		this.destinationPersonName = destinationPersonName;
	}

	public String getScannerName() {
		return scannerName;
	}

	public void setScannerName(String scannerName) {
		this.scannerName = scannerName;
	}

	public String getTrnastionTypetype() {
		return trnastionTypetype;
	}

	public void setTrnastionTypetype(String trnastionTypetype) {
		this.trnastionTypetype = trnastionTypetype;
	}

	public String getGeneraterNo() {
		return generaterNo;
	}

	public void setGeneraterNo(String generaterNo) {
		this.generaterNo = generaterNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOperatorname() {
		return operatorname;
	}

	public void setOperatorname(String operatorname) {
		this.operatorname = operatorname;
	}

	public String getDbAmount() {
		return dbAmount;
	}

	public void setDbAmount(String dbAmount) {
		this.dbAmount = dbAmount;
	}

	public String getMTranscationDate() {
		return mTranscationDate;
	}

	public void setMTranscationDate(String mTranscationDate) {
		this.mTranscationDate = mTranscationDate;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getCellID() {
		return cellID;
	}

	public void setCellID(String cellID) {
		this.cellID = cellID;
	}

	public String getReceivedKickback() {
		return receivedKickback;
	}

	public void setReceivedKickback(String receivedKickback) {
		this.receivedKickback = receivedKickback;
	}

	public String getKbenable() {
		return kbenable;
	}

	public void setKbenable(String kbenable) {
		this.kbenable = kbenable;
	}

	public String getIsCredit() {
		return isCredit;
	}

	public void setIsCredit(String isCredit) {
		this.isCredit = isCredit;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getDestinationName() {
		return destinationName;
	}

	public void setDestinationName(String destinationName) {
		this.destinationName = destinationName;
	}

	public String getLoyaltyPonits() {
		return loyaltyPonits;
	}

	public void setLoyaltyPonits(String loyaltyPonits) {
		this.loyaltyPonits = loyaltyPonits;
	}

	public String getSloc() {
		return sloc;
	}

	public void setSloc(String sloc) {
		this.sloc = sloc;
	}

	public String getLoyality() {
		return loyality;
	}

	public void setLoyality(String loyality) {
		this.loyality = loyality;
	}

	/**
	 * getMWalletbalance returns the mWalletbalance field and has no link to getBalance; neither
	 * value is computed from the other.
	 */
	public String getMWalletbalance() {
		return mWalletbalance;
	}

	public void setMWalletbalance(String mWalletbalance) {
		this.mWalletbalance = mWalletbalance;
	}

	/**
	 * comments1 and comments come from independent keys, and setting one leaves the other
	 * untouched.
	 */
	public String getComments1() {
		return comments1;
	}

	public void setComments1(String comments1) {
		this.comments1 = comments1;
	}

	public String getResponsects() {
		return responsects;
	}

	public void setResponsects(String responsects) {
		this.responsects = responsects;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getHours() {
		return hours;
	}

	public void setHours(String hours) {
		this.hours = hours;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getKickinfo() {
		return kickinfo;
	}

	public void setKickinfo(String kickinfo) {
		this.kickinfo = kickinfo;
	}

	public String getOldAmount() {
		return oldAmount;
	}

	public void setOldAmount(String oldAmount) {
		this.oldAmount = oldAmount;
	}

	public String getGeneraterName() {
		return generaterName;
	}

	public void setGeneraterName(String generaterName) {
		this.generaterName = generaterName;
	}

	/**
	 * transatId comes from the key "transatId" on each item; the wrapper's "transId" is a
	 * different key on the outer object, and nothing ties the two together.
	 */
	public String getTransatId() {
		return transatId;
	}

	public void setTransatId(String transatId) {
		this.transatId = transatId;
	}

	public String getCashback() {
		return cashback;
	}

	public void setCashback(String cashback) {
		this.cashback = cashback;
	}

	public String getScannerNo() {
		return scannerNo;
	}

	public void setScannerNo(String scannerNo) {
		this.scannerNo = scannerNo;
	}

	public String getMSurvery() {
		return mSurvery;
	}

	public void setMSurvery(String mSurvery) {
		this.mSurvery = mSurvery;
	}

	public String getResultcode() {
		return resultcode;
	}

	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	/**
	 * open is held as text; like isCredit, a JSON boolean here arrives as "true" or "false".
	 */
	public String getOpen() {
		return open;
	}

	public void setOpen(String open) {
		this.open = open;
	}
}
