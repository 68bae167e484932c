/*
 * Base presenter that holds the view passed to attachView.
 */
package garteto;

public abstract class BasePresenter2<V extends BaseView4> {
    private V view;
    public void attachView(V view){
        this.view = view;
    }
}
