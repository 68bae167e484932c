/*
 * Two screen orientations, which select how scanner points are mapped.
 */
package garteto;

public enum Orientation {
    PORTRAIT, LANDSCAPE
}
