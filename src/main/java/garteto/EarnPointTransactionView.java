/*
 * Screen contract for showing a list of point transactions, hiding progress and showing titled
 * dialogs.
 */
package garteto;

import android.content.Context;

import java.util.List;

public interface EarnPointTransactionView {
    void showTransactions(List<EarnPointTransaction> models);
    void hideProgress();
    void showDialog(String title, String msg);
    Context getContext();
}
