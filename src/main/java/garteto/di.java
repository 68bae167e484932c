package garteto;

import android.content.Context;
import android.content.res.ColorStateList;

/**
 * Every method except the no-argument a() takes the DrawableSurface it acts on first. The
 * float-returning methods take only the surface, and their void overloads add a float.
 */
public interface di {

    float a(DrawableSurface surface);

    void a();

    void a(DrawableSurface surface, float value);

    void a(DrawableSurface surface, Context context, ColorStateList color,
           float first, float second, float third);

    void a(DrawableSurface surface, ColorStateList color);

    float b(DrawableSurface surface);

    void b(DrawableSurface surface, float value);

    float c(DrawableSurface surface);

    void c(DrawableSurface surface, float value);

    float d(DrawableSurface surface);

    float e(DrawableSurface surface);

    void f(DrawableSurface surface);

    void g(DrawableSurface surface);

    void h(DrawableSurface surface);

    ColorStateList i(DrawableSurface surface);
}
