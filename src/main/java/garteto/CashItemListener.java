/*
 * Receives clicks on cash-in/cash-out items, with the clicked view, and messages to show the user.
 */
package garteto;

import android.view.View;

import com.melvivia.digitalkyats.model.cashInCashOut.CashInCashOut;

public interface CashItemListener {
    void onItemClick3(View view, CashInCashOut item);

    void showMessage(String message);
}
