/*
 * Dialog config for the profile page that is unmanaged, has a very high priority and ignores
 * limits, while keeping the interface's default show paths.
 */
package com.ss.android.buzz.profile

import com.bytedance.i18n.calloflayer.core.config.DialogConfig

class ProfileCalloflayerConfig : DialogConfig {
    override var isManaged: Boolean = false

    override val priority: Int = 1000000

    override var ignoreLimit: Boolean = true

    override val showPaths: List<String>
        get() = super.showPaths

    override val showPathsReverse: Boolean
        get() = super.showPathsReverse
}
