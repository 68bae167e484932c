package garteto;

/**
 * The toll favourites screen as ActionPresenter drives it: start, progress shown (onStop2) and closed (onRetry),
 * list cleared, and the messages of MessageCallback2.
 */
public interface StepListener extends MessageCallback2 {
    void onStart2();

    void onStop2();

    void onRetry();

    void onClear();
}
