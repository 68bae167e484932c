/*
 * Turns an XML string of transaction records into a list of TransationModel objects, all built
 * once in the constructor. The constructor wraps the string in a pull parser and calls parseXML,
 * which walks the events in order. A record start tag begins a new mModel, each text event is held
 * in sName, and each closing tag copies that held text into the matching field of mModel. The
 * record closing tag appends mModel to mTransationModel, which getmTransationModel exposes. The
 * comments element is further split on "[" and "##" to pull out location text, names, survey text
 * and gender.
 */
package com.melvivia.digitalkyats.model;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Implements Serializable; the list of records and mModel are ordinary fields and so are part of
 * its serialized form.
 */
public class TransationInfoModel implements Serializable {

    /**
     * parseXML never fills these four; they keep "" unless the setters below are called.
     */
    String agentCode = "", transId = "", responsects = "", recordcount = "";
    /**
     * Record under construction, shared across parser events; it is null until the first record
     * start tag, and after a record closes it still points at the object just added to the list.
     */
    TransationModel mModel;
    /**
     * Parsed records in document order; setmTransationModel appends to it.
     */
    ArrayList<TransationModel> mTransationModel = new ArrayList<>();



    /**
     * All parsing happens here, so parser and I/O errors propagate and no object is created.
     * Xml.getBytes() uses the platform default charset, and the null encoding lets the parser
     * detect it from the stream. Namespace processing is off, so a prefixed tag keeps its prefix
     * in getName and would not match names such as "record".
     */
    public TransationInfoModel(String Xml) throws XmlPullParserException, IOException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = factory.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        InputStream instream = new ByteArrayInputStream(Xml.getBytes());
        parser.setInput(instream, null);
        parseXML(parser);
        instream.close();
    }

    /**
     * URL-decodes as UTF-8, so "a%20b+c" becomes "a b c"; if decoding throws, the input is
     * returned as is. Input containing "#OK-PMC" is always returned undecoded, even when decoding
     * succeeded.
     */
    public String getEncoded(String grtData) {
        String value = "";
        try {
            value = URLDecoder.decode(grtData, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
            value = grtData;
        }
        if (grtData.contains("#OK-PMC")) {
            value = grtData;
        }
        return value;

    }

    void parseXML(XmlPullParser parser) throws XmlPullParserException,
            IOException {
        // The current event is handled first and next() is called at the end, so the
        // START_DOCUMENT event the parser begins on is also seen.
        int eventType = parser.getEventType();
        // Holds the text of the most recent TEXT event. An element with no text raises no TEXT
        // event, so its closing tag reuses whatever text came last.
        String sName = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {

            // getName is null for text and document events; name is only compared in the tag
            // cases.
            String name = parser.getName();
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    // Each record start drops the reference to the previous mModel; that object is
                    // already in the list if its closing tag was seen.
                    if (name.equals("record")) {
                        mModel = new TransationModel();
                    }
                    break;
                case XmlPullParser.TEXT:
                    sName = parser.getText();
                    break;
                case XmlPullParser.END_TAG:
                    if (name.equals("record")) {
                        // Adds the mModel reference itself, so closing tags that come before the
                        // next record start still change the listed object.
                        setmTransationModel(mModel);
                    } else if (name.equals("transid")) {
                        // transid is the only value that is trimmed; the others are stored as raw
                        // text.
                        if (mModel != null)
                            mModel.setTransatId(sName.trim());
                    } else if (name.equals("amount")) {
                        mModel.setAmount(sName);
                    } else if (name.equals("acctranstype")) {
                        mModel.setIsCredit(sName);
                    } else if (name.equals("operator")) {
                        // Operator text containing the filtered marker is not stored, so the model
                        // keeps whatever operator it had.
                        if (!sName.contains("MECTEL"))
                            mModel.setOperator(sName);
                    } else if (name.equals("transtype")) {
                        mModel.setTrnastionType(sName);
                    } else if (name.equals("responsects")) {
                        if (mModel != null) {
                            // The raw timestamp string goes into both the date and responsects
                            // fields; only mTranscationDate holds a parsed Date.
                            mModel.setDate(sName);
                            mModel.setResponsects(sName);
                            try {
                                // Expects English month abbreviations in day-Mon-year form with a
                                // 24-hour time. Text that doesn't fit makes parse throw; the
                                // exception is printed and mTranscationDate is left unset.
                                SimpleDateFormat spf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
                                Date newDate = spf.parse(sName);
                                mModel.setmTranscationDate(newDate);
                            } catch (Exception ex) {
                                ex.printStackTrace();

                            }

                        }
                    } else if (name.equals("resultcode")) {
                        if (mModel != null)
                            mModel.setResultcode(sName);
                    } else if (name.equals("resultdescription")) {
                        if (mModel != null)
                            mModel.setDescripton(sName);
                    } else if (name.equals("source")) {
                        if (mModel != null)
                            mModel.setSource(sName);
                    } else if (name.equals("recordcount")) {
                        // recordcount, vendorcode, clienttype and prewalletbalance all call
                        // setCount, so whichever of them closes last in a record decides the
                        // stored count.
                        if (mModel != null)
                            mModel.setCount(sName);
                    } else if (name.equals("destination")) {
                        mModel.setDestination(sName);
                    } else if (name.equals("fee")) {
                        mModel.setFee(sName);
                        // Clearing sName after fee means an empty element that closes next reads
                        // "" rather than the fee text.
                        sName = "";
                    } else if (name.equals("vendorcode")) {
                        if (mModel != null)
                            mModel.setCount(sName);
                    } else if (name.equals("clienttype")) {
                        if (mModel != null)
                            mModel.setCount(sName);
                    } else if (name.equals("prewalletbalance")) {
                        if (mModel != null)
                            mModel.setCount(sName);

                    } else if (name.equals("walletbalance")) {
                        mModel.setmWalletbalance(sName);
                    } else if (name.equals("operator")) {
                        if (!sName.contains("MECTEL"))
                            mModel.setOperator(sName);
                    } else if (name.equals("kickback")) {
                        mModel.setReceivedKickback(sName);
                    } else if (name.equals("comments")) {
                        if (mModel != null) {

                            String data = "";
                            try {
                                // Decoded once here for the bracket parsing; the no-bracket branch
                                // below decodes again from the raw sName through getEncoded.
                                data = URLDecoder.decode(sName, "UTF-8");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                data = sName;
                            }
                            // The ",######" sequence is cut out before any splitting, so it never
                            // appears in the "[" or "##" pieces.
                            data = data.replace(",######", "");
                            // This if has no braces, so the whole bracket/no-bracket block below
                            // runs only for non-empty text.
                            if (!data.equals(""))
                                // Extra details follow the comment in "[" segments; "##" separates merchant and business names
                                if (data.contains("[")) {
                                    // Splitting on "[" gives the text before the first bracket
                                    // plus one piece per bracket. Trailing empty pieces are
                                    // dropped, so "abc[" yields one piece. Lengths other than 1, 2
                                    // and 3 match no case, and only the "##" handling below runs.
                                    String[] ceArry = data.split("\\[");

                                    switch (ceArry.length) {
                                        // Example "note[survey][16.8,96.1car=Bob]": piece 0 "note"
                                        // is the comment and piece 1 "survey]" becomes survey text
                                        // "survey". Piece 2 gives LatLong "16.8,96.1car=Bob",
                                        // which splits into lat-long "16.8,96.1" and name "Bob",
                                        // with comments1 "Bob-car-".
                                        case 3:
                                            String LatLong = ceArry[2].replace("[", "").replace("##", "").replace("]", "");
                                            String name1 = "";

                                            mModel.setComments(ceArry[0]);
                                            if (LatLong.contains("car=")) {
                                                // The -1 limit keeps a trailing empty piece, so
                                                // carlatlong[1] exists even when nothing follows the
                                                // marker.
                                                String[] carlatlong = LatLong.split("car=", -1);
                                                mModel.setLatLong(carlatlong[0]);
                                                name1 = carlatlong[1];
                                                mModel.setComments1(name1 + "-car-");
                                            } else {
                                                if (LatLong.contains("-OKNAME-")) {
                                                    String[] carlatlong = LatLong.split("-OKNAME-", -1);
                                                    mModel.setLatLong(carlatlong[0]);
                                                    name1 = carlatlong[1];
                                                } else {
                                                    mModel.setLatLong(LatLong);
                                                }

                                                // When neither marker is present, name1 stays "" and
                                                // comments1 is just "-OKNAME-OK".
                                                mModel.setComments1(name1 + "-OKNAME-OK");
                                            }

                                            String clienttypes = ceArry[1].replace("]", "");
                                            mModel.setmSurvery(clienttypes);

                                            break;
                                        case 2:
                                            // Example "hi[16.8,96.1,x,m]": the comment is "hi",
                                            // and latLong "16.8,96.1,x,m" has no marker, so it is
                                            // stored whole. comments1 becomes "-OKNAME-OK", and
                                            // the fourth comma field "m" sets gender below.
                                            String updatedLatLong = ceArry[1];
                                            String latLong = updatedLatLong.replace("[", "").replace("##", "").replace("]", "");
                                            String promoText = "";
                                            if (latLong.contains("car=")) {
                                                String[] carlatlong = latLong.split("car=", -1);
                                                mModel.setLatLong(carlatlong[0]);
                                                promoText = carlatlong[1];
                                                mModel.setComments1(promoText + "-car-");
                                            } else {

                                                if (latLong.contains("-OKNAME-")) {
                                                    // Without a -1 limit, an empty name after the marker
                                                    // is dropped, hence the length check before reading
                                                    // carlatlong[1].
                                                    String[] carlatlong = latLong.split("-OKNAME-");
                                                    // The text before -OKNAME- is stored as both promo
                                                    // and lat-long.
                                                    mModel.setPromo(carlatlong[0]);
                                                    mModel.setLatLong(carlatlong[0]);
                                                    if (carlatlong.length > 1) {
                                                        promoText = carlatlong[1];
                                                    }
                                                    // Whatever getPromoDetails returns after setPromo is
                                                    // appended to the comment text set below.
                                                    if (!TextUtils.isEmpty(mModel.getPromoDetails())) {
                                                        ceArry[0] = ceArry[0] + mModel.getPromoDetails();
                                                    }
                                                } else {
                                                    mModel.setLatLong(latLong);
                                                }
                                                mModel.setComments1(promoText + "-OKNAME-OK");
                                            }

                                            mModel.setComments(ceArry[0]);
                                            // Gender is set only when a fourth comma field exists
                                            // and is m or f in either case. With fewer fields the
                                            // index throws, and the empty catch leaves gender
                                            // unset.
                                            try {
                                                String latlng = ceArry[1];
                                                String[] latLongArry = latlng.replace("[", "").replace("##", "").replace("]", "").split(",");
                                                if (latLongArry[3].toLowerCase().equalsIgnoreCase("m") || latLongArry[3].toLowerCase().equalsIgnoreCase("f")) {
                                                    mModel.setGender(latLongArry[3]);
                                                }
                                            } catch (Exception ex) {
                                            }

                                            break;

                                        case 1:
                                            // Only text before a trailing bracket remains; it is
                                            // stored as lat-long with brackets and "##" removed,
                                            // and the comment itself is not set.
                                            try {
                                                String latLongText = ceArry[0];
                                                String finalLatLong = latLongText.replace("[", "").replace("]", "").replace("##", "");
                                                mModel.setLatLong(finalLatLong);
                                            } catch (Exception ex) {

                                            }
                                            break;

                                    }

                                    // Runs after the bracket case for any piece count, on the
                                    // whole data string. For "hi[1,2]##Shop##Biz##Sender", "Shop"
                                    // is the merchant, "Biz" the business name and "Sender" the
                                    // sender business name. Each missing piece throws and is
                                    // skipped on its own.
                                    if (data.contains("##")) {

                                        String[] merArry = data.split("##");
                                        try {
                                            mModel.setMerchantName(merArry[1]);
                                        } catch (Exception ex) {

                                        }
                                        try {
                                            mModel.setmBusinessName(merArry[2]);
                                        } catch (Exception ex) {

                                        }
                                        try {
                                            mModel.setSenderBusinessName(merArry[3]);
                                        } catch (Exception ex) {

                                        }
                                    }

                                } else {
                                    // Without brackets, comment and comments1 both get the decoded
                                    // text with "##" removed. For the PAYTOKICKBACK type, taken
                                    // from the transtype element read earlier in the record,
                                    // "Test" is removed too.
                                    if (mModel.getTrnastionType().equals("PAYTOKICKBACK")) {
                                        data = getEncoded(sName).replace("##", "").replace("Test", "");
                                        mModel.setComments(data);
                                        mModel.setComments1(data);
                                    } else {
                                        data = getEncoded(sName).replace("##", "");
                                        mModel.setComments(data);
                                        mModel.setComments1(data);
                                    }
                                }
                        }
                    }
                    break;
            }

            // Advancing last means each event is handled once; the loop stops at END_DOCUMENT.
            eventType = parser.next();


        }
    }


    public String getAgentCode() {
        return agentCode;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getResponsects() {
        return responsects;
    }

    public void setResponsects(String responsects) {
        this.responsects = responsects;
    }

    public String getRecordcount() {
        return recordcount;
    }

    public void setRecordcount(String recordcount) {
        this.recordcount = recordcount;
    }

    /**
     * Returns the live list, so a caller's changes affect this object.
     */
    public ArrayList<TransationModel> getmTransationModel() {
        return mTransationModel;
    }

    /**
     * Appends one record rather than replacing the list.
     */
    public void setmTransationModel(TransationModel model) {
        this.mTransationModel.add(model);
    }
}
