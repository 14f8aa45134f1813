/*
 * Turns a share item's request into the article share dialog: the position goes into the event
 * params, and a share helper built from those params, the activity and the article opens its
 * dialog.
 */
package com.ss.android.application.helper.share

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.share.helper.ArticleShareHelperFactory
import com.ss.android.buzz.ArticleModel
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Starts the share of an article that its share sheet's share item asks for.
 */
interface ShareLauncher {
    fun launchShare(activity: FragmentActivity, article: Article?, source: ArticleModel?, position: String, eventParamHelper: EventParamHelper)
}

@ServiceBinding(ShareLauncher::class)
class ShareLauncherImpl : ShareLauncher {
    override fun launchShare(activity: FragmentActivity, article: Article?, source: ArticleModel?, position: String, eventParamHelper: EventParamHelper) {
        // Put in before create, so the helper made from these params carries the position; the
        // caller's own helper keeps the entry afterwards.
        eventParamHelper.put("share_position", position)
        ClassRegistry.require(ArticleShareHelperFactory::class.java, 277, 2).create(eventParamHelper, activity, article, null)
            .showShareDialog(0, null, null)
    }
}
