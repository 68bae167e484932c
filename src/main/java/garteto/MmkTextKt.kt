/*
 * Shows an amount in a TextView as "<amount> MMK", with the number red and the suffix in a small,
 * normal-style size. Both functions format through AppUtils2, drop ".00", and show "0" for a null
 * amount; they differ in formatter, suffix size and how many trailing characters count as suffix.
 */
@file:JvmName("MmkTextKt")
package garteto

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView

fun TextView.mmkText(amount: String?) {
    if (amount != null) {
        var amt = AppUtils2.formatAmountPlain(amount, context).toString()
        // Removes every ".00" in the string, e.g. "1,000.00" becomes "1,000".
        if (amt.contains(".00")) {
            amt = amt.replace(".00", "")
        }
        amt = "$amt MMK"

        // scaled from the view's text size, never below 8
        var mmkSize = (textSize / 5f / 2).toInt()
        if (mmkSize < 8) {
            mmkSize = 8
        }

        val spannableBuilder = SpannableStringBuilder(amt)
        spannableBuilder.setSpan(
            AbsoluteSizeSpan(mmkSize, true),
            amt.length - 3,
            amt.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val boldSpan =
            StyleSpan(Typeface.NORMAL)
        spannableBuilder.setSpan(
            boldSpan,
            amt.length - 3,
            amt.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableBuilder.setSpan(
            ForegroundColorSpan(Color.RED),
            0,
            amt.length - 3,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        text = spannableBuilder
    } else {
        text = "0"
    }
}

fun TextView.mmkTextMabReceipt(amount: String?){
    if (amount != null) {
        var amt = AppUtils2.formatAmountDecimals(amount, context)
        // With a two-digit fraction, e.g. "1,000.50 MMK", the last 6 characters "50 MMK" get the
        // small size while "1,000." stays red.
        var toBeReduced = 6

        if (amt.contains(".00")) {
            amt = amt.replace(".00", "")
            toBeReduced = 3
        }
        amt = "$amt MMK"

        val mmkSize = 12

        val spannableBuilder = SpannableStringBuilder(amt)
        spannableBuilder.setSpan(
            AbsoluteSizeSpan(mmkSize, true),
            amt.length - toBeReduced,
            amt.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val boldSpan =
            StyleSpan(Typeface.NORMAL)
        spannableBuilder.setSpan(
            boldSpan,
            amt.length - toBeReduced,
            amt.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableBuilder.setSpan(
            ForegroundColorSpan(Color.RED),
            0,
            amt.length - toBeReduced,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        text = spannableBuilder
    } else {
        text = "0"
    }
}
