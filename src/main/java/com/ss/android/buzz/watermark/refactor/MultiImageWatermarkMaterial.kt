package com.ss.android.buzz.watermark.refactor

import com.ss.android.buzz.watermark.RichTextWatermark
import com.ss.android.buzz.watermark.WatermarkInfo
import com.ss.android.framework.image.ImageInfo
import com.ss.android.utils.ImageUrlList

class MultiImageWatermarkMaterial(
    val header: WatermarkInfo,
    val content: RichTextWatermark,
    imageList: List<ImageInfo>? = null,
    urlImageUrlList: List<ImageUrlList>? = null,
    val enabled: Boolean,
    val title: String?,
    val subtitle: String?,
    val showIcon: Boolean,
    override val watermarkType: String = "MultiImageWaterMarkMaterialMarker"
) : WatermarkMaterial() {
    var images: List<ImageUrlList>? = urlImageUrlList
        private set

    /**
     * A non-null imageList replaces urlImageUrlList with each image's urlImageUrlList. Otherwise
     * images stays as passed.
     */
    init {
        imageList?.let {
            images = it.map { it.urlImageUrlList }
        }
    }

    companion object
}
