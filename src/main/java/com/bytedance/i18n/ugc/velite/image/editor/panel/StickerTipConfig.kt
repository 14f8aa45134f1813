/*
 * Supplies the DialogConfig given to the sticker bubble: isManaged false and ignoreLimit true.
 */
package com.bytedance.i18n.ugc.velite.image.editor.panel

import com.bytedance.i18n.calloflayer.core.config.DialogConfig

class StickerTipConfig : DialogConfig {
    override val isManaged: Boolean = false
    override val ignoreLimit: Boolean = true
}
