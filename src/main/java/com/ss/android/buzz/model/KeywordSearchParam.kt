/*
 * Pairs a keyword with how the search was entered; the keyword also becomes word.
 */
package com.ss.android.buzz.model

open class KeywordSearchParam(
    val keyword: String,
    val searchEnterType: String
) : SearchWord(keyword)
