/*
 * View contract for the pay-to presenter: step and form control, result and error display, and the
 * two dialog-button callbacks that receive the alert's key id.
 */
package garteto;

public interface PayToView extends AgentBaseView {
    void showStep(int step);

    void showResult(Object data);

    void showSummary(ContentResponse response);

    void showTransferInfo(DemoListResponse response);

    void showPayToResponse(MerchantResponse response);

    void showConfirmation(MerchantResponse response);

    void onPayToConfirm(int actionId);
    void onCancelAction(int actionId);

    void showFailureMessage(String message);

    void showServerError(String message);

    void resetForm();
}
