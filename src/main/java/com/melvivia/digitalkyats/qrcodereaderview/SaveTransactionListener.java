package com.melvivia.digitalkyats.qrcodereaderview;

import android.content.DialogInterface;

/**
 * Dialog button listener that holds a ScanQRCodeFullScreen and eleven strings, all fixed at
 * construction. It passes them to a static method of that class when a button is pressed.
 */
public final class SaveTransactionListener implements DialogInterface.OnClickListener {
    private final ScanQRCodeFullScreen screen;
    private final String dobDate;
    private final String beforeDecimalPart;
    private final String amount;
    private final String strReceiverMobileNumber;
    private final String benificiaryFN;
    private final String myMobileNumber;
    private final String myName;
    private final String transactionType;
    private final String transactionNo;
    private final String afterDecimalPart;
    private final String flag;

    public SaveTransactionListener(ScanQRCodeFullScreen scanQRCodeFullScreen, String dobDate, String strReceiverMobileNumber, String benificiaryFN, String myMobileNumber, String myName, String transactionType, String transactionNo, String afterDecimalPart, String flag, String beforeDecimalPart, String amount) {
        this.screen = scanQRCodeFullScreen;
        this.dobDate = dobDate;
        this.strReceiverMobileNumber = strReceiverMobileNumber;
        this.benificiaryFN = benificiaryFN;
        this.myMobileNumber = myMobileNumber;
        this.myName = myName;
        this.transactionType = transactionType;
        this.transactionNo = transactionNo;
        this.afterDecimalPart = afterDecimalPart;
        this.flag = flag;
        this.beforeDecimalPart = beforeDecimalPart;
        this.amount = amount;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The strings go in constructor order, dobDate to amount, followed by the dialog and the pressed
        // button index. The order the fields are declared in does not matter.
        ScanQRCodeFullScreen._lambda$NKysKPwVBfPzV6hgkWJBOtvTKTo(this.screen, this.dobDate, this.strReceiverMobileNumber, this.benificiaryFN, this.myMobileNumber, this.myName, this.transactionType, this.transactionNo, this.afterDecimalPart, this.flag, this.beforeDecimalPart, this.amount, dialogInterface, i);
    }
}
