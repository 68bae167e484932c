/*
 * Defines the result surface for the loyalty screens: one method per kind of loyalty response
 * model, string channels for messages, errors, warnings, info, notices and alerts, and a call to
 * clear the approval list. BonusPointsPresenter implements it, hands itself to each
 * LoyaltyPresenter it creates and passes each call on to one screen callback.
 */
package garteto;

import com.melvivia.digitalkyats.bonuspoints.model.pojo.BonusPointBalanceRootPojo;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.BonusPointTransResponse;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.BonusPointsDistributionRootPojo;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.BonusPointsItemListResponse;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.GetBonusPointRootPojo;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.LoyalityPulloutRoot;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.LoyalityTransferRoot;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.LoyaltyTopUpRootPojo;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.ResponseBonusPointsConfig;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.ShopNameRootPojo;
import com.melvivia.digitalkyats.model.ApproveDummyModel;

import java.util.ArrayList;

public interface BonusPointsView {
    void showBalance(BonusPointBalanceRootPojo response);


    void showTransResponse(BonusPointTransResponse response);

    void showApprovals(ArrayList<ApproveDummyModel> list);
    void showItemList(ArrayList<BonusPointsItemListResponse> response);
    void showBonusPoints(GetBonusPointRootPojo response);

    void showConfig(ResponseBonusPointsConfig response);

    void showShopName(ShopNameRootPojo response);

    void showTopUp(LoyaltyTopUpRootPojo response);

    void showPullout(LoyalityPulloutRoot response);

    void showTransfer(LoyalityTransferRoot response);
    /**
     * The implementation routes each string channel to a separate callback, so text sent through
     * the wrong method reaches a different listener.
     */
    void showError(String error);
    void showWarning(String warning);
    void showInfo(String info);
    void showNotice(String notice);
    void showAlert(String alert);
    void clearApprovals();
    void showDistribution(BonusPointsDistributionRootPojo response);

    void showMessage(String message);
}
