package garteto;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A bank of the send-money-to-bank lookup.
 */
public class SendMoneyBankInfo implements Serializable {

    @SerializedName("BankId")
    private int bankId;
    @SerializedName("BankName")
    private String bankName;
    @SerializedName("BurmeseName")
    private String burmeseName;
    @SerializedName("BurmeseNameUnicode")
    private String burmeseNameUnicode;
    @SerializedName("AccountFormat")
    private String accountFormat;
    @SerializedName("MultiAccountFormat")
    private String multiAccountFormat;
    @SerializedName("TotalBranches")
    private int totalBranches;

    public int getBankId() {
        return bankId;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBurmeseName() {
        return burmeseName;
    }

    public void setBurmeseName(String burmeseName) {
        this.burmeseName = burmeseName;
    }

    public String getBurmeseNameUnicode() {
        return burmeseNameUnicode;
    }

    public String getAccountFormat() {
        return accountFormat;
    }

    public String getMultiAccountFormat() {
        return multiAccountFormat;
    }

    public int getTotalBranches() {
        return totalBranches;
    }

}
