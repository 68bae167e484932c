package garteto;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

/**
 * Paints the card with a RoundRectDrawable and relies on the view's own outline clipping and
 * elevation.
 */
public class RoundRectCardViewImpl implements CardViewImpl {

    @Override
    public void initialize(DrawableSurface cardView, Context context, ColorStateList bg,
            float radius, float elevation, float maxElevation) {
        RoundRectDrawable rr = new RoundRectDrawable(bg, radius);
        cardView.setDrawable(rr);
        View v = cardView.getView();
        v.setClipToOutline(true);
        v.setElevation(elevation);
        // This runs after setDrawable, because setElevation2 reads the drawable back through a
        // cast.
        setElevation2(cardView, maxElevation);
    }

    @Override
    public void setRadius(DrawableSurface cardView, float radius) {
        getRoundRectDrawable(cardView).a(radius);
    }

    @Override
    public void setElevation2(DrawableSurface cardView, float elevation) {
        getRoundRectDrawable(cardView).a(elevation, cardView.isActive(), cardView.isVisible());
        updatePadding(cardView);
    }

    @Override
    public float getRadius(DrawableSurface cardView) {
        return getRoundRectDrawable(cardView).a();
    }

    @Override
    public float getElevation2(DrawableSurface cardView) {
        // This and getMaxElevation both return twice the drawable's b(), for example 8 gives 16.
        return getMinWidth(cardView) * 2;
    }

    @Override
    public float getMaxElevation(DrawableSurface cardView) {
        return getMinWidth(cardView) * 2;
    }

    @Override
    public float getMinWidth(DrawableSurface cardView) {
        return getRoundRectDrawable(cardView).b();
    }

    @Override
    public float getMinHeight(DrawableSurface cardView) {
        // Returns the view's elevation, the same value setMaxElevation writes.
        return cardView.getView().getElevation();
    }

    @Override
    public void setMaxElevation(DrawableSurface cardView, float value) {
        cardView.getView().setElevation(value);
    }

    @Override
    public void updatePadding(DrawableSurface cardView) {
        // An inactive surface gets zero padding and returns before the drawable is read.
        if (!cardView.isActive()) {
            cardView.setPadding(0, 0, 0, 0);
            return;
        }
        // RoundRectMath receives the getRadius value first and the getMinWidth value second.
        // Math.ceil rounds padding up, so 4.2 becomes 5.
        float elevation = getRadius(cardView);
        final float radius = getMinWidth(cardView);
        final int hPadding = (int) Math.ceil(RoundRectMath.b(elevation, radius, cardView.isVisible()));
        final int vPadding = (int) Math.ceil(RoundRectMath.a(elevation, radius, cardView.isVisible()));
        cardView.setPadding(hPadding, vPadding, hPadding, vPadding);
    }

    @Override
    public void onPreventCornerOverlap(DrawableSurface cardView) {
        // Reapplies the current getRadius value through setElevation2, which also recomputes
        // padding. onCompatPadding does the same.
        setElevation2(cardView, getRadius(cardView));
    }

    @Override
    public void onCompatPadding(DrawableSurface cardView) {
        setElevation2(cardView, getRadius(cardView));
    }

    @Override
    public void setBackgroundColor(DrawableSurface cardView, ColorStateList color) {
        getRoundRectDrawable(cardView).a(color);
    }

    @Override
    public ColorStateList getBackgroundColor(DrawableSurface cardView) {
        return getRoundRectDrawable(cardView).c();
    }

    @Override
    public void initStatic() {
    }

    private RoundRectDrawable getRoundRectDrawable(DrawableSurface cardView) {
        // Throws ClassCastException unless the surface holds a RoundRectDrawable, which initialize
        // installs.
        return ((RoundRectDrawable) cardView.getDrawable());
    }

}
