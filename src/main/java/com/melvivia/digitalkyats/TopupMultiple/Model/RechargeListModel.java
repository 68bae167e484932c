/*
 * One entry in a pending multi-recharge list, carrying name, amount, phone, plan, sequence number,
 * operator and cash-back. The fragment builds these with plan name "Special Offer" and passes the
 * whole list to the confirmation screen in an Intent. The class is both Parcelable and
 * Serializable, and a putExtra with an ArrayList uses the Serializable form. Parceling writes only
 * seven strings, so Code and NoMapping come back as null and false from a parcel.
 */
package com.melvivia.digitalkyats.TopupMultiple.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class RechargeListModel implements Parcelable, Serializable {

	/**
	 * Android needs this static CREATOR to rebuild instances and arrays from a Parcel.
	 */
	public static final Creator<RechargeListModel> CREATOR = new Creator<RechargeListModel>() {
		@Override
		public RechargeListModel createFromParcel(Parcel in) {
			return new RechargeListModel(in);
		}

		@Override
		public RechargeListModel[] newArray(int size) {
			return new RechargeListModel[size];
		}
	};
	String Name;
	String Amount;
	String PhoneNumber;
	String PlanName;
	String RechargeNo;
	String Code;
	String OperatorName;
	String CashBack;
	/**
	 * The initializer runs in both constructors, so NoMapping starts as false even for
	 * parcel-built copies.
	 */
	Boolean NoMapping = false;

	public RechargeListModel() {
	}

	public Boolean getNoMapping() {
		return NoMapping;
	}

	public void setNoMapping(Boolean noMapping) {
		NoMapping = noMapping;
	}

	public String getName() {
		return this.Name;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	public String getRechargeNo() {
		return this.RechargeNo;
	}

	public void setRechargeNo(String RechargeNo) {
		this.RechargeNo = RechargeNo;
	}

	public String getOperatorName() {
		return this.OperatorName;
	}

	public void setOperatorName(String OperatorName) {
		this.OperatorName = OperatorName;
	}

	public String getAmount() {
		return this.Amount;
	}

	public void setAmount(String Amount) {
		this.Amount = Amount;
	}

	public String getPhoneNumber() {
		return this.PhoneNumber;
	}

	public void setPhoneNumber(String PhoneNumber) {
		this.PhoneNumber = PhoneNumber;
	}

	public String getPlanName() {
		return this.PlanName;
	}

	public void setPlanName(String PlanName) {
		this.PlanName = PlanName;
	}

	public String getCode() {
		return this.Code;
	}

	public void setCode(String Code) {
		this.Code = Code;
	}

	public String getCashBack() {
		return this.CashBack;
	}

	public void setCashBack(String CashBack) {
		this.CashBack = CashBack;
	}

	/**
	 * The read order must match writeToParcel exactly; swapping any two lines would put values
	 * into the wrong fields.
	 */
	public RechargeListModel(Parcel in) {
		Name = in.readString();
		RechargeNo = in.readString();
		OperatorName = in.readString();
		PlanName = in.readString();
		Amount = in.readString();
		PhoneNumber = in.readString();
		CashBack = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the same seven strings in the same order the Parcel constructor reads them.
		dest.writeString(Name);
		dest.writeString(RechargeNo);
		dest.writeString(OperatorName);
		dest.writeString(PlanName);
		dest.writeString(Amount);
		dest.writeString(PhoneNumber);
		dest.writeString(CashBack);
	}

}
