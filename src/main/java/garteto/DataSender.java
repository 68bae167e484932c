/*
 * Sends one key and value pair to whoever implements it.
 */
package garteto;

public interface DataSender {
    void sendData(String key, String value);
}
