package garteto;

/**
 * The toll favourites screen as ActionPresenter drives it: start, progress shown (onStop2) and closed (onRetry),
 * list cleared, and the messages of MessageView.
 */
public interface StepListener extends MessageView {
    void onStart2();

    void onStop2();

    void onRetry();

    void onClear();
}
