/*
 * Runs a topic detail page that loads a topic and builds the screen from it: a header, child
 * pages, a tab pager, the status bar, a status view and tracking events. onCreate gets a
 * TopicDetailViewModel scoped to the activity, and onViewCreated observes its topicResource before
 * it requests a load. Each SUCCESS then runs the same chain: event params, status view, child
 * pages through TopicPageLoader, tabs through TopicTabsAdapter, status-bar config and reports.
 * firstLoadFlag splits the first successful load from later reloads. It gates animations,
 * performance checkpoints, one-time listeners and the entry report, and it clears only after a
 * load whose status is 1. App-bar offsets, pager callbacks and half-screen drag offsets are
 * written into view-model LiveData that other components of the activity read. Whether the page is
 * half-screen decides the layout, the status-bar hiding, media play state and touch interception.
 */
package com.bytedance.i18n.business.topic.framework.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import com.bytedance.i18n.android.feed.report.FeedEventReporter
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.animation.page.PageAnimationEvent
import com.bytedance.i18n.business.bridge.service.base.action.channel.ActionChannel
import com.bytedance.i18n.business.bridge.service.base.action.channel.ActionEvent
import com.bytedance.i18n.business.pageanimation.api.IPageAnimationManager
import com.bytedance.i18n.business.service.feed.card.FeedCardService
import com.bytedance.i18n.business.topic.framework.TopicAction
import com.bytedance.i18n.business.topic.framework.TopicDataProvider
import com.bytedance.i18n.business.topic.framework.TopicPageLoader
import com.bytedance.i18n.business.topic.framework.adapter.TopicTabsAdapter
import com.bytedance.i18n.business.topic.framework.adapter.TopicTabsParams
import com.bytedance.i18n.business.topic.framework.config.StatusBarConfig
import com.bytedance.i18n.business.topic.framework.config.TopicTypeConfig
import com.bytedance.i18n.business.topic.framework.dialog.TopicLynxDialog
import com.bytedance.i18n.business.topic.framework.event.TopicDetailEnterEvent
import com.bytedance.i18n.business.topic.framework.event.TopicDetailEvent
import com.bytedance.i18n.business.topic.framework.event.TopicEnterEvent
import com.bytedance.i18n.business.topic.framework.event.TopicFullscreenEvent
import com.bytedance.i18n.business.topic.framework.event.TopicHalfModeEvent
import com.bytedance.i18n.business.topic.framework.model.TopicAppBarOffsetState
import com.bytedance.i18n.business.topic.framework.model.TopicBackgroundEvent
import com.bytedance.i18n.business.topic.framework.model.TopicDetailContext
import com.bytedance.i18n.business.topic.framework.model.TopicPerformanceItem
import com.bytedance.i18n.business.topic.framework.model.TopicStatusAppBarState
import com.bytedance.i18n.business.topic.framework.model.TopicStatusEvent
import com.bytedance.i18n.business.topic.framework.model.UIStatusFeedPageScrollState
import com.bytedance.i18n.business.topic.framework.model.UIStatusFeedPageSelectedState
import com.bytedance.i18n.business.topic.framework.tracking.TopicClickTracker
import com.bytedance.i18n.business.topic.framework.view.DragRootViewListener
import com.bytedance.i18n.business.topic.framework.view.HalfTopicDetailTitleBar
import com.bytedance.i18n.business.topic.framework.view.HalfTopicDragView
import com.bytedance.i18n.business.topic.framework.view.HalfTrendsDetailTitleBar
import com.bytedance.i18n.business.topic.framework.view.action.TopicActionConsumer
import com.bytedance.i18n.business.topic.framework.viewmodel.TopicDetailViewModel
import com.bytedance.i18n.business.topic.refactor.trends.model.OpinionTopicInfo
import com.bytedance.i18n.business.topic.refactor.trends.model.TrendsTopic
import com.bytedance.i18n.business.topic.uicommon.view.BuzzViewMoreTextView
import com.bytedance.i18n.business.topic.uicommon.view.loading.HeloTopicDetailLoadingView
import com.bytedance.i18n.business.topic.uicommon.view.opinion.OpinionTopicHeaderInfoView
import com.bytedance.i18n.business.topic.uicommon.view.topicstatus.HeloTopicDetailStatusView
import com.bytedance.i18n.business.topic.uicommon.view.topicstatus.TopicStatusListener
import com.bytedance.i18n.calloflayer.core.host.LayerHost
import com.bytedance.i18n.common_component.performance.PerformanceTracker
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.bytedance.i18n.sdk.immersionbar.BarHide
import com.bytedance.i18n.sdk.immersionbar.ImmersionBar
import com.bytedance.router.SmartRouter
import com.google.android.material.appbar.AppBarLayout
import com.ss.android.application.social.UserChangeListener
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.TabInfo
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.event.TopicStatusEvents
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.home.BuzzHomeTabService
import com.ss.android.buzz.regiongate.BuzzSettingsKey
import com.ss.android.buzz.search.SearchFeatureSettings
import com.ss.android.buzz.section.action.MediaAction
import com.ss.android.buzz.settings.BuzzSettings3
import com.ss.android.buzz.util.sendEventNoDuplicate
import com.ss.android.dynamic.chatroom.ChatRoomViewModel
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.params.RouteEventParams
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.appbar.AppBarStateChangeListener
import com.ss.android.uilib.base.page.helper.PageHelper
import com.ss.android.uilib.feed.view.BuzzNativeProfileSwipeLayout
import com.ss.android.uilib.tablayout.listener.OnTabSelectListener
import com.ss.android.uilib.tablayout.viewpager2.SlidingViewPager2TabLayout
import com.ss.android.uilib.tablayout.viewpager2.ViewPagerUtils
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.uilib.viewstub.ViewFinder
import com.ss.android.utils.networkenhance.valueobj.Status

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import world.social.group.video.share.R

import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.abs

class HeloTopicDetailFragment : BuzzBaseFragment(), LayerHost, AppBarLayout.OnOffsetChangedListener, UserChangeListener {
    /**
     * Runs as the UserChangeListener that onCreateView registers. It reloads only when a topic is
     * already held and its showFollow is 1. The reload waits 1000 ms inside lifecycleScope, so it
     * is dropped if the lifecycle ends first. The result arrives through the topicResource
     * observer like any other load.
     */
    override fun refreshFollowState(userId: Long) {
        val topic = viewModel.topicData
        if (topic == null || topic.showFollow != 1) return
        // Bundle.getLong returns 0 for a missing key, so this block runs whenever arguments exist,
        // even with no topic id stored.
        arguments?.getLong("topic_detail_params")?.let { topicId ->
            lifecycleScope.launch {
                delay(1000L)
                viewModel.loadTopic(topicId, activity?.intent)
            }
        }
    }

