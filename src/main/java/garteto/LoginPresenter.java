/*
 * Logs in by sending the password with grant type password to the token endpoint. A progress
 * dialog is shown first, and the answer goes to a LoginCallback. The constructor does everything:
 * it stores the inputs, shows the dialog and subscribes. Both outcomes close the dialog before
 * calling the listener. The presenter keeps no reference to the subscription and has no detach
 * method, so the request runs until it succeeds or fails.
 */
package garteto;

import android.app.Activity;

import com.google.gson.JsonObject;
import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class LoginPresenter {
    private String password="";
    private LoginCallback listener;

    /**
     * The Activity is used only to show the progress dialog, and no reference to it is stored.
     */
    public LoginPresenter(final Activity context, String password, LoginCallback listener){
        this.listener=null;
        this.password = password;
        this.listener=listener;
        AppUtils2.showProgressDialog(context,"", false);
        subscribeLogin();
    }

    private void subscribeLogin() {
        // The request runs on the io scheduler, and the success and error handlers run on the main
        // thread, where the dialog can be dismissed.
        buildLoginRequest().observeOn(
                AndroidSchedulers.mainThread()
        ).subscribeOn(
                Schedulers.io()
        ).subscribe(
                createLoginObserver()
        );
    }

    private Observable<AccessTokenResponse> buildLoginRequest() {
        ApiService service = RetrofitClients.createRxRetrofit("https://203.0.113.1:3001/").create(ApiService.class);
        // Request body, e.g. {"password":"<given>","grant_type":"password"}. A null password is
        // added as a JSON null.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("password",password);
        jsonObject.addProperty("grant_type","password");
        return service.getOkDollarAuthToken(jsonObject);
    }

    private DisposableObserver<AccessTokenResponse> createLoginObserver() {
        return new DisposableObserver<AccessTokenResponse>() {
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

    /**
     * The dialog is dismissed even if no listener is set, so it never stays open after a failure.
     */
    private void handleError(Throwable exception) {
        AppUtils2.dismissProgressDialog();
        if (listener!=null)
            listener.onFailure2(
                exception.getMessage()
        );
    }

    /**
     * Same order as on failure: the dialog is closed before the listener sees the token response.
     */
    private void handleSuccess(AccessTokenResponse getOtpResponse) {
        AppUtils2.dismissProgressDialog();
        if (listener!=null)
            listener.onSuccess(
                    getOtpResponse
        );
    }

}
