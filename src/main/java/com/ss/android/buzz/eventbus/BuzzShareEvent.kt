package com.ss.android.buzz.eventbus

/**
 * Posted on the EventBus when the buzz item of a share sheet is clicked, with the navigation level
 * that the sheet was opened from.
 */
class BuzzShareEvent(val groupId: Long, val fromNavFirst: Boolean, val fromNavSecond: Boolean, val fromNavThird: Boolean)
