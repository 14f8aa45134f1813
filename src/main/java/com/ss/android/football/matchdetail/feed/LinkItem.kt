/*
 * Feed entry pairing post text with a chat link, plus an optional timestamp and header for its
 * live id.
 */
package com.ss.android.football.matchdetail.feed

import com.ss.android.dynamic.chatroom.model.ChatHeader
import com.ss.android.dynamic.chatroom.model.ChatLink

class LinkItem(
    val id: String,
    val liveId: String,
    val timestamp: Long?,
    val content: String,
    val link: ChatLink,
    val extra: ChatHeader?
) : FeedItem()
