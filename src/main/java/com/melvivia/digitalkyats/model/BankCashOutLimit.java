/*
 * Reads a bank cash-out limit reply from XML into string fields. The String constructor gives the
 * XML to a pull parser, and parseXML walks the parser's events, copying the text of a fixed set of
 * elements into fields through the setters. Fields the parser does not match keep their defaults
 * until a caller sets them. Getters and setters then give plain access to the stored strings.
 */
package com.melvivia.digitalkyats.model;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class BankCashOutLimit implements Serializable{
    /**
     * These fields start as empty strings, so their getters return "" rather than null when a
     * reply lacks a value. parseXML never fills agentName, destination, result or isLimit.
     */
    String agentName = "";
    String agentNumber = "";
    String amount = "";
    String destination = "";
    String fee = "";
    String result = "";
    String transationId = "";
    String isLimit = "";
    String source = "";
    /**
     * limit and limittype have no default, so each stays null unless the reply carries its
     * element.
     */
    private String limit;
    private String limittype;
     /**
      * The whole reply is parsed inside the constructor, so a malformed document throws
      * XmlPullParserException and no instance is made. Namespace processing is off, so tag names
      * keep any prefix: a tag such as ns:amount would not match "amount".
      */
     public BankCashOutLimit(String xml) throws XmlPullParserException, IOException {
         XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
         XmlPullParser parser = parserFactory.newPullParser();
         parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
         // getBytes uses the platform default charset. Passing null as the encoding lets the
         // parser detect the encoding itself.
         InputStream inputStream = new ByteArrayInputStream(xml.getBytes());
         parser.setInput(inputStream, null);
         parseXML(parser);
         inputStream.close();
     }

    public String getLimittype() {
        return limittype;
    }

    public void setLimittype(String limittype) {
        this.limittype = limittype;
    }

    // Keeps the last text seen and assigns it when the matching end tag is reached
    void parseXML(XmlPullParser parser) throws XmlPullParserException, IOException {
        String text = null;
        int eventType = parser.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            String tagname = parser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    // Clearing text at every start tag stops text left over from an earlier
                    // element from reaching the next one.
                    text = "";
                    break;
                case XmlPullParser.TEXT:
                    text = parser.getText();
                    break;
                // An element with no text of its own receives an empty string.
                case XmlPullParser.END_TAG:
                    // Only these seven tag names are stored, and any other end tag, such as a
                    // wrapping element, changes nothing. If a tag appears twice, the later value
                    // overwrites the earlier one.
                    switch (tagname) {
                        case "agentcode":
                            setAgentNumber(text);
                            break;
                        case "source":
                            setSource(text);
                            break;
                        case "transid":
                            setTransationId(text);
                            break;
                        case "amount":
                            setAmount(text);
                            break;
                        case "fee":
                            setFee(text);
                            break;
                        case "limit":
                            setLimit(text);
                            break;
                        case "limittype":
                            setLimittype(text);
                            break;
                    }
                    break;
            }
            // The loop runs until END_DOCUMENT, so the whole input is consumed before the
            // constructor returns.
            eventType = parser.next();
        }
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

    public String getIsLimit() {
        return isLimit;
    }

    public void setIsLimit(String isLimit) {
        this.isLimit = isLimit;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }
}
