/*
 * Reports an integer status code together with a data string.
 */
package garteto;

public interface StatusCallback {
    void onStatus(int code,String data);
}
