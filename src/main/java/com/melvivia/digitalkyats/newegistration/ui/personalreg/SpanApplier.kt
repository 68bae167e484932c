/*
 * Configures a span as red foreground text that also extends over text typed at its end.
 */
package com.melvivia.digitalkyats.newegistration.ui.personalreg

import android.graphics.Color
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import garteto.SpanConfig

val SPAN_APPLIER: SpanConfig.() -> Unit = {
    what = ForegroundColorSpan(Color.RED)
    flags = Spanned.SPAN_EXCLUSIVE_INCLUSIVE
}
