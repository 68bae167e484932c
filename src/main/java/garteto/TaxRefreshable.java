package garteto;

/**
 * Adds a refresh() hook on top of the MessageCallback2 callbacks.
 */
public interface TaxRefreshable extends MessageCallback2 {
    void refresh();
}
