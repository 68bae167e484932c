/*
 * Holds the merchantInfo object that Gson reads out of a trxInfo block. It has seven string
 * fields, each tied by @SerializedName to a JSON key of the same spelling, with plain getters and
 * setters. Gson fills the private fields directly, so a key absent from the payload leaves its
 * field null.
 */
package com.melvivia.digitalkyats.model.nodification;

import com.google.gson.annotations.SerializedName;

public class MerchantInfo{

	/**
	 * Every code here is stored as text. Nothing in this class parses, pads or validates it, so
	 * any format check on these values falls to the caller.
	 */
	@SerializedName("acquirerIIN")
	private String acquirerIIN;

	@SerializedName("fwdIIN")
	private String fwdIIN;

	@SerializedName("mcc")
	private String mcc;

	@SerializedName("merchantCountry")
	private String merchantCountry;

	@SerializedName("merchantName")
	private String merchantName;

	@SerializedName("mid")
	private String mid;

	@SerializedName("termId")
	private String termId;

	public void setTermId(String termId){
		this.termId = termId;
	}

	public String getTermId(){
		return termId;
	}

	public void setFwdIIN(String fwdIIN){
		this.fwdIIN = fwdIIN;
	}

	public String getFwdIIN(){
		return fwdIIN;
	}

	public void setAcquirerIIN(String acquirerIIN){
		this.acquirerIIN = acquirerIIN;
	}

	public String getAcquirerIIN(){
		return acquirerIIN;
	}

	public void setMid(String mid){
		this.mid = mid;
	}

	public String getMid(){
		return mid;
	}

	public void setMerchantCountry(String merchantCountry){
		this.merchantCountry = merchantCountry;
	}

	public String getMerchantCountry(){
		return merchantCountry;
	}

	public void setMcc(String mcc){
		this.mcc = mcc;
	}

	public String getMcc(){
		return mcc;
	}

	public void setMerchantName(String merchantName){
		this.merchantName = merchantName;
	}

	public String getMerchantName(){
		return merchantName;
	}
}
