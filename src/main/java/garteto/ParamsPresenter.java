/*
 * Fetches a report in two steps: fetchData posts token credentials, and when the token response
 * arrives under code 131 the view's report parameters are signed and sent as code 132 with the
 * token as the authorization string. The raw ResponseBody for 132 goes to the view, after which
 * onStop4 ends the progress state. Failures and connection problems also end it and show an error.
 * The context used for messages and for the second request is set only in fetchData, so that call
 * must come first.
 */
package garteto;

import android.content.Context;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.util.HashMap;
import java.util.Map;
import okhttp3.ResponseBody;

public class ParamsPresenter extends BaseCrashHandler implements RequestCallback {
    private ReportView view;
    Context context;
    Map<String, String> params;

    public ParamsPresenter(ReportView view, CrashActivity act) {
        super(act);
        this.view = view;
        this.activity=act;
        params = new HashMap<>();
    }

    @Override
    public void initialize() {
        view.onRetryRequest();
    }
    public void fetchData(Context context,int request){
        view.onBegin();
        this.context = context;
        NetworkRequestSender request_send = new NetworkRequestSender(context, this);
        Map<String, String> paramString = new HashMap<>();
        paramString.put(AppConstants2.GrantType, AppConstants2.PasswordKey);
        paramString.put(AppConstants2.PasswordKey, AppUtils2.hmacSha1Hex(ApiUrls.PASSWORD, ApiUrls.HASH_KEY));
        request_send.postMapWithPrefix(request, paramString,ApiUrls.BASE_URL);
    }
    @Override
    public void release() {
    }

    @Override
    public <T> void requestSuccess(int requestCode, T response) {
        if (response != null){
            switch (requestCode) {

                case 131:
                    view.onBegin();
                    // An exception while building the signed request is printed, onStop4 is
                    // called, and an error reaches the view.
                    try {
                        Map<String, String> paramString = view.getReportParams();
                        NetworkRequestSender  request = new NetworkRequestSender(context, this);
                        // The authorization string is the token type, a space, then the access
                        // token, both read from the response JSON text, so type T and token X give
                        // "T X"; the signature is the HMAC-SHA1 hex of the parameters in
                        // query-string form.
                        request.putThreeStrings(132,ApiUrls.BASE_URL, ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.TokenType) + " " + ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.AccessToken),ApiJsonHelper.mapToJsonWithKey(paramString,AppUtils2.hmacSha1Hex(AppUtils2.mapToQueryString(paramString).toString(), ApiUrls.HASH_KEY)));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        requestFailure(requestCode, ex);
                    }
                    break;

                case 132:

                    // The sender must hand a ResponseBody to code 132, otherwise this cast throws.
                    ResponseBody rawResponseBody = (ResponseBody)response;
                    view.showReport(rawResponseBody);
                    view.onStop4();

                    break;
            }
        }
    }

    @Override
    public <T> void requestFailure(int requestCode, T response) {
        if (view != null){
            view.onStop4();
            view.onError2(context.getString(R.string.somthing_worng_msg));
        }
    }

    @Override
    public void requestInternetIssue(int requestCode) {
        if (view != null){
            view.onStop4();
            view.onError2(context.getString(R.string.opps_msg));
        }
    }

}
