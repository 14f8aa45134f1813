/*
 * Shortens counts to one decimal with a K, M or B suffix. The overloads and aliases all lead to
 * the first format method.
 */
package com.ss.android.utils.app

import android.content.Context
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/** Shortens counts for display: 999, 1.2K, 3.4M, 5.6B. */
object CountFormatter {
    @JvmStatic @JvmOverloads
    fun format(context: Context?, count: Number?, locale: Locale? = null): String {
        // A null count counts as 0, and fractional counts are truncated.
        val value = count?.toLong() ?: 0L
        // The decimal separator follows the locale, so the result can read "1,2K".
        val format = DecimalFormat("0.#", DecimalFormatSymbols.getInstance(locale ?: Locale.getDefault()))
        return when {
            value < 1_000 -> value.toString()
            // Integer division cuts the value down before the decimal, so it never rounds up. For
            // example, 1_999 gives 19 / 10.0, which is "1.9K", and 999_999 gives "999.9K".
            value < 1_000_000 -> format.format(value / 100 / 10.0) + "K"
            value < 1_000_000_000 -> format.format(value / 100_000 / 10.0) + "M"
            else -> format.format(value / 100_000_000 / 10.0) + "B"
        }
    }

    /** As above, in lower case (1.2k) where lowerCase is set. */
    @JvmStatic
    fun format(context: Context?, count: Number?, lowerCase: Boolean): String =
        format(context, count).let { if (lowerCase) it.lowercase(Locale.getDefault()) else it }

    @JvmStatic @JvmOverloads
    fun formatCount(context: Context?, count: Number?, locale: Locale? = null): String = format(context, count, locale)

    @JvmStatic
    fun getDisplayCount(context: Context?, count: Number?): String = format(context, count)
}
