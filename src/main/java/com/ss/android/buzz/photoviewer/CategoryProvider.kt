package com.ss.android.buzz.photoviewer

/** The viewer's activity, where it knows the channel that it was opened from. */
interface CategoryProvider {
    fun getCategoryName(): String?
}
