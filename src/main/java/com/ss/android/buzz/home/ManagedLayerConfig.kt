/*
 * Dialog config that is always managed and starts out ignoring limits.
 */
package com.ss.android.buzz.home

import com.bytedance.i18n.calloflayer.core.config.DialogConfig

class ManagedLayerConfig : DialogConfig {
    override val isManaged: Boolean = true
    override var ignoreLimit: Boolean = true
}
