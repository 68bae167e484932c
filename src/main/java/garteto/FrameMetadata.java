package garteto;

import android.content.Context;

/**
 * Describes a camera frame: size, rotation and which camera (vision CameraSource facing) took it.
 * Set with the chained setters, then build().
 */
public class FrameMetadata {
    private Context context;
    private int rotation;
    private int width;
    private int height;
    private int cameraFacing;

    public FrameMetadata setContext(Context context) {
        this.context = context;
        return this;
    }

    public FrameMetadata setRotation(int rotation) {
        this.rotation = rotation;
        return this;
    }

    public FrameMetadata setWidth(int width) {
        this.width = width;
        return this;
    }

    public FrameMetadata setHeight(int height) {
        this.height = height;
        return this;
    }

    public FrameMetadata setCameraFacing(int cameraFacing) {
        this.cameraFacing = cameraFacing;
        return this;
    }

    public FrameMetadata build() {
        return this;
    }

    public int getCameraFacing() {
        return cameraFacing;
    }

    public int getHeight() {
        return height;
    }
}
