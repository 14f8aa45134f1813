package com.ss.android.buzz.privacy.model

/**
 * A row that opens a further privacy page at url.
 */
data class SecondPageItem(val title: String?, val url: String)
