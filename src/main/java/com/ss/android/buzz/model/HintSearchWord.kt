/*
 * Wraps a hint query, which becomes the inherited SearchWord word.
 */
package com.ss.android.buzz.model

public class HintSearchWord (
    private val query: String
) : SearchWord(query)
