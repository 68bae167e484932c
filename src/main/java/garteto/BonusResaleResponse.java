/*
 * Gson model of a resale-merchant response. The JSON "Results" array is read into a list of
 * BonusResaleMerchantPojo, and the field stays null when the key is absent.
 */
package garteto;

import com.google.gson.annotations.SerializedName;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.BonusResaleMerchantPojo;

import java.io.Serializable;
import java.util.List;

public class BonusResaleResponse implements Serializable {
    @SerializedName("Results")
    private List<BonusResaleMerchantPojo> results;

    public List<BonusResaleMerchantPojo> getResults() {
        return results;
    }
}
