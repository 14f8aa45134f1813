package com.ss.android.buzz.profile.edit

import com.bytedance.i18n.calloflayer.core.config.DialogConfig

/**
 * A dialog configuration whose mutable isManaged flag starts as false.
 */
class PopupConfigFirst : DialogConfig {
    override var isManaged: Boolean = false
}
