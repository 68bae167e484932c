/*
 * Single-method contract for objects that can be asked to refresh themselves.
 */
package garteto;

public interface Refreshable {

    void refresh();
}
