/*
 * Hosts a super-topic detail screen. It reads the topic id and statistics parameters from the
 * launching intent, puts the fragment built by TopicDataProvider into the container, and, when
 * enabled, runs a chat room view model. onCreate does some work before super.onCreate (performance
 * checkpoint, view preload, topic data binding) and the rest after setContentView, running
 * initIntentParams before addTopicFragment. On exit the page ends the performance session, reports
 * thread counts and may queue a request preload for the same topic.
 */
package com.ss.android.dynamic.supertopic.topicdetail

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.bytedance.apm.ApmMonitor
import com.bytedance.apm.trace.PageTrace
import com.bytedance.i18n.android.jigsaw.trace.JigsawPage
import com.bytedance.i18n.android.jigsaw.trace.JigsawRegistry
import com.bytedance.i18n.android.jigsaw.trace.JigsawTracer
import com.bytedance.i18n.business.topic.framework.TopicDataProvider
import com.bytedance.i18n.business.topic.framework.model.TopicPerformanceItem
import com.bytedance.i18n.business.topic.framework.statistics.TopicPerformanceCallback
import com.bytedance.i18n.business.trends.service.PKTrendsService
import com.bytedance.i18n.common_component.performance.PerformanceTracker
import com.bytedance.i18n.common_component.performance.fps.FpsTracker
import com.bytedance.i18n.common_component.performance.fps.trackWindowFocus
import com.bytedance.i18n.common_component.performance.request_preload.RequestPreloadManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.view_preloader.smart_preload.orderfisrt.OrderFirstPreloader
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.ss.android.buzz.settings.BuzzSettings3
import com.ss.android.buzz.settings.EmojiBarSetting
import com.ss.android.buzz.util.UgcTopicHelper
import com.ss.android.dynamic.chatroom.ChatRoomViewModel
import com.ss.android.dynamic.supertopic.topicdetail.preload.TopicDetailPreloadRequest
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import world.social.group.video.share.R

/**
 * Supplies its own APM and Jigsaw tracers, which onCreate registers together before the base class
 * is created.
 */
class SuperTopicDetailActivity : BuzzAbsSlideCloseActivity(), JigsawPage {
    private val jigsawTracer = JigsawTracer("SuperTopicDetailActivity")
    private val apmTrace = PageTrace("SuperTopicDetailActivity")
    /**
     * Stays null unless the chat room setting is on in onCreate, so every lifecycle use checks for
     * null first.
     */
    var chatRoomViewModel: ChatRoomViewModel? = null
    var sourceCategoryName: String? = null
    /**
     * Defaults to 0 when the topic_id extra is missing, and observeTopicData skips binding in that
     * case.
     */
    var topicId: Long = 0L
    /**
     * Read once when the activity is constructed; when true, observeTopicData returns early and
     * onDestroy queues a preload request instead.
     */
    private val requestPreloadEnabled = ClassRegistry.require(BuzzSettings3::class.java, 513, 2).isRequestPreloadEnabled()
    /**
     * initIntentParams overwrites this with the forum_name extra, so it becomes null when that
     * extra is absent.
     */
    private var forumName: String? = ""
    private val fpsMonitor = FpsTracker("SuperTopicDetailActivity")

    override fun getApmTrace(): PageTrace {
        return apmTrace
    }

    override fun getJigsawTracer(): JigsawTracer {
        return jigsawTracer
    }

    override fun finish() {
        // -1 is Activity.RESULT_OK, so every finish reports success to the caller with an empty
        // intent.
        setResult(-1, Intent())
        super.finish()
    }

    override fun onPause() {
        super.onPause()
        val chatRoomViewModel = this.chatRoomViewModel
        if (chatRoomViewModel != null) {
            // Pairs with startPolling in onResume, so polling is stopped while the page is paused.
            chatRoomViewModel.cancelJobs()
        }
    }

    override fun onResume() {
        super.onResume()
        val chatRoomViewModel = this.chatRoomViewModel
        if (chatRoomViewModel != null) {
            chatRoomViewModel.startPolling()
        }
    }

    override fun getWindowMode(): Int {
        // The same transparent-mode check also chooses the background color and whether onCreate
        // makes the background transparent.
        return if (ClassRegistry.require(TopicDataProvider::class.java, 521, 2).isTransparentMode(this)) 3 else 1
    }

    private fun preloadTopicView() {
        // One tag goes to both preloaders, and OrderFirstPreloader registers it under this
        // activity's class name.
        val preloadTag = ClassRegistry.require(TopicDataProvider::class.java, 521, 2).getPreloadTag()
        ViewPreloader.addTaskTag(preloadTag)
        OrderFirstPreloader.registerActivity(this::class.java.name, preloadTag)
    }

