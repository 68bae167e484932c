// Stand-in for com.txusballesteros.bubbles.BubblesManager (txusballesteros bubbles-for-android, in the
// variant the app was built with, which also answers isAlreadyAdded()), which no Maven registry serves. Only
// what the app calls: the Builder (trash layout, initialization callback), initialize(), addBubble at an x/y
// position, isAlreadyAdded() and recycle(). Bubbles float over the given activity's window.
package com.txusballesteros.bubbles;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class BubblesManager {
    private final Context context;
    private int trashLayoutResourceId;
    private OnInitializedCallback listener;
    private final List<BubbleLayout> bubbles = new ArrayList<>();
    private boolean initialized;

    private BubblesManager(Context context) {
        this.context = context;
    }

    private WindowManager windowManager() {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void initialize() {
        initialized = true;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInitialized();
                }
            });
        }
    }

    public void recycle() {
        for (BubbleLayout bubble : new ArrayList<>(bubbles)) {
            removeBubble(bubble);
        }
        initialized = false;
    }

    public void addBubble(BubbleLayout bubble, int x, int y) {
        if (!initialized) {
            return;
        }
        if (bubbles.contains(bubble)) {
            removeBubble(bubble);
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSPARENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = x;
        params.y = y;
        bubble.attach(windowManager(), params);
        windowManager().addView(bubble, params);
        bubbles.add(bubble);
    }

    public void removeBubble(BubbleLayout bubble) {
        if (bubbles.remove(bubble)) {
            windowManager().removeView(bubble);
            bubble.notifyBubbleRemoved();
        }
    }

    public boolean isAlreadyAdded() {
        return !bubbles.isEmpty();
    }

    public static class Builder {
        private final BubblesManager bubblesManager;

        public Builder(Context context) {
            this.bubblesManager = new BubblesManager(context);
        }

        public Builder setInitializationCallback(OnInitializedCallback listener) {
            bubblesManager.listener = listener;
            return this;
        }

        public Builder setTrashLayout(int trashLayoutResourceId) {
            bubblesManager.trashLayoutResourceId = trashLayoutResourceId;
            return this;
        }

        public BubblesManager build() {
            return bubblesManager;
        }
    }
}
