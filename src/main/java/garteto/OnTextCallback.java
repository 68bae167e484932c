/*
 * Single-method listener that receives one piece of text.
 */
package garteto;

public interface OnTextCallback {
     void onText(String text);


}
