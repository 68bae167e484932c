/*
 * Drives face verification: submitImages stores the user data and token and uploads images, and
 * the upload reply, requestCode 1, yields an image URL that is sent with the stored profile image
 * for comparison. Replies come back through ApiCallback.onResponse and are routed by requestCode
 * to URL handling, liveness display or the face-verify result, and errors are shown as messages.
 * uploadFile sends a picture as a multipart form under requestCode 3. The class also builds the
 * retake/confirm dialog, whose buttons and back key call back into FaceCaptureView.
 */
package garteto;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.referencenumber.Data;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FaceVerifyPresenter implements ApiCallback {

    private Context context;
    private DepositWithdrawApiClient requester;
    private FaceCaptureView view;
    /**
     * Set by submitImages and sent with the comparison request.
     */
    private String token = "";
    /**
     * Once disableResults clears it, onResponse drops every reply; nothing sets it back to true.
     */
    private boolean acceptingResults = true;
    /**
     * Set by submitImages and read in handleImageUrl, so submitImages must come first.
     */
    private Data verificationData;

    public FaceVerifyPresenter(FaceCaptureView v) {
        view = v;
        context = view.getViewContext();
        requester = new DepositWithdrawApiClient(this, context, ApiUrls.UPLOAD_URL);
    }

    /**
     * true hides the progress indicator and false shows it; nothing happens once the view is
     * inactive.
     */
    private void setLoading(boolean b) {
        if (!view.isViewActive()) return;
        if (b)
            view.hideProgress();
        else
            view.showProgress();
    }

    private void reportError(String error) {
        if (!view.isViewActive()) return;
        view.showMessage(error);
    }

    @Override
    public void onError(String message) {
        // Hides progress, then shows the message only while the view is still active.
        setLoading(true);
        reportError(message);
    }

    @Override
    public <T> void onResponse(T response, int requestCode) {
        // Progress is hidden before the acceptance checks, so even dropped replies clear the
        // indicator.
        setLoading(true);
        if (!acceptingResults) {
            return;
        }
        if (!view.isViewActive())
            return;
        // A null reply ends as the generic retry message through onError.
        if (response == null) {
            view.hideProgress();
            onError(context.getString(R.string.please_try_again_later));
            return;
        }
        try {
            if (view == null) {
                return;
            }
            // Request codes: 1 comes from submitImages, 2 from the comparison sent in
            // handleImageUrl, 3 from uploadFile.
            switch (requestCode) {
                case 1:
                    handleImageUrl(response);
                    break;
                case 2:
                    handleLiveness(response);
                    break;
                case 3:
                    handleFaceVerify(response);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            onError(context.getString(R.string.please_try_again_later));
        }
    }

    private <T> void handleFaceVerify(T response) {
        MessageResponse responseModel = (MessageResponse) response;
        if (responseModel != null) {
            // Codes 200, 305, 306, 400 and 300 each map to a view call; any other code shows
            // nothing.
            if (responseModel.getCode() == 200) {
                view.showSuccess();
            } else if (responseModel.getCode() == 305) {
                view.showError("not live face");
            } else if (responseModel.getCode() == 306) {
                view.showError("no face found");
            } else if (responseModel.getCode() == 400) {
                view.showError(responseModel.getMessage());
            } else if (responseModel.getCode() == 300) {
                view.showError(context.getString(R.string.face_not_matching));
            }
        } else {
            view.showNoResponse();
        }
    }

    private <T> void handleLiveness(T response) {
        CodeResponse responseModel = (CodeResponse) response;
        // A non-null model is passed on as it is, and the view decides what to show.
        if (responseModel != null) {
            view.showLivenessResult(responseModel);
        }
    }

    private <T> void handleImageUrl(T response) {
        // A reply that is not a success leads to no view call at all.
        if (ApiJsonHelper.isSuccessResponse(response.toString())) {
            // An empty list makes get(0) throw, which onResponse reports as a generic error.
            List<String> responseList = ApiJsonHelper.parseStringArray(response.toString());
            String url = responseList.get(0);
            // These text fragments in the returned string signal a server connection failure
            // rather than a URL.
            if (url.contains("There was no endpoint listening") || url.contains("The socket connection was")) {
                view.hideProgress();
                view.showConnectionError();
            } else {
                view.hideProgress();
                // Each whitespace run becomes %20, so "a  b.jpg" gives "a%20b.jpg"; the next
                // replace then finds no spaces left.
                url = url.replaceAll("\\s+", "%20");
                url = url.replaceAll(" ", "");
                view.showUploadedUrl(url);
                JsonObject object = new JsonObject();
                // The comparison body pairs the new URL with the stored user id, stored profile
                // image and token.
                object.addProperty("Depositor", verificationData.getUserId());
                object.addProperty("Image1_url", url);
                object.addProperty("Image2_url", verificationData.getProfileImg());
                object.addProperty("token", token);
                // Sent with requestCode 2, so its reply is handled by handleLiveness.
                requester.withBaseUrl(ApiUrls.BASE_URL).verifyFaces(object, 2);
            }
        }
    }

    @Override
    public <T> void onFailure(T response, int requestCode) {
        setLoading(true);
        onError(context.getString(R.string.please_try_again_later));
        // On every failure the view also receives null as the liveness result.
        view.showLivenessResult(null);
    }

    @Override
    public void onRequestCancelled() {
        setLoading(true);
    }

    public void submitImages(ArrayList<String> url, Data data, String token) {
        this.token = token;
        this.verificationData = data;
        // Request code 1 routes the reply to handleImageUrl.
        requester.withBaseUrl(ApiUrls.UPLOAD_URL).uploadImages(ApiJsonHelper.buildMobileNumbersJson(context, url), 1);
    }

    private Dialog dialog;

    /**
     * reason 1 shows the retake icon, 2 hides OK and shows the no-match icon, and 22 hides the
     * retake button; a message containing the personal account text makes the dialog cancelable
     * and restyles it.
     */
    public void showDialog(String msg, final int reason) {
        // Any dialog already showing is dismissed first, so only one is open.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        CustomTextView dialogMessage = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView title = (CustomTextView) dialog.findViewById(R.id.tv_title);
        title.setVisibility(View.GONE);
        CustomButton okBtn = (CustomButton) dialog.findViewById(R.id.tv_ok);
        final ImageView image = (ImageView) dialog.findViewById(R.id.alert);
        if(reason==1){
            image.setImageResource(R.drawable.photo_retake_ic);
        }
        if (reason == 2) {
            okBtn.setVisibility(View.GONE);
            image.setImageResource(R.drawable.face_no_match_ic);
            dialog.setCancelable(false);
        }
        // Dialogs start non-cancelable; only the personal account text case below lifts this.
        dialog.setCancelable(false);
        // The OK button is labelled cancel and the cancel button retake: OK leads to onConfirm,
        // cancel to onRetake.
        okBtn.setText(context.getString(R.string.cancel));
        CustomButton cancelBtn = (CustomButton) dialog.findViewById(R.id.tv_cancel);
        if (reason == 1 || reason == 2) {
            cancelBtn.setVisibility(View.VISIBLE);
        } else {
            cancelBtn.setVisibility(View.VISIBLE);
        }

        if (reason == 22) {
            cancelBtn.setVisibility(View.GONE);
        }
        cancelBtn.setText(context.getString(R.string.retake));
        LinearLayout mainLayout = (LinearLayout) dialog.findViewById(R.id.mainLayout);
        dialogMessage.setText(msg);

        dialogMessage.setTypeface(AppUtils2.getAppTypeface(context), Typeface.BOLD);
        if (reason == 2) {
            dialog.setCancelable(false);
        }
        if (msg.contains(context.getString(R.string.personal_account_text))) {
            dialog.setCancelable(true);
            okBtn.setVisibility(View.GONE);
            dialogMessage.setTextColor(context.getResources().getColor(R.color.white));
            mainLayout.setBackgroundResource(R.drawable.custom_layout_reg);
        }
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Dismisses before calling onRetake, so the dialog is closed when the view reacts.
                view.onRetake(reason);
            }
        });
        okBtn.setOnClickListener(v -> onDialogConfirm(reason, v));
        // Consumes every key; back is acted on only at key release, dismissing and then calling
        // onCancelled.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            dialog.dismiss();
                            view.onCancelled();
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        dialog.show();
    }

    /**
     * Dismisses before calling onConfirm, so the dialog is closed when the view reacts.
     */
    private void onDialogConfirm(int reason, View v) {
        dialog.dismiss();
        view.onConfirm(reason);
    }

    public void uploadFile(Data data, File file, String url, UploadProgressListener listener) {
        // The listener is passed where OkHttp expects the part's RequestBody, so it supplies the
        // uploaded bytes.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), listener);
        RequestBody mobileBody = RequestBody.create(MediaType.parse("multipart/form-data"), data.getUserId());
        RequestBody pictureBody = RequestBody.create(MediaType.parse("multipart/form-data"), data.getProfileImg());
        RequestBody urlBody = RequestBody.create(MediaType.parse("multipart/form-data"), url);
        // Every field is sent as multipart/form-data text; the purpose field is always "0".
        RequestBody purposeBody = RequestBody.create(MediaType.parse("multipart/form-data"), "0");
        // Request code 3 routes the reply to handleFaceVerify.
        requester.withBaseUrl(ApiUrls.BASE_URL).uploadFaceImage(filePart, mobileBody, pictureBody, urlBody, purposeBody, 3);
    }

    public void disableResults() {
        acceptingResults = false;
    }

    public void cancelRequest() {
        if(requester!=null){
            requester.cancel();
        }
    }
}
