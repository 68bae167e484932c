/*
 * Callback interface: one method receives PaymentDetails, two receive an action string.
 */
package garteto;

public interface PaymentCallback {
    void onResult(PaymentDetails details);
    void onSuccess(String action);
    void onFailure(String action);
}
