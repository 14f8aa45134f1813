/*
 * A search term together with the tab that is current for it.
 */
package com.ss.android.buzz.model

public class TabSearchWord (
    private val keyword: String,
    val currentTab: String
) : SearchWord(keyword)
