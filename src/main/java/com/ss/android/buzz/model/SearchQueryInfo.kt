/*
 * A query string together with a start and end index.
 */
package com.ss.android.buzz.model

public class SearchQueryInfo (
    val query: String,
    val startIndex: Int,
    val endIndex: Int
)
