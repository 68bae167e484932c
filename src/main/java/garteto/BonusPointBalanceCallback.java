package garteto;

import com.melvivia.digitalkyats.bonuspoints.model.pojo.BonusPointBalanceRootPojo;

/**
 * Called with the loaded bonus point balance response object.
 */
public interface BonusPointBalanceCallback {
    void onBalanceLoaded(BonusPointBalanceRootPojo bonusPointBalanceRootPojo);
}
