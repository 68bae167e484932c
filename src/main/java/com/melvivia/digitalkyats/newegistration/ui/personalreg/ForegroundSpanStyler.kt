/*
 * Sets a SpanConfig to colour its text red. SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the
 * span's end turn red too, but not text inserted at its start.
 */
package com.melvivia.digitalkyats.newegistration.ui.personalreg

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import garteto.SpanConfig

object ForegroundSpanStyler : (SpanConfig) -> Unit {

    override fun invoke(config: SpanConfig) {
        applyStyle(config)
    }

    fun applyStyle(config: SpanConfig) {
        config.what = ForegroundColorSpan(android.graphics.Color.RED)
        config.flags = Spanned.SPAN_EXCLUSIVE_INCLUSIVE
    }
}
