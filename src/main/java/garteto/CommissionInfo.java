package garteto;

import com.google.gson.annotations.SerializedName;

/**
 * The agent's commission (ContentResponse.Content).
 */
public class CommissionInfo {

    @SerializedName("TotalCommission")
    private double totalCommission;
    @SerializedName("WithdrawCommission")
    private double withdrawCommission;
    @SerializedName("CashInCommission")
    private double cashInCommission;
    @SerializedName("ServiceCommission")
    private double serviceCommission;

    public double getTotalCommission() {
        return totalCommission;
    }

    public double getWithdrawCommission() {
        return withdrawCommission;
    }

    public double getCashInCommission() {
        return cashInCommission;
    }

    public double getServiceCommission() {
        return serviceCommission;
    }

}
