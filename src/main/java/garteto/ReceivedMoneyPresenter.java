/*
 * Presenter that makes one Retrofit call through ApiService and passes the results to the attached
 * ResponseView. fetchData stores the request code and shows progress, then enqueues the call with
 * this presenter as its callback. onResponse and onFailure receive the Retrofit results, and the
 * RequestCallback methods handle results delivered by other callers. Every path first hides
 * loading through setLoading(false).
 */
package garteto;

import android.content.Context;
import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import okhttp3.ResponseBody;

public class ReceivedMoneyPresenter extends BasePresenter2<ResponseView> implements RequestCallback, Callback<ResponseBody> {

    ApiService apiService;
    private ResponseView responseView;
    /**
     * Holds the code from the most recent fetchData, and onResponse tags every response with this
     * code.
     */
    int requestCode;
    private Context context;

    /**
     * Fetch data from given endpoint
     */
    public void fetchData(int requestCode, String url) {
        this.requestCode = requestCode;
        setLoading(true);
        apiService = RetrofitClients.createBfRetrofit().create(ApiService.class);
        // attachView must have run before the call completes, because onResponse uses responseView
        // directly.
        apiService.postUrlStatus(requestCode, url).enqueue(this);
    }

    @Override
    public void attachView(ResponseView mvpView) {
        super.attachView(mvpView);
        this.responseView = mvpView;
        context = responseView.getContext();
    }

    /**
     * Show error in UI
     */
    private void showErrorMessage(Object error) {
        setLoading(false);
        if (responseView != null) {
            responseView.showMessage(error.toString());
        }
    }

    /**
     * Show or hide loading in UI
     */
    private void setLoading(boolean b) {
        if (responseView != null) {
            // Showing uses showProgress, while hiding goes through the view's setLoading(false).
            if (b) {
                responseView.showProgress();
            } else {
                responseView.setLoading(b);
            }
        }
    }

    /**
     * Show response in UI
     */
    private <T> void deliverResult(T response, int requestCode) {
        responseView.showResponse(response, requestCode);
    }

    /**
     * Response success from RequestCallback
     */
    @Override
    public <T> void requestSuccess(int requestCode, T resultData) {
        setLoading(false);
        // A null result only hides loading; an exception thrown by the view is caught and printed.
        if (resultData != null) {
            try {
                deliverResult(resultData, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Request failure from RequestCallback
     */
    @Override
    public <T> void requestFailure(int requestCode, T resultData) {
        setLoading(false);
        try {
            Log.e("onFailure ", resultData.toString());
            // For this request code the failure payload is also delivered as a response, and then
            // the error message is shown as well.
            if (requestCode == 10234) {
                deliverResult(resultData, requestCode);
            }
            // A null resultData throws at the toString call in the log line, which the catch block
            // handles, so nothing is shown.
            showErrorMessage(resultData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request failure due to network from RequestCallback
     */
    @Override
    public void requestInternetIssue(int requestCode) {
        // Only hides loading and logs the code; the view gets no message.
        setLoading(false);
        Log.e("onErrorBody ", "" + requestCode);
    }

    /**
     * Api response from retrofit api service
     */
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        setLoading(false);
        // The raw Response is passed on whatever its HTTP status, so the view must check whether
        // it succeeded.
        responseView.showResponse(response, requestCode);
        if (!call.isCanceled()) {
            call.cancel();
        }
    }

    /**
     * Api failure from retrofit api service
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        setLoading(false);
        // Transport failures hide loading, log, and show the error message in the view.
        Log.e("onFailure", "onFailure: ");
        // The message is the Throwable's toString, which is its class name followed by its
        // message.
        showErrorMessage(t);
    }
}
