package com.ss.android.comment

/**
 * A message that the comment panel hands to a chat room: its text and the picture or GIF attached
 * to it, if any.
 */
class CommentContent(val text: String, val extra: ContentExtra? = null)
