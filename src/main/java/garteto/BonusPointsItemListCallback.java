/*
 * Hands a listener the loaded bonus point items as one ArrayList.
 */
package garteto;

import com.melvivia.digitalkyats.bonuspoints.model.pojo.BonusPointsItemListResponse;

import java.util.ArrayList;

public interface BonusPointsItemListCallback {
     void onItemsLoaded(ArrayList<BonusPointsItemListResponse> bonusPointsItemListResponse);
}
