/*
 * Callbacks raised when the user picks a row: either an Ird entry or an account type.
 */
package garteto;

import com.melvivia.digitalkyats.taxPayment.model.AccountTypeModel;

public interface AccountTypeListener {

    void onIrdSelected(String id, String accountDetailId, String okAccountNumber, int position);

    void onAccountTypeSelected(AccountTypeModel.Result result);
}
