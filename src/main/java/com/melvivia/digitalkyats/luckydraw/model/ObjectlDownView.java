/*
 * Draws a square view holding a filled light-blue disc with eight white-tinted icons spaced 45
 * degrees apart around its rim, and handles accelerometer events by remapping the raw axes to the
 * current screen rotation. The constructor fetches system services, converts screen density into
 * pixels per meter and scales a ball bitmap to the particle diameter. onSizeChanged then derives
 * offsets that centre that bitmap, in pixels and in meters. onMeasure fixes the square size,
 * padding and radius that onDraw and drawBall rely on. A nested array holds fifteen particles,
 * each with a random scale.
 */
package com.melvivia.digitalkyats.luckydraw.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.melvivia.digitalkyats.R;

import garteto.CircularRegion;
import androidx.core.content.ContextCompat;

@SuppressLint("ViewConstructor")
public class ObjectlDownView extends View implements SensorEventListener {

    Activity activity;
    private Paint paint;
    private int radius;
    private CircularRegion buffer;
    private float unitOffsetX, unitOffsetY;
    private float bitmapOffsetX, bitmapOffsetY;
    private float startAngle = 0.0f;
    private Bitmap ballBitmap;
    private float pxPerMeterX;
    private float pxPerMeterY;
    private Sensor sensor;
    private float xDpi;
    private float yDpi;
    private long sensorTimestamp;
    private long lastSensorTime;
    /**
     * Accelerometer readings already rotated into screen axes by onSensorChanged.
     */
    private float tiltX;
    private float tiltY;
    private int padding;
    private int innerSize;
    private final ParticleArray particleArray = new ParticleArray();
    private SensorManager sensorManager;
    private PowerManager powerManager;
    private WindowManager windowManager;
    private Display display;
    private PowerManager.WakeLock wakeLock;

