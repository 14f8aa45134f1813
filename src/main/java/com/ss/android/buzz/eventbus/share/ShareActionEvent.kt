package com.ss.android.buzz.eventbus.share

/** Posted on the event bus when the user shared the post of the group. */
class ShareActionEvent(val groupId: Long)
