/*
 * A function object that gives a SpanConfig a red foreground span. Its invoke forwards to
 * applyHighlightStyle, styling just as the error stylers do.
 */
package com.melvivia.digitalkyats.newegistration.ui.personalreg

import android.graphics.Color
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import kotlin.Unit
import garteto.SpanConfig

internal object HighlightSpanStyler : kotlin.jvm.functions.Function1<SpanConfig, Unit> {
    override fun invoke(span: SpanConfig) {
        applyHighlightStyle(span)
    }

    fun applyHighlightStyle(span: SpanConfig) {
        span.what = ForegroundColorSpan(Color.RED)
        // Text typed right after the span stays red, while text inserted before its start stays
        // outside it.
        span.flags = Spannable.SPAN_EXCLUSIVE_INCLUSIVE
    }
}
