package com.melvivia.digitalkyats.ui.fastscrollrecyclerview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The alphabet index of FastScrollRecyclerView: dragging along the right edge of the list jumps
 * to the matching item and shows that item's section name in a bubble beside the finger.
 */
public class FastScroller {

    /**
     * Implemented by the list's adapter: the label shown for the item at a position.
     */
    public interface SectionNameProvider {
        String getSectionName(int position);
    }

    private final RecyclerView list;
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float touchWidth;
    private final float bubbleRadius;
    private boolean dragging;
    private float touchY;
    private int currentPosition;

    public FastScroller(RecyclerView list) {
        this.list = list;
        float density = list.getResources().getDisplayMetrics().density;
        touchWidth = 24 * density;
        bubbleRadius = 28 * density;
        bubblePaint.setColor(Color.GRAY);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(24 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The label of a position, or null when the adapter gives none.
     */
    protected String sectionName(RecyclerView.Adapter<?> adapter, int position) {
        return adapter instanceof SectionNameProvider ? ((SectionNameProvider) adapter).getSectionName(position) : null;
    }

    /**
     * Returns true while the touch belongs to the index strip.
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (event.getX() < list.getWidth() - touchWidth) return false;
                dragging = true;
                scrollTo(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) return false;
                scrollTo(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return false;
                dragging = false;
                list.invalidate();
                return true;
            default:
                return dragging;
        }
    }

    private void scrollTo(float y) {
        touchY = Math.max(0, Math.min(y, list.getHeight()));
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count == 0 || list.getHeight() == 0) return;
        currentPosition = Math.min(count - 1, (int) (touchY / list.getHeight() * count));
        if (list.getLayoutManager() instanceof LinearLayoutManager)
            ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(currentPosition, 0);
        else
            list.scrollToPosition(currentPosition);
        list.invalidate();
    }

    public void draw(Canvas canvas) {
        if (!dragging || list.getAdapter() == null || currentPosition >= list.getAdapter().getItemCount()) return;
        String name;
        try {
            name = sectionName(list.getAdapter(), currentPosition);
        } catch (RuntimeException e) {
            // The footer row and rows whose label cannot be built have no section.
            name = null;
        }
        if (name == null || name.isEmpty()) return;
        float cx = list.getWidth() - touchWidth - bubbleRadius;
        float cy = Math.max(bubbleRadius, Math.min(touchY, list.getHeight() - bubbleRadius));
        canvas.drawCircle(cx, cy, bubbleRadius, bubblePaint);
        canvas.drawText(name, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
