/*
 * PaymentResultPresenter calls showSaveResult and showPaymentResult only for replies with code
 * 200, and onDialogAction with the showDialog type when OK is tapped.
 */
package garteto;

import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.payment.response.PaymentResponseModel;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.savewithdraw.response.SaveResponseModel;

public interface PaymentResultView  extends AgentBaseView {
    void showSaveResult(SaveResponseModel response);

    void onDialogAction(int viewId);

    void showPaymentResult(PaymentResponseModel response);
}
