package com.ss.android.application.settings

import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.ss.android.application.article.share.ShareActionRegistry
import com.ss.android.detailaction.ShareChannel

/**
 * The order of the share panel's channels, kept in the local share settings across restarts, with
 * the share info of the inserted channel 8, which it needs to show.
 */
object ShareActionPrefs {
    fun saveActions(actions: List<ShareChannel>) {
        val settings = obtainLocalSettings(IShareLocalSetting::class)
        settings.setActionTypes(actions.map { it.id })
        actions.firstOrNull { it.id == 8 }?.shareInfo?.let { settings.setShareChannelInfo(it) }
    }

    /** The saved channels in their order; ids that the registry doesn't know are left out. */
    fun loadActions(): List<ShareChannel> {
        val settings = obtainLocalSettings(IShareLocalSetting::class)
        return settings.getActionTypes().orEmpty().mapNotNull { ShareActionRegistry.getShareAction(it) }
            .onEach { if (it.id == 8) it.shareInfo = settings.getShareChannelInfo() }
    }
}
