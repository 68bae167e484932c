/*
 * A single stateless instance that dismisses whichever dialog is being cancelled, so one object
 * can serve every dialog it is attached to.
 */
package com.melvivia.digitalkyats.newegistration.ui.personalreg

import android.content.DialogInterface
import garteto.AppPreferences

internal object DismissOnCancelListener : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        dialog.dismiss()
        val lang= AppPreferences.instance.get(AppPreferences.instance.languageKey, "")
        if (lang.equals("my", true)) {
        }
    }
}
