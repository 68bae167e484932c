/*
 * Screen contract for showing transaction summaries, hiding progress and showing titled dialogs.
 */
package garteto;

import android.content.Context;

import java.util.List;

public interface TransactionSummaryView {
    void showSummaries(List<TransactionSummary> models);
    void hideProgress();
    void showDialog(String title, String msg);
    Context getContext();
}
