/*
 * Immutable width and height pair whose equality uses both dimensions but whose ordering uses only
 * area.
 */
package garteto;

public class Size2 implements Comparable<Object> {
    private final int mWidth;

    private final int mHeight;

    @Override
    public int compareTo(Object o) {
        // The cast means a non-Size2 argument throws ClassCastException.
        return compareArea((Size2) o);
    }

    public Size2(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof Size2) {
            Size2 size = (Size2) o;
            return mWidth == size.mWidth && mHeight == size.mHeight;
        }
        return false;
    }

    @Override
    public String toString() {
        return mWidth + "x" + mHeight;
    }

    @Override
    public int hashCode() {
        // The width is rotated by 16 bits before the XOR, so 4x3 gives 262147 while 3x4 gives
        // 196612.
        return mHeight ^ ((mWidth << (Integer.SIZE / 2)) | (mWidth >>> (Integer.SIZE / 2)));
    }

    public int compareArea(Size2 another) {
        // Example: 1920x1080 against 1280x720 gives 2073600 - 921600 = 1152000, so the larger area
        // sorts later.
        return mWidth * mHeight - another.mWidth * another.mHeight;
    }
}