    /**
     * Assigned in onCreate from the activity's ViewModelProvider, so the same instance and its
     * LiveData values are shared with other fragments of that activity.
     */
    private lateinit var viewModel: TopicDetailViewModel
    /**
     * The view handed back from onCreateView. findChildView searches it directly, while
     * findViewById searches this.view through viewCache.
     */
    private var rootView: View? = null
    /**
     * Starts from the "is_trend" argument in onViewCreated. Every SUCCESS overwrites it with
     * topicType == 3. showLoading and showTopicStatus read it.
     */
    private var isTrend: Boolean = false
    /**
     * Stays null until setupTabs sees non-null tabInfos and innerForumType. setupTabs uses the
     * null check to choose between creating and updating the adapter. onDestroyView resets it, so
     * a recreated view gets a fresh adapter and a freshly registered page callback.
     */
    private var tabsAdapter: TopicTabsAdapter? = null
    /**
     * Created only when fullscreenEnabled is on. onOffsetChanged writes the app-bar distance into
     * its count LiveData.
     */
    private var chatRoomViewModel: ChatRoomViewModel? = null
    /**
     * Holds the dialog currently shown, if any. A SUCCESS with dialog data replaces it, and the
     * "topic_lynx_dialog_close" action clears it.
     */
    private var lynxDialog: TopicLynxDialog? = null
    /**
     * The three consumers are assigned in setupPageAnimation, observeTopicRefresh and
     * setupLynxDialogListener. These run only on the first successful load, and the page animation
     * consumer is also skipped in half-screen mode or when no animation is requested.
     */
    private lateinit var pageAnimationActionConsumer: HeloActionConsumer<PageAnimationEvent>
    private lateinit var topicRefreshActionConsumer: HeloActionConsumer<ActionEvent>
    private lateinit var topicLynxDialogCloseActionConsumer: HeloActionConsumer<ActionEvent>

    /**
     * Receives showTopic on the first load and updateTopic on every later SUCCESS. bindTopicUi
     * makes that choice from firstLoadFlag.
     */
    private val fragmentSwitcher = TopicPageLoader()

    /**
     * Tapping the half-screen description calls refreshContent on the same view.
     * setOnClickListener in reportTopicLoaded installs it each time the description is bound.
     */
    private class ViewMoreClickListener(private val view: BuzzViewMoreTextView) : View.OnClickListener {
        override fun onClick(v: View?) {
            view.refreshContent()
        }
    }

    /**
     * Registered in setupListeners with the fragment as lifecycle owner. Any TopicAction
     * dispatched through GlobalActions hides the loading state, whatever the action carries.
     */
    private val topicActionListener = object : TopicActionConsumer<TopicAction>() {
        override fun onAction(action: TopicAction) {
            showLoading(false)
        }
    }

