package com.bytedance.i18n.media.crop

/**
 * The controls that a crop page offers.
 */
enum class CropFuncItem {
    ROTATE,
    RESIZE,
    ROTATE_PANEL
}
