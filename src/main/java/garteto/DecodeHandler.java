package garteto;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.Fragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.luckydraw.BarCodeAndQrCodeScanner;

import java.util.Map;

/**
 * Runs on DecodeThread's looper: decodes each preview frame it is sent (R.id.decode) and answers
 * the scanner's BarcodeScanHandler with R.id.decode_succeeded (the Result) or R.id.decode_failed.
 * R.id.quit stops the looper.
 */
final class DecodeHandler extends Handler {

    private final Fragment fragment;
    private final MultiFormatReader multiFormatReader;
    private boolean running = true;

    DecodeHandler(Fragment fragment, Map<DecodeHintType, Object> hints) {
        this.fragment = fragment;
        multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == R.id.decode) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.quit) {
            running = false;
            Looper.myLooper().quit();
        }
    }

    /** The whole frame (Y plane of the NV21 preview) is searched. */
    private void decode(byte[] data, int width, int height) {
        Result rawResult = null;
        if (data != null && width > 0 && height > 0) {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                rawResult = multiFormatReader.decodeWithState(bitmap);
            } catch (ReaderException re) {
                // nothing found in this frame
            } finally {
                multiFormatReader.reset();
            }
        }
        Handler handler = ((BarCodeAndQrCodeScanner) fragment).getHandler();
        if (handler != null) {
            if (rawResult != null) {
                Message.obtain(handler, R.id.decode_succeeded, rawResult).sendToTarget();
            } else {
                Message.obtain(handler, R.id.decode_failed).sendToTarget();
            }
        }
    }
}
