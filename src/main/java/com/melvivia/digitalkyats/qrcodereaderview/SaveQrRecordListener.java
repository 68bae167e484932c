package com.melvivia.digitalkyats.qrcodereaderview;

import android.content.DialogInterface;

/**
 * Dialog button listener that holds a ScanQRCodeTransferFullScreen and fourteen strings, all fixed
 * at construction. A button press forwards them to a static method of that class.
 */
public final class SaveQrRecordListener implements DialogInterface.OnClickListener {
    private final ScanQRCodeTransferFullScreen screen;
    private final String date;
    private final String fname;
    private final String fccode;
    private final String fmobile;
    private final String surname;
    private final String ccode;
    private final String fBal;
    private final String service;
    private final String balance;
    private final String tid;
    private final String source;
    private final String describ;
    private final String sname;
    private final String conference;

    public SaveQrRecordListener(ScanQRCodeTransferFullScreen scanQRCodeTransferFullScreen, String date, String fBal, String service, String balance, String tid, String source, String describ, String sname, String conference, String fname, String fccode, String fmobile, String surname, String ccode) {
        this.screen = scanQRCodeTransferFullScreen;
        this.date = date;
        this.fBal = fBal;
        this.service = service;
        this.balance = balance;
        this.tid = tid;
        this.source = source;
        this.describ = describ;
        this.sname = sname;
        this.conference = conference;
        this.fname = fname;
        this.fccode = fccode;
        this.fmobile = fmobile;
        this.surname = surname;
        this.ccode = ccode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The strings go in constructor order, date to ccode, followed by the dialog and the index
        // of the pressed button. The order the fields are declared in does not matter.
        ScanQRCodeTransferFullScreen._lambda$q2KvKLkahk1cubRUdHRVqTJKxKk(this.screen, this.date, this.fBal, this.service, this.balance, this.tid, this.source, this.describ, this.sname, this.conference, this.fname, this.fccode, this.fmobile, this.surname, this.ccode, dialogInterface, i);
    }
}
