/*
 * Typed callbacks for showing user info, hiding loading, and showing errors.
 */
package garteto;

public interface TransactionView {
    void showResult(UserInfoResponse model);
    void hideLoading();
    void showError(String e);
}
