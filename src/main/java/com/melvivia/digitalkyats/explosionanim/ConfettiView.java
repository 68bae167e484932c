/*
 * Draws a list of Confetto pieces onto a canvas that covers its parent, and can pass touch
 * gestures to the piece under the finger. When attached, the view registers itself as a
 * layout-change listener on its parent. stop() sets a flag and asks the parent to lay out again,
 * and the next layout callback detaches the view and unregisters the listener. Pieces must be
 * supplied through setPieces before attachment, otherwise the view stops itself at once.
 */
package com.melvivia.digitalkyats.explosionanim;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.melvivia.digitalkyats.R;

import java.util.List;

import com.github.jinatonic.confetti.confetto.Confetto;

public class ConfettiView extends View implements View.OnLayoutChangeListener {

    private List<Confetto> pieces;
    private boolean touchEnabled;
    private Confetto touchedPiece;
    private boolean stopped;

    public ConfettiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds a view sized to fill its parent. On Lollipop and later it also applies an elevation
     * from resources, since setElevation is not available below API 21.
     */
    public static ConfettiView create(Context context) {
        ConfettiView confettiView = new ConfettiView(context, null);

        /**
         * Match the size of the parent view.
         */
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        confettiView.setLayoutParams(layoutParams);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            float defaultElevation = context
                    .getResources()
                    .getDimensionPixelOffset(R.dimen.confetti_default_elevation);
            confettiView.setElevation(defaultElevation);
        }

        return confettiView;
    }

    public void setPieces(List<Confetto> pieces) {
        this.pieces = pieces;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    /**
     * The guard means only the first call triggers a parent layout pass, and that pass leads
     * onLayoutChange to remove this view.
     */
    public void stop() {
        if (!stopped) {
            stopped = true;
            getParent().requestLayout();
        }
    }

    /**
     * Only clears the flag; it does not re-add the view once onLayoutChange has removed it.
     */
    public void resume() {
        this.stopped = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewGroup parent = (ViewGroup) getParent();
        // Removing before adding keeps a single registration if the view is attached more than
        // once.
        parent.removeOnLayoutChangeListener(this);
        parent.addOnLayoutChangeListener(this);
        if (pieces == null) {
            stop();
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                               int oldTop, int oldRight, int oldBottom) {
        if (stopped) {
            ViewParent parent = getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ViewGroup groupParent = (ViewGroup) parent;
                // The InLayout variant is used because this callback runs inside the parent's
                // layout pass.
                groupParent.removeViewInLayout(ConfettiView.this);
                groupParent.removeOnLayoutChangeListener(ConfettiView.this);
                groupParent.invalidate();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!stopped) {
            // Save and restore keep any transform or clip a piece leaves on the canvas from
            // affecting later drawing on the same canvas.
            canvas.save();
            for (Confetto piece : pieces) {
                piece.draw(canvas);
            }
            canvas.restore();
        }
    }

    /**
     * Passes touch events along to the confetti piece that was touched.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (touchEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Only the first piece in list order whose onTouchDown accepts the event
                    // becomes the target, and later moves and the lift go only to it.
                    for (Confetto piece : pieces) {
                        if (piece.onTouchDown(event)) {
                            touchedPiece = piece;
                            handled = true;
                            break;
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchedPiece != null) {
                        touchedPiece.onTouchMove(event);
                        handled = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (touchedPiece != null) {
                        touchedPiece.onTouchUp(event);
                        // Cleared on up or cancel, so a later move without a new down is ignored.
                        touchedPiece = null;
                        handled = true;
                    }
                    break;
            }
        }

        // Unhandled events, including all events when touch is disabled, fall through to the
        // default View handling.
        return handled || super.onTouchEvent(event);
    }

}
