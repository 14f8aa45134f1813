/*
 * Bolds each case-insensitive match of the item's trimmed raw query inside the suggested word,
 * then puts the spanned text on textView.
 */
package com.bytedance.i18n.search.highlight

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.TextView
import com.bytedance.i18n.search.model.SearchNormalSugItem

/** Shows a suggested word with the text that the user typed (the item's raw query) in bold. */
class SearchHighlighter {
    fun highlight(word: String, item: SearchNormalSugItem, textView: TextView) {
        val text = SpannableString(word)
        val query = item.rawQuery?.trim().orEmpty()
        // An empty query would match at every index with zero length and never move forward, so
        // the loop runs only when the query has text.
        if (query.isNotEmpty()) {
            var start = word.indexOf(query, ignoreCase = true)
            while (start >= 0) {
                text.setSpan(StyleSpan(Typeface.BOLD), start, start + query.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The next search starts at the end of the last match, so matches never overlap:
                // with query "aa" in "aaaa", the loop bolds 0–2 and then 2–4.
                start = word.indexOf(query, start + query.length, ignoreCase = true)
            }
        }
        textView.text = text
    }
}
