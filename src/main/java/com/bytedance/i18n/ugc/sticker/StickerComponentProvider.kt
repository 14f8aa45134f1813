package com.bytedance.i18n.ugc.sticker

import androidx.fragment.app.FragmentActivity

/**
 * Makes the sticker feature of an editing screen.
 */
interface StickerComponentProvider {
    fun create(activity: FragmentActivity): StickerComponent
}
