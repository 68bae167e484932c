package com.melvivia.digitalkyats.model;

import android.database.Cursor;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import garteto.PaymentResponse;
import garteto.ResponseEnvelope;

/**
 * One wallet transaction: read from a server reply (XML record, or the SimpleXML envelope) or from
 * a row of transation_table, ReceivedMoney or BillPayment, or from a grouped total of them.
 * Passed between screens as a Serializable extra.
 */
public class TransationModel implements Serializable, Comparable<TransationModel> {

    private String comments = "";
    private Date mTranscationDate;
    private String transatId = "";
    private String destination = "";
    private String amount = "";
    private String mWalletbalance = "";
    private String trnastionType = "";
    private String receivedKickback = "";
    private String isCredit = "";
    private String loyalty_ponits = "";
    private String comments1 = "";
    private String resultcode = "";
    private String totalAmount = "";
    private String date = "";
    private String mBusinessName = "";
    private String operator = "";
    private String destinationPersonName = "";
    private String balance = "";
    private String transCount = "";
    private String senderBusinessName = "";
    private String source = "";
    private String amountReceipt = "";
    private String loyality = "";
    private String accountType = "";
    private String count = "";
    private String descripton = "";
    private String name = "";
    private String latLong = "";
    private String promoDetails = "";
    private String newamount = "";
    private String merchantName = "";
    private String cellID = "";
    private String ratingTag = "";
    private String gender = "";
    private String age = "";
    private String photoUrl = "";
    private String mSurvery = "";
    private String city = "";
    private String localTransactionType = "";
    private String paymentTypeFromCmnt = "";
    private String oldAmount = "";
    private String responsects = "";
    private String fee = "";
    private String serviceTax = "";
    private String userAccountType = "";
    private String generater_No = "";
    private String scanner_No = "";
    private String str_due_month = "";
    private String str_due_date = "";
    private String mobileNumber = "";
    private String parsedBusinessName = "";
    private String cashBack = "";
    private float rating;
    private String dbAmount = "";
    private String destinationName = "";
    private String generate_Time = "";
    private String generater_Name = "";
    private String scanner_Name = "";
    private String scanning_Time = "";
    private String scanloc = "";
    private String promo = "";
    private String kickinfo = "";
    private String kickbackenable = "";
    private String loyality_destination = "";
    private String reciever_number = "";

    public TransationModel() {
    }

    /**
     * Parses one reply record: each closing tag sets the field of the same name, as
     * TransationInfoModel does for a list of records.
     */
    public TransationModel(String xml) {
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(new ByteArrayInputStream(xml.getBytes("UTF-8")), "UTF-8");
            String text = "";
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    text = "";
                } else if (eventType == XmlPullParser.TEXT) {
                    text = parser.getText();
                } else if (eventType == XmlPullParser.END_TAG) {
                    setTag(parser.getName(), text == null ? "" : text.trim());
                    text = "";
                }
                eventType = parser.next();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public TransationModel(ResponseEnvelope envelope) {
        PaymentResponse response = envelope.response;
        if (response == null)
            return;
        setTag("resultcode", response.getResultCode());
        setTag("resultdescription", response.getResultDescription());
        setTag("transid", response.getTransactionId());
        setTag("amount", response.getAmount());
        setTag("destination", response.getDestination());
        setTag("walletbalance", response.getWalletBalance());
        setTag("agentname", response.getAgentName());
        setTag("operator", response.getOperator());
        setTag("kickback", response.getKickbackValue());
        setTag("loyaltypoints", response.getLoyaltyPoints());
        setTag("comments", response.getComments());
        setTag("responsects", response.getResponseTimestamp());
    }

    /** A row of transation_table, ReceivedMoney or BillPayment (SELECT *). */
    public TransationModel(Cursor cursor) {
        readRow(cursor);
    }

    public TransationModel(Cursor cursor, int table) {
        readRow(cursor);
    }

    public TransationModel(Cursor cursor, int table, int form) {
        readRow(cursor);
    }

    /** A grouped total: Total with trans_date, tType and trans_count as the query selects them. */
    public TransationModel(Cursor cursor, String label) {
        readRow(cursor);
    }

    public TransationModel(Cursor cursor, String label, String label2) {
        readRow(cursor);
    }

    public TransationModel(Cursor cursor, String label, String label2, String label3) {
        readRow(cursor);
    }

    public TransationModel(Cursor cursor, boolean withCount) {
        readRow(cursor);
    }

