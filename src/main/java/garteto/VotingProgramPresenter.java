/*
 * Loads the voting programmes for a fragment in two network steps. The constructor at once
 * requests an auth token (777546). Its reply stores two token parts and sends the programme
 * request (777547) with them joined by a space. Only requestFailure handles the programme reply:
 * the error body is parsed as a ProgrammeResponse, and status 302 shows the list. Each callback
 * returns early when the activity is finishing or the fragment is not added.
 */
package garteto;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.voting.view.VotingProgramFragment;

import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class VotingProgramPresenter implements RequestCallback {

    Context context;
    Activity activity;
    public static String logTag = "VotingProgram";
    ProgrammeView view;
    private ProgrammeResponse programResponse;
    private final VotingProgramFragment fragment;
    private Gson gson;
    /**
     * These hold the values read under AppConstants.TokenType and AppConstants.AccessToken, and
     * stay "" until the auth reply arrives.
     */
    private String firstName = "";
    private String lastName = "";

    public VotingProgramPresenter(Context context, Activity activity, VotingProgramFragment view) {
        this.context = context;
        this.activity = activity;
        this.view = view;
        this.fragment = view;
        gson = new Gson();
        // Constructing the presenter starts network work at once, so the view must be ready to
        // receive callbacks.
        requestAuth();
    }

    private void requestAuth() {
        // With no network the flow just stops after the message; nothing retries it later.
        if (!AppUtils2.isNetworkConnected(context)) {
            view.showInfo(activity.getString(R.string.no_internet));
            return;
        }
        NetworkRequestSender requester = new NetworkRequestSender(activity, this);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put(AppConstants.GrantType, AppConstants.PasswordKey);
        // The password value is computed from two constant inputs, so it is identical on every
        // call.
        requestParams.put(AppConstants.PasswordKey, AppUtils2
                .hmacSha1Hex("2U10vAJ0oCL3mau6KAfFwg==",
                        "+6hVcLhU1UjQIRznqWwZRKr9O2Fycwl5djJOTW92M2xVUzdjQzZ3WkV5YXBxNFVya1pUaUpiQzJUTVhQTWdiQkJxNEZ0azQxYXpva0g2TDFoZm1PY1VjM1FFSjBpZ01oWFpuQTlQODllYklVeGN2V0JncnE0TWpxT0J6b2JFVDNtR01yU0syU2htdEFNSEd4U3d5Q3lnbkt6N3Y3WlVpYUlPcnFQRUQwb1pKUmRqZEc1QlZvUFFFR2NDMlZZNDNNRFQxOGFaaE9zOFlaV1dxUWRwQ1g4M0sxSmxPTkxzYnRmN05LcmZxZmVHNVIyb3VHVmwydDJmTktJOXl5TFVDQWdvNFpJZ2o3OWczMjgzOWUxSDFrenMxQWZiNzVkOTI1LWZlYmEtNDdkMi1hZWYwLTA2MzUxYWE3N2NjNQ=="));
        requester.postMapWithPrefix(
                777546, requestParams, ApiUrls.votingBaseUrl);

    }

    private void requestProgram() {
        if (!AppUtils2.isNetworkConnected(context)) {
            view.showInfo(activity.getString(R.string.no_internet));
            return;
        }
        NetworkRequestSender requester = new NetworkRequestSender(context, this);
        // The two token parts are joined with one space; e.g. "A" and "b1" give "A b1".
        String token = firstName + " " + lastName;
        requester.putStringsK(777547, ApiUrls.votingBaseUrl, token);
    }

    @Override
    public <T> void requestSuccess(int method, T result) {
        if (activity.isFinishing()) return;
        if (!fragment.isAdded()) return;
        // Only the auth reply is handled on success; a 777547 reply arriving here is ignored.
        switch (method) {
            case 777546:
                String response = result.toString();
                Log.i("auth", ApiJsonHelper.getStringOrEmpty(response, AppConstants.TokenType));
                firstName = ApiJsonHelper.getStringOrEmpty(response, AppConstants.TokenType);
                lastName = ApiJsonHelper.getStringOrEmpty(response, AppConstants.AccessToken);
                requestProgram();
                break;
        }
    }

    @Override
    public <T> void requestFailure(int method, T result) {
        if (activity.isFinishing()) return;
        if (!fragment.isAdded()) return;
        switch (method) {
            case 777546:
                // An auth failure ends the flow with the generic error.
                view.showError(activity.getString(R.string.something_wrong));
                break;
            case 777547:
                try {
                    // The result must be a Retrofit Response; a cast, null body or parse failure
                    // shows the generic error.
                    Response<?> errorResponse = (Response<?>) result;
                    ResponseBody errorBody = errorResponse.errorBody();
                    InputStream inputStream = errorBody.byteStream();
                    String body = VotingUtils.readStream(inputStream);
                    programResponse = gson.fromJson(body, ProgrammeResponse.class);
                    if (programResponse != null) {
                        handleProgramResponse();
                    } else {
                        view.showError(activity.getString(R.string.something_wrong));
                    }
                } catch (Exception ex) {
                    view.showError(activity.getString(R.string.something_wrong));
                }
                break;
        }
    }

    @Override
    public void requestInternetIssue(int method) {
        if (activity.isFinishing()) return;
        if (!fragment.isAdded()) return;
        // Network problems on either request show the same message.
        view.showInfo(activity.getString(R.string.opps_msg));
    }

    /**
     * Status 302 shows the programmes. The Results list is preferred; if it is null or empty, the
     * single Result is wrapped in a list instead. If both are missing, nothing is shown.
     */
    private void handleProgramResponse() {
        ArrayList<VotingProgram> programmes = programResponse.getResults();
        int statusCode = programResponse.getStatusCode();
        if (statusCode == 302) {
            try {
                if (programmes != null && programmes.size() > 0) {
                    view.showProgrammes(programmes);
                } else if (programResponse.getResult() != null) {
                    // An empty but non-null list is reused, so it ends up with just the single
                    // result.
                    if (programmes == null) {
                        programmes = new ArrayList<>();
                    }
                    programmes.add(programResponse.getResult());
                    view.showProgrammes(programmes);
                }
            } catch (ParseException e) {
                e.printStackTrace();
                view.showError(activity.getString(R.string.something_wrong));
            }
        } else {
            // Any status other than 302 shows the server's message as an error.
            view.showError(programResponse.getMessage());
        }
    }
}
