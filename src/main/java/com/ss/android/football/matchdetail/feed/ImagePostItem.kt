/*
 * Image post feed entry that keeps display and original image lists separately; thumbnails and
 * header default to null, and only enabled is mutable, starting false.
 */
package com.ss.android.football.matchdetail.feed

import com.ss.android.buzz.BzImage
import com.ss.android.dynamic.chatroom.model.ChatHeader

class ImagePostItem(
    val id: String,
    val liveId: String,
    val timestamp: Long?,
    val content: String,
    val imageList: List<BzImage>,
    val originImageList: List<BzImage>,
    val thumbnails: List<BzImage>? = null,
    val extra: ChatHeader? = null,
    var enabled: Boolean = false
) : FeedItem()
