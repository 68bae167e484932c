/*
 * Adds one callback so the payment presenter can hand a successful PaymentResponseModel to the
 * screen.
 */
package garteto;

import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.payment.response.PaymentResponseModel;

public interface WithdrawPaymentView extends AgentBaseView {
    void showPaymentResponse(PaymentResponseModel response);
}
