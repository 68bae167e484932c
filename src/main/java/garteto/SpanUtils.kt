package garteto

import android.text.SpannableString

/**
 * Sets the span configured by [apply] over the last character of the [target] length range.
 */
public fun SpannableString.spanWith(target: String, apply: SpanConfig.() -> Unit) {
    val builder = SpanConfig().also { apply(it) }
    // Covers only the index target.length - 1. An empty target gives start -1 and setSpan throws.
    setSpan(builder.what, target.length - 1, target.length, builder.flags)
}
