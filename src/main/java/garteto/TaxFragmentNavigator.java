/*
 * Asks a host to show a fragment, either by index and target tab, or with an account type and a
 * back-stack flag.
 */
package garteto;

import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.taxPayment.model.AccountTypeModel;

public interface TaxFragmentNavigator {

    void navigate(Fragment fragment, int currentIndex, String tag, String targetTab);

    void navigateWithAccountType(Fragment fragment, boolean addToBackStack, String tag, AccountTypeModel accountType);
}
