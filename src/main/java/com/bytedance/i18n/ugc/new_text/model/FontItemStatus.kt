package com.bytedance.i18n.ugc.new_text.model

/**
 * The state of a font in the panel's list; a font starts idle.
 */
enum class FontItemStatus {
    IDLE
}
