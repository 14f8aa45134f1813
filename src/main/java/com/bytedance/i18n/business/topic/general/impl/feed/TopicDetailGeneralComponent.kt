/*
 * Connects a topic-detail feed fragment to the host feed framework by overriding its lifecycle
 * hooks. onCreate reads the topic id, trend flag and tab info from the fragment arguments, and
 * later hooks read those fields to add request parameters, swap in a preloading repository,
 * inflate a hidden page-state view and choose list decorations. The feed state, refresh, item and
 * load-more observers all call updateFeedState, which shows an error page or an empty page, or
 * hides the page-state view. A scroll listener turns RecyclerView motion into FeedScrollerAction
 * dispatches, and action and EventBus listeners insert or remove cards. The init block runs before
 * onCreate has filled those fields, so initFeedContext reads the arguments directly.
 */
package com.bytedance.i18n.business.topic.general.impl.feed

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.bytedance.i18n.android.card.config.IFeedConfigService
import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.android.feed.setEnableChecker
import com.bytedance.i18n.android.feed.setExtraParams
import com.bytedance.i18n.android.feed.setFeedConfig
import com.bytedance.i18n.android.feed.setImpressionGroup
import com.bytedance.i18n.android.feed.view.HeloAnalyseLinearLayoutManager
import com.bytedance.i18n.android.jigsaw.engine.JigsawEngineState
import com.bytedance.i18n.android.jigsaw.engine.base.model.BaseJigsawModel
import com.bytedance.i18n.business.service.feed.action.FeedItemsAction
import com.bytedance.i18n.business.service.feed.lifecycle.HostFragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.model.BindViewHolderModel
import com.bytedance.i18n.business.service.feed.lifecycle.model.ContainerModel
import com.bytedance.i18n.business.service.feed.lifecycle.model.LayoutContainerModel
import com.bytedance.i18n.business.service.feed.lifecycle.model.RecyclerViewModel
import com.bytedance.i18n.business.service.feed.lifecycle.model.RefreshLayoutModel
import com.bytedance.i18n.business.service.feed.lifecycle.model.RepositoryModel
import com.bytedance.i18n.business.service.feed.lifecycle.model.RequestParamsModel
import com.bytedance.i18n.business.topic.framework.TopicFrameworkService
import com.bytedance.i18n.business.topic.framework.model.TopicDiscussionInsertEvent
import com.bytedance.i18n.business.topic.framework.model.TopicPerformanceKey
import com.bytedance.i18n.business.topic.general.impl.feed.state.FirstScreenEmptyState
import com.bytedance.i18n.business.topic.general.impl.feed.state.FirstScreenErrorState
import com.bytedance.i18n.business.topic.general.impl.model.settings.ITopicSettings
import com.bytedance.i18n.business.topic.general.service.IFeedStateViewProvider
import com.bytedance.i18n.business.topic.general.service.ITopicFeedInsertService
import com.bytedance.i18n.business.topic.general.service.model.FeedScrollerAction
import com.bytedance.i18n.business.topic.general.service.model.FeedScrollerStatus
import com.bytedance.i18n.business.topic.refactor.trends.model.TopicDiscussionModel
import com.bytedance.i18n.common.settings.SettingsProvider
import com.bytedance.i18n.common_component.performance.PerformanceMonitor
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.action.ActionListener
import com.bytedance.i18n.sdk.app.AppContextProxy
import com.bytedance.i18n.sdk.core.thread.AppDispatchers
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.core.view_preloader.smart_preload.orderfisrt.OrderFirstPreloader
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.bytedance.i18n.service.ServiceManager
import com.ss.android.buzz.TabInfo
import com.ss.android.buzz.comment.action.CommentDeletedAction
import com.ss.android.buzz.eventbus.ArticleDeleteEvent
import com.ss.android.buzz.eventbus.BuzzRefreshEvent
import com.ss.android.buzz.feed.FeedExtraParams
import com.ss.android.buzz.feed.framework.CategoryFeedFragment
import com.ss.android.buzz.feed.framework.service.IFeedRepositoryService
import com.ss.android.buzz.service.topic.ITopicDetailController
import com.ss.android.buzz.service.topic.ITopicDetailControllerService
import com.ss.android.buzz.settings.IFeedUiSettings
import com.ss.android.buzz.util.TopicEntryRecorder
import com.ss.android.dynamic.supertopic.topicdetail.SuperTopicDetailActivity
import com.ss.android.uilib.pagestate.PageStateHelper
import com.ss.android.uilib.pagestate.PageStateHolder
import com.ss.android.uilib.pagestate.PageStateListener
import com.ss.android.uilib.view.replaceStubWith
import com.ss.android.utils.toJsonObj

