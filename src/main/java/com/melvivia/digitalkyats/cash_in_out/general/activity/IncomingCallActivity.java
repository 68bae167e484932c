/*
 * Full-screen alert for incoming cash transfer requests, which shows even over the lock screen.
 * The requests live in the static list IncomingTransactionService.incomingRequests, which feeds
 * the list adapter; the static selectedIndex picks the entry whose destination is marked on the
 * map and whose expiry is counted down. A one-second timerTask refreshes the list, shows a mm:ss
 * countdown, repeats the spoken amount announcement and closes the screen on expiry. Swiping sends
 * an accept or a reject request through the notification manager, and eventReceiver handles the
 * replies and server events, removing entries and finishing when none remain. onDestroy clears the
 * shared list and stops the service.
 */
package com.melvivia.digitalkyats.cash_in_out.general.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.agent.activity.AgentHomeActivity;
import com.melvivia.digitalkyats.cash_in_out.general.models.Location;
import com.melvivia.digitalkyats.cash_in_out.general.models.RejectCashTransfer;
import com.melvivia.digitalkyats.cash_in_out.general.models.WrapperIncomingRequest;
import com.melvivia.digitalkyats.cash_in_out.general.models.transaction.AcceptRequest;
import com.melvivia.digitalkyats.cash_in_out.general.services.CallingWindow;
import com.melvivia.digitalkyats.cash_in_out.general.services.IncomingTransactionService;
import com.melvivia.digitalkyats.cash_in_out.general.services.LocationService;
import com.melvivia.digitalkyats.cash_in_out.general.utils.CICOBaseActivity;
import com.melvivia.digitalkyats.cash_in_out.general.utils.SwipeButtonView;
import com.melvivia.digitalkyats.cash_in_out.general.utils.TextViewPlus;
import com.melvivia.digitalkyats.cash_in_out.user.activity.UserTransactionsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import garteto.AppConstants;
import garteto.AppLogger;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import garteto.CashTransactionManager;
import com.google.android.gms.maps.GoogleMap;
import garteto.IncomingRequestAdapter;
import com.google.android.gms.maps.model.Marker;
import garteto.NumberFormatUtil;
import garteto.NumberSpeaker;
import com.google.android.gms.maps.OnMapReadyCallback;
import garteto.ServiceLocator;
import garteto.CicoPreferences;

