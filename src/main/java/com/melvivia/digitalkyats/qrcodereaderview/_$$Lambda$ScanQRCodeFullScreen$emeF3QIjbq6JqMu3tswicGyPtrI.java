package com.melvivia.digitalkyats.qrcodereaderview;

import android.content.DialogInterface;

/**
 * Dialog button listener that holds a ScanQRCodeFullScreen and thirteen strings, all fixed at
 * construction. On click it forwards them to a static method of that class.
 */
public final class _$$Lambda$ScanQRCodeFullScreen$emeF3QIjbq6JqMu3tswicGyPtrI implements DialogInterface.OnClickListener {
    private final ScanQRCodeFullScreen f$0;
    private final String f$1;
    private final String f$10;
    private final String f$11;
    private final String f$12;
    private final String f$13;
    private final String f$2;
    private final String f$3;
    private final String f$4;
    private final String f$5;
    private final String f$6;
    private final String f$7;
    private final String f$8;
    private final String f$9;

    public _$$Lambda$ScanQRCodeFullScreen$emeF3QIjbq6JqMu3tswicGyPtrI(ScanQRCodeFullScreen scanQRCodeFullScreen, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11, String str12, String str13) {
        this.f$0 = scanQRCodeFullScreen;
        this.f$1 = str;
        this.f$2 = str2;
        this.f$3 = str3;
        this.f$4 = str4;
        this.f$5 = str5;
        this.f$6 = str6;
        this.f$7 = str7;
        this.f$8 = str8;
        this.f$9 = str9;
        this.f$10 = str10;
        this.f$11 = str11;
        this.f$12 = str12;
        this.f$13 = str13;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The strings go in constructor order, f$1 to f$13, followed by the dialog and the button
        // index. The order the fields are declared in does not matter.
        ScanQRCodeFullScreen._lambda$emeF3QIjbq6JqMu3tswicGyPtrI(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10, this.f$11, this.f$12, this.f$13, dialogInterface, i);
    }
}
