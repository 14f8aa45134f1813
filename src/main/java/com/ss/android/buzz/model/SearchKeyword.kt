/*
 * Holds a single keyword string with no other search context.
 */
package com.ss.android.buzz.model

public class SearchKeyword(
    val keyword: String
)
