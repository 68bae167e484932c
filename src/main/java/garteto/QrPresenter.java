/*
 * Sits between a QrResultCallback view and QrCodeBuilder. It starts builds with CrashActivity's
 * app context and passes itself to the builder as the listener. Each result is forwarded to the
 * view only while view is non-null.
 */
package garteto;

import android.graphics.Bitmap;

import com.melvivia.digitalkyats.ui.CrashActivity;

public class QrPresenter implements QrResultCallback {

    QrResultCallback view;
    QrCodeBuilder generator;

    public QrPresenter(QrResultCallback listener) {
        this.view = listener;
        generator = new QrCodeBuilder();
    }

    /**
     * Skips the build when there is no view. The amount variants build anyway, and their results
     * are dropped in the forwarding methods below.
     */
    public void generate() {
        if (view != null) {
            generator.generateQr(this, CrashActivity.getAppContext());
        }
    }

    public void generateAmountQr(String amount, String afterComment, String beforeComment, String normalComment) {
        generator.generateAmountQr(this, CrashActivity.getAppContext(), amount, afterComment, beforeComment, normalComment);

    }

    /**
     * The arguments are reordered for the builder, which takes comment and biller before the three
     * comment parts.
     */
    public void generateAmountQrWithComment(String amount, String afterComment, String beforeComment, String normalComment, String biller, String comment) {
        generator.generateAmountQrWithComment(this, CrashActivity.getAppContext(), amount, comment, biller, afterComment, beforeComment, normalComment);

    }

    @Override
    public void showQrData(String title, String subtitle, String amount, String operator) {
        if (view != null) {
            view.showQrData(title, subtitle, amount, operator);
        }
    }

    @Override
    public void showQr(Bitmap qr) {
        if (view != null) {
            view.showQr(qr);
        }
    }

    @Override
    public void showError(String error) {
        if (view != null) {
            view.showError(error);
        }
    }

    @Override
    public void showAmountQr(Bitmap qrWithAmount) {
        if (view != null) {
            view.showAmountQr(qrWithAmount);
        }
    }
}
