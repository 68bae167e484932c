/*
 * Dismisses the dialog passed to its constructor whenever the view it is attached to is clicked.
 */
package com.melvivia.digitalkyats.uab.fragments

import android.app.Dialog
import android.view.View

internal class DialogDismissListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
