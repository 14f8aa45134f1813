package com.bytedance.i18n.ugc.gallery

/**
 * How a fetched picture is scaled to the width and height of [ImageScaleParams].
 */
enum class ImageScaleStyle {
    CENTER_CROP,
    FIT_CENTER
}
