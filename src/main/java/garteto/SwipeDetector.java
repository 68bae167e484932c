/*
 * Turns a touch on a view into one of four swipe callbacks by comparing the DOWN and UP
 * coordinates. The start point is kept in fields between the two events. The horizontal callbacks
 * log and show a toast on the given activity; the vertical ones only log.
 */
package garteto;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

public class SwipeDetector implements View.OnTouchListener {

    private float startX, startY, endX, endY;
    private Activity activity;

    public SwipeDetector(Activity activity) {
        this.activity = activity;
    }

    public void onRightToLeftSwipe() {
        Log.i("ActivitySwipeDetector", "RightToLeftSwipe!");
        Toast.makeText(activity, "RightToLeftSwipe", Toast.LENGTH_SHORT).show();
    }


    public void onLeftToRightSwipe() {
        Log.i("ActivitySwipeDetector", "LeftToRightSwipe!");
        Toast.makeText(activity, "LeftToRightSwipe", Toast.LENGTH_SHORT).show();
    }

    public void onTopToBottomSwipe() {
        Log.i("ActivitySwipeDetector", "onTopToBottomSwipe!");
    }

    public void onBottomToTopSwipe() {
        Log.i("ActivitySwipeDetector", "onBottomToTopSwipe!");
    }

    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            // Returning true on DOWN is what lets Android deliver the later UP event to this
            // listener.
            case MotionEvent.ACTION_DOWN: {
                startX = event.getX();
                startY = event.getY();
                return true;
            }
            case MotionEvent.ACTION_UP: {
                endX = event.getX();
                endY = event.getY();

                // A positive xPos means the finger ended left of its start: DOWN at x 300 and UP
                // at x 120 gives 180, a right-to-left swipe.
                float xPos = startX - endX, yPos = startY - endY;

                // A move of 100 or less on both axes returns false, so the touch is left unconsumed.
                if (Math.abs(xPos) > 100) {
                    // Horizontal wins once it passes 100, even when the vertical move is larger:
                    // dx -150 with dy 400 still reports left-to-right.
                    if (xPos < 0) {
                        onLeftToRightSwipe();
                        return true;
                    }
                    if (xPos > 0) {
                        onRightToLeftSwipe();
                        return true;
                    }
                } else if (Math.abs(yPos) <= 100) {
                    Log.i("ActivitySwipeDetector", "Swipe was only " + Math.abs(xPos) + " long, need at least 100");
                    return false; // We don't consume the event
                }

                // Reached only with a horizontal move of 100 or less. yPos below zero means the
                // finger moved down, since view y grows downward.
                if (Math.abs(yPos) > 100) {

                    if (yPos < 0) {
                        onTopToBottomSwipe();
                        return true;
                    }
                    if (yPos > 0) {
                        onBottomToTopSwipe();
                        return true;
                    }
                } else {
                    Log.i("ActivitySwipeDetector", "Swipe was only " + Math.abs(xPos) + " long, need at least 100");
                    return false; // We don't consume the event
                }


                return true;
            }
        }
        // Move, cancel and other actions end here and are not consumed.
        return false;
    }

}
