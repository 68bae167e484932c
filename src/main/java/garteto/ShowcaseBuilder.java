package garteto;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A one-screen tutorial over a view (HomeWallet's first start): the layout is shown in the container, under the
 * target, over a dimmed backdrop, after the delay; a touch dismisses it when asked.
 */
public class ShowcaseBuilder {

    /** Told once the tutorial is on screen. */
    public interface ShowcaseStepListener {
        void onShown();
    }

    private final Activity activity;
    private ShowcaseStepListener stepListener;
    private int layout;
    private boolean cancelable;
    private FrameLayout container;
    private boolean fullscreen;
    private boolean dimmed;
    private View.OnClickListener clickListener;
    private View target;
    private boolean autoStart;
    private int delay;
    private boolean dismissOnTouch;

    private ShowcaseBuilder(Activity activity) {
        this.activity = activity;
    }

    public static ShowcaseBuilder with(Activity activity) {
        return new ShowcaseBuilder(activity);
    }

    public ShowcaseBuilder setStepListener(ShowcaseStepListener listener) {
        this.stepListener = listener;
        return this;
    }

    public ShowcaseBuilder setLayout(int layout) {
        this.layout = layout;
        return this;
    }

    public ShowcaseBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public ShowcaseBuilder setContainer(FrameLayout container) {
        this.container = container;
        return this;
    }

    /** The overlay fills its container (else it wraps its layout). */
    public ShowcaseBuilder setFullscreen() {
        this.fullscreen = true;
        return this;
    }

    public ShowcaseBuilder setDimmed() {
        this.dimmed = true;
        return this;
    }

    public ShowcaseBuilder setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public ShowcaseBuilder setTarget(View target) {
        this.target = target;
        return this;
    }

    /** show() puts it on screen by itself once the delay has passed. */
    public ShowcaseBuilder setAutoStart() {
        this.autoStart = true;
        return this;
    }

    public ShowcaseBuilder setDelay(int delay) {
        this.delay = delay;
        return this;
    }

    public ShowcaseBuilder setDismissOnTouch(boolean dismissOnTouch) {
        this.dismissOnTouch = dismissOnTouch;
        return this;
    }

    public void show() {
        if (autoStart) {
            new Handler(Looper.getMainLooper()).postDelayed(this::attach, delay);
        } else {
            attach();
        }
    }

    private void attach() {
        if (activity == null || activity.isFinishing() || container == null) {
            return;
        }
        int size = fullscreen ? FrameLayout.LayoutParams.MATCH_PARENT : FrameLayout.LayoutParams.WRAP_CONTENT;
        FrameLayout overlay = new FrameLayout(activity);
        overlay.setLayoutParams(new FrameLayout.LayoutParams(size, size));
        if (dimmed) {
            overlay.setBackgroundColor(Color.argb(160, 0, 0, 0));
        }
        View content = LayoutInflater.from(activity).inflate(layout, overlay, false);
        if (target != null) {
            int[] at = new int[2];
            int[] origin = new int[2];
            target.getLocationInWindow(at);
            container.getLocationInWindow(origin);
            content.setPadding(content.getPaddingLeft(), at[1] - origin[1] + target.getHeight(), content.getPaddingRight(), content.getPaddingBottom());
        }
        overlay.addView(content);
        overlay.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
            if (dismissOnTouch || cancelable) {
                container.removeView(overlay);
            }
        });
        container.addView(overlay);
        if (stepListener != null) {
            stepListener.onShown();
        }
    }
}
