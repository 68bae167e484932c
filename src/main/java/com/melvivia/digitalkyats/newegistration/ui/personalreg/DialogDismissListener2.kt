/*
 * Click listener that dismisses the dialog it was given whenever the view is clicked.
 */
package com.melvivia.digitalkyats.newegistration.ui.personalreg

import android.app.Dialog
import android.view.View

internal class DialogDismissListener2(private val dialog: android.app.Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
