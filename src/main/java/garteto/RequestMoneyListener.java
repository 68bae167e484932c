/*
 * Declares what a request-money screen asks its host to do: check numbers, open request lists,
 * scan or show QR codes, print a QR image, scan from the gallery and open contacts.
 */
package garteto;
import com.google.zxing.Result;

public interface RequestMoneyListener {
    void checkOkAccount(String number, final int actionToPerform);
    void requestMoneyNavigateToAllBlockedNumber(int mOption);
    void requestMoneyNavigatetoAllRequestSent(int mAction);
    void requestMoneyNavigatetoAllRequestReceive(int mAction);
    void requestMoneyScanOwnQRCode(int mAction,String AppActPrime);
    void validateSearch();

    void validateRequest(TransactionDetails2 transactionDetails2, int action);
    void requestMoneyScanNumberCode(String from);
    void requestMoneyScanQRCode();

    void requestMoneyMyQRCode(boolean isVisible);
    void requestMoneyMyQRCodeEditVisible();
    void requestMoneyMyQRCodeDisableVisible();
    <T> void openPrintQR(T imageview);
    void openGalleyScanQR();
    void callContacts();
    /**
     * Overload of requestMoneyScanOwnQRCode that takes a decoded ZXing Result in place of a
     * string.
     */
    void requestMoneyScanOwnQRCode(int transactionID, Result barcodeResult);
}
