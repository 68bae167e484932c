/*
 * Shows a live preview from the first camera whose facing value is 1, and turns each preview frame
 * into a Bitmap for a FrameListener. The constructors and onSurfaceTextureAvailable call
 * restartPreview, which posts openCameraTask on the handler. That task opens the camera through
 * getCameraInstance, which also sets cameraRotation and config. It then fills the size maps and
 * calls startPreview, which does nothing until surfaceTexture is set. onPreviewFrame then
 * compresses each frame to JPEG, decodes it and rotates it before handing it to the listener.
 */
package com.melvivia.digitalkyats.utils.circularCamera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.SortedSet;

import garteto.AspectRatioSizeMap;
import garteto.CameraConfig;
import garteto.Constants;
import garteto.Size2;

public class TextureViewCameraPreview extends TextureView implements Camera.PreviewCallback, TextureView.SurfaceTextureListener {
    private Context context;
    private Bitmap bitmap;
    private ByteArrayOutputStream out;
    private Rect rectj;
    private YuvImage yuvimage;
    /**
     * Supported sizes grouped by aspect ratio; openCameraTask refills both maps from the camera
     * parameters each time a camera is opened.
     */
    private AspectRatioSizeMap pictureSizes = new AspectRatioSizeMap();
    private AspectRatioSizeMap previewSizes = new AspectRatioSizeMap();
    private AspectRatio aspectRatio;
    private FrameListener frameListener;
    private Camera camera;
    private CameraConfig config;
    private int cameraRotation = 0;
    /**
     * Stays 0x0 until startPreview picks a size, and onPreviewFrame uses it as the frame's width
     * and height.
     */
    private Size2 previewSize = new Size2(0, 0);
    private Handler handler;
    private Runnable openCameraTask;
    private SurfaceTexture surfaceTexture;

    public interface FrameListener {
        /**
         * Receives the raw frame bytes, the decoded and rotated bitmap, and config's rotation.
         */
        void onFrame(byte[] bArr, Bitmap bitmap, int i);

        void onError(int i);
    }

    public TextureViewCameraPreview(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TextureViewCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public TextureViewCameraPreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        setSurfaceTextureListener(this);
        // This is usually still null here, so startPreview skips its work until
        // onSurfaceTextureAvailable stores the real texture and restarts.
        surfaceTexture = getSurfaceTexture();

        // initOpenCameraTask must run before restartPreview, which uses handler and
        // openCameraTask.
        setDrawingCacheEnabled(true);
        initOpenCameraTask();
        if (!isInEditMode()) {
            restartPreview();
        }
    }

    public void initConfig(Context context) {
        // Reads cameraRotation when built, so it is only called after getCameraInstance has
        // computed that rotation.
        config = new CameraConfig().setContext(context).setFacing(1).setFlashMode(2006).setImageFormat(849).setRotation(cameraRotation).build();
    }

    private void initOpenCameraTask() {
        // A Handler built with no arguments uses the Looper of the constructing thread, so
        // openCameraTask runs on that thread.
        handler = new Handler();
        openCameraTask = new Runnable() {
            public void run() {
                // Frees any camera left from an earlier run before opening a new one.
                releaseCamera();
                try {
                    camera = getCameraInstance();
                    if (camera == null) return;
                    Camera.Parameters params = camera.getParameters();
                    previewSizes.clear();
                    for (Camera.Size size : params.getSupportedPreviewSizes()) {
                        previewSizes.add(new Size2(size.width, size.height));
                    }
                    pictureSizes.clear();
                    for (Camera.Size size : params.getSupportedPictureSizes()) {
                        pictureSizes.add(new Size2(size.width, size.height));
                    }

                    // Starts from the 4:3 ratio; startPreview may replace it if the camera offers
                    // no preview size in that ratio.
                    if (aspectRatio == null) aspectRatio = Constants.D4x3;
                    startPreview(params);
                } catch (Exception e) {
                    e.printStackTrace();
                    releaseCamera();
                }
            }
        };
    }

    public void setFrameListener(FrameListener frameListener) {
        this.frameListener = frameListener;
    }

    public void restartPreview() {
        releaseCamera();
        handler.post(this.openCameraTask);
    }

    public void releaseCamera() {
        try {
            // Each call may throw, for example when no camera has been opened yet; the empty catch
            // lets the callback removal below still run.
            camera.setPreviewCallback((Camera.PreviewCallback) null);
            camera.stopPreview();
            camera.release();
        } catch (Exception e) {
        }
        try {
            // Removes any queued openCameraTask so that a pending reopen does not run after a
            // release.
            handler.removeCallbacks(this.openCameraTask);
        } catch (Exception e2) {
        }
    }

