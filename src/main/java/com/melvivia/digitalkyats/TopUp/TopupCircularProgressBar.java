/*
 * Draws a ring-shaped progress indicator with an optional centred title and subtitle, with the
 * stock ProgressBar drawing still painted on top. The constructors store the context, then
 * parseAttributes reads colours, texts, the shadow flag and the stroke width from XML attributes
 * and sets up the four paints. onMeasure makes the view square with a 40-pixel margin and fixes
 * the ring's bounds in progressRect. onDraw uses those bounds for the background ring, a filled
 * disc, the progress arc and the text. Each setter ends with invalidate so the change is redrawn.
 */
package com.melvivia.digitalkyats.TopUp;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.melvivia.digitalkyats.R;

import garteto.AppUtils2;

public class TopupCircularProgressBar extends ProgressBar {


    /**
     * Set only in onMeasure, so the ring and disc have no size until the view has been measured.
     */
    private final RectF progressRect = new RectF();
    private final Paint progressPaint = new Paint();
    private final Paint backgroundPaint = new Paint();
    public final Paint titlePaint = new Paint();
    private final Paint subTitlePaint = new Paint();
    private String title = "";
    private String subTitle = "";
    /**
     * The default of 40 pixels matches the 40-pixel margin onMeasure leaves around the ring,
     * leaving room for the outer half of the stroke.
     */
    private int strokeWidth = 40;
    private boolean hasShadow = true;
    private int shadowColor = Color.BLACK;
    Context context;


    public TopupCircularProgressBar(Context context) {
        super(context);

        // The context must be stored before parseAttributes, which passes it to
        // AppUtils2.getAppTypeface.
        this.context = context;
        parseAttributes(null, 0);
    }

