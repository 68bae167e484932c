package garteto;

import android.content.Context;

public interface BaseView3 {
    void showLoading();

    void showMessage(String msg);

    /**
     * TaxPaymentPresenter raises loading through showLoading but clears it only by passing false
     * here.
     */
    void setLoading(boolean isLoading);

    Context getContext();
}
