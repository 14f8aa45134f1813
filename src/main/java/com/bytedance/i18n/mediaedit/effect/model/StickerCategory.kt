package com.bytedance.i18n.mediaedit.effect.model

/**
 * The effect category of the lite editors' sticker panel.
 */
const val StickerCategory = "sticker"
