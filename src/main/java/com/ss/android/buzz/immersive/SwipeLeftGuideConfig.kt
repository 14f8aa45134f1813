/*
 * Dialog settings for the swipe-left guide: unmanaged, priority 100, limit ignored.
 */
package com.ss.android.buzz.immersive

import com.bytedance.i18n.calloflayer.core.config.DialogConfig

class SwipeLeftGuideConfig : DialogConfig {

    override val isManaged = false
    override val priority = 100
    override val ignoreLimit = true

}
