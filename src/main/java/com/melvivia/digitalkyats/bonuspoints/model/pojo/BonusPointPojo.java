package com.melvivia.digitalkyats.bonuspoints.model.pojo;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The bonus point resale reply: pending / successful resale details.
 */
public class BonusPointPojo {

    @SerializedName("Results")
    private List<BonusPointResaleSuccessPendingDetails> results;

    public List<BonusPointResaleSuccessPendingDetails> getResults() {
        return results;
    }

}
