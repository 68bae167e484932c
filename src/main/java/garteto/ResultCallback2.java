package garteto;

/**
 * Reports only a boolean outcome; each caller defines what success means.
 */
public interface ResultCallback2 {
    public void onResult(boolean success);
}
