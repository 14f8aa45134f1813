/*
 * Copies the entrance options into fresh publish-router params. It then hands the call to the
 * publish router, which it looks up in the class registry on every call.
 */
package com.bytedance.i18n.ugc.router.entrance

import android.app.Activity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.ugc.router.publish.PublishRouter
import com.bytedance.i18n.ugc.router.publish.RouterParams
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.framework.statistic.params.EventParamHelper

/** Opens the posting flow through the publish router, with the channel and article that the options preset. */
@ServiceBinding(IUgcEntranceRouter::class)
class UgcEntranceRouter : IUgcEntranceRouter {
    override fun startPublish(activity: Activity, traceParams: UgcTraceParams, helper: EventParamHelper, options: UgcEntranceOptions) {
        val params = RouterParams()
        // Only options that were set are copied, so an unset channel or article leaves the router
        // param at its null default.
        options.sendChannel?.let { params.setSendChannel(it) }
        options.articleInfo?.let { params.setArticleInfo(it) }
        ClassRegistry.require(PublishRouter::class.java, 412, 2).startPublish(activity, traceParams, helper, params)
    }
}
