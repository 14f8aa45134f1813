package com.bytedance.i18n.sdk.fresco.aicrop

import com.bytedance.i18n.di.ServiceBinding

/** Reads the crop info that comes with an image. */
interface AiCropService {
    /** The crop rectangle of the info, or null when it is not one. */
    fun parseCropInfo(cropInfo: String): AiCropResult?
}

/** Crop info is written as "left,top,right,bottom", as the image server's crop location is. */
@ServiceBinding(AiCropService::class)
class AiCropServiceImpl : AiCropService {
    override fun parseCropInfo(cropInfo: String): AiCropResult? =
        AiCropInfoEntity.create("", cropInfo)?.let { AiCropResult(it.left, it.top, it.right, it.bottom) }
}
