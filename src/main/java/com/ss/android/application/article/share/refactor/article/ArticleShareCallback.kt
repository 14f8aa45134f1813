/*
 * Reacts to the share lifecycle of one article. onStart posts a start event and creates the result
 * reporter, while onFail and onCancel post a stop event, report their outcome and delete the
 * temporary video cache. onSuccess posts the stop event, sends an action-bar refresh with the
 * share count raised by one, records a user action and clears the cache; onShareAction sends the
 * same kind of refresh. Result reporting depends on the reporter made in onStart and on a one-shot
 * flag shared by the fail, cancel and success paths, so only the first outcome is reported.
 */
package com.ss.android.application.article.share.refactor.article

import android.app.Activity
import com.bytedance.i18n.android.feed.card.base.ActionEventConfig
import com.bytedance.i18n.android.feed.card.base.FeedActionEventBuilder
import com.bytedance.i18n.business.video.facade.download.size.VideoSizeChecker
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.application.app.core.UserActionRecorder
import com.ss.android.application.article.share.cache.IMPack
import com.ss.android.application.article.share.event.ShareResultEvent
import com.ss.android.application.social.EventReporter
import com.ss.android.buzz.eventbus.share.BuzzShareStartEvent
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.model.ShareActionModel
import com.ss.i18n.share.service.PollenShareCallback
import com.ss.i18n.share.service.PollenShareService
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class ArticleShareCallback(val articleShareContext: ArticleShareController) :
    PollenShareCallback {

    /**
     * Set in onStart; while it is still null, reportShareResult does nothing, so results reach the
     * reporter only after onStart has run.
     */
    private var progressDialog: EventReporter? = null

    /**
     * Set by the first reportShareResult call and never cleared, so a later fail, cancel or
     * success on this instance is not reported.
     */
    private var hasReported: Boolean = false

    /**
     * Read once at construction; the share counts computed below derive from it but are never
     * written back to it.
     */
    private val article = articleShareContext.buzzArticle

    private fun clearShareCache() {
        // Deletion runs only when the VideoSizeChecker service reports itself enabled; otherwise
        // the cache folder is left as is.
        if (ClassRegistry.getService(VideoSizeChecker::class.java, 540, 2).isEnabled()) {
            // Runs in a new scope on the IO dispatcher, so the callback returns before the folder
            // is deleted and the job is bound to no lifecycle.
            CoroutineScope(ThreadPools.ioDispatcher()).launch {
                val tmpFolder = File(IMPack.videoCachePath)
                if (tmpFolder.exists()) {
                    tmpFolder.deleteRecursively()
                }
            }
        }
    }

    private fun reportShareResult(s: String, eventMap: Map<String, Any?>) {
        // Checked and set before reporting, so the first outcome wins: for example, onFail
        // followed by onShareSuccess yields only a "fail" report.
        if (hasReported) return
        hasReported = true

        // The lambda wraps the value handed over by the reporter in a ShareResultEvent that
        // carries this share's event map.
        progressDialog?.report(s) {
            ShareResultEvent(it, eventMap)
        }
    }

    override fun onStart(eventMap: Map<String, Any?>, shareContext: PollenShareService) {
        // The true flag marks the share as started; onSuccess, onFail and onCancel post the same
        // event with false for the same group id.
        EventBus.getDefault()
            .post(BuzzShareStartEvent(articleShareContext.buzzArticle.groupId.toString(), true))

        progressDialog = EventReporter()
    }

    override fun onPrepared(
        eventMap: Map<String, Any?>,
        shareContext: PollenShareService,
        model: IPollenModel?
    ) {
        super.onPrepared(eventMap, shareContext, model)
    }

    override fun onSuccess(
        eventMap: Map<String, Any?>,
        shareContext: PollenShareService,
        model: IPollenModel?
    ) {
        EventBus.getDefault()
            .post(BuzzShareStartEvent(articleShareContext.buzzArticle.groupId.toString(), false))

        // 分享完成, 发送通知到底部按钮栏刷新
        val shareNum = article.shareNum + 1
        // The count sent is one above the article's stored count, so shareNum 5 gives shareNumber
        // 6; animation is off and the article is passed along as rawData.
        val shareActionEvent =
            ClassRegistry.getService(FeedActionEventBuilder::class.java, 159, 2).buildActionEvent(
                IBuzzActionBarContract.ActionType.SHARE_VIEW,
                BuzzActionModel(
                    article.groupId, article.itemId,
                    shareNumber = shareNum,
                    status = article.actionControl,
                    showAnimation = false,
                    rawData = article
                )
            )
        EventBus.getDefault().post(shareActionEvent)

        // report share
        ClassRegistry.getService(UserActionRecorder::class.java, 275, 2).record(1, "share")

        // clear cache
        clearShareCache()
    }

    override fun onFail(
        eventMap: Map<String, Any?>,
        exception: Throwable,
        shareContext: PollenShareService,
        model: IPollenModel?
    ) {
        EventBus.getDefault()
            .post(BuzzShareStartEvent(articleShareContext.buzzArticle.groupId.toString(), false))

        // Fail and cancel report their outcome before clearing the cache; onSuccess reports no
        // result, which is left to onShareSuccess.
        reportShareResult("fail", eventMap)

        // clear cache
        clearShareCache()
    }

    override fun onShareSuccess(
        eventMap: Map<String, Any?>,
        shareContext: PollenShareService,
        pollenModel: IPollenModel,
        shareProxyActivity: Activity
    ) {

        // Only reports; the stop event, count refresh and cache cleanup happen in onSuccess
        // instead.
        reportShareResult("success", eventMap)
    }

    override fun onShareAction(
        eventMap: Map<String, Any?>,
        shareContext: PollenShareService,
        shareModel: ShareActionModel?,
        model: IPollenModel?
    ) {

        super.onShareAction(eventMap, shareContext, shareModel, model)
        // Uses the same count rule as onSuccess (stored count plus one) but builds the event with
        // a default ActionEventConfig; no stop event, user action or cleanup happens here.
        val shareNum = article.shareNum + 1
        val shareActionEvent =
            ClassRegistry.getService(FeedActionEventBuilder::class.java, 159, 2).buildActionEvent(
                IBuzzActionBarContract.ActionType.SHARE_VIEW,
                BuzzActionModel(
                    article.groupId, article.itemId,
                    shareNumber = shareNum,
                    status = article.actionControl,
                    showAnimation = false,
                    rawData = article
                ),
                ActionEventConfig()
            )
        EventBus.getDefault().post(shareActionEvent)
    }

    override fun onCancel(
        eventMap: Map<String, Any?>,
        cancelReason: Throwable,
        shareContext: PollenShareService,
        model: IPollenModel?
    ) {
        EventBus.getDefault()
            .post(BuzzShareStartEvent(articleShareContext.buzzArticle.groupId.toString(), false))

        reportShareResult("cancel", eventMap)

        // clear cache
        clearShareCache()
    }
}