import kotlin.math.sign
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import world.social.group.video.share.R

/**
 * topic feed 的通用部分，例如：
 * 1. 监听pageState, 控制错误状态、空布局显示
 * 2. 处理feed删除
 */
class TopicDetailGeneralComponent(fragment: CategoryFeedFragment) : HostFragmentComponent(fragment) {

    /**
     * Bound in onLayoutContainerInit and null until then; while it is null, updateFeedState does
     * nothing.
     */
    private var pageState: PageStateHolder? = null
    /**
     * The view taken from ViewPreloader for the stub; onDestroy hands it back to ViewPreloader for
     * reuse.
     */
    private var pageStateView: View? = null
    /**
     * Set from the "topic_id" argument in onCreate and 0 before that. It is compared with
     * TopicEntryRecorder's recent topic id to decide whether incoming items and request parameters
     * belong to this topic.
     */
    private var topicId: Long = 0L
    private var tabInfo: TabInfo? = null
    /**
     * Chooses the IFeedStateViewProvider below. It must be set before feedStateServiceLazy is
     * first read, because the lazy keeps its first result.
     */
    private var isTrendTopic: Boolean = false
    /**
     * Per-activity controller fetched in onCreate; it stays null if the fragment has no activity
     * then, and every call through it becomes a no-op.
     */
    private var topicService: ITopicDetailController? = null

    /**
     * Evaluated once and cached, even when the result is null. A trend topic takes the first
     * provider whose type is 3, and any other topic takes the first provider whose type is not 3.
     */
    private val feedStateServiceLazy = lazy {
        ServiceManager.getServices(IFeedStateViewProvider::class.java, 136, 1).asSequence()
            .firstOrNull { (it.type == 3) == isTrendTopic }
    }

    /**
     * -1 means no group id has been recorded yet. handleFeedAction sets it, and
     * onRequestParamsBuild sends it as push_gid when the intent carries no group_id.
     */
    private var pushGroupId: Long = -1L
    /**
     * Makes the performance section end and the end marker run on the first bind only.
     */
    private var isFirstBind: Boolean = true

    /**
     * Stays true until the first finished feed state. onResume only checks for a pending
     * discussion insert after it turns false.
     */
    private var shouldAutoRefresh: Boolean = true

    /**
     * Registered in onResume. It acts only while the most recently entered topic is this one;
     * otherwise the action is ignored entirely.
     */
    private val feedActionListener = object : ActionListener<FeedItemsAction> {
        override fun onAction(action: FeedItemsAction) {
            if (TopicEntryRecorder.getRecentTopicId() == topicId) {
                handleFeedAction(action)
            } else {
                return
            }

            // The first ITopicFeedInsertService that supports this fragment builds the cards to
            // insert and is then told about that same list. Without such a service, nothing is
            // inserted.
            val addList = ServiceManager.getServices(ITopicFeedInsertService::class.java, 132, 3).asSequence().firstOrNull {
                it.isSupported(fragment)
            }?.let { service ->
                service.buildInsertItems(fragment, action.items, action.source).apply {
                    service.onItemsBuilt(fragment, this)
                }
            } ?: emptyList()

            // The same lookup is repeated to ask whether the list should jump to the top. Without
            // a supporting service the answer is false, and insertItems then receives null instead
            // of 0.
            val removeRange = ServiceManager.getServices(ITopicFeedInsertService::class.java, 132, 3).asSequence().firstOrNull {
                it.isSupported(fragment)
            }?.let { service ->
                service.shouldScrollToTop(fragment, action.source)
            } ?: false

            fragment.feedController.insertItems(addList, action.position, if (removeRange) 0 else null)
        }
    }

