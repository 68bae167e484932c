/*
 * Gson model of a live bonus purchase response. The JSON "Results" array becomes a list of
 * BuyBonusLivePojo, which stays null if the key is missing.
 */
package garteto;

import com.google.gson.annotations.SerializedName;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.BuyBonusLivePojo;

import java.io.Serializable;
import java.util.List;

public class BuyBonusLiveResponse implements Serializable {

    @SerializedName("Results")
    private List<BuyBonusLivePojo> results;

    public List<BuyBonusLivePojo> getResults() {
        return results;
    }
}
