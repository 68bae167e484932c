/*
 * Receives a loaded loyalty top-up result through one callback method.
 */
package garteto;

import com.melvivia.digitalkyats.bonuspoints.model.pojo.LoyaltyTopUpRootPojo;

public interface LoyaltyTopUpCallback {
    void onTopUpLoaded(LoyaltyTopUpRootPojo loyaltyTopUpRootPojo);
}
