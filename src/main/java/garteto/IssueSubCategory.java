/*
 * Gson model for one sub-category: its name in three text forms and whether a transaction id is
 * required.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IssueSubCategory implements Serializable {

    @SerializedName("NameInUniCode")
    private String nameInUnicode;

    @SerializedName("Name")
    private String name;

    /**
     * This is a boxed Boolean, so a missing value stays null rather than false, and unboxing it
     * unchecked would throw.
     */
    @SerializedName("TransactionIdRequired")
    private Boolean transactionIdRequired;

    @SerializedName("NameInBurmeese")
    private String nameInBurmese;

    public String getNameInUnicode() {
        return nameInUnicode;
    }

    public String getName() {
        return name;
    }


    public Boolean getTransactionIdRequired() {
        return transactionIdRequired;
    }

    public String getNameInBurmese() {
        return nameInBurmese;
    }
}
