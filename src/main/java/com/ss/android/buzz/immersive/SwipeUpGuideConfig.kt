/*
 * Dialog settings for the swipe-up guide: unmanaged, priority 1, limit ignored.
 */
package com.ss.android.buzz.immersive

import com.bytedance.i18n.calloflayer.core.config.DialogConfig

class SwipeUpGuideConfig : DialogConfig {

    override val isManaged = false
    override val priority = 1
    override val ignoreLimit = true

}
