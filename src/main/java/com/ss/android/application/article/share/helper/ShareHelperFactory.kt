/*
 * Gives any screen an ArticleShareHelper for one article. The bound implementation builds an
 * ArticleShareHelperImpl without channel info.
 */
package com.ss.android.application.article.share.helper

import android.app.Activity
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.article.article.Article
import com.ss.android.framework.statistic.params.EventParamHelper

/** Makes a share helper for one article, from any screen. */
interface ShareHelperFactory {
    fun createShareHelper(eventParamHelper: EventParamHelper, activity: Activity, article: Article): ArticleShareHelper
}

@ServiceBinding(ShareHelperFactory::class)
class ShareHelperFactoryImpl : ShareHelperFactory {
    /**
     * With null channel info, this helper's share window opens the system chooser with a null
     * title.
     */
    override fun createShareHelper(eventParamHelper: EventParamHelper, activity: Activity, article: Article): ArticleShareHelper =
        ArticleShareHelperImpl(eventParamHelper, activity, article, null)
}
