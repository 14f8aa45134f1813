package com.bytedance.i18n.feature.config

import com.bytedance.i18n.di.ServiceBinding

/** The debug panel's switch that lets the general topic page take every tab. */
interface GeneralTopicConfig {
    val isEnabled: Boolean
}

/** The switch as this build has it: no debug panel turns it on. */
@ServiceBinding(GeneralTopicConfig::class)
class LocalGeneralTopicConfig : GeneralTopicConfig {
    override val isEnabled: Boolean = false
}
