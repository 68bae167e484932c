// Stand-in for com.eftimoff.patternview.PatternView (eftimoff android-patternview), which no Maven registry
// serves. Only what the app calls: a 3x3 grid the user draws a pattern on with a finger, the four listeners
// (start, cell added, cleared, detected), getPatternString() and clearPattern(). The pattern string lists the
// touched cells in order as "row-column" joined with "&".
package com.eftimoff.patternview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PatternView extends View {
    private static final int GRID = 3;

    public interface OnPatternStartListener {
        void onPatternStart();
    }

    public interface OnPatternCellAddedListener {
        void onPatternCellAdded();
    }

    public interface OnPatternClearedListener {
        void onPatternCleared();
    }

    public interface OnPatternDetectedListener {
        void onPatternDetected();
    }

    private final List<int[]> pattern = new ArrayList<>();
    private final boolean[][] selected = new boolean[GRID][GRID];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternStartListener onPatternStartListener;
    private OnPatternCellAddedListener onPatternCellAddedListener;
    private OnPatternClearedListener onPatternClearedListener;
    private OnPatternDetectedListener onPatternDetectedListener;

    public PatternView(Context context) {
        this(context, null);
    }

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.GRAY);
        pathPaint.setColor(Color.BLUE);
        pathPaint.setStrokeWidth(8f);
        pathPaint.setStyle(Paint.Style.STROKE);
    }

    public void setOnPatternStartListener(OnPatternStartListener listener) {
        onPatternStartListener = listener;
    }

    public void setOnPatternCellAddedListener(OnPatternCellAddedListener listener) {
        onPatternCellAddedListener = listener;
    }

    public void setOnPatternClearedListener(OnPatternClearedListener listener) {
        onPatternClearedListener = listener;
    }

    public void setOnPatternDetectedListener(OnPatternDetectedListener listener) {
        onPatternDetectedListener = listener;
    }

    public String getPatternString() {
        StringBuilder builder = new StringBuilder();
        for (int[] cell : pattern) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(cell[0]).append('-').append(cell[1]);
        }
        return builder.toString();
    }

    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : selected) {
            java.util.Arrays.fill(row, false);
        }
        invalidate();
        if (onPatternClearedListener != null) {
            onPatternClearedListener.onPatternCleared();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? width : MeasureSpec.getSize(heightMeasureSpec);
        int side = Math.min(width, height) > 0 ? Math.min(width, height) : Math.max(width, height);
        setMeasuredDimension(width > 0 ? width : side, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? height : side);
    }

    private float cellWidth() {
        return getWidth() / (float) GRID;
    }

    private float cellHeight() {
        return getHeight() / (float) GRID;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                if (onPatternStartListener != null) {
                    onPatternStartListener.onPatternStart();
                }
                addCellAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                addCellAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                addCellAt(event.getX(), event.getY());
                if (!pattern.isEmpty() && onPatternDetectedListener != null) {
                    onPatternDetectedListener.onPatternDetected();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void addCellAt(float x, float y) {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int column = (int) (x / cellWidth());
        int row = (int) (y / cellHeight());
        if (row < 0 || row >= GRID || column < 0 || column >= GRID || selected[row][column]) {
            return;
        }
        // A touch counts only near the cell's centre, so passing along an edge adds no cell.
        float cx = (column + 0.5f) * cellWidth();
        float cy = (row + 0.5f) * cellHeight();
        float radius = Math.min(cellWidth(), cellHeight()) * 0.35f;
        if ((x - cx) * (x - cx) + (y - cy) * (y - cy) > radius * radius) {
            return;
        }
        selected[row][column] = true;
        pattern.add(new int[]{row, column});
        invalidate();
        if (onPatternCellAddedListener != null) {
            onPatternCellAddedListener.onPatternCellAdded();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(cellWidth(), cellHeight()) * 0.12f;
        for (int row = 0; row < GRID; row++) {
            for (int column = 0; column < GRID; column++) {
                dotPaint.setColor(selected[row][column] ? Color.BLUE : Color.GRAY);
                canvas.drawCircle((column + 0.5f) * cellWidth(), (row + 0.5f) * cellHeight(), radius, dotPaint);
            }
        }
        for (int i = 1; i < pattern.size(); i++) {
            int[] a = pattern.get(i - 1);
            int[] b = pattern.get(i);
            canvas.drawLine((a[1] + 0.5f) * cellWidth(), (a[0] + 0.5f) * cellHeight(),
                    (b[1] + 0.5f) * cellWidth(), (b[0] + 0.5f) * cellHeight(), pathPaint);
        }
    }
}
