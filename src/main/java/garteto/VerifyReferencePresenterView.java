package garteto;

import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.referencenumber.VerifyRefaranceNoResponseModel;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.savewithdraw.response.SaveResponseModel;

/**
 * showVerifyFailure and showVerifyResult take the same response type, so the method called, not
 * the payload, decides which outcome is shown.
 */
public interface VerifyReferencePresenterView extends BaseView2 {

    void showSaveResult(SaveResponseModel response);

    void showVerifyFailure(VerifyRefaranceNoResponseModel response);

    void showVerifyResult(VerifyRefaranceNoResponseModel response);

    void showTransferDetail(ErrorResponse response);

    void showReceiptDetail(OtpResponse response);

    void showReferenceDetail(GenericResponse response);

    void showUploadResult(TransferResponse response);

    void onDialogCancel(int viewId);

    void showError(String error);

    void hideLoader();

    void onDialogAction(int viewId);
}
