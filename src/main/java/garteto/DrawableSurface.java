package garteto;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A surface which can host a drawable.
 */
public interface DrawableSurface {

    /**
     * Sets the surface's drawable.
     * @param drawable new surface's drawable.
     */
    void setDrawable(Drawable drawable);

    /**
     * Returns surface's drawable.
     * @return surface's drawable.
     */
    Drawable getDrawable();

    /**
     * Returns the view implementing this interface.
     * @return view implementing this interface.
     */
    View getView();

    /**
     * Sets the preferred size of the surface.
     * This can be used as a drawable's available size
     * @param width preferred width.
     * @param height preferred height.
     */
    void setSize(int width, int height);

    /**
     * Sets the padding.
     * See {@link View#setPadding(int, int, int, int)}.
     * @param left left padding.
     * @param top top padding.
     * @param right right padding.
     * @param bottom bottom padding.
     */
    void setPadding(int left, int top, int right, int bottom);

    /**
     * Returns the activity status of the surface.
     * @return the activity status of the surface.
     */
    boolean isActive();

    /**
     * Returns the visibility status of the surface.
     * @return the visibility status of the surface.
     */
    boolean isVisible();
}
