/*
 * Callbacks that FilterLogic uses to report labels, progress and result lists; FilterPresenter
 * implements them by passing each one on to a FilterScreen.
 */
package garteto;

import java.util.ArrayList;

public interface FilterView {
    void showItems(ArrayList<TransactionResponse.Transaction> filtered);

    void setTitle(String text);

    void setSubtitle(String text);

    void setPrimaryLabel(String text);

    void setProgressVisible(boolean visible);

    void setSectionLabel(String amount);

    void setFilterEnabled(boolean b);

    void resetList();

    void showFilterResults(int i, String title, ArrayList<TransactionResponse.Transaction> filtered);
}
