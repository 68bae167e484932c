package garteto;

/**
 * The two texts a presenter hands its screen: a plain message, and a failure.
 */
public interface MessageView {
    void onSuccess(String message);

    void onError2(String message);
}
