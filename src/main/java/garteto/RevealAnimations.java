/*
 * Static helpers that show a view with either a fade-in or a circular reveal and report progress
 * to a caller-supplied callback. Both methods make the view visible before animating, so it
 * appears from its start state instead of popping in. The fade uses ViewCompat's property
 * animator, and the reveal uses a framework Animator available only from Lollipop on.
 */
package garteto;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewAnimationUtils;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

public class RevealAnimations {

    public static int SHORT_DURATION = 150;
    public static int MEDIUM_DURATION  = 400;
    public static int LONG_DURATION = 800;

    public interface AnimationCallback {
        public boolean onStart(View view);
        public boolean onEnd(View view);
        public boolean onCancel(View view);
    }

    public static void fadeIn(final View view, final int duration, final AnimationCallback callback) {
        view.setVisibility(View.VISIBLE);
        // Starts fully transparent so the fade always runs from 0 to 1, even if the view was
        // partly visible.
        view.setAlpha(0f);

        ViewPropertyAnimatorListener listener = null;
        if (callback != null) {
            listener = new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationStart(View view) {
                    // A false return turns the drawing cache on for the fade, and a false return
                    // from onEnd turns it off again.
                    if (!callback.onStart(view)) {
                        view.setDrawingCacheEnabled(true);
                    }
                }

                @Override
                public void onAnimationEnd(View view) {
                    if (!callback.onEnd(view)) {
                        view.setDrawingCacheEnabled(false);
                    }
                }

                @Override
                public void onAnimationCancel(View view) {

                }
            };
        }

        // With a null callback, a null listener is set, which also clears any listener left from
        // an earlier animation on this view.
        ViewCompat.animate(view).alpha(1).setDuration(duration).setListener(listener);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void circularReveal(final View view,
                                      final AnimationCallback callback) {

        // Needs a laid-out view with non-zero size. For example, a view 1080 pixels wide and 600
        // high at density 3 gives centre x 1080 - 72 = 1008, centre y 300, and a radius growing
        // from 0 to 1080.
        final Animator revealAnimator = ViewAnimationUtils.createCircularReveal(view,
                view.getWidth() - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, view.getResources().getDisplayMetrics()),
                view.getHeight() / 2, 0, Math.max(view.getWidth(), view.getHeight()) // reveal centre sits 24dp from the right edge
        );

        view.setVisibility(View.VISIBLE);

        // The callback is used without a null check, so it must not be null here, and its boolean
        // results are ignored.
        revealAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                callback.onStart(view);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                callback.onEnd(view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                callback.onCancel(view);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        revealAnimator.start();
    }
}
