/*
 * Loads the seasons for one season id into a VotingProgramSeasonFragment. Building the presenter
 * starts the flow: it requests a token under id 777546 behind a progress dialog, and
 * requestSuccess stores two fields of the token reply and calls fetchSeasons, which requests the
 * list under id 777551 with those fields joined by a space as the id. The list's reply is read in
 * requestFailure from the error body as a VotingItemResponse; status 302 shows the seasons and any
 * other status shows the server's message through showError.
 */
package garteto;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.voting.view.VotingProgramSeasonFragment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class VotingProgramSeasonPresenter implements RequestCallback {
    private final Context context;
    private final Activity activity;
    private final SessionView view;
    private Gson gson;
    private VotingProgramSeasonFragment fragment;
    /**
     * Fixed for the presenter's life; every season request sends this id.
     */
    private final String seasonId;
    /**
     * Last parsed season reply, set in requestFailure and read at once by handleSeasonResponse.
     */
    private VotingItemResponse seasonResponse;
    private String firstName = "";
    private String lastName = "";

    public VotingProgramSeasonPresenter(Context context, Activity activity, String seasonId, VotingProgramSeasonFragment view) {
        this.context = context;
        this.activity = activity;
        this.view = view;
        this.seasonId = seasonId;
        this.fragment = view;
        gson = new Gson();
        // The token request is sent from the constructor, so context, activity and fragment must
        // be usable when the presenter is built; callbacks are still dropped while the fragment is
        // not added.
        requestRegistration();
    }

    // Requests the access token; the seasons are fetched from requestSuccess.
    private void requestRegistration() {
        if (AppUtils2.isNetworkConnected(context)) {
            // This dialog stays up through the token step. It is dismissed only in requestFailure,
            // requestInternetIssue or an offline fetchSeasons.
            AppUtils2.showProgressDialog((Context) activity,context.getResources().getString(R.string.wait));
            NetworkRequestSender sender = new NetworkRequestSender(activity, this);
            Map<String, String> params = new HashMap<String, String>();
            params.put(AppConstants2.GrantType, AppConstants2.PasswordKey);
            // The password value comes from AppUtils2.hmacSha1Hex over two fixed strings, as in
            // the other presenters.
            String accesskey = AppUtils2.hmacSha1Hex("2U97hRO9pES1mdk2LUaCho==",
                    "+6hVcLhU1UjQIRznqWwZRKr9O2Fycwl5djJOTW92M2xVUzdjQzZ3WkV5YXBxNFVya1pUaUpiQzJUTVhQTWdiQkJxNEZ0azQxYXpva0g2TDFoZm1PY1VjM1FFSjBpZ01oWFpuQTlQODllYklVeGN2V0JncnE0TWpxT0J6b2JFVDNtR01yU0syU2htdEFNSEd4U3d5Q3lnbkt6N3Y3WlVpYUlPcnFQRUQwb1pKUmRqZEc1QlZvUFFFR2NDMlZZNDNNRFQxOGFaaE9zOFlaV1dxUWRwQ1g4M0sxSmxPTkxzYnRmN05LcmZxZmVHNVIyb3VHVmwydDJmTktJOXl5TFVDQWdvNFpJZ2o3OWczMjgzOWUxSDFrenMxQWZiNzVkOTI1LWZlYmEtNDdkMi1hZWYwLTA2MzUxYWE3N2NjNQ==");
            params.put(AppConstants2.PasswordKey, accesskey);
            sender.postMapWithPrefix(777546, params, ApiUrls.BASE_URL);
        } else {
            // Offline, no dialog was opened, so only the message is shown.
            view.showInfo(activity.getString(R.string.no_internet));
        }

    }

    @Override
    public <T> void requestSuccess(int requestId, T response) {
        if (!activity.isFinishing()) {
            if (fragment.isAdded()) {
                // Only the token id is handled; a season reply arriving through requestSuccess is
                // ignored.
                if (requestId == 777546) {
                    String body = response.toString();
                    firstName = ApiJsonHelper.getStringOrEmpty(body, AppConstants2.TokenType);
                    lastName = ApiJsonHelper.getStringOrEmpty(body, AppConstants2.AccessToken);
                    fetchSeasons();
                }
            }
        }


    }

    @Override
    public <T> void requestFailure(int requestId, T response) {
        if (!activity.isFinishing()) {
            if (fragment.isAdded()) {
                // Closed for both ids, but only while the fragment is attached; if it has detached
                // the dialog stays open.
                AppUtils2.dismissProgressDialog();
                String responseBody;
                if (requestId == 777551) {
                    try {
                        // Unchecked cast; a non-Response value or a missing error body throws and
                        // shows the generic error.
                        Response<Object> messageResponse = (Response<Object>) response;

                        InputStream errorStream = messageResponse.errorBody().byteStream();
                        responseBody = VotingUtils.readStream(errorStream);
                        seasonResponse = gson.fromJson(responseBody, VotingItemResponse.class);
                        // A body that parses to null shows nothing, unlike the exception path.
                        if (seasonResponse != null) {
                            handleSeasonResponse();
                        }
                    } catch (Exception ex) {
                        view.showInfo(activity.getString(R.string.something_wrong));
                    }
                } else if (requestId == 777546) {
                    view.showInfo(activity.getString(R.string.something_wrong));
                }
            }
        }
    }

    @Override
    public void requestInternetIssue(int requestId) {
        // Dismissed before the guards, so a lost connection closes the dialog even after the
        // fragment detaches.
        AppUtils2.dismissProgressDialog();
        if (!activity.isFinishing()) {
            if (fragment.isAdded()) {view.showInfo(activity.getString(R.string.opps_msg));}
        }
    }

    /**
     * Public, but it relies on the token fields. Called before the token arrives, the id sent is "
     * " (two empty strings joined by a space). Offline, it closes the dialog and shows the
     * no-internet message.
     */
    public void fetchSeasons() {
        if (AppUtils2.isNetworkConnected(context)) {
            NetworkRequestSender sender = new NetworkRequestSender(context, this);
            sender.requestSeasonList(777551,ApiUrls.BASE_URL,
                    firstName + " " + lastName,
                    seasonId);
        } else {
            AppUtils2.dismissProgressDialog();
            view.showInfo(activity.getString(R.string.no_internet));
        }
    }

    private void handleSeasonResponse() {
        // Only status 302 carries seasons. For example, a 302 body with no results array but one
        // result becomes a list of size one.
        if (seasonResponse.getStatusCode() == 302) {
            ArrayList<VotingSeason> itemArrayList = seasonResponse.getResults();
            if (itemArrayList != null) {
                view.showSessions(itemArrayList);
            } else {
                VotingSeason seasonItem = seasonResponse.getResult();
                if (seasonItem != null) {
                    itemArrayList = new ArrayList<>();
                    itemArrayList.add(seasonItem);
                    view.showSessions(itemArrayList);
                } else {
                    // A 302 reply with neither a list nor a single season shows the generic error.
                    view.showInfo(activity.getString(R.string.something_wrong));
                }
            }
        } else {
            // Non-302 statuses show the server's message through showError rather than showInfo.
            view.showError(seasonResponse.getMessage());
        }
    }
}
