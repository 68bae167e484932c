/*
 * A single stateless instance that dismisses the dialog whichever button was pressed, since which
 * is ignored. The dialog must be non-null.
 */
package com.melvivia.digitalkyats.newegistration.ui.personalreg

import android.content.DialogInterface
import garteto.AppPreferences

internal object DismissOnClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.dismiss()
        val lang= AppPreferences.instance.get(AppPreferences.instance.languageKey, "")
        if (lang.equals("my", true)) {
        }
    }
}
