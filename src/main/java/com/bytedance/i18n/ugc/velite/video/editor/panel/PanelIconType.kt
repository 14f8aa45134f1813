package com.bytedance.i18n.ugc.velite.video.editor.panel

/**
 * The icons of the lite video editor's panel: back and next from its layout, the others built by
 * their components.
 */
enum class PanelIconType {
    BACK,
    NEXT,
    MUSIC,
    VOLUME,
    TRIM,
    COVER_CHOOSE
}
