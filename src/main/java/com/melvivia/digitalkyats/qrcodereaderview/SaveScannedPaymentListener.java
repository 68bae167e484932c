package com.melvivia.digitalkyats.qrcodereaderview;

import android.content.DialogInterface;

/**
 * Dialog button listener that holds a ScanQRCodeFullScreen and thirteen strings, all fixed at
 * construction. On click it forwards them to a static method of that class.
 */
public final class SaveScannedPaymentListener implements DialogInterface.OnClickListener {
    private final ScanQRCodeFullScreen screen;
    private final String pAmount;
    private final String code2;
    private final String code3;
    private final String code4;
    private final String remark;
    private final String dobDate;
    private final String amount;
    private final String senderNumber;
    private final String receiverNumber;
    private final String receiverName;
    private final String transactionType;
    private final String transactionNo;
    private final String code1;

    public SaveScannedPaymentListener(ScanQRCodeFullScreen scanQRCodeFullScreen, String pAmount, String dobDate, String amount, String senderNumber, String receiverNumber, String receiverName, String transactionType, String transactionNo, String code1, String code2, String code3, String code4, String remark) {
        this.screen = scanQRCodeFullScreen;
        this.pAmount = pAmount;
        this.dobDate = dobDate;
        this.amount = amount;
        this.senderNumber = senderNumber;
        this.receiverNumber = receiverNumber;
        this.receiverName = receiverName;
        this.transactionType = transactionType;
        this.transactionNo = transactionNo;
        this.code1 = code1;
        this.code2 = code2;
        this.code3 = code3;
        this.code4 = code4;
        this.remark = remark;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The strings go in constructor order, pAmount to remark, followed by the dialog and the button
        // index. The order the fields are declared in does not matter.
        ScanQRCodeFullScreen._lambda$emeF3QIjbq6JqMu3tswicGyPtrI(this.screen, this.pAmount, this.dobDate, this.amount, this.senderNumber, this.receiverNumber, this.receiverName, this.transactionType, this.transactionNo, this.code1, this.code2, this.code3, this.code4, this.remark, dialogInterface, i);
    }
}
