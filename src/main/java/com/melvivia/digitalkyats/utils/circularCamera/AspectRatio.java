package com.melvivia.digitalkyats.utils.circularCamera;

import garteto.Size2;

/**
 * A width:height ratio kept in lowest terms (1280x960 and 4x3 are the same ratio), the key under
 * which AspectRatioSizeMap files the camera's sizes.
 */
public class AspectRatio {
    private final int x;
    private final int y;

    private AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static AspectRatio of(int x, int y) {
        int g = gcd(x, y);
        return g == 0 ? new AspectRatio(x, y) : new AspectRatio(x / g, y / g);
    }

    private static int gcd(int a, int b) {
        while (b != 0) {
            int t = b;
            b = a % b;
            a = t;
        }
        return a;
    }

    /** True when the size has this ratio. */
    public boolean matches(Size2 size) {
        int g = gcd(size.getWidth(), size.getHeight());
        return g != 0 && x == size.getWidth() / g && y == size.getHeight() / g;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AspectRatio)) return false;
        AspectRatio r = (AspectRatio) o;
        return x == r.x && y == r.y;
    }

    @Override
    public int hashCode() {
        return y ^ ((x << (Integer.SIZE / 2)) | (x >>> (Integer.SIZE / 2)));
    }

    @Override
    public String toString() {
        return x + ":" + y;
    }
}
