/*
 * Implements PublishRouter. Every page-opening method ends in openPublish, which packs the
 * optional router presets into a pass-through Bundle and hands it to the bound
 * PublishParamsService. A plain post opens with poem params, and a repost page opens with repost
 * params built from the bundle. The repost and simple-article methods send at once instead, each
 * in a GlobalScope coroutine on the main dispatcher, and return a Deferred of whether the send
 * succeeded.
 */
package com.bytedance.i18n.ugc.publish

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.bean.IUgcPublishParams
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.publish.params.UgcPublishPoemParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishRepostParams
import com.bytedance.i18n.ugc.publish.publish.UgcPublisher
import com.bytedance.i18n.ugc.publish.publish.publisher.PoemPublisher
import com.bytedance.i18n.ugc.router.publish.PublishRouter
import com.bytedance.i18n.ugc.router.publish.RouterParams
import com.ss.android.article.ugc.bean.UgcRepostBundle
import com.ss.android.article.ugc.bean.UgcSimpleArticleParams
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.bundle.put
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * The posting flow behind PublishRouter: the pages open through PublishParamsService with the
 * caller's presets; a text post and a repost without text go to the server at once.
 */
@ServiceBinding(PublishRouter::class)
class PublishRouterImpl : PublishRouter {
    /**
     * Same as openPublishPage and the suspend publish: all three go through open.
     */
    override fun startPublish(activity: Activity, traceParams: UgcTraceParams, helper: EventParamHelper, params: RouterParams) {
        open(activity, traceParams, helper, params)
    }

    /**
     * Does not actually suspend; it only starts the page and returns.
     */
    override suspend fun publish(context: Context, traceParams: UgcTraceParams, eventParamHelper: EventParamHelper, convertParams: RouterParams) {
        open(context, traceParams, eventParamHelper, convertParams)
    }

    override fun openPublishPage(activity: FragmentActivity, traceParams: UgcTraceParams, helper: EventParamHelper, params: RouterParams) {
        open(activity, traceParams, helper, params)
    }

    override fun openRepostPage(activity: Activity, traceParams: UgcTraceParams, repostBundle: UgcRepostBundle, helper: EventParamHelper, params: RouterParams) {
        // The router's title wins; without one, the title is built from the repost text and its
        // spans.
        val pageParams = UgcPublishRepostParams(params.title ?: UgcTitleBean(repostBundle.content, repostBundle.richContent), params.groupPermission)
        // Carries the root post's id and content and the parent's id, so the page knows what is
        // being reposted.
        pageParams.repostInfo = UgcPublishRepostParams.RepostInfo(repostBundle.rootGid, repostBundle.rootArticleContent, repostBundle.parentGid)
        openPublish(activity, traceParams, pageParams, helper, params)
    }

    override fun publish(activity: Activity, repostBundle: UgcRepostBundle, helper: EventParamHelper, traceParams: UgcTraceParams): Deferred<Boolean> =
        GlobalScope.async(ThreadPools.main()) {
            // Sent with a BuzzGroupPermission built with no arguments and no second enter-from
            // value. The Deferred holds whether the result succeeded.
            UgcPublisher.repost(
                rootGid = repostBundle.rootGid,
                parentGid = repostBundle.parentGid,
                content = repostBundle.content,
                richContents = repostBundle.richContent,
                topics = repostBundle.buzzTopics,
                permissions = BuzzGroupPermission(),
                repostType = repostBundle.repostType,
                traceId = traceParams.traceId,
                enterFrom = traceParams.clickBy,
                enterFromV2 = null,
                ugcType = traceParams.ugcType
            ).isSuccess
        }

    override fun publishSimpleArticle(activity: Activity, params: UgcSimpleArticleParams, helper: EventParamHelper, traceParams: UgcTraceParams): Deferred<Boolean> =
        GlobalScope.async(ThreadPools.main()) {
            // The cast throws if the activity is not a FragmentActivity, and the Deferred then
            // completes with that exception.
            PoemPublisher().publish(activity as FragmentActivity, params, helper, traceParams)
        }

    /**
     * Opens the ordinary post page, with the router's title and permission as the page's presets.
     */
    override fun open(context: Context, traceParams: UgcTraceParams, helper: EventParamHelper, params: RouterParams) =
        openPublish(context, traceParams, UgcPublishPoemParams(params.title, params.groupPermission), helper, params)

    override fun openPublish(
        context: Context,
        traceParams: UgcTraceParams,
        pageParams: IUgcPublishParams,
        helper: EventParamHelper,
        params: RouterParams
    ) {
        // Only presets that are set go into the bundle, each under its own key; an empty
        // RouterParams gives an empty bundle.
        val passThrough = Bundle().apply {
            params.sendChannel?.let { put(UgcBundleKeys.sendChannel, it) }
            params.challenge?.let { put(UgcBundleKeys.challengeKey, it) }
            params.pkParams?.let { put(UgcBundleKeys.pkParams, it) }
            params.createForumScene?.let { put(UgcBundleKeys.createForumAfterPublishScene, it) }
            params.publishRestrict?.let { put(UgcBundleKeys.publishRestrict, it) }
            params.publishPageGuide?.let { put(UgcBundleKeys.publishPageGuide, it) }
        }
        // The page is started by the bound PublishParamsService, here PublishParamsServiceImpl,
        // which starts UgcPublishActivity.
        ClassRegistry.require(PublishParamsService::class.java).publish(
            context, traceParams, pageParams, passThrough, helper
        )
    }
}
