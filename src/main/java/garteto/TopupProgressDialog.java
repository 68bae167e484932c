/*
 * Shows a non-cancellable dialog whose circular bar counts down 60 seconds, then dismisses itself
 * and runs the registered Callback2 once. The bar, status text, timer and callback are static, so
 * all instances share them, and ticks update the views of the dialog whose onCreate ran last.
 */
package garteto;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.TopUp.TopupCircularProgressBar;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class TopupProgressDialog extends ProgressDialog {
    public static TopupCircularProgressBar circularProgressBar;
    public static CustomTextView tv_progress;
    Context context;
    public static Callback2 callback;
    public static CountDownTimer countdownTimer;
    /**
     * Stored from the constructor; the countdown lasts 60000 ms whatever this holds.
     */
    int responseTime = -1;

    /**
     * setCancelable(false) and the empty onBackPressed together keep the user from closing the
     * dialog before the countdown ends.
     */
    public TopupProgressDialog(Context context, int responseTime) {
        super(context, R.style.Circular);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.context = context;
        this.responseTime = responseTime;
    }

    /**
     * Keeps only the first callback set. Later calls are ignored until onCountdownFinished clears
     * the shared field.
     */
    public void setCallback(Callback2 callback) {
        if (this.callback == null) {
            this.callback = callback;
        }
    }

    public interface Callback2 {
        void onFinished();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topup_circular_progressbar_layout);
        // The views must be found before startCountdown, since onTick writes to them.
        circularProgressBar = (TopupCircularProgressBar) findViewById(R.id.topup_circularprogressbar);
        tv_progress = (CustomTextView) findViewById(R.id.tv_progress);
        tv_progress.setVisibility(View.VISIBLE);
        tv_progress.setText("Please wait...");

        startCountdown();

        circularProgressBar.setSubTitle("");
        circularProgressBar.setProgress(0);
    }

    private void startCountdown() {
        countdownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The cast applies before the division, so 45000 ms left gives progress 60 - 45 =
                // 15 and the title "45".
                int progress = 60 - (int) millisUntilFinished / 1000;
                circularProgressBar.setProgress(progress);

                circularProgressBar.setTitle(String.valueOf((int) millisUntilFinished / 1000));
                circularProgressBar.setTitleSize(60);
                circularProgressBar.setEnabled(false);
                tv_progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                circularProgressBar.setProgress(100);
                circularProgressBar.setTitleSize(40);
                circularProgressBar.setTitle(context.getResources().getString(R.string.try_again));
                circularProgressBar.setEnabled(true);

                // This dismisses the dialog and fires the callback; the status text is hidden only
                // afterwards.
                onCountdownFinished();
                tv_progress.setVisibility(View.INVISIBLE);
            }
        };
        countdownTimer.start();
    }

    /**
     * The callback is copied and the shared field cleared before it runs, so the callback can
     * register a new one without it being wiped. With no callback set, the last call throws
     * NullPointerException.
     */
    void onCountdownFinished() {
        countdownTimer.cancel();
        dismiss();
        Callback2 finishedCallback = callback;
        callback = null;
        finishedCallback.onFinished();
    }
}
