package garteto;

/**
 * Adds an onResult() hook, which RefreshTask calls when started, on top of MessageView.
 */
public interface ResultListener extends MessageView {
    void onResult();
}
