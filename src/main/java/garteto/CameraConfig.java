package garteto;

import android.content.Context;

/**
 * The settings a camera preview is opened with, set one by one and closed by build(). The preview
 * reads back the display rotation it was built with.
 */
public class CameraConfig {

    private Context context;
    private int facing;
    private int flashMode;
    private int imageFormat;
    private int rotation;

    public CameraConfig setContext(Context context) {
        this.context = context;
        return this;
    }

    public CameraConfig setFacing(int facing) {
        this.facing = facing;
        return this;
    }

    public CameraConfig setFlashMode(int flashMode) {
        this.flashMode = flashMode;
        return this;
    }

    public CameraConfig setImageFormat(int imageFormat) {
        this.imageFormat = imageFormat;
        return this;
    }

    public CameraConfig setRotation(int rotation) {
        this.rotation = rotation;
        return this;
    }

    public CameraConfig build() {
        return this;
    }

    /** Degrees the preview is turned by: 0, 90, 180 or 270. */
    public int getRotation() {
        return rotation;
    }
}
