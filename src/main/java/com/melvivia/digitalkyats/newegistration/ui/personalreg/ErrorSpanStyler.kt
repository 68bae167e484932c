/*
 * A stateless function object, usable wherever a (SpanConfig) -> Unit is expected, that styles a
 * span in red.
 */
package com.melvivia.digitalkyats.newegistration.ui.personalreg

import android.graphics.Color
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import kotlin.Unit
import garteto.SpanConfig

internal object ErrorSpanStyler : kotlin.jvm.functions.Function1<SpanConfig, Unit> {
    override fun invoke(span: SpanConfig) {
        applyErrorStyle(span)
    }

    fun applyErrorStyle(span: SpanConfig) {
        span.what = ForegroundColorSpan(Color.RED)
        // Exclusive-inclusive means text inserted at the span's end takes the red, while text
        // inserted at its start does not.
        span.flags = Spannable.SPAN_EXCLUSIVE_INCLUSIVE
    }
}
