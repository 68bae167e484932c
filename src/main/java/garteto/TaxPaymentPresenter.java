/*
 * Presenter that sends payment calls for a ResultView and routes each reply back to it. setView
 * must run first, because it captures the context that every submit method passes into a new
 * NetworkRequestSender. Each submit tags its call with a numeric service id. The sender reports
 * back through the RequestCallback, ResponseCallback and StatusCallback methods below, which clear
 * loading and call view.showResult with the reply and that id. Four submits show a loading
 * indicator; submitWithCallback, submitEncrypted and submitCancellation do not. Coded JSON replies
 * through the ResponseCallback path are turned into dialogs or toasts here, not sent to the view.
 */
package garteto;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.TransationModel;

import java.util.Map;

import org.json.JSONObject;
import okhttp3.MultipartBody;

public class TaxPaymentPresenter extends BasePresenter<ResultView> implements StatusCallback, RequestCallback, ResponseCallback {

    /**
     * The base class keeps its view private with no getter, so this class keeps its own reference,
     * set at the same time in setView.
     */
    private ResultView view;
    /**
     * Replaced by a fresh sender on every submit. Only the most recent sender is kept.
     */
    private NetworkRequestSender apiClient;

    private Context context;

    @Override
    public void setView(ResultView view) {
        super.setView(view);
        this.view = view;
        // Reads the context from the view, so a null view throws here.
        context = view.getContext();
    }

    /**
     * Failures for 14128 are not in the requestFailure switch, so they show only the error message
     * and no result.
     */
    public void submitForm(Map<String, String> data) {
        setLoading(true);
        apiClient = new NetworkRequestSender(context, this);
        apiClient.postMapWithPrefix(14128, data, ApiUrls.paymentUrl);
    }

    public void submitTransfer(String type, String url, String data) {
        setLoading(true);
        apiClient = new NetworkRequestSender(context, this);
        // The path argument is type and url joined by one space; for example, type "PUT" and url
        // "tax/pay" give "PUT tax/pay".
        apiClient.putThreeStringsP(142889, ApiUrls.paymentUrl, type + " " + url, data);
    }

    public void submitInquiry(String type, String url) {
        setLoading(true);
        apiClient = new NetworkRequestSender(context, this);
        apiClient.requestStringsM(1444, ApiUrls.paymentUrl, type + " " + url);
    }

    public void submitRefund(String type, String url, String data) {
        setLoading(true);
        apiClient = new NetworkRequestSender(context, this);
        apiClient.postRefund(141189, ApiUrls.paymentUrl, type + " " + url, data);
    }

    /**
     * No loading indicator is raised. The presenter is passed both as the sender's callback and as
     * uploadFile's last argument.
     */
    public void submitWithCallback(String type, String url, MultipartBody.Part part) {
        apiClient = new NetworkRequestSender(context, this);
        apiClient.uploadFile(321, type, url, part, this);
    }

    public void submitEncrypted(String type, String url, Map<String, String> data) {
        apiClient = new NetworkRequestSender(context, this);
        // The map is turned into a string by mapToQueryString and signed by hmacSha1Hex. The
        // signature goes with the map into mapToJsonWithKey, and the result is the body.
        apiClient.putThreeStringsO(142895, ApiUrls.paymentUrl, type + " " + url,
                ApiJsonHelper.mapToJsonWithKey(data,
                        AppUtils2.hmacSha1Hex(AppUtils2.mapToQueryString(data).toString(),
                                "YOUR_SIGNING_KEY")));
    }

    public void submitCancellation(String type, String url, String data) {
        apiClient = new NetworkRequestSender(context, this);
        apiClient.putThreeStringsM(281295, ApiUrls.paymentUrl, type + " " + url, data);
    }

    /**
     * errorBody must be non-null, because toString is called on it.
     */
    private void showFailure(Object errorBody) {
        setLoading(false);
        if (view != null)
            view.showMessage(errorBody.toString());
    }

    /**
     * The else belongs to the inner if, so a null view makes both branches do nothing. True goes
     * to showLoading, and false goes to view.setLoading(false).
     */
    private void setLoading(boolean isLoading) {
        if (view != null)
            if (isLoading)
                view.showLoading();
            else
                view.setLoading(isLoading);
    }

    /**
     * Unlike setLoading, this does not check for a null view, so the view must be set before any
     * reply arrives.
     */
    private <T> void showResult(T output, int from) {
        view.showResult(output, from);
    }

