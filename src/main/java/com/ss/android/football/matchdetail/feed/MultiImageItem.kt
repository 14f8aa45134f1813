/*
 * Feed entry holding an image list alongside a single image, its position and pinned flag; the
 * original images and header may be null.
 */
package com.ss.android.football.matchdetail.feed

import com.ss.android.buzz.BzImage
import com.ss.android.dynamic.chatroom.model.ChatHeader

class MultiImageItem(
    val imageList: List<BzImage>, // 图片
    val image: BzImage,
    val pinned: Boolean,
    val position: Int,
    val id: String,
    val liveId: String,
    val timestamp: Long?,
    val originImages: List<BzImage>?,
    val extra: ChatHeader?
) : FeedItem()
