package com.bytedance.i18n.debug.settings

import com.bytedance.i18n.di.ServiceBinding

/** The debug panel's switches as this build has them: no panel turns them on, so all stay off. */
@ServiceBinding(DebugSettings::class)
class LocalDebugSettings : DebugSettings {
    override fun isTopicTypeLabelEnabled(): Boolean = false
}
