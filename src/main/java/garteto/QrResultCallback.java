/*
 * Results of a QR build: header text, a plain or amount QR bitmap, or an error message.
 */
package garteto;

import android.graphics.Bitmap;

public interface QrResultCallback {

    void showQrData(String title, String subtitle, String amount, String operator);

    void showQr(Bitmap qr);

    void showError(String error);

    void showAmountQr(Bitmap qrWithAmount);
}
