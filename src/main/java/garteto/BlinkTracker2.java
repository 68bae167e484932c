/*
 * Receives per-face updates from a Mobile Vision detector, logs the eye-open and smile
 * probabilities, and runs a three-state open/closed/open cycle that raises shared counters. The
 * counters are static, so every tracker instance adds to the same totals, and callers reset them
 * by assigning zero directly.
 */
package garteto;

import android.util.Log;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.Tracker;

public class BlinkTracker2 extends Tracker<Face> {

    private static final String TAG = "dkv";

    /**
     * Cycle position: 0 waits for open eyes, 1 for both eyes closed, 2 for open again, then back
     * to 0.
     */
    private int state = 0;

    /**
     * Shared by all instances and read or zeroed from outside this class.
     */
    public static int blinkCount, smileCount;

    @Override
    public void onUpdate(Detector.Detections<Face> detections, Face face) {
        float left = face.getIsLeftEyeOpenProbability(); //Left eye open probability

        float right = face.getIsRightEyeOpenProbability(); //Right eye open probability

        float smile = face.getIsSmilingProbability(); //Get smiling probability

        Log.e("BlinkTracker----------", "Left :  " + left + "  :  Right : " + right + " : smile : " + smile);

        // Mobile Vision reports -1 when a probability was not computed, so such frames change
        // neither state nor either counter.
        if (left == -1 || right == -1) return;

        // Counted on every qualifying frame rather than once per smile: a smile held over ten
        // frames adds ten.
        if (smile > 0.5f)
            smileCount++;

        switch (state) {
            case 0:
                // Each transition notifies before incrementing, so the listener sees the old
                // value; one full open-closed-open pass starting in state 0 adds three to
                // blinkCount.
                if (left > 0.65f && right > 0.65f) {
                    notifyListener("Eyes Blink Count : " + blinkCount);
                    state = 1;
                    blinkCount++;
                }
                break;
            case 1:
                if (left < 0.19f && right < 0.19f) {
                    state = 2;
                    notifyListener("Eyes Blink Count : " + blinkCount);
                    blinkCount++;
                }
                break;
            case 2:
                if (left > 0.65f && right > 0.65f) {
                    state = 0;
                    notifyListener("Eyes Blink Count : " + blinkCount);
                    blinkCount++;
                }
                break;
        }
    }

    interface BlinkListener {

        void onBlinkUpdate(String blinkCount);

    }

    private BlinkListener listener;

    private void notifyListener(String count) {

        if (listener != null) {
            listener.onBlinkUpdate(count);
        }
    }

}
