package garteto;

/**
 * Adds an onResult() hook, which RefreshTask calls when started, on top of MessageCallback2.
 */
public interface ResultListener extends MessageCallback2 {
    void onResult();
}
