/*
 * Closes the dialog it was built with whenever the view it listens to is clicked.
 */
package com.melvivia.digitalkyats.newegistration.ui.personalreg

import android.app.Dialog
import android.view.View

private class CloseDialogDismissListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