public class IncomingCallActivity extends CICOBaseActivity implements View.OnClickListener, SwipeButtonView.SwipeButtonListener,
        OnMapReadyCallback, IncomingRequestAdapter.CloseClickListener, IncomingRequestAdapter.ItemClickListener,
        NumberSpeaker.TextSink, NumberSpeaker.PlaybackCallback {

    ListView requestsList;
    TextView timerView;
    TextViewPlus cancelView;
    SwipeButtonView swipeView;
    GoogleMap googleMap;
    Marker marker;
    SupportMapFragment mapFragment = null;
    IncomingRequestAdapter requestsAdapter;
    /**
     * Static, so it outlives this instance; onDestroy resets it to 0. The timer, the reject swipe
     * and the reject reply all read the entry at this index.
     */
    public static int selectedIndex;
    /**
     * Created on the thread that builds the activity, so timerTask runs on the UI thread and can
     * touch views.
     */
    Handler handler = new Handler();
    /**
     * Set only by showRequest; onConfirmed builds the accept request from it and does nothing
     * while it is null.
     */
    WrapperIncomingRequest currentRequest = null;
    private CicoPreferences session;

    // Ticks every second: updates the countdown and closes the screen when the request expires
    Runnable timerTask = new Runnable() {
        public void run() {

            getRequests();
            if (requestsAdapter != null) {
                requestsAdapter.notifyDataSetChanged();
            }


            try {
                // Holds the list's monitor while the selected entry is read and the next tick is
                // scheduled.
                synchronized (IncomingTransactionService.incomingRequests) {

                    WrapperIncomingRequest data = null;
                    try {
                        // An out-of-range selectedIndex that raises ArrayIndexOutOfBoundsException
                        // leaves data null, so that tick only reschedules. Other
                        // IndexOutOfBoundsException and NullPointerException reach the outer
                        // catch, which stops speech and finishes.
                        data = IncomingTransactionService.incomingRequests.get(selectedIndex);
                    } catch (ArrayIndexOutOfBoundsException e) {

                    }
                    if (data != null) {

                        // Example: 125000 ms left gives tmp 125, so minutes is 2, seconds is 5 and
                        // the text is "02:05". tmp % 3600 drops whole hours.
                        long remainingTime = data.getExpirationTime() - System.currentTimeMillis();
                        int tmp = (int) remainingTime / 1000;
                        int minutes = tmp % 3600 / 60;
                        int seconds = tmp % 60;
                        String timerText = String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds);
                        timerView.setText(timerText);
                        // A new announcement starts only after the speaker has reported playback
                        // through onCompleted(false); startCall sets isWaiting back to true.
                        if (callNotifier != null && !isWaiting) {
                            startCall();
                        }
                        // At or past expiry, stopAndFinish removes the pending tick and closes the
                        // screen.
                        if (remainingTime <= 0 || tmp <= 0) {
                            stopAndFinish();
                        }
                    }
                    // The task reschedules itself, so ticking goes on until onPause or
                    // stopAndFinish removes it, or an exception ends it in the catch.
                    handler.postDelayed(this, 1000);
                }
            } catch (IndexOutOfBoundsException | NullPointerException ex) {
                ex.printStackTrace();
                stopCall();
                finish();
            }
        }
    };


    private void setupMap() {
        try {
            if (mapFragment == null) {
                mapFragment = ((SupportMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.map));
            }
            // Called from both onCreate and onResume; each getMapAsync leads to onMapReady, which
            // shows the entry at selectedIndex.
            mapFragment.setRetainInstance(true);
            mapFragment.getMapAsync(this);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These flags let the screen appear over the keyguard and turn the display on when a
        // request arrives.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);

        setContentView(R.layout.c_activity_agent_call_screen);

        IntentFilter filter = new IntentFilter();
        filter.addAction(CashTransactionManager.ACTION_ACCEPT_REQUEST);
        filter.addAction(CashTransactionManager.ACTION_REJECT_REQUEST);
        filter.addAction(CashTransactionManager.ACTION_TRANSACTION_CANCEL);
        filter.addAction(CallingWindow.ACTION_NEW_REQUEST);
        filter.addAction("FCM Service.BROADCAST_ACCEPTED_BY_OTHERS");
        setExternalReceiver(eventReceiver, filter);
        session = new CicoPreferences(this);

        setupMap();

        try {
            // Amount and type come from the first request, with the amount rounded and formatted.
            // Any failure, such as an empty list, falls back to "0" and type 0.
            rechargeAmount = String.valueOf(NumberFormatUtil.formatNumber(Math.round(IncomingTransactionService.incomingRequests.get(0).getCashTransferRequest().getRechargeAmount())));
            cashType = IncomingTransactionService.incomingRequests.get(0).getCashTransferRequest().getCashType();
        } catch (Exception e) {
            rechargeAmount = "0";
            cashType = 0;
        }
        // Grouping commas are removed before the amount is spoken; for example "1,500" becomes
        // "1500".
        if (rechargeAmount.contains(",")) {
            rechargeAmount = rechargeAmount.replace(",", "");
        }

        if (IncomingTransactionService.incomingRequests != null && IncomingTransactionService.incomingRequests.size() > 0) {
            cashType = IncomingTransactionService.incomingRequests.get(0).getCashTransferRequest().getCashType();
            // Type 0 selects the first label and any other value the second; the label is passed
            // to the speaker as the first of the three texts.
            if (cashType == 0) {
                cashTypeLabel = " \u1031\u1004\u103c\u101e\u103c\u1004\u1039\u1038 ";
            } else {
                cashTypeLabel = " \u1031\u1004\u103c\u1011\u102f\u1010\u1039 ";
            }
            // The views and listeners are set up only when requests exist; with an empty list they
            // stay null and onResume finishes the task.
            requestsAdapter = new IncomingRequestAdapter(this, IncomingTransactionService.incomingRequests);
            requestsAdapter.setCloseListener(this);
            requestsAdapter.setItemClickListener(this);
            timerView = (TextViewPlus) findViewById(R.id.textTimerTick);
            requestsList = (ListView) findViewById(R.id.listRequests);
            cancelView = (TextViewPlus) findViewById(R.id.textCancel);
            swipeView = (SwipeButtonView) findViewById(R.id.swipeView);
            swipeView.setSwipeButtonListener(this);
            cancelView.setOnClickListener(null);
            requestsList.setAdapter(requestsAdapter);
            // The speaker is created one second later and speaks the first announcement. Until
            // then callNotifier is null, so timer ticks do not speak.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    callNotifier = new NumberSpeaker(IncomingCallActivity.this, "", IncomingCallActivity.this);
                    startCall();
                }
            }, 1000);
        }

    }

    /**
     * isWaiting is set before speaking so that timer ticks do not restart the announcement until
     * onCompleted clears it. The caller name passed is always empty.
     */
    private void startCall() {
        if (callNotifier != null) {
            isWaiting = true;
            callerName = "";
            callNotifier.speakWithAffixes(cashTypeLabel, rechargeAmount, callerName);

        }
    }

    @Override
    public void onResume() {
        // Ticking starts only while requests exist; otherwise the whole task is closed.
        if (IncomingTransactionService.incomingRequests != null && !IncomingTransactionService.incomingRequests.isEmpty()) {
            handler.postDelayed(timerTask, 1000);
        } else {
            finishAndRemoveTask();
        }
        setupMap();
        super.onResume();
    }

    @Override
    public void onPause() {
        // Removing the tick while paused also stops the countdown's own expiry check until
        // onResume posts it again.
        handler.removeCallbacks(timerTask);
        super.onPause();
    }

    @Override
    public void onClick(View view) {


    }

    /**
     * Before onMapReady only the index and currentRequest change; onMapReady later calls this
     * again for selectedIndex. The camera moves to the destination at zoom 16.
     */
    private void showRequest(int position, WrapperIncomingRequest request) {
        selectedIndex = position;
        if (requestsAdapter != null) {
            requestsAdapter.notifyDataSetChanged();
        }
        currentRequest = request;
        if (currentRequest != null) {
            if (currentRequest.getCashTransferRequest() != null && googleMap != null) {
                LatLng locationLatLong = new LatLng(currentRequest.getCashTransferRequest().getRechargeDestination().getLatitude(), currentRequest.getCashTransferRequest().getRechargeDestination().getLongitude());
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(locationLatLong);
                // The previous marker is removed so the map shows only the destination of the
                // selected request.
                if (marker != null) {
                    marker.remove();
                }
                marker = googleMap.addMarker(markerOptions);
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_violet));
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(locationLatLong, 16);
                googleMap.animateCamera(cameraUpdate);
            }
        }
    }

    /**
     * Removes the entry by equality. When the list becomes empty, speech stops and the screen
     * closes; otherwise the first entry is selected, so selectedIndex becomes 0.
     */
    private void removeRequest(WrapperIncomingRequest request) {
        getRequests();
        IncomingTransactionService.incomingRequests.remove(request);
        if (IncomingTransactionService.incomingRequests.size() == 0) {
            stopCall();
            finish();
        } else {
            showRequest(0, IncomingTransactionService.incomingRequests.get(0));
        }
    }

    private List<WrapperIncomingRequest> getRequests() {
        return IncomingTransactionService.incomingRequests;
    }

    /**
     * A row's close button drops that entry from the local list only; no reject request is sent to
     * the server.
     */
    @Override
    public void onCloseClick(int position, boolean isAccepted) {
        getRequests();
        removeRequest(IncomingTransactionService.incomingRequests.get(position));
    }

    @Override
    public void onItemClick2(int position, WrapperIncomingRequest request) {
        showRequest(position, request);
    }

    /**
     * Clearing the shared list and resetting selectedIndex means the next instance starts with
     * only newly added requests, beginning at the first.
     */
    @Override
    public void onDestroy() {
        stopCall();
        getRequests();
        if (IncomingTransactionService.incomingRequests != null) {
            IncomingTransactionService.incomingRequests.clear();
        }
        IncomingTransactionService.stop(this);
        selectedIndex = 0;
        super.onDestroy();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.getUiSettings().setCompassEnabled(false);
        getRequests();
        try {
            if (IncomingTransactionService.incomingRequests != null) {
                // An index past the end is caught and ignored, leaving the map without a marker.
                showRequest(selectedIndex, IncomingTransactionService.incomingRequests.get(selectedIndex));
            } else {
                finish();
            }
        } catch (IndexOutOfBoundsException e) {
        }
    }

    @Override
    public void onPressed() {

    }

    /**
     * The reject targets the entry at selectedIndex. If that lookup fails, the request is still
     * sent without an id; the reply arrives as ACTION_REJECT_REQUEST.
     */
    @Override
    public void onClose() {
        getRequests();
        RejectCashTransfer rejectRequest = new RejectCashTransfer();
        try {
            rejectRequest.setCashTransferRequestId(IncomingTransactionService.incomingRequests.get(selectedIndex).getCashTransferRequest().getId());
        } catch (Exception e) {

        }
        showProgress(getString(R.string.progress_processing));
        ServiceLocator.getInstance().getNotificationManager(this).rejectCashTransfer(rejectRequest);
        stopCall();
    }

    @Override
    public void onConfirmed() {
        // The service is stopped before the null check, so it stops even when no request has been
        // shown yet.
        IncomingTransactionService.stop(this);
        if (currentRequest == null) {
            return;
        }
        stopCall();
        AcceptRequest acceptRequest = new AcceptRequest();
        acceptRequest.setCashTransferRequest(currentRequest.getCashTransferRequest());
        acceptRequest.setAgentId(session.getUserId());
        acceptRequest.setCashTransferRequestId(currentRequest.getCashTransferRequest().getId());
        try {
            // The agent position comes from LocationService.lastLocation, and coordinates are
            // listed as longitude then latitude. If lastLocation is null, the exception is logged
            // and the accept is sent without a location.
            Location location = new Location();
            location.setName("none");
            location.setSource("TVC");
            location.setType("POINT");
            location.setLongitude(LocationService.lastLocation.getLongitude());
            location.setLatitude(LocationService.lastLocation.getLatitude());
            List<Double> coordinates = new ArrayList<>();
            coordinates.add(LocationService.lastLocation.getLongitude());
            coordinates.add(LocationService.lastLocation.getLatitude());
            location.setCoordinates(coordinates);
            acceptRequest.setAgentLocation(location);
        } catch (NullPointerException ex) {
            AppLogger.logException(ex);
        }

        showProgress(getString(R.string.progress_processing));
        ServiceLocator.getInstance().getNotificationManager(this).acceptRequest(acceptRequest);

    }

    BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int status;
            String assignedTo;
            // On a successful accept, the shown request is removed. If others remain, the screen
            // stays. Otherwise a non-empty KEY_DATA opens the home screen for the session user
            // type, then the list is cleared and the screen finishes.
            if (intent.getAction().equals(CashTransactionManager.ACTION_ACCEPT_REQUEST)) {


                status = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());
                assignedTo = intent.getStringExtra("KEY_DATA");
                if (status == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    getRequests();
                    removeRequest(currentRequest);
                    if (IncomingTransactionService.incomingRequests != null && IncomingTransactionService.incomingRequests.size() > 0) {

                    } else {
                        // A null or empty assignee skips the navigation but still clears and
                        // finishes below.
                        if (assignedTo == null || assignedTo.isEmpty()) ;
                        else {
                            if (session.getUserType() == AppConstants.UserType.AGENT.ordinal()) {
                                startActivity(new Intent(IncomingCallActivity.this, AgentHomeActivity.class));
                            } else {
                                startActivity(new Intent(IncomingCallActivity.this, UserTransactionsActivity.class));
                            }
                        }
                        if (IncomingTransactionService.incomingRequests != null) {
                            IncomingTransactionService.incomingRequests.clear();
                        }
                        finish();
                    }
                } else {
                    Log.i(logTag, "************************ Error Occurred  ****************");
                }
            } else if (intent.getAction().equals(CallingWindow.ACTION_NEW_REQUEST)) {
                getRequests();
                showRequest(0, IncomingTransactionService.incomingRequests.get(0));

            } else if (intent.getAction().equals(CashTransactionManager.ACTION_TRANSACTION_CANCEL)) {
                status = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());
                if (status == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    if (requestsAdapter != null) {
                        requestsAdapter.notifyDataSetChanged();
                    }
                    showToast(getResources().getString(R.string.request_cancelled_by_requester));
                    stopAndFinish();
                }
            } else if (intent.getAction().equals(CashTransactionManager.ACTION_REJECT_REQUEST)) {
                status = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());
                if (status == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    getRequests();
                    // The entry removed is the one at selectedIndex when the reply arrives, not
                    // necessarily the one the reject was sent for.
                    WrapperIncomingRequest currentJobRequest = IncomingTransactionService.incomingRequests.get(selectedIndex);
                    Log.i(logTag, "----------Job is rejected by you----------");
                    removeRequest(currentJobRequest);
                    showToast(getResources().getString(R.string.request_reject));
                }
            } else if (intent.getAction().equals("FCM Service.BROADCAST_ACCEPTED_BY_OTHERS")) {
                status = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());
                if (status == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    showToast(getResources().getString(R.string.error_no_requests_available));
                    Log.i(logTag, "----------Job is picked by Someone----------");
                    if (requestsAdapter != null) {
                        requestsAdapter.notifyDataSetChanged();
                    }
                    stopAndFinish();
                }
            }

        }

    };
    private NumberSpeaker callNotifier;
    /**
     * Starts true so that timer ticks stay silent until the speaker reports through onCompleted.
     */
    private boolean isWaiting = true;
    private String logTag = IncomingCallActivity.class.getSimpleName();
    private String callerName = "";
    private String rechargeAmount = "0";
    private String cashTypeLabel = "";
    private int cashType = 0;

    /**
     * Does nothing before the speaker is created one second after onCreate; otherwise it passes
     * empty text to prepareSpeech.
     */
    private void stopCall() {
        if (callNotifier != null) {
            callNotifier.prepareSpeech("");
        }
    }


    @Override
    public void onBackPressed() {
        // Back is disabled, so only swipe, timeout or server events leave this screen.
        AppLogger.logErrorMessage("Not possible");
    }


    @Override
    public void onCompleted(boolean isCompleted) {
        // A false value lets the next timer tick call startCall again; true keeps the announcement
        // from repeating.
        isWaiting = isCompleted;
    }

    @Override
    public void onReleased(long seconds) {

    }
  /**
   * Unlike a plain finish, this also removes the pending timer tick, so no further tick runs on
   * the closed screen.
   */
  public  void stopAndFinish(){
        stopCall();
      if (handler != null && timerTask != null){
          handler.removeCallbacks(timerTask);
      }

        finish();
    }

    @Override
    public void englishToBurmeseString(String textToShow) {

    }

    @Override
    public Context getActivityContext() {
        return this;
    }

}
