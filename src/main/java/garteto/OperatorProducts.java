/*
 * An operator name with the list of numeric product values Gson reads for it.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OperatorProducts {

    @SerializedName("OperatorName")
    private String operatorName;
    @SerializedName("ProductList")
    private List<Long> productList;

    public String getOperatorName() {
        return operatorName;
    }

    public List<Long> getProductList() {
        // A missing list yields a new empty list on each call, so adding to that result changes
        // nothing stored.
        return productList == null ? new ArrayList<>() : productList;
    }
}
