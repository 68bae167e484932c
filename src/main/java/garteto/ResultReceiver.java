package garteto;

/**
 * What the home search fragments report to their host: the item picked (with its position), and
 * the start and end of an action.
 */
public interface ResultReceiver {
    <T> void deliver(T object, int requestCode);

    void onActionStarted();

    void onActionFinished();
}
