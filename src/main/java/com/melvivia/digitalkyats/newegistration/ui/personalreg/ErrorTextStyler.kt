/*
 * Sets up a SpanConfig for red text. Calling invoke and calling applyErrorStyle have the same
 * effect.
 */
package com.melvivia.digitalkyats.newegistration.ui.personalreg

import android.graphics.Color
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import kotlin.Unit
import garteto.SpanConfig

internal object ErrorTextStyler : kotlin.jvm.functions.Function1<SpanConfig, Unit> {
    override fun invoke(span: SpanConfig) {
        applyErrorStyle(span)
    }

    fun applyErrorStyle(span: SpanConfig) {
        span.what = ForegroundColorSpan(Color.RED)
        // With this flag the span grows when text is added at its end but not when text is
        // inserted before it.
        span.flags = Spannable.SPAN_EXCLUSIVE_INCLUSIVE
    }
}
