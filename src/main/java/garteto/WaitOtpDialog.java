package garteto;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.introduction.CircularProgressBar;

/**
 * Sixty-second wait after the key SMS has been sent, so that it can reach the server before the
 * app asks about it. When the wait ends it calls onTimeout (the host closes it). A tap on the
 * circle (enabled once the wait has ended, while the host keeps the dialog) asks for
 * onRetry(position); a cancelled dialog reports onCancel4.
 */
public class WaitOtpDialog extends ProgressDialog {

    /**
     * Static: the last started countdown, which the host cancels after dismissing the dialog.
     */
    public static CountDownTimer otpTimer;
    private CircularProgressBar progressBar;
    private CustomTextView progressText;
    private final Context context;
    private final int position;
    private WaitListener listener;

    public WaitOtpDialog(Context context, int position) {
        super(context, R.style.Circular);
        setCanceledOnTouchOutside(false);
        this.context = context;
        this.position = position;
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                otpTimer.cancel();
                if (listener != null) {
                    listener.onCancel4();
                }
            }
        });
    }

    public void setListener(WaitListener listener) {
        this.listener = listener;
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
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRetry(position);
                }
            }
        });
        startTimer();
    }

    private void startTimer() {
        otpTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int secondsLeft = (int) millisUntilFinished / 1000;
                progressBar.setProgress(60 - secondsLeft);
                progressBar.setTitle(String.valueOf(secondsLeft));
                progressBar.setTitleSize(context.getResources().getDimension(R.dimen._20sdp));
                progressBar.setEnabled(false);
            }

            @Override
            public void onFinish() {
                progressBar.setProgress(60);
                progressBar.setEnabled(true);
                if (listener != null) {
                    listener.onTimeout();
                }
            }
        };
        otpTimer.start();
    }

    public interface WaitListener {
        void onRetry(int position);

        void onTimeout();

        void onCancel4();
    }
}