    /**
     * Records the group id of the first card in the action that belongs to this topic. A card
     * belongs to it through a rich-text topic span or through the article's own topic id. For
     * example, with topicId 7 and items [video model, article with topic 5, article with a span
     * for 7], the third card's groupId is stored. Non-article models never match.
     */
    private fun handleFeedAction(action: FeedItemsAction) {
        val isTopic: (BaseJigsawModel) -> Boolean = {
            if (it is BaseArticleCardModel) {
                hasTopicSpan(it, topicId) || it.article.topic?.id == topicId
            } else {
                false
            }
        }
        val topicCards = action.items.filter(isTopic)
        // When no card matches, the previously stored pushGroupId is kept unchanged.
        if (TopicEntryRecorder.getRecentTopicId() == topicId && topicCards.isNotEmpty()) {
            (topicCards.first() as BaseArticleCardModel).apply {
                pushGroupId = this.groupId
                // Persisted so that a later visit through the recent-topic path sends it as
                // push_gid via getRecentGroupId.
                TopicEntryRecorder.saveRecentGroupId(pushGroupId)
            }
        }
    }

    /**
     * Acts only on the "39213" tab. It removes the first discussion card whose comment id equals
     * the deleted comment's id.
     */
    private val commentActionListener = object : ActionListener<CommentDeletedAction> {
        override fun onAction(action: CommentDeletedAction) {
            if (tabInfo?.categoryName != "39213") {
                return
            }

            fragment.jigsawAdapter.currentItems.filterIsInstance<TopicDiscussionModel>().find {
                // Called on each candidate before its comment is read.
                it.ensureComment()
                it.comment?.id == action.commentId
            }?.apply {
                fragment.feedController.removeItems(listOf(this))
            }
        }
    }

    init {
        initFeedContext()
    }

    /**
     * At most one branch adds a parameter. The "39213" tab gets insert_discuss_info. A UGC topic
     * gets push_gid from the intent's group_id, then from the stored pushGroupId, then from
     * recent_channel_needed_gid. A recent-topic entry gets push_gid from TopicEntryRecorder.
     */
    override fun onRequestParamsBuild(model: RequestParamsModel) {
        super.onRequestParamsBuild(model)
        val intent = (fragment.requireActivity()).intent
        // Missing extras are replaced by an empty Bundle, so every key check below simply fails.
        val bundle = intent.extras ?: Bundle()
        if (tabInfo?.categoryName == "39213") {
            ServiceManager.getService(TopicFrameworkService::class.java, 521, 2).apply {
                val activity = fragment.requireActivity()
                // A pending discussion param is consumed. It is cleared on the activity so the
                // next request does not insert it again, sent as JSON, and announced as inserted.
                // With no pending param, the key is still sent as an empty string.
                this.getInsertDiscussionParam(activity)?.let { discussionTopicId ->
                    this.setInsertDiscussionParam(fragment.requireActivity(), null)
                    model.params["insert_discuss_info"] = discussionTopicId.toJsonObj().toString()

                    this.notifyDiscussionInserted(fragment.requireActivity(), TopicDiscussionInsertEvent(discussionTopicId.discussionId, true))
                } ?: run {
                    model.params["insert_discuss_info"] = ""
                }
            }
            // Returns so that a discussion tab never also gets push_gid.
            return
        } else if (isUgcTopic(bundle)) {
            // 需要上报recent_channel_needed_gid，Bundle中没有时存入Intent
            if (bundle.containsKey("group_id")) {
                ensureRecentChannelGid(bundle)
                model.params["push_gid"] = bundle.getLong("group_id").toString()
            } else if (pushGroupId != -1L) { // 使用之前存储的最后一条id
                ensureRecentChannelGid(bundle)
                model.params["push_gid"] = pushGroupId.toString()
            } else if ((tabInfo?.categoryName ?: "392") == "3922") {
                // The bundle is re-read from the intent on every build, so a value stored earlier
                // by ensureRecentChannelGid is visible here. An absent key yields 0.
                model.params["push_gid"] = bundle.getLong("recent_channel_needed_gid").toString()
            }
        } else if (isRecentTopicBundle(bundle)) { // 最近话题逻辑
            model.params["push_gid"] = TopicEntryRecorder.getRecentGroupId().toString()
        }
    }

