/*
 * Pairs one image with its mutable preload status and optional group.
 */
package com.bytedance.i18n.image_preload

import com.ss.android.buzz.BzImage

class ImagePreloadItem(
    val image: BzImage,
    var status: ImagePreloadStatus,
    val group:String? = null
)
