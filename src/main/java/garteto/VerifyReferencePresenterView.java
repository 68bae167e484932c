package garteto;

import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.referencenumber.VerifyRefaranceNoResponseModel;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.savewithdraw.response.SaveResponseModel;

/**
 * onReferenceVerified and onWithdrawerFound take the same response type, so the method called, not
 * the payload, decides which outcome is shown.
 */
public interface VerifyReferencePresenterView extends AgentBaseView {

    void onWithdrawSaved(SaveResponseModel response);

    void onWithdrawerFound(VerifyRefaranceNoResponseModel response);

    void onReferenceVerified(VerifyRefaranceNoResponseModel response);

    void onWithdrawalSubmitted(ErrorResponse response);

    void onOtpConfirmed(OtpResponse response);

    void onWithdrawalNotified(GenericResponse response);

    void onOtpRequested(TransferResponse response);

    void onDialogCancelled(int viewId);

    void showError(String error);

    void onEmptyResponse();

    void onDialogConfirmed(int viewId);
}
