/*
 * Single-method callback that a caller invokes to ask for a refresh.
 */
package garteto;

public interface RefreshListener {
    void refresh();
}
