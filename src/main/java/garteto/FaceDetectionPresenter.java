/*
 * Runs a camera preview inside a layout, pushes each preview frame through a face detector whose
 * tracker counts blinks and smiles, and after a fixed countdown takes a picture and hands the
 * results back through ImageSaveCallback. Construction adds the preview and starts it at once;
 * resetAndStart then zeroes the shared counters, arms a countdown 1.5 s later and builds a fresh
 * detector. Each countdown tick sets a flag so onPreviewFrame keeps one raw frame, up to five in
 * all. When the countdown ends the picture is taken, the preview stops, and results are delivered
 * a further 1.5 s later.
 */
package garteto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.fragments.facedetection.facedetectionlib.CameraPreview;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import com.google.android.gms.vision.face.FaceDetector;
import com.google.android.gms.vision.face.LargestFaceFocusingProcessor;
import com.google.android.gms.vision.Frame;

public class FaceDetectionPresenter implements CameraPreview.Callback {
    private Context context;
    private CameraPreview cameraPreview;
    private File capturedFile = null;
    /**
     * Set on each timer tick and cleared by the next preview frame, so that frame is the one kept.
     */
    private boolean capturing;
    private ImageSaveCallback fragment;
    private RelativeLayout container;
    private Bitmap capturedBitmap = null;
    /**
     * Raw NV21 preview buffers saved during the countdown; onPreviewFrame stops adding once five
     * are held.
     */
    private List<byte[]> frames = new ArrayList<>();
    /**
     * True while the preview runs; it stops startCapture from starting twice and the countdown end
     * from taking a second picture.
     */
    private boolean started = false;
    /**
     * Taken from the first preview bitmap and then kept for decoding the saved raw frames.
     */
    private int frameHeight;
    private int frameWidth;
    private CountDownTimer countDownTimer;
    private FaceDetector detector;
    private ImageView previewImage = null;
    private Handler handler;
    String label = "";

    /**
     * The container supplies the context, and init adds and starts the preview right away, so
     * fragment.onImageDone fires during construction.
     */
    public FaceDetectionPresenter(RelativeLayout container, ImageView previewImage, final ImageSaveCallback fragment) {
        this.container = container;
        this.previewImage = previewImage;
        context = container.getContext();
        this.fragment = fragment;
        init();
    }

    public void startCapture() {
        if (!started) {
            cameraPreview.setVisibility(View.VISIBLE);
            cameraPreview.startPreview();
            started = true;
            fragment.onImageDone();
        }
    }

    private void init() {
        createHandler();
        // The preview must exist before startCapture, which calls into it.
        createCameraPreview();
        if (!started) {
            startCapture();
        }
        // Drops any leftover countdown; on a fresh object the timer is still null.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void createHandler() {
        handler = new Handler();

    }

