/*
 * Attaches one click handler to four sort buttons in a dialog. Each button maps to an
 * OffersCommonCallback.SORT value that is sent to the callback, and the dialog is then closed.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.dialog;

import android.app.Dialog;
import android.view.View;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.callback.OffersCommonCallback;

public class SortController implements View.OnClickListener {
    Dialog mDialog;
    OffersCommonCallback callback;

    public SortController() {

    }

    public void setSortList(OffersCommonCallback callback, Dialog mDialog) {
        this.callback = callback;
        this.mDialog = mDialog;

        // With a null callback no listeners are attached, so onClick never runs against a null
        // callback.
        if (callback == null) return;

        mDialog.findViewById(R.id.tv_sortDate).setOnClickListener(this);
        mDialog.findViewById(R.id.tv_sortLow).setOnClickListener(this);
        mDialog.findViewById(R.id.tv_sortHigh).setOnClickListener(this);
        mDialog.findViewById(R.id.tv_sortDefault).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Both tv_sortDate and tv_sortDefault send SORT.DEFAULT.
        if (v.getId() == R.id.tv_sortDate)
            callback.onSort(OffersCommonCallback.SORT.DEFAULT);

        else if (v.getId() == R.id.tv_sortDefault)
            callback.onSort(OffersCommonCallback.SORT.DEFAULT);
        else if (v.getId() == R.id.tv_sortHigh)
            callback.onSort(OffersCommonCallback.SORT.HIGH);
        else if (v.getId() == R.id.tv_sortLow) {
            callback.onSort(OffersCommonCallback.SORT.LOW);
        }
        // Dismissal runs after every click, including ids that match no branch.
        mDialog.dismiss();
    }
}
