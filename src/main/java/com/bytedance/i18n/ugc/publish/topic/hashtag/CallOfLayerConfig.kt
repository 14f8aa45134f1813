/*
 * Dialog configuration that is not managed and ignores the limit, while priority, show paths and
 * their reverse flag keep the inherited values.
 */
package com.bytedance.i18n.ugc.publish.topic.hashtag

import com.bytedance.i18n.calloflayer.core.config.DialogConfig

class CallOfLayerConfig : DialogConfig {
    override var isManaged: Boolean = false

    override var ignoreLimit: Boolean = true

    override val priority: Int
        get() = super.priority

    override val showPaths: List<String>
        get() = super.showPaths

    override val showPathsReverse: Boolean
        get() = super.showPathsReverse
}
