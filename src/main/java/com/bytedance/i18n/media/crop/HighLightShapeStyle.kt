package com.bytedance.i18n.media.crop

/**
 * The fixed highlight that a crop page draws over the image: a circle or a rectangle.
 */
enum class HighLightShapeStyle {
    HIGH_LIGHT_SHAPE_FIXED_ROUND,
    HIGH_LIGHT_SHAPE_FIXED_RECT
}
