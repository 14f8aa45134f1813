package com.bytedance.i18n.sdk.fresco.aicrop

/**
 * Keeps the crop location that the image server gives for each image.
 */
interface AiCropDao {
    fun insert(entity: AiCropInfoEntity)
}
