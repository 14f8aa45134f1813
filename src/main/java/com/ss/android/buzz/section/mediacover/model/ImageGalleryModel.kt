package com.ss.android.buzz.section.mediacover.model

import android.graphics.drawable.Drawable
import com.bytedance.i18n.android.feed.settings.galleryGifVideoEnabled
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzMusic
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.ImageDescription

class ImageGalleryModel(groupId: Long, itemId: Long, coverImage: BzImage?, val images: List<BzImage>? = null,
        val articles: List<ImageDescription>? = null, article: ArticleModel?,
        val isVideoCover : Boolean = false, val music : BuzzMusic? = null,
        val coverImageCopy : BzImage? = null, val drawables : List<Drawable>? = null,
        val isMultiImage : Boolean = false, var index : Int = 0,) : BaseCoverModel(groupId, itemId,
    coverImage, article) {
    /**
     * Computed once in init; later changes to the launch config do not update it.
     */
    var showGallery = false

    /** The cover plays its animated images by itself, and is laid out as a single cover. */
    var isAutoPlay = false

    /** 1 for a gallery whose single animated image fills the cover's width. */
    var galleryType = 0

    init {
        updateShowGallery()
    }

    // The gallery is shown only when there is at least one GIF image and every GIF image has a playable video
    private fun updateShowGallery() {
        // Example: three images, two GIFs, one GIF without video URLs gives false; with no GIFs at
        // all it is also false.
        showGallery = (images != null && galleryGifVideoEnabled == true && isMultiImage
                && images.count { it.isGif } != 0
                && !(images.count { !(hasVideoUrls(it.video)) && it.isGif } != 0)
                )
    }

    private fun hasVideoUrls(buzzVideo: BuzzVideo?): Boolean {
        // A video counts only with both play URLs and cover URLs; a null list counts as missing.
        return !(buzzVideo == null || buzzVideo.urlList.isNullOrEmpty() || buzzVideo.coverImage?.urlList.isNullOrEmpty())
    }

    companion object
}
