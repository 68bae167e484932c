package garteto;

import android.app.Activity;

import com.google.gson.JsonObject;

public class LoginPresenter {
    private String password="";
    private LoginCallback listener;

    public LoginPresenter(final Activity context, String password, LoginCallback listener){
        this.listener=null;
        this.password = password;
        this.listener=listener;
        AppUtils2.showCancelableProgressDialog(context,"", false);
        subscribeLogin();
    }

    private void subscribeLogin() {
        buildLoginRequest().observeOn(
                MainThreadScheduler.get()
        ).subscribeOn(
                IoScheduler.get()
        ).subscribe(
                createLoginObserver()
        );
    }

    private ApiObservable<AccessTokenResponse> buildLoginRequest() {
        OkDollarApi service = RetrofitClients.createRxRetrofit("http://203.0.113.1:3001/").create(OkDollarApi.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("password",password);
        jsonObject.addProperty("grant_type","password");
        return service.getOkDollarAuthToken(jsonObject);
    }

    private DisposableResponseObserver<AccessTokenResponse> createLoginObserver() {
        return new DisposableResponseObserver<AccessTokenResponse>() {
            @Override
            public void onNext(final AccessTokenResponse getOtpResponse) {
                handleSuccess(getOtpResponse);
            }

            @Override
            public void onError(final Throwable exception) {
                handleError(exception);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    private void handleError(Throwable exception) {
        AppUtils2.dismissProgressDialog();
        if (listener!=null)
            listener.onFailure2(
                exception.getMessage()
        );
    }

    private void handleSuccess(AccessTokenResponse getOtpResponse) {
        AppUtils2.dismissProgressDialog();
        if (listener!=null)
            listener.onSuccess(
                    getOtpResponse
        );
    }

}
