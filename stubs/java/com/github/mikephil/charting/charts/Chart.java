// Stand-in for com.github.mikephil.charting.charts.Chart (MPAndroidChart 2.x), which no Maven
// registry serves. Only what the app calls on every chart: data, description (text, position,
// typeface, colour, size), the no-data text, the legend, clear(), extra offsets, touch and gesture
// listener, and the intro animations. Subclasses draw their entries on the Canvas inside the content
// rectangle; the legend and the description are drawn here.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends ViewGroup {
    protected T mData;
    protected final Legend mLegend = new Legend();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint descPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint legendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String description = "Description";
    private float descX = Float.NaN;
    private float descY = Float.NaN;
    private String noDataText = "No chart data available.";
    private float extraLeft;
    private float extraTop;
    private float extraRight;
    private float extraBottom;
    private boolean touchEnabled = true;
    private boolean drawMarkerViews = true;
    private OnChartGestureListener gestureListener;
    private final GestureDetector gestureDetector;
    /** Share of the x range (phaseX) and of each value (phaseY) drawn, animated from 0 to 1. */
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        descPaint.setTextAlign(Paint.Align.RIGHT);
        descPaint.setTextSize(9f * density);
        infoPaint.setColor(Color.rgb(247, 189, 51));
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(12f * density);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mLabelPaint.setColor(Color.BLACK);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (gestureListener != null) {
                    gestureListener.onChartSingleTapped(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (gestureListener != null) {
                    gestureListener.onChartDoubleTapped(e);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (gestureListener != null) {
                    gestureListener.onChartLongPressed(e);
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (gestureListener != null) {
                    gestureListener.onChartFling(e1, e2, velocityX, velocityY);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (gestureListener != null) {
                    gestureListener.onChartTranslate(e2, -distanceX, -distanceY);
                }
                return true;
            }
        });
    }

    public void setData(T data) {
        mData = data;
        if (data != null) {
            computeLegend(data);
        }
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Removes the data: the chart shows its no-data text until new data is set. */
    public void clear() {
        mData = null;
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(String desc) {
        description = desc == null ? "" : desc;
        invalidate();
    }

    public void setDescriptionPosition(float x, float y) {
        descX = x;
        descY = y;
    }

    public void setDescriptionTypeface(Typeface typeface) {
        if (typeface != null) {
            descPaint.setTypeface(typeface);
        }
    }

    public void setDescriptionColor(int color) {
        descPaint.setColor(color);
    }

    /** Text size in dp, kept between 6 and 16 like the library does. */
    public void setDescriptionTextSize(float size) {
        descPaint.setTextSize(Math.max(6f, Math.min(size, 16f)) * getResources().getDisplayMetrics().density);
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        float density = getResources().getDisplayMetrics().density;
        extraLeft = left * density;
        extraTop = top * density;
        extraRight = right * density;
        extraBottom = bottom * density;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDrawMarkerViews(boolean enabled) {
        drawMarkerViews = enabled;
    }

    public boolean isDrawMarkerViewsEnabled() {
        return drawMarkerViews;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return gestureListener;
    }

    public void animateX(int durationMillis) {
        animate(durationMillis, true, false);
    }

    public void animateY(int durationMillis) {
        animate(durationMillis, false, true);
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        animate(durationMillisX, true, false);
        animate(durationMillisY, false, true);
    }

    private void animate(int duration, final boolean x, final boolean y) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            float phase = (float) animation.getAnimatedValue();
            if (x) {
                mPhaseX = phase;
            }
            if (y) {
                mPhaseY = phase;
            }
            invalidate();
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(l, t, r, b);
        }
    }

    /** The legend shows the label of each entry for a pie, else the label of each data set. */
    protected void computeLegend(T data) {
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (DataSet<? extends Entry> set : data.getDataSets()) {
            if (this instanceof PieChart) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    int x = set.getEntryForIndex(i).getXIndex();
                    labels.add(x >= 0 && x < data.getXValCount() ? data.getXVals().get(x) : "");
                    colors.add(set.getColor(i));
                }
            } else {
                labels.add(set.getLabel());
                colors.add(set.getColor(0));
            }
        }
        mLegend.setComputedLabels(labels);
        mLegend.setComputedColors(colors);
    }

    /** The text drawn for an entry's value: the data's formatter, or the value with at most one decimal. */
    protected String formatValue(Entry entry, int dataSetIndex) {
        IValueFormatter formatter = mData.getValueFormatter();
        if (formatter != null) {
            return formatter.getFormattedValue(entry.getVal(), entry, dataSetIndex, mViewPortHandler);
        }
        float value = entry.getVal();
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.1f", value);
    }

    protected void prepareValuePaint(DataSet<? extends Entry> set) {
        float density = getResources().getDisplayMetrics().density;
        mValuePaint.setTextSize(mData.getValueTextSize() * density);
        Typeface typeface = set.getValueTypeface() != null ? set.getValueTypeface() : mData.getValueTypeface();
        mValuePaint.setTypeface(typeface);
        mValuePaint.setColor(set.getValueTextColor());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            if (noDataText != null && !noDataText.isEmpty()) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, infoPaint);
            }
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float legendHeight = drawLegendHeight(density);
        RectF content = new RectF(getPaddingLeft() + extraLeft, getPaddingTop() + extraTop,
                getWidth() - getPaddingRight() - extraRight,
                getHeight() - getPaddingBottom() - extraBottom - legendHeight);
        if (mLegend.isEnabled() && isLegendRight()) {
            content.right -= getWidth() / 3f;
        }
        mViewPortHandler.setContentRect(content.left, content.top, content.right, content.bottom);
        drawData(canvas, content);
        if (mLegend.isEnabled()) {
            drawLegend(canvas, content, density);
        }
        if (!description.isEmpty()) {
            float x = Float.isNaN(descX) ? getWidth() - getPaddingRight() - 10f : descX;
            float y = Float.isNaN(descY) ? getHeight() - getPaddingBottom() - 10f : descY;
            canvas.drawText(description, x, y, descPaint);
        }
    }

    private boolean isLegendRight() {
        return mLegend.getPosition().name().startsWith("RIGHT_OF_CHART");
    }

    private float drawLegendHeight(float density) {
        if (!mLegend.isEnabled() || isLegendRight() || mLegend.getLabels().isEmpty()) {
            return 0f;
        }
        return (Math.max(mLegend.getTextSize(), mLegend.getFormSize()) + mLegend.getYOffset()) * density * 1.5f;
    }

    private void drawLegend(Canvas canvas, RectF content, float density) {
        legendPaint.setTextSize(mLegend.getTextSize() * density);
        legendPaint.setTypeface(mLegend.getTypeface());
        float formSize = mLegend.getFormSize() * density;
        float x;
        float y;
        boolean vertical = isLegendRight();
        if (vertical) {
            x = content.right + mLegend.getXOffset() * density;
            y = content.top + mLegend.getYOffset() * density + formSize;
        } else {
            x = content.left + mLegend.getXOffset() * density;
            y = getHeight() - getPaddingBottom() - mLegend.getYOffset() * density;
        }
        List<String> labels = mLegend.getLabels();
        List<Integer> colors = mLegend.getColors();
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i) == null ? "" : labels.get(i);
            float width = formSize + 4f * density + legendPaint.measureText(label);
            if (!vertical && mLegend.isWordWrapEnabled() && x + width > getWidth() && x > content.left) {
                x = content.left + mLegend.getXOffset() * density;
                y += legendPaint.getTextSize() * 1.2f;
            }
            if (i < colors.size()) {
                legendPaint.setColor(colors.get(i));
                if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                    canvas.drawCircle(x + formSize / 2f, y - formSize / 2f, formSize / 2f, legendPaint);
                } else if (mLegend.getForm() == Legend.LegendForm.LINE) {
                    canvas.drawRect(x, y - formSize / 2f - density, x + formSize, y - formSize / 2f + density, legendPaint);
                } else {
                    canvas.drawRect(x, y - formSize, x + formSize, y, legendPaint);
                }
            }
            legendPaint.setColor(mLegend.getTextColor());
            canvas.drawText(label, x + formSize + 4f * density, y, legendPaint);
            if (vertical) {
                y += Math.max(legendPaint.getTextSize(), formSize) * 1.4f;
            } else {
                x += width + 8f * density;
            }
        }
    }

    /** Draws the entries inside the content rectangle. */
    protected abstract void drawData(Canvas canvas, RectF content);
}
