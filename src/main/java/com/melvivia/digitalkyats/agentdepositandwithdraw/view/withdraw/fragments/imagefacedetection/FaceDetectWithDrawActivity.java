/*
 * Shows a live camera preview, looks for a single face in downscaled preview frames on a worker
 * thread, and on a tap of the capture view takes a still photo and uploads it through a presenter
 * together with the withdraw details. The surface callbacks open and configure the camera. Each
 * accepted preview frame starts a FaceDetectionThread, which turns the frame's luminance into a
 * bitmap, rotates it upright, runs FaceDetector, updates the shared faces and previousFaces arrays
 * and posts the result to the overlay on the UI thread. The frameBusy flag, cleared only by that
 * posted runnable, keeps one detection in flight at a time. After the upload, the presenter calls
 * showSaveResult, which submits the payment; showPaymentResult then shows a timed dialog and
 * returns both responses as the activity result.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.fragments.imagefacedetection;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.PreviewCallback;
import android.location.Location;
import android.media.FaceDetector;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.realface.ui.FaceOverlayView;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.payment.response.PaymentResponseModel;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.referencenumber.Data;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.savewithdraw.response.SaveResponseModel;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

import garteto.CameraErrorCallback;
import garteto.TrackedFace;
import garteto.ImageRotator;
import garteto.CameraUtils;
import garteto.WithdrawView;
import garteto.WithdrawPresenter;
import garteto.AppUtils2;

import pl.droidsonroids.gif.GifImageView;

public final class FaceDetectWithDrawActivity extends AppCompatActivity implements PictureCallback, PreviewCallback, SurfaceHolder.Callback, WithdrawView {

    public static final String TAG = FaceDetectWithDrawActivity.class.getSimpleName();
    /**
     * Timing for the rate shown on the overlay. startTime is taken when frameCount is 0 and
     * endTime after each posted result, so fps is results per second since the count last
     * restarted.
     */
    long startTime, endTime;
    double fps;
    @Bind(R.id.img_toolbar)
    ImageView imgToolbar;
    @Bind(R.id.toolbar_title_text)
    CustomTextView toolbarTitleText;
    @Bind(R.id.custom_textview_timer)
    CustomTextView customTextviewTimer;
    @Bind(R.id.imageview_change_language)
    ImageView imageviewChangeLanguage;
    @Bind(R.id.llFlagLanguage)
    LinearLayout llFlagLanguage;
    @Bind(R.id.cardview_language_flag)
    FrameLayout cardviewLanguageFlag;
    @Bind(R.id.toolbar1)
    Toolbar toolbar1;
    @Bind(R.id.search_view)
    MaterialSearchView searchView;
    @Bind(R.id.surfaceview)
    SurfaceView surfaceview;
    @Bind(R.id.topLayout)
    RelativeLayout topLayout;
    @Bind(R.id.capture)
    CustomTextView capture;
    @Bind(R.id.img_preview)
    ImageView imgPreview;
    @Bind(R.id.rel_btn)
    RelativeLayout relBtn;
    private SurfaceView cameraSurface;
    private Camera camera;
    private int previewWidth;
    private int previewHeight;
    private int displayRotation;
    private int previewOrientation;
    private int adjustedRotation;
    /**
     * Starts at 0; surfaceCreated replaces it with a back-facing camera index only while it is
     * still 0.
     */
    private int cameraId = 0;
    private int cameraCount;
    private final CameraErrorCallback errorCallback = new CameraErrorCallback();
    /**
     * Set when a frame is handed to a detection thread and cleared when that thread's result is
     * posted back. Frames that arrive in between are dropped.
     */
    private boolean frameBusy = false;
    private Handler handler;
    private FaceDetectionThread detectionThread = null;
    private FaceDetector faceDetector;
    private FaceOverlayView faceOverlay;
    /**
     * Id given to a face that matches no recent previous face; it advances only when it is
     * actually used.
     */
    private int nextFaceId = 0;
    private String cameraIdKey = "camera";
    private HashMap<Integer, Integer> faceIdMap = new HashMap<Integer, Integer>();
    /**
     * One-element arrays, matching the single face FaceDetector is asked for. faces holds the
     * latest accepted detection and is read by the overlay and by the capture tap; previousFaces
     * keeps ids stable across frames. Both are written on the detection thread and read on the UI
     * thread.
     */
    private TrackedFace[] faces;
    private TrackedFace[] previousFaces;
    /**
     * Sized in surfaceChanged to previewWidth*previewHeight. frameBuffer receives the luminance
     * bytes of each frame, and pixels receives their gray ARGB values.
     */
    private byte[] frameBuffer;
    private int pixels[];
    private int frameSize;
    private Bitmap faceBitmap;
    private int detectWidth, detectHeight;
    private String extraText = "";
    private boolean faceDetected;
    /**
     * Counts taps on which no face was found, and the second such tap forces a capture. Trace: tap
     * 1 finds nothing, so the count is 1 and a toast shows; tap 2 makes it 2 and takePicture runs.
     * onPictureTaken resets it to 0.
     */
    private int captureAttempts = 0;
    private boolean forceCapture = false;
    int frameCount = 0;

    Dialog waitDialog = null;
    private WithdrawPresenter presenter;
    private Data withdrawData;
    private Location location;
    private SaveResponseModel saveResponse;
    private PaymentResponseModel paymentResponse;
    private Dialog resultDialog;
    private String otp = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_viewer_deposit);
        // Must run before readIntent, setupToolbar and the listener below, because they use bound
        // views such as toolbar1 and capture.
        ButterKnife.bind(this);

        readIntent();
        setupToolbar();

        capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a network connection the tap does nothing at all.
                if (AppUtils2.isNetworkConnected(FaceDetectWithDrawActivity.this)) {
                    // Once faceDetected becomes true, nothing shown sets it back, so later taps
                    // skip the check and measure faces[0] directly.
                    if (!faceDetected) {
                        faceDetected = isFaceInFrame();
                        captureAttempts++;
                    }
                    if (faceDetected) {
                        forceCapture = false;
                        try {
                            TrackedFace face = faces[0];
                            float size = face.getSize();
                            PointF position = new PointF();
                            face.getPosition(position);
                            RectF rawFaceRect = new RectF();
                            float eyeDistanceSide = 1.2f;
                            float eyeDistanceTop = .55f;
                            float eyeDistanceBottom = 1.85f;
                            // The box spans 2.4 eye distances across and 2.4 down. Example: size
                            // 50 at (300,400) gives 240,372.5,360,492.5, truncated to a 120x120
                            // Rect, so the picture is taken. A zero size gives an empty box and
                            // the toast.
                            rawFaceRect.set(
                                    position.x - size * eyeDistanceSide,
                                    position.y - size * eyeDistanceTop,
                                    position.x + size * eyeDistanceSide,
                                    position.y + size * eyeDistanceBottom
                            );
                            Rect rect = new Rect((int) rawFaceRect.left, (int) rawFaceRect.top, (int) rawFaceRect.right, (int) rawFaceRect.bottom);

                            int w = rect.right - rect.left;
                            int h = rect.bottom - rect.top;

                            if (w > 0 && h > 0) {
                                takePicture();
                            } else
                                AppUtils2.showCustomToastBoxed(FaceDetectWithDrawActivity.this
                                        , R.string.no_face_detected_more, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils2.showCustomToastBoxed(FaceDetectWithDrawActivity.this
                                    , R.string.no_face_detected_more, false);
                        }
                    } else {
                        // Second tap without a face: capture anyway, with forceCapture marking
                        // that no face was confirmed.
                        if (captureAttempts == 2) {
                            forceCapture = true;
                            takePicture();
                        } else
                            AppUtils2.showCustomToastBoxed(FaceDetectWithDrawActivity.this, R.string.no_face_detected_more, false);
                    }
                }
            }
        });

        cameraSurface = (SurfaceView) findViewById(R.id.surfaceview);
        // Keeps the screen awake while the preview is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //Add the face overlay
        faceOverlay = new FaceOverlayView(this);
        // The overlay is laid over the whole window; it later receives the preview size,
        // orientation and detected faces.
        addContentView(faceOverlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        cameraId = 0;
        presenter = new WithdrawPresenter(FaceDetectWithDrawActivity.this);

        //Prepare the handler and initialize the activity
        handler = new Handler();
        faces = new TrackedFace[1];
        previousFaces = new TrackedFace[1];

        for (int i = 0; i < 1; i++) {
            faces[i] = new TrackedFace();
            previousFaces[i] = new TrackedFace();
        }

        // The camera id stored in onSaveInstanceState is not read back here; a restored activity
        // still starts from camera 0.
        if (savedInstanceState != null) {
            cameraId = 0;
        }

        // Event 6 is the opening instruction dialog; onDialogAction ignores it.
        presenter.showDialog(getString(R.string.withdraw_proof), 6);
    }

    private boolean isFaceInFrame() {
        if (faces != null && faces.length > 0) {
            // Converts preview coordinates to overlay coordinates; at 90 or 270 degrees the
            // preview axes are swapped. Example: overlay 1080x1920, preview 1280x720, orientation
            // 90 gives scalex 1080/720=1.5 and scaley 1920/1280=1.5.
            float scalex = (float) faceOverlay.getWidth() / previewWidth;
            float scaley = (float) faceOverlay.getHeight() / previewHeight;
            if (previewOrientation == 90 || previewOrientation == 270) {
                scalex = (float) faceOverlay.getWidth() / previewHeight;
                scaley = (float) faceOverlay.getHeight() / previewWidth;
            }

            for (TrackedFace face : faces) {
                //Get the position of the face and scale it to the overlay dimensions
                PointF position = new PointF();
                face.getPosition(position);
                // A face whose x or y is exactly 0 counts as absent. The first face that passes
                // returns true; the mirrored rectangle built below does not affect the result.
                if (position.x != 0 && position.y != 0) {
                    float size = face.getSize();
                    RectF rect = new RectF();
                    float eyeDistanceSide = 1.2f;
                    float eyeDistanceTop = .65f;
                    float eyeDistanceBottom = 1.75f;
                    rect.set(
                            scalex * (position.x - size * eyeDistanceSide),
                            scaley * (position.y - size * eyeDistanceTop),
                            scalex * (position.x + size * eyeDistanceSide),
                            scaley * (position.y + size * eyeDistanceBottom)
                    );
                    // Mirrors the box about the overlay's vertical center: the new left is the
                    // width minus the old right.
                    float temp = rect.left;
                    rect.left = faceOverlay.getWidth() - rect.right;
                    rect.right = faceOverlay.getWidth() - temp;

                    return true;
                }
            }
        }
        return false;
    }

    private void readIntent() {
        Intent intent = getIntent();
        // Expects JSON string extras "details" and "location", plus an "otp" extra. getExtras()
        // must not be null, or the otp read throws.
        withdrawData = new Gson().fromJson(intent.getStringExtra("details"), Data.class);
        location = new Gson().fromJson(intent.getStringExtra("location"), Location.class);
        otp = getIntent().getExtras().getString("otp");
    }

    private void setupToolbar() {
        toolbar1.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar1.setNavigationOnClickListener(view -> onNavigationClick(view));
        toolbarTitleText.setText(getString(R.string.take_photo_with_draw));
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    private void takePicture() {
        // Only the JPEG callback is given (this), so onPictureTaken receives compressed data.
        // camera must be open; surfaceDestroyed sets it to null.
        camera.takePicture(null, null, this);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        //Connect the SurfaceHolder to the callback
        cameraSurface.getHolder().addCallback(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
        //Stop the preview

        if (camera != null) camera.stopPreview();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        releaseResources();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        savedInstanceState.putInt(cameraIdKey, cameraId);
    }


    // ------------------------- SurfaceHolder.Callback -------------------------

    public void surfaceCreated(SurfaceHolder holder) {
        //Safety measure
        releaseResources();
        // cameraId ends as the first back-facing index above 0, or stays 0. Example: cameras
        // [back, front] give 0, and [front, back] give 1.
        cameraCount = Camera.getNumberOfCameras();
        CameraInfo cameraInfo = new CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == CameraInfo.CAMERA_FACING_BACK && cameraId == 0) {
                cameraId = i;
            }
        }
        camera = Camera.open(cameraId);
        Camera.getCameraInfo(cameraId, cameraInfo);
        // The overlay is told when the chosen camera faces the user.
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            faceOverlay.setFront(true);
        }

        //Set the preview surface
        try {
            // A failure here is only logged; the preview is still started in surfaceChanged.
            camera.setPreviewDisplay(cameraSurface.getHolder());
        } catch (Exception e) {
            Log.e(TAG, "Could not preview the image.", e);
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // No surface yet means nothing can be configured.
        if (holder.getSurface() == null) {
            return;
        }

        //Try to stop the current preview
        try {
            // stopPreview can fail when no preview is running yet, as on the first change, so its
            // error is ignored.
            camera.stopPreview();
        } catch (Exception e) {
            //Ignore...
        }

        //Let a running detection finish before the preview fields and buffers change
        waitForDetection();

        //Set the camera parameters
        applyCameraParameters(w, h);
        //Set the display orientation
        configureDisplay();
        // The error callback is registered after the parameters and orientation are set, and
        // before the preview starts.
        registerErrorCallback();

        // Example: a 1280x720 preview gives a ratio of 0.5625; with detectWidth 240 this detector
        // is 240x135. The detection thread builds its own detector for every frame anyway.
        float ratio = (float) previewHeight / previewWidth;

        //Set the face detector
        faceDetector = new FaceDetector(detectWidth, (int) (detectWidth * ratio), 1);

        //Initialize the buffers
        frameSize = previewWidth * previewHeight;
        frameBuffer = new byte[frameSize];
        pixels = new int[frameSize];

        //Begin the detection
        startPreviewCallbacks();
    }

    private void registerErrorCallback() {
        camera.setErrorCallback(errorCallback);
    }

    private void configureDisplay() {
        displayRotation = CameraUtils.getDisplayRotation(this);
        previewOrientation = CameraUtils.getCameraDisplayOrientation(displayRotation, cameraId);
        camera.setDisplayOrientation(previewOrientation);

        if (faceOverlay != null) {
            faceOverlay.setDisplayOrientation(previewOrientation);
        }
    }

    private void applyCameraParameters(int w, int h) {
        //Get the camera parameters
        Camera.Parameters params = camera.getParameters();
        //Use the same aspect ratio as the target surface
        chooseOptimalPreview(params, w, h);
        enableContinuousFocus(params);
        camera.setParameters(params);
    }

    private void chooseOptimalPreview(Camera.Parameters params, int w, int h) {
        Camera.Size ps = CameraUtils.getOptimalPreviewSize(this,
                params.getSupportedPreviewSizes(), (float) w / h);
        previewWidth = ps.width;
        previewHeight = ps.height;
        Log.e(TAG, "previewWidth" + previewWidth);
        Log.e(TAG, "previewHeight" + previewHeight);
        // The detection width scales with the preview. Example: width 1920 gives 480, which is
        // over 360, so 360x270; 1280 gives 320, which is not over 320, so 240x160; 640 gives
        // 160x120.
        if (previewWidth / 4 > 360) {
            detectWidth = 360;
            detectHeight = 270;
        } else if (previewWidth / 4 > 320) {
            detectWidth = 320;
            detectHeight = 240;
        } else if (previewWidth / 4 > 240) {
            detectWidth = 240;
            detectHeight = 160;
        } else {
            detectWidth = 160;
            detectHeight = 120;
        }

        params.setPreviewSize(ps.width, ps.height);
        // The overlay scales face positions from these preview dimensions.
        faceOverlay.setPreviewWidth(previewWidth);
        faceOverlay.setPreviewHeight(previewHeight);
    }

    private void enableContinuousFocus(Camera.Parameters params) {
        // Continuous picture focus is used only if the camera lists it; otherwise the camera's
        // default focus mode stays.
        if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
    }

    private void startPreviewCallbacks() {
        if (camera != null) {
            //Indicate that we're ready to start processing the preview
            frameBusy = false;
            camera.startPreview();
            //Begin receiving the frames
            camera.setPreviewCallback(this);
            frameCount = 0;
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // After release, camera is null until surfaceCreated opens it again; onPause checks for
        // that, but takePicture does not.
        camera.setPreviewCallbackWithBuffer(null);
        camera.setErrorCallback(null);
        camera.release();
        camera = null;
    }

    // ------------------------- Camera callbacks -------------------------
    public void onPreviewFrame(byte[] data, Camera camera) {
        // A frame is ignored while a detection is still pending.
        if (!frameBusy) {
            if (frameCount == 0) {
                startTime = System.currentTimeMillis();
            }
            frameBusy = true;
            // Joins any earlier thread that is still finishing after posting its result, so only
            // one thread ever touches the shared buffers and arrays.
            waitForDetection();
            detectionThread = new FaceDetectionThread(handler, FaceDetectWithDrawActivity.this);
            detectionThread.setFrame(data);
            detectionThread.start();
        }
    }

    private void waitForDetection() {
        if (detectionThread == null) {
            return;
        }
        // The field is nulled only after a successful join; a thread that has already finished
        // stays referenced until it is replaced.
        if (detectionThread.isAlive()) {
            try {
                detectionThread.join();
                detectionThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void onPictureTaken(final byte[] data, final Camera camera) {
        // Any delivered picture, forced or not, restarts the count of failed taps.
        captureAttempts = 0;
        if (data != null) {
            Bitmap picture;
            int screenWidth;
            int screenHeight;
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;

            Bitmap b = BitmapFactory.decodeByteArray(data, 0, data.length);
            int orientation = this.getResources().getConfiguration().orientation;
            // In portrait the image is scaled to screen height by width and then rotated 90
            // degrees. Example: on a 1080x1920 screen it is scaled to 1920x1080 and rotated to
            // 1080x1920.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                picture = Bitmap.createScaledBitmap(b, screenHeight, screenWidth, true);
                int w = picture.getWidth();
                int h = picture.getHeight();
                Matrix mtx = new Matrix();
                mtx.postRotate(90);
                picture = Bitmap.createBitmap(picture, 0, 0, w, h, mtx, true);
            } else {
                picture = Bitmap.createScaledBitmap(b, screenWidth, screenHeight, true);
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 1500);
            // Swaps the live preview for the still and disables capture; event 10 in
            // onDialogAction restores both.
            cameraSurface.setVisibility(View.GONE);
            imgPreview.setVisibility(View.VISIBLE);
            capture.setClickable(false);
            capture.setEnabled(false);
            imgPreview.setImageBitmap(picture);
            relBtn.setVisibility(View.GONE);
            boolean fileCreated = false;
            // The image is written as a timestamp-named JPEG at full quality in a "dirr" folder
            // under the app's internal files directory.
            File dir = new File(getFilesDir(), "dirr");
            if (!dir.isDirectory()) {
                dir.mkdir();
            }
            File file = new File(dir, System.currentTimeMillis() + ".jpg");

            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
                fileCreated = true;
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Uploading the written file is preferred; if writing it failed, the bitmap is sent as
            // Base64 instead.
            if (fileCreated)
                uploadFile(file);
            else
                uploadBitmap(picture);
        }
    }

    @Override
    public void showPaymentResult(PaymentResponseModel responseModel) {
        // Only a 200 code with data proceeds; any other response is ignored here.
        if (responseModel != null &&
                responseModel.getCode() == 200 &&
                responseModel.getData() != null) {
            paymentResponse = responseModel;
            showDialog(getString(R.string.Paymentsuccessful), 1);
        }
    }

    private void showDialog(String message, int event) {
        // No dialog is shown once the activity is finishing.
        if (isFinishing())
            return;
        // An open result dialog is replaced rather than stacked.
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
        }
        resultDialog = new Dialog(FaceDetectWithDrawActivity.this, R.style.WideDialog);
        resultDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        resultDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        resultDialog.setContentView(R.layout.otp_dialog_with_draw);
        GifImageView gifImageView = (GifImageView) resultDialog.findViewById(R.id.gir_alter);
        gifImageView.setVisibility(View.VISIBLE);
        CustomTextView textView = (CustomTextView) resultDialog.findViewById(R.id.txt_message);
        textView.setText(message);
        // Event 1 keeps the layout's own GIF; any other event shows the otp_verify image.
        if (event != 1)
            gifImageView.setImageResource(R.drawable.otp_verify);
        textView.setTypeface(AppUtils2.getAppTypeface(FaceDetectWithDrawActivity.this), Typeface.BOLD);
        resultDialog.setCancelable(false);
        resultDialog.show();

        // After two seconds the dialog closes and the result is returned, whatever the event was.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                resultDialog.dismiss();
                returnResult();
            }
        }, 2000);
    }

    private void returnResult() {
        Intent intent = new Intent();
        // The caller gets the save response under "details", the payment response under
        // "location", and result code 200.
        intent.putExtra("details", new Gson().toJson(saveResponse));
        intent.putExtra("location", new Gson().toJson(paymentResponse));
        setResult(200, intent);
        finish();
    }

    @Override
    public void onDialogAction(int event) {
        // 1 returns the result; 6 is the opening dialog and does nothing; 10 follows an error
        // message and re-enables the camera view for another attempt.
        switch (event) {
            case 1:
                returnResult();
                break;
            case 6:
                break;
            case 10:
                cameraSurface.setVisibility(View.VISIBLE);
                imgPreview.setVisibility(View.GONE);
                capture.setClickable(true);
                capture.setEnabled(true);
                relBtn.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void showSaveResult(SaveResponseModel responseModel) {
        // Without data nothing follows. With data, the save response is kept for returnResult and
        // the payment request is chained on it.
        if (responseModel.getData() != null) {
            saveResponse = responseModel;
            presenter.submitPayment(withdrawData, responseModel, location);
        }
    }

    @Override
    public void onDialogCancel(int requestCode) {
        onBackPressed();
    }

    @Override
    public void showError(String s) {
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showSaveError(String s) {
    }

    @Override
    public void showProgress() {
        AppUtils2.showProgressDialog(this, "", false);
    }

    @Override
    public void hideProgress() {
        AppUtils2.dismissProgressDialog();
    }

    @Override
    public void hideLoader2() {

    }

    @Override
    public void showMessage(String message) {
        // Empty messages are ignored. A message containing "servererror" shows a generic toast and
        // leaves after one second; any other message opens a dialog with event 10.
        if (!AppUtils2.toSafeString(message).isEmpty()) {
            if (message.contains("servererror")) {
                AppUtils2.showCenterToast(FaceDetectWithDrawActivity.this, getString(R.string.technical_error_from_server));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                }, 1000);
                return;
            }
            presenter.showDialog(message, 10);
        }
    }

    @Override
    public boolean isViewActive() {
        return AppUtils2.isAppRunning(this);
    }

    private void uploadFile(File file) {
        presenter.uploadFile(withdrawData, location, file, otp);
    }

    private void uploadBitmap(Bitmap picture) {
        ArrayList<String> base64 = new ArrayList<>();
        String src = encodeBitmap(picture);
        base64.add(src);
        presenter.uploadImages(withdrawData, location, base64, otp);
    }

    private String encodeBitmap(Bitmap picture) {
        // The longer side is reduced to 500 pixels. PNG is lossless, so the quality value of 70
        // has no effect.
        Bitmap src = resizeBitmap(picture, 500);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.PNG, 70, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream .toByteArray();

        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    /**
     * Scales src so that its longer side becomes bitmapWidth, keeping the aspect ratio. Example
     * with 500: 1080x1920 gives a ratio of 0.5625 and so 281x500; 1920x1080 gives 500x281; a
     * square gives 500x500.
     */
    public Bitmap resizeBitmap(Bitmap src, int bitmapWidth) {
        int width;
        int height;
        int compareWith1;
        int compareWith2;
        float ratio = (float) src.getWidth() / src.getHeight();
        Bitmap dst;

        if (ratio > 1) {
            compareWith1 = bitmapWidth;
            compareWith2 = (int)(bitmapWidth / ratio);
        }
        else {
            compareWith1 = (int) (bitmapWidth * ratio);
            compareWith2 = bitmapWidth;
        }

        width = compareWith1;
        height = compareWith2;

        dst = Bitmap.createScaledBitmap(src, width, height, true);
        return dst;
    }

    private void releaseResources() {

    }

    // ------------------------- Face detection -------------------------
    //Wrapper for the face detect process - scales the preview frame down to the detection size and
    //rotates it so that it is upright. It then runs face detection and posts the result to the UI thread.
    class FaceDetectionThread extends Thread {
        /**
         * Each thread handles one frame; the buffers, faces and detector it uses belong to the
         * activity.
         */
        private Handler handler;
        private Context context;
        private byte[] frameData = null;

        public FaceDetectionThread(Handler handler, Context context) {
            this.context = context;
            this.handler = handler;
        }

        public void setFrame(byte[] data) {
            frameData = data;
        }

        @Override
        public void run() {
            // Example: a 1280x720 preview with detectWidth 240 gives h=135, and scaleX and scaleY
            // both about 5.33, mapping detector coordinates back to preview pixels.
            float aspect = (float) previewHeight / previewWidth;
            int w = detectWidth;
            int h = (int) (detectWidth * aspect);
            // Copies the first frameSize bytes (the luminance) into the shared buffer; the frame
            // must be at least that long.
            ByteBuffer.wrap(frameData).get(frameBuffer, 0, frameSize);
            decodeGrayscale(frameBuffer, previewWidth, previewHeight, pixels);
            faceBitmap = Bitmap.createBitmap(pixels, previewWidth, previewHeight, Bitmap.Config.RGB_565);

            // Nearest-neighbour scaling (filter off) down to the detection size.
            Bitmap bmp = Bitmap.createScaledBitmap(faceBitmap, w, h, false);
            float scaleX = (float) previewWidth / detectWidth;
            float scaleY = (float) previewHeight / h;
            //Determine how to rotate the incoming images to be upright
            CameraInfo info = new CameraInfo();
            Camera.getCameraInfo(cameraId, info);

            // A front camera with display rotation 0 or 180 adds 180 degrees: 90 becomes 270, 270
            // becomes 90, 0 becomes 180, and 180 becomes 360, which matches no case below and so
            // is left unrotated.
            adjustedRotation = previewOrientation;
            if (info.facing == CameraInfo.CAMERA_FACING_FRONT && displayRotation % 180 == 0) {
                if(adjustedRotation+180>360){
                    adjustedRotation = adjustedRotation-180;
                }else{
                    adjustedRotation += 180;
                }
            }
            switch (adjustedRotation) {
                case 90:
                    bmp = ImageRotator.rotate(bmp,90);
                    // After a quarter turn the bitmap's axes map to the swapped preview axes, so
                    // height and width trade places in the scale factors.
                    scaleX = (float) previewHeight / bmp.getWidth();
                    scaleY = (float) previewWidth / bmp.getHeight();
                    break;
                case 180:
                    bmp = ImageRotator.rotate(bmp, 180);
                    break;
                case 270:
                    bmp = ImageRotator.rotate(bmp, 270);
                    scaleX = (float) previewHeight / h;
                    scaleY = (float) previewWidth / detectWidth;
                    break;
            }
            //Find the faces
            faceDetector = new FaceDetector(bmp.getWidth(), bmp.getHeight(), 1);
            FaceDetector.Face[] detectedFaces = new FaceDetector.Face[1];
            faceDetector.findFaces(bmp, detectedFaces);

            for (int i = 0; i < 1; i++) {
                if (detectedFaces[i] == null) {
                    // No face: the slot is cleared for the overlay and the tap check, but
                    // previousFaces keeps the last face, so its id can still be matched within one
                    // second.
                    faces[i].reset();
                } else {
                    PointF eyesMP = new PointF();
                    detectedFaces[i].getMidPoint(eyesMP);
                    eyesMP.x *= scaleX;
                    eyesMP.y *= scaleY;

                    // Eye distance is scaled by scaleX only.
                    float eyeDistance = detectedFaces[i].eyesDistance() * scaleX;
                    float confidence = detectedFaces[i].confidence();
                    float pose = detectedFaces[i].pose(FaceDetector.Face.EULER_Y);
                    int id = nextFaceId;
                    RectF rect = new RectF();
                    float eyeDistanceSide = 1.2f;
                    float eyeDistanceTop = .55f;
                    float eyeDistanceBottom = 1.85f;
                    rect.set(
                            eyesMP.x - eyeDistance * eyeDistanceSide,
                            eyesMP.y - eyeDistance * eyeDistanceTop,
                            eyesMP.x + eyeDistance * eyeDistanceSide,
                            eyesMP.y + eyeDistance * eyeDistanceBottom
                    );

                    Rect test = new Rect((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);

                    int h1 = test.height();
                    int w1 = test.width();

                    // The box is about 2.4 by 2.4 eye distances, so it passes only when the eye
                    // distance exceeds about 41.7 preview pixels. A smaller face leaves both slots
                    // holding their earlier values.
                    if ((h1 * w1) > 10000) {
                        for (int j = 0; j < 1; j += 1) {
                            float size = previousFaces[j].getSize();
                            float distance = 1.5f;
                            PointF position = new PointF();
                            previousFaces[j].getPosition(position);
                            float eyeDistanceTop1 = 1.15f;
                            float eyeDistanceBottom1 = 1.85f;
                            RectF rect1 = new RectF(position.x - size * distance, position.y - size * eyeDistanceTop1, position.x + size * distance, position.y + size * eyeDistanceBottom1);
                            // The same face is assumed if the new eye midpoint lies within 1.5
                            // sizes to each side, 1.15 above or 1.85 below the previous position,
                            // and that face was seen less than 1000 ms ago; then its id is kept.
                            if (rect1.contains(eyesMP.x, eyesMP.y) && System.currentTimeMillis() - previousFaces[j].getLastSeen() < 1000) {
                                id = previousFaces[j].getId();
                                break;
                            }
                        }
                        // A fresh id is consumed only when no previous face matched.
                        if (id == nextFaceId) {
                            nextFaceId += 1;
                        }
                        // One timestamp is shared by both slots, so the one-second match window
                        // starts from the same moment.
                        long seenAt = System.currentTimeMillis();
                        faces[i].update(id, eyesMP, eyeDistance, confidence, pose
                                , seenAt);
                        previousFaces[i].update(id, eyesMP, eyeDistance, confidence, pose
                                , seenAt);
                    }
                }
            }

            //The handler runs on the UI thread - send a message to update the preview frame
            handler.post(new Runnable() {
                public void run() {
                    // Runs on the UI thread, so the overlay reads faces there.
                    faceOverlay.setFaces(faces);
                    endTime = System.currentTimeMillis();
                    frameCount++;
                    double seconds = (endTime - startTime) / 1000.0;
                    // Guards against dividing by zero when the first result arrives in the same
                    // millisecond as startTime.
                    if (seconds != 0) {
                        fps = (double) frameCount / seconds;
                    }
                    faceOverlay.setFPS(fps);
                    // Restarts the count well before int overflow; the next frame then takes a new
                    // startTime.
                    if (frameCount == Integer.MAX_VALUE - 1000) {
                        frameCount = 0;
                    }
                    // The only place the flag clears, which lets onPreviewFrame accept the next
                    // frame.
                    frameBusy = false;
                }
            });
        }

        /**
         * Turns each luminance byte into an opaque gray ARGB pixel. Masking with 0xff undoes sign
         * extension, so byte -128 becomes 128, giving 0xff808080.
         */
        private void decodeGrayscale(byte[] frame, int width, int height, int[] rgba) {
            final int frameSize = width * height;

            for (int pix = 0; pix != frameSize; ++pix) {
                int pixel = frame[pix] & 0xff;
                rgba[pix] = 0xff000000 | (pixel << 16) | (pixel << 8) | pixel;
            }
        }
    }
}
