/*
 * Requests the user's profile and hands the outcome to a ProfileResultListener. A caller creates
 * it, optionally chains disableProgress and setListener, then calls requestProfile. That call
 * shows a progress dialog and posts the phone and SIM id through NetworkRequestSender, with this
 * object as its RequestCallback. Success replies go through parseProfile into a Profile; failure
 * and no-internet replies go to onFailure. Cancelling the dialog cancels pendingCall and reports
 * failure; dismissing it only cancels the call.
 */
package garteto;

import android.content.Context;
import android.content.DialogInterface;

import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.Profile;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class ProfileRequestHandler implements RequestCallback {

    public interface ProfileResultListener {
        void onSuccess(Profile profile);
        void onFailure();
    }

    private Context context;
    private Call<JsonObject> pendingCall;
    private boolean showProgress = true;
    private ProfileResultListener listener;
    private String progressMessage = "";

    public ProfileRequestHandler(Context context) {
        this.context = context;
    }

    public ProfileRequestHandler disableProgress() {
        this.showProgress = false;
        return this;
    }

    public ProfileRequestHandler setListener(ProfileResultListener listener) {
        this.listener = listener;
        return this;
    }

    public Call<JsonObject> requestProfile(String phone, String simId) {
        if (showProgress) {
            showProgressDialog();
        }
        // With a missing or empty phone or SIM id, no request is sent and the method returns
        // whatever pendingCall already held, which is null on a fresh handler.
        if (phone != null && !phone.isEmpty() && simId != null && !simId.isEmpty()) {
            Map<String, String> body = new HashMap<>();
            body.put("mobilenumber", phone);
            body.put("simid", simId);
            NetworkRequestSender client = new NetworkRequestSender(context, this);
            pendingCall = client.postMapReturningCall(500, body);
        }
        return pendingCall;
    }

    private void showProgressDialog() {
        LoadingDialog dlg = AppUtils2.showProgressDialog(context,
                progressMessage.isEmpty() ? context.getString(R.string.progress_processing) : progressMessage);
        dlg.dismiss();
        dlg.show();
        // The listeners read pendingCall when they fire, not now, so they see the call that
        // requestProfile assigns after this method returns.
        dlg.setOnCancelListener(dialog -> onProgressCancel(dialog));
        dlg.setOnDismissListener(dialog -> onProgressDismiss(dialog));
    }

    private void onProgressCancel(DialogInterface dialog) {
        if (pendingCall != null) pendingCall.cancel();
        if (listener != null) {
            listener.onFailure();
        }
    }

    private void onProgressDismiss(DialogInterface dialog) {
        if (pendingCall != null) pendingCall.cancel();
    }

    @Override
    public <T> void requestSuccess(int requestId, T object) {
        Profile profile = parseProfile(object.toString());
        // Parsing runs before the null-listener check, so the AppUtils2.dismissProgressDialog call
        // inside parseProfile happens even when no listener is set.
        if (listener == null) {
            return;
        }
        if (profile != null) {
            listener.onSuccess(profile);
        } else {
            listener.onFailure();
        }
    }

    @Override
    public <T> void requestFailure(int requestId, T error) {
        AppUtils2.dismissProgressDialog();
        if (listener != null) {
            listener.onFailure();
        }
    }

    @Override
    public void requestInternetIssue(int requestId) {
        AppUtils2.dismissProgressDialog();
        if (listener != null) {
            listener.onFailure();
        }
    }

    private Profile parseProfile(String response) {
        AppUtils2.dismissProgressDialog();
        // Only a reply that ApiJsonHelper accepts as success becomes a Profile; any other reply
        // yields null, which requestSuccess reports as failure.
        if (ApiJsonHelper.isSuccessResponse(response)) {
            return new Profile().getDataIntoModel(response, this.context);
        }
        return null;
    }
}
