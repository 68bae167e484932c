/*
 * Listener with two methods, one taking a transaction response and one a bonus point root object;
 * implementers must handle both.
 */
package garteto;

import com.melvivia.digitalkyats.bonuspoints.model.pojo.ResponseBonusPointsConfig;

public interface BonusPointsConfigCallback {
    void onConfigLoaded(ResponseBonusPointsConfig responseBonusPointsConfig);
}
