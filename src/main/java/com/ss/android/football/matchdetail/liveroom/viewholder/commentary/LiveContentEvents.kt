package com.ss.android.football.matchdetail.liveroom.viewholder.commentary

import com.ss.android.dynamic.chatroom.model.ChatHeader
import com.ss.android.football.event.LiveContentClickEvent
import com.ss.android.football.event.LiveContentShowEvent
import com.ss.android.football.event.send
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * The show event of a live room row: the room, the row's time, its form ("word", "image", "gif",
 * "video"), its id, its author and its message type.
 */
fun logEvent(
    timestamp: Long?,
    liveId: String,
    type: String,
    id: String,
    author: ChatHeader?,
    contentType: String
): AsyncEvent = LiveContentShowEvent(liveId, timestamp?.toString(), type, id, author?.userId, contentType)

/**
 * Sends the click event of a live room row's image or video, with the fields of logEvent.
 */
fun logMediaClick(
    timestamp: Long?,
    liveId: String,
    type: String,
    id: String,
    author: ChatHeader?,
    contentType: String
) {
    LiveContentClickEvent(liveId, timestamp?.toString(), type, id, author?.userId, contentType).send()
}
