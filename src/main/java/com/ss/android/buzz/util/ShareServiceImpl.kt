/*
 * Provides ShareConfigFactory through the service binding by handing every request to
 * ShareInfoBuilder. The excluded channel names are spread back into a vararg, so they arrive
 * unchanged.
 */
package com.ss.android.buzz.util

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.share.base.ShareConfig
import com.ss.android.buzz.ShareConfigFactory

@ServiceBinding(ShareConfigFactory::class)
class ShareServiceImpl : ShareConfigFactory {
    override fun getShareInfo(article: Article?, vararg excludeActionChannelName: String): ShareConfig {
        return ShareInfoBuilder.buildShareInfo(article, *excludeActionChannelName)
    }
}
