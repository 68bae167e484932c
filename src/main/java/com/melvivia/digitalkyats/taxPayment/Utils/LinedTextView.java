package com.melvivia.digitalkyats.taxPayment.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melvivia.digitalkyats.taxPayment.PDFViewerActivity;

/**
 * Text view that draws a dashed rule under each line of text, adding empty rules so the rules fill
 * the whole height even when the text is short.
 */
public class LinedTextView extends TextView {

	private Rect textBounds;
	private Paint linePaint;
	
	public LinedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// initialize the bounds
		textBounds = new Rect();

		// setup the style of the lines
		linePaint = new Paint();
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(Color.BLACK);
		// Dash pattern of 3 px on and 3 px off, repeated; the phase of 10 shifts where along the
		// pattern each line starts.
		linePaint.setPathEffect(new DashPathEffect(new float[]{ 3, 3, 3, 3 }, 10));
	}	

	@Override
	protected void onDraw(Canvas canvas) {
		int numberOfLines;
		int currentLineBaseline;

		// determine number of lines to draw and the base line
		// for the first line.
		numberOfLines = getHeight()/getLineHeight();
		PDFViewerActivity.pageWidth = getHeight();
		PDFViewerActivity.pageHeight = getLineHeight();
		// When the text runs past the view height, draw one rule per text line so every line is
		// still underlined.
		if (this.getLineCount() > numberOfLines) {
			numberOfLines =  this.getLineCount();
		}

		// obtains the base line of the first line in the set of
		// lines to draw.
		currentLineBaseline = getLineBounds(0, textBounds);

		// Each rule sits 1 px below its baseline, and baselines step by getLineHeight(). For
		// example, a first baseline of 30 and a line height of 40 give rules at 31, 71 and 111.
		for (int i = 0; i < numberOfLines; ++i) {
			// draws the line
			canvas.drawLine(
					textBounds.left,
					currentLineBaseline + 1,
					textBounds.right,
					currentLineBaseline + 1,
					linePaint);
			currentLineBaseline += getLineHeight();
		}

		// The superclass draws last, so the text paints over the rules.
		super.onDraw(canvas);
	}
}