    public TopupCircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        parseAttributes(attrs, 0);
    }

    public TopupCircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        parseAttributes(attrs, defStyle);
    }

    public void parseAttributes(AttributeSet attrs, int defStyle) {
        // Renders in software so the shadow layers set on the ring and text paints are drawn on
        // all supported Android versions.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Load attributes
        final TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.PGCircularProgressBar,
                defStyle, 0);

        final Resources res = getResources();

        hasShadow = attributes.getBoolean(1, true);
        String color = attributes.getString(2);
        if (color == null) {
            progressPaint.setColor(res.getColor(R.color.circular_progress_default_progress));
        } else {
            // Colours come in as strings; Color.parseColor accepts forms such as "#RRGGBB" or
            // "#AARRGGBB" and throws IllegalArgumentException for text it cannot read.
            progressPaint.setColor(Color.parseColor(color));
        }

        String backgroundColor = attributes.getString(0);
        if (backgroundColor == null) {
            backgroundPaint.setColor(res.getColor(R.color.circular_progress_default_background));
        } else {
            backgroundPaint.setColor(Color.parseColor(backgroundColor));
        }

        String titleColor = attributes.getString(7);
        if (titleColor == null) {
            titlePaint.setColor(res.getColor(R.color.circular_progress_default_title));
        } else {
            titlePaint.setColor(Color.parseColor(titleColor));
        }

        String subTitleColor = attributes.getString(5);
        if (subTitleColor == null) {
            subTitlePaint.setColor(res.getColor(R.color.circular_progress_default_subtitle));
        } else {
            subTitlePaint.setColor(Color.parseColor(subTitleColor));
        }

        String title = attributes.getString(6);
        if (title != null) {
            this.title = title;
        }

        String subTitle = attributes.getString(4);
        if (subTitle != null) {
            this.subTitle = subTitle;
        }

        strokeWidth = attributes.getInt(3, 40);

        // Recycling must follow the last attribute read; the TypedArray cannot be used afterwards.
        attributes.recycle();

        // Progress Paint
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);

        // Background Paint
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);

        // Title Paint
        titlePaint.setTextSize(60);
        titlePaint.setStyle(Style.FILL);
        titlePaint.setAntiAlias(true);
        titlePaint.setTypeface(AppUtils2.getAppTypeface(context));
        titlePaint.setShadowLayer(0.1F, 0.0F, 1.0F, Color.GRAY);

        // SubTitle paint
        subTitlePaint.setTextSize(25);
        subTitlePaint.setStyle(Style.FILL);
        subTitlePaint.setAntiAlias(true);
        subTitlePaint.setTypeface(AppUtils2.getAppTypeface(context));

    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Drawing order sets the layering: the full background ring first, then the disc, then the
        // progress arc, then the text.
        canvas.drawArc(progressRect, 0, 360, false, backgroundPaint);
        Paint paint = new Paint();


        paint.setStyle(Paint.Style.FILL);

        paint.setColor(getResources().getColor(R.color.dark_circularProgressbg));
        paint.setAntiAlias(true);
           // The disc's radius is half the ring's width, so it reaches the ring's centre line and
           // covers the inner half of the background stroke. Its centre equals the ring's centre
           // because onMeasure leaves equal 40-pixel margins on every side.
           canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, (int) progressRect.width() / 2, paint);
        // progress is drawn against a fixed range of 60
        float angle = getProgress() / 60.0F * 360.0F;

        if (hasShadow) {
            progressPaint.setShadowLayer(3.0F, 0.0F, 1.0F, shadowColor);
        } else {
            progressPaint.clearShadowLayer();
        }
        // The arc starts at 270°, the top, and sweeps clockwise: progress 15 gives 15 / 60 × 360 =
        // 90°, a quarter ring, and 60 or more fills the ring.
        canvas.drawArc(progressRect, 270, angle, false, progressPaint);

        // The subtitle is only drawn together with a non-empty title.
        if (!TextUtils.isEmpty(title)) {
            int titleX = (int) ((getMeasuredWidth() / 2) - (titlePaint.measureText(title) / 2));
            int titleY = getMeasuredHeight() / 2;

            // ascent is negative, so this is the text's height between baselines. With ascent -56
            // and descent 14 the offset is 42; in a 380-pixel view the title baseline is 190,
            // moved to 211 when there is no subtitle. With a subtitle, its baseline is 232.
            float titleSubTitleOffset = Math.abs(titlePaint.descent() + titlePaint.ascent());

            if (TextUtils.isEmpty(subTitle)) {
                titleY += (titleSubTitleOffset / 2);
            }

            canvas.drawText(title, titleX, titleY, titlePaint);

            int subTitleX = (int) ((getMeasuredWidth() / 2) - (subTitlePaint.measureText(subTitle) / 2));
            int subTitleY = (int) (titleY + titleSubTitleOffset);
            canvas.drawText(subTitle, subTitleX, subTitleY, subTitlePaint);
        }


        // The stock ProgressBar drawing is painted last, over the custom ring.
        super.onDraw(canvas);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Example: a 300×400 space gives min 300, a 380×380 view and a ring rectangle from (40,40)
        // to (340,340).
        int min = Math.min(width, height);



        setMeasuredDimension(min + 80, min + 80);

        progressRect.set(40 + 0, 40 + 0, min + 40, min + 40);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Without invalidate a new progress value would not show until something else redrew the
        // view.
        invalidate();
    }

    /**
     * Set the size of the title text
     *
     * @param textSize The Title Size
     */
    public synchronized void setTitleSize(float textSize) {
        titlePaint.setTextSize(textSize);
        invalidate();
    }

    /**
     * Sets the subtitle of the progress bar
     *
     * @param subTitle subtitle
     */
    public synchronized void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        invalidate();
    }

    /**
     * Sets the color of the subtitle text
     *
     * @param color Color
     */
    public synchronized void setSubTitleColor(int color) {
        subTitlePaint.setColor(color);
        invalidate();
    }

    /**
     * Sets the title color for the progress bar
     *
     * @param color Color
     */
    public synchronized void setTitleColor(int color) {
        titlePaint.setColor(color);
        invalidate();
    }

    /**
     * Sets the color of the shadow for the progress bar
     *
     * @param color Color
     */
    public synchronized void setShadow(int color) {
        this.shadowColor = color;
        invalidate();
    }

    /**
     * Retreive the Title For the Progress Bar
     *
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the title for the progress bar
     *
     * @param title String
     */
    public synchronized void setTitle(String title) {
        this.title = title;
        invalidate();
    }

    /**
     * Returns if the progress bar has shadows
     *
     * @return whether shadows are drawn
     */
    public boolean getHasShadow() {
        return hasShadow;
    }

    /**
     * Set if the progress bar should have shadows
     *
     * @param hasShadow whether shadows are drawn
     */
    public synchronized void setHasShadow(boolean hasShadow) {
        this.hasShadow = hasShadow;
        invalidate();
    }


}
