package garteto;

/**
 * Adds a refresh() hook on top of the MessageView callbacks.
 */
public interface PaymentRefreshable extends MessageView {
    void refresh();
}
