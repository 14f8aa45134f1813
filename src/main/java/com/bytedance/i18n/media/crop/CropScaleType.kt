package com.bytedance.i18n.media.crop

/**
 * The crop frame's aspect: free, the image's own, a fixed ratio, or one given by the caller. The
 * ordinal is the id of the resize option that shows it.
 */
enum class CropScaleType {
    CROP_SCALE_FREE,
    CROP_SCALE_ORIGINAL,
    CROP_SCALE_1_1,
    CROP_SCALE_4_3,
    CROP_SCALE_16_9,
    CROP_SCALE_3_4,
    CROP_SCALE_9_16,
    CROP_SCALE_GIVEN
}
