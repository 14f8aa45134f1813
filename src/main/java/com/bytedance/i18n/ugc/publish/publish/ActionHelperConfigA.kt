/*
 * Dialog config whose isManaged reports the writable managed flag as is.
 */
package com.bytedance.i18n.ugc.publish.publish

import com.bytedance.i18n.calloflayer.core.config.DialogConfig

class ActionHelperConfigA : DialogConfig {
    @JvmField
    var managed = false

    override val isManaged: Boolean
        get() = managed
}
