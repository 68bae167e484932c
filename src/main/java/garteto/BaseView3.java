package garteto;

import android.content.Context;

public interface BaseView3 {
    void showLoading();

    void showMessage(String msg);

    /**
     * PaymentPresenter3 raises loading through showLoading but clears it only by passing false
     * here.
     */
    void setLoading(boolean isLoading);

    Context getContext();
}
