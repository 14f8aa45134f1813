/*
 * One segment of a search word, with its text, query, start_pos–end_pos span and word_type mapped
 * from JSON.
 */
package com.ss.android.buzz.model

import com.google.gson.annotations.SerializedName

public class SearchWordSegment {
    @SerializedName(
        "text"
    )
    var text: String

    @SerializedName(
        "query"
    )
    var query: String

    @SerializedName(
        "start_pos"
    )
    var startPos: Int

    @SerializedName(
        "end_pos"
    )
    var endPos: Int

    @SerializedName(
        "word_type"
    )
    var wordType: Int

    /**
     * This no-argument constructor sets every field to "" or 0, so a segment built through it has
     * non-null strings even before any values are filled in.
     */
    constructor() {
        text = ""
        query = ""
        startPos = 0
        endPos = 0
        wordType = 0
    }

    /**
     * Each argument is optional here, so callers can set only the fields they need, such as text
     * and a span.
     */
    constructor(text: String = "", query: String = "", startPos: Int = 0, endPos: Int = 0, wordType: Int = 0) {
        this.text = text
        this.query = query
        this.startPos = startPos
        this.endPos = endPos
        this.wordType = wordType
    }
}
