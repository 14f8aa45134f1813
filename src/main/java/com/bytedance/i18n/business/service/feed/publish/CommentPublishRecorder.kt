package com.bytedance.i18n.business.service.feed.publish

/** Keeps when the user last sent a comment on each post. */
interface CommentPublishRecorder {
    fun recordPublishTime(groupId: Long?, time: Long)

    /** When a comment on the post was last sent; null if none was. */
    fun getPublishTime(groupId: Long?): Long?
}
