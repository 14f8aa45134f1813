/*
 * Registered through ServiceBinding as the ArticleShareHelperFactory implementation, it builds an
 * ArticleShareHelperImpl from the event parameters, the host activity, an optional article and an
 * optional share channel.
 */
package com.ss.android.application.article.share

import android.app.Activity
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.share.helper.ArticleShareHelper
import com.ss.android.application.article.share.helper.ArticleShareHelperFactory
import com.ss.android.application.article.share.helper.ArticleShareHelperImpl
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.share.ShareChannelInfo

@ServiceBinding(ArticleShareHelperFactory::class)
class ShareDialogFactory3 : ArticleShareHelperFactory {
    override fun create(mEventParamHelper: EventParamHelper,
                        mActivity: Activity,
                        article: Article?,
                        shareChannel: ShareChannelInfo?): ArticleShareHelper {
        // The nullable article and channel are forwarded as they are, with no checks or defaults
        // applied here.
        return ArticleShareHelperImpl(mEventParamHelper, mActivity, article, shareChannel)
    }
}
