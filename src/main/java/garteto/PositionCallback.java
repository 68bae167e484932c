/*
 * Applies or resets a value on any target, given two ints.
 */
package garteto;

public interface PositionCallback {
    <T> void applyValue(T target, int first, int second);

    <T> void resetValue(T target, int first, int second);
}
