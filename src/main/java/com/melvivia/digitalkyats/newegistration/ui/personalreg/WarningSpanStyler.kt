/*
 * A stateless function object that colours a SpanConfig's text red. Its invoke only delegates to
 * applyWarningStyle, so both entry points behave alike.
 */
package com.melvivia.digitalkyats.newegistration.ui.personalreg

import android.graphics.Color
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import kotlin.Unit
import garteto.SpanConfig

internal object WarningSpanStyler : kotlin.jvm.functions.Function1<SpanConfig, Unit> {
    override fun invoke(span: SpanConfig) {
        applyWarningStyle(span)
    }

    fun applyWarningStyle(span: SpanConfig) {
        span.what = ForegroundColorSpan(Color.RED)
        // Exclusive at the start and inclusive at the end: insertions at the span's end extend the
        // red colour, and insertions before it do not.
        span.flags = Spannable.SPAN_EXCLUSIVE_INCLUSIVE
    }
}
