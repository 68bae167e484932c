package garteto;

import com.melvivia.digitalkyats.model.ConstactModel;

import java.util.ArrayList;

/**
 * The contact list screens as ContactPresenter sees them.
 */
public interface ContactView {

    void showContacts(ArrayList<ConstactModel> contacts);

    void showLoading();

    void hideLoading();

    void clearList();

    void showTab(int tab);

    void showFile(String file);
}
