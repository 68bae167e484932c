/*
 * Feeds intercepted RecyclerView touches to a GestureDetector. A single tap-up makes the
 * detector's onTouchEvent return true, which triggers onItemClick in onInterceptTouchEvent. A long
 * press triggers onItemLongClick from inside the detector. Interception never claims the gesture,
 * so the RecyclerView keeps scrolling and its children keep receiving events.
 */
package garteto;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns touches on RecyclerView children into click and long-click callbacks. The position passed
 * is whatever rv.getChildLayoutPosition(child) returns.
 */
public class RecyclerItemTouchHandler implements RecyclerView.OnItemTouchListener {

    private ItemClickListener listener;
    private GestureDetector gestureDetector;

    public RecyclerItemTouchHandler(Context context, final RecyclerView recyclerView, ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && listener != null) {
                    listener.onItemLongClick(child, recyclerView.getChildLayoutPosition(child));
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true is what makes gestureDetector.onTouchEvent report the tap to
                // onInterceptTouchEvent.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());

        // The checks short-circuit, so the detector only sees events that land on a child while a
        // listener is set.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(child, rv.getChildLayoutPosition(child));
        }

        // Returning false leaves the event stream with the RecyclerView, so onTouchEvent below is
        // not called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
