/*
 * Hands a listener the loaded bonus points distribution result through one callback method.
 */
package garteto;

import com.melvivia.digitalkyats.bonuspoints.model.pojo.BonusPointsDistributionRootPojo;

public interface BonusPointsDistributionCallback {
      void onDistributionLoaded(BonusPointsDistributionRootPojo bonusPointsDistributionRootPojo);
}
