/*
 * Flips a card between two views by playing pairs of animator sets loaded from the card flip
 * animation resources. Each call loads fresh animators, points them at the front and back views,
 * and starts one pair. With display true, left-in on the front view plays together with right-out
 * on the back view; with false, right-in on the back view plays together with left-out on the
 * front view.
 */
package garteto;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.melvivia.digitalkyats.R;

/**
 * Silences lint's resource type check for passing R.anim ids to AnimatorInflater.loadAnimator.
 */
@SuppressLint("ResourceType")
public class CardFlipAnimator {

    /**
     * Static, so every flip replaces the sets left by the previous call and all callers share
     * them.
     */
    private static AnimatorSet leftOutAnimator;
    private static AnimatorSet leftInAnimator;
    private static AnimatorSet rightOutAnimator;
    private static AnimatorSet rightInAnimator;
    private static String TAG = "dow";


    public static void flip(Context context, View frontView, View backView,boolean display) {
        leftInAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.anim.card_flip_left_in);
        rightOutAnimator  = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.anim.card_flip_right_out);
        leftOutAnimator  = (AnimatorSet)AnimatorInflater.loadAnimator(context, R.anim.card_flip_left_out);
        rightInAnimator  = (AnimatorSet)AnimatorInflater.loadAnimator(context, R.anim.card_flip_right_in);
        // Both pairs are built on every call, but only the one chosen by display is started.
        AnimatorSet front = new AnimatorSet();
        AnimatorSet rear = new AnimatorSet();

        leftInAnimator.setTarget(frontView);
        rightOutAnimator.setTarget(backView);
        front.playTogether(leftInAnimator,rightOutAnimator);

        leftOutAnimator.setTarget(frontView);
        rightInAnimator.setTarget(backView);
        rear.playTogether(rightInAnimator,leftOutAnimator);

        if (display){
            front.start();
        } else {
            rear.start();
        }
    }
}
