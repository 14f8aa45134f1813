package com.ss.android.buzz.detail

/** The page, and the place on screen, that a detail or a reply was opened from. */
data class DetailSource(val page: String, val left: Int, val top: Int, val width: Int, val height: Int)
