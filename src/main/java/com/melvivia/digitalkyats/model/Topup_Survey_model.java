/*
 * Holds one top-up record as plain strings. It can be filled from the current row of a database
 * Cursor, from six values given to a constructor, or field by field through the setters. The
 * Cursor constructor reads eight named columns in a fixed order and gives up at the first read
 * that throws. Every field except amount starts null, and amount starts as "".
 */
package com.melvivia.digitalkyats.model;

import android.database.Cursor;

public class Topup_Survey_model {

	int id;
	String source;
	String distination;
	String distinationid;
	String timedate1;
	String mobileno;
	String amount = "";
	String gender;
	String refid;
	String operator;
	String cashback;
	String loyality;

	/**
	 * The cursor must already sit on a row. Columns are looked up by name, so a column missing
	 * from the query gives an index of -1, and the getString call that follows can throw.
	 */
	public Topup_Survey_model(Cursor cursor) {
		super();
		try {
			this.setSource(cursor.getString(cursor.getColumnIndex("source_no")));
			this.setDestination(cursor.getString(cursor.getColumnIndex("des")));
			this.setAmount(cursor.getString(cursor.getColumnIndex("amount")));
			this.setTimedate1(cursor.getString(cursor
					.getColumnIndex("date")));
			this.setMobileno(cursor
					.getString(cursor.getColumnIndex("beneficiary_no")));
			this.setOperator(cursor.getString(cursor
					.getColumnIndex("mOperatorName")));
			this.setCashBack(cursor.getString(cursor.getColumnIndex("cashback")));
			this.setLoyality(cursor.getString(cursor.getColumnIndex("loyality")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Topup_Survey_model() {

	}

	public int getID() {
		return this.id;
	}

	public void setID(int id) {
		this.id = id;
	}

	/**
	 * Note that timedate1 comes first here although it is declared later. Operator, cashback,
	 * loyality, gender and id keep their defaults.
	 */
	public Topup_Survey_model(String timedate1, String mobileno, String amount,
			String source, String distination, String refid) {
		this.mobileno = mobileno;
		this.source = source;
		this.distination = distination;
		this.timedate1 = timedate1;
		this.amount = amount;
		this.refid = refid;
	}

	public String getMobileno() {

		return mobileno;
	}

	public void setMobileno(String mobileno) {
		this.mobileno = mobileno;
	}

	public String getTimedate1() {
		return timedate1;
	}

	public void setTimedate1(String timedate1) {
		this.timedate1 = timedate1;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getRefid() {
		return refid;
	}

	public void setRefid(String refid) {
		this.refid = refid;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getDestination() {
		return distination;
	}

	public void setDestination(String distination) {
		this.distination = distination;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getCashBack() {
		return cashback;
	}

	public void setCashBack(String cashback) {
		this.cashback = cashback;
	}

	public String getLoyality() {
		return loyality;
	}
	public void setLoyality(String loyality) {
		this.loyality = loyality;
	}

	/**
	 * Prints only id, mobileno, timedate1 (labelled timedate), amount and distination. Source,
	 * refid, operator, cashback, loyality and gender are left out.
	 */
	@Override
	public String toString() {
		return "TOPUP [id=" + id + ", mobileno=" + mobileno + ", timedate="
				+ this.getTimedate1() + ", amount=" + amount
				+ ", distination= " + distination + "]";
	}
}
