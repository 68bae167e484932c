package garteto;

/**
 * Callback that reports a changed value of any type, together with its position and a type code.
 */
public interface ValueCallback {
    public <T> void onValueChanged(T value, int position, int type);
}
