/*
 * WithdrawPresenter reports through these methods: save and payment successes or their server
 * messages, the showDialog type when OK or Cancel is tapped, and hideLoader2 when an upload reply
 * stops the flow.
 */
package garteto;

import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.payment.response.PaymentResponseModel;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.savewithdraw.response.SaveResponseModel;

public interface WithdrawView  extends AgentBaseView {


    void onDialogCancel(int viewId);

    void showError(String error);

    void showSaveResult(SaveResponseModel response);

    void showSaveError(String message);

    void showPaymentResult(PaymentResponseModel response);

    void onDialogAction(int viewId);

    void hideLoader2();
}
