package garteto;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.referencenumber.Data;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads a captured face for the deposit face screen and reports to a StatusView: the uploaded
 * image URL through onTextEntered, a connection failure through onRetry, the error dialog's retake
 * button through onItemSelected(reason) and its cancel button through onStepChanged(reason). The
 * upload is FaceVerifyPresenter's (request code 1).
 */
public class FaceUploadPresenter implements ApiCallback {

    private final Context context;
    private final DepositWithdrawApiClient requester;
    private final StatusView view;
    private Dialog dialog;

    public FaceUploadPresenter(StatusView v) {
        view = v;
        context = view.getViewContext();
        requester = new DepositWithdrawApiClient(this, context, ApiUrls.UPLOAD_URL);
    }

    public void uploadFaceImages(ArrayList<String> images, Data data, String token) {
        requester.withBaseUrl(ApiUrls.UPLOAD_URL).uploadImages(ApiJsonHelper.buildMobileNumbersJson(context, images), 1);
    }

    @Override
    public void onError(String message) {
        if (!view.isViewActive()) return;
        view.hideProgress();
        view.showMessage(message);
    }

    @Override
    public <T> void onResponse(T response, int requestCode) {
        if (!view.isViewActive()) return;
        view.hideProgress();
        if (response == null || requestCode != 1) {
            onError(context.getString(R.string.please_try_again_later));
            return;
        }
        try {
            if (ApiJsonHelper.isSuccessResponse(response.toString())) {
                List<String> responseList = ApiJsonHelper.parseStringArray(response.toString());
                String url = responseList.get(0);
                // The server can return a connection failure text in place of a URL.
                if (url.contains("There was no endpoint listening") || url.contains("The socket connection was")) {
                    view.onRetry();
                } else {
                    view.onTextEntered(url.replaceAll("\\s+", "%20"));
                }
            } else {
                onError(context.getString(R.string.please_try_again_later));
            }
        } catch (Exception e) {
            onError(context.getString(R.string.please_try_again_later));
        }
    }

    @Override
    public <T> void onFailure(T error, int requestCode) {
        onError(context.getString(R.string.please_try_again_later));
    }

    @Override
    public void onRequestCancelled() {
        if (view.isViewActive()) view.hideProgress();
    }

    /**
     * Same dialog as FaceVerifyPresenter.showDialog: reason 1 shows the retake icon; the retake
     * button reports onItemSelected(reason), the cancel button onStepChanged(reason).
     */
    public void handleError(String msg, final int reason) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        dialog.setCancelable(false);
        CustomTextView dialogMessage = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        dialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
        ImageView image = (ImageView) dialog.findViewById(R.id.alert);
        if (reason == 1) {
            image.setImageResource(R.drawable.photo_retake_ic);
        }
        CustomButton okBtn = (CustomButton) dialog.findViewById(R.id.tv_ok);
        okBtn.setText(context.getString(R.string.cancel));
        CustomButton retakeBtn = (CustomButton) dialog.findViewById(R.id.tv_cancel);
        retakeBtn.setVisibility(View.VISIBLE);
        retakeBtn.setText(context.getString(R.string.retake));
        dialogMessage.setText(msg);
        dialogMessage.setTypeface(AppUtils2.getAppTypeface(context), Typeface.BOLD);
        retakeBtn.setOnClickListener(v -> {
            dialog.dismiss();
            view.onItemSelected(reason);
        });
        okBtn.setOnClickListener(v -> {
            dialog.dismiss();
            view.onStepChanged(reason);
        });
        dialog.show();
    }
}
