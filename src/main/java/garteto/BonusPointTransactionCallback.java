/*
 * Receives a loaded bonus point balance result through one callback method.
 */
package garteto;

import com.melvivia.digitalkyats.bonuspoints.model.pojo.BonusPointTransResponse;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.GetBonusPointRootPojo;

public interface BonusPointTransactionCallback {
      void onTransactionResponse(BonusPointTransResponse data);
    void onBonusPointResponse(GetBonusPointRootPojo data);
}
