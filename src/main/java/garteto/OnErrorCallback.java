/*
 * Single-method listener that receives an error result as a string.
 */
package garteto;

public interface OnErrorCallback {
     void onError(String errorResult);


}
