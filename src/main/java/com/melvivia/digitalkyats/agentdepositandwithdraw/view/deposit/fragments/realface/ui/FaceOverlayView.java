package com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.realface.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import java.util.Locale;

import garteto.TrackedFace;

/**
 * Drawn over the camera preview: a box around each tracked face, scaled from preview pixels to
 * this view (axes swapped when the preview is turned by 90 or 270 degrees, mirrored for the front
 * camera), and the detection rate.
 */
public class FaceOverlayView extends View {

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TrackedFace[] faces;
    private boolean front;
    private int displayOrientation;
    private int previewWidth;
    private int previewHeight;
    private double fps;

    public FaceOverlayView(Context context) {
        super(context);
        boxPaint.setColor(Color.GREEN);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(5);
        textPaint.setColor(Color.GREEN);
        textPaint.setTextSize(36);
    }

    public void setFaces(TrackedFace[] faces) {
        this.faces = faces;
        invalidate();
    }

    public void setFront(boolean front) {
        this.front = front;
    }

    public void setDisplayOrientation(int displayOrientation) {
        this.displayOrientation = displayOrientation;
        invalidate();
    }

    public void setPreviewWidth(int previewWidth) {
        this.previewWidth = previewWidth;
    }

    public void setPreviewHeight(int previewHeight) {
        this.previewHeight = previewHeight;
    }

    public void setFPS(double fps) {
        this.fps = fps;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (faces == null || previewWidth == 0 || previewHeight == 0) {
            return;
        }
        boolean turned = displayOrientation == 90 || displayOrientation == 270;
        float scaleX = (float) getWidth() / (turned ? previewHeight : previewWidth);
        float scaleY = (float) getHeight() / (turned ? previewWidth : previewHeight);
        PointF position = new PointF();
        for (TrackedFace face : faces) {
            face.getPosition(position);
            if (position.x == 0 && position.y == 0) {
                continue;
            }
            float size = face.getSize();
            RectF box = new RectF(scaleX * (position.x - size * 1.2f), scaleY * (position.y - size * 0.65f),
                    scaleX * (position.x + size * 1.2f), scaleY * (position.y + size * 1.75f));
            if (front) {
                float left = box.left;
                box.left = getWidth() - box.right;
                box.right = getWidth() - left;
            }
            canvas.drawRect(box, boxPaint);
        }
        canvas.drawText(String.format(Locale.US, "%.1f fps", fps), 20, 50, textPaint);
    }
}
