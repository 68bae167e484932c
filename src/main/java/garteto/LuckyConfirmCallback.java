package garteto;

/**
 * Receives the prize of the confirmed lucky draw from LuckyConfirmApiManager.
 */
public interface LuckyConfirmCallback {
    void showLuckyResult(LuckyConfirmResponse model);
}
