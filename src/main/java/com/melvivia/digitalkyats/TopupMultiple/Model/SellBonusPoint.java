package com.melvivia.digitalkyats.TopupMultiple.Model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A bonus point selling entry (Data of the redeem history reply) with its redeem point models.
 */
public class SellBonusPoint {

    @SerializedName("TransactionTypeName")
    private String transactionTypeName;
    @SerializedName("BuyRedeemPointsModel")
    private List<BuyRedeemPointsModel> buyRedeemPointsModel;

    public String getTransactionTypeName() {
        return transactionTypeName;
    }

    public List<BuyRedeemPointsModel> getBuyRedeemPointsModel() {
        return buyRedeemPointsModel;
    }

}
