package com.bytedance.i18n.ugc.velite.image.editor.panel

/**
 * The icons of the lite image editor's panel: back and next from its layout, the others built by
 * their components.
 */
enum class PanelIconType {
    BACK,
    NEXT,
    TEXT,
    STICKER,
    FILTER,
    CROP,
    MUSIC
}
