/*
 * Requests a token by posting a grant-type field and an HMAC-SHA1 hex digest of the stored
 * password through NetworkRequestSender, then maps the outcome onto StepListener calls. fetchData
 * must run before any callback, since only it sets the context that the failure handlers read
 * their messages from. Success with code 133 stops the view again, and code 134 clears and retries
 * it. Other codes or a null response do nothing.
 */
package garteto;

import android.content.Context;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.util.HashMap;
import java.util.Map;

public class ActionPresenter extends BaseCrashHandler implements RequestCallback {
    StepListener view;
    Context context;

    public ActionPresenter(CrashActivity act, StepListener view) {
        super(act);
        this.view = view;
    }

    /**
     * The request code passed here comes back to requestSuccess, so only 133 or 134 have any
     * effect there.
     */
    public void fetchData(Context context, int request){
        view.onStop2();
        this.context = context;
        NetworkRequestSender request_send = new NetworkRequestSender(context, this);
        Map<String, String> paramString = new HashMap<>();
        paramString.put(AppConstants2.GrantType, AppConstants2.PasswordKey);
        paramString.put(AppConstants2.PasswordKey, AppUtils2.hmacSha1Hex(ApiUrls.PASSWORD, ApiUrls.HASH_KEY));
        request_send.postMapWithPrefix(request, paramString,ApiUrls.BASE_URL);
    }

    @Override
    public void initialize() {
        view.onStart2();
    }

    @Override
    public void release() {
    }

    @Override
    public <T> void requestSuccess(int requestCode, T response) {
        if (response != null) {
            switch (requestCode) {
                case 133:
                    view.onStop2();
                    new NetworkRequestSender(context, this);
                    break;
                case 134:
                    view.onClear();
                    view.onRetry();
                    break;
            }
        }
    }

    @Override
    public <T> void requestFailure(int requestCode, T response) {
        if (view != null){
            view.onRetry();
            view.onError2(context.getString(R.string.somthing_worng_msg));
        }
    }

    @Override
    public void requestInternetIssue(int requestCode) {
        if (view != null){
            view.onRetry();
            view.onError2(context.getString(R.string.opps_msg));
        }
    }



}
