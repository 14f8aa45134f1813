package com.ss.android.buzz.media_viewer

import com.ss.android.buzz.BzImage

/** The item list builders of MediaViewerUtils.kt, called through one name. */
object MediaViewerUtils {
    fun createItemListFromImages(
        imageUrls: ArrayList<String>? = null,
        images: ArrayList<BzImage>? = null,
        downloadImages: ArrayList<BzImage>? = null,
        originImages: ArrayList<BzImage>? = null
    ) = com.ss.android.buzz.media_viewer.createItemListFromImages(imageUrls, images, downloadImages, originImages)

    fun createLoadingItemList() = com.ss.android.buzz.media_viewer.createLoadingItemList()
}
