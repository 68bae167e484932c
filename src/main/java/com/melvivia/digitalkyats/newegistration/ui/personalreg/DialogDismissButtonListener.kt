/*
 * Dismisses its dialog on any click. The dialog may be declared null but must be non-null by then.
 */
package com.melvivia.digitalkyats.newegistration.ui.personalreg

import android.app.Dialog
import android.view.View

internal class DialogDismissButtonListener(private val dialog: Dialog?) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog!!.dismiss()
    }
}
