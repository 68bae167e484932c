package garteto;

/**
 * This interface is used to handle events from the multi payment list adapter.
 */
public interface PaymentActionListener {
    /**
     *
     * @param itemPosition - Tells the position of item that has action triggered. 0 is for contacts.
     */
    public void onItemAction(int itemPosition, int action);

    /**
     * This method is used to handle scenario of number editing.
     * @param number - The number to be validated after it's edited.
     * @param itemPosition - The item position that was been modified.
     * @param resetValidation - Whether or not it is necessary to reset validation.
     */
    public void onNumberEdited(String number, int itemPosition, boolean resetValidation);

    /**
     * Called when the kickback number option of an item is chosen.
     * @param isMyOwnNumber - To know if user clicked "My Number" button.
     * @param itemPosition - The position of item that was clicked.
     */
    public void onKickbackSelected(boolean isMyOwnNumber, int itemPosition);

    /**
     * Called when an item's rate-service row is tapped. The adapter shows that row only for
     * amounts of 1000 or more with a non-zero user type.
     */
    public void onRatingRequested(int itemPosition);
}
