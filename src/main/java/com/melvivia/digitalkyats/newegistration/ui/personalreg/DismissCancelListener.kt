/*
 * Click listener that dismisses the dialog it was given, for a dialog's cancel button.
 */
package com.melvivia.digitalkyats.newegistration.ui.personalreg

import android.app.Dialog
import android.view.View

internal class DismissCancelListener(private val dialog: Dialog) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        dialog.dismiss()

    }
}
