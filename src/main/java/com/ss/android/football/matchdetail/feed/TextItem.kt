/*
 * Plain text feed entry for a live id; timestamp and header may be null.
 */
package com.ss.android.football.matchdetail.feed

import com.ss.android.dynamic.chatroom.model.ChatHeader

class TextItem(
    val id: String,
    val liveId: String,
    val timestamp: Long?,
    val content: String,
    val extra: ChatHeader?
) : FeedItem()
