/*
 * A keyword search that also records whether it came from history, which defaults to false.
 */
package com.ss.android.buzz.model

public class SearchKeywordEvent (
    private val query: String,
    private val enterType: String,
    val fromHistory: Boolean? = false
) : KeywordSearchParam(query, enterType)
