package garteto;

import android.content.Context;

/**
 * The settings a camera preview is opened with (facing, flash mode, image format, rotation in
 * degrees), set in a chain and closed with build().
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

    public int getRotation() {
        return rotation;
    }
}
