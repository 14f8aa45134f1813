package com.bytedance.i18n.ugc.simple.editor

import com.bytedance.i18n.calloflayer.core.config.DialogConfig

// Popup config that is not managed and ignores the display limit
class ManagedPopupConfig : DialogConfig {
    // Whether the popup is managed
    override var isManaged: Boolean = false
    // Whether the popup ignores the display limit
    override var ignoreLimit: Boolean = true
}