    /**
     * The counters are static on BlinkTracker2, so zeroing here resets them for every tracker. The
     * timer is queued before the detector is built, but it only fires after 1.5 s.
     */
    public void resetAndStart() {
        try {
            BlinkTracker2.blinkCount = 0;
            BlinkTracker2.smileCount = 0;
            scheduleTimer();
            createDetector();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Index 0 places the preview behind the container's other children; it stays hidden until
     * startCapture.
     */
    public void createCameraPreview() {
        cameraPreview = new CameraPreview(context);
        cameraPreview.setCallback(this);
        cameraPreview.setVisibility(View.GONE);
        container.addView(cameraPreview, 0);
    }

    private void finishCapture() {
        // Waits 1.5 s, cancels any countdown still held, then hands the file and the last captured
        // bitmap to the fragment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                fragment.onImageFileReady(getCapturedFile(), getCapturedBitmap());
            }
        }, 1500);
    }

    public Bitmap getCapturedBitmap() {
        return capturedBitmap;
    }

    /**
     * Posted by scheduleTimer; builds a 6 s countdown with 1 s ticks, and each tick asks
     * onPreviewFrame to keep one frame.
     */
    Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            countDownTimer = new CountDownTimer(6000, 1000) {
                public void onTick(long millisUntilFinished) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            capturing = true;
                            int seconds = (int) (millisUntilFinished / 1000) % 60;
                        }
                    });
                }

                public void onFinish() {
                    capturing = false;
                    // started is cleared here, so a later startCapture can run again; takePicture
                    // is called before the preview stops.
                    if (started) {
                        cameraPreview.takePicture(context);
                        cameraPreview.stopPreview();
                        fragment.onImageDone();
                        started = false;
                        finishCapture();
                    }
                }
            }.start();
        }
    };

    private void scheduleTimer() {
        // Removing first means repeated calls leave only one pending countdown.
        handler.removeCallbacks(timerRunnable);
        handler.postDelayed(timerRunnable, 1500);
    }

    public File getCapturedFile() {
        return capturedFile;
    }

    @Override
    public void onPreviewFrame(byte[] bytes, Bitmap bitmap, int orientation) {
        try {
            // Keeps only the frame that follows a tick, then clears the flag so each tick stores
            // one frame.
            if (capturing) {
                capturing = false;
                if (frames.size() != 5) {
                    frames.add(bytes);
                }
            }
            capturedBitmap = bitmap;

            previewImage.setImageBitmap(bitmap);
            // Sizes are fixed by the first frame; later frames are decoded with these values.
            if (frameWidth == 0) frameWidth = bitmap.getWidth();
            if (frameHeight == 0) frameHeight = bitmap.getHeight();
            sendToDetector(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs outside the try, so the fragment gets each frame's bytes and bitmap even when
        // preview handling throws.
        fragment.onImageBytesReady(bytes, bitmap);
    }

    @Override
    public void onCameraEvent(int i) {

    }

    @Override
    public void onPictureTaken(final File file, final Bitmap bitmap) {
        try {
            // Glide loads the saved picture into the preview image; a load failure is ignored.
            if (file != null && file.exists()) {
                Glide.with(context).load("file:///" + file.getAbsolutePath()).into(previewImage);
            }
        } catch (Exception e) {
        }
        fragment.onImageFileReady(file, bitmap);
        cameraPreview.setVisibility(View.GONE);

        // After 1 s the final bitmap goes through the detector once more and the detector is
        // released; resetAndStart builds a new one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendToDetector(bitmap);
                detector.release();
            }
        }, 1000);

        // Each saved NV21 buffer is compressed to JPEG at quality 100 using the first frame's
        // size; the bytes stay in the local stream.
        for (byte[] bytes : frames) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Rect rect = new Rect(0, 0, frameWidth, frameHeight);
            YuvImage yuvImage = new YuvImage(bytes, ImageFormat.NV21, frameWidth, frameHeight, null);
            yuvImage.compressToJpeg(rect, 100, out);
            FrameMetadata contextWrapper = new FrameMetadata()
                    .setContext(context)
                    .setRotation(0)
                    .setWidth(2006)
                    .setHeight(849)
                    .setCameraFacing(cameraPreview.cameraSource.getCameraFacing())
                    .build();

            FrameUtils.processBitmap(bitmap, contextWrapper.getCameraFacing(), contextWrapper.getHeight());
        }
    }

    private void sendToDetector(Bitmap bitmap) {
        // detect returns results at once and they are discarded here, while receiveFrame passes
        // the frame to the processor that feeds BlinkTracker2.
        Frame frame = new Frame.Builder().setBitmap(bitmap).build();
        detector.detect(frame);
        detector.receiveFrame(frame);
    }

    private void createDetector() {
        // Releases any earlier detector before replacing it.
        if (detector != null) {
            detector.release();
        }
        // Classification type 1 turns on the eye-open and smiling probabilities the tracker reads;
        // landmark type 0 turns landmarks off.
        detector =
                new FaceDetector.Builder(context)
                        .setTrackingEnabled(false)
                        .setProminentFaceOnly(false)
                        .setClassificationType(1)
                        .setLandmarkType(0)
                        .build();
        FaceDetector capturingProcessor = detector;
        // LargestFaceFocusingProcessor sends only the largest face to a new BlinkTracker2.
        capturingProcessor.setProcessor(new LargestFaceFocusingProcessor(detector, new BlinkTracker2()));
    }
}
