/*
 * Counts eye-state transitions and smiling frames from face-detection updates. For each update of
 * a tracked face, onUpdate reads the eye-open and smile probabilities, skips the frame when either
 * eye probability was not computed, and advances a three-step eye state machine. Each step that
 * fires sends the current blink count to the listener and then increments it. Both counters are
 * static, so every instance adds to the same totals.
 */
package garteto;

import android.util.Log;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.Tracker;

public class BlinkTracker extends Tracker<Face> {
    private static final String TAG = "dju";
    static int blinkCount;
    static int smileCount;

    // 0: waiting for open eyes, 1: waiting for closed eyes, 2: waiting for the eyes to reopen
    private int eyeState = 0;
    private BlinkListener listener;

    interface BlinkListener{
        void onBlinkCounted(String count);
    }

    @Override
    public void onUpdate(Detector.Detections<Face> detections, Face face) {

        float left = face.getIsLeftEyeOpenProbability();
        float right = face.getIsRightEyeOpenProbability();
        float smiling = face.getIsSmilingProbability();

        Log.e("BlinkTracker----------","Left :  "+left+"  :  Right : "+ right+" : smile : "+smiling);

        // Face reports -1 for a probability it did not compute; such frames change neither the
        // smile count nor the eye state.
        if (left != -1 && right != -1) {
            // Counted once per frame, so a smile held across 10 frames adds 10.
            if(smiling>0.5f){
                smileCount++;
            }

            switch (eyeState) {
                case 0:
                    // Above 0.65 counts as open and, in the next case, below 0.19 as closed;
                    // values in between leave the state unchanged.
                    if (left > 0.65f && right > 0.65f) {
                        // The count is sent before it is incremented, so the first message shows
                        // 0; each of the three transitions adds 1.
                        notifyListener("Eyes Blink Count : " + blinkCount);
                        eyeState = 1;
                        blinkCount++;
                    }

                break;
                case 1:
                    if (left < 0.19f && right < 0.19f) {
                        eyeState = 2;
                        notifyListener("Eyes Blink Count : " + blinkCount);
                        blinkCount++;
                    }
                    break;

                case 2:
                    if (left > 0.65f && right > 0.65f) {
                        eyeState = 0;
                        notifyListener("Eyes Blink Count : " + blinkCount);
                        blinkCount++;
                    }
                break;
            }
        }


    }

    /**
     * Messages are dropped while no listener is set.
     */
    private void notifyListener(String count){
        if (listener != null) {
            listener.onBlinkCounted(count);
        }
    }
}