    override fun onDestroy() {
        super.onDestroy()
        ClassRegistry.require(TopicDataProvider::class.java, 521, 2).runInScope(this) {
            // Built from the same topic_id extra as the checkpoint in onCreate, so both use the
            // same key; a missing extra gives "0".
            PerformanceTracker.endSession(
                TopicPerformanceItem(intent.getLongExtra("topic_id", 0L).toString()),
                TopicPerformanceCallback()
            )
        }
        // Waits 1000 ms on exit, while onCreate waits 2000 ms on entry.
        reportThreadCount("EXIT_SUPER_TOPIC", 1000L)
        if (requestPreloadEnabled) {
            // Only runs when the setting read at construction is on; it is queued after the page
            // has been destroyed.
            RequestPreloadManager.preload(TopicDetailPreloadRequest(topicId.toString()))
        }
    }

    override fun getBackgroundColor(): Int {
        if (ClassRegistry.require(TopicDataProvider::class.java, 521, 2).isTransparentMode(this)) {
            return ContextCompat.getColor(this, android.R.color.transparent)
        }
        return ContextCompat.getColor(this, android.R.color.white)
    }

    private fun addTopicFragment() {
        val option = ClassRegistry.require(TopicDataProvider::class.java, 521, 2).createOption(
            topicId,
            ClassRegistry.require(TopicDataProvider::class.java, 521, 2).isValidParams(intent.extras),
            intent.extras
        )
        // After a recreation the fragment manager has already restored a fragment here, so a new
        // one is only added into an empty container.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            replaceFragment(option.fragment, R.id.container, option.tag)
        }
    }

    private fun observeTopicData() {
        // Binding is skipped when request preload handles the data or when super topics are
        // disabled.
        if (requestPreloadEnabled || !ClassRegistry.require(BuzzSettings3::class.java, 513, 2).getSuperTopicSettings().isSuperTopicEnabled()) {
            return
        }
        if (topicId == 0L) {
            return
        }
        val infoProvider = ClassRegistry.require(TopicDataProvider::class.java, 521, 2).getInfoProvider(this)
        // Observed only to keep the topic data active; the result is not used here.
        infoProvider.getTopicLiveData<BuzzTopic>().observeForever(Observer { })
        // Binding happens after the observer is attached, so the live data is already active when
        // the topic is loaded.
        infoProvider.bindTopic(topicId, intent)
    }

    private fun initIntentParams() {
        // Reads the same extra as onCreate, so topicId keeps the value it already has.
        topicId = intent.getLongExtra("topic_id", 0L)
        val createTopicFrom = intent.getStringExtra("create_topic_from")
        if (createTopicFrom == "ugc") {
            UgcTopicHelper.onUgcTopicCreated(topicId)
        }
        sourceCategoryName = intent.getStringExtra("source_category_name")
        forumName = intent.getStringExtra("forum_name")
        val position = intent.getStringExtra("position")
        // An existing click position wins; the intent's position only fills an empty one, even
        // when that position is null.
        if (eventParamHelper.getParam("topic_click_position").isNullOrEmpty()) {
            eventParamHelper.putParam("topic_click_position", position)
        }
        sourceCategoryName?.let {
            eventParamHelper.putParam("source_category_name", it)
        }
        val statisticEvent = eventParamHelper
        statisticEvent.putParam("topic_id", topicId.toString())
        statisticEvent.putParam("topic_tag", topicId.toString())
        val ugcClickBy = intent.getStringExtra("ugc_click_by")
        if (ugcClickBy != null) {
            eventParamHelper.putParam("ugc_click_by", ugcClickBy)
        }
        val categoryName = intent.getStringExtra("category_name")
        if (categoryName != null) {
            eventParamHelper.putParam("category_name", categoryName)
        }
        val enterFrom = intent.getStringExtra("enter_from")
        if (enterFrom != null) {
            eventParamHelper.putParam("enter_from", enterFrom)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Feeds focus changes to the FPS tracker, so frame tracking follows whether the window is
        // visible to the user.
        trackWindowFocus(fpsMonitor, hasFocus)
    }

    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        // The slide handling is only updated at the start of a gesture.
        if (motionEvent != null && motionEvent.action == MotionEvent.ACTION_DOWN) {
            // Whatever handleTouch returns goes to dispatchSlideTouch; the event itself still
            // reaches super in every case.
            dispatchSlideTouch(ClassRegistry.require(TopicDataProvider::class.java, 521, 2).handleTouch(this, motionEvent))
        }
        return super.dispatchTouchEvent(motionEvent)
    }

    override fun onCreate(bundle: Bundle?) {
        // Set before observeTopicData, which needs a non-zero id, and before super.onCreate runs.
        topicId = intent.getLongExtra("topic_id", 0L)
        JigsawRegistry.register(getApmTrace(), getJigsawTracer())
        PerformanceTracker.recordCheckpoint(
            TopicPerformanceItem(intent.getLongExtra("topic_id", 0L).toString()),
            "topic_detail_activity_oncreate"
        )
        preloadTopicView()
        observeTopicData()
        // The base class is created only after preload registration and topic binding have
        // started.
        super.onCreate(bundle)
        setContentView(R.layout.supertopic_activity_super_topic_detail)
        // Written into the intent before initIntentParams and addTopicFragment read intent.extras,
        // so the fragment option sees it.
        intent.putExtra("category_id", "392")
        if (ClassRegistry.require(BuzzSettings3::class.java, 513, 2).getSuperTopicSettings().isChatRoomEnabled()) {
            // The factory ignores the requested class and always builds the forum chat room model.
            chatRoomViewModel = ViewModelProviders.of(this, ChatRoomViewModelFactory()).get(ChatRoomViewModel::class.java)
        }
        if (ClassRegistry.require(TopicDataProvider::class.java, 521, 2).isTransparentMode(this)) {
            setTransparentBackground(false)
        }
        // Session fields are updated only when the service returns a session; a missing forum_name
        // becomes "" and a missing module_id becomes 0.
        val session = ClassRegistry.require(PKTrendsService::class.java, 125, 2).getSession(this)
        if (session != null) {
            val forumNameExtra = intent.getStringExtra("forum_name")
            session.forumName = forumNameExtra ?: ""
            session.listId = intent.getLongExtra("module_id", 0L)
        }
        initIntentParams()
        addTopicFragment()
        val emojiBarSetting = ClassRegistry.require(EmojiBarSetting::class.java, 514, 2)
        // Both counters go up by one each time the activity is created.
        emojiBarSetting.setShowCount(emojiBarSetting.getShowCount() + 1)
        emojiBarSetting.setClickCount(emojiBarSetting.getClickCount() + 1)
        val chatRoomViewModel = this.chatRoomViewModel
        if (chatRoomViewModel != null) {
            // Polling starts here as well as in onResume.
            chatRoomViewModel.startPolling()
        }
        reportThreadCount("ENTER_SUPER_TOPIC", 2000L)
    }

    private fun reportThreadCount(scene: String, delayMillis: Long) {
        // GlobalScope is not tied to the activity, so the delayed report still runs after
        // onDestroy.
        GlobalScope.launch(ThreadPools.backgroundDispatcher()) {
            delay(delayMillis)
            ApmMonitor.reportThreadCount(scene)
        }
    }

    private fun replaceFragment(fragment: Fragment, containerId: Int, tag: String) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(containerId, fragment, tag)
        // commit() is asynchronous, so the fragment is attached on a later pass of the main
        // thread, not here.
        transaction.commit()
    }

    class ChatRoomViewModelFactory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Returns a ChatRoomViewModel whatever modelClass asks for; the cast is unchecked, so
            // asking for another type fails only where the result is used.
            return ChatRoomViewModel(null, "forum") as T
        }
    }

    /**
     * Empty; page offset changes cause no action here.
     */
    override fun onPageOffset(position: Int) {
    }

    fun callSuperOnStop() {
        // Lets the static companion helper reach the base class onStop, which it cannot call
        // directly.
        super.onStop()
    }

    override fun onStop() {
        // Delegates to the companion helper, which calls the base onStop first.
        stopAndPreDraw(this)
    }

    companion object {
        // Stops the activity, then flushes pre-draw listeners while the enter-transition crash optimizer is active.
        @JvmStatic
        fun stopAndPreDraw(activity: SuperTopicDetailActivity) {
            activity.callSuperOnStop()
            // With no optimizer context, the helper stops after the base onStop.
            if (EnterTransitionCrashOptimizer.getContext() == null) {
                return
            }
            // The pre-draw flush is also skipped below API 21.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return
            }
            try {
                // Any exception thrown by a pre-draw listener is caught and dropped, so onStop
                // always returns normally.
                activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (ignored: Throwable) {
            }
        }
    }
}
