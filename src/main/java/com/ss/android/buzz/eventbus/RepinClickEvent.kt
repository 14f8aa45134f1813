package com.ss.android.buzz.eventbus

/**
 * Posted on the EventBus when the save (repin) item of a share sheet is clicked, with where the
 * sheet was opened from.
 */
class RepinClickEvent(
    val groupId: Long,
    val fromNavFirst: Boolean,
    val actionBarPosition: String?,
    val fromNavSecond: Boolean,
    val actionPosition: String?,
    val fromNavThird: Boolean
)
