/*
 * Wraps a suggested query, which becomes the inherited SearchWord word.
 */
package com.ss.android.buzz.model

public class SuggestionSearchWord (
    private val query: String
) : SearchWord(query)
