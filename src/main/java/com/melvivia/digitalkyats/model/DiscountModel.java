/*
 * Builds a discount record by parsing an XML response string with an XmlPullParser and copying the
 * text of known elements into string fields. The constructor wraps the string in a byte stream,
 * sets up the parser and hands it to parseXML. parseXML walks every event once and assigns a field
 * whenever it reaches a recognised end tag.
 */
package com.melvivia.digitalkyats.model;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class DiscountModel implements Serializable {


    /**
     * All fields start as "". The parser never fills resultvode or clienttype; they change only
     * through their setters.
     */
    String transId = "";
    String merchantName = "";
    String discountamount = "";
    String date = "";
    String agent = "";
    String clienttype = "";
    String merchantId = "";
    String resultvode = "";

    public DiscountModel(String response) throws XmlPullParserException, IOException {

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = factory.newPullParser();
        // With namespace processing off, getName returns a prefixed tag such as "x:merchant"
        // whole, and that would match none of the cases below.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        // The string is encoded with the platform default charset, and passing null as the
        // encoding below leaves the parser to detect the encoding from the bytes.
        InputStream stream = new ByteArrayInputStream(response.getBytes());
        parser.setInput(stream, null);
        parseXML(parser);
        stream.close();

    }


    /**
     * Single forward pass, from the parser's current event to END_DOCUMENT. text is cleared at
     * each start tag, so an empty element such as <agentcode/> takes an empty string.
     */
    void parseXML(XmlPullParser parser) throws XmlPullParserException, IOException {

        int eventType = parser.getEventType();

        // Holds the most recent text node, applied when its end tag is reached
        String text = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // getName is null for TEXT events, but name is read only under END_TAG, where the
            // parser supplies the tag name.
            String name = parser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    text = "";
                    break;

                case XmlPullParser.TEXT:
                    text = parser.getText();
                    break;

                case XmlPullParser.END_TAG:

                    // Logs the pending text at every end tag, including tags the switch below
                    // ignores.
                    Log.e("Merchant", "Text name " + text);

                    // Matching is exact and case-sensitive, and any other tag, including enclosing
                    // elements, is ignored. Example: <r><transid>12</transid></r> gives START r
                    // and START transid (text ""), then TEXT "12", then END transid, which calls
                    // setTransId("12"); END r does nothing.
                    switch (name) {

                        case "transid":
                            setTransId(text);
                            break;

                        case "merchant":
                            setMerchantName(text);
                            Log.e("Merchant", "Name of Merchant " + text);
                            break;

                        case "discountamount":
                            setDiscountamount(text);
                            break;

                        // The expdate element fills the date field.
                        case "expdate":
                            setDate(text);
                            break;

                        case "agentcode":
                            setAgent(text);
                            Log.e("Merchant", "Agent Code " + text);
                            break;

                        case "merchantid":
                            setMerchantId(text);
                            Log.e("Merchant", "Number of Merchant " + text);
                            break;
                    }
                    break;
            }


            eventType = parser.next();
        }
    }

    public String getDiscountamount() {
        return discountamount;
    }

    public void setDiscountamount(String discountamount) {
        this.discountamount = discountamount;
    }

    public String getResultvode() {
        return resultvode;
    }

    public void setResultvode(String resultvode) {
        this.resultvode = resultvode;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getClienttype() {
        return clienttype;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }
}