    public ObjectlDownView(Context context, Activity activity) {
        super(context);

        this.activity = activity;

        // Must run before the next line, because it is what assigns sensorManager.
        initSensors();

        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        final DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        xDpi = displayMetrics.xdpi;
        yDpi = displayMetrics.ydpi;

        // one inch is 0.0254 meters
        pxPerMeterX = xDpi / 0.0254f;
        // For example, 320 dpi gives 320 / 0.0254 ≈ 12598 px per meter.
        pxPerMeterY = yDpi / 0.0254f;


        Bitmap b = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ball);
        // Scales the ball to the particle diameter in pixels, rounded: 0.004 m × 12598 px/m ≈
        // 50.4, plus 0.5, truncates to 50 px.
        ballBitmap = Bitmap.createScaledBitmap(b, (int) (0.5f + ParticleArray.PARTICLE_DIAMETER * pxPerMeterX),
                (int) (0.5f + ParticleArray.PARTICLE_DIAMETER * pxPerMeterY), true);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
    }

    public void initSensors() {
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, getClass().getName());
    }

    public void redraw() {
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        // Pixel offsets that centre the ball bitmap in the view.
        bitmapOffsetX = 0.5f * (w - ballBitmap.getWidth());
        bitmapOffsetY = 0.5f * (h - ballBitmap.getHeight());

        // The same centring in meters: a 600 px width at 12598 px/m is about 0.0476 m, minus 0.004
        // and halved gives about 0.0218 m.
        unitOffsetX = 0.5f * (w / pxPerMeterX - ParticleArray.PARTICLE_DIAMETER);
        unitOffsetY = 0.5f * (h / pxPerMeterY - ParticleArray.PARTICLE_DIAMETER);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() != Sensor.TYPE_ACCELEROMETER)
            return;

        // Swaps and negates the sensor's x and y so that tilt follows the screen's axes as the
        // display rotates.
        switch (display.getRotation()) {
            case Surface.ROTATION_0: {
                tiltX = sensorEvent.values[0];
                tiltY = sensorEvent.values[1];
                break;
            }
            case Surface.ROTATION_90: {
                tiltX = -sensorEvent.values[1];
                tiltY = sensorEvent.values[0];
                break;
            }
            case Surface.ROTATION_180: {
                tiltX = -sensorEvent.values[0];
                tiltY = -sensorEvent.values[1];
                break;
            }
            case Surface.ROTATION_270: {
                tiltX = sensorEvent.values[1];
                tiltY = -sensorEvent.values[0];
                break;
            }
        }
        // Keeps both the event's own timestamp and the local nanoTime when it was handled, both in
        // nanoseconds.
        sensorTimestamp = sensorEvent.timestamp;
        lastSensorTime = System.nanoTime();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces a square of the smaller side. With 600×900 this gives size 600, padding 10 (the
        // default when the left padding is 0), innerSize 580 and radius 300.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        this.padding = getPaddingLeft() == 0 ? 10 : getPaddingLeft();
        this.innerSize = size - padding * 2;
        this.radius = size / 2;
        // Called before setMeasuredDimension, so initBuffer still sees the unsquared size from
        // super.onMeasure.
        initBuffer();
        setMeasuredDimension(size, size);
    }


    private void initBuffer() {
        // Falls back to the laid-out size when no measured size exists yet.
        int w = (getMeasuredWidth() == 0 ? getWidth() : getMeasuredWidth());
        int h = (getMeasuredHeight() == 0 ? getHeight() : getMeasuredHeight());
        buffer = new CircularRegion(w, h);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Local copy, so stepping the angle for each icon leaves the field unchanged between
        // frames.
        float startAngle = this.startAngle;
        int color = activity.getResources().getColor(R.color.light_blue);
        drawBackground(canvas, color);
        if (buffer == null) initBuffer();
        for (int i = 0; i < 8; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ok);
            this.drawBall(canvas, startAngle, bitmap);
            startAngle += 45;
        }
    }

    private void drawBall(Canvas canvas, float startAngle, Bitmap bitmap) {

        // Each icon is a square of side 2 × min. With innerSize 580: max = 72, min = 9, giving
        // 18×18 px.
        int max = innerSize / 8, min = max / 8;
        // Places the icon on a circle of radius (innerSize − 20) / 2 (integer division) around the
        // centre, shifted 22° from startAngle. With radius 300 and innerSize 580, the first icon
        // is at x ≈ 300 + 280·cos 22° ≈ 559 and y ≈ 300 + 280·sin 22° ≈ 404.
        int x = (int) (radius + (innerSize - 20) / 2 * Math.cos((float) ((startAngle + 22) * Math.PI / 180)));
        int y = (int) (radius + (innerSize - 20) / 2 * Math.sin((float) ((startAngle + 22) * Math.PI / 180)));


        int left = x - min, top = y - min, right = x + min, bottom = y + min;
        Rect destination = new Rect(left, top, right, bottom);

        Paint paint = new Paint();
        // SRC_IN paints every opaque pixel of the icon white while keeping its alpha.
        paint.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(activity, R.color.white), PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(bitmap, null, destination, paint);
    }

    private void drawBackground(Canvas canvas, int color) {
        // A white background color means no disc is drawn.
        if (color == Color.WHITE) return;

        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Centred at (radius, radius) with the same radius, the disc fills the square fixed by
        // onMeasure.
        canvas.drawCircle(radius, radius, radius, paint);
    }

    class Particle {
        private float scale;
        Particle() {
            // Random scale in [0.8, 1.0): a random value in [0, 1) shifted to [−0.5, 0.5), scaled
            // by 0.2, then offset by 0.9.
            this.scale = ((float) Math.random() - 0.5f) * 0.2f + 0.9f;

        }
    }


    class ParticleArray {
        private static final int NR_OF_PARTICLES = 15;
        /**
         * In meters, as the constructor multiplies it by pixels per meter.
         */
        private static final float PARTICLE_DIAMETER = 0.004f;
        private Particle[] particles = new Particle[NR_OF_PARTICLES];

        ParticleArray() {
            for (int i = 0; i < particles.length; i++) {
                particles[i] = new Particle();
            }
        }

    }
}
