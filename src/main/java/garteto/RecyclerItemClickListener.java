/*
 * Turns single taps on RecyclerView rows into OnItemClickListener calls. Every event the
 * RecyclerView offers for interception goes to a GestureDetector whose only positive answer is a
 * single tap up. When the detector reports a tap over a child view, the listener receives the view
 * and its adapter position, and the event is intercepted. All other events pass through to the
 * rows.
 */
package garteto;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private OnItemClickListener listener;
    GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
        // Only onSingleTapUp returns true. The SimpleOnGestureListener defaults return false, so
        // presses, flings and scrolls do not make the detector report a tap.
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener(){

            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        int n = 0;
        boolean bl = false;
        // Null when the touch lands between rows or past the last row. The detector then never
        // sees the event and nothing is intercepted.
        View view = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        boolean bl2 = bl;
        if (view != null) {
            bl2 = bl;
            if (this.listener != null) {
                bl2 = bl;
                if (this.gestureDetector.onTouchEvent(motionEvent)) {
                    // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) while the
                    // row's adapter data is changing.
                    this.listener.onItemClick(view, recyclerView.getChildAdapterPosition(view));
                    bl2 = true;
                }
            }
        }
        if (bl2) {
            n = 1;
        }
        return n != 0;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean bl) {
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    public static interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

}
