/*
 * Parses an XML fee or transaction response into string fields with an XmlPullParser. The String
 * constructor builds the parser, feeds it the text and runs parseXML, which walks every event to
 * the end of the document. At each closing tag it recognises, it stores the most recent text into
 * the matching field. Fields start as empty strings, so any element absent from the response reads
 * back as ""; agentName and destination are only set through their setters.
 */
package com.melvivia.digitalkyats.model;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class FeeModel implements Serializable{
	String agentName="", agentNumber="",amount="",destination="",fee="",result="",transationId="",description="",limit="",kickBack="",limitType="";

	public FeeModel() {}
	
	/**
	 * Throws XmlPullParserException or IOException from parsing to the caller; a null result
	 * throws NullPointerException at getBytes. The bytes use the platform default charset, and the
	 * null encoding lets the parser work out the encoding itself.
	 */
	public FeeModel(String result) throws XmlPullParserException, IOException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser xpp = factory.newPullParser();
		xpp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
		InputStream stream = new ByteArrayInputStream(result.getBytes());
		xpp.setInput(stream, null);
		parseXML(xpp);
		stream.close();
	}

	void parseXML(XmlPullParser myParser) throws XmlPullParserException,
			IOException {
		int event = myParser.getEventType();
		String text = null;
		while (event != XmlPullParser.END_DOCUMENT) {
			String name = myParser.getName();
			switch (event) {
			case XmlPullParser.START_TAG:
				break;
			case XmlPullParser.TEXT:
				// Only the latest text is kept and it is not cleared at a start tag, so an element
				// is matched with whatever text came last before its end tag. Example:
				// <fee>25</fee> gives setFee("25").
				text = myParser.getText();
				break;

			case XmlPullParser.END_TAG:
				// Names are compared exactly, with namespace processing off; agentcode fills
				// agentNumber, transid fills transationId and resultcode fills result, and unknown
				// tags are ignored.
				if (name.equals("agentcode")) {
					setAgentNumber(text);
				} else if (name.equals("amount")) {
					setAmount(text);
				}else if (name.equals("fee")) {
					setFee(text);
				}else if (name.equals("transid")) {
					setTransationId(text);
				}else if (name.equals("resultcode")) {
					setResult(text);
				} else if (name.equals("resultdescription")) {
					setDescription(text);
				}else if (name.equals("limit")) {
					setLimit(text);
				}else if (name.equals("limittype")) {
					setLimitType(text);
				}else if (name.equals("kickback")) {
					setKickBack(text);
				}
				break;
				
			}
			event = myParser.next();
		}

	}
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public String getAgentNumber() {
		return agentNumber;
	}

	public void setAgentNumber(String agentNumber) {
		this.agentNumber = agentNumber;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getTransationId() {
		return transationId;
	}

	public void setTransationId(String transationId) {
		this.transationId = transationId;
	}

	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public String getKickBack() {
		return kickBack;
	}

	public void setKickBack(String kickBack) {
		this.kickBack = kickBack;
	}

	public String getLimitType() {
		return limitType;
	}

	public void setLimitType(String limitType) {
		this.limitType = limitType;
	}
	

}
