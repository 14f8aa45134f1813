/*
 * Base type whose mutable word holds the search term of each subclass.
 */
package com.ss.android.buzz.model

open class SearchWord(var word: String)
