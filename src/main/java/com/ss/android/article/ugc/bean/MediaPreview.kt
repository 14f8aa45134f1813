package com.ss.android.article.ugc.bean

import com.ss.android.article.ugc.upload.service.MediaItem
import com.ss.android.buzz.BzImage

/**
 * What a media cell shows for one item: the picture itself, or the cover of a video. A local
 * item shows its file, an online one its image.
 */
class MediaPreview(mediaItem: MediaItem) {
    val image: BzImage? = mediaItem.image
    val isVideo: Boolean = mediaItem.isVideo()
    val isImage: Boolean = !isVideo
    val isGif: Boolean = mediaItem.isGif()
    val url: String = image?.url ?: mediaItem.path
    val coverUrl: String = mediaItem.thumbnailPath
}
