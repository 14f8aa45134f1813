package com.ss.android.application.report

import com.ss.android.coremodel.SpipeItem
import com.ss.android.detailaction.ActionListener

/**
 * Reports the user's actions on an item (digg, dislike, share ...) to the server, for one screen.
 */
interface FeedbackReporter {
    /**
     * Sends action ("digg", "undigg" ...) on the comment or user id of item to the server, off the
     * main thread, and tells listener on the main thread whether it went through.
     */
    fun sendAction(action: String, id: Long, item: SpipeItem, listener: ActionListener)

    /** Reports item to the server under actionType (5: an item the user has favorited), off the main thread. */
    fun report(actionType: Int, item: SpipeItem)

    /** Sends action actionId (4: save, 5: unsave, 37: pin, 38: unpin ...) on item; listener hears how it went. */
    fun sendAction(actionId: Int, item: SpipeItem, listener: ActionListener) = sendAction(actionId.toString(), item.mGroupId, item, listener)

    /**
     * Sends the reasons (their types) that the user gave for actionType (9: dislike) on item to the
     * server, off the main thread.
     */
    fun reportReasons(actionType: Int, reasons: List<*>, item: SpipeItem)

    /** Reports actionType on item with no reasons. */
    fun reportEvent(actionType: Int, item: SpipeItem) = report(actionType, item)

    /** Sends action actionId on item with no listener. */
    fun sendAction(actionId: Int, item: SpipeItem) = report(actionId, item)

    /** Sends action actionId on item, taken at the sheet's position index. */
    fun sendAction(actionId: Int, positionIndex: Int, item: SpipeItem) = report(actionId, item)
}
