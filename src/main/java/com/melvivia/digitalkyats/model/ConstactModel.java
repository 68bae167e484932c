/*
 * Holds one contact entry, built from name, phone and email strings, from a JSON object, or from
 * the current row of an Android Cursor, with every value exposed through getters and setters. Each
 * constructor writes only the values it finds. Anything absent keeps its initial value: an empty
 * string, the string "false" for isVerified, or 0 for _id. The Cursor path guards every column
 * with checkColumnExist, so a row may carry any subset of the nine columns it knows. Any entry can
 * also hold a list of child ConstactModel instances, which grows one item at a time.
 */
package com.melvivia.digitalkyats.model;

import android.database.Cursor;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ConstactModel implements Serializable {

    String Name = "";
    String PhoneNumber = "";
    String EmailID = "";
    String PhotoUri = "";
    /**
     * Filled from the cursor's "id" column and accessed through setId and getId.
     */
    String IsOkDollarAcc = "";
    String isContactUpload = "";
    String VcardUri = "";
    /**
     * Stored as a string, not a boolean; it starts as "false" and changes only through the
     * cursor's "IsVerify" column or setIsVerified.
     */
    String isVerified = "false";
    boolean expand = false;
    int _id = 0;


    /**
     * Created empty with each instance and only ever appended to; no method here removes or
     * replaces entries.
     */
    ArrayList<ConstactModel> mContactModel = new ArrayList<ConstactModel>();

    private int type = 0;
    private int viewType = 0;
    private int contactType = 0;

    public ConstactModel(String name, String phone, String email) {
        setName(name);
        setMobileNo(phone);
        setEmail(email);
    }

    /**
     * Reads only the "Name", "PhoneNumber" and "EmailID" keys and skips any that are missing, so
     * {"Name":"A"} gives name "A" with phone and email left as "".
     */
    public ConstactModel(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("Name")) {
            setName(jsonObject.getString("Name"));
        }
        if (jsonObject.has("PhoneNumber")) {
            setMobileNo(jsonObject.getString("PhoneNumber"));
        }
        if (jsonObject.has("EmailID")) {
            setEmail(jsonObject.getString("EmailID"));
        }
    }

    /**
     * Reads only the cursor's current row, so the caller must first move the cursor to a valid
     * position, or getInt and getString will throw. Each column is looked up by name and copied
     * only if present. For example, a cursor with just _id and name columns gives a model with
     * that id and name, and every other string stays "".
     */
    public ConstactModel(Cursor mCursor) {
        if (checkColumnExist("_id", mCursor)) {
            set_id(mCursor.getInt(mCursor.getColumnIndex("_id")));
        }
        if (checkColumnExist("name", mCursor)) {
            setName(mCursor.getString(mCursor.getColumnIndex("name")));
        }
        if (checkColumnExist("mobileNumber", mCursor)) {
            setMobileNo(mCursor.getString(mCursor.getColumnIndex("mobileNumber")));
        }
        if (checkColumnExist("email", mCursor)) {
            setEmail(mCursor.getString(mCursor.getColumnIndex("email")));
        }
        if (checkColumnExist("id", mCursor)) {
            setId(mCursor.getString(mCursor.getColumnIndex("id")));
        }
        if (checkColumnExist("photourl", mCursor)) {
            setPhotoUrl(mCursor.getString(mCursor.getColumnIndex("photourl")));
        }
        if (checkColumnExist("isContactUpload", mCursor)) {
            setIsContactUpload(mCursor.getString(mCursor.getColumnIndex("isContactUpload")));
        }
        if (checkColumnExist("vcfUri", mCursor)) {
            setVcfUri(mCursor.getString(mCursor.getColumnIndex("vcfUri")));
        }
        if (checkColumnExist("IsVerify", mCursor)) {
            setIsVerified(mCursor.getString(mCursor.getColumnIndex("IsVerify")));
        }

    }


    public ConstactModel() {
    }

    public String getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(String isVerified) {
        this.isVerified = isVerified;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVcfUri() {
        return VcardUri;
    }

    public void setVcfUri(String vcfUri) {
        VcardUri = vcfUri;
    }

    public String getIsContactUpload() {
        return isContactUpload;
    }

    public void setIsContactUpload(String isContactUpload) {
        this.isContactUpload = isContactUpload;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMobileNo() {
        return PhoneNumber;
    }

    public void setMobileNo(String mobileNo) {
        PhoneNumber = mobileNo;
    }

    public String getEmail() {
        return EmailID;
    }

    public void setEmail(String email) {
        EmailID = email;
    }

    public String getPhotoUrl() {
        return PhotoUri;
    }

    public void setPhotoUrl(String photoUrl) {
        PhotoUri = photoUrl;
    }

    public String getId() {
        return IsOkDollarAcc;
    }

    public void setId(String id) {
        IsOkDollarAcc = id;
    }

    /**
     * Returns the live list itself, so changes the caller makes to it show in this model.
     */
    public ArrayList<ConstactModel> getmTransationModel() {
        return mContactModel;
    }

    /**
     * Appends rather than replaces, so calling it twice with the same object adds that object
     * twice.
     */
    public void setmCantactModel(ConstactModel gConstactModel) {
        mContactModel.add(gConstactModel);
    }


    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getContactType() {
        return contactType;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }


    /**
     * getColumnIndex returns -1 for an unknown name, so any index of 0 or more means the column
     * exists; a null cursor counts as having no columns.
     */
    public boolean checkColumnExist(String _column, Cursor currentCursor) {
        if (currentCursor != null)
            return currentCursor.getColumnIndex(_column) >= 0 ? true : false;
        else
            return false;
    }
}
