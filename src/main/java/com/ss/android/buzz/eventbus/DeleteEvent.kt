package com.ss.android.buzz.eventbus

/** Posted on the event bus when the deletion of the post groupId has ended, well or not. */
class DeleteEvent(val groupId: Long, val isSuccess: Boolean) {
    val id: Long
        get() = groupId

    val isDeleteSuccess: Boolean
        get() = isSuccess

    val itemId: Long
        get() = groupId
}
