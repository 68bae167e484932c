package com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.realface.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The face area view of the photo detection screen's layout. The screen only looks it up.
 */
public class FaceView extends View {

    public FaceView(Context context) {
        super(context);
    }

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