    companion object Factory {
        /**
         * Copies the caller's bundle first and writes the topic id and trend flag after it, so
         * these two keys win over same-named entries. For example, a bundle holding is_trend=true
         * with isTrend=false gives false.
         */
        fun newInstance(topicId: Long, isTrend: Boolean, bundle: Bundle?): HeloTopicDetailFragment {
            val fragment = HeloTopicDetailFragment()
            val params = Bundle().apply {
                bundle?.let { putAll(it) }
                putLong("topic_detail_params", topicId)
                putBoolean("is_trend", isTrend)
            }
            fragment.arguments = params
            return fragment
        }

        /**
         * Ignores modelClass and always builds a ChatRoomViewModel with null and "forum". The
         * unchecked cast matches only because onCreate requests ChatRoomViewModel::class.java with
         * this factory.
         */
        private class ChatRoomViewModelFactory : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return ChatRoomViewModel(null, "forum") as T
            }
        }
    }

    /**
     * Called once from onTopicLoaded on the first successful load. It observes the ActionChannel
     * with the fragment as owner, so the consumer lives with the fragment and not the view.
     */
    private fun setupLynxDialogListener() {
        topicLynxDialogCloseActionConsumer = object : HeloActionConsumer<ActionEvent>() {
            override fun onAction(action: ActionEvent) {
                // 监听关闭事件
                if (action.name == "topic_lynx_dialog_close") {
                    // dismissAllowingStateLoss lets the close go through even after the activity
                    // has saved its state. Nulling the field stops a later SUCCESS from dismissing
                    // the dialog a second time.
                    lynxDialog?.dismissAllowingStateLoss()
                    lynxDialog = null
                }
            }
        }
        ClassRegistry.require(ActionChannel::class.java, 601, 1).apply {
            observe(this@HeloTopicDetailFragment, topicLynxDialogCloseActionConsumer)
        }
    }

    /**
     * Mirrors the app bar's collapse state into viewModel.appBarState, so observers get the state
     * instead of raw pixel offsets.
     */
    private val appBarListener = object : AppBarStateChangeListener() {
        override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarStateChangeListener.State) {
            viewModel.appBarState.value = TopicStatusAppBarState(state)
        }
    }

    /**
     * Hooks the same AppBarLayout twice: this fragment handles raw offsets in onOffsetChanged, and
     * appBarListener handles state changes. Pull-to-refresh reloads the topic and the current tab.
     */
    private fun setupListeners() {
        findViewById<AppBarLayout>(R.id.topic_app_bar_layout)?.addOnOffsetChangedListener(this)
        findViewById<AppBarLayout>(R.id.topic_app_bar_layout)?.addOnOffsetChangedListener(
            appBarListener
        )
        findViewById<BuzzNativeProfileSwipeLayout>(R.id.topic_swipe_layout)?.setOnRefreshListener {
            refreshCurrentTab()
        }
        // GlobalActions.observe is given the fragment as its owner, so the TopicAction listener is
        // bound to the fragment rather than to its view.
        GlobalActions.observe(this, TopicAction::class.java, topicActionListener)

        // 设置沉浸式下拉关闭的监听
        (findChildView(R.id.drag_view) as? HalfTopicDragView)
            ?.let {
                // The drag view exists only in the half-screen layout. In the full layout the safe
                // cast gives null and no drag callbacks are installed.
                val dragViewListener = DragViewListener(it)
                it.dragRootViewListener = dragViewListener
            }

        // Swallows clicks on the container
        findChildView(R.id.layout_container)?.setOnClickListener(object :
            DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onSafeClick(view: View?) {
            }
        })

    }

    /**
     * Used by pull-to-refresh, retry and the "topic_refresh" action. With no network it only stops
     * the refresh spinner and never calls loadTopic, so no LOADING or ERROR state is emitted.
     */
    private fun fetchTopicDetail() {
        if (!CoreUtils.network.isNetworkAvailable()) {
            findViewById<BuzzNativeProfileSwipeLayout>(R.id.topic_swipe_layout)?.setRefreshing(false)
            return
        }
        arguments?.getLong("topic_detail_params")?.let { topicId ->
            viewModel.loadTopic(topicId, activity?.intent)
        }
    }

    /**
     * The last config that was applied. applyTopicConfig compares against it to skip re-applying
     * an unchanged status bar.
     */
    private var statusBarConfig: StatusBarConfig = StatusBarConfig()

    /**
     * Looked up once, on the first use in showTopicStatus, and then reused. It can be the unflated
     * stub, which ViewFinder.getInflatedView resolves.
     */
    private val topicStatusView: View? by lazy {
        findChildView(R.id.topic_status)
    }


    /**
     * In half-screen mode it swaps in a half-screen StatusBarConfig, gives the half title bar its
     * status-bar margin and shows the bar. It always runs the config through
     * resolveStatusBarConfig before applying it.
     */
    private fun setupStatusBar() {
        if (ClassRegistry.require(TopicDataProvider::class.java, 521, 2).isHalfScreen(requireActivity())) {
            statusBarConfig = StatusBarConfig(false, null, true)
            findChildView(R.id.half_trends_title_bar)?.let { titleBar ->
                ImmersionBar.setTitleBar(this, titleBar)
            }
            setStatusBarVisible(true)
        }

        applyStatusBar(resolveStatusBarConfig(statusBarConfig))
    }

    /**
     * Undoes what the view setup installed: the page callback, the adapter, the user listener and
     * the pooled loading view. The tab views go back to their pools. The cache is cleared last so
     * the lookups above still resolve through it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        findViewById<ViewPager2>(R.id.topic_viewpager2)!!.unregisterOnPageChangeCallback(
            pageChangeListener
        )
        tabsAdapter = null
        ClassRegistry.require(AccountService::class.java, 299, 1).removeUserChangeListener(this)


        // The recycled view id follows the optimizeLoading setting, so it matches whichever
        // loading view that setting selected.
        if (ClassRegistry.require(BuzzSettings3::class.java, 513, 2).config.optimizeLoading) {
            findChildView(R.id.loading_view_optimize)?.let {
                ViewPreloader.recycleViewClass(it, true)
            }
        } else {
            findChildView(R.id.loading_view)?.let {
                ViewPreloader.recycleViewClass(it, true)
            }
        }

        findViewById<SlidingViewPager2TabLayout>(R.id.topic_view_pager2_sliding_tabs)!!.recycleBuzzFeedTabViews()
        clearViewCache()
    }

    /**
     * Only in half-screen mode with the drag view not full screen does it dispatch
     * MediaAction(true) on pause. A missing drag view counts as full screen and dispatches
     * nothing.
     */
    override fun onPause() {
        super.onPause()
        if (ClassRegistry.require(TopicDataProvider::class.java, 521, 2).isHalfScreen(requireActivity())) {
            val dragViewPlayStatus =
                (findChildView(R.id.drag_view) as? HalfTopicDragView)?.isFullScreen()
                    ?: true
            if (!dragViewPlayStatus) {
                GlobalActions.dispatch(MediaAction(true))
            }

        }

    }

    /**
     * Copies tracking values from the launching intent and the arguments into eventParamHelper. It
     * runs before any event in onViewCreated, so those events carry the values. A group_id of 0
     * counts as absent and is not written.
     */
    private fun collectStatisticParams() {
        activity?.intent?.extras?.let {
            TopicClickTracker.reportClickPosition(it, eventParamHelper)
            it.getLong("group_id").let { groupId ->
                if (groupId != 0L) groupId
                else null
            }?.let { groupId ->
                eventParamHelper.putLong("group_id", groupId)
            }

        }

        // Without arguments the id is written as 0.
        eventParamHelper.putLong(
            "super_topic_id", arguments?.getLong("topic_detail_params") ?: 0L
        )

        //来源的 impr_id
        if (eventParamHelper.getParam("source_impr_id") == null) {
            eventParamHelper.putString(
                "source_impr_id",
                activity?.intent?.getStringExtra("impr_id").orEmpty().ifEmpty {
                    eventParamHelper.getParam("impr_id")
                }
            )
        }

        //from_topic_fullscreen 是否全屏，默认值：0
        if (ClassRegistry.require(TopicDataProvider::class.java, 521, 2).isHalfScreen(requireActivity())) {
            eventParamHelper.putString("from_topic_fullscreen", "0")
        }
    }

    override fun getPageName(): String = "TopicDetailFragment"

    /**
     * The view model is shared through the activity, so prepare runs on that shared instance each
     * time this fragment is created. When the activity is null here, neither view model is
     * assigned.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let { activity ->
            // 使用Activity作为ViewModel的owner，实现共享
            val sharedViewModel =
                ViewModelProviders.of(activity).get(TopicDetailViewModel::class.java)
            viewModel = sharedViewModel
            viewModel.prepare()

            // The chat-room model is scoped to this fragment, not the activity, and exists only
            // when fullscreenEnabled is on.
            if (ClassRegistry.require(BuzzSettings3::class.java, 513, 2).config.fullscreenEnabled) {
                chatRoomViewModel = ViewModelProviders.of(
                    this@HeloTopicDetailFragment,
                    ChatRoomViewModelFactory()
                ).get(ChatRoomViewModel::class.java)
            }


        }
    }

    /**
     * Runs on every SUCCESS but acts only while firstLoadFlag is still true. onTopicFirstLoad runs
     * later in the same SUCCESS branch, so this check still sees the first-load value.
     */
    private fun onTopicLoaded(topic: BuzzTopic) {
        if (!firstLoadFlag.get()) return

        setupPageAnimation(topic.showAnimation == true)

        observeTopicRefresh(topic.id)
        setupLynxDialogListener()
    }

    // 设置页面动画
    private fun setupPageAnimation(shouldShowAnimation: Boolean) {
        val activity = activity ?: return

        if (!firstLoadFlag.get()) {
            //非初始加载不播放动画
            return
        }

        if (ClassRegistry.require(TopicDataProvider::class.java, 521, 2).isHalfScreen(requireActivity()) || shouldShowAnimation.not()) {
            return
        }
        pageAnimationActionConsumer = object : HeloActionConsumer<PageAnimationEvent>() {
            override fun onAction(action: PageAnimationEvent) {
                // RouteParam is built with an empty Bundle only to split the URL into host and
                // path for the comparison below.
                action.pageOpenUrl.let { openUrl ->
                    val routeParam = RouteParam(openUrl, Bundle())
                    val targetPath = "//topic_detail_page"
                    if (targetPath == "//" + routeParam.host + routeParam.path) {
                        sendEvent(
                            TopicEnterEvent(
                                eventParamHelper.getLong("topic_id", 0L),
                                eventParamHelper.getString("topic_type", "normal"),
                                "enter_topic",
                                action.animationIndex,
                                action.showCount
                            )
                        )
                    }
                }
            }
        }
        PageHelper.getDispatcher(activity)
            ?.register(PageAnimationEvent::class.java, pageAnimationActionConsumer)

        // The 500 ms delay runs in a coroutine, so onViewCreated and the SUCCESS chain are not
        // blocked.
        launch {
            delay(500L)
            ClassRegistry.require(IPageAnimationManager::class.java, 688, 2).showPage(
                "//topic_detail_page",
                activity.supportFragmentManager,
                activity.intent
            )
        }
    }

    // 观察话题刷新事件
    private fun observeTopicRefresh(topicId: Long) {
        topicRefreshActionConsumer = object : HeloActionConsumer<ActionEvent>() {
            override fun onAction(action: ActionEvent) {
                if (action.name == "topic_refresh" &&
                    action.data.toLongOrNull()?.let { it == topicId } == true
                ) {
                    fetchTopicDetail()
                }
            }
        }

        ClassRegistry.require(ActionChannel::class.java, 601, 1).apply {
            observe(this@HeloTopicDetailFragment, topicRefreshActionConsumer)
        }
    }

    /**
     * Stays true until a SUCCESS with status 1 has run its full chain. A load with any other
     * status leaves it true, so the next successful load is still handled as the first.
     */
    private var firstLoadFlag = AtomicBoolean(true)

    /**
     * Publishes the flag value before clearing it, so firstLoadState sees true on the first
     * status-1 load and false on later ones. compareAndSet clears the flag only once.
     */
    private fun onTopicFirstLoad(topic: BuzzTopic) {
        if (topic.status != 1) return
        viewModel.firstLoadState.value = firstLoadFlag.get()
        firstLoadFlag.compareAndSet(true, false)

    }

    /**
     * Both branches hide the status bar when hideStatusBar is set and apply lightStatusBar through
     * setDarkFont before init. A status-bar color is set only when the config carries one.
     */
    private fun applyStatusBar(config: StatusBarConfig) {
        val color = config.color
        when {
            color == null -> {
                ImmersionBar.with(this)?.let {

                    if (config.hideStatusBar) it.hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                    it.statusBarDarkFont(true)
                    it.setDarkFont(config.lightStatusBar)
                    it.init()
                }
            }
            else -> {
                ImmersionBar.with(this)?.let {
                    if (config.hideStatusBar) it.hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                    it.setDarkFont(config.lightStatusBar)
                    it.statusBarColor(color)
                    it.init()
                }
            }
        }
    }

    /**
     * Computes whether the status bar should hide. It hides only when the page is half-screen and
     * the drag view is not full screen, and a missing drag view counts as full screen. For
     * example, half-screen with isFullScreen false gives true, so a config holding false is copied
     * with true. A config that already matches is returned as is.
     */
    private fun resolveStatusBarConfig(config: StatusBarConfig): StatusBarConfig {
        val isHideStatusBar: Boolean =
            if ((findChildView(R.id.drag_view) as? HalfTopicDragView)?.isFullScreen() ?: true) {
                false
            } else {
                ClassRegistry.require(TopicDataProvider::class.java, 521, 2).isHalfScreen(requireActivity())
            }
        return if (config.hideStatusBar != isHideStatusBar)
            config.copy(hideStatusBar = isHideStatusBar) else config
    }

    /**
     * The swipe spinner always follows the flag. After the first load, a loading=true call returns
     * early, so reloads show only the spinner while loading=false still hides the full loading
     * view. The loading view is inflated from the stub with an instance taken from ViewPreloader.
     */
    private fun showLoading(loading: Boolean) {
        findViewById<BuzzNativeProfileSwipeLayout>(R.id.topic_swipe_layout)?.setRefreshing(loading)
        val stub = findChildView(R.id.loading_view)
        if (loading && firstLoadFlag.get().not()) return

        val loadingView =
            stub?.let {
                ViewFinder.inflate(it) {
                    ViewPreloader.obtainView(requireActivity(), HeloTopicDetailLoadingView::class.java)
                } as HeloTopicDetailLoadingView?
            }

        // Trend pages run setupViews on the loading view before its visibility is set.
        if (isTrend) {
            loadingView?.setupViews()
        }

        loadingView?.isVisible = loading
    }

    /**
     * Registered when setupTabs creates the adapter and unregistered in onDestroyView. Scroll
     * state and scroll offsets are forwarded only while the drag view is full screen or absent.
     * Page selection is always forwarded.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)

            val dragViewSmooth =
                (findChildView(R.id.drag_view) as? HalfTopicDragView)?.isFullScreen() ?: true

            if (dragViewSmooth.not()) {
                return
            }

            tabsAdapter?.getCurrentTabInfo(findViewById<ViewPager2>(R.id.topic_viewpager2)!!)?.let {
                viewModel.pageScrollState.value = UIStatusFeedPageScrollState(state, it)
            }
        }

        override fun onPageSelected(position: Int) {
            // Falls back to 1 when there is no adapter or current tab. Tab styles 1 and 2 set
            // intercept type 2 and any other style sets 0, so a tab with style 3 gives 0.
            val tabInfoType: Int =
                tabsAdapter?.getCurrentTabInfo(findViewById<ViewPager2>(R.id.topic_viewpager2)!!)?.tabStyle ?: 1

            val topicSwipeLayout = findViewById<BuzzNativeProfileSwipeLayout>(R.id.topic_swipe_layout)

            topicSwipeLayout?.setInterceptType(
                if (tabInfoType == 2 || tabInfoType == 1) {
                    2
                } else {
                    0
                }
            )

            viewModel.pageSelectedState.value = UIStatusFeedPageSelectedState(
                position
            )
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)

            val dragViewSmooth =
                (findChildView(R.id.drag_view) as? HalfTopicDragView)?.isFullScreen() ?: true

            if (dragViewSmooth.not()) {
                return
            }
            viewModel.pageScrolledState.value = TopicBackgroundEvent(position, positionOffset)
        }
    }

    /**
     * AppBarLayout reports 0 when fully expanded and negative values while collapsing, so
     * pull-to-refresh is enabled only at the top, and only while no refresh is running. The
     * chat-room count gets abs(offset) minus the scroll range. With a range of 400, an offset of
     * -100 gives -300, and full collapse gives 0.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        if (!isViewValid()) return
        if (findViewById<BuzzNativeProfileSwipeLayout>(R.id.topic_swipe_layout)?.isRefreshing == false) {
            findViewById<BuzzNativeProfileSwipeLayout>(R.id.topic_swipe_layout)?.isEnabled =
                offset >= 0
        }
        chatRoomViewModel?.getCountLiveData()?.value = abs(offset) - appBarLayout.totalScrollRange
        viewModel.offsetState.value = TopicAppBarOffsetState(offset)
    }

    override fun onTabHidden() {
    }


    /**
     * Outside half-screen mode, or when the drag view is missing, it dispatches MediaAction(true).
     * In half-screen mode it passes the drag view's isFullScreen value.
     */
    override fun onResume() {
        super.onResume()
        var dragViewPlayStatus = true
        if (ClassRegistry.require(TopicDataProvider::class.java, 521, 2).isHalfScreen(requireActivity())) {
            (findChildView(R.id.drag_view) as? HalfTopicDragView)?.let {
                dragViewPlayStatus = it.isFullScreen()
            }
        }
        GlobalActions.dispatch(MediaAction(dragViewPlayStatus))
    }


    /**
     * Binds the half-screen header first, then shows the child pages on the first load or updates
     * them afterwards, and finally sets up the tabs. Without an activity it returns before the
     * pages and tabs.
     */
    private fun bindTopicUi(topic: BuzzTopic) {

        reportTopicLoaded(topic)
        val fragmentManager = activity?.supportFragmentManager ?: return

        if (!firstLoadFlag.get()) {
            fragmentSwitcher.updateTopic(
                TopicDetailContext(
                    getActivity(),
                    topic,
                    eventParamHelper
                ), fragmentManager, childFragmentManager
            )

        } else {
            fragmentSwitcher.showTopic(
                TopicDetailContext(
                    getActivity(),
                    topic,
                    eventParamHelper
                ), fragmentManager, childFragmentManager
            )

        }

        if (firstLoadFlag.get()) {
            PerformanceTracker.recordCheckpoint(
                TopicPerformanceItem(topic.id.toString()),
                "topic_detail_feed_create"
            )
        }

        setupTabs(topic)
    }

    /**
     * Registers the user-change listener that onDestroyView removes. The half-screen flag picks
     * the layout id, and the view is taken from ViewPreloader, which may hand back a pre-inflated
     * instance.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val accountService =
            ClassRegistry.require(AccountService::class.java, 299, 1)
        accountService.addUserChangeListener(this)


        val isHalfScreen = ClassRegistry.require(TopicDataProvider::class.java, 521, 2).isHalfScreen(requireActivity())
        val layoutId =
            ClassRegistry.require(TopicDataProvider::class.java, 521, 2).getLayoutId(isHalfScreen)
        this@HeloTopicDetailFragment.rootView =
            ViewPreloader.obtainLayoutView(requireActivity(), layoutId)
        return this.rootView
    }

    override fun onStatisticHelperReady(helper: EventParamHelper) {

    }

    /**
     * Steps run in order: listeners, status bar, tracking params, then the optional fullscreen
     * event, whose network status is 1 when online and 0 otherwise. The observer is attached to
     * viewLifecycleOwner before loadTopic, so the first emitted state is not missed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        PerformanceTracker.recordCheckpoint(
            TopicPerformanceItem(
                arguments?.getLong("topic_detail_params").toString()
            ), "topic_detail_fragment_onviewcreated"
        )
        super.onViewCreated(view, savedInstanceState)

        setupListeners()

        setupStatusBar()

        collectStatisticParams()

        if (ClassRegistry.require(BuzzSettings3::class.java, 513, 2).config.fullscreenEnabled) {
            val networkStatus = if (CoreUtils.network.isNetworkAvailable()) 1 else 0
            TopicFullscreenEvent(eventParamHelper).apply {
                setNetworkStatus(networkStatus)
            }.also {
                sendEvent(it)
            }
        }

        // The arguments give the first value, and each SUCCESS overwrites it with topicType == 3.
        isTrend = arguments?.getBoolean("is_trend") ?: false
        arguments?.let { bundle ->
            val topicId = bundle.getLong("topic_detail_params")
            viewModel.topicResource.observe(
                viewLifecycleOwner,
                Observer { resource ->
                    when (resource.status) {
                        // LOADING goes through showLoading, so after the first load only the swipe
                        // spinner shows.
                        Status.LOADING -> showLoading(true)

                        // Tracking params are written first, so the child pages and tabs built
                        // later receive them. onTopicLoaded and reportTopicEntry read
                        // firstLoadFlag, which is why onTopicFirstLoad must stay last in this
                        // branch.
                        Status.SUCCESS -> resource.data?.let { topic ->
                            isTrend = topic.topicType == 3

                            if (firstLoadFlag.get()) {
                                PerformanceTracker.recordCheckpoint(
                                    TopicPerformanceItem(topic.id.toString()),
                                    "topic_detail_receive_livedata"
                                )

                                // updateTopicMode runs only on the first load, so a reload cannot
                                // change the page mode.
                                viewModel.updateTopicMode(isTrend, topic.innerForumType)
                            }
                            // A new dialog is created and shown on every SUCCESS that carries
                            // dialog data, and any previous one is dismissed first.
                            fragmentManager?.let { fragmentManager ->
                                topic.topicLynxDialogData?.let { data ->
                                    lynxDialog?.dismissAllowingStateLoss()
                                    // The tag "topic_lynx_dialog" names the new dialog in the
                                    // activity's FragmentManager.
                                    lynxDialog = TopicLynxDialog.create(data).also {
                                        it.show(fragmentManager, "topic_lynx_dialog")
                                    }
                                }
                            }

                            updateTitleBarUi(topic)

                            findViewById<BuzzNativeProfileSwipeLayout>(R.id.topic_swipe_layout)?.setRefreshing(
                                false
                            )

                            // Status 1 hides the status view. Any other value shows it with that
                            // status.
                            showTopicStatus(topic.status)

                            bindTopicUi(topic)

                            // Re-evaluated on every SUCCESS, so a changed topic type or config
                            // updates the status bar.
                            applyTopicConfig(topic)

                            onTopicLoaded(topic)

                            if (firstLoadFlag.get()) {
                                PerformanceTracker.recordCheckpoint(
                                    TopicPerformanceItem(topic.id.toString()),
                                    "topic_detail_init_end"
                                )
                            }

                            reportTopicEntry(topic)

                            onTopicFirstLoad(topic)
                        }

                        // ERROR clears loading and shows the status view with -1.
                        Status.ERROR -> {
                            showLoading(false)
                            showTopicStatus(-1)
                        }

                        else -> {
                        }
                    }
                }
            )

            // The topic loads at once unless lazyLoad is on and shouldLoadImmediately is false. In
            // that case this method issues no load.
            if (!ClassRegistry.require(BuzzSettings3::class.java, 513, 2).config.lazyLoad ||
                ClassRegistry.require(BuzzSettings3::class.java, 513, 2).shouldLoadImmediately()
            ) {
                viewModel.loadTopic(topicId, activity?.intent)
            }
        }
    }


    /**
     * Acts only when the adapter was just created and the intent carries "tab_name". The first tab
     * whose tabNameEn equals that name is selected through TopicDataProvider. Tabs named a, b, c
     * with "b" select index 1, and no match changes nothing.
     */
    private fun selectTabFromIntent(isFirst: Boolean, tabInfos: List<TabInfo>?) {
        activity?.intent?.getStringExtra("tab_name")?.let { tabName ->

            if (isFirst) {
                //设置默认展示项
                if (!tabInfos.isNullOrEmpty()) {
                    val inx = tabInfos.indexOfFirst {
                        it.tabNameEn == tabName
                    }
                    if (inx != -1) {
                        ClassRegistry.require(TopicDataProvider::class.java, 521, 2)
                            .selectTab(requireActivity(), inx, false, null)
                    }
                }

            }
        }
    }

    /**
     * The status is always published to statusState first. Status 1 hides the status view only if
     * it has been inflated. Any other status inflates it and configures the search icon, the
     * half-screen title bar, the trend title margin and the listener.
     */
    private fun showTopicStatus(status: Int) {
        viewModel.statusState.value = TopicStatusEvent(status)
        if (status == 1) {

            // Only hide the status view once the stub has been inflated
            findChildView(R.id.topic_status)?.let {
                if (it !is ViewStub) {
                    it.visibility = View.GONE
                }
            }

            return
        }

        topicStatusView?.let { view ->
            val statusView = ViewFinder.getInflatedView(view) as HeloTopicDetailStatusView?

            statusView?.let {
                it.showState(status)

                it.setSearchIconShow(ClassRegistry.require(SearchFeatureSettings::class.java, 101, 2).showSearchIcon())

                if (ClassRegistry.require(TopicDataProvider::class.java, 521, 2).isHalfScreen(requireActivity())) {
                    it.showHalfStatusTitleBar()
                }
                if (isTrend) {
                    ImmersionBar.setTitleBarMarginTop(this, it.normalTitleBar)
                }

                it.listener = (object : TopicStatusListener {
                    override fun onSearchClick() {
                        viewModel.topic?.let { topic ->
                            val topicId = arguments?.getLong("topic_detail_params") ?: 0L
                            // The route style is 7 under the new search style and 0 otherwise.
                            val style = if (ClassRegistry.require(SearchFeatureSettings::class.java, 101, 2)
                                    .useNewSearchStyle()
                            ) 7 else 0
                            val route = SmartRouter.buildRoute(activity, "//buzz/search")
                                .a("style", style)
                                .a("search_topic", topic as Parcelable)
                                .a("from", "forum")
                                .a("search_from", "forum")
                                .a("page_type", 2)
                                .a("page_id", topicId)
                                .a(Bundle().apply {
                                    putString("trace_id", eventParamHelper.getParam("trace_id"))
                                })
                            // A child helper of eventParamHelper carries search_enter_from, so the
                            // extra value is not written into the page's own params.
                            val searchEventHelper = EventParamHelper(
                                eventParamHelper,
                                HeloTopicDetailFragment::class.java.name
                            ).apply {
                                putString("search_enter_from", "topic_detail_page")
                            }
                            // attach binds the search event params to the route, and a() is then
                            // called on the result.
                            RouteEventParams.attach(route, searchEventHelper).a()
                        }
                    }

                    // Retry reloads the topic and also refreshes the current tab's feed.
                    override fun onRetry(view: View) {
                        refreshCurrentTab()
                    }
                })
            }
        }
    }


    /**
     * 隐藏/暴露状态栏
     */
    private fun setStatusBarVisible(show: Boolean) {
        // Does nothing when ImmersionBar is not supported. Showing uses FLAG_SHOW_BAR, hiding
        // removes only the status bar, and the change is applied with refresh.
        if (!ImmersionBar.isSupport()) return
        ImmersionBar.with(this)?.let { immersionBar ->
            immersionBar.hideBar(if (show) BarHide.FLAG_SHOW_BAR else BarHide.FLAG_HIDE_STATUS_BAR)
                ?.refresh()
        }
    }

    private fun updateTitleBarUi(topic: BuzzTopic) {

        if (topic.link.startsWith("sslocal://supertopic")) {
            //超话详情页：浏览Event  topic_follow_position=super_topic_detail_page
            eventParamHelper.putString("topic_follow_position", "super_topic_detail_page")
            //超话详情页：浏览Event view_tab = super_topic
            eventParamHelper.putString("view_tab", "super_topic")
        } else {
            //话题详情页：浏览Event 特殊参数 topic_follow_position=topic_detail_page
            eventParamHelper.putString("topic_follow_position", "topic_detail_page")
            //话题详情页：浏览Event 特殊参数 view_tab = topic
            eventParamHelper.putString("view_tab", "topic")
        }
        eventParamHelper.putString(
            "recommend_status",
            (topic.recommendStatus ?: 0).toString()
        )

        eventParamHelper.putString(
            "topic_type",
            TopicClickTracker.resolveTypeName(topic.topicType, topic.innerForumType)
        )

        // has_joined is 0 only for an unfollowed topic with a non-zero id. An unfollowed topic
        // with id 0 gets 1.
        if (!topic.isFollowed && topic.id != 0L) {
            eventParamHelper.putInt("has_joined", 0)
        } else {
            eventParamHelper.putInt("has_joined", 1)
        }

        // When the BuzzSettingsKey setting is on, the config is looked up by type 255 and not by
        // the topic's type. The first matching TopicTypeConfig fills the params, and with no match
        // none are added.
        val config: TopicTypeConfig? = ClassRegistry.iterator(TopicTypeConfig::class.java, 127, 3)
            .asSequence()
            .find {
                it.type == if (ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2).isEnabled()) 255 else topic.topicType
            }

        config?.let {
            it.fillEventParams(
                eventParamHelper,
                TopicDetailContext(
                    this.context as? FragmentActivity,
                    topic,
                    eventParamHelper
                )
            )
        }
    }

    /**
     * Runs only on the first load. When fullscreenEnabled is on, it first sends a status event
     * where topicIdInvalid is 1 for ids of 0 or less. The detail event that follows needs status
     * 1. isSuccess is "0" in half-screen mode and "1" otherwise.
     */
    private fun reportTopicEntry(topic: BuzzTopic) {
        var tabInfoDesc = ""
        if (!firstLoadFlag.get()) return
        if (ClassRegistry.require(BuzzSettings3::class.java, 513, 2).config.fullscreenEnabled) {
            TopicStatusEvents.RdTdTopicStatusEvent(eventParamHelper).apply {
                status = topic.status
                topicIdInvalid = if (topic.id <= 0L) 1 else 0
            }.also {
                sendEvent(it)
            }

        }

        if (topic.status != 1) return

        // Describes only the first tab. Any exception while building the text is swallowed and
        // leaves the description empty.
        try {
            topic.tabInfos?.firstOrNull()?.let { tabInfo ->
                tabInfoDesc = "name:${tabInfo.name}-category:${tabInfo.category}-" +
                        "alias:${tabInfo.getAlias()}-sortType:${tabInfo.sortType}-tabNameEn:${tabInfo.tabNameEn}-" +
                        "liveId:${tabInfo.liveId}-" +
                        "tabStyle:${tabInfo.tabStyle}-onlyFeature:${tabInfo.extra?.onlyFeature}" +
                        "-isTrend:${tabInfo.extra?.isTrend}"
            }
        } catch (e: Exception) {
        }

        val viewType: String? = arguments?.getString("profile_topic_view_type")

        val isSuccess = if (ClassRegistry.require(TopicDataProvider::class.java, 521, 2).isHalfScreen(requireActivity())) "0" else "1"

        TopicDetailEvent(topic, viewType, isSuccess, tabInfoDesc, eventParamHelper).also {
            AsyncEventDispatcher.dispatch(it)
        }
    }

    /**
     * Acts only in half-screen mode with status 1. It binds the half toolbar as trends or as a
     * topic depending on the BuzzSettingsKey setting. With that setting on, the description, its
     * divider and the opinion header are hidden.
     */
    private fun reportTopicLoaded(topic: BuzzTopic) {
        if (!ClassRegistry.require(TopicDataProvider::class.java, 521, 2).isHalfScreen(requireActivity())) {
            return
        }
        if (topic.status != 1) return

        val topicSlidingTabsDivider: FrameLayout? = findViewById<FrameLayout>(R.id.half_topic_sliding_tabs_divider)
        topicSlidingTabsDivider?.isVisible = true

        if (ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2).isEnabled()) {
            findViewById<HalfTopicDetailTitleBar>(R.id.trends_half_toolbar)?.bindTrends(topic)
        } else {
            findViewById<HalfTopicDetailTitleBar>(R.id.trends_half_toolbar)?.bindTopic(topic)
        }

        if (ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2).isEnabled()) {
            findViewById<View>(R.id.half_topic_detail_desc_divider)?.isVisible = false
            findViewById<BuzzViewMoreTextView>(R.id.half_topic_detail_desc)?.isVisible = false
            findViewById<View>(R.id.half_topic_detail_opinion_header_info)?.isVisible = false
        } else {
            val desc: String = topic.description
            val trendsTopic = topic as? TrendsTopic
            val opinionTopicInfo: OpinionTopicInfo? = trendsTopic?.opinionTopicInfo

            // The divider shows when there is a description or valid opinion info. A topic that is
            // not a TrendsTopic has null opinion info here.
            findViewById<View>(R.id.half_topic_detail_desc_divider)?.isVisible =
                desc.isNotEmpty() || (opinionTopicInfo != null && opinionTopicInfo.isValid())

            findViewById<BuzzViewMoreTextView>(R.id.half_topic_detail_desc)?.apply {
                if (desc.isNotEmpty()) {
                    isVisible = true
                    setContent(
                        desc,
                        3,
                        requireContext().getString(R.string.buzz_see_more)
                    )
                    // When valid opinion info follows, the description's bottom padding is set to
                    // 0.
                    if (opinionTopicInfo != null && opinionTopicInfo.isValid()) {
                        setPadding(
                            paddingLeft,
                            paddingTop,
                            paddingRight,
                            0,
                        )
                    }
                    setOnClickListener(ViewMoreClickListener(this))
                } else {
                    isVisible = false
                }
            }

            (findViewById<View>(R.id.half_topic_detail_opinion_header_info) as? OpinionTopicHeaderInfoView)
                ?.bind(
                    opinionTopicInfo?.headerTitle,
                    opinionTopicInfo?.headerSubtitle,
                )
        }

        (findChildView(R.id.drag_view) as? HalfTopicDragView)?.let { dragView ->
            if (topic.topicType == 3) {
                // Topics of type 3 lock dragging. No other type changes the lock here.
                dragView.setDragLocked(true)
            }
        }

    }

    // Callbacks of the half-screen drag view
    private inner class DragViewListener(private val dragView: HalfTopicDragView) :
        DragRootViewListener {
        /**
         * Dismissing by drag hides the status bar and finishes the whole activity, not only this
         * fragment.
         */
        override fun onDragDismiss() {

            setStatusBarVisible(false)
            requireActivity().finish()
        }

        /**
         * Offset is read as the drag progress from half screen to full screen. At 0.25 the half
         * toolbar shows at alpha 0.75 and the collapsing toolbar at 0.25. The half toolbar is set
         * to GONE once its alpha reaches exactly 0.
         */
        override fun onDragOffset(offset: Float) {

            findChildView(R.id.trends_half_toolbar)?.apply {
                alpha = 1 - offset
                if (alpha == 0f) {
                    visibility = View.GONE
                }
            }

            val topic = viewModel.topicData

            // Once full screen is reached, the tracking flag is set and the topic config is
            // re-applied. resolveStatusBarConfig then stops hiding the status bar. The half-mode
            // event is sent through sendEventNoDuplicate under the fragment's key.
            if (dragView.isFullScreen() && topic != null) {
                eventParamHelper.putString("from_topic_fullscreen", "1")
                applyTopicConfig(topic)


                val position = eventParamHelper.getParam("position")
                val topicId = topic.id.toString()
                val enterFrom = eventParamHelper.getParam("enter_from")
                val topicType = TopicClickTracker.getTopicTypeName(topic)
                val isTop = if (topic.trendStyle == 1) "1" else "0"
                // A rank of 0 or less is sent as null.
                val rank = topic.trendInfo?.rank?.takeIf { it > 0 }
                val enterTab = getCurrentTabName()

                sendEventNoDuplicate(
                    TopicHalfModeEvent(
                        position,
                        topicId,
                        enterFrom,
                        topicType,
                        isTop,
                        rank,
                        enterTab
                    ),
                    viewLifecycleOwner,
                    "HeloTopicDetailFragment"
                )
            }

            findChildView(R.id.topic_collapsing_toolbar)?.apply {
                alpha = offset
            }

            (findChildView(R.id.half_trends_title_bar) as? HalfTrendsDetailTitleBar)
                ?.apply {
                    alpha = offset
                    // onFullyShown fires only when the offset equals exactly 1.0.
                    if (offset == 1.0f) {
                        onFullyShown()
                    }
                }

            // Dispatched on every drag callback with the current offset and tab name, including
            // offsets short of full screen.
            GlobalActions.getGlobalDispatcher().dispatchAction(
                TopicDetailEnterEvent(
                    offset,
                    getCurrentTabName()
                )
            )
        }
    }


    /**
     * Uses indexOfLast, so with aliases x, y, x a lookup of "x" returns 2. It returns -1 when
     * there is no topic, no tabs or no match.
     */
    fun findTabIndexByAlias(alias: String): Int =
        viewModel.topic
            ?.tabInfos
            ?.let { tabInfos ->
                tabInfos.indexOfLast {
                    it.getAlias() == alias
                }
            } ?: -1

    /**
     * Matches tabNameEn and returns the last match. Otherwise it behaves like findTabIndexByAlias.
     */
    fun findTabIndexByName(name: String): Int =
        viewModel.topic
            ?.tabInfos
            ?.let { tabInfos ->
                tabInfos.indexOfLast {
                    it.tabNameEn == name
                }
            } ?: -1

    /**
     * 获取当前tab
     */
    fun getCurrentFragment(): Fragment? =
        tabsAdapter?.getCurrentFragment(findViewById<ViewPager2>(R.id.topic_viewpager2)!!)

    /**
     * 获取当前tab的名称
     */
    private fun getCurrentTabName(): String? = tabsAdapter
        ?.getCurrentTabInfo(findViewById<ViewPager2>(R.id.topic_viewpager2)!!)
        ?.getAlias()
        ?: eventParamHelper.getParam("category_name")


    /**
     * 滚动到指定tab
     */
    fun scrollToTab(index: Int, smooth: Boolean) {
        // Does nothing when the index is already current, so callers can repeat the call without
        // restarting a scroll.
        findViewById<ViewPager2>(R.id.topic_viewpager2)!!.let { viewPager ->
            if (viewPager.currentItem != index) {
                viewPager.setCurrentItem(index, smooth)
            }
        }
    }

    /**
     * Returns null before the adapter exists.
     */
    fun getTabEventHelper(index: Int): EventParamHelper? = tabsAdapter?.getEventParamHelper(index)

    /**
     * 刷新当前tab
     */
    private fun refreshCurrentTab() {
        fetchTopicDetail()
        tabsAdapter?.getCurrentFragment(findViewById<ViewPager2>(R.id.topic_viewpager2)!!)?.let {
            ClassRegistry.require(FeedCardService::class.java, 137, 2).refresh(it, false)
        }
    }

    /**
     * 判断指定点击事件是否需要拦截
     */
    fun shouldInterceptTouch(motionEvent: MotionEvent): Boolean {
        val rawX = motionEvent.rawX.toInt()
        val rawY = motionEvent.rawY.toInt()

        val touchInside =
            ViewUtils.getViewScreenRect(findViewById<ViewPager2>(R.id.topic_viewpager2)!!)
                .contains(rawX, rawY)
        val isHalfScreen =
            ClassRegistry.require(TopicDataProvider::class.java, 521, 2).isHalfScreen(requireActivity())

        if (touchInside) {
            return !isHalfScreen &&
                    findViewById<SlidingViewPager2TabLayout>(R.id.topic_view_pager2_sliding_tabs)!!.isScrollIdle().not()
        }
        return true
    }

    /**
     * Created on the first lookup. It maps view ids to views of the current view hierarchy.
     */
    private var viewCache: HashMap<Int, View?>? = null

    // Cached lookup of views inside the fragment's view
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewById(id: Int): T? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var cached = cache[id]
        if (cached == null) {
            val root = this.view ?: return null
            cached = root.findViewById(id)
            cache[id] = cached
        }
        return cached as T?
    }

    /**
     * Called from onDestroyView so the next view hierarchy is not served views from the destroyed
     * one.
     */
    private fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Searches rootView without the cache. A null rootView or any exception during the lookup
     * yields null.
     */
    fun findChildView(id: Int): View? {
        var view: View? = null
        try {
            view = rootView?.findViewById(id)
        } catch (e: Exception) {
        }
        return view
    }

    /**
     * Returns without change when no TopicTypeConfig matches or it gives no status-bar config. The
     * resolved config is applied only if its color, lightStatusBar or hideStatusBar differs from
     * the last one. When it does, the toolbar gets its status-bar margin first, and the config is
     * then stored.
     */
    private fun applyTopicConfig(topic: BuzzTopic) {
        val typeConfig: TopicTypeConfig = ClassRegistry.iterator(TopicTypeConfig::class.java, 127, 3)
            .asSequence()
            .find {
                it.type == if (ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2).isEnabled()) 255 else topic.topicType
            } ?: return
        val config = typeConfig.getStatusBarConfig(
            TopicDetailContext(requireActivity(), topic, eventParamHelper)
        ) ?: return
        val resolvedConfig = resolveStatusBarConfig(config)
        if (statusBarConfig.color == resolvedConfig.color &&
            statusBarConfig.lightStatusBar == resolvedConfig.lightStatusBar &&
            statusBarConfig.hideStatusBar == resolvedConfig.hideStatusBar
        ) {
            return
        }
        findViewById<Toolbar>(R.id.topic_toolbar)?.let {
            ImmersionBar.setTitleBarMarginTop(this, it)
        }
        applyStatusBar(resolvedConfig)
        statusBarConfig = resolvedConfig
    }

    /**
     * 初始化 tabs
     */
    private fun setupTabs(topic: BuzzTopic) {
        activity?.let { activity ->
            arguments?.let { bundle ->
                val topicId = bundle.getLong("topic_detail_params")
                val topicType = topic.topicType
                topic.tabInfos?.let { tabInfos ->
                    topic.innerForumType?.let { innerForumType ->

                        val isFirst = tabsAdapter == null
                        if (isFirst) {
                            tabsAdapter = TopicTabsAdapter(
                                activity,
                                this,
                                childFragmentManager,
                                TopicTabsParams(
                                    tabInfos,
                                    topicId,
                                    topicType,
                                    topic.forumLabel,
                                    topic.enableUploadInAllTab,
                                    innerForumType,
                                    eventParamHelper
                                )
                            )
                            findViewById<ViewPager2>(R.id.topic_viewpager2)!!.registerOnPageChangeCallback(
                                pageChangeListener
                            )

                            // The home tab service styles the tab strip only while the
                            // BuzzSettingsKey setting is off.
                            if (ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2).isEnabled().not()) {
                                ClassRegistry.require(BuzzHomeTabService::class.java, 503, 2)
                                    .setupViewPager2TabLayout(
                                        findViewById<SlidingViewPager2TabLayout>(
                                            R.id.topic_view_pager2_sliding_tabs
                                        )!!
                                    )
                            }

                            findViewById<SlidingViewPager2TabLayout>(R.id.topic_view_pager2_sliding_tabs)!!.setOnTabSelectListener(
                                object : OnTabSelectListener {
                                    override fun onTabReselect(position: Int) {
                                        tabsAdapter?.getCurrentFragment(findViewById<ViewPager2>(R.id.topic_viewpager2)!!)
                                            ?.let { fragment ->
                                                val feedFragment = fragment as FeedFragment
                                                // A double tap refreshes only when the feed is idle.
                                                if (!feedFragment.isLoading()) {
                                                    FeedEventReporter.reportRefresh(
                                                        null,
                                                        "double_tap_topic",
                                                        feedFragment.eventParamHelper,
                                                        feedFragment.feedParams,
                                                        feedFragment.feedContext,
                                                        true
                                                    )
                                                    // The feed first scrolls to the top and then
                                                    // refreshes with 100L and true.
                                                    feedFragment.canScrollToTop()
                                                    feedFragment.feedViewModel.refresh(100L, true)
                                                }
                                            }
                                    }

                                    override fun onTabSelect(position: Int) {
                                    }
                                }
                            )

                            // The adapter is attached last, after the page callback and the tab
                            // listener are in place.
                            findViewById<ViewPager2>(R.id.topic_viewpager2)!!.adapter = tabsAdapter
                        } else {
                            tabsAdapter?.updateParams(
                                TopicTabsParams(
                                    tabInfos,
                                    topicId,
                                    topicType,
                                    topic.forumLabel,
                                    topic.enableUploadInAllTab,
                                    innerForumType,
                                    eventParamHelper
                                )
                            )
                        }


                        when {
                            // One tab hides the strip. Two or three tabs, and also zero, take the
                            // second branch with the new strategy. Four or more use the old
                            // strategy without equal spacing.
                            tabInfos.size == 1 -> {
                                findViewById<SlidingViewPager2TabLayout>(R.id.topic_view_pager2_sliding_tabs)!!.visibility =
                                    View.GONE
                            }

                            tabInfos.size <= 3 -> {
                                findViewById<SlidingViewPager2TabLayout>(R.id.topic_view_pager2_sliding_tabs)!!.visibility =
                                    View.VISIBLE
                                findViewById<SlidingViewPager2TabLayout>(R.id.topic_view_pager2_sliding_tabs)!!.setUseNewStrategy(
                                    true
                                )
                            }

                            else -> {
                                findViewById<SlidingViewPager2TabLayout>(R.id.topic_view_pager2_sliding_tabs)!!.visibility =
                                    View.VISIBLE
                                findViewById<SlidingViewPager2TabLayout>(R.id.topic_view_pager2_sliding_tabs)!!.setUseNewStrategy(
                                    false
                                )
                                findViewById<SlidingViewPager2TabLayout>(R.id.topic_view_pager2_sliding_tabs)!!.setTabSpaceEqual(
                                    false
                                )
                            }
                        }


                        val topicSlidingTabs: SlidingViewPager2TabLayout? =
                            findViewById(R.id.topic_view_pager2_sliding_tabs)
                        // The titles come from each TabInfo's name in list order and are
                        // re-applied on every load, including updates.
                        topicSlidingTabs!!.setupWithTitles(
                            findViewById<ViewPager2>(R.id.topic_viewpager2)!!,
                            tabInfos.map { it.name }
                        )

                        val divider: View? = findViewById<View>(R.id.sliding_tabs_divider)
                        divider?.isVisible = true

                        // The pager keeps up to 3 pages on each side of the current one alive.
                        ViewPagerUtils.setOffscreenPageLimit(findViewById<ViewPager2>(R.id.topic_viewpager2)!!, 3)

                        // topic.tabInfos is passed again here, which is the same list that guarded
                        // this block.
                        selectTabFromIntent(isFirst, topic.tabInfos)
                    }
                }
            }
        }
    }
}
