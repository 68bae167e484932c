/*
 * Loads a program's details, sponsor list and vote result for a VotingProgramDetailFragment once a
 * token is obtained. The constructor takes location from the hosting VotingBaseActivity and the
 * stored mobile number; submit stores name and remarks and requests the token under id 777546
 * behind a progress dialog. On success the detail (777549), list (777550) and vote (777548)
 * requests go out together, each using the two token fields joined by a space as its id. Their
 * replies are read in requestFailure from the error body: status 302 passes the result to the
 * view, any other status shows the server's message tagged with the request id.
 */
package garteto;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.voting.view.VotingBaseActivity;
import com.melvivia.digitalkyats.voting.view.VotingProgramDetailFragment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class VotingProgramDetailPresenter implements RequestCallback {
    private Context context;
    private Activity activity;
    /**
     * Each of these three fields holds the parsed reply of one request and is written only by that
     * request's case, so replies can arrive in any order without overwriting one another.
     */
    private MixedResultResponse statusResponse;
    private VotingView view;
    private SingleResultResponse detailResponse;
    private EventItemResponse listResponse;
    private Gson gson;
    private VotingProgramDetailFragment fragment;
    private String name = "";
    private String remarks;
    private String mobileNumber = "";
    private String firstName = "";
    private String lastName = "";
    /**
     * Location and mobile number are taken once in the constructor; later location updates in the
     * activity are not sent by this presenter.
     */
    Double latitude=0.0, longitude=0.0;
    String address="NA";

    public VotingProgramDetailPresenter(Context context, Activity activity, VotingProgramDetailFragment view) {
        this.context = context;
        this.activity = activity;
        this.view = view;
        this.fragment = view;
        // The cast needs the activity to be a VotingBaseActivity, or construction throws
        // ClassCastException.
        latitude = ((VotingBaseActivity)activity).latitude;
        longitude = ((VotingBaseActivity)activity).longitude;
        address = ((VotingBaseActivity)activity).locationName;
        mobileNumber = AppPreferences.getInstance().getString(AppPreferences.getInstance().MOBILENO, "");
        gson = new Gson();

    }

    public void submit(String name,String remarks) {
        this.name = name;
        this.remarks = remarks;
        requestRegistration();
    }


    // Requests the access token; the detail, list and vote calls follow in requestSuccess.
    private void requestRegistration() {
        if (AppUtils2.isNetworkConnected(context)) {
            // This dialog is closed in requestSuccess, requestInternetIssue, or requestFailure for
            // the token request.
            AppUtils2.showProgressDialog(activity,context.getResources().getString(R.string.wait), false);
            NetworkRequestSender sender = new NetworkRequestSender(activity, this);
            Map<String, String> params = new HashMap<String, String>();
            params.put(AppConstants2.GrantType, AppConstants2.PasswordKey);
            // Same token request as the other presenters; the password value comes from
            // AppUtils2.hmacSha1Hex over two fixed strings.
            String accesskey = AppUtils2.hmacSha1Hex("2U97hRO9pES1mdk2LUaCho==",
                    "+6hVcLhU1UjQIRznqWwZRKr9O2Fycwl5djJOTW92M2xVUzdjQzZ3WkV5YXBxNFVya1pUaUpiQzJUTVhQTWdiQkJxNEZ0azQxYXpva0g2TDFoZm1PY1VjM1FFSjBpZ01oWFpuQTlQODllYklVeGN2V0JncnE0TWpxT0J6b2JFVDNtR01yU0syU2htdEFNSEd4U3d5Q3lnbkt6N3Y3WlVpYUlPcnFQRUQwb1pKUmRqZEc1QlZvUFFFR2NDMlZZNDNNRFQxOGFaaE9zOFlaV1dxUWRwQ1g4M0sxSmxPTkxzYnRmN05LcmZxZmVHNVIyb3VHVmwydDJmTktJOXl5TFVDQWdvNFpJZ2o3OWczMjgzOWUxSDFrenMxQWZiNzVkOTI1LWZlYmEtNDdkMi1hZWYwLTA2MzUxYWE3N2NjNQ==");
            params.put(AppConstants2.PasswordKey, accesskey);
            sender.postMapWithPrefix(777546, params, ApiUrls.BASE_URL);
        } else {
            // Offline, no dialog is shown and the no-internet text goes to showCount with id 0.
            view.showCount(activity.getString(R.string.no_internet), 0);
        }

    }

    @Override
    public <T> void requestSuccess(int requestId, T response) {
        // Dismissed before the guards, so the token dialog closes even when the fragment has
        // already detached.
        AppUtils2.dismissProgressDialog();
        if (!activity.isFinishing()) {
            if (fragment.isAdded()) {
                // Only the token id is handled; detail, list or vote replies reaching
                // requestSuccess are ignored.
                if (requestId == 777546) {
                    String body = response.toString();
                    firstName = ApiJsonHelper.getStringOrEmpty(body, AppConstants2.TokenType);
                    lastName = ApiJsonHelper.getStringOrEmpty(body, AppConstants2.AccessToken);
                    // All three requests start back to back with the same id string. Each one
                    // checks connectivity again and skips if offline, after one no-internet message.
                    if (!AppUtils2.isNetworkConnected(context)) {
                        view.showCount(activity.getString(R.string.no_internet), 0);
                    }
                    // Each call below sends only if still connected and first calls
                    // view.showProgress with its own id.
                    submitDetails();
                    fetchProgramList();
                    submitVote();

                }
            }
        }


    }

    @Override
    public <T> void requestFailure(int requestId, T response) {
        // Only the token request opened the progress dialog, so only its failure closes it here;
        // the other ids use view.showProgress instead.
        if (requestId == 777546) {
            AppUtils2.dismissProgressDialog();
        }
        if (!activity.isFinishing()) {
            if (fragment.isAdded()) {
                String responseBody;
                // A failed token shows the generic error; the other replies are parsed from errorBody.
                // Ids not listed here are ignored.
                switch (requestId) {
                    case 777546:
                        view.showMessage(0, activity.getString(R.string.something_wrong));
                        break;
                    case 777548:
                        try {
                            // Unchecked cast; a non-Response value or a missing error body throws,
                            // and the catch reports with id 0 rather than the request id.
                            Response<Object> messageResponse = (Response<Object>) response;

                            InputStream errorStream = messageResponse.errorBody().byteStream();
                            responseBody = VotingUtils.readStream(errorStream);
                            statusResponse = gson.fromJson(responseBody, MixedResultResponse.class);
                            // A body that parses to null shows the generic error tagged with this
                            // request id.
                            if (statusResponse != null) {
                                handleVoteResponse();
                            } else {
                                view.showMessage(requestId, activity.getString(R.string.something_wrong));
                            }
                        } catch (Exception ex) {
                            view.showMessage(0, activity.getString(R.string.something_wrong));
                        }
                        break;
                    case 777549:
                        try {
                            Response<Object> messageResponse = (Response<Object>) response;

                            InputStream errorStream = messageResponse.errorBody().byteStream();
                            responseBody = VotingUtils.readStream(errorStream);
                            detailResponse = gson.fromJson(responseBody, SingleResultResponse.class);
                            if (detailResponse != null) {
                                handleDetailResponse();
                            } else {
                                view.showMessage(requestId, activity.getString(R.string.something_wrong));
                            }
                        } catch (Exception ex) {
                            view.showMessage(0, activity.getString(R.string.something_wrong));
                        }
                        break;
                    case 777550:
                        try {
                            Response<Object> messageResponse = (Response<Object>) response;

                            InputStream errorStream = messageResponse.errorBody().byteStream();
                            responseBody = VotingUtils.readStream(errorStream);
                            listResponse = gson.fromJson(responseBody, EventItemResponse.class);
                            if (listResponse != null) {
                                handleProgramList();
                            } else {
                                view.showMessage(requestId, activity.getString(R.string.something_wrong));
                            }
                        } catch (Exception ex) {
                            view.showMessage(0, activity.getString(R.string.something_wrong));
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
                AppUtils2.dismissProgressDialog();
                // Passing requestId lets the view tell which of the four requests lost its
                // connection.
                view.showCount(activity.getString(R.string.opps_msg), requestId);
            }
        }
    }

    private void submitVote() {
        String id = firstName + " " + lastName;
        if (AppUtils2.isNetworkConnected(context)) {
            view.showProgress(777548);
            NetworkRequestSender sender = new NetworkRequestSender(context, this);
            // The vote carries remarks but no session id, unlike the participant vote.
            sender.postLocationRequest(777548,ApiUrls.BASE_URL,
                    id,name,mobileNumber,remarks,latitude,longitude,address);
        }
    }

    private void handleVoteResponse() {
        // 302 is the result status; a 302 reply with a null result leaves the view unchanged.
        if (statusResponse.getStatusCode() == 302) {
            ParticipantList resultResponse = statusResponse.getResult();
            if (resultResponse != null) {
                view.showParticipants(resultResponse);
            }
        } else {
            // Any other status shows the server's own message under the vote id.
            view.showMessage(777548, statusResponse.getMessage());
        }
    }

    private void submitDetails() {
        String id = firstName + " " + lastName;
        if (AppUtils2.isNetworkConnected(context)) {
            view.showProgress(777549);
            NetworkRequestSender sender = new NetworkRequestSender(context, this);
            // The detail and list requests send only the id and name.
            sender.requestProgramDetail(777549,ApiUrls.BASE_URL,
                    id,name);
        }
    }

    private void handleDetailResponse() {
        if (detailResponse.getStatusCode() == 302) {
            // A 302 reply without an Organizer shows nothing.
            Organizer resultResponse = detailResponse.getResult();
            if (resultResponse != null) {
                view.showDetails(resultResponse);
            }
        } else {
            view.showMessage(777549, detailResponse.getMessage());
        }
    }

    private void fetchProgramList() {
        String id = firstName + " " + lastName;
        if (AppUtils2.isNetworkConnected(context)) {
            view.showProgress(777550);
            NetworkRequestSender sender = new NetworkRequestSender(context, this);
            sender.requestProgramList(777550,ApiUrls.BASE_URL,
                    id,name);
        }

    }

    private void handleProgramList() {
        if (listResponse.getStatusCode() == 302) {
            // A results array is preferred; if it is absent, a single result is wrapped in a
            // one-element list, so the view always gets a list. If both are absent nothing is
            // shown.
            ArrayList<SponsorWrapper> resultResponse = listResponse.getResults();
            if (resultResponse != null) {
                view.showSponsors(resultResponse);
            }else {
                SponsorWrapper resultResponse2 = listResponse.getResult();
                if (resultResponse2 != null) {
                    resultResponse = new ArrayList<>();
                    resultResponse.add(resultResponse2);
                    view.showSponsors(resultResponse);
                }
            }
        } else {
            // Non-302 statuses show the server's message under the list id.
            view.showMessage(777550, listResponse.getMessage());
        }
    }

}
