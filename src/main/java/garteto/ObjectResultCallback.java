/*
 * Single-method callback that hands back a result as a plain Object.
 */
package garteto;

public interface ObjectResultCallback {
    void onResult(Object object);
}
