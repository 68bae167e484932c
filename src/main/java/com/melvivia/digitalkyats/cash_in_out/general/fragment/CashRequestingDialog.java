/*
 * Shows a full-screen, non-cancelable waiting dialog while a cash request is in progress and
 * reacts to local broadcasts about that request. getInstance hands out a single shared instance
 * and stores the activity in a static field that showDialog uses to pick the fragment manager;
 * onDestroyView clears that field again. While resumed, the receiver listens for a server-status
 * broadcast that shows or hides the cancel button, and for cancel and rejection results. A
 * successful result stops CashRequestingService, dismisses the dialog and clears the stored
 * transaction ids. Tapping cancel asks for a reason and passes it, with the stored request id, to
 * the notification manager.
 */
package com.melvivia.digitalkyats.cash_in_out.general.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.models.RequestCancelTransaction;
import com.melvivia.digitalkyats.cash_in_out.general.services.CashRequestingService;
import com.melvivia.digitalkyats.cash_in_out.general.utils.Button;
import com.melvivia.digitalkyats.cash_in_out.general.utils.InsLoadingView;
import com.melvivia.digitalkyats.ui.request_money.Utils.CustomTypefaceSpan;

import garteto.AppConstants;
import garteto.AppLogger;
import garteto.AppUtils2;
import garteto.CashTransactionManager;
import garteto.DialogUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import garteto.ServiceLocator;
import garteto.CicoPreferences;

/**
 * A simple {@link Fragment} subclass.
 */
public class CashRequestingDialog extends DialogFragment implements View.OnClickListener {

    private static final String TAG = CashRequestingDialog.class.getCanonicalName();
    /**
     * Set by getInstance, read by showDialog and by its delayed broadcast, and cleared in
     * onDestroyView; showDialog needs one of the two to be non-null.
     */
    static AppCompatActivity supportActivity;
    static FragmentActivity fragmentActivity;
    /**
     * One dialog object is reused across calls; getInstance creates it only the first time.
     */
    private static CashRequestingDialog instance;
    Button cancelButton;
    InsLoadingView loadingView;
    CicoPreferences session;
    Dialog dialog;
    /**
     * Registered in onResume and removed in onPause, so broadcasts sent while the dialog is paused
     * are not received.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing VISIBILITY extra counts as false and hides the cancel button.
            if (intent.getAction().equals("REQUEST_SERVER_STATUS")) {
                boolean visibility = intent.getBooleanExtra("VISIBILITY", false);
                if (visibility)
                    cancelButton.setVisibility(View.VISIBLE);
                else
                    cancelButton.setVisibility(View.GONE);
            } else if (intent.getAction().equals(CashTransactionManager.ACTION_TRANSACTION_CANCEL)) {
                // A missing KEY_STATUS defaults to FAILURE's ordinal, so only an explicit SUCCESS
                // ordinal stops the service and closes the dialog.
                int status = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());
                if (status == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    getActivity().stopService(new Intent(getActivity(), CashRequestingService.class));
                    showToast(getResources().getString(R.string.error_request_cancelled_by_requester));
                    dismiss();
                    // Both stored ids are reset to empty strings once the request has ended.
                    session.setTransactionMasterId("");
                    session.setTransactionRequestId("");
                } else
                    DialogUtils.showSnackbar(getActivity(), getString(R.string.something_wrong));
            } else if (intent.getAction().equals("FCM Service.BROADCAST_REJECTED_REQUEST")) {
                int status = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());
                if (status == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    getActivity().stopService(new Intent(getActivity(), CashRequestingService.class));
                    dismiss();
                    session.setTransactionMasterId("");
                    session.setTransactionRequestId("");
                } else
                    DialogUtils.showSnackbar(getActivity(), getString(R.string.something_wrong));
            }
        }
    };

    /**
     * Reuses the shared instance and records the activity for showDialog; setCancelable(false)
     * stops the back button and outside taps from closing the dialog.
     */
    public static CashRequestingDialog getInstance(AppCompatActivity activity) {
        supportActivity = activity;
        if (instance == null)
            instance = new CashRequestingDialog();
        instance.setCancelable(false);
        return instance;
    }

