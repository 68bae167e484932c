/*
 * Two-method outcome listener; success and failure each deliver one string.
 */
package garteto;

public interface OnResultCallback {
     void onSuccess(String errorMessage);
    void onFailure(String errorMessage);
}
