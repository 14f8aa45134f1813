/*
 * Dialog settings for a popup: it ignores limits, is not managed and has priority 1.
 */
package com.ss.android.buzz.section.head.userhead

import com.bytedance.i18n.calloflayer.core.config.DialogConfig

class PopupDisplayConfig : DialogConfig {
    override val ignoreLimit: Boolean = true
    override val isManaged: Boolean = false
    override val priority: Int = 1
}
