/*
 * One factory call that hands an article screen its ArticleShareHelper.
 */
package com.ss.android.application.article.share.helper

import android.app.Activity
import com.ss.android.application.article.article.Article
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.share.ShareChannelInfo

/** Makes the share helper of an article screen. */
interface ArticleShareHelperFactory {
    /**
     * article and shareChannel may be null, and the article can be given later through the
     * helper's setArticle.
     */
    fun create(
        mEventParamHelper: EventParamHelper,
        mActivity: Activity,
        article: Article?,
        shareChannel: ShareChannelInfo?
    ): ArticleShareHelper
}
