/*
 * Dismisses the non-null dialog it was built with whenever the view is clicked.
 */
package com.melvivia.digitalkyats.newegistration.ui.personalreg

import android.app.Dialog
import android.view.View

internal class DialogDismissClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