    /**
     * Prefers supportActivity, then fragmentActivity; with neither set it throws
     * IllegalArgumentException before anything is shown.
     */
    public void showDialog(boolean fromTimer) {
        if (supportActivity != null)
            instance.show(supportActivity.getSupportFragmentManager(), "txn_tag");
        else if (fragmentActivity != null)
            instance.show(fragmentActivity.getSupportFragmentManager(), "txn_tag");
        else
            throw new IllegalArgumentException("No activity found");

        // When called from the timer, a broadcast one second later makes the receiver show the
        // cancel button; it takes effect only if the receiver is registered by then.
        if (fromTimer)
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (supportActivity != null)
                        LocalBroadcastManager.getInstance(supportActivity).sendBroadcast(new Intent("REQUEST_SERVER_STATUS").putExtra("VISIBILITY", true));
                    else if (fragmentActivity != null)
                        LocalBroadcastManager.getInstance(fragmentActivity).sendBroadcast(new Intent("REQUEST_SERVER_STATUS").putExtra("VISIBILITY", true));
                }
            }, 1000);
    }

    /**
     * Exceptions thrown by dismiss are printed and ignored, so callers need no checks of their
     * own.
     */
    public void dismissInstance() {
        try {
            if (instance != null) {
                instance.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences are created here so the receiver and onClick can read and clear the
        // transaction ids.
        session = new CicoPreferences(getActivity());
        AppLogger.logError(TAG, "onCreate");
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Stretches the dialog window to fill the screen; onCreateView has already made the window
        // background transparent.
        if (dialog != null)
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        AppLogger.logError(TAG, "onStart");
    }

    @Override
    public void onResume() {
        AppLogger.logError(TAG, "onResume");
        IntentFilter filter = new IntentFilter();
        filter.addAction("REQUEST_SERVER_STATUS");
        filter.addAction(CashTransactionManager.ACTION_TRANSACTION_CANCEL);
        filter.addAction("FCM Service.BROADCAST_REJECTED_REQUEST");
        // Uses the activity's LocalBroadcastManager, the same manager that showDialog's delayed
        // visibility broadcast is sent through.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
        super.onResume();
    }

    @Override
    public void onPause() {
        AppLogger.logError(TAG, "onPause");
        // Balances the registration made in onResume.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    public void onAttach(Context context) {
        AppLogger.logError(TAG, "onAttach");
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        AppLogger.logError(TAG, "onDetach");
        if (dialog != null)
            dialog.dismiss();
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        AppLogger.logError(TAG, "onDestroyView");
        if (dialog != null)
            dialog.dismiss();
        // After this, showDialog throws unless getInstance is called again first to store an
        // activity.
        fragmentActivity = null;
        supportActivity = null;
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLogger.logError(TAG, "onCreateView");
        // A transparent window background leaves only the inflated layout visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.c_dialog_requesting_agent, container, false);
        cancelButton = (Button) view.findViewById(R.id.buttonCancel);
        loadingView = (InsLoadingView) view.findViewById(R.id.progressBar);
        cancelButton.setOnClickListener(this);
        // The cancel button stays hidden until a REQUEST_SERVER_STATUS broadcast arrives with
        // VISIBILITY set to true.
        cancelButton.setVisibility(View.GONE);

        RotateAnimation rotate = new RotateAnimation(
                0, 359,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        rotate.setDuration(3000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view == cancelButton) {
            // The text the user enters becomes the cancellation reason; the request id comes from
            // the stored preferences.
            DialogUtils.showEditTextDialog(getActivity(), -1, getString(R.string.dialog_title_cancel), null, getString(R.string.btn_yes), getString(R.string.btn_no), new DialogUtils.DialogCallback() {
                @Override
                public void onResult(DialogUtils.DialogAction action, String result) {
                    // Only the positive button sends the cancellation; the negative button does
                    // nothing.
                    if (action == DialogUtils.DialogAction.ACTION_POSITIVE) {
                        RequestCancelTransaction requestCancelTransaction = new RequestCancelTransaction();
                        requestCancelTransaction.setCancelledReason(result);
                        requestCancelTransaction.setRequestId(session.getTransactionRequestId());
                        ServiceLocator.getInstance().getNotificationManager(getActivity()).cancelTransaction(requestCancelTransaction);
                    }
                }
            }, true);
        }
    }

    /**
     * Applies the app typeface across the whole message with a span, because Toast shows the
     * styled CharSequence as given.
     */
    public void showToast(String message) {
        Spannable centeredText = new SpannableString(message);
        centeredText.setSpan(new CustomTypefaceSpan("", AppUtils2.getAppTypeface(getContext())), 0, centeredText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        Toast toast = Toast.makeText(getContext(), centeredText, Toast.LENGTH_SHORT);
        toast.show();
    }
}
