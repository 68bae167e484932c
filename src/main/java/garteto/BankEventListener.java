package garteto;

import com.melvivia.digitalkyats.model.BankDetailsModel;

/**
 * Host of the send-money-to-bank fragments (SendMoneyToBank): the fragments report page changes,
 * list picks, a filled transfer form and the saved-account actions through it.
 */
public interface BankEventListener {
    /** The add-account page at this Position asks for the bank picker (its select-bank button). */
    void onRemove(int position);

    /** A pick from a lookup list; listType is a PaymentOption.LookupListType ordinal. */
    <T> void onIndexChanged(T item, int index, int listType);

    /** A filled transfer form; source is a PaymentOption.TransferSource ordinal. */
    void onDetailsChanged(BankDetailsModel bankDetails, BankDetailsModel confirmDetails, String amount, String account, int source);

    /** A tab of the advance-account pages was selected; accountType is the page's AccountTypeKey. */
    void onPageChanged(int position, int accountType);

    /** A page of the home or add-bank tabs was selected. */
    void onSelect(int page);

    /** Send from a saved account of the list at this Position. */
    <T> void onMoved(T item, int type, int position);

    /** Delete a saved account of the list at this Position. */
    <T> void onSwapped(T item, int type, int position);
}
