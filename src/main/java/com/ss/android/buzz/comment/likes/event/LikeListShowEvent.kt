package com.ss.android.buzz.comment.likes.event

/** Posted on the event bus when the list of a comment's likers opens over the comment page. */
class LikeListShowEvent
