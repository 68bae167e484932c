/*
 * Sends a top-up request through NetworkRequestSender and routes its callbacks back to the
 * attached ItemListView. attachView must run before submitTopup, because the context handed to the
 * sender comes from the view. Each submit turns the progress indicator on, and every callback
 * turns it off again. Typed responses go to the view through bindItem. The string success path for
 * request code 10234 parses a JSON envelope and picks a dialog, toast or log line from its codes.
 */
package garteto;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.TransationModel;

import org.json.JSONObject;

public class TopupPresenter extends BasePresenter2<ItemListView> implements StatusCallback, RequestCallback, ResponseCallback {
    private ItemListView view;
    private Context context;
    /**
     * Replaced with a new sender on every submitTopup call.
     */
    private NetworkRequestSender request;
    @Override
    public void attachView(ItemListView mvpView) {
        super.attachView(mvpView);
        this.view = mvpView;
        this.context = mvpView.getContext();

    }

    /**
     * Results arrive later through the callbacks below, since this presenter is passed to the
     * sender as its callback.
     */
    public void submitTopup(int requestCode, String data)
    {
        this.setLoading(true);
        request = new NetworkRequestSender(context, this);
        request.postIdRequest(requestCode, data);

    }

    private void showError(Object message) {
        setLoading(false);
        if(view != null)
            view.showMessage(message.toString());
    }

    /**
     * With a null view nothing happens; true calls showProgress, while false goes through
     * view.setLoading(false).
     */
    private void setLoading(boolean isLoading) {
        if (view != null) {
            if(isLoading)
                view.showProgress();
            else
                view.setLoading(isLoading);
        }
    }
    /**
     * The request code is passed along so the view can tell which request the item answers.
     */
    private <T> void deliverResult(T response, int requestCode) {
        view.bindItem(response, requestCode);
    }
    @Override
    public <T> void requestSuccess(int requestCode, T response) {
        setLoading(false);
        Log.e("onSuccess ", ""+requestCode);
        // A null response is dropped, and any exception thrown while the view binds the item is
        // printed, not rethrown.
        try{
            if(response != null)
            {
                deliverResult(response, requestCode);
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public <T> void requestFailure(int requestCode, T response) {
        setLoading(false);
        try{
            // A null response is logged as is and reported with a generic error message.
            Log.e("onFailure ", ""+response);
            // For request code 10234 a non-null failure body is also bound to the view before the
            // error text is shown.
            if(requestCode == 10234 && response != null)
            {
                deliverResult(response, requestCode);
            }

            showError(response != null ? response : context.getResources().getString(R.string.something_wrong));

        }catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    @Override
    public void requestInternetIssue(int requestCode) {
        // Only the loading state is cleared here; no message reaches the user.
        setLoading(false);
        Log.e("onErrorBody ", ""+requestCode);
    }

    @Override
    public <T> void requestSuccess(int requestCode, int code, String response) {
        setLoading(false);
        // Other request codes only clear the loading state.
        if(requestCode == 10234) {
            try {
                JSONObject object = new JSONObject(response);
                int fcode = object.getInt("Code");
                String msg =  object.getString("Msg");
                Log.i("msg_response", msg);
                if(fcode == 200) {
                    // All double quotes are stripped from Data, so a value of "abc" in quotes
                    // becomes abc before TransationModel parses it.
                    String topupResponse = object.getString("Data").replace("\"", "");
                    Log.i("Topup Response", topupResponse);
                    if(!topupResponse.equals("")) {
                        Log.i("Multiple Topup Response", topupResponse);
                        final TransationModel resultTopup = new TransationModel(topupResponse);
                        // The result code is trimmed before comparison: 0 takes no action, 303 and
                        // 79 are only logged, and 926 shows a dialog built from the
                        // something_wrong and try_again strings.
                        if (!resultTopup.getResultcode().trim().equals("0")) {
                            if (resultTopup.getResultcode().trim().equals("303")) {
                                Log.i("Msg", object.getString("Msg"));
                            } else if(resultTopup.getResultcode().trim().equals("79")){
                                Log.i("Msg", object.getString("Msg"));
                            } else if(resultTopup.getResultcode().trim().equals("926")){
                                Log.i("Msg", object.getString("Msg"));
                                AppUtils2.showMessageDialog(context, context.getResources().getString(R.string.something_wrong), context.getResources().getString(R.string.try_again), R.drawable.salary_tax);
                            }
                        }
                    }
                }
                else if(fcode == 929)
                {
                    Log.i("Msg", object.getString("Msg"));
                }
                else if(fcode == 930)
                {
                    // code 930 is silently ignored
                }
                else if(fcode == 9)
                {
                    AppUtils2.showAlertDialog(context, msg, R.drawable.salary_tax);
                }
                else if(fcode == 303)
                {
                    AppUtils2.showCustomToastString(context, context.getResources().getString(R.string.trans_not_allowed), false);
                }
                else if(fcode == 101)
                {
                    AppUtils2.showAlertDialog(context, msg, R.drawable.salary_tax);
                }
                else{
                    AppUtils2.showAlertDialog(context, msg, R.drawable.salary_tax);
                }
            } catch (Exception e) {
                // A malformed body or a missing Code, Msg or Data key throws a JSONException from
                // org.json, which is printed here.
                e.printStackTrace();
            }

        }
    }

    @Override
    public <T> void requestFailure(int requestCode, int code, String response) {
        setLoading(false);

            // The failure text is only logged, and only for request code 10234.
            if(response != null) {
                Gson gson = new Gson();
                if(requestCode == 10234)
                {
                    Log.i("requestFailure", "Output: " + response);
                }
            }
    }

    @Override
    public void onStatus(int code, String message) {
        // A status callback ends loading and logs its message without informing the view.
        setLoading(false);
        Log.e("path: ", message);
    }
}
