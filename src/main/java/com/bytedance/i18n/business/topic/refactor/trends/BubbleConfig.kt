/*
 * A DialogConfig with isManaged fixed to true and ignoreLimit starting as true, though ignoreLimit
 * stays writable.
 */
package com.bytedance.i18n.business.topic.refactor.trends

import com.bytedance.i18n.calloflayer.core.config.DialogConfig

class BubbleConfig : DialogConfig {
    override val isManaged: Boolean = true
    override var ignoreLimit: Boolean = true
}