    /**
     * Copies group_id into the activity intent under recent_channel_needed_gid only if that key is
     * missing, so an existing value is never overwritten.
     */
    private fun ensureRecentChannelGid(bundle: Bundle) {
        if (!bundle.containsKey("recent_channel_needed_gid")) {
            val activity = fragment.requireActivity()
            activity.intent.putExtra("recent_channel_needed_gid", bundle.getLong("group_id"))
        }
    }

    /**
     * Only when the async-stream setting is on does this replace the builder's repository with one
     * using TopicDetailPreloader; otherwise the builder is left as it was.
     */
    override fun onRepositoryInit(model: RepositoryModel) {
        // 开启preload
        if (!SettingsProvider.getSettings(ITopicSettings::class).topicDetailAsyncStream.enable) {
            return
        }
        val builder = model.builder
        val preloader = ServiceManager.getService(IFeedRepositoryService::class.java, 168, 2).createRepository(fragment).apply {
            this.setPreloader(TopicDetailPreloader())
        }
        builder.setRepository(preloader)
    }

    /**
     * Fills the stub with the page-state layout taken from ViewPreloader, paints it white, binds
     * pageState to it and hides it until updateFeedState decides otherwise. If the stub is null,
     * pageState and pageStateView stay null.
     */
    override fun onLayoutContainerInit(model: LayoutContainerModel) {
        super.onLayoutContainerInit(model)
        val layoutId = PageStateHelper.getLayoutId()
        model.stub?.layoutResource = layoutId
        model.stub?.replaceStubWith {
            ViewPreloader.getView(fragment.requireContext(), layoutId)
        }?.apply {
            this.setBackgroundColor(Color.WHITE)
            this@TopicDetailGeneralComponent.pageState = PageStateHelper.bind(this)
            pageState?.view?.visibility = View.GONE
        }.also { pageStateView = it }
    }

    override fun onRefreshLayoutInit(model: RefreshLayoutModel) {
        super.onRefreshLayoutInit(model)
        // 禁用下拉刷新
        model.refreshLayout.isEnabled = false
    }

    /**
     * Starts the bind-time performance section, fills the analytics event params, and registers
     * the feed observers on viewLifecycleOwner so they stop with the fragment's view.
     */
    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // The hashCode keys this instance's section, matching the endSection call in
        // onBindViewHolder.
        PerformanceMonitor.startSection(TopicPerformanceKey(topicId.toString()), "topic_detail_feed_bind", this.hashCode())

        fragment.eventParamHelper.apply {
            this.put("topic_id", topicId.toString())
            this.put("topic_tag", topicId.toString())
            this.put("immersive_category_param", topicId.toString())
            this.put("View", "topic_detail_page")
            this.put("View Channel", fragment.categoryName)
            this.put("follow_source", "popular")
            // Becomes "trends_topic_btn" only when TopicFrameworkService reports that the activity
            // was opened from the trends topic button.
            this.put("enter_profile_position", if (ServiceManager.getService(TopicFrameworkService::class.java, 521, 2).isFromTrendsTopicButton(fragment.requireActivity())) "trends_topic_btn" else "topic_detail_page")
            this.put("enter_from", "topic_detail_page")
            this.put("comment_click_by", "click_list_page")
            this.put("topic_follow_position", "topic_detail_page")
            this.put("category_name", tabInfo?.categoryName)
            this.put("share_type", "topic")
            this.put("action_position", "channel")
        }

