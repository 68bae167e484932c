/*
 * Lets a presenter show a result, hide loading, or show an error.
 */
package garteto;

public interface PaymentView {
    void showResult(Object object);
    void hideLoading();
    void showError2(String e);
}
