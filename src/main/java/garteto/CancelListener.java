package garteto;

/**
 * The toll recently-viewed screen as ViewPresenter drives it: start, and the messages of MessageView.
 */
public interface CancelListener extends MessageView {
    void onBegin();
}