        // Only the first finished state clears shouldAutoRefresh; every state still updates the
        // page-state view.
        fragment.feedController.feedState.observe(fragment.viewLifecycleOwner, Observer<JigsawEngineState> {
            updateFeedState(it)
            if (it.status.isFinished() && shouldAutoRefresh) {
                shouldAutoRefresh = false
            }
        })
        // The remaining three observers ignore their own value and re-evaluate the current feed
        // state, so refresh, item and load-more changes each redraw the page state. They do
        // nothing while currentFeedState is null.
        fragment.feedController.refreshState.observe(fragment.viewLifecycleOwner, Observer<Any?> {
            fragment.feedController.currentFeedState?.apply {
                updateFeedState(this)
            }
        })

        fragment.feedController.items.observe(fragment.viewLifecycleOwner, Observer<Any?> {
            fragment.feedController.currentFeedState?.apply {
                updateFeedState(this)
            }
        })

        fragment.feedController.loadMoreState.observe(fragment.viewLifecycleOwner, Observer<Any?> {
            fragment.feedController.currentFeedState?.apply {
                updateFeedState(this)
            }
        })
        // Runs here because it looks the loading view up in fragment.view.
        adjustLoadingLayout()
    }

    override fun onContainerInit(model: ContainerModel) {
        super.onContainerInit(model)
        // The container is cast to ViewGroup without a check.
        attachFeedStateView(model.container as ViewGroup)
    }

    /**
     * The provider is attached only when the fragment has an activity and the provider wants to
     * show for this category. In that case the container is also painted white.
     */
    private fun attachFeedStateView(container: ViewGroup) {
        fragment.activity?.also { activity ->
            feedStateViewProvider()?.takeIf { it.shouldShow(activity, tabInfo?.categoryName) }?.apply {
                container.setBackgroundColor(Color.WHITE)
                this.attach(fragment, container)
            }
        }
    }

    /**
     * Uses a vertical HeloAnalyseLinearLayoutManager plus a scroll listener. Decoration depends on
     * the category: "39213" gets spacing only, other categories get dividers when the UI setting
     * enables them, and otherwise no decoration is added.
     */
    override fun onRecyclerViewInit(model: RecyclerViewModel) {
        super.onRecyclerViewInit(model)
        val context = fragment.requireContext()
        val layoutManager = HeloAnalyseLinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        model.recyclerView.let { recyclerView ->
            recyclerView.layoutManager = layoutManager
            val scaledTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Sum of dy in the current direction; it restarts whenever the sign flips.
                private var totalDy: Int = 0
                // Limits dispatch to one direction action per run of same-sign scrolling.
                private var hasDispatchedDirection: Boolean = false
                // Pending NO_SCROLLER dispatch; dragging or settling cancels it before it fires.
                private var idleJob: Job? = null
                // Cleared by any upward scroll (negative dy) and restored at idle. It blocks the
                // SCROLLER_DOWN sent when a fling starts.
                private var canDispatchFling: Boolean = true

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        // Idle resets the direction tracking and schedules NO_SCROLLER after 2
                        // seconds, launched through fragment.launch on the IO dispatcher.
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            hasDispatchedDirection = false
                            totalDy = 0
                            idleJob = fragment.launch(AppDispatchers.io()) {
                                delay(2000) // 滑动停止超过2秒，分发 NO_SCROLLER
                                ActionDispatcher.dispatch(FeedScrollerAction(FeedScrollerStatus.NO_SCROLLER))
                            }
                            canDispatchFling = true
                        }

                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            idleJob?.cancel()
                        }

                        RecyclerView.SCROLL_STATE_SETTLING -> {
                            idleJob?.cancel()
                            // Settling sends SCROLLER_DOWN only if the list can still scroll up
                            // (it is not at the top) and no upward scroll happened since the last
                            // idle.
                            if (canDispatchFling && recyclerView.canScrollVertically(-1)) {
                                ActionDispatcher.dispatch(FeedScrollerAction(FeedScrollerStatus.SCROLLER_DOWN))
                            }
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    (recyclerView.layoutManager as? LinearLayoutManager)?.also {
                        // Checked on every scroll callback, so the trigger can fire repeatedly
                        // while the first visible position matches.
                        val isPositionMatched =
                            ServiceManager.getService(IFeedUiSettings::class.java, 513, 2).shouldNotifyAtPosition(it.findFirstVisibleItemPosition())
                        if (isPositionMatched) {
                            topicService?.scrollTrigger?.b(true)
                        }
                    }

                    if (dy < 0) {
                        canDispatchFling = false
                    }
                    // Example with a slop of 8 px: dy +5 then +5 gives totalDy 10, which is over
                    // 8, so SCROLLER_DOWN is sent once. Then dy -3 flips the sign, so totalDy
                    // becomes -3 and the flag clears. A further -6 gives -9, so SCROLLER_UP is
                    // sent.
                    if (totalDy != 0 && totalDy.sign != dy.sign) {
                        hasDispatchedDirection = false
                        // 两次滚动方向不一样的清零
                        totalDy = dy
                    } else {
                        totalDy += dy
                    }
                    if (!hasDispatchedDirection && (Math.abs(totalDy) > scaledTouchSlop)) {
                        hasDispatchedDirection = true
                        if (dy < 0) {
                            ActionDispatcher.dispatch(FeedScrollerAction(FeedScrollerStatus.SCROLLER_UP))
                        } else {
                            ActionDispatcher.dispatch(FeedScrollerAction(FeedScrollerStatus.SCROLLER_DOWN))
                        }
                    }
                }
            })
            if (tabInfo?.categoryName == "39213") {
                recyclerView.addItemDecoration(TopicSpacingDecoration(context))
            } else if (ServiceManager.getService(IFeedUiSettings::class.java, 513, 2).isDividerEnabled()) {
                recyclerView.addItemDecoration(TopicDividerDecoration(context))
            }
        }
    }

    /**
     * The performance end runs on the first bind only. Page preloading and the controller's
     * event-param update run on every bind.
     */
    override fun onBindViewHolder(model: BindViewHolderModel) {
        super.onBindViewHolder(model)
        if (isFirstBind) {
            PerformanceMonitor.endSection(TopicPerformanceKey(topicId.toString()), "topic_detail_feed_bind", this.hashCode())
            PerformanceMonitor.markPoint(TopicPerformanceKey(topicId.toString()), "topic_detail_feed_end")
            isFirstBind = false
        }
        preloadSuperTopicPage()

        ServiceManager.getService(TopicFrameworkService::class.java, 521, 2).runInScope(fragment) {
            topicService?.apply {
                updateEventParams(fragment.eventParamHelper)
            }
        }
    }

    /**
     * Fills the fields that later hooks read: controller, topic id, trend flag and tab info. It
     * then sets the feed's extra params and registers the comment listener and EventBus.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        fragment.activity?.also {
            topicService = ServiceManager.getService(ITopicDetailControllerService::class.java, 525, 2).getController(it)
        }
        topicId = fragment.requireArguments().getLong("topic_id")
        isTrendTopic = fragment.requireArguments().getBoolean("is_trend")
        tabInfo = fragment.requireArguments().getParcelable("tab_info")

        fragment.feedContext.apply {
            // The topic id is passed both directly as super_topic_id and inside a Bundle under
            // go_detail_bundle.
            this.setExtraParams(FeedExtraParams(mapOf("super_topic_id" to topicId, "go_detail_bundle" to Bundle().apply {
                this.putLong("topic_id", topicId)
            })))
        }

        // This listener is registered with the fragment as owner; feedActionListener is registered
        // separately in onResume.
        ActionDispatcher.register(fragment, CommentDeletedAction::class.java, commentActionListener)
        registerEventBus()
    }

    /**
     * On the "39213" tab, once the first load has finished, a pending discussion insert triggers a
     * refresh. onRequestParamsBuild then consumes the pending param.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (tabInfo?.categoryName == "39213") {
            if (!shouldAutoRefresh) {
                val param =
                    ServiceManager.getService(TopicFrameworkService::class.java, 521, 2).getInsertDiscussionParam(fragment.requireActivity())
                if (param != null) {
                    fragment.feedController.refresh(0L, true)
                }
            }
        }
        // 注册
        actionDispatcher.register(FeedItemsAction::class.java, feedActionListener)
    }

    /**
     * Unregisters from EventBus and returns the page-state view to ViewPreloader under the same
     * layout id it was fetched with.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        EventBus.getDefault().unregister(this)
        pageStateView?.apply {
            ViewPreloader.recycle(this, PageStateHelper.getLayoutId())
        }
    }

    /**
     * Sets the loading animation to 224 dp tall with 96 dp top and 80 dp bottom padding. If the
     * view is missing or lacks margin params, the matching step is skipped.
     */
    private fun adjustLoadingLayout() {
        val lottieView = (fragment.view?.findViewById<LottieAnimationView>(R.id.ss_loading_lottie_view))
        val layoutParams =
            lottieView?.layoutParams as? ViewGroup.MarginLayoutParams
        layoutParams?.height = loadingHeightPx
        lottieView?.setPadding(0, topPaddingPx, 0, bottomPaddingPx)
    }

    /**
     * Checks run in this order. A finished but unsuccessful load shows the error page with retry.
     * Otherwise the view is hidden if there are items or the feed-state provider will show.
     * Otherwise the empty page appears. For example, a successful load with 0 items and no
     * provider shows FirstScreenEmptyState.
     */
    private fun updateFeedState(feeds: JigsawEngineState) {
        pageState?.apply {
            if (!feeds.status.isSuccess() && feeds.status.isFinished()) {
                this.view.visibility = View.VISIBLE
                // The error state gets the current network availability; retry refreshes the feed.
                PageStateHelper.show(
                    FirstScreenErrorState(CoreUtils.network.isNetworkAvailable()),
                    this,
                    object : PageStateListener {
                        override fun onRetry() {
                            fragment.feedController.refresh(0L, true)
                        }
                    }
                )
                // Returns so that the empty-state check below cannot replace the error page.
                return
            }

            if (feeds.items.size != 0 || (fragment.activity?.let { activity ->
                    feedStateViewProvider()?.shouldShow(activity, tabInfo?.categoryName)
                } == true)) {
                this.view.visibility = View.GONE
            } else {
                this.view.visibility = View.VISIBLE
                PageStateHelper.show(
                    FirstScreenEmptyState(),
                    this,
                    object : PageStateListener {}
                )
            }
        }
    }

    /**
     * Runs on every bind: it marks the topic detail page inactive in ViewPreloader and binds
     * SuperTopicDetailActivity's class name to that page name in OrderFirstPreloader.
     */
    private fun preloadSuperTopicPage() {
        val hostUrl =
            ServiceManager.getService(TopicFrameworkService::class.java, 521, 2).topicDetailPageName
        ViewPreloader.setPageActive(hostUrl, false)
        OrderFirstPreloader.bindPage(SuperTopicDetailActivity::class.java.name, hostUrl)
    }

    /**
     * Called from init, before onCreate sets topicId and tabInfo, so it reads both from the
     * arguments. It sets the impression group, feed config and enable checker on the fragment's
     * feed context.
     */
    private fun initFeedContext() {
        val feedContext = fragment
        feedContext.categoryName
        if (feedContext.context == null) {
            AppContextProxy.getInstance().getContext()
        }
        val buzzContext = feedContext.feedContext

        // Missing arguments give topic id 0 here.
        val topicId = (feedContext.arguments)?.getLong("topic_id") ?: 0L
        buzzContext.setImpressionGroup(ImpressionData(topicId, feedContext.categoryName))
        buzzContext.setFeedConfig(
            ServiceManager.getService(IFeedConfigService::class.java, 636, 2).getFeedConfig()
        )
        val categoryAlias = (fragment.requireArguments().getParcelable("tab_info") as TabInfo?)?.categoryName ?: "392"
        // The alias is captured at construction; the checker returns false only for "3928".
        buzzContext.setEnableChecker { categoryAlias != "3928" }
    }

    /**
     * Removes the discussion card whose post item id matches the refreshed item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: BuzzRefreshEvent?) {
        refreshDiscussionByItemId(event?.itemId)
    }

    /**
     * Each ArticleDeleteEvent reaches both this handler and onArticleDelete. This one removes by
     * group id only when the feed is active, the event asks for removal and the feed category is
     * "392".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteEvent(deleteEvent: ArticleDeleteEvent) {
        if (!fragment.isFeedInactive() && deleteEvent.shouldRemove && fragment.feedController.feedParams.category == "392") {
            fragment.feedController.removeItemsByIds(mutableListOf(deleteEvent.groupId.toLong()))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onArticleDelete(event: ArticleDeleteEvent) {
        refreshDiscussionByGroupId(event.groupId.toLong())
    }

    /**
     * Acts only on the "39213" tab and removes at most the first matching discussion card.
     * ensurePost is called before the post is read.
     */
    private fun refreshDiscussionByItemId(itemId: Long?) {
        if (tabInfo?.categoryName == "39213") {
            fragment.jigsawAdapter.currentItems.filterIsInstance<TopicDiscussionModel>().find {
                it.ensurePost()
                it.post?.itemId == itemId
            }?.apply {
                fragment.feedController.removeItems(listOf(this))
            }
        }
    }

    /**
     * Same as refreshDiscussionByItemId, but matches on the post's group id.
     */
    private fun refreshDiscussionByGroupId(groupId: Long) {
        if (tabInfo?.categoryName == "39213") {
            fragment.jigsawAdapter.currentItems.filterIsInstance<TopicDiscussionModel>().find {
                it.ensurePost()
                it.post?.groupId == groupId
            }?.apply {
                fragment.feedController.removeItems(listOf(this))
            }
        }
    }

    /**
     * EventBus throws if a subscriber registers twice, so the check guards repeated onCreate
     * calls.
     */
    private fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * A null span or a null item list counts as no topic span.
     */
    private fun hasTopicSpan(topicCardModel: BaseArticleCardModel, topicId: Long): Boolean {
        return topicCardModel.article.richSpan?.items?.any { it.topicId == topicId } ?: false
    }

    private fun feedStateViewProvider(): IFeedStateViewProvider? = feedStateServiceLazy.value

    /**
     * True only for a non-trend, non-hot topic that is the recently entered topic and whose tab is
     * "3922". A missing tabInfo defaults to "392" and gives false.
     */
    private fun isRecentTopicBundle(bundle: Bundle): Boolean {
        val topicIsHot = bundle.getBoolean("is_trend") || bundle.getBoolean("is_hot_topic")
        val cateId = tabInfo?.categoryName ?: "392"
        return !topicIsHot && TopicEntryRecorder.getRecentTopicId() == topicId && (cateId == "3922")
    }

    companion object {
        /**
         * These pixel sizes are converted from dp once, when the class loads, and used by
         * adjustLoadingLayout.
         */
        private val bottomPaddingPx = 80.dpToPx().toInt()

        private val topPaddingPx = 96.dpToPx().toInt()

        private val loadingHeightPx = 224.dpToPx().toInt()

        /**
         * True only when create_topic_from is present and equals "ugc".
         */
        fun isUgcTopic(bundle: Bundle): Boolean {
            return bundle.containsKey("create_topic_from") && bundle.getString("create_topic_from") == "ugc"
        }
    }
}
