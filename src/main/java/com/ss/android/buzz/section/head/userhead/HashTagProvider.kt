package com.ss.android.buzz.section.head.userhead

/**
 * Tells whether a post's hashtags show as such (with their "#").
 */
interface HashTagProvider {
    fun isHashTagEnabled(): Boolean
}
