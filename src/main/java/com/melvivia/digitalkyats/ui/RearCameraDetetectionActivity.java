/*
 * Shows a live preview from Camera.open(), which is the first back-facing camera, on a SurfaceView
 * and saves one photo. The camera's life follows the surface: it is opened and started in
 * surfaceCreated, restarted in surfaceChanged, and released in surfaceDestroyed. Capture calls
 * takePicture, and the callback scales the JPEG to the screen size, rotates it in portrait, and
 * writes it to test_rear.jpg in external storage. It then returns result 110 on a write error or,
 * when started with key_from "nrcphoto", result 202 with the file path under "path".
 */
package com.melvivia.digitalkyats.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class RearCameraDetetectionActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {
    private Camera camera;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private File imageFile;
    private Camera.PictureCallback pictureCallback;
    /**
     * Static so the path stays readable after the activity finishes. It is set only on the
     * nrcphoto path.
     */
    public static String capturedImagePath;
    CustomTextView captureButton, cancelButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acctivity_rear_camera);
        setCustomActionBar();
        surfaceView = (SurfaceView) findViewById(R.id.rear_surfaceView);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // Push buffers were required for camera preview on older Android versions. Newer versions
        // ignore this setting.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        captureButton = (CustomTextView) findViewById(R.id.rear_capture);
        cancelButton = (CustomTextView) findViewById(R.id.rear_cancel);
        captureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        initPictureCallback();
        buttonLogout.setVisibility(View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        try {
            // Opening fails when the camera is busy or not allowed. camera then stays null, and
            // the capture button does nothing because onClick checks for null.
            camera = Camera.open();
        } catch (RuntimeException e) {
            System.err.println(e);
            return;
        }

        Camera.Parameters param;
        param = camera.getParameters();
        camera.setParameters(param);
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            System.err.println(e);
            return;
        }
        // Reached only when the preview started without error.
        setCameraOrientation(90, camera);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        restartPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        // Preview is stopped before release, and the field is cleared so the null checks in
        // onClick and here see the camera as gone.
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    public void restartPreview() {
        if (surfaceHolder.getSurface() == null) {
            return;
        }
        // Both steps swallow exceptions, so a preview that is not running or a null camera does
        // not crash a surface change.
        try {
            camera.stopPreview();

        } catch (Exception e) {
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();

        } catch (Exception e) {
        }
    }

    public void captureImage(View view) {
        // Only the JPEG callback is given, so there is no shutter or raw-data handling.
        camera.takePicture(null, null, pictureCallback);
    }

    @Override
    public <T> void response(int i, T t) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rear_cancel:
                this.finish();
                break;
            case R.id.rear_capture:
                if (camera != null) {
                    try {
                        captureImage(v);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    void initPictureCallback() {
        pictureCallback = new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] bytes, Camera camera) {
                boolean ioErrorExcp = false;
                File pictureFile = imageFile;
                if (bytes != null) {
                    int screenWidth = getResources().getDisplayMetrics().widthPixels;
                    int screenHeight = getResources().getDisplayMetrics().heightPixels;
                    Bitmap bitmapPicture = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    Bitmap bitmapPictureScaled;
                    // Portrait scales to height by width before rotating. For example, a 1080x1920
                    // screen gives a 1920x1080 bitmap, and -270 degrees equals a 90 degree turn,
                    // producing 1080x1920.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        bitmapPictureScaled = Bitmap.createScaledBitmap(bitmapPicture, screenHeight, screenWidth, true);
                        int w = bitmapPictureScaled.getWidth();
                        int h = bitmapPictureScaled.getHeight();
                        Matrix matrix = new Matrix();
                        matrix.postRotate(-270);
                        bitmapPictureScaled = Bitmap.createBitmap(bitmapPictureScaled, 0, 0, w, h, matrix, true);
                    } else {
                        bitmapPictureScaled = Bitmap.createScaledBitmap(bitmapPicture, screenWidth, screenHeight, true);
                    }

                    ByteArrayOutputStream bStream = new ByteArrayOutputStream();
                    // Re-encoded as JPEG at quality 80 before writing.
                    bitmapPictureScaled.compress(Bitmap.CompressFormat.JPEG, 80, bStream);
                    try {
                        // The file name is fixed, so each capture overwrites the previous one.
                        pictureFile = new File(Environment.getExternalStorageDirectory() + File.separator + "test_rear.jpg");
                        imageFile = pictureFile;
                        pictureFile.createNewFile();
                        FileOutputStream fileOutputStream = new FileOutputStream(pictureFile);
                        try {
                            fileOutputStream.write(bStream.toByteArray());
                        } finally {
                            // Closed in finally, so the stream is released even when the write
                            // throws.
                            fileOutputStream.close();
                        }
                    } catch (FileNotFoundException e) {
                        ioErrorExcp = true;
                        e.printStackTrace();
                    } catch (IOException e) {
                        ioErrorExcp = true;
                        e.printStackTrace();
                    }
                }
                // Any IOException while saving, including FileNotFoundException, returns 110.
                if (ioErrorExcp) {
                    // Returns the original intent, so the caller sees no path.
                    Intent i = getIntent();
                    setResult(110, i);
                    finish();
                } else {
                    String fromKey = "";
                    try {
                        fromKey = RearCameraDetetectionActivity.this.getIntent().getExtras().getString("key_from");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // For any other key_from, no result is set and the activity stays open after
                    // the photo is saved.
                    if ("nrcphoto".equals(fromKey)) {
                        capturedImagePath = imageFile.getAbsolutePath();
                        Intent i = getIntent();
                        i.putExtra("path", capturedImagePath);
                        setResult(202, i);
                        finish();
                    }

                }
            }
        };
    }

    /**
     * info is never filled by Camera.getCameraInfo, so its orientation field keeps its default 0
     * and the result is ii mod 360; passing 90 gives 90.
     */
    public void setCameraOrientation(int ii, Camera camera1) {
        android.hardware.Camera.CameraInfo info =
                new android.hardware.Camera.CameraInfo();
        int degrees = info.orientation + ii;
        degrees = degrees % 360;
        camera1.setDisplayOrientation(degrees);
    }

}
