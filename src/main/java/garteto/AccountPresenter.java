/*
 * Fetches account data for a PaymentView as soon as the presenter is built: it reads the stored
 * access token, calls the API through Retrofit, and passes the reply or the error to the view on
 * the Android main thread. The presenter holds only the view and the subscription. detach clears
 * both, and each handler checks the view for null, so a reply that arrives after detach is
 * dropped.
 */
package garteto;

import android.annotation.SuppressLint;
import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class AccountPresenter {
    private PaymentView view;
    private DisposableObserver<ElectricModelResponse> subscription;



    public AccountPresenter(PaymentView view) {
        this.view=view;
        // Building the presenter is what starts the fetch; there is no separate start call.
        subscribe();
    }

    @SuppressLint("CheckResult")
    private void subscribe() {
        // subscribeOn runs the request on the io scheduler wherever it sits in the chain.
        // observeOn sends the callbacks to the main thread. The observer is kept so that detach
        // can dispose it.
        subscription = buildFetchRequest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(createObserver());
    }

    private Observable<ElectricModelResponse> buildFetchRequest() {
        // If no token is saved, an empty string is sent as the token.
        String token =AppPreferences.getInstance().getString(AppPreferences.getInstance().accessTokenKey,"");
        return RetrofitClients.createRxRetrofit("https://203.0.113.1:3001/")
                .create(ApiService.class)
                .getSecureClients(token);
    }

    private DisposableObserver<ElectricModelResponse> createObserver() {
        return new DisposableObserver<ElectricModelResponse>() {
            @Override
            public void onNext(ElectricModelResponse result) {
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

    private void handleResult(ElectricModelResponse getBenefitResponse) {
        if (view != null) {
            // Loading is hidden before the result is shown, the reverse of the order
            // PaymentPresenter uses.
            view.hideLoading();
            view.showResult(getBenefitResponse);
        }
    }

    private void handleError(Throwable e) {
        if (view != null) {
            view.hideLoading();
            view.showError2(e.getMessage());
        }
    }

    /**
     * Disposing stops a pending request from delivering. Clearing the view covers any callback
     * that is already on its way.
     */
    public void detach() {
        if (view != null) {
            view = null;
        }
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }
}
