package com.melvivia.digitalkyats.luckydraw.model.luckydrawpaint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The lucky-draw wheel view. Its two flags are shared by the draw screens: isNewDraw is set when a
 * new draw result opens LuckyDrawActivity, resultConfirmed when LuckyConfirmFragment shows (and
 * asks for) the prize of that draw.
 */
public class WheelDrawView extends View {

    public static boolean isNewDraw = false;
    public static boolean resultConfirmed = false;

    public WheelDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
