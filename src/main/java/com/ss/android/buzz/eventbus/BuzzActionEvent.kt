package com.ss.android.buzz.eventbus

/** A change to one of a post's actions, told on the bus to the action bars that show the post. */
sealed class BuzzActionEvent(val groupId: Long) {
    /** The post's comment count is now count. */
    class CommentEvent(groupId: Long, val count: Int) : BuzzActionEvent(groupId)

    /** The post's repost count is now count. */
    class RepostEvent(groupId: Long, val count: Int) : BuzzActionEvent(groupId)

    /** Whether the action went through. */
    open val isSuccess: Boolean get() = true

    /** An action on the post was done; its count is now count. */
    class DoneEvent(groupId: Long, val count: Int) : BuzzActionEvent(groupId)

    /** An action on the post was undone; its count is now count. */
    class UndoneEvent(groupId: Long, val count: Int) : BuzzActionEvent(groupId)

    /** The post's media was downloaded, as a zip when enableZip. */
    class DownloadEvent(groupId: Long, val itemId: Long, val isDownloaded: Boolean, val enableZip: Boolean) : BuzzActionEvent(groupId)
}
