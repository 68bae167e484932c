/*
 * Implemented by the screen that shows filter results; FilterPresenter forwards each FilterView
 * call to the method of the same name here.
 */
package garteto;

import java.util.ArrayList;

public interface FilterScreen {
    void showItems(ArrayList<TransactionResponse.Transaction> filtered);

    void setTitle(String title);

    void setSubtitle(String selectedAmount);

    void setPrimaryLabel(String nature_of_activity);

    void setProgressVisible(boolean b);

    void setSectionLabel(String filter);

    void setFilterEnabled(boolean b);

    void resetList();

    void showFilterResults(int selectedIndex, String selectedMinMax, ArrayList<TransactionResponse.Transaction> filtered);
}
