package com.ss.android.buzz.eventbus

/** Posted on the EventBus when a comment was posted with a repost, so that lists of posts refresh. */
class CommentChangedEvent
