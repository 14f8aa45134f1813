/*
 * Builds one fixed ShareConfig on each call; only the excluded channel names change from call to
 * call.
 */
package com.ss.android.buzz

import com.ss.android.application.article.article.Article
import com.ss.android.application.article.share.base.ShareConfig

class DefaultShareConfigFactory: ShareConfigFactory {
    override fun createShareConfig(
        article: Article?,
        vararg excludeActionChannelName: String
    ): ShareConfig {
        // The article is never read, so null gives the same config, and the spread passes the
        // vararg through unchanged.
        return ShareConfig(
            showStoreQQ = false,
            showBigIcon = false,
            shortBarType = InteractionSwitches(),
            excludeActionChannelName = *excludeActionChannelName
        )
    }

}
