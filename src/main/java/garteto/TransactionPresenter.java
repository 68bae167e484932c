/*
 * Loads user details for an account number with the stored access token and passes the reply to a
 * TransactionView. The constructor stores its arguments and subscribes at once. The request runs
 * on the io scheduler, and the callbacks run on the main thread. detach disposes the subscription
 * and clears the view, and both handlers check for a null view, so nothing reaches a view that has
 * been detached.
 */
package garteto;

import android.content.Context;
import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class TransactionPresenter {
    private TransactionView view;
    private Context context;
    private String accountNo;
    private DisposableObserver<UserInfoResponse> disposable;

    /**
     * Building the presenter is what sends the request.
     */
    public TransactionPresenter(Context context
            ,String accountNo
            ,TransactionView view
    ) {
        this.context=context;
        this.accountNo=accountNo;
        this.view=view;
        subscribe();
    }

    private void subscribe() {
        // The observer returned by subscribeWith is kept so that detach can cancel the call.
        disposable = buildRequest().observeOn(
                AndroidSchedulers.mainThread()
        ).subscribeOn(
                Schedulers.io()
        ).subscribeWith(
                createObserver()
        );
    }

    private Observable<UserInfoResponse> buildRequest() {
        // If no token is saved, an empty string is sent. accountNo is passed through unchanged.
        String token =AppPreferences.getInstance().getString(AppPreferences.getInstance().accessTokenKey,"");
        return RetrofitClients.createRxRetrofit("https://203.0.113.1:3001/")
                .create(ApiService.class)
                .getOkDollarUserDetails(token, accountNo);
    }

    private DisposableObserver<UserInfoResponse> createObserver() {
        return new DisposableObserver<UserInfoResponse>() {
            @Override
            public void onNext(UserInfoResponse tokenResponse) {
                handleResult(tokenResponse);
            }

            @Override
            public void onError(Throwable exception) {
                handleError(exception);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    private void  handleResult(UserInfoResponse userInfoResponse) {
        if (view != null) {
            // Shows the result and then hides loading, the same order as PaymentPresenter.
            view.showResult(userInfoResponse);
            view.hideLoading();
        }
    }

    private void handleError(Throwable e) {
        if (view != null) {
            view.showError(e.getMessage());
            view.hideLoading();
        }
    }

    /**
     * Calling dispose again on an observer that is already disposed does nothing, so detach can be
     * called more than once.
     */
    public void detach() {
        if (disposable != null) {
            disposable.dispose();
        }
        if (view != null) {
            view = null;
        }
    }
}