    @Override
    public <T> void requestSuccess(int serviceId, T response) {
        setLoading(false);
        Log.e("onSuccess ", "" + serviceId);
        // A null response is dropped silently. Any exception thrown by the view while showing the
        // result is caught and printed, so it never reaches the network layer.
        if (response != null) {
            try {
                showResult(response, serviceId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public <T> void requestFailure(int serviceId, T errorBody) {
        setLoading(false);
        Log.e("onFailure ", errorBody.toString());
        // For these five ids the error body is first delivered as a result. Every id, listed or
        // not, then falls through to showFailure.
        switch (serviceId) {
            case 142895:
                showResult(errorBody, serviceId);
                break;
            case 142889:
                showResult(errorBody, serviceId);
                break;
            case 1444:
                showResult(errorBody, serviceId);
                break;
            case 141189:
                showResult(errorBody, serviceId);
                break;
            case 281295:
                showResult(errorBody, serviceId);
                break;
        }
        // Runs after the switch for every id, so the listed ids reach the view twice: as a result
        // and as a message.
        showFailure(errorBody);
    }

    @Override
    public void requestInternetIssue(int serviceId) {
        setLoading(false);
        // Fixed text, not a string resource.
        Toast.makeText(context, "Please try again later", Toast.LENGTH_LONG).show();
        Log.e("onErrorBody ", "" + serviceId);
    }

    @Override
    public <T> void requestSuccess(int callStatus, int serviceId, String result) {
        setLoading(false);
        // Only one status value is handled; any other status just clears loading.
        switch (callStatus) {
            case 143322210:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getInt and getString throw JSONException when Code or Msg is missing. The
                    // catch below swallows it, so no dialog appears.
                    int code = jsonObject.getInt("Code");
                    String msg = jsonObject.getString("Msg");
                    Log.i("msg_response", msg);
                    if (code == 200) {
                        // All double quotes are removed, so a Data value of "\"abc\"" becomes abc.
                        // An empty result skips the transaction parsing.
                        String data = jsonObject.getString("Data").replace("\"", "");
                        Log.i("Topup Response", data);
                        if (!data.equals("")) {
                            Log.i("Multiple Topup Response", data);
                            TransationModel transationModel = new TransationModel(data);
                            // Result code 0 needs no action. Codes 303 and 79 are only logged.
                            // Only 926 shows a dialog; any other non-zero code does nothing.
                            if (!transationModel.getResultcode().trim().equals("0")) {
                                if (transationModel.getResultcode().trim().equals("303")) {
                                    Log.i("Msg", jsonObject.getString("Msg"));
                                } else if (transationModel.getResultcode().trim().equals("79")) {
                                    Log.i("Msg", jsonObject.getString("Msg"));
                                } else if (transationModel.getResultcode().trim().equals("926")) {
                                    Log.i("Msg", jsonObject.getString("Msg"));
                                    AppUtils2.showMessageDialog(context, context.getResources().getString(R.string.something_wrong),
                                            context.getResources().getString(R.string.try_again),
                                            R.drawable.salary_tax);
                                }
                            }
                        }
                    } else if (code == 929) {
                        Log.i("Msg", jsonObject.getString("Msg"));
                    } else if (code == 930) {
                        // this code needs no feedback
                    } else if (code == 9) {
                        // Codes 9 and 101 and every unlisted code show Msg in an alert. Code 929
                        // is only logged, and 303 shows a toast from a string resource.
                        AppUtils2.showAlertDialog(context, msg, R.drawable.salary_tax);
                    } else if (code == 303) {
                        AppUtils2.showCustomToastString(context, context.getResources().getString(R.string.trans_not_allowed), false);
                    } else if (code == 101) {
                        AppUtils2.showAlertDialog(context, msg, R.drawable.salary_tax);
                    } else {
                        AppUtils2.showAlertDialog(context, msg, R.drawable.salary_tax);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public <T> void requestFailure(int callStatus, int serviceId, String errorString) {
        setLoading(false);
        // Loading is already cleared before this null check, so a null error string still removes
        // the spinner.
        if (errorString == null)
            return;
        new Gson();
        // Only these two statuses are logged; all others are ignored.
        switch (callStatus) {
            case 142895:
                Log.i("requestFailure", "Output: " + errorString.toString());
                break;
            case 281295:
                Log.i("requestFailure", "Output: " + errorString);
                break;

        }
    }

    @Override
    public void onStatus(int key, String response) {
        setLoading(false);
        Log.e("path: ", response);
        // The status key is passed on as the source id, so the view tells upload statuses apart
        // the same way it tells service ids apart.
        showResult(response, key);
    }


}
