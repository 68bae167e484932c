/*
 * Touch listener that passes every event to a GestureDetector, whose callbacks turn flings into
 * one of four swipe directions and confirmed single taps into onTap. The hook methods do nothing
 * here; a subclass gives them behavior by overriding them.
 */
package garteto;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeGestureListener implements View.OnTouchListener {

    private final GestureDetector detector;

    public SwipeGestureListener(Context context) {
        detector = new GestureDetector(context, new GestureCallbacks());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    public void onSwipeRight() {

    }

    public void onTap(MotionEvent event) {

    }

    public void onSwipeLeft() {

    }

    public void onSwipeUp() {

    }

    public void onSwipeDown() {

    }

    final class GestureCallbacks extends GestureDetector.SimpleOnGestureListener {

        private GestureCallbacks() {
        }

        /**
         * Returning true consumes the down event, so the detector keeps receiving the rest of the
         * gesture and can report flings and taps.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean handled = false;
            try {
                float distanceY = e2.getY() - e1.getY();
                float distanceX = e2.getX() - e1.getX();

                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    if (Math.abs(distanceX) > 12 && Math.abs(velocityX) > 20) {
                        if (distanceX > 0) {
                            //Right
                            onSwipeRight();
                        }
                        else {
                            //Left
                            onSwipeLeft();
                        }
                    }
                }
                else {
                    if (Math.abs(distanceY) > 12 && Math.abs(velocityY) > 20) {
                        if (distanceY > 0) {
                            //Down
                            onSwipeDown();
                        }
                        else {
                            //Up
                            onSwipeUp();
                        }
                    }
                }
                handled = true;
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return handled;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            onTap(e);
            return true;
        }
    }
}
