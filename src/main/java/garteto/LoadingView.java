/*
 * Contract for views that show loading, report an error message, and hide loading.
 */
package garteto;

public interface LoadingView {
    void showLoading();
    void showError(String errorMessage);
    void hideLoading();
}
