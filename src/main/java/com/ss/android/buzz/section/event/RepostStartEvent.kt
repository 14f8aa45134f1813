package com.ss.android.buzz.section.event

/**
 * Posted on the EventBus when the user starts a repost from a share sheet.
 */
class RepostStartEvent
