/*
 * Holds the view passed to setView for presenters typed to a BaseView3.
 */
package garteto;

public abstract class BasePresenter<V extends BaseView3> {
    private V view;

    public void setView(V view) {
        this.view = view;
    }
}
