/*
 * Turns raw touches on a RecyclerView into item tap and long-press callbacks on a
 * RecyclerClickListener. A GestureDetector classifies the events. Taps are reported from
 * onInterceptTouchEvent and long presses from the detector's onLongPress. Each callback is
 * resolved to the child view under the touch point and its adapter position.
 */
package garteto;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private RecyclerClickListener listener;
    private GestureDetector gestureDetector;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, RecyclerClickListener listener){
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector report the finger-up of a tap; scrolls and
                // long presses do not trigger it.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View view;
                if ((view = recyclerView.findChildViewUnder(e.getX(), e.getY())) != null && listener != null){
                    // The position can be RecyclerView.NO_POSITION (-1) while the adapter has
                    // pending updates.
                    listener.onItemLongClick(view, recyclerView.getChildAdapterPosition(view));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
        View childView;
        // Because of short-circuiting, the detector only sees events that land on a child while
        // listener is non-null.
        if ((childView = view.findChildViewUnder(event.getX(), event.getY())) != null &&
                listener != null && gestureDetector.onTouchEvent(event)){
            listener.onItemClick(childView, view.getChildAdapterPosition(childView));
        }
        // Returning false lets the RecyclerView keep scrolling and handling child clicks; it also
        // means onTouchEvent below is never called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }
}
