/*
 * Sends a participant's vote in two network steps for a VotingParticipantFragment. submit records
 * the name, message and session id, reads location from the hosting VotingBaseActivity and the
 * stored mobile number, then requests a token under id 777546. requestSuccess copies two fields of
 * the token reply into firstName and lastName and calls submitVote, which posts under id 777556
 * with those two values joined by a space as the id. The vote's reply is handled in
 * requestFailure, where its error body is parsed and, at status 302, its participant list goes to
 * the view.
 */
package garteto;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.voting.view.VotingBaseActivity;
import com.melvivia.digitalkyats.voting.view.VotingParticipantFragment;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class VotingParticipantPresenter implements RequestCallback {
    private Context context;
    private Activity activity;
    /**
     * Last vote reply parsed from an error body; handleVoteResponse reads it right after
     * requestFailure sets it.
     */
    private MixedResultResponse statusResponse;
    private VoteCallback view;
    private Gson gson;
    private VotingParticipantFragment fragment;
    private String name = "";
    private String message;
    private String sessionId;
    private String mobileNumber = "";
    private String firstName = "";
    private String lastName = "";
    /**
     * Defaults of 0.0, 0.0 and "NA" are only sent if the activity's own values are these; submit
     * overwrites all three before each request.
     */
    Double latitude=0.0, longitude=0.0;
    String address="NA";

    /**
     * view and fragment are the same object seen as two types: view receives messages and
     * fragment.isAdded() guards every callback.
     */
    public VotingParticipantPresenter(Context context, Activity activity, VotingParticipantFragment view) {
        this.context = context;
        this.activity = activity;
        this.view = view;
        this.fragment = view;
        gson = new Gson();

    }

    public void submit(String name,String message,String sessionId) {
        this.name = name;
        this.message = message;
        this.sessionId = sessionId;
        // The cast needs the activity to be a VotingBaseActivity, or submit throws
        // ClassCastException. Reading here, not in the constructor, sends the location current at
        // each submit.
        latitude = ((VotingBaseActivity)activity).latitude;
        longitude = ((VotingBaseActivity)activity).longitude;
        address = ((VotingBaseActivity)activity).locationName;
        // Falls back to an empty string when no mobile number is stored.
        mobileNumber = AppPreferences.getInstance().getString(AppPreferences.getInstance().MOBILENO, "");
        requestRegistration();
    }

    // Requests the access token; the vote is sent from requestSuccess.
    private void requestRegistration() {
        if (AppUtils2.isNetworkConnected(context)) {
            NetworkRequestSender sender = new NetworkRequestSender(activity, this);
            Map<String, String> params = new HashMap<String, String>();
            params.put(AppConstants2.GrantType, AppConstants2.PasswordKey);
            // The password parameter is computed by AppUtils2.hmacSha1Hex from two fixed strings.
            // The grant type sent is the PasswordKey constant itself.
            String accesskey = AppUtils2.hmacSha1Hex("2U97hRO9pES1mdk2LUaCho==",
                    "+6hVcLhU1UjQIRznqWwZRKr9O2Fycwl5djJOTW92M2xVUzdjQzZ3WkV5YXBxNFVya1pUaUpiQzJUTVhQTWdiQkJxNEZ0azQxYXpva0g2TDFoZm1PY1VjM1FFSjBpZ01oWFpuQTlQODllYklVeGN2V0JncnE0TWpxT0J6b2JFVDNtR01yU0syU2htdEFNSEd4U3d5Q3lnbkt6N3Y3WlVpYUlPcnFQRUQwb1pKUmRqZEc1QlZvUFFFR2NDMlZZNDNNRFQxOGFaaE9zOFlaV1dxUWRwQ1g4M0sxSmxPTkxzYnRmN05LcmZxZmVHNVIyb3VHVmwydDJmTktJOXl5TFVDQWdvNFpJZ2o3OWczMjgzOWUxSDFrenMxQWZiNzVkOTI1LWZlYmEtNDdkMi1hZWYwLTA2MzUxYWE3N2NjNQ==");
            params.put(AppConstants2.PasswordKey, accesskey);
            // Id 777546 is what requestSuccess and requestFailure match to recognise the token
            // reply.
            sender.postMapWithPrefix(777546, params, ApiUrls.BASE_URL);
        } else {
            view.onMessage(activity.getString(R.string.no_internet));
        }

    }

    @Override
    public <T> void requestSuccess(int requestId, T response) {
        // A reply after the activity starts finishing or the fragment detaches is dropped, so the
        // view is never touched then.
        if (!activity.isFinishing()) {
            if (fragment.isAdded()) {
                // Only the token id is handled here; a vote reply arriving through requestSuccess
                // is ignored.
                if (requestId == 777546) {
                    String body = response.toString();
                    firstName = ApiJsonHelper.getStringOrEmpty(body, AppConstants2.TokenType);
                    lastName = ApiJsonHelper.getStringOrEmpty(body, AppConstants2.AccessToken);
                    submitVote();
                }
            }
        }


    }

    @Override
    public <T> void requestFailure(int requestId, T response) {
        if (!activity.isFinishing()) {
            if (fragment.isAdded()) {
                String responseBody;
                switch (requestId) {
                    case 777546:
                        // Token failures go to onMessage, while vote failures below go to onError.
                        view.onMessage(activity.getString(R.string.something_wrong));
                        break;
                    case 777556:
                        try {
                            // Unchecked cast; a response that is not a Response, or has no error
                            // body, throws and lands in the catch with the generic error.
                            Response<Object> messageResponse = (Response<Object>) response;

                            InputStream errorStream = messageResponse.errorBody().byteStream();
                            responseBody = VotingUtils.readStream(errorStream);
                            statusResponse = gson.fromJson(responseBody, MixedResultResponse.class);
                            // Status 302 in the parsed body is the only case treated as a result;
                            // a null parse or any other status shows the generic error.
                            if (statusResponse != null && statusResponse.getStatusCode()==302) {
                                handleVoteResponse();
                            } else {
                                view.onError(activity.getString(R.string.something_wrong));
                            }
                        } catch (Exception ex) {
                            view.onError(activity.getString(R.string.something_wrong));
                        }
                        break;

                }
            }
        }
    }

    @Override
    public void requestInternetIssue(int requestId) {
        if (!activity.isFinishing()) {
            if (fragment.isAdded()) {
                view.onMessage(activity.getString(R.string.opps_msg));
            }
        }
    }

    private void submitVote() {
        // With "a" read under TokenType and "b" under AccessToken, the id sent is "a b"; if both
        // are missing it is a single space.
        String id = firstName + " " + lastName;
        // If the connection dropped after the token arrived, the vote is skipped with the
        // no-internet message.
        if (AppUtils2.isNetworkConnected(context)) {
            NetworkRequestSender sender = new NetworkRequestSender(context, this);
            sender.postLocationRequestAlt(777556, ApiUrls.BASE_URL,
                    id,name,mobileNumber,message,sessionId,latitude,longitude,address);
        } else {
            view.onMessage(activity.getString(R.string.no_internet));
        }
    }

    /**
     * A 302 reply with no result shows nothing.
     */
    private void handleVoteResponse() {
            ParticipantList resultResponse = statusResponse.getResult();
            if (resultResponse != null) {
                view.onParticipantsLoaded(resultResponse);
            }
    }

}
