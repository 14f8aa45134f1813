package com.bytedance.i18n.ugc.router.publish

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.ugc.bean.IUgcPublishParams
import com.ss.android.article.ugc.bean.UgcRepostBundle
import com.ss.android.article.ugc.bean.UgcSimpleArticleParams
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.Deferred

/**
 * Opens the posting flow: the entrance, the publish page, the repost page, or posts a plain text
 * article straight away.
 */
interface PublishRouter {
    fun startPublish(activity: Activity, traceParams: UgcTraceParams, helper: EventParamHelper, params: RouterParams)

    /** The quick form of the publish page, which opens on the text with the keyboard up. */
    fun startQuickPublish(activity: Activity, traceParams: UgcTraceParams, helper: EventParamHelper, params: RouterParams) =
        startPublish(activity, traceParams, helper, params.apply { setKeyboardShow(true) })

    suspend fun publish(context: Context, traceParams: UgcTraceParams, eventParamHelper: EventParamHelper, convertParams: RouterParams)

    fun openPublishPage(activity: FragmentActivity, traceParams: UgcTraceParams, helper: EventParamHelper, params: RouterParams)

    fun open(context: Context, traceParams: UgcTraceParams, helper: EventParamHelper, params: RouterParams)

    /** Opens the publish page of the kind of post that pageParams stands for. */
    fun openPublish(context: Context, traceParams: UgcTraceParams, pageParams: IUgcPublishParams, helper: EventParamHelper, params: RouterParams)

    fun openRepostPage(activity: Activity, traceParams: UgcTraceParams, repostBundle: UgcRepostBundle, helper: EventParamHelper, params: RouterParams)

    /** Reposts the bundle's post at once, with no page; the result completes with true once it is sent. */
    fun publish(activity: Activity, repostBundle: UgcRepostBundle, helper: EventParamHelper, traceParams: UgcTraceParams): Deferred<Boolean>

    /** Posts the article; the result completes with true once it is sent. */
    fun publishSimpleArticle(activity: Activity, params: UgcSimpleArticleParams, helper: EventParamHelper, traceParams: UgcTraceParams): Deferred<Boolean>
}
