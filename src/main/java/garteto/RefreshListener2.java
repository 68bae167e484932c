package garteto;

/**
 * Adds an onRefresh() hook, which SimplePresenter calls when started, on top of MessageView.
 */
public interface RefreshListener2 extends MessageView {
    void onRefresh();
}
