/*
 * Launches a confetti burst from one point of a view group using the confetti library's manager.
 * launch builds the wrapper, which reads shared pixel sizes from resources once. startAnimation
 * then loads the drawables as bitmaps, makes a generator that picks one at random for each
 * particle, and configures the library manager. Nothing is emitted until buildConfetti sets the
 * rate and duration and starts the animation.
 */
package garteto;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.github.jinatonic.confetti.ConfettiSource;
import com.github.jinatonic.confetti.ConfettoGenerator;
import com.github.jinatonic.confetti.Utils;
import com.github.jinatonic.confetti.confetto.BitmapConfetto;
import com.github.jinatonic.confetti.confetto.Confetto;
import com.melvivia.digitalkyats.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ConfettiManager {



    /**
     * Library manager configured by startAnimation. It is null until launch has run, so
     * buildConfetti works only on an instance returned by launch.
     */
    private com.github.jinatonic.confetti.ConfettiManager builder;

    /**
     * Static, so every instance shares one resource lookup.
     */
    private static int explosionRadius, confettiSize;
    private static int slowVelocity;
    private static int normalVelocity;
    private static int fastVelocity;
    public static ConfettiManager launch(ViewGroup parentView, int st_x, int st_y, ArrayList<Integer>drawables, Context contextAc) {
        ConfettiManager manager = new ConfettiManager(parentView);
        manager.startAnimation(parentView, st_x, st_y, drawables,contextAc);
        return manager;
    }
    private ConfettiManager(ViewGroup viewGroup) {
        loadDimensions(viewGroup);
    }
    private static void loadDimensions(ViewGroup parentView) {
        // confettiSize serves as the loaded flag. Once it is non-zero, the other dimensions are
        // taken as already read.
        if (confettiSize != 0)
            return;
        Resources resources = parentView.getResources();
        confettiSize = resources.getDimensionPixelSize(R.dimen.default_confetti_size);
        slowVelocity = resources.getDimensionPixelOffset(R.dimen.default_velocity_slow);
        normalVelocity = resources.getDimensionPixelOffset(R.dimen.default_velocity_normal);
        fastVelocity = resources.getDimensionPixelOffset(R.dimen.default_velocity_fast);
        explosionRadius = resources.getDimensionPixelOffset(R.dimen.default_explosion_radius);
    }
    public com.github.jinatonic.confetti.ConfettiManager buildConfetti() {
        // Emits 30 confetti per second for 100000 ms. Each particle lives 8000 ms, the TTL set in
        // startAnimation.
        return builder.setEmissionRate(30).setEmissionDuration(100000L).animate();
    }



    private ConfettoGenerator createParticleFactory(final Context contextA, final ArrayList<Integer>drawables) {

        final List<Bitmap> bitmaps = BitmapLoader.loadBitmaps(drawables , contextA,confettiSize);

        // An empty bitmap list makes nextInt throw, since its bound must be positive.
        final int bitmapCount = bitmaps.size();

        return new ConfettoGenerator() {
            @Override
            public Confetto generateConfetto(Random random) {
                // Each particle takes a random bitmap from the one shared list, so bitmaps are
                // reused across particles.
                Bitmap bitmap = bitmaps.get(random.nextInt(bitmapCount));
                return new BitmapConfetto(bitmap);
            }
        };
    }
    private void startAnimation(ViewGroup parentView, int x, int y, ArrayList<Integer>drawables,Context contexttA) {
        Context context = parentView.getContext();
        ConfettoGenerator particleFactory = createParticleFactory(contexttA,drawables);
        // create an emitter at the given point
        ConfettiSource emitterConfig = new ConfettiSource(x,y);

        // The bound keeps particles within 1000 px on each side of the source. For example, a
        // source at (500, 800) gives the box (-500, -200) to (1500, 1800).
        builder = new com.github.jinatonic.confetti.ConfettiManager(context, particleFactory, emitterConfig, parentView)
                .setTTL(8000)
                .setBound(new Rect(x-1000, y-1000,x+1000, y+1000))
                .setVelocityX(0, fastVelocity)
                .setVelocityY(0, fastVelocity)
                .enableFadeOut(Utils.getDefaultAlphaInterpolator())
                .setInitialRotation(180, 180)
                .setRotationalAcceleration(180, 180)
                .setTargetRotationalVelocity(180);


    }
}
