/*
 * Holds one bank account and transaction record. It can be filled from a database Cursor row, from
 * a JSON object through fromJson, or from an XML reply through the String constructor and
 * parseXML. Each source writes through the same setters but fills a different subset of fields, so
 * the others keep their defaults. The transaction time is held twice: as raw text in date and as
 * milliseconds in TransactionDate. compareTo orders records by parsing the date text, and toString
 * renders the whole object as JSON with Gson.
 */
package com.melvivia.digitalkyats.model;

import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class BankDetailsModel implements Serializable, Comparable<BankDetailsModel> {

    /**
     * These are the tag names that parseXML matches. Because they are final and set from literals,
     * they count as constants and can serve as switch case labels. TAG_AGENTCODE, TAG_DESTINATION,
     * TAG_RESULTP_CODE and TAG_DESCRIPTION are not used as labels there.
     */
    final String TAG_AGENTCODE = "agentcode";
    final String TAG_AGENT_NAME = "agentname";
    final String TAG_SOURCE = "source";
    final String TAG_DESTINATION = "destination";
    final String TAG_AMOUNT = "amount";
    final String TAG_TRANSID = "transid";
    final String TAG_RESULTP_CODE = "resultcode";
    final String TAG_DESCRIPTION = "resultdescription";
    final String TAG_DATE = "responsects";
    final String TAG_WALLET_BALANCE = "walletbalance";
    final String TAG_COMMENTS = "comments";
    /**
     * Most String fields default to "". TransactionId, and the fields further down that have no
     * initializer, start as null instead.
     */
    public String AccountName = "";
    public String AccountModel = "";
    public String Nrcno = "";
    public String AccountNumber = "";
    public String BankName = "";
    public String Branch = "";
    public String AccountType = "";
    public String BranchAddress = "";
    public String IDType = "";
    public String IDNo = "";
    public String BankPhoneNumber = "";
    public String BranchAddress2 = "";
    public String State = "";
    public String Township = "";
    public String BankBurmeseName = "";
    public String BranchBurmeseName = "";
    public String BankState = "";
    public String BankTownship = "";
    public String SimId = "";
    public String MsId = "";
    public String phonenumber = "";
    public String beneficiaryMobNumber = "";
    public String Remarks = "";
    public String TransactionId;
    public String email_address = "";
    /**
     * Milliseconds since the epoch. It is 0 until a date is set, and getTransactionDate turns that
     * 0 into the epoch itself.
     */
    public long TransactionDate;
    public String Comments = "";
    public String Balance = "";
    public String PhoneNo = "";
    public String Amount = "";
    /**
     * These ints default to 0, which is also what fromJson stores for a missing key.
     */
    public int BankId;
    public int bankBranchId;
    public int BranchId;
    public int Ostype;
    public int Otp;
    boolean disableSave;
    String newBankNameBurmese;
    String newDivisionBurmese;
    String newTownshipBurmese;
    String TAG_RESPONSE_TYPE = "responsetype";
    private String BankPhone;
    /**
     * Raw date text exactly as received. compareTo parses this text, while TransactionDate holds
     * its parsed form when parsing succeeded.
     */
    private String date;

    /**
     * Leaves every field at its default. fromJson starts from this state.
     */
    public BankDetailsModel() {

    }

    /**
     * Reads one row by column name. Any exception, such as one from a missing column, stops
     * filling at that point and is only printed. The fields after it keep their defaults, and the
     * object is still created.
     */
    public BankDetailsModel(Cursor c) {
        try {
            setAccountModel(c.getString(c.getColumnIndex("account_model")));
            setAccountName(c.getString(c.getColumnIndex("name")));
            setTransactionId(c.getString(c.getColumnIndex("transid")));
            // amount is read as a double and then turned into text, so 1500 becomes "1500.0".
            setAmount(String.valueOf(c.getDouble(c.getColumnIndex("amount"))));
            setAccountType(c.getString(c.getColumnIndex("AccountType")));
            // The transcationDate column is read here as text for date and read again below as a
            // long for TransactionDate.
            setDate(c.getString(c.getColumnIndex("transcationDate")));
            setPhoneNo(c.getString(c.getColumnIndex("destination")));
            setAccountNumber(c.getString(c.getColumnIndex("AccountNumber")));
            setBalance(c.getString(c.getColumnIndex("walletbalance")));
            setBankId(c.getInt(c.getColumnIndex("Branch_Id")));
            setBankName(c.getString(c.getColumnIndex("BankName")));
            setBankPhone(c.getString(c.getColumnIndex("Phone")));
            setBankState(c.getString(c.getColumnIndex("State")));
            setTownship(c.getString(c.getColumnIndex("Township")));
            setBranch(c.getString(c.getColumnIndex("Branch")));
            setBranchAddress(c.getString(c.getColumnIndex("Address")));
            setBankBurmeseName(c.getString(c.getColumnIndex("BankNameBurmese")));
            setBranchBurmeseName(c.getString(c.getColumnIndex("BranchNameBurmese")));
            setComments(c.getString(c.getColumnIndex("comment")));
            setNrcno(c.getString(c.getColumnIndex("NRC")));
            setIDType(c.getString(c.getColumnIndex("IDType")));
            setIDNo(c.getString(c.getColumnIndex("ID_NO")));
            setBranchAddress2(c.getString(c.getColumnIndex("branch_address2")));
            setTransactionDate(new Date(c.getLong(c.getColumnIndex("transcationDate"))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getBankPhoneNumber() {
        return BankPhoneNumber;
    }

    public void setBankPhoneNumber(String value) {
        this.BankPhoneNumber = value;
    }

    public Date getTransactionDate() {
        // Returns a new Date on every call, so changing the returned object leaves the stored
        // milliseconds untouched.
        return new Date(TransactionDate);
    }

    public void setTransactionDate(Date date) {
        // Only the milliseconds are kept. A null date throws NullPointerException.
        TransactionDate = date.getTime();
    }

    public String getComments() {
        return Comments;
    }

    public void setComments(String value) {
        this.Comments = value;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String value) {
        this.Balance = value;
    }

    public String getPhoneNo() {
        return PhoneNo;
    }

    public void setPhoneNo(String value) {
        this.PhoneNo = value;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String value) {
        this.Amount = value;
    }

    /**
     * Copies JSON keys of the same names into the fields. optString gives "" and optInt gives 0
     * for a missing key, so absent keys do not throw. The transaction fields, date and amount are
     * not read here. The catch still returns the partly filled object.
     */
    public static BankDetailsModel fromJson(JSONObject jsonObject) {
        BankDetailsModel b = new BankDetailsModel();
        try {
            b.setAccountName(jsonObject.optString("AccountName"));
            b.setAccountModel(jsonObject.optString("AccountModel"));
            b.setNrcno(jsonObject.optString("Nrcno"));
            b.setAccountNumber(jsonObject.optString("AccountNumber"));
            b.setBankName(jsonObject.optString("BankName"));
            b.setBranch(jsonObject.optString("Branch"));
            b.setAccountType(jsonObject.optString("AccountType"));
            b.setBranchAddress(jsonObject.optString("BranchAddress"));
            b.setIDType(jsonObject.optString("IDType"));
            b.setIDNo(jsonObject.optString("IDNo"));
            b.setBankPhoneNumber(jsonObject.optString("BankPhoneNumber"));
            b.setBranchAddress2(jsonObject.optString("BranchAddress2"));
            b.setState(jsonObject.optString("State"));
            b.setTownship(jsonObject.optString("Township"));
            b.setBranchId(jsonObject.optInt("BranchId"));
            b.setBankId(jsonObject.optInt("BankId"));
            b.setBankBurmeseName(jsonObject.optString("BankBurmeseName"));
            b.setBranchBurmeseName(jsonObject.optString("BranchBurmeseName"));
            b.setBankState(jsonObject.optString("BankState"));
            b.setBankTownship(jsonObject.optString("BankTownship"));
            b.setBankPhone(jsonObject.optString("BankPhone"));
            b.setSimId(jsonObject.optString("SimId"));
            b.setMsId(jsonObject.optString("MsId"));
            b.setOstype(jsonObject.optInt("Ostype"));
            b.setOtp(jsonObject.optInt("Otp"));
            b.setPhonenumber(jsonObject.optString("phonenumber"));
            b.setBankBranchId(jsonObject.optInt("bankBranchId"));

            return b;
        } catch (Exception e) {
            e.printStackTrace();
            return b;

        }
    }

    /**
     * The reply is parsed at construction, so a malformed document throws and no instance is made.
     * Namespace processing is off, so tags are matched by their literal names.
     */
    public BankDetailsModel(String xml) throws XmlPullParserException, IOException {
        XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = parserFactory.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        // getBytes uses the platform default charset. The null encoding lets the parser detect the
        // encoding itself.
        InputStream inputStream = new ByteArrayInputStream(xml.getBytes());
        parser.setInput(inputStream, null);
        parseXML(parser);
        inputStream.close();
    }

    // Keeps the last text seen and assigns it when the matching end tag is reached
    void parseXML(XmlPullParser parser) throws XmlPullParserException, IOException {
        // text is not cleared at START_TAG here. An element with no text of its own therefore
        // receives the last text event seen before it, which may be whitespace between tags, or
        // null if none has come yet.
        String text = null;
        int eventType = parser.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            String tagname = parser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    break;
                case XmlPullParser.TEXT:
                    text = parser.getText();
                    break;
                case XmlPullParser.END_TAG:
                    // Each matched tag writes one field: source fills PhoneNo and transid fills
                    // IDNo. Unmatched tags are ignored, and a repeated tag overwrites the earlier
                    // value.
                    switch (tagname) {
                        case TAG_AGENT_NAME:
                            setAccountName(text);
                            break;
                        case TAG_SOURCE:
                            setPhoneNo(text);
                            break;
                        case TAG_TRANSID:
                            setIDNo(text);
                            break;
                        case TAG_AMOUNT:
                            setAmount(text);
                            break;
                        case TAG_COMMENTS:
                            setComments(text);
                            String[] lines = text.split("");
                            setAccountNumber(lines[lines.length - 1]);
                            break;
                        case TAG_WALLET_BALANCE:
                            setBalance(text);
                            break;
                        case TAG_DATE:
                            // date keeps the raw text even when the parse below fails. In that
                            // case the failure is only printed and TransactionDate keeps its
                            // previous value.
                            setDate(text);
                            try {
                                // The pattern expects a two-digit day, an English short month
                                // name, a four-digit year and 24-hour time. Locale.ENGLISH makes
                                // month names parse the same whatever the device locale.
                                setTransactionDate(new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH).parse(text));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                    break;
            }
            // The loop ends at END_DOCUMENT, so the whole input is read before the constructor
            // returns.
            eventType = parser.next();
        }
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String value) {
        this.TransactionId = value;
    }

    public String getNrcno() {
        return Nrcno;
    }

    public void setNrcno(String value) {
        this.Nrcno = value;
    }

    public String getAccountName() {
        return AccountName;
    }

    public void setAccountName(String value) {
        this.AccountName = value;
    }

    public String getAccountModel() {
        return AccountModel;
    }

    public void setAccountModel(String value) {
        this.AccountModel = value;
    }

    public String getBankPhone() {
        return BankPhone;
    }

    public void setBankPhone(String value) {
        this.BankPhone = value;
    }

    public String getIDType() {
        return IDType;
    }

    public void setIDType(String value) {
        this.IDType = value;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String value) {
        this.AccountNumber = value;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String value) {
        this.BankName = value;
    }

    public String getBranch() {
        return Branch;
    }

    public void setBranch(String value) {
        this.Branch = value;
    }

    public String getAccountType() {
        return AccountType;
    }

    public void setAccountType(String value) {
        this.AccountType = value;
    }

    public String getBranchAddress() {
        return BranchAddress;
    }

    public void setBranchAddress(String value) {
        this.BranchAddress = value;
    }

    public String getIDNo() {
        return IDNo;
    }

    public void setIDNo(String value) {
        this.IDNo = value;
    }

    public String getState() {
        return State;
    }

    public void setState(String value) {
        this.State = value;
    }

    public String getTownship() {
        return Township;
    }

    public void setTownship(String value) {
        this.Township = value;
    }

    public String getBranchAddress2() {
        return BranchAddress2;
    }

    public void setBranchAddress2(String value) {
        this.BranchAddress2 = value;
    }

    public int getBranchId() {
        return BranchId;
    }

    public void setBranchId(int value) {
        this.BranchId = value;
    }

    public int getBankId() {
        return BankId;
    }

    public void setBankId(int value) {
        this.BankId = value;
    }

    public String getBankBurmeseName() {
        return BankBurmeseName;
    }

    public void setBankBurmeseName(String value) {
        this.BankBurmeseName = value;
    }

    public String getBranchBurmeseName() {
        return BranchBurmeseName;
    }

    public void setBranchBurmeseName(String value) {
        this.BranchBurmeseName = value;
    }

    public String getBankState() {
        return BankState;
    }

    public void setBankState(String value) {
        this.BankState = value;
    }

    public String getBankTownship() {
        return BankTownship;
    }

    public void setBankTownship(String value) {
        this.BankTownship = value;
    }

    public int getOstype() {
        return Ostype;
    }

    public void setOstype(int value) {
        this.Ostype = value;
    }

    public int getOtp() {
        return Otp;
    }

    public void setOtp(int value) {
        this.Otp = value;
    }

    public String getSimId() {
        return SimId;
    }

    public void setSimId(String value) {
        this.SimId = value;
    }

    public String getMsId() {
        return MsId;
    }

    public void setMsId(String value) {
        this.MsId = value;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public int getBankBranchId() {
        return bankBranchId;
    }

    public void setBankBranchId(int bankBranchId) {
        this.bankBranchId = bankBranchId;
    }

    public String getBeneficiaryMobNumber() {
        return beneficiaryMobNumber;
    }

    public void setBeneficiaryMobNumber(String beneficiaryMobNumber) {
        this.beneficiaryMobNumber = beneficiaryMobNumber;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String value) {
        this.Remarks = value;
    }

    public String getEmailAddress() {
        return email_address;
    }

    public void setEmailAddress(String email_address) {
        this.email_address = email_address;
    }

    public boolean isDisableSave() {
        return disableSave;
    }

    public void setDisableSave(boolean disableSave) {
        this.disableSave = disableSave;
    }

    @Override
    public int compareTo(BankDetailsModel bankDetailsModel) {
        // Orders records newest first, because d2.compareTo(d1) reverses the natural order. For
        // example, if this record is at 10:00:00 and the other is at 09:00:00 on the same day, the
        // result is negative, so this record sorts first. A null or empty date on this side
        // returns 0 straight away.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
        Date d1 = null;
        Date d2 = null;
        try {
            if (getDate() == null) {
                return 0;
            }
            if (getDate().equals("")) {
                return 0;
            }

            d1 = simpleDateFormat.parse(getDate());
            d2 = simpleDateFormat.parse(bankDetailsModel.getDate());

        } catch (Exception ignored) {
        }
        // If the other date is null or either date fails to parse, the exception is swallowed and
        // one Date stays null. The records then compare as equal.
        if (d1 != null && d2 != null) {
            return d2.compareTo(d1);
        } else {
            return 0;
        }
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public String toString() {
        // Gson writes every non-static, non-transient instance field. The output therefore also
        // carries the tag-name constants and TAG_RESPONSE_TYPE alongside the data.
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this, BankDetailsModel.class);

    }

    public String getNewBankNameBurmese() {
        return newBankNameBurmese;
    }

    public void setNewBankNameBurmese(String newBankNameBurmese) {
        this.newBankNameBurmese = newBankNameBurmese;
    }

    public String getNewTownshipBurmese() {
        return newTownshipBurmese;
    }

    public void setNewTownshipBurmese(String newTownshipBurmese) {
        this.newTownshipBurmese = newTownshipBurmese;
    }

    public String getNewDivisionBurmese() {
        return newDivisionBurmese;
    }

    public void setNewDivisionBurmese(String newDivisionBurmese) {
        this.newDivisionBurmese = newDivisionBurmese;
    }
}
