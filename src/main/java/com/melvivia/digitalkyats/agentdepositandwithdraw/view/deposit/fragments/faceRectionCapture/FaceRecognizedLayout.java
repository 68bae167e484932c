/*
 * Shows a live camera selfie inside a card and runs face detection on each preview frame. Inside
 * one RelativeLayout it stacks, from bottom to top, the camera preview, an image showing the
 * placeholder or the latest frame, a centred progress spinner and a yellow status text.
 * setStartPreview starts the preview once, and the capturing flag blocks repeat starts. After
 * that, every onFrame shows the frame, runs detection and passes the raw bytes to the
 * ImageSaveCallback. When the countdown finishes while capturing, a picture is taken, and 1500 ms
 * later the saved file and last bitmap go to the callback. onPhotoSaved records and shows the
 * file, hides the preview and rebuilds the detector.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.faceRectionCapture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.melvivia.digitalkyats.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import garteto.BlinkTracker;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.FaceDetector;
import com.google.android.gms.vision.face.LargestFaceFocusingProcessor;
import garteto.ImageSaveCallback;

/**
 * CardView that shows a {@link CameraPreview} over a placeholder image
 * and runs face detection on the captured frames.
 */
public class FaceRecognizedLayout extends CardView implements View.OnClickListener, CameraPreview.PreviewListener
{

    String tag = "";
    private ImageView cameraImage = null; //background image
    private CameraPreview cameraPreview;  //camera preview
    /**
     * Set true when the preview starts and false once a picture is taken. It gates both a second
     * setStartPreview and the countdown's capture.
     */
    private boolean capturing = false;
    /**
     * Filled only by onPhotoSaved. Until then it is null, and scheduleFinish passes that null on
     * to the callback.
     */
    private File savedFile = null;
    /**
     * Replaced by every onFrame, so the bitmap handed over in scheduleFinish is the newest preview
     * frame at that moment.
     */
    private Bitmap lastBitmap = null;
    private FaceDetector faceDetector;
    private ProgressBar progressBar;
    private TextView statusText;
    private Handler handler;
    private CountDownTimer countDownTimer;
    /**
     * When true, the next onFrame stores its NV21 bytes and clears the flag, so at most one frame
     * is kept per setting. The countdown's onFinish also clears it.
     */
    private boolean awaitingFrame;
    /**
     * Grows by one at a time and only while its size is not 5, so it never holds more than five
     * frames.
     */
    private List<byte[]> savedFrames = new ArrayList<>();
    /**
     * Width and height are latched from the first frame that reaches them. For example, a first
     * bitmap of 640x480 fixes them at 640 and 480, and later frames of another size do not change
     * them.
     */
    private int frameWidth;
    private int frameHeight;
    private RelativeLayout rootLayout;
    private ImageSaveCallback cameraCallbacks;


