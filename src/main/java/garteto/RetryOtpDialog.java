package garteto;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.introduction.CircularProgressBar;

/**
 * Sixty-second countdown shown while the verification SMS is awaited. When the countdown ends the
 * circle turns into "try again": a tap restarts it and asks the listener to retry (onRetry2 with
 * the request code); Back then closes the dialog and reports onCancel5.
 */
public class RetryOtpDialog extends ProgressDialog {

    /**
     * Static: the last started countdown, which the host cancels after dismissing the dialog.
     */
    public static CountDownTimer otpTimer;
    private CircularProgressBar progressBar;
    private CustomTextView progressText;
    private final Context context;
    private final int requestCode;
    private RetryListener listener;
    private boolean finished;

    public RetryOtpDialog(Context context, int requestCode) {
        super(context, R.style.Circular);
        setCanceledOnTouchOutside(false);
        this.context = context;
        this.requestCode = requestCode;
    }

    public void setListener(RetryListener listener) {
        this.listener = listener;
    }

    /**
     * Back does nothing while the countdown runs.
     */
    @Override
    public void onBackPressed() {
        if (finished) {
            otpTimer.cancel();
            dismiss();
            if (listener != null) {
                listener.onCancel5();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circular_progress_bar_layout);
        progressBar = (CircularProgressBar) findViewById(R.id.circularprogressbar1);
        progressText = (CustomTextView) findViewById(R.id.tv_progress);
        progressText.setVisibility(View.VISIBLE);
        progressText.setText(context.getResources().getString(R.string.please_wait));
        progressBar.setSubTitle("");
        progressBar.setProgress(0);
        startTimer();
    }

    private void startTimer() {
        otpTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                finished = false;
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
                progressBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressBar.setOnClickListener(null);
                        startTimer();
                        if (listener != null) {
                            listener.onRetry2(requestCode);
                        }
                    }
                });
                progressText.setVisibility(View.INVISIBLE);
            }
        };
        otpTimer.start();
    }

    public interface RetryListener {
        void onRetry2(int requestCode);

        void onCancel5();
    }
}
