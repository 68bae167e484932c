package garteto;

/**
 * A single callback with an untyped result, which receivers cast themselves.
 */
public interface ResultCallback3 {
    void onResult(Object object);
}
