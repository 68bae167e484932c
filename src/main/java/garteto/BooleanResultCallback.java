/*
 * Callback that reports whether an operation succeeded, as one boolean flag.
 */
package garteto;

public interface BooleanResultCallback {
    public void onResult(boolean success);
}
