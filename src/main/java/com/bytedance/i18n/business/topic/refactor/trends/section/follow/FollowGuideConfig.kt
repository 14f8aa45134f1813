/*
 * Supplies the DialogConfig for TopicRemindFollowGuide, with isManaged set to false and
 * ignoreLimit set to true.
 */
package com.bytedance.i18n.business.topic.refactor.trends.section.follow

import com.bytedance.i18n.calloflayer.core.config.DialogConfig

class FollowGuideConfig : DialogConfig {
    override var isManaged: Boolean = false

    override var ignoreLimit: Boolean = true
}
