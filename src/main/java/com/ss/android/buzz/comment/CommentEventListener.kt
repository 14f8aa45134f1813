package com.ss.android.buzz.comment

/** Hears the comment counts of a post's list tabs change. */
interface CommentEventListener {
    fun onTitleCountsChanged(groupId: Long, newTitleCountMap: HashMap<String, Int>)
}
