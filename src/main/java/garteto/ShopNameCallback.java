/*
 * Receives a loaded shop name result through one callback method.
 */
package garteto;

import com.melvivia.digitalkyats.bonuspoints.model.pojo.ShopNameRootPojo;

public interface ShopNameCallback {
    void onShopNameLoaded(ShopNameRootPojo shopNameRootPojo);
}
