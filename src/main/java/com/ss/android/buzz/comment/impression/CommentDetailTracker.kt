/*
 * Times how long a comment detail page stays visible and controls impression collection for its
 * comment items. attach fills the page's event parameters, subscribes to EventBus and wraps the
 * impression manager in an ImpressionLifecycleObserver; the second attach overload first adapts a
 * LifecycleListenerRegistry page into a LifeCycleInvoker. Timing only begins once start has run.
 * After that, onResume and the like-list dismiss event restart the clock through markStart, while
 * onPause and the like-list show event close the span through accumulateDuration and send it as a
 * CommentDurationEvent. isLikeListShowing keeps onResume from restarting the clock while the like
 * list is shown.
 */
package com.ss.android.buzz.comment.impression

import androidx.lifecycle.Lifecycle
import com.bytedance.article.common.impression.ImpressionConfig
import com.bytedance.article.common.impression.ImpressionManager
import com.bytedance.i18n.android.impression.service.AndroidServiceKey
import com.bytedance.article.common.impression.ImpressionItem
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.comment.framework.CommentDurationEvent
import com.ss.android.buzz.comment.likes.event.LikeListDismissEvent
import com.ss.android.buzz.comment.likes.event.LikeListShowEvent
import com.ss.android.buzz.util.RelationshipViewUtils
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.LifeCycleInvoker
import com.ss.android.uilib.base.page.LifeCycleMonitor
import com.ss.android.uilib.base.page.LifecycleListenerRegistry
import com.ss.android.uilib.base.page.PageLifecycleListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class CommentDetailTracker(
    var eventParamHelper: EventParamHelper,
    var feedItem: ArticleModel?
) : ImpressionSource {

    @JvmField
    var impressionTracker: ImpressionLifecycleObserver? = null

    /**
     * Holds -1 before start and 0 after a span is reported. accumulateDuration only reports while
     * the value is positive, so a second pause without a new mark sends nothing.
     */
    private var startTime = -1L

    /**
     * Reset to zero after every report, so the value sent always equals the single span since the
     * last mark.
     */
    private var accumulatedDuration = 0L

    private var started = false

    @JvmField
    var isLikeListShowing = false

    private val impressionManager = lazy {
        ClassRegistry.getService(AndroidServiceKey::class.java, 636, 2).createImpressionManager()
    }

    private val impressionConfig = lazy {
        object : ImpressionConfig {
            override fun getImpressionType(): Int = 2
            override fun getKey(): String = feedItem?.groupId?.toString() ?: ""
            override fun getExtra(): JSONObject? = try {
                JSONObject().apply {
                    put("group_id", feedItem?.groupId)
                    put("item_id", feedItem?.itemId)
                    put("aggr_type", feedItem?.aggrType)
                    eventParamHelper.run {
                        put("impr_id", getParamOrDefault("impr_id", ""))
                        put("topic_id", getParamOrDefault("topic_id", "0"))
                        put("comment_click_by", getParamOrDefault("comment_click_by", ""))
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
        return "comment_detail"
    }

    /**
     * Restarts timing the stay duration unless the like list is showing.
     */
    fun onResume() {
        markStart()
    }

    /**
     * Reports the stay duration accumulated so far.
     */
    fun onPause() {
        accumulateDuration()
    }

    /**
     * Marks the tracker as started and begins timing.
     */
    fun start() {
        started = true
        // init start time
        startTime = System.currentTimeMillis()
    }

    /**
     * Unregisters from the event bus.
     */
    fun unregister() {
        EventBus.getDefault().unregister(this)
    }

    private fun startImpression() {
        impressionTracker?.startImpression()
    }

    private fun stopImpression() {
        impressionTracker?.stopImpression()
    }

    private fun markStart() {
        // Before start nothing happens. While the like list is showing, the old startTime is kept,
        // and after a report that value is 0, which blocks further reports.
        if (started) {
            if (!isLikeListShowing) startTime = System.currentTimeMillis()
            else return
        }
    }

    private fun accumulateDuration() {
        if (startTime > 0) {
            // Example: a startTime of 10000 with the current time at 13500 sends 3500 ms, then
            // both fields reset so the same span is not sent twice.
            accumulatedDuration += (System.currentTimeMillis() - startTime)
            CommentDurationEvent(accumulatedDuration, eventParamHelper).send()
            startTime = 0L
            accumulatedDuration = 0L
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLikeListDismiss(event: LikeListDismissEvent) {
        stopImpression()
        // The flag must be cleared before markStart, otherwise markStart would skip restarting the
        // clock.
        isLikeListShowing = false
        markStart()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLikeListShow(event: LikeListShowEvent) {
        startImpression()
        // Setting the flag before accumulateDuration ends the span at the moment the list opens,
        // and it stops onResume from restarting the clock until the dismiss event.
        isLikeListShowing = true
        accumulateDuration()
    }

    fun attach(lifeCycleInvoker: LifeCycleInvoker) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        eventParamHelper.run {
            // Unlike the comment area tracker, every value here is overwritten.
            putParam("comment_write_position", "bottom_bar")
            putParam("comment_view_position", "comment_detail")
            putParam("report_position", "comment_detail")
            putParam("group_relation_label", RelationshipViewUtils.getRelationTypeText(feedItem?.user?.relationType))
        }

        impressionTracker = ImpressionLifecycleObserver(
            lifeCycleInvoker,
            getImpressionManager(),
            eventParamHelper
        )
    }

    /** Attaches to a page that tells its steps to its lifecycle listeners. */
    fun attach(page: LifecycleListenerRegistry): Unit = attach(object : LifeCycleInvoker {
        // Maps each monitor to its wrapping listener so removeLifeCycleMonitor can pass the same
        // listener instance back to the page.
        private val listeners = HashMap<LifeCycleMonitor, PageLifecycleListener>()

        override fun addLifeCycleMonitor(monitor: LifeCycleMonitor) {
            val listener = object : PageLifecycleListener {
                override fun onPageEvent(event: Lifecycle.Event) {
                    // Only the six standard steps are forwarded; other events such as ON_ANY are
                    // ignored.
                    when (event) {
                        Lifecycle.Event.ON_CREATE -> monitor.onCreate()
                        Lifecycle.Event.ON_START -> monitor.onStart()
                        Lifecycle.Event.ON_RESUME -> monitor.onResume()
                        Lifecycle.Event.ON_PAUSE -> monitor.onPause()
                        Lifecycle.Event.ON_STOP -> monitor.onStop()
                        Lifecycle.Event.ON_DESTROY -> monitor.onDestroy()
                        else -> Unit
                    }
                }
            }
            listeners[monitor] = listener
            page.addLifecycleListener(listener)
        }

        override fun removeLifeCycleMonitor(monitor: LifeCycleMonitor) {
            // An unknown monitor leaves both the map and the page untouched.
            listeners.remove(monitor)?.let { page.removeLifecycleListener(it) }
        }
    })
}
