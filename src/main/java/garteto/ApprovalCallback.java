/*
 * Receiver for approval-screen results: BonusPointsPresenter forwards pullout and transfer
 * responses, the approval list and a clear request to the implementation it was built with.
 */
package garteto;

import com.melvivia.digitalkyats.bonuspoints.model.pojo.LoyalityPulloutRoot;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.LoyalityTransferRoot;
import com.melvivia.digitalkyats.model.ApproveDummyModel;

import java.util.ArrayList;

public interface ApprovalCallback {

    void showPullout(LoyalityPulloutRoot root);

    void showTransfer(LoyalityTransferRoot root);
    void showApprovals(ArrayList<ApproveDummyModel> list);
    void clear();

}
