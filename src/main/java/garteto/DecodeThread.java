/*
 * Runs a ZXing decode loop on a dedicated Looper thread. The constructor builds the hint map from
 * all formats in DecodeFormats' six groups plus the result-point callback. run prepares the
 * Looper, creates the DecodeHandler on it and only then opens the latch, so getHandler blocks
 * until the handler exists.
 */
package garteto;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

public final class DecodeThread extends Thread {

    private Handler handler;
    private final CountDownLatch initLatch;
    private final Map<DecodeHintType, Object> hints;
    private Fragment fragment;

    public DecodeThread(Fragment fragment, ResultPointCallback resultPointCallback) {
        this.fragment = fragment;
        // A count of one: run counts down once, after the handler is created, and getHandler waits
        // for that.
        this.initLatch = new CountDownLatch(1);

        this.hints = new EnumMap<>(DecodeHintType.class);

        // An EnumSet holds each format once, even if it appears in more than one group.
        Collection<BarcodeFormat> decodeFormats = EnumSet.noneOf(BarcodeFormat.class);
        decodeFormats.addAll(DecodeFormats.formats1);
        decodeFormats.addAll(DecodeFormats.formats2);
        decodeFormats.addAll(DecodeFormats.formats3);
        decodeFormats.addAll(DecodeFormats.formats4);
        decodeFormats.addAll(DecodeFormats.formats5);
        decodeFormats.addAll(DecodeFormats.formats6);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
    }

    /**
     * Must be called after start(); otherwise it waits until interrupted. An interrupt ends the
     * wait early and may return null. A thread built with a null fragment also returns null.
     */
    public Handler getHandler() {
        try {
            initLatch.await();
        } catch (InterruptedException ie) {
            // interrupted while waiting; return whatever handler is set
        }
        return handler;
    }

    @Override
    public void run() {
        // Looper.prepare has to run on this thread before the handler is made, because a Handler
        // attaches to the current thread's Looper.
        Looper.prepare();
        // With a null fragment no handler is created, but the latch is still released, so waiting
        // callers don't hang.
        if (fragment != null) {
            handler = new DecodeHandler(fragment, hints);
        }
        initLatch.countDown();
        // loop blocks until the Looper is quit, so the thread keeps processing decode messages
        // until then.
        Looper.loop();
    }

}
