package garteto;

/** Where a target point lies around an origin point on screen (y grows downwards). */
public enum Quadrant {
    TopLeft, TopRight, BottomLeft, BottomRight
}
