/*
 * Helpers over rich text: testing the first image span's type, reading auth fields from a JSON
 * string, and cutting type-0 spans out of a string.
 */
package com.ss.android.buzz

import com.ss.android.buzz.RichSpan.RichSpanItem
import org.json.JSONObject

/** Returns 1 when the first span item carrying an image has type 3, else 0. */
fun RichSpan?.hasImageSpan(): Int {
    // A null receiver returns 0; a type-3 image item after another image item is never reached.
    for (item in this?.getRichSpanItems() ?: return 0) {
        if (item.getImage() != null) {
            return if (item.getType() == 3) 1 else 0
        }
    }
    return 0
}

fun String?.parseUserAuthorInfo(): UserAuthorInfo? {
    try {
        // Null or malformed input throws inside the try and yields null; a missing key becomes an
        // empty string through optString.
        val jsonObjectDc = JSONObject(this)
        return UserAuthorInfo(
            jsonObjectDc.optString("auth_type"),
            jsonObjectDc.optString("auth_info"),
            jsonObjectDc.optString("auth_creator")
        )
    } catch (e: Exception) {
        return null
    }
}

fun String.removeForum(richContents: List<RichSpanItem>): String {
    var sanitizedContent = this
    // Handling spans from the highest start down means each cut leaves the starts of the spans
    // still to be handled where they were.
    val sortedSpans = richContents.sortedWith(Comparator { o1, o2 -> o2.getStart().compareTo(o1.getStart()) })
    sortedSpans.forEachIndexed { index, span ->
        if (span.getType() != 0) {
            return@forEachIndexed
        }

        if (sanitizedContent.length < span.getStart() + span.getLength()) {
            return@forEachIndexed
        }

        // Example: "ab#xyzcd" with a type-0 span at start 2, length 4 becomes "abcd".
        sanitizedContent =
            sanitizedContent.removeRange(span.getStart(), span.getStart() + span.getLength())

        // update offset for preceding spans
        for (i in 0 until index) {
            // Spans starting after the cut shift left by its length: a start of 10 becomes 7 after
            // 3 characters are cut at 4. This changes the caller's RichSpanItem objects.
            if (sortedSpans[i].getStart() > span.getStart()) {
                sortedSpans[i].setStart(sortedSpans[i].getStart() - span.getLength())
            }
        }
    }
    return sanitizedContent
}
