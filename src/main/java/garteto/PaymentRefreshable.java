package garteto;

/**
 * Adds a refresh() hook on top of the MessageCallback2 callbacks.
 */
public interface PaymentRefreshable extends MessageCallback2 {
    void refresh();
}
