package com.bytedance.i18n.android.jigsaw.card

/**
 * The card sections that a feed may mark shown or hidden for its cards.
 */
enum class MarkSectionKey {
    WARNING_TIPS,
    HOT_COMMENT,
    ADMIN_PIN,
    FAST_COMMENT,
    ACTION_BAR
}
