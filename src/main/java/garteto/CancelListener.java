package garteto;

/**
 * The toll recently-viewed screen as ViewPresenter drives it: start, and the messages of MessageCallback2.
 */
public interface CancelListener extends MessageCallback2 {
    void onBegin();
}
