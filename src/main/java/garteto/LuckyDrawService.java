package garteto;

import android.app.Activity;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomEdittext;

/**
 * Draws a lucky number in two steps: the access token LuckyConfirmApiManager asks for (id 197),
 * then ApiService.checkPrize (id 203) for the scan track id and the number. A reply goes to
 * LuckyDrawCallback.onLuckyDrawResult, an empty one to onEmptyResult; a failure only closes the
 * progress dialog.
 */
public class LuckyDrawService implements RequestCallback {

    private String luckyNumber;
    private String scanTrackId;
    private LuckyDrawCallback callback;
    private Activity activity;

    public void requestLuckyDraw(String luckyNumber, String scanTrackId, LuckyDrawCallback callback, Activity activity,
                                 CustomEdittext numberInput) {
        this.luckyNumber = luckyNumber;
        this.scanTrackId = scanTrackId;
        this.callback = callback;
        this.activity = activity;
        if (activity == null || activity.isFinishing()) return;
        AppUtils2.hideKeyboard(numberInput, activity);
        AppUtils2.showProgressDialog(activity, activity.getResources().getString(R.string.wait));
        LuckyConfirmApiManager.requestToken(activity, this);
    }

    @Override
    public <T> void requestSuccess(int requestId, T response) {
        if (requestId == 197 && response != null) {
            new NetworkRequestSender(activity, this).putFiveStrings(203, ApiUrls.BaseUrl,
                    ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants.TokenType)
                            + " " + ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants.AccessToken),
                    scanTrackId, luckyNumber);
            return;
        }
        AppUtils2.dismissProgressDialog();
        if (requestId != 203 || activity == null || activity.isFinishing()) return;
        if (response == null) {
            callback.onEmptyResult();
        } else {
            callback.onLuckyDrawResult((LuckyDrawResult) response);
        }
    }

    @Override
    public <T> void requestFailure(int requestId, T failure) {
        AppUtils2.dismissProgressDialog();
    }

    @Override
    public void requestInternetIssue(int requestId) {
        AppUtils2.dismissProgressDialog();
    }
}
