/*
 * Collects impressions for the repost area of a feed item and exposes them as an ImpressionSource.
 * attach() tags the event parameters with the page name and sub tab, configures the given view,
 * creates a CommentImpressionTracker bound to the page lifecycle, and starts a background loop
 * that moves the tracker and view between recording and paused. That loop runs as a child of
 * scope, so cancel() ends it, and the paused and visible flags are read by it on each tick. The
 * impression manager and group are created lazily on first access.
 */
package com.ss.android.buzz.comment.impression

import com.bytedance.article.common.impression.ImpressionConfig
import com.bytedance.article.common.impression.ImpressionGroup
import com.bytedance.article.common.impression.ImpressionManager
import com.bytedance.article.common.impression.ImpressionView
import com.bytedance.i18n.android.impression.service.AndroidServiceKey
import com.bytedance.article.common.impression.ImpressionItem
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.ArticleModel
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.LifeCycleInvoker
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class RepostImpressionController(eventParamHelper: EventParamHelper, var feedItem: ArticleModel?) : ImpressionSource {
    var eventParams: EventParamHelper = eventParamHelper
    private var tracker: CommentImpressionTracker? = null
    private var repostArea: ImpressionView? = null
    private var repostAttached = false

    private var paused = false
    private var visible = false

    /**
     * Created on first access through the service from ClassRegistry and cast to the item-typed
     * manager; attach() hands this same instance to the tracker.
     */
    override val impressionManager: ImpressionManager<ImpressionItem> by lazy {
        val service = ClassRegistry.getService(AndroidServiceKey::class.java, 636, 2)
        service.createImpressionManager() as ImpressionManager<ImpressionItem>
    }

    /**
     * Its key and extra values are read from feedItem and eventParams at call time, so later
     * changes to either are reflected.
     */
    override val impressionInfo by lazy {
        object : ImpressionGroup() {
            override fun getKeyName(): String {
                // A null feedItem or groupId gives an empty key.
                return feedItem?.groupId?.toString() ?: ""
            }

            override fun getListType(): Int {
                return 9
            }

            /**
             * Builds a new object on each call; with a null feedItem, host_gid and aggr_type are
             * left out because org.json drops null values. A JSONException is printed and turns
             * the result into null.
             */
            override fun getExtra(): JSONObject? {
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("category_name", eventParams.getParam("category_name", ""))
                    jsonObject.put("enter_from", eventParams.getParam("enter_from", ""))
                    jsonObject.put("host_gid", feedItem?.groupId)
                    jsonObject.put("aggr_type", feedItem?.aggrType)
                    jsonObject.put("impr_id", eventParams.getParam("impr_id", ""))
                    // The same impr_id parameter is written under both impr_id and host_impr_id.
                    jsonObject.put("host_impr_id", eventParams.getParam("impr_id", ""))
                    jsonObject.put("host_article_class", feedItem?.articleClass ?: "")
                    // Defaults are an empty article class, media id 0 and topic id "0".
                    jsonObject.put("host_media_id", feedItem?.user?.mediaId ?: 0L)
                    jsonObject.put("topic_id", eventParams.getParam("topic_id", "0"))
                    jsonObject.put("view_tab", eventParams.getParam("view_tab", ""))
                    return jsonObject
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                return null
            }
        }
    }

    override fun getPageName(): String {
        return "repost_area"
    }

    /**
     * Only flips a flag that the polling loop reads, so it takes effect at the next tick, within
     * about 100 ms.
     */
    fun pause() {
        paused = true
    }

    fun resume() {
        paused = false
    }

    /**
     * Cancelling the SupervisorJob cancels the coroutine launched in attach(), which is its child;
     * the loop ends at its next delay, leaving the tracker and view as the last tick set them.
     */
    fun cancel() {
        scope.cancel()
    }

    private fun onVisible() {
        tracker?.startImpression()
        // The view is only resumed when repostAttached is set; the tracker is started either way.
        if (repostAttached) {
            repostArea?.resumeImpression()
        }
    }

    private fun onInvisible() {
        tracker?.stopImpression()
        if (repostAttached) {
            repostArea?.pauseImpression()
        }
    }

    /**
     * The view is resumed at once, before the first tick and regardless of repostAttached. Each
     * call creates another tracker and launches another loop under the same job.
     */
    fun attach(repost_area: ImpressionView, lifeCycleInvoker: LifeCycleInvoker) {
        eventParams.putParam("report_position", getPageName())
        eventParams.putParam("enter_sub_tab", "repost")
        this.repostArea = repost_area
        repostArea?.setImpressionConfig(impressionConfig)
        repostArea?.resumeImpression()
        tracker = CommentImpressionTracker(lifeCycleInvoker, impressionManager, eventParams)
        // Re-evaluates the impression state every 100 ms until cancel() is called.
        GlobalScope.launch(scope + ThreadPools.backgroundDispatcher()) {
            // The first check happens 100 ms after attach().
            delay(100)
            while (true) {
                if (paused) {
                    onVisible()
                } else if (visible) {
                    onVisible()
                } else {
                    // A tick with neither flag set stops the tracker and, if repostAttached is
                    // set, pauses the view.
                    onInvisible()
                }
                delay(100)
            }
        }
    }

    /**
     * Declared after attach() but initialized during construction, so it is ready before attach()
     * can read it.
     */
    private val impressionConfig =
        ImpressionConfig.Builder()
            .setCheckVisibility(true)
            .build()

    /**
     * Parent job for the polling coroutine; being a SupervisorJob, it is not itself cancelled when
     * a child fails.
     */
    private val scope = SupervisorJob()
}
