/*
 * Holds the details of a train ticket request as seven strings: mobile number, start station and
 * start number, destination station and destination number, a limit and a fare. Each has a plain
 * getter and setter with no validation or conversion, so numeric values stay as text and any field
 * never set is null.
 */
package com.melvivia.digitalkyats.model;

public class TrainTicketInfoModel {
	
	String MobileNumber,StartNum,Source,Destination,DestNum,Limit,Fare;

	public String getMobileNumber() {
		return MobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		MobileNumber = mobileNumber;
	}

	public String getStartNum() {
		return StartNum;
	}

	public void setStartNum(String startNum) {
		StartNum = startNum;
	}

	public String getSource() {
		return Source;
	}

	public void setSource(String source) {
		Source = source;
	}

	public String getDestination() {
		return Destination;
	}

	public void setDestination(String destination) {
		Destination = destination;
	}

	public String getDestNum() {
		return DestNum;
	}

	public void setDestNum(String destNum) {
		DestNum = destNum;
	}

	public String getLimit() {
		return Limit;
	}

	public void setLimit(String limit) {
		Limit = limit;
	}

	public String getFare() {
		return Fare;
	}

	public void setFare(String fare) {
		Fare = fare;
	}
	
}
