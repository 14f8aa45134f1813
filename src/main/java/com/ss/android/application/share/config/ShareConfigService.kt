package com.ss.android.application.share.config

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.article.share.refactor.content.ShareConfig
import com.ss.android.detailaction.ShareChannel

/** What a share channel of the panel adds to the share that it starts. */
interface ShareConfigService {
    fun getShareConfig(channel: ShareChannel?): ShareConfig?
}

/** The panel's channels name no app package of their own, so their shares go through none. */
@ServiceBinding(ShareConfigService::class)
class ShareConfigServiceImpl : ShareConfigService {
    override fun getShareConfig(channel: ShareChannel?): ShareConfig? = channel?.let { ShareConfig() }
}
