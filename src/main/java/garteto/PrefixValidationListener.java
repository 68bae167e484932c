package garteto;

/**
 * NumberValidator reports only states 0 and 2, and the multi-payment holder treats both alike.
 */
public interface PrefixValidationListener {
    /**
     * Receives the result of a number prefix check.
     * @param state
     */
    void onPrefixState(int state);
}