    /**
     * Every constructor ends in initViews, so the detector and all child views exist however the
     * view is created or inflated.
     */
    public FaceRecognizedLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initViews();
    }

    public FaceRecognizedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    public FaceRecognizedLayout(Context context)
    {
        super(context);
        initViews();
    }


    /**
     * May stay null: each place that calls into it checks for null first.
     */
    public void setCircularCameraCallBacks(ImageSaveCallback cameraListener)
    {
        this.cameraCallbacks = cameraListener;

    }

    //start the camera preview once for selfie capture
    public void setStartPreview()
    {
        // The spinner shows first and is hidden again in the same call when the preview starts. If
        // a preview is already running, the spinner stays visible until the next onFrame hides it.
        progressBar.setVisibility(VISIBLE);
        if (!capturing) {
            cameraPreview.setVisibility(VISIBLE);
            cameraPreview.startPreview();
            capturing = true;
            progressBar.setVisibility(GONE);

            if (cameraCallbacks != null) {
                // Tells the callback that the preview has started, before any frame has arrived.
                cameraCallbacks.onImageDone();
            }
        }

    }


    @SuppressLint("ResourceType")
    private void setupImageView() {
        // The image fills the container and is added before the preview is inserted at index 0, so
        // it sits above the preview and below the spinner and text.
        cameraImage = new CIVImage(getContext());

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        cameraImage.setLayoutParams(lp);
        Glide.with(getContext()).load(R.drawable.chat_camera).into(cameraImage);
        rootLayout.addView(cameraImage);


    }

    private void setupProgressBar() {

        progressBar = new ProgressBar(getContext());

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setLayoutParams(lp);
        progressBar.setVisibility(GONE);
        rootLayout.addView(progressBar);

    }

    private void setupTimerText() {
        statusText = new TextView(getContext());

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusText.setLayoutParams(lp);
        statusText.setVisibility(GONE);
        statusText.setTextColor(Color.YELLOW);
        statusText.setGravity(Gravity.CENTER);

        // Size is in scaled pixels, which is the default unit of this TextView overload.
        statusText.setTextSize(20);

        rootLayout.addView(statusText);
    }


    /**
     * Builds and starts a 6000 ms countdown that ticks every 1000 ms. It is stored in
     * countDownTimer so scheduleFinish can cancel it and drop it.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            //setup timer for 6 seconds, ticking every second
            countDownTimer = new CountDownTimer(3000 * 2, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }

                @Override
                public void onFinish() {
                    // A finish while not capturing does nothing more. Clearing capturing after the
                    // shot stops a second finish from taking another picture.
                    awaitingFrame = false;
                    if (capturing) {
                        statusText.setVisibility(GONE);
                        progressBar.setVisibility(VISIBLE);

                        cameraPreview.takePicture();
                        if (cameraCallbacks != null) {
                            cameraCallbacks.onImageDone();
                        }
                        capturing = false;
                        // The hand-off runs 1500 ms later whether or not onPhotoSaved has stored a
                        // file by then.
                        scheduleFinish();
                    }
                }
            }.start();

        }
    };


    /**
     * Builds the face detector and all child views.
     */
    private void initViews()
    {
        // setupContainer must run before the view setups, because each of them adds to rootLayout.
        // setupCamera must follow setupImageView so the preview can be slid beneath the image.
        setupFaceDetector();
        createHandler();
        setupContainer();
        setupImageView();
        setupProgressBar();
        setupCamera();
        setupTimerText();
        invalidate();
    }

    private void createHandler() {
        handler = new Handler();
    }

    private void setupContainer() {
        rootLayout = new RelativeLayout(getContext());

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        rootLayout.setLayoutParams(lp);

        addView(rootLayout);


    }
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
    }




    @Override
    public void onClick(View view)
    {

    }


    /**
     * In the layout editor no preview is created and cameraPreview stays null. onLayout checks for
     * that.
     */
    public void setupCamera() {
        setOnClickListener(this);
        if (isInEditMode())
        {
            return; //if in XML UI editor
        }
        cameraPreview = new CameraPreview(getContext());
        cameraPreview.setPreviewListener(this);
        cameraPreview.setVisibility(GONE);
        rootLayout.addView(cameraPreview, 0); //index 0 so that it is at the bottom

    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (cameraPreview != null) {
            // Each argument is half a dimension less padding. With a 400x300 card and no padding,
            // the call is setCenterPoint(150, 200, 200): half the height, then half the width
            // twice.
            cameraPreview.setCenterPoint((getHeight() - (getContentPaddingLeft() + getContentPaddingRight())) / 2,
                    (getWidth() - (getPaddingLeft() + getPaddingRight())) / 2,
                    (getWidth() - (getContentPaddingLeft() + getContentPaddingRight())) / 2);
        }
    }


    /**
     * After 1500 ms it cancels and drops the countdown, then hands whatever getFile and getBitmap
     * hold at that moment to the callback.
     */
    private void scheduleFinish()
    {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                if (cameraCallbacks != null) {
                    cameraCallbacks.onImageFileReady(getFile(), getBitmap());
                }

            }
        }, 1500);
    }

    public File getFile() {
        return savedFile;
    }

    public Bitmap getBitmap() {
        return lastBitmap;
    }

    // receive preview frames from the camera to display in the UI
    @Override
    public void onFrame(byte[] nv21, Bitmap bitmap, int angle ) {
        // Failures while storing, displaying or detecting are only printed. The byte callback and
        // the spinner hiding below still run. For example, a null bitmap fails at getWidth after
        // the image is cleared.
        try {

            if (awaitingFrame ) {
                awaitingFrame = false;
                if (savedFrames.size() != 5) {
                    savedFrames.add(nv21);
                }
            }
            lastBitmap = bitmap;
            cameraImage.setImageBitmap(bitmap);
            // Frame size is read from the bitmap, which is also used to wrap the stored NV21
            // frames later.
            if (frameWidth == 0) frameWidth = bitmap.getWidth();
            if (frameHeight == 0) frameHeight = bitmap.getHeight();
            detectFaces(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cameraCallbacks != null) {
            cameraCallbacks.onImageBytesReady(nv21,bitmap);
        }
        progressBar.setVisibility(GONE);
    }

    @Override
    public void onPhotoSaved(File file, final Bitmap bitmap ) {
        // Stored even when null or missing on disk. Only the Glide load depends on the file
        // existing.
        savedFile = file;



        try {
            if (file != null && file.exists()) {

                Glide.with(getContext()).load("file:///" + file.getAbsolutePath()).into(cameraImage);
            }

        } catch (Exception e) {


        }
        // Hiding the preview leaves the loaded photo as the visible image.
        cameraPreview.setVisibility(GONE);
        progressBar.setVisibility(GONE);



        // Detection waits 1000 ms and then releases the detector. A fresh detector is then built
        // so later frames and photos can still be detected.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                detectFaces(bitmap);
                faceDetector.release();
                setupFaceDetector();

            }
        }, 1000);
        Log.e("" + FaceRecognizedLayout.class.getSimpleName(), "image saving");
        for (byte[] nv2 : savedFrames) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            YuvImage yuv = new YuvImage(nv2, 17, frameWidth, frameHeight, null);
            yuv.compressToJpeg(new Rect(0, 0, frameWidth, frameHeight), 100, out);


        }

    }

    /**
     * The error code is not passed on; the callback always receives an empty message.
     */
    @Override
    public void onCaptureError(int errorCode) {

        if (cameraCallbacks != null) {
            cameraCallbacks.onImageError("");
        }

    }


    /**
     * detect returns the faces right away, and only their count is logged. receiveFrame runs the
     * same frame through the detector again and hands the result to its processor.
     */
    private void detectFaces(Bitmap galleryImage) {
        Frame frame = new Frame.Builder()
                .setBitmap(galleryImage)
                .build();
        SparseArray faces = faceDetector.detect(frame);
        faceDetector.receiveFrame(frame);
        Log.e("TAG", "Faces detected-=-----------: " + faces.size());
    }




    /**
     * Builds a detector limited to the most prominent face, without tracking. It runs at start-up
     * and again after each saved photo to replace the released one, so detectFaces must not run
     * between release and this rebuild.
     */
    private void setupFaceDetector()
    {
        faceDetector = new FaceDetector.Builder(getContext())
                .setTrackingEnabled(false)
                .setProminentFaceOnly(true)
                .setClassificationType(1)
                .setLandmarkType(0)
                .build();
        // The processor passes only the largest detected face on to BlinkTracker.
        faceDetector.setProcessor(new LargestFaceFocusingProcessor(faceDetector, new BlinkTracker()));
    }

}
