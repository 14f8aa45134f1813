package com.bytedance.i18n.ugc.gesture

/**
 * The kinds of element that the gesture layer lays over a picture or video.
 */
enum class GestureLayerElementType {
    TEXT,
    STICKER,
    WATERMARK
}
