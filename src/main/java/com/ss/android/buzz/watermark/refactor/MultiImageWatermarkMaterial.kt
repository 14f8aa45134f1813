package com.ss.android.buzz.watermark.refactor

import com.ss.android.buzz.watermark.RichTextWatermark
import com.ss.android.buzz.watermark.WatermarkInfo
import com.ss.android.buzz.BzImage
import com.ss.android.framework.imageloader.base.model.ImageUrlList

class MultiImageWatermarkMaterial(
    val header: WatermarkInfo,
    val content: RichTextWatermark,
    imageList: List<BzImage>? = null,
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
     * A non-null imageList replaces urlImageUrlList with each image's urlImageUrlList (images without one are skipped). Otherwise
     * images stays as passed.
     */
    init {
        imageList?.let {
            images = it.mapNotNull { it.urlImageUrlList }
        }
    }

    companion object
}
