/*
 * Draws progress as a ring: a full background ring, a filled disc inside it, and a progress arc
 * that starts at the top and sweeps clockwise. An optional title and subtitle are centred in the
 * disc. Colours, texts, stroke width and the shadow flag come from styled attributes read at
 * construction. The setters later change paints or texts and call invalidate so onDraw repaints.
 * onMeasure sets both the view size and the rectangle the rings are drawn in, so drawing relies on
 * a measure pass having run.
 */
package com.melvivia.digitalkyats.ui.introduction;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.melvivia.digitalkyats.R;

import garteto.AppUtils2;

public class CircularProgressBar extends ProgressBar {

    /**
     * Public, so callers can change the title paint directly; changes show at the next redraw.
     */
    public final Paint titlePaint = new Paint();
    private final RectF progressRect = new RectF();
    private final Paint progressPaint = new Paint();
    private final Paint backgroundPaint = new Paint();
    private final Paint subTitlePaint = new Paint();
    private String title = "";
    private String subTitle = "";
    /**
     * The default of 40 px matches the 40 px margin onMeasure leaves around the ring, so the half
     * of the stroke lying outside the rectangle still fits in the view.
     */
    private int strokeWidth = 40;
    private boolean hasShadow = true;
    private int shadowColor = Color.BLACK;
    Context context;

    public CircularProgressBar(Context context) {
        super(context);
        this.context = context;
        initAttributes(null, 0);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(attrs, 0);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initAttributes(attrs, defStyle);
    }

    public void initAttributes(AttributeSet attrs, int defStyle) {
        // Forces software rendering so the shadow layer set on the arc paint is drawn; on older
        // API levels the hardware pipeline ignores shadow layers on shapes.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Attributes are read by index, so each number below depends on the order of entries in
        // this styleable. With null attrs every lookup falls back to its default.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PGCircularProgressBar, defStyle, 0);

        Resources res = getResources();

        //All Attributes
        hasShadow = a.getBoolean(1, true);

        //Progress Paint
        String progressColor = a.getString(2);
        if (progressColor == null) {
            progressPaint.setColor(res.getColor(R.color.circular_progress_default_progress));
        } else {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
            // bad colour attribute fails construction.
            progressPaint.setColor(Color.parseColor(progressColor));
        }

        //Background Paint
        String backgroundColor = a.getString(0);
        if (backgroundColor == null) {
            backgroundPaint.setColor(res.getColor(R.color.circular_progress_default_background));
        } else {
            backgroundPaint.setColor(Color.parseColor(backgroundColor));
        }

        //Title Color
        String titleColor = a.getString(7);
        if (titleColor == null) {
            titlePaint.setColor(res.getColor(R.color.circular_progress_default_title));
        } else {
            titlePaint.setColor(Color.parseColor(titleColor));
        }

        //Subtitle Color
        String subTitleColor = a.getString(5);
        if (subTitleColor == null) {
            subTitlePaint.setColor(res.getColor(R.color.circular_progress_default_subtitle));
        } else {
            subTitlePaint.setColor(Color.parseColor(subTitleColor));
        }

        //Title
        final String title = a.getString(6);
        // A missing title keeps the empty default, and onDraw then skips all text drawing.
        if (title != null) {
            this.title = title;
        }

        //SubTitle
        final String subTitle = a.getString(4);
        if (subTitle != null) {
            this.subTitle = subTitle;
        }

        // Read as pixels and applied to both ring paints below, so the two rings always share one
        // width.
        strokeWidth = a.getInt(3, 40);

        a.recycle();

        //Setup all Paint params
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        // Text sizes are fixed pixel values with no density scaling; setTitleSize can change the
        // title size later.
        titlePaint.setTextSize(60);
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setAntiAlias(true);
        titlePaint.setTypeface(AppUtils2.getAppTypeface(context));
        titlePaint.setShadowLayer(.1f, 0, 1, Color.GRAY);
        subTitlePaint.setTextSize(25);
        subTitlePaint.setStyle(Paint.Style.FILL);
        subTitlePaint.setAntiAlias(true);
        subTitlePaint.setTypeface(AppUtils2.getAppTypeface(context));
    }


