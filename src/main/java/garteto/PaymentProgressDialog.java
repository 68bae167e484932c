/*
 * Payment-in-progress dialog that counts down 60 seconds on a circular progress bar, then turns
 * the bar into a "try again" button that restarts the count and reports retryId to the
 * RetryListener. Two timer fields work together: the static countDownTimer points at the current
 * timer for every instance, while timer holds this dialog's own. onStop cancels the timer and sets
 * stopped, and onStart then restarts the countdown or, if it had already ended, restores the
 * static reference. The finished flag decides whether back dismisses the dialog.
 */
package garteto;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.introduction.CircularProgressBar;

public class PaymentProgressDialog extends ProgressDialog {

    private CircularProgressBar progressBar;
    private CustomTextView progressText;
    /**
     * Static, so it is shared by every instance and points at whichever timer was started or
     * restored most recently.
     */
    public static CountDownTimer countDownTimer;
    private Context context;
    private RetryListener retryListener;
    private boolean finished;
    /**
     * Passed unchanged to onRetry2 so the listener can tell which retry was tapped.
     */
    private int retryId;
    private CountDownTimer timer;
    private boolean stopped;

    public PaymentProgressDialog(Context context, int retryId) {
        super(context, R.style.Circular);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        this.context = context;
        this.retryId = retryId;
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while the countdown is running; it closes the dialog only after
        // onFinish has set finished.
        if (finished) {
            countDownTimer.cancel();
            dismiss();
        }
    }

    public void setRetryListener(RetryListener retryListener) {
        // Only the first listener is kept; any later call is ignored.
        if (this.retryListener == null)
            this.retryListener = retryListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circular_progress_bar_layout);
        progressBar = (CircularProgressBar) findViewById(R.id.circularprogressbar1);
        progressText = (CustomTextView) findViewById(R.id.tv_progress);
        progressText.setVisibility(View.VISIBLE);
        progressText.setText(context.getResources().getString(R.string.payment_in_process));
        // Runs the first countdown; onStart does not start a second one because stopped is still
        // false at that point.
        startTimer();
        progressBar.setSubTitle("");
        // Set Progress
        progressBar.setProgress(0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // stopped is only true after onStop has cancelled a timer, so this runs only when the
        // dialog becomes visible again.
        if (stopped) {
            stopped = false;
            // A finished countdown stays in its "try again" state, while an unfinished one
            // restarts from a full 60 seconds; for example, a stop with 20 seconds left resumes at
            // 60.
            if (finished)
                countDownTimer = timer;
            else
                startTimer();
        }
    }

    @Override
    protected void onStop() {
        if (timer != null) {
            timer.cancel();
            // Clears the static reference only if it still points at this dialog's timer, leaving
            // another dialog's timer in place.
            if (countDownTimer == timer)
                countDownTimer = null;
            stopped = true;
        }
        super.onStop();
    }

    private void startTimer() {
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick undoes a finished flag left by an earlier round, so back is ignored
                // again after a retry.
                finished = false;
                // With 45,000 ms left, secondsLeft is 45 and the progress is set to 60 - 45 = 15.
                int secondsLeft = (int) millisUntilFinished / 1000;
                progressBar.setProgress(60 - secondsLeft);
                progressBar.setTitle(String.valueOf(secondsLeft));
                progressBar.setTitleSize(context.getResources().getDimension(R.dimen._20sdp));
                progressBar.setEnabled(false);
                progressText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                finished = true;
                progressBar.setProgress(100);
                progressBar.setTitleSize(context.getResources().getDimension(R.dimen._16sdp));
                progressBar.setTitle(context.getResources().getString(R.string.try_again));
                progressBar.setEnabled(true);
                progressBar.setSubTitle("");
                // retryListener must be set before this tap, because onRetry2 is called without a
                // null check.
                progressBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts a fresh timer that replaces both the static and the instance
                        // reference.
                        startTimer();
                        progressBar.setSubTitle("");
                        retryListener.onRetry2(retryId);
                    }
                });
                progressText.setVisibility(View.INVISIBLE);
            }
        };
        timer = countDownTimer;
        countDownTimer.start();
    }

    public interface RetryListener {
        void onRetry2(int id);
    }
}
