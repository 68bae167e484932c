/*
 * Sends a top-up request with the stored access token and reports the outcome to a PaymentView.
 * The constructor shows a progress dialog and subscribes at once. The request runs on the io
 * scheduler, and the callbacks run on the main thread, where they log the outcome and then call
 * the view. detach clears the view and the request and disposes the subscription. Each handler
 * checks for a null view, so a reply that arrives after detach only produces a log line.
 */
package garteto;

import android.content.Context;
import android.util.Log;
import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class PaymentPresenter {
    private PaymentView view;
    private TopUpCodeRequest paymentRequest;

    private DisposableObserver<SecurePaymentResponse> subscription;

    public PaymentPresenter(final Context context, TopUpCodeRequest paymentRequest, PaymentView view) {
        // The dialog is opened here through AppUtils2. The handlers below call only
        // view.hideLoading.
        AppUtils2.showProgressDialog(context,"", false);
        this.paymentRequest = paymentRequest;
        this.view=view;
        subscribe();
    }

    private void subscribe() {
        // The disposable is kept so that detach can cancel the request while it is in flight.
        subscription = buildPaymentRequest(paymentRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(createObserver());
    }

    private  DisposableObserver<SecurePaymentResponse> createObserver() {
        return new DisposableObserver<SecurePaymentResponse>() {
            @Override
            public void onNext(SecurePaymentResponse result) {
                handleResult(result);
            }

            @Override
            public void onError(Throwable e) {
                handleError(e);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    private void handleResult(SecurePaymentResponse securePaymentResponse) {
        // Logged at error level with the response's toString, both before and regardless of the
        // view check.
        Log.e("###PaymentPresenter#","-----securePaymentResponse:-  "+securePaymentResponse.toString());

        if (view != null) {
            // The result is shown before loading is hidden, the reverse of AccountPresenter's
            // order.
            view.showResult(securePaymentResponse);
            view.hideLoading();
        }
    }

    private void handleError(Throwable e) {
        Log.e("PaymentPresenter##" ,"-----Onerror :-  "+e.getMessage());
        if (view != null) {
            view.showError2(e.getMessage());
            view.hideLoading();
        }
    }

    private Observable<SecurePaymentResponse> buildPaymentRequest(TopUpCodeRequest paymentRequest) {
        // If no token is saved, an empty string is sent as the token.
        String token =AppPreferences.getInstance().getString(AppPreferences.getInstance().accessTokenKey,"");
        return RetrofitClients.createRxRetrofit("https://203.0.113.1:3001/")
                .create(ApiService.class)
                .getTopUpCode(token,paymentRequest);
    }


    /**
     * Clearing paymentRequest does not affect a request already sent, because subscribe built the
     * Observable when the presenter was constructed.
     */
    public void detach() {
        if (view != null) {
            view = null;
        }
        if (paymentRequest != null) {
            paymentRequest = null;
        }
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }
}
