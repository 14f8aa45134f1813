package com.bytedance.i18n.foundation.update.config

import com.bytedance.i18n.foundation.gecko.config.GroupSettingProvider

/**
 * The resource groups that the updater registers, as GroupSettingProvider gives them.
 */
typealias GeckoGroupConfig = GroupSettingProvider
