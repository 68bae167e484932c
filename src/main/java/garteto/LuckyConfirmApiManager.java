package garteto;

import android.app.Activity;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks for the prize of the last lucky number drawn, in two steps like PromotionController: an
 * access token (id 197), then the prize check for the "scanTrackId" and "luckyNumber" the draw
 * screen stored before its request. The reply goes to LuckyConfirmCallback.showLuckyResult; a
 * failed or empty reply only closes the progress dialog, leaving the screen's retry view.
 */
public class LuckyConfirmApiManager implements RequestCallback {

    private Activity activity;
    private LuckyConfirmCallback callback;

    public void requestLuckyConfirm(Activity activity, LuckyConfirmCallback callback) {
        this.activity = activity;
        this.callback = callback;
        if (activity == null || activity.isFinishing()) return;
        AppUtils2.showProgressDialog(activity, activity.getResources().getString(R.string.wait));
        requestToken(activity, this);
    }

    /** Asks for the access token; the reply reaches listener.requestSuccess with id 197. LuckyDrawService uses it too. */
    static void requestToken(Activity activity, RequestCallback listener) {
        // Same token request as PromotionController.sendPromotionRequest.
        Map<String, String> authParams = new HashMap<>();
        authParams.put(AppConstants.GrantType, AppConstants.PasswordKey);
        authParams.put(AppConstants.PasswordKey, AppUtils2.hmacSha1Hex(
                "UGWxJtNKA060BpK7pHNVtA==",
                "eJYbQO0d1Uge7iWGC3JyQbNdHDw0EuKcTDdZblZzZ0g4R1VLc0lwN0o1UTkycmRIV2NQ" +
                        "TzhxRWFMMFdRVlBDZXpyakE2cWhJeFI5Y05MWGRkUVIzZFNKUkIzODF3WW00M3ZLS0hkS3A1" +
                        "R2Jxcm1OQWQyeEU3SkJnaVM5RHNwV1lwRWliQU1WQUdsOFgxY2tacThYM2xoNnR1bmx6ZEg3" +
                        "UHRDQm1EdjlSZ3c4V0xucEdzald0UmN4SEl6cldsZ2c4bnNueWE3VzU4R1d5amtpRzhlSDR2" +
                        "TjdSTzRkT0VtcEFQOXNjQTBwdU5idktGOWhpUWtZR1ltTlp1V2tnZEkwV2JXamsxR0dIeldy" +
                        "VWN3TFBXNThlTmlsbmU5NTJmMmE3LWQxNTMtNDg5MC1iNDY3LWUwZjNmYzRlNWY3OA=="));
        new NetworkRequestSender(activity, listener).postMapWithPrefix(197, authParams, ApiUrls.BaseUrl);
    }

    @Override
    public <T> void requestSuccess(int requestId, T response) {
        if (response == null || requestId != 197) {
            AppUtils2.dismissProgressDialog();
            return;
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants.TokenType)
                + " " + ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants.AccessToken));
        String url = "checkprize/" + AppPreferences.getInstance().getString("scanTrackId", "")
                + "/luckyNumber/" + AppPreferences.getInstance().getString("luckyNumber", "") + "/isLive/true";
        ApiService service = RetrofitClients.createSixMinuteRetrofit(ApiUrls.BaseUrl).create(ApiService.class);
        service.getUrlWithHeaders(url, headers).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> reply) {
                AppUtils2.dismissProgressDialog();
                if (activity == null || activity.isFinishing() || !reply.isSuccessful() || reply.body() == null) return;
                try {
                    LuckyConfirmResponse model = new Gson().fromJson(reply.body().string(), LuckyConfirmResponse.class);
                    if (model != null && model.getData() != null) {
                        callback.showLuckyResult(model);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                AppUtils2.dismissProgressDialog();
            }
        });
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
