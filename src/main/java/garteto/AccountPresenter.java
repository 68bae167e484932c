package garteto;

import android.annotation.SuppressLint;

public class AccountPresenter {
    private PaymentView view;
    private DisposableResponseObserver<ElectricModelResponse> subscription;



    public AccountPresenter(PaymentView view) {
        this.view=view;
        subscribe();
    }

    @SuppressLint("CheckResult")
    private void subscribe() {
        subscription = buildFetchRequest()
                .observeOn(MainThreadScheduler.get())
                .subscribeOn(IoScheduler.get())
                .subscribeWith(createObserver());
    }

    private ApiObservable<ElectricModelResponse> buildFetchRequest() {
        String token =AppPreferences.getInstance().getString(AppPreferences.getInstance().accessTokenKey,"");
        return RetrofitClients.createRxRetrofit("http://203.0.113.1:3001/")
                .create(OkDollarApi.class)
                .getSecureClients(token);
    }

    private DisposableResponseObserver<ElectricModelResponse> createObserver() {
        return new DisposableResponseObserver<ElectricModelResponse>() {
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

    public void detach() {
        if (view != null) {
            view = null;
        }
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }
}
