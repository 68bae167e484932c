package garteto;

import android.content.Context;

import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.payment.request.PaymentRequestModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the agent deposit and withdraw requests of ApiService and hands every reply to the
 * ApiCallback with the request code the caller gave. withBaseUrl picks the server for the requests
 * that follow; until then the one given to the constructor is used. Only the latest call can be
 * cancelled.
 */
public class DepositWithdrawApiClient {

    private final ApiCallback callback;
    private final Context context;
    private String baseUrl;
    private Call<?> call;

    public DepositWithdrawApiClient(ApiCallback callback, Context context, String baseUrl) {
        this.callback = callback;
        this.context = context;
        this.baseUrl = baseUrl;
    }

    public DepositWithdrawApiClient withBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    private ApiService service() {
        return RetrofitClients.createGsonRetrofit(baseUrl).create(ApiService.class);
    }

    private <T> void send(Call<T> request, final int requestCode) {
        if (!AppUtils2.isNetworkConnected(context)) {
            callback.onError(context.getString(R.string.no_internet));
            return;
        }
        call = request;
        request.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                if (response.isSuccessful()) {
                    callback.onResponse(response.body(), requestCode);
                } else {
                    callback.onFailure(response.errorBody(), requestCode);
                }
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                if (c.isCanceled()) {
                    callback.onRequestCancelled();
                } else {
                    callback.onFailure(t, requestCode);
                }
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    /** withdraw/SaveWithdraw */
    public void enqueue(SaveWithdrawRequest request, int requestCode) {
        send(service().saveWithdraw(request), requestCode);
    }

    /** withdraw/Payment */
    public void enqueue(PaymentRequestModel request, int requestCode) {
        send(service().submitWithdrawPayment(request), requestCode);
    }

    /** The images (JSON) to the image server; the reply lists their URLs. */
    public void uploadImages(JsonObject images, int requestCode) {
        send(service().getMultiImageUrlByBase64(requestCode, images), requestCode);
    }

    public void upload(MultipartBody.Part file, RequestBody type, RequestBody testType, int requestCode) {
        send(service().uploadOkDollarFile(file, type, testType), requestCode);
    }

    public void uploadFaceImage(MultipartBody.Part file, RequestBody userId, RequestBody depositorUrl, RequestBody token, RequestBody osType, int requestCode) {
        send(service().liveFaceVerify(file, userId, depositorUrl, token, osType), requestCode);
    }

    public void verifyFaces(JsonObject body, int requestCode) {
        send(service().verifyWithdrawFace(body), requestCode);
    }

    public void checkPayTo(JsonObject body, int requestCode) {
        send(service().getCategoryApi(body), requestCode);
    }

    public void fetchList(int requestCode) {
        send(service().demoApi(), requestCode);
    }

    public void fetchCommission(JsonObject body, int requestCode) {
        send(service().getCommissionsTaxi(body), requestCode);
    }

    public void requestWithdrawerInfo(int requestCode, JsonObject body) {
        send(service().verifySenderNumber(body), requestCode);
    }

    public void verifyReferenceNo(JsonObject body, int requestCode) {
        send(service().verifyReferenceNumber(body), requestCode);
    }

    public void verifyOtp(JsonObject body, int requestCode) {
        send(service().verifyWithdrawOtp(body), requestCode);
    }

    public void requestOtp(JsonObject body, int requestCode) {
        send(service().resendWithdrawOtp(body), requestCode);
    }

    public void submitWithdrawal(JsonObject body, int requestCode) {
        send(service().verifySmsCode(body), requestCode);
    }

    public void submitWithdrawalWithFcm(JsonObject body, int requestCode) {
        send(service().verifyAgent(body), requestCode);
    }
}
