/*
 * Adds showResult, which passes a result and its service id.
 */
package garteto;

public interface ResultView extends BaseView3 {
    <T> void showResult(T result, int from);
}
