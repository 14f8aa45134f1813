package com.ss.android.buzz.eventbus.share

/** Posted on the event bus when a share of the group's post starts (true) and when it ends (false). */
class BuzzShareStartEvent(val groupId: String, val isSharing: Boolean)
