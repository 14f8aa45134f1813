/*
 * Feed entry carrying a chat card for a live id, with an optional timestamp and header.
 */
package com.ss.android.football.matchdetail.feed

import com.ss.android.dynamic.chatroom.model.ChatCard
import com.ss.android.dynamic.chatroom.model.ChatHeader

class ChatCardItem(
    val id: String,
    val liveId: String,
    val timestamp: Long?,
    val card: ChatCard,
    val extra: ChatHeader?
) : FeedItem()
