/*
 * Screen callbacks the face verification presenter drives, including the dialog outcomes
 * onConfirm, onRetake and onCancelled.
 */
package garteto;

public interface FaceCaptureView extends AgentBaseView {
    void onConfirm(int reason);
    void showLivenessResult(CodeResponse result);
    void onRetake(int reason);
    void showUploadedUrl(String url);
    void showError(String message);
    void showConnectionError();
    void showSuccess();
    void showNoResponse();
    void onCancelled();
}
