/*
 * Gson model for a customer's contact record. The JSON keys are capitalised and mapped to
 * camel-case fields by SerializedName. Only some fields have getters, but toString prints all
 * eighteen. It is Serializable, so it can travel inside ResponseData and UserInfoResponse when
 * they are serialized.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomerContactInfo implements Serializable {

    /**
     * Each SerializedName value must match the server's JSON key exactly, including case. A field
     * whose key is missing from the reply stays null.
     */
    @SerializedName("Addr3")
    private String addr3;

    @SerializedName("AdditionalInfo")
    private String additionalInfo;

    @SerializedName("Addr4")
    private String addr4;

    /**
     * Like the other String fields, this can be null if the reply leaves it out, so callers of the
     * getter must handle null.
     */
    @SerializedName("MeterNo")
    private String meterNo;

    @SerializedName("Addr1")
    private String addr1;

    @SerializedName("Addr2")
    private String addr2;

    @SerializedName("Email")
    private String email;

    @SerializedName("FirstName")
    private String firstName;

    @SerializedName("Title")
    private String title;

    @SerializedName("Postcode")
    private String postcode;

    @SerializedName("HouseNo")
    private String houseNo;

    @SerializedName("Phone1")
    private String phone1;

    @SerializedName("ConnectionNo")
    private String connectionNo;

    /**
     * Kept under the name mPAN, with no getter, so it is read only through toString.
     */
    @SerializedName("MPAN")
    private String mPAN;

    @SerializedName("Phone2")
    private String phone2;

    @SerializedName("SearchKey")
    private String searchKey;

    @SerializedName("LastName")
    private String lastName;

    @SerializedName("Fax")
    private String fax;

    /**
     * There are getters for nine of the eighteen fields. The rest, such as email, addr2 and fax,
     * can be read only through toString.
     */
    public String getMeterNo(){
        return meterNo;
    }

    public String getAddr1() {
        return addr1;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getTitle() {
        return title;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public String getPhone1() {
        return phone1;
    }

    public String getConnectionNo() {
        return connectionNo;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * Prints every field, including those without getters, in the form name = 'value'. A null
     * field appears as the text null inside the quotes.
     */
    @Override
    public String toString() {
        return
                "CustomerContactInfo{" +
                        "addr3 = '" + addr3 + '\'' +
                        ",additionalInfo = '" + additionalInfo + '\'' +
                        ",addr4 = '" + addr4 + '\'' +
                        ",meterNo = '" + meterNo + '\'' +
                        ",addr1 = '" + addr1 + '\'' +
                        ",addr2 = '" + addr2 + '\'' +
                        ",email = '" + email + '\'' +
                        ",firstName = '" + firstName + '\'' +
                        ",title = '" + title + '\'' +
                        ",postcode = '" + postcode + '\'' +
                        ",houseNo = '" + houseNo + '\'' +
                        ",phone1 = '" + phone1 + '\'' +
                        ",connectionNo = '" + connectionNo + '\'' +
                        ",mPAN = '" + mPAN + '\'' +
                        ",phone2 = '" + phone2 + '\'' +
                        ",searchKey = '" + searchKey + '\'' +
                        ",lastName = '" + lastName + '\'' +
                        ",fax = '" + fax + '\'' +
                        "}";
    }
}
