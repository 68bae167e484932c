package garteto;

import android.os.Handler;
import android.os.Message;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.luckydraw.BarCodeAndQrCodeScanner;
import com.google.zxing.Result;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 */
public final class BarcodeScanHandler extends Handler {

  private static final String tag = "dwy";

  private final BarCodeAndQrCodeScanner activity;
  private final DecodeThread decodeThread;
  private final ScanCallback cameraHandler;
  private ScanState state;

  enum ScanState {
    PREVIEW,
    SUCCESS,
    DONE
  }

  public BarcodeScanHandler(BarCodeAndQrCodeScanner activity, ScanCallback manager) {
    this.activity = activity;
    decodeThread = new DecodeThread(activity, new ViewfinderResultCallback(activity.getViewfinderView()));
    decodeThread.start();
    // State starts at SUCCESS so that restartPreviewIfSuccess below requests the first frame.
    state = ScanState.SUCCESS;

    cameraHandler = manager;
    cameraHandler.startPreview();

    // Start ourselves capturing previews
    restartPreviewIfSuccess();
  }

  @Override
  public void handleMessage(Message message) {
    // After a success no new frame is requested here. Scanning resumes only if
    // restartPreviewIfSuccess runs again, and that method is private.
    if (message.what == R.id.decode_succeeded) {
      state = ScanState.SUCCESS;
      activity.handleDecodeResult((Result) message.obj);

    } else if (message.what == R.id.decode_failed) {
      // We're decoding as fast as possible, so when one decode fails, start another.
      state = ScanState.PREVIEW;
      // Each failure immediately asks for the next preview frame, keeping exactly one decode in
      // flight.
      cameraHandler.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);

    }
  }

  public void quit() {
    state = ScanState.DONE;
    cameraHandler.stopPreview();
    // Be absolutely sure we don't send any queued up messages
    Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
    try {
      // Wait at most half a second
      decodeThread.join(500L);
    } catch (InterruptedException e) {
      // continue
    }

    // Be extra sure we dont have any more messages to process
    removeMessages(R.id.decode_succeeded);
    removeMessages(R.id.decode_failed);
  }

  private void restartPreviewIfSuccess() {
    if (state == ScanState.SUCCESS) {
      state = ScanState.PREVIEW;
      cameraHandler.requestPreviewFrame(decodeThread.getHandler(),R.id.decode);
      activity.onPreviewRestarted();
    }
  }

}