    void startPreview(Camera.Parameters params) {
        if (this.surfaceTexture != null) {
            SortedSet<Size2> previewSizes_ = previewSizes.getSizes(this.aspectRatio);
            // No preview size exists for the current ratio, so the ratio falls back to 4:3 if
            // offered, else to the last ratio listed.
            if (previewSizes_ == null) {
                this.aspectRatio = getDefaultAspectRatio();
                previewSizes_ = previewSizes.getSizes(this.aspectRatio);
            }
            previewSize = chooseOptimalSize(previewSizes_);
            SortedSet<Size2> pictureSizes_ = pictureSizes.getSizes(this.aspectRatio);
            params.setPreviewSize(previewSize.getWidth(), previewSize.getHeight());
            // A picture size is set only if the camera has one in the chosen ratio; otherwise the
            // camera keeps its own.
            if (pictureSizes_ != null) {
                Size2 pictureSize = chooseOptimalSize(pictureSizes_);
                params.setPictureSize(pictureSize.getWidth(), pictureSize.getHeight());
            }
            try {
                // The texture, parameters and callback are all set before startPreview, so frames
                // reach onPreviewFrame from the first one.
                camera.setPreviewTexture(this.surfaceTexture);
                camera.setParameters(params);
                camera.setPreviewCallback(this);
                camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
                releaseCamera();
            }
        }

    }

    public int getDisplayOrientation(Camera.CameraInfo info) {
        int result;
        // Maps the display rotation code 0 to 3 into degrees in steps of 90.
        int rotation = ((WindowManager) this.context.getSystemService("window")).getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case 0:
                degrees = 0;
                break;
            case 1:
                degrees = 90;
                break;
            case 2:
                degrees = 180;
                break;
            case 3:
                degrees = 270;
                break;
        }
        // For facing 1 the result is negated to undo mirroring: orientation 270 with rotation code
        // 1 gives (270+90)%360 = 0, then (360-0)%360 = 0. In the other branch orientation 90 with
        // rotation code 0 gives 90.
        if (info.facing == 1) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = ((info.orientation - degrees) + 360) % 360;
        }
        return result;
    }

    private AspectRatio getDefaultAspectRatio() {
        AspectRatio result = null;
        // Returns 4:3 if it is listed, else the last ratio the iterator yields, or null if the map
        // is empty.
        Iterator it = this.previewSizes.getAspectRatios().iterator();
        while (it.hasNext()) {
            result = (AspectRatio) it.next();
            if (result.equals(Constants.D4x3)) {
                break;
            }
        }
        return result;
    }

    private Size2 chooseOptimalSize(SortedSet<Size2> choices) {
        Size2 size2 = null;
        // Before layout the view has no size, so the first size in the set is used.
        if (getWidth() == 0 || getHeight() == 0) {
            return choices.first();
        }
        int w, h;
        w = getWidth();
        h = getHeight();
        // For a rotation of 90 or 270 the view's width and height are swapped. A 720x1280 view
        // then needs a size of at least 1280 wide and 720 high.
        if (isSidewaysRotation(config.getRotation())) {
            int tmp = h;
            h = w;
            w = tmp;
        }
        Iterator it = choices.iterator();
        while (it.hasNext()) {
            size2 = (Size2) it.next();
            // Returns the first size, in the set's order, that covers both dimensions; if none
            // does, the last size is returned.
            if (w <= size2.getWidth() && h <= size2.getHeight()) {
                return size2;
            }
        }
        return size2;
    }

    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public void onPreviewFrame(byte[] data, Camera camera) {
        // Each frame gets a new stream, rectangle and image, so nothing from the previous frame is
        // reused.
        out = new ByteArrayOutputStream();
        rectj = new Rect(0, 0, this.previewSize.getWidth(), this.previewSize.getHeight());
        yuvimage = new YuvImage(data, 17, this.previewSize.getWidth(), this.previewSize.getHeight(), null);
        // Compresses the whole frame at JPEG quality 50 so that BitmapFactory can decode it.
        yuvimage.compressToJpeg(rectj, 50, out);
        bitmap = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
        rotateBitmap();
        // Frames are still decoded when no listener is set; a failed decode is reported with error
        // code 1122.
        if (this.frameListener == null) {
            return;
        } else if (this.bitmap != null) {
            this.frameListener.onFrame(data, this.bitmap, this.config.getRotation());
        } else {
            this.frameListener.onError(1122);
        }
    }

    /**
     * Replaces the bitmap field itself; callers use the field, not the return value.
     */
    private Bitmap rotateBitmap() {
        if (bitmap == null) return bitmap;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Matrix matrix = new Matrix();
            // In portrait the image is first mirrored horizontally, then rotated 90 degrees. The
            // createBitmap call swaps the result's width and height.
            matrix.preScale(-1.0f, 1.0f);
            matrix.postRotate(90);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } else {
            // In landscape the bitmap is copied at its own size, with no turn or mirror.
            bitmap = Bitmap.createScaledBitmap(bitmap,bitmap.getWidth(),bitmap.getHeight(),true);
        }
        return bitmap;
    }

    public Camera getCameraInstance() {
        Camera c = null;
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            int count = Camera.getNumberOfCameras();
            // Opens only the first camera with facing 1; if none exists, c stays null and
            // openCameraTask returns early.
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == 1) {

                    try {
                        c = Camera.open(i);
                        cameraRotation = getDisplayOrientation(info);
                        initConfig(this.context);
                        c.setDisplayOrientation(cameraRotation);
                    } catch (RuntimeException e) {
                        return c;
                    }
                    break;
                }
            }

        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return c;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (surface == null)
            return;
        // Stores the real texture before restarting, so the new openCameraTask can reach the
        // preview setup in startPreview.
        this.surfaceTexture = surface;
        this.restartPreview();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        releaseCamera();
        // Returning true leaves releasing the SurfaceTexture to the TextureView.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    private boolean isSidewaysRotation(int rotation) {
        return rotation == 90 || rotation == 270;
    }
}
