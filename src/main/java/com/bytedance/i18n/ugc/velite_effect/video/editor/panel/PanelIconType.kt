package com.bytedance.i18n.ugc.velite_effect.video.editor.panel

/**
 * The icons of the velite effect video editor's panel: back and next from its layout, the others
 * built by their components.
 */
enum class PanelIconType {
    BACK,
    NEXT,
    TEXT,
    STICKER,
    FILTER,
    TRIM,
    MUSIC,
    VOLUME,
    COVER_CHOOSE
}
