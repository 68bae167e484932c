/*
 * Runs one fingerprint authentication through FingerprintManager and mirrors its progress on an
 * icon and a hint text, then reports to a listener. authenticate starts an attempt only when
 * hardware is detected and a fingerprint is enrolled, and cancel stops it. Help and failure
 * callbacks show a warning that reverts to the default hint after 1600 ms. An error that is not
 * caused by cancel asks the listener to retry after 1600 ms. Success shows a confirmation and
 * calls onSuccess after 1300 ms.
 */
package garteto;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivia.digitalkyats.R;

@TargetApi(Build.VERSION_CODES.M)
public class FingerprintAuthHandler extends FingerprintManager.AuthenticationCallback{
  private final FingerprintManager fingerprintManager;
  private final ImageView iconView;
  private final TextView hintView;
  private final FingerprintResultListener listener;
  private CancellationSignal cancellationSignal;
  /**
   * Set by cancel before signalling, so an error reported for a cancelled attempt is neither shown
   * nor retried.
   */
  private boolean cancelled;

  public FingerprintAuthHandler(FingerprintManager manager, ImageView iconView, TextView hintView, FingerprintResultListener listener) {
    this.fingerprintManager = manager;
    this.iconView = iconView;
    this.hintView = hintView;
    this.listener = listener;
  }

  public boolean isAvailable() {
    return fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
  }

  public void authenticate(FingerprintManager.CryptoObject cryptoObject) {
    // Without detected hardware or an enrolled fingerprint nothing starts and the icon is left as
    // it was.
    if (!isAvailable()) {
      return;
    }

    // A new signal is needed for each attempt because a cancelled signal stays cancelled.
    // Resetting the flag lets this attempt's errors show again.
    cancellationSignal = new CancellationSignal();
    cancelled = false;
    fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    iconView.setImageResource(R.drawable.flat_icon_fingerprint);
  }

  public void cancel() {
    if (cancellationSignal != null) {
      cancelled = true;
      cancellationSignal.cancel();
      // Cleared so a repeated cancel does nothing.
      cancellationSignal = null;
    }
  }

  @Override
  public void onAuthenticationError(int errMsgId, final CharSequence errString) {
    if (!cancelled) {
      showError(errString);
      iconView.postDelayed(new Runnable() {
        @Override public void run() {
          listener.onRetry();
        }
      }, 1600);
    }
  }

  @Override
  public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
    showError(helpString);
  }

  @Override
  public void onAuthenticationFailed() {
    showError(iconView.getResources().getString(
            R.string.fingerprint_not_recognized));
  }

  @Override
  public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
    // Drops any pending hint reset so it cannot overwrite the success text set below.
    hintView.removeCallbacks(resetHintRunnable);
    iconView.setImageResource(R.drawable.ic_fingerprint_success);
    hintView.setTextColor(hintView.getResources().getColor(R.color.success_color, null));
    hintView.setText(
            hintView.getResources().getString(R.string.fingerprint_success));
    iconView.postDelayed(new Runnable() {
      @Override public void run() {
        listener.onSuccess();
      }
    }, 1300);
  }

  /**
   * Restores the default hint text, hint colour and icon. It is posted by showError.
   */
  private Runnable resetHintRunnable = new Runnable() {
    @Override public void run() {
      hintView.setTextColor(hintView.getResources()
              .getColor(R.color.hint_color, null));
      hintView.setText(
              hintView.getResources().getString(R.string.fingerprint_hint));
      iconView.setImageResource(R.drawable.flat_icon_fingerprint);
    }
  };

  private void showError(CharSequence error) {
    iconView.setImageResource(R.drawable.flat_icon_fingerwrong);
    hintView.setText(error);
    hintView.setTextColor(
            hintView.getResources().getColor(R.color.warning_color, null));
    // Removing before posting keeps at most one pending reset, so each new error restarts the 1600
    // ms delay instead of stacking resets.
    hintView.removeCallbacks(resetHintRunnable);
    hintView.postDelayed(resetHintRunnable, 1600);
  }

  public interface FingerprintResultListener {
    void onSuccess();

    void onRetry();
  }
}
