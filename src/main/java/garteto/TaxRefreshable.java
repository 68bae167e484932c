package garteto;

/**
 * Adds a refresh() hook on top of the MessageView callbacks.
 */
public interface TaxRefreshable extends MessageView {
    void refresh();
}
