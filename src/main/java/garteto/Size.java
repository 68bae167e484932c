package garteto;

public class Size implements Comparable<Size> {

    private final int width;
    private final int height;

    /**
     * Create a new immutable Size instance.
     *
     * @param width
     *            The width of the size, in pixels
     * @param height
     *            The height of the size, in pixels
     */
    public Size(int width,  int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Get the width of the size (in pixels).
     *
     * @return The width of the size, in pixels
     */
    public int getWidth() {
        return width;
    }

    /**
     * Get the height of the size (in pixels).
     *
     * @return The height of the size, in pixels.
     */
    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof Size) {
            Size other = (Size) obj;
            return width == other.width && height == other.height;
        }
        return false;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }

    @Override
    public int hashCode() {
        // Width is rotated by 16 bits before the XOR so swapped dimensions hash differently, e.g.
        // 1920x1080 and 1080x1920.
        return height ^ ((width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2)));
    }

    /**
     * Compares the areas of this size and another one.
     *
     * @return The difference between this size's area and the other's, in pixels
     */
    public int compareArea(Size another) {
        // Equal areas compare as 0 even when the dimensions differ, e.g. 4x1 and 2x2. Sorted sets
        // treat such sizes as duplicates.
        return width * height - another.width * another.height;
    }

    @Override
    public int compareTo(Size another) {
        return compareArea(another);
    }

}
