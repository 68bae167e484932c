/*
 * One-method listener that receives a single message string.
 */
package garteto;

public interface MessageCallback {

    void onMessage(String message);

}
