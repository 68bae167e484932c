/*
 * Callback through which a receipt page reports which action was tapped.
 */
package garteto;

public interface ReceiptActionListener {
    void onActionSelected(int type);
}
