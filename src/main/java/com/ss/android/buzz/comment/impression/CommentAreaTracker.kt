/*
 * Measures how long a comment area is on screen and controls impression collection for its comment
 * items. attach must run first: it subscribes to EventBus, fills shared event parameters, binds a
 * duration-recording Impression to the area view, wraps the impression manager in an
 * ImpressionLifecycleObserver and starts a polling loop. The loop, the detail show and dismiss
 * events and setCommentAreaVisible all act through startImpression and stopImpression, which read
 * the shared flags isCommentShown, isDetailShowing and commentAreaVisible. onResume reports the
 * area time gathered so far, and onPause ends the loop and the subscription.
 */
package com.ss.android.buzz.comment.impression

import com.bytedance.article.common.impression.Impression
import com.bytedance.article.common.impression.ImpressionConfig
import com.bytedance.article.common.impression.ImpressionManager
import com.bytedance.article.common.impression.ImpressionView
import com.bytedance.i18n.android.impression.service.AndroidServiceKey
import com.bytedance.article.common.impression.ImpressionItem
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.comment.event.CommentDetailDismissEvent
import com.ss.android.buzz.comment.event.CommentDetailShowEvent
import com.ss.android.buzz.comment.framework.CommentDurationEvent
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.LifeCycleInvoker
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class CommentAreaTracker(var eventParamHelper: EventParamHelper, var feedItem: ArticleModel?) : ImpressionSource {

    @JvmField
    var impressionTracker: ImpressionLifecycleObserver? = null

    @JvmField
    var commentArea: ImpressionView? = null

    /**
     * Set by onResume and cleared by onStop; while it or isDetailShowing is true, the polling loop
     * calls startImpression on each tick.
     */
    @JvmField
    var isCommentShown: Boolean = false

    @JvmField
    var isDetailShowing = false

    /**
     * Parent of the polling loop launched in attach. Cancelling its children in onPause stops the loop.
     */
    private val coroutineScope: Job = SupervisorJob()

    // Records the impression time of the comment area itself
    private val commentAreaImpression = Impression.Builder().setRecordDuration(true).build()

    private val impressionManager = lazy {
        ClassRegistry.getService(AndroidServiceKey::class.java, 636, 2).createImpressionManager()
    }

    private val impressionConfig = lazy {
        object : ImpressionConfig {
            override fun getImpressionType(): Int = 2
            override fun getKey(): String = feedItem?.groupId?.toString() ?: ""
            /**
             * Built anew on each call from the current feedItem and parameters. A null groupId,
             * itemId or aggrType makes JSONObject.put drop that key, and a JSONException yields a
             * null extra.
             */
            override fun getExtra(): JSONObject? = try {
                JSONObject().apply {
                    put("group_id", feedItem?.groupId)
                    put("item_id", feedItem?.itemId)
                    put("aggr_type", feedItem?.aggrType)
                    eventParamHelper.run {
                        put("impr_id", getParamOrDefault("impr_id", ""))
                        put("topic_id", getParamOrDefault("topic_id", "0"))
                        put("comment_click_by", getParamOrDefault("comment_click_by", ""))
                        put("view_tab", getParamOrDefault("view_tab", ""))
                        put("category_name", getParamOrDefault("category_name", ""))
                        put("enter_from", getParamOrDefault("enter_from", ""))
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }
    }

    override fun getImpressionManager(): ImpressionManager<ImpressionItem> {
        return impressionManager.value
    }

    override fun getImpressionConfig(): ImpressionConfig {
        return impressionConfig.value
    }

    override fun getPageName(): String {
        return "comment_area"
    }

    fun onStop() {
        isCommentShown = false
    }

    /**
     * Cancelling only the children keeps the SupervisorJob usable, so a later attach can launch a
     * new polling loop; EventBus events stop arriving until attach registers again.
     */
    fun onPause() {
        coroutineScope.cancelChildren()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Ends the current span, reads its duration and only then resets the impression, so each call
     * returns the time since the previous reset.
     */
    private fun pollImpressionTime(): Long {
        commentAreaImpression.endImpression()
        return commentAreaImpression.getImpressionDuration().also { commentAreaImpression.resetImpression() }
    }

    fun onResume() {
        isCommentShown = true

        val impressionTime = pollImpressionTime()
        if (impressionTime > 0) {
            CommentDurationEvent(impressionTime, eventParamHelper).send()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentDetailDismiss(event: CommentDetailDismissEvent) {
        isDetailShowing = false
        stopImpression()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentDetailShow(event: CommentDetailShowEvent) {
        isDetailShowing = true
        startImpression()
    }

    private var commentAreaVisible = false

    /**
     * The flag is kept so that startImpression and stopImpression touch the area impression only
     * while the area is visible.
     */
    fun setCommentAreaVisible(visible: Boolean) {
        if (visible) {
            commentAreaVisible = true
            commentArea?.resumeImpression()
        } else {
            commentAreaVisible = false
            commentArea?.pauseImpression()
        }
    }

    /**
     * Calls the observer's startImpression, which pauses the manager's item impressions, and
     * pauses the area timer, so area time is not counted while comments or the detail are showing.
     */
    private fun startImpression() {
        impressionTracker?.startImpression()
        if (commentAreaVisible) commentArea?.pauseImpression()
    }

    /**
     * Reverse of startImpression: resumes item impressions and, if the area is visible, its timer.
     */
    private fun stopImpression() {
        impressionTracker?.stopImpression()
        if (commentAreaVisible) commentArea?.resumeImpression()
    }

    fun attach(comment_area: ImpressionView, lifeCycleInvoker: LifeCycleInvoker) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // comment_write_position is set to bottom_bar only when it is absent or empty, so a value
        // set by the caller survives; the other three parameters are always overwritten.
        eventParamHelper.run {
            (getParam("comment_write_position") as CharSequence?).let {
                if (it == null || it.isEmpty()) {
                    putParam("comment_write_position", "bottom_bar")
                }
            }
            putParam("comment_view_position", getPageName())
            putParam("report_position", getPageName())
            putParam("enter_sub_tab", "comment")
        }

        this.commentArea = comment_area
        comment_area?.bindImpression(commentAreaImpression)
        // Area time starts paused and is only counted once the area is marked visible.
        commentArea?.pauseImpression()

        impressionTracker = ImpressionLifecycleObserver(
            lifeCycleInvoker,
            getImpressionManager(),
            eventParamHelper
        )

        // Polls every 100 ms whether the comment impressions should be started or stopped
        coroutineScope.run {
            // Runs on the polling dispatcher as a child of the SupervisorJob. The first check
            // comes 100 ms after attach, and each tick reapplies start or stop even when the flags
            // did not change.
            GlobalScope.launch(this + ThreadPools.pollingDispatcher()) {
                delay(100)
                while (true) {
                    if (isCommentShown || isDetailShowing) startImpression() else stopImpression()
                    delay(100)
                }
            }
        }
    }
}