    @Override
    protected synchronized void onDraw(Canvas canvas) {

        //Draw the background shader
        canvas.drawArc(progressRect, 0, 360, false, backgroundPaint);

        final Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.dark_circularProgressbg));
        paint.setAntiAlias(true);
        // The disc's centre, half the measured size, equals the rectangle's centre because
        // onMeasure pads 40 on every side.
        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, ((int) progressRect.width() / 2), paint);

        // Maps progress to degrees with 60 as a full circle, so progress 15 gives 15 / 60 * 360 =
        // 90 degrees. Casting to float first keeps the division from truncating.
        final float progressToDegree = (float) getProgress() / 60 * 360;

        // shadow layer around the progress arc when enabled
        if (hasShadow) {
            progressPaint.setShadowLayer(3, 0, 1, shadowColor);
        } else {
            progressPaint.clearShadowLayer();
        }

        // A start angle of 270 is the top of the circle and positive sweeps go clockwise, so a 90
        // degree sweep ends at the right side.
        canvas.drawArc(progressRect, 270, progressToDegree, false, progressPaint);

        if (!TextUtils.isEmpty(title)) {
            //We draw the title inside the circle
            int xPos = (int) ((getMeasuredWidth() / 2) - titlePaint.measureText(title) / 2);
            int yPos = (getMeasuredHeight() / 2);
            // ascent is negative, so the sum is negative and its absolute value serves as the text
            // height; for example, ascent -56 and descent 14 give 42.
            float heightOfTitle = Math.abs(titlePaint.descent() + titlePaint.ascent());
            // Without a subtitle, the baseline moves down by half the text height to centre the
            // title; for example, centre 190 and height 42 give a baseline of 211.
            if (TextUtils.isEmpty(subTitle)) {
                yPos = (int) (yPos + heightOfTitle / 2);
            }
            canvas.drawText(title, xPos, yPos, titlePaint);
            int subTittleXPos = (int) ((getMeasuredWidth() / 2) - subTitlePaint.measureText(subTitle) / 2);
            // The subtitle baseline sits one title height below the title baseline.
            canvas.drawText(subTitle, subTittleXPos, (int) (yPos + heightOfTitle), subTitlePaint);
        }

        // Called last, so anything the base ProgressBar draws lands on top of the ring and text.
        super.onDraw(canvas);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        final int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        final int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The view is square: the smaller offered side plus 80. For example, 300 by 400 gives 380
        // by 380, with the ring rectangle running from 40 to 340 on both axes.
        final int min = Math.min(width, height);
        setMeasuredDimension(min + 80, min + 80);

        progressRect.set(40, 40, min + 40, min + 40);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        invalidate();
    }

    public synchronized void setTitleSize(float size) {
        titlePaint.setTextSize(size);
        invalidate();
    }

    public synchronized void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        invalidate();
    }

    public synchronized void setSubTitleColor(int color) {
        subTitlePaint.setColor(color);
        invalidate();
    }

    public synchronized void setTitleColor(int color) {
        titlePaint.setColor(color);
        invalidate();
    }

    /**
     * Only the colour is stored. onDraw applies it to the arc on each frame, and only while
     * hasShadow is true.
     */
    public synchronized void setShadow(int shadowColor) {
        this.shadowColor = shadowColor;
        invalidate();
    }

    public String getTitle() {
        return this.title;
    }

    public synchronized void setTitle(String title) {
        this.title = title;
        invalidate();
    }

    public boolean getHasShadow() {
        return hasShadow;
    }

    public synchronized void setHasShadow(boolean hasShadow) {
        this.hasShadow = hasShadow;
        invalidate();
    }
}
