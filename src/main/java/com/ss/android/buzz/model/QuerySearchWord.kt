/*
 * Wraps a typed query, which becomes the inherited SearchWord word.
 */
package com.ss.android.buzz.model

public class QuerySearchWord (
    private val query: String
) : SearchWord(query)