    private void setTag(String tag, String value) {
        if (value == null)
            return;
        switch (tag) {
            case "resultcode": resultcode = value; break;
            case "resultdescription": descripton = value; break;
            case "transid": transatId = value; break;
            case "amount": amount = value; break;
            case "acctranstype": isCredit = value; break;
            case "transtype": trnastionType = value; break;
            case "source": source = value; break;
            case "destination":
                // a loyalty record's destination is the number the points went to
                destination = value;
                loyality_destination = value;
                break;
            case "fee": fee = value; break;
            case "agentname": name = value; break;
            case "walletbalance":
                // the balance after the transaction, which callers read as newamount and balance (a row's newamount column)
                mWalletbalance = value;
                newamount = value;
                balance = value;
                break;
            case "prewalletbalance": oldAmount = value; break;
            case "kickback": receivedKickback = value; break;
            case "loyaltypoints": loyalty_ponits = value; break;
            case "merchantname": merchantName = value; break;
            case "recordcount": count = value; break;
            case "operator":
                if (!value.contains("MECTEL"))
                    operator = value;
                break;
            case "comments":
                String decoded = value;
                try {
                    decoded = URLDecoder.decode(value, "UTF-8");
                } catch (Exception ex) {
                    decoded = value;
                }
                comments = decoded;
                comments1 = decoded;
                break;
            case "responsects":
                date = value;
                responsects = value;
                try {
                    mTranscationDate = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH).parse(value);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private static String col(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        if (index < 0 || cursor.isNull(index))
            return "";
        return cursor.getString(index);
    }

    /** Reads the columns the row has; columns a table or query lacks leave the field as it is. */
    private void readRow(Cursor cursor) {
        transatId = col(cursor, "transid");
        descripton = col(cursor, "description");
        oldAmount = col(cursor, "oldamount");
        newamount = col(cursor, "newamount");
        balance = newamount;
        isCredit = col(cursor, "istrans");
        date = col(cursor, "date");
        destination = col(cursor, "destination");
        trnastionType = col(cursor, "tType");
        fee = col(cursor, "fee");
        name = col(cursor, "agentname");
        amount = col(cursor, "amount");
        serviceTax = col(cursor, "servicetax");
        comments = col(cursor, "comment");
        comments1 = cursor.getColumnIndex("comment1") >= 0 ? col(cursor, "comment1") : col(cursor, "comments1");
        destinationPersonName = col(cursor, "name");
        photoUrl = col(cursor, "imagePath");
        latLong = col(cursor, "lat_long");
        mSurvery = col(cursor, "survery");
        mWalletbalance = col(cursor, "walletbalance");
        city = col(cursor, "city_code");
        gender = col(cursor, "Gender");
        age = col(cursor, "age");
        receivedKickback = col(cursor, "receivedKickabck");
        cellID = col(cursor, "cell_id");
        destinationName = col(cursor, "destinationName");
        operator = col(cursor, "operator");
        localTransactionType = col(cursor, "local_transaction");
        merchantName = col(cursor, "merchantname");
        mBusinessName = col(cursor, "businessname");
        senderBusinessName = col(cursor, "sender_business");
        count = col(cursor, "count");
        totalAmount = col(cursor, "Total");
        transCount = col(cursor, "trans_count");
        if (date.isEmpty())
            date = col(cursor, "trans_date");
        String millis = col(cursor, "transcationDate");
        if (!millis.isEmpty()) {
            try {
                mTranscationDate = new Date(Long.parseLong(millis));
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public Date getmTranscationDate() {
        return mTranscationDate;
    }

    public void setmTranscationDate(Date mTranscationDate) {
        this.mTranscationDate = mTranscationDate;
    }

    public String getTransatId() {
        return transatId;
    }

    public void setTransatId(String transatId) {
        this.transatId = transatId;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getmWalletbalance() {
        return mWalletbalance;
    }

    public void setmWalletbalance(String mWalletbalance) {
        this.mWalletbalance = mWalletbalance;
    }

    public String getTrnastionType() {
        return trnastionType;
    }

    public void setTrnastionType(String trnastionType) {
        this.trnastionType = trnastionType;
    }

    public String getReceivedKickback() {
        return receivedKickback;
    }

    public void setReceivedKickback(String receivedKickback) {
        this.receivedKickback = receivedKickback;
    }

    public String getIsCredit() {
        return isCredit;
    }

    public void setIsCredit(String isCredit) {
        this.isCredit = isCredit;
    }

    public String getLoyalty_ponits() {
        return loyalty_ponits;
    }

    public void setLoyalty_ponits(String loyalty_ponits) {
        this.loyalty_ponits = loyalty_ponits;
    }

    public String getComments1() {
        return comments1;
    }

    public void setComments1(String comments1) {
        this.comments1 = comments1;
    }

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public Double getTotalAmount() {
        return totalAmount.isEmpty() ? 0 : Double.parseDouble(totalAmount);
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getmBusinessName() {
        return mBusinessName;
    }

    public void setmBusinessName(String mBusinessName) {
        this.mBusinessName = mBusinessName;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getDestinationPersonName() {
        return destinationPersonName;
    }

    public void setDestinationPersonName(String destinationPersonName) {
        this.destinationPersonName = destinationPersonName;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTransCount() {
        return transCount;
    }

    public String getSenderBusinessName() {
        return senderBusinessName;
    }

    public void setSenderBusinessName(String senderBusinessName) {
        this.senderBusinessName = senderBusinessName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /** The amount a receipt shows: the record's amount (nothing sets amountReceipt apart from it). */
    public String getAmountReceipt() {
        return amountReceipt.isEmpty() ? amount : amountReceipt;
    }

    public String getLoyality() {
        return loyality;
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

    public String getDescripton() {
        return descripton;
    }

    public void setDescripton(String descripton) {
        this.descripton = descripton;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLatLong() {
        return latLong;
    }

    public void setLatLong(String latLong) {
        this.latLong = latLong;
    }

    public String getPromoDetails() {
        return promoDetails;
    }

    public void setPromoDetails(String promoDetails) {
        this.promoDetails = promoDetails;
    }

    public String getNewamount() {
        return newamount;
    }

    public void setNewamount(String newamount) {
        this.newamount = newamount;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getCellID() {
        return cellID;
    }

    public void setCellID(String cellID) {
        this.cellID = cellID;
    }

    public String getRatingTag() {
        return ratingTag;
    }

    public void setRatingTag(String ratingTag) {
        this.ratingTag = ratingTag;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getmSurvery() {
        return mSurvery;
    }

    public void setmSurvery(String mSurvery) {
        this.mSurvery = mSurvery;
    }

    public String getCity() {
        return city;
    }

    public String getLocalTransactionType() {
        return localTransactionType;
    }

    public String getPaymentTypeFromCmnt() {
        return paymentTypeFromCmnt;
    }

    public String getOldAmount() {
        return oldAmount;
    }

    public String getResponsects() {
        return responsects;
    }

    public void setResponsects(String responsects) {
        this.responsects = responsects;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getServiceTax() {
        return serviceTax;
    }

    public void setUserAccountType(String userAccountType) {
        this.userAccountType = userAccountType;
    }

    public String getGenerater_No() {
        return generater_No;
    }

    public void setGenerater_No(String generater_No) {
        this.generater_No = generater_No;
    }

    public String getScanner_No() {
        return scanner_No;
    }

    public void setScanner_No(String scanner_No) {
        this.scanner_No = scanner_No;
    }

    public String getStr_due_month() {
        return str_due_month;
    }

    public String getStr_due_date() {
        return str_due_date;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getParsedBusinessName() {
        return parsedBusinessName;
    }

    public String getCashBack() {
        return cashBack;
    }

    public void setCashBack(String cashBack) {
        this.cashBack = cashBack;
    }

    public String getCashback() {
        return cashBack;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getDbAmount() {
        return dbAmount;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public String getGenerate_Time() {
        return generate_Time;
    }

    public void setGenerate_Time(String generate_Time) {
        this.generate_Time = generate_Time;
    }

    public String getGenerater_Name() {
        return generater_Name;
    }

    public void setGenerater_Name(String generater_Name) {
        this.generater_Name = generater_Name;
    }

    public String getScanner_Name() {
        return scanner_Name;
    }

    public void setScanner_Name(String scanner_Name) {
        this.scanner_Name = scanner_Name;
    }

    public String getScanning_Time() {
        return scanning_Time;
    }

    public void setScanning_Time(String scanning_Time) {
        this.scanning_Time = scanning_Time;
    }

    public void setScanloc(String scanloc) {
        this.scanloc = scanloc;
    }

    public void setPromo(String promo) {
        this.promo = promo;
    }

    public String getKickinfo() {
        return kickinfo;
    }

    public String getKickbackenable() {
        return kickbackenable;
    }

    public String getLoyality_destination() {
        return loyality_destination;
    }

    public void setReciever_number(String reciever_number) {
        this.reciever_number = reciever_number;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setLocalTransactionType(String localTransactionType) {
        this.localTransactionType = localTransactionType;
    }

    public void setDbAmount(String dbAmount) {
        this.dbAmount = dbAmount;
    }

    /** Natural order, as the report screens restore it: newest date first; a missing date sorts last. */
    @Override
    public int compareTo(TransationModel other) {
        if (mTranscationDate == null) return other.mTranscationDate == null ? 0 : 1;
        if (other.mTranscationDate == null) return -1;
        return other.mTranscationDate.compareTo(mTranscationDate);
    }
}
