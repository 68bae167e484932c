/*
 * Single-method listener that is handed one string value.
 */
package garteto;

public interface OnStringCallback {
     void onValue(String value);


}
