package garteto;

import android.graphics.PointF;

/**
 * One face followed from preview frame to preview frame: its id, the midpoint between the eyes
 * and the eye distance (its size) in preview pixels, the detector's confidence and pose, and when
 * it was last seen. A reset face sits at (0, 0) with size 0.
 */
public class TrackedFace {

    private int id;
    private final PointF midEye = new PointF();
    private float eyeDistance;
    private float confidence;
    private float pose;
    private long lastSeen;

    public void update(int id, PointF midEye, float eyeDistance, float confidence, float pose, long time) {
        this.id = id;
        this.midEye.set(midEye);
        this.eyeDistance = eyeDistance;
        this.confidence = confidence;
        this.pose = pose;
        this.lastSeen = time;
    }

    public void reset() {
        update(0, new PointF(), 0, 0, 0, 0);
    }

    public int getId() {
        return id;
    }

    public float getSize() {
        return eyeDistance;
    }

    /** Copies the midpoint between the eyes into position. */
    public void getPosition(PointF position) {
        position.set(midEye);
    }

    public long getLastSeen() {
        return lastSeen;
    }
}
