package com.bytedance.i18n.business.framework.push.service.config

import com.bytedance.i18n.di.ServiceBinding

/**
 * Remembers the group of the last push that the user opened.
 */
interface AndroidGoPreInstallConfig {
    fun recordGroupId(groupId: Long)
}

@ServiceBinding(AndroidGoPreInstallConfig::class)
class LastPushGroupRecorder : AndroidGoPreInstallConfig {
    @Volatile
    var lastGroupId = 0L
        private set

    override fun recordGroupId(groupId: Long) {
        lastGroupId = groupId
    }
}
