/*
 * Gson model pairing a product id with its nested Product object, read from the ProductId and
 * Product keys, with getters only.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

public class ProductEntry {

    @SerializedName("Product")
    private Product product;

    @SerializedName("ProductId")
    private String productId;

    public Product getProduct() {
        return product;
    }

    public String getProductId() {
        return productId;
    }
}
