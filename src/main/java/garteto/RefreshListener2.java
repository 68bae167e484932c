package garteto;

/**
 * Adds an onRefresh() hook, which SimplePresenter calls when started, on top of MessageCallback2.
 */
public interface RefreshListener2 extends MessageCallback2 {
    void onRefresh();
}
