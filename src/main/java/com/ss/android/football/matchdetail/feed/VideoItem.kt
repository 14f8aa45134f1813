/*
 * Feed entry pairing post text with a video; timestamp and header may be null, but the video may
 * not.
 */
package com.ss.android.football.matchdetail.feed

import com.ss.android.buzz.PureVideo
import com.ss.android.dynamic.chatroom.model.ChatHeader

class VideoItem(
    val id: String,
    val liveId: String,
    val timestamp: Long?,
    val content: String,
    val video: PureVideo,
    val extra: ChatHeader?
) : FeedItem()
