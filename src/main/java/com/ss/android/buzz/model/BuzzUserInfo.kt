package com.ss.android.buzz.model

/**
 * The text the user has typed in the search box.
 */
class BuzzUserInfo(val text: String)
