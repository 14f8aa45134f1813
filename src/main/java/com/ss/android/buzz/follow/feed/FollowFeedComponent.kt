/*
 * Drives a follow feed page that switches between a loading state, a feed of followed users, and a
 * full-screen KOL recommendation list. Triggers such as resume, un-hiding, the first-frame event
 * and login changes post a FollowInitRequest to FollowViewModel. Its observer clears and refetches
 * the KOL repository, and KolDataCallback passes expandKOLList to the request callback, which
 * posts a FollowPageState that picks the feed state. setFeedState records the state and
 * handleState swaps views and refreshes either the feed or the KOL list. A Jigsaw interceptor puts
 * a KOL header card on top of each engine result, and onPause tears down the KOL list so the next
 * show initializes again.
 */
package com.ss.android.buzz.follow.feed

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.action.ActionListener
import com.bytedance.i18n.android.feed.FeedRefreshTracker
import com.bytedance.i18n.android.feed.getFeedEmptyChecker
import com.bytedance.i18n.android.feed.setFeedEmptyChecker
import com.bytedance.i18n.android.jigsaw.card.api.AbsItemViewBinder
import com.bytedance.i18n.android.jigsaw.engine.EngineResult
import com.bytedance.i18n.android.jigsaw.engine.JigsawEngineInterceptor
import com.bytedance.i18n.android.jigsaw.engine.base.model.FeedItem
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.android.jigsaw.engine.configs.QueryContext
import com.bytedance.i18n.android.jigsaw.engine.configs.QueryKey
import com.bytedance.i18n.business.follow.kol.KOLRecommendFactory
import com.bytedance.i18n.business.framework.legacy.service.config.AppConfig
import com.bytedance.i18n.business.home.tab.FollowTabState
import com.bytedance.i18n.business.main.tab.bottom.BottomTabService
import com.bytedance.i18n.business.service.feed.lifecycle.FeedAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedBindAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEmptyViewAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FeedJigsawAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedPageShownAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRecyclerViewAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRefreshLayoutAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedVisibilityAction
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.subscription.manager.SubscriptionManager
import com.bytedance.i18n.service.ServiceManager
import com.ss.android.application.app.core.util.slardar.alog.ALogHelper
import com.ss.android.application.listener.FollowStateListener
import com.ss.android.application.social.account.business.model.LoginResult
import com.ss.android.application.social.account.business.view.LoginCallback
import com.ss.android.application.social.account.depend.AccountDependManager
import com.ss.android.buzz.AccountPromptService
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.account.AccountUtils as AccountHelper
import com.ss.android.buzz.event.FollowEventTracker
import com.ss.android.buzz.event.kol.KOLEnterEvent
import com.ss.android.buzz.eventbus.FirstFrameDoneEvent
import com.ss.android.buzz.feed.component.follow.FollowCountHelper
import com.ss.android.buzz.feed.component.observer.ComponentObserver
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.home.HomeKolVisibilityProvider
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.kolrecommend.contract.KOLPresenter
import com.ss.android.buzz.home.category.follow.kolrecommend.contract.RecommendListView
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KOLDataCallback
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KOLRecommendDataModel
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KOLRecommendItem
import com.ss.android.buzz.home.category.follow.kolrecommend.presenter.KOLPresenterParams
import com.ss.android.buzz.home.category.follow.kolrecommend.presenter.KOLRecommendListener
import com.ss.android.buzz.kolheader.KOLHeaderRefreshEvent
import com.ss.android.buzz.kolheader.KOLRecommendCardModel
import com.ss.android.buzz.kolheader.KOLRecommendHeaderViewBinder
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.ss.android.buzz.section.action.SectionClickAction
import com.ss.android.buzz.tracker.service.FeedLoadTracker
import com.ss.android.buzz.tracker.service.FeedVisibilityTracker
import com.ss.android.buzz.util.BuzzHelper
import com.ss.android.buzz.view.BuzzSpacingItemDecoration
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.page.VisibilityListener as PageVisibilityListener
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import com.ss.android.uilib.utils.UIUtils
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import world.social.group.video.share.R

/**
 * Joins the feed lifecycle through FragmentComponent. handleState registers it with
 * SubscriptionManager as a FollowStateListener in the loading and NORMAL_FEED states and
 * unregisters it for RECOMMEND_KOL. It observes SectionAction through the KOL header binder added
 * in registerViewBinders.
 */
class FollowFeedComponent(val fragment: MainFeedFragment, eventManager: FeedEventManager) : FragmentComponent(eventManager), FollowStateListener, ComponentObserver<SectionAction> {

    /*
    * States for follow feed:
    *     OUTSIDE_MAIN_FEED: loading, before the follow data is known.
    *     NORMAL_FEED: feed of the followed users.
    *     RECOMMEND_KOL:  Recommend page for kol following
    * */
    private var feedState = 0

    /**
     * Only its firstQueryJustFromLocal flag is used. It is cleared when the page is shown with an
     * empty feed or after a follow in the KOL list, and initFollowPageState reads it to decide
     * needsRefresh. While null, every access is skipped and the flag reads as false.
     */
    private var engineParam: JigsawCoreEngineParam? = null

    /**
     * Set by initFollowFragment and cleared by onPause. While false, onResume, onHiddenChanged and
     * handleFirstFrameDoneEvent post a new init request.
     */
    private var followFragmentInitialized = false

    /**
     * When true and the KOL badge is not live, un-hiding posts KOLHeaderRefreshEvent instead of
     * re-posting the page state.
     */
    private var needsRefresh = false

    /**
     * Created lazily by initKolPresenter the first time RECOMMEND_KOL is handled, and destroyed
     * and set to null in onPause. isFeedEmpty treats its presence as a sign that the page has
     * content.
     */
    private var kolPresenter: KOLPresenter<KOLRecommendItem>? = null

    private var kolRecommendView: RecommendListView<KOLRecommendItem>? = null

    private var viewModel: FollowViewModel? = null

    /**
     * Set from the hidden state and by onResume. reportNoFollow(false) only reports while this is
     * true.
     */
    private var isShown = false

    private var rootView : View? = null

    private var refreshLayout: SwipeRefreshLayoutCustom? = null

    private var emptyContainer: ViewGroup? = null

    /**
     * One repository serves both the KOL header card and the full-screen presenter. onPause clears
     * it and initFollowFragment clears it again before fetching.
     */
    private val kolRepository = ServiceManager.getService(KOLRecommendFactory::class.java).createRepository()

    /**
     * Every local result sets this back to true before it is checked. As a result, each local
     * first-page result tries to show the account prompt.
     */
    private var needsAccountPrompt = true

    /**
     * Stores the refresh layout and empty container that the fragment hands out. The empty
     * container gets its content inflated at once and starts hidden.
     */
    private val eventListener = object : ActionListener<FeedAction> {
        override fun onAction(action: FeedAction) {
            if (action is FeedRefreshLayoutAction) {
                refreshLayout = action.refreshLayout
            } else if (action is FeedEmptyViewAction) {
                emptyContainer = action.emptyView as ViewGroup
                // 空白页面
                showEmptyState(action.emptyView as ViewGroup)
            }
        }
    }

    /**
     * Runs when the component is built, so both listeners are in place before the fragment sends
     * these actions. isFeedEmpty becomes the feed's empty checker that onFeedRefresh consults.
     */
    init {
        this.eventManager.register(FeedRefreshLayoutAction::class.java, eventListener)
        this.eventManager.register(FeedEmptyViewAction::class.java, eventListener)
        fragment.feedContext.setFeedEmptyChecker(this::isFeedEmpty)
    }

    private val pageListener = object : PageVisibilityListener {
        private var start: Long = 0
        // The visible time is kept so that the hide event can report the time spent on the page.
        // Leaving the page also calls onLeave on the KOL presenter.
        override fun onPageVisibleChanged(isVisible: Boolean) {
            if (isVisible) {
                start = System.currentTimeMillis()
                reportFeedVisible(start)
            } else {
                reportFeedHidden(System.currentTimeMillis() - start)
                kolPresenter?.onLeave()
            }
        }

    }

    private val accountListener = AccountListener()

    /**
     * Changes the result's item list in place by adding the KOL header, then returns the same
     * result object to the engine.
     */
    private val jigsawListener = object : JigsawEngineInterceptor {
        override fun intercept(queryContext: QueryContext, key: QueryKey, engineResult: EngineResult): EngineResult {
            val fromLocal = engineResult.queryConfig.isFromLocal
            handleEngineResult(engineResult, fromLocal)
            return engineResult
        }
    }

    companion object {

        /**
         * These three values are the states stored in feedState. Any value other than
         * RECOMMEND_KOL or NORMAL_FEED falls into handleState's loading branch.
         */
        internal const val NORMAL_FEED: Int = 2
        internal const val RECOMMEND_KOL: Int = 1

        internal const val OUTSIDE_MAIN_FEED: Int = 0

        /**
         * Passed as the refresh delay when un-hiding forces a refresh or when the bottom tab is
         * reselected.
         */
        internal const val DEFAULT_SHOW_DELAY: Long = 100

        internal const val ITEM_CATEGORY_NAME: String = "category_name"

        internal const val KOL_START_POINT: String = "show_stage"

        internal const val KOL_NO_FOLLOW_EVENT_NAME: String = "no_follow"

        internal const val KOL_MANAGE_START: String = "click_explore_friends"

        internal const val KOL_CENTER_LINK = "//buzz/kol_explore_center"

        internal const val REQ_CHANNEL_ID = "req_channel_id"

        internal const val CHNID_NORMAL = "512"

        internal const val SOURCE_CHNID_NAME = "source_chnid"

        internal const val ITEM_SOURCE_TYPE = "source_type"

    }

    /**
     * Both observers follow the fragment's lifecycle. An init request runs initFollowFragment,
     * whose fetch callback usually posts a state that initFollowPageState handles. Calls made with
     * postValue off the main thread are delivered here on the main thread.
     */
    override fun onCreate(lifecycleOwner: LifecycleOwner) {
        viewModel = ViewModelProvider(fragment).get(FollowViewModel::class.java)
        viewModel?.run {
            initLiveData().observe(fragment, Observer {
                initFollowFragment(it.from, it.callback)
            })
            stateLiveData().observe(fragment, Observer {
                initFollowPageState(it.withLoading, it.expandKOLList)
            })
        }
        fragment.addOnPageListener(pageListener)
    }

    /**
     * Undoes the registrations made in init-time listeners, onViewCreated and handleState, so no
     * callback reaches the component after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        kolRepository.setOnDataUpdateListener(null)
        SubscriptionManager.getInstance().unregister(this)
        AccountDependManager.getInstance().removeCallback(accountListener)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Drops the KOL list, its view and its repository data. Clearing followFragmentInitialized and
     * needsRefresh makes the next resume or un-hide go through a full init again.
     */
    override fun onPause(lifecycleOwner: LifecycleOwner) {
        super.onPause(lifecycleOwner)
        kolRepository.setOnDataUpdateListener(null)
        kolPresenter?.destroy()
        kolPresenter = null
        (kolRecommendView as? View)?.let { (rootView as? ViewGroup)?.removeView(it) }
        kolRecommendView = null
        kolRepository.clear()
        followFragmentInitialized = false
        needsRefresh = false
    }

    override fun onResume(lifecycleOwner: LifecycleOwner) {
        super.onResume(lifecycleOwner)

        // Only re-initializes when the follow tab's current category is the one this component
        // serves and no init is pending since the last pause.
        if (ServiceManager.getService(FollowTabState::class.java).getCurrentCategory() == "72" && !followFragmentInitialized) {
            isShown = true
            viewModel?.let { viewModel ->
                viewModel.initLiveData().postValue(FollowInitRequest(InitFrom.LAUNCH_CATEGORY) { showKOL ->
                    postLoadingState(viewModel, showKOL)
                })
            }
        }
    }

    override fun onViewCreated(view: View) {
        rootView = view
        // EventBus throws if the same subscriber registers twice, and this method can run again
        // for a new view while the component lives on.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        AccountDependManager.getInstance().addCallback(accountListener)
        view.findViewById<SwipeRefreshLayoutCustom>(R.id.article_list_refresh_layout).setBackgroundColor(Color.TRANSPARENT)

        fragment.activity?.run {
            val bottomTabService = ServiceManager.getService(BottomTabService::class.java)
            if (bottomTabService.isBottomTabEnabled(this)) {
                val tabViewModel = ServiceManager.getService(BottomTabService::class.java).getBottomTabViewModel(this)
                tabViewModel?.selectedTabId?.observe(
                    fragment.viewLifecycleOwner,
                    Observer {
                        // Reselecting the bottom tab that hosts this fragment refreshes the feed
                        // with loading. This happens only while the page is visible and not in
                        // RECOMMEND_KOL, where the feed list is hidden.
                        val tabId = fragment.requireArguments().getInt("BottomTabId", -1)
                        if (feedState != RECOMMEND_KOL && it != null && tabId == it.toInt() && fragment.isPageVisible()) {
                            FeedRefreshTracker.Default.trackRefresh(fragment.requireContext(), "click_tab", getEventParams())
                            feedViewModel().refresh(DEFAULT_SHOW_DELAY, true)
                        }
                    }
                )
            }

            ServiceManager.getService(HomeKolVisibilityProvider::class.java).get(this).visibility.observe(
                fragment.viewLifecycleOwner,
                Observer {
                    // The provider's value is forwarded as a view visibility constant.
                    // setKolVisibility ignores it outside RECOMMEND_KOL.
                    setKolVisibility(it.toInt())
                }
            )
        }
    }


    override fun registerViewBinders(action: FeedBindAction) {
        // The binder sends SectionAction clicks from the header back to onNotify, which opens the
        // KOL explore center.
        val binder = KOLRecommendHeaderViewBinder(getEventParams()).apply {
            // 点击推荐头部“管理关注”监听
            addObserver(this@FollowFeedComponent)
        }
        fragment.adapter.registerItemViewBinder(KOLRecommendCardModel::class.java , binder as AbsItemViewBinder<*, *>)
    }

    override fun registerJigsawListener(action: FeedJigsawAction) {
        super.registerJigsawListener(action)
        // Each call adds the same interceptor instance to the engine's interceptor list.
        feedViewModel().jigsawEngine.interceptors.add(jigsawListener)
    }

    override fun onHiddenChanged(action: FeedVisibilityAction) {
        // The order of checks matters. A pending global follow refresh is consumed first and
        // forces NORMAL_FEED. After that, a missing init posts a new request. Only an already
        // initialized page then chooses between refreshing the header and re-posting its state.
        isShown = !action.isHidden

        if (isShown) {
            if (feedViewModel().feedData.itemCount == 0) {
                // An empty feed on show means the next query must not be served only from local
                // data.
                engineParam?.firstQueryJustFromLocal = false
            }
            if (BuzzHelper.followNeedRefresh) {
                BuzzHelper.followNeedRefresh = false
                needsRefresh = true
                setFeedState(NORMAL_FEED, true, DEFAULT_SHOW_DELAY)
                return
            }
            if (!followFragmentInitialized) {
                viewModel?.let { viewModel ->
                    viewModel.initLiveData().postValue(FollowInitRequest(InitFrom.FROM_HIDDEN_CHANGE) { showKOL ->
                        val isDebug = AppConfig.IS_DEBUG
                        postLoadingState(viewModel, showKOL)
                    })
                }
                return
            }
            val kolBadgeStatus = BuzzHelper.badgeStatusMap["72"]
            // For example, with needsRefresh true and a badge status other than live, only the
            // header reloads. Otherwise the page state is posted again with loading and the
            // repository's current expandKOLList.
            if (needsRefresh && kolBadgeStatus != BuzzHelper.BadgeStatus.BADGE_STATUS_LIVE) {
                EventBus.getDefault().post(KOLHeaderRefreshEvent())
            } else {
                viewModel?.let { viewModel ->
                    val isDebug = AppConfig.IS_DEBUG
                    viewModel.stateLiveData().postValue(FollowPageState(true, kolRepository.dataModel.expandKOLList))
                }
            }

        }
    }

    /**
     * Follows the follow count. With 0 follows and state NORMAL_FEED, it moves to RECOMMEND_KOL.
     * With 3 follows and state RECOMMEND_KOL, it moves to NORMAL_FEED. With 3 follows, state
     * NORMAL_FEED and withLoading true, it reloads NORMAL_FEED only when the empty checker reports
     * no content.
     */
    override fun onFeedRefresh(delay: Long, withLoading: Boolean) {
        if (!fragment.isViewValid()) return
        val hasFollowing = FollowCountHelper.followCount > 0
        if (!hasFollowing && feedState != RECOMMEND_KOL) {
            setFeedState(RECOMMEND_KOL, true)
        } else if (hasFollowing && (feedState != NORMAL_FEED || withLoading && fragment.feedContext.getFeedEmptyChecker().invoke())) {
            setFeedState(NORMAL_FEED, true)
        }
    }

    override fun onNotify(action: SectionAction) {
        when (action) {
            is SectionClickAction -> {
                // The params copy is tagged with show_stage set to click_explore_friends. The
                // source channel is "72" only when the category_name param already equals "72",
                // and CHNID_NORMAL otherwise.
                val eventParamHelper = EventParamHelper(getEventParams(), FollowFeedComponent::class.java.name)
                eventParamHelper.put(KOL_START_POINT, KOL_MANAGE_START)
                val categoryId = if (eventParamHelper.getString(ITEM_CATEGORY_NAME) != "72") CHNID_NORMAL else "72"
                val link = KOL_CENTER_LINK
                val it = com.bytedance.router.h.a(fragment.requireContext(), link)
                // The extras carry a bundle of a further copy of the params, CHNID_NORMAL as the
                // request channel, the chosen source channel and source type 4.
                it.a("arouter_extra_bundle_9527", EventParamHelper(eventParamHelper, FollowFeedComponent::class.java.name).toBundle(null))
                    .a(REQ_CHANNEL_ID, CHNID_NORMAL)
                    .a(SOURCE_CHNID_NAME, categoryId)
                    .a(ITEM_SOURCE_TYPE, 4)
                    .a()
            }
        }
    }


    /**
     * Sends the no-follow KOL enter event, but only in RECOMMEND_KOL. With forceShowKol true (page
     * became visible) it sends only if the KOL list is showing. With false (KOL list just created)
     * it sends only if the page is shown. Each call sends at most once.
     */
    private fun reportNoFollow(forceShowKol: Boolean) {
        if (feedState != RECOMMEND_KOL) return

        if (forceShowKol) {
            val showList = kolRecommendView?.mIsKOLListShowing == true
            if (showList) {
                val paramHelper = getEventParams()
                paramHelper.put(KOL_START_POINT, KOL_NO_FOLLOW_EVENT_NAME)
                AsyncEventReporter.send(KOLEnterEvent(paramHelper))
                return
            }
        }
        if (!forceShowKol && isShown) {
            val paramHelper = getEventParams()
            paramHelper.put(KOL_START_POINT, KOL_NO_FOLLOW_EVENT_NAME)
            AsyncEventReporter.send(KOLEnterEvent(paramHelper))
        }
    }


    /**
     * Marks the page initialized before the fetch ends, so triggers that come in meanwhile do not
     * start another init. The page sits in the loading state with the spinner on until the
     * callback posts a page state.
     */
    private fun initFollowFragment(reason: InitFrom, callback: (Boolean) -> Unit) {
        followFragmentInitialized = true
        needsRefresh = false
        kolRepository.clear()
        ALogHelper.log("Component", "initFollowFragment     from = $reason")
        setFeedState(OUTSIDE_MAIN_FEED, false)
        refreshLayout?.setRefreshing(true)

        // 初始化kol头部的数据源
        val map = mutableMapOf<String, String>()
        // The same channel value fills both the source channel and the request channel of the KOL
        // header request.
        map.put(SOURCE_CHNID_NAME, CHNID_NORMAL)
        map.put(REQ_CHANNEL_ID, CHNID_NORMAL)
        kolRepository.setRequestParams(map)
        kolRepository.fetch(KolDataCallback(this, callback))
    }

    /**
     * Returns without changing state when the view is gone. For example, needExpand true leads to
     * RECOMMEND_KOL. needExpand false with no items and engineParam null also sets needsRefresh,
     * because justFromLocal defaults to false.
     */
    private fun initFollowPageState(showLoading: Boolean, needExpand: Boolean) {
        ALogHelper.log("Component", "initFollowPageState()     withLoading = $showLoading, expandKOLList = $needExpand")
        if (!fragment.isViewValid()){
            return
        }

        if (!needExpand) {
            val justFromLocal = engineParam?.firstQueryJustFromLocal ?: false
            if (feedViewModel().feedData.itemCount > 0 || !justFromLocal) {
                needsRefresh = true
            }
            setFeedState(NORMAL_FEED, showLoading)
        } else {
            needsRefresh = true
            setFeedState(RECOMMEND_KOL, showLoading)
        }
    }

    /**
     * Every init callback posts a state with loading on. showKOL alone picks between RECOMMEND_KOL
     * and NORMAL_FEED.
     */
    private fun postLoadingState(initVM: FollowViewModel, showKOL: Boolean) {
        initVM.stateLiveData().postValue(FollowPageState(true, showKOL))
    }

    override fun onPageShown(action: FeedPageShownAction) {
        super.onPageShown(action)
        if (action.isFirstShow) {
            fragment.onFeedPageShown()
        }
    }

    override fun onBackPressed(): Boolean = false

    /**
     * Does nothing once the view is invalid. Otherwise it forwards the delay and the loading flag
     * to the feed view model.
     */
    private fun refreshFeed(showLoading: Boolean, showDelay: Long) {
        if(!fragment.isViewValid()) {
            return
        }
        if (!showLoading) {
            feedViewModel().refresh(showDelay, false)
        } else {
            feedViewModel().refresh(showDelay, true)
        }
    }

    /**
     * Returns true only when there are KOL users, a list and a live view. Any earlier header card
     * is removed first, so at most one sits at index 0. Later repository updates rewrite the card
     * found at position 0. For example, 0 users with hasMore true keeps and updates the card,
     * while 0 users with hasMore false removes it.
     */
    private fun addRecommendHeader(dataModel: KOLRecommendDataModel, items: MutableList<FeedItem>?): Boolean {
        if (dataModel.users.isNullOrEmpty().not() && items != null && fragment.isViewValid()) {
            items.filterIsInstance<KOLRecommendCardModel>().forEach { items.remove(it) }
            val recommendHeaderItem = KOLRecommendCardModel(dataModel)
            items.add(0, recommendHeaderItem)
            kolRepository.setOnDataUpdateListener {
                feedViewModel().getItems(mutableListOf(0)).filterIsInstance<KOLRecommendCardModel>().firstOrNull()?.let { kolRecommendCardModel ->
                    kolRecommendCardModel.dataModel = kolRepository.dataModel
                    fragment.launch {
                        val count = kolRecommendCardModel.dataModel.users?.size ?: 0
                        val hasMore = kolRecommendCardModel.dataModel.hasMore
                        if (count > 0 || hasMore) {
                            feedViewModel().updateItem(kolRecommendCardModel, true)
                        } else {
                            if (hasMore.not()) {
                                feedViewModel().removeItems(mutableListOf(kolRecommendCardModel))
                            }
                        }
                    }
                }
            }
            return true
        }
        return false
    }

    override fun onRecyclerViewReady(action: FeedRecyclerViewAction) {
        super.onRecyclerViewReady(action)
        val context = fragment.requireContext()
        BuzzSpacingItemDecoration(context).run {
            val recyclerView = action.recyclerView
            // A 6 dp value is used for both the margin and the padding arguments.
            val margin = UIUtils.dp2px(context, 6f).toInt()
            val padding = UIUtils.dp2px(context, 6f).toInt()
            setSpacing(margin, padding)
            recyclerView.addItemDecoration(this)
        }
    }

    private fun feedViewModel() = fragment.viewModel

    private fun reportFeedVisible(time: Long) {
        // A missing tracker state for this page counts as permission to report. The same rule
        // gates reportFeedHidden, so enter and exit events are paired.
        val trackerState = ServiceManager.getService(FeedVisibilityTracker::class.java).getState(fragment.pageTag)
        if (trackerState == null || trackerState.shouldReport()) {
            fragment.activity?.run {
                ServiceManager.getService(FollowEventTracker::class.java).onEnter(this, getEventParams())
            }
            reportNoFollow(true)
        }
    }

    private fun reportFeedHidden(duration: Long) {
        val trackerState = ServiceManager.getService(FeedVisibilityTracker::class.java).getState(fragment.pageTag)
        if (trackerState == null || trackerState.shouldReport()) {
            fragment.activity?.run {
                // Reports the time measured by pageListener, together with the same category id
                // that onResume checks.
                ServiceManager.getService(FollowEventTracker::class.java).onExit(this, getEventParams(), "72", duration)
            }
        }
    }

    private fun getEventParams(): EventParamHelper {
        return fragment.eventParamHelper
    }

    // Empty when nothing is in the adapter and no KOL list was created, or when the KOL list has no data
    private fun isFeedEmpty(): Boolean {
        val size = fragment.adapter.items.size
        return (size <= 0 && kolPresenter == null) || kolPresenter?.isDataEmpty() == true
    }

    /**
     * The first call in a session builds the presenter and may report the no-follow event. Later
     * calls only ask the existing presenter to refresh.
     */
    private fun refreshKolList() {
        if(!fragment.isViewValid()) return
        if (kolPresenter == null) {
            initKolPresenter()
            reportNoFollow(false)
        } else {
            ALogHelper.log("Component", "refreshKOLList, pull")
            kolPresenter?.refresh()
        }
    }

    private fun initKolPresenter() {
        val factory = ServiceManager.getService(KOLRecommendFactory::class.java)
        val enableAddContact: Boolean = BuzzSPModel.enableAddContactInFollow.value
        // The list is always full-screen in the follow feed scene. Whether it offers adding
        // contacts comes from a stored preference.
        val presenterParams = KOLPresenterParams(
                enableAddContact, isFullScreen = true, scene = KOLScene.FOLLOW_FEED
        )
        val recommendView = factory.createView(fragment.requireContext())
        val eventParams = EventParamHelper(getEventParams(), FollowFeedComponent::class.java.name)
        val presenter = factory.createPresenter( recommendView, eventParams , kolRepository, presenterParams, fragment)
        // A follow made in the list leaves the KOL page and reloads the feed with loading.
        // firstQueryJustFromLocal is cleared so that the new follow can appear in the feed.
        presenter.setListener(object: KOLRecommendListener {
            override fun onFollowDone(callback: (Boolean) -> Unit) {
                kolPresenter?.onLeave()
                engineParam?.firstQueryJustFromLocal = false
                setFeedState(NORMAL_FEED, true)
            }
        })
        ALogHelper.log("Component", "refreshKOLList, start")
        kolPresenter = presenter
        kolPresenter?.start()
        (recommendView as? View)?.run {
            // The view is attached only when rootView is a FrameLayout, filling it. Visibility 0
            // is View.VISIBLE, and the view is stored only on this path.
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            (rootView as? FrameLayout)?.addView(this, params)
            recommendView.onVisibilityChanged(0)
            kolRecommendView = recommendView
        }
    }

    /**
     * Results that arrive after the view is gone are dropped. The callback runs through
     * fragment.launch. For example, a failed fetch calls back with false, which ends in
     * NORMAL_FEED with loading.
     */
    internal class KolDataCallback(private val component: FollowFeedComponent, private val callback: (Boolean) -> Unit) : KOLDataCallback {
        override fun onSuccess(dataModel: KOLRecommendDataModel, immediately: Boolean) {
            if (!component.fragment.isViewValid()) return

            component.run {
                fragment.launch {
                    callback.invoke(dataModel.expandKOLList)
                    // The tab state receives the follow tab info that came with the KOL data,
                    // after the page state has been chosen.
                    ServiceManager.getService(FollowTabState::class.java).onKolDataLoaded(dataModel.followTabInfo)
                }
            }

        }

        override fun onError(e: Exception) {
            if(!component.fragment.isViewValid()) return
            component.fragment.launch {
                callback.invoke(false)
            }
        }

    }


    /**
     * The inflated content is attached to the container right away, and the container starts
     * hidden. handleState hides it again when entering RECOMMEND_KOL.
     */
    private fun showEmptyState(container: ViewGroup) {
        LayoutInflater.from(fragment.requireContext()).inflate(R.layout.eq, container, true)
            .run {
                findViewById<SSImageView>(R.id.follow_empty_image).setImage(R.drawable.abc)
            }
        container.visibility = View.GONE
    }

    private fun setKolVisibility(visibility: Int) {
        if (feedState == RECOMMEND_KOL) {
            kolRecommendView?.onVisibilityChanged(visibility)
        }
    }

    /**
     * Runs for every engine result, including load-more pages. The header is added on each pass,
     * and addRecommendHeader removes the previous header first so the card is not duplicated.
     */
    private fun handleEngineResult(resultEngine: EngineResult, fromLocal: Boolean) {
        if (fromLocal) {
            needsAccountPrompt = true
        }

        // add kol recommend header
        addRecommendHeader(kolRepository.dataModel, resultEngine.items)

        // The account prompt is shown only for a first-page result read from local data, and only
        // when an activity is attached.
        if (!resultEngine.queryConfig.isLoadMore && fromLocal && needsAccountPrompt) {
            fragment.activity?.run {
                needsAccountPrompt = false
                val promptService = ServiceManager.getService(AccountPromptService::class.java)
                val prompt = promptService.getPrompt(this)
                prompt?.show()
            }
        }
    }

    /**
     * The state is stored even when the view is invalid and handleState returns early, so later
     * checks see the requested state.
     */
    private fun setFeedState(feedState: Int, showLoading: Boolean, showDelay: Long = 0) {
        this.feedState = feedState
        handleState(feedState, showLoading, showDelay)
    }

    private fun handleState(feedState: Int, showLoading: Boolean, showDelay: Long) {
        if (!fragment.isViewValid()) {
            return
        }
        // RECOMMEND_KOL hides the feed, clears the recycler's child views and stops follow-state
        // updates before showing the list. NORMAL_FEED shows the feed and reloads it. Any other
        // value shows the loading spinner while keeping follow-state updates registered.
        when (feedState) {
            RECOMMEND_KOL -> {
                ALogHelper.log("Component", "handleState()    RECOMMEND_KOL")
                kolRecommendView?.setVisible(View.VISIBLE)
                refreshLayout?.visibility = View.GONE
                getRecyclerView()?.removeAllViews()
                refreshLayout?.setRefreshing(false)
                emptyContainer?.visibility = View.GONE
                SubscriptionManager.getInstance().unregister(this)
                refreshKolList()
            }
            NORMAL_FEED -> {
                ALogHelper.log("Component", "handleState()    NORMAL_FEED")
                refreshLayout?.setRefreshing(false)
                refreshLayout?.visibility = View.VISIBLE
                kolRecommendView?.setVisible(View.GONE)
                SubscriptionManager.getInstance().register(this)
                refreshFeed(showLoading, showDelay)
            }
            else -> {
                ALogHelper.log("Component", "handleState()    start")
                kolRecommendView?.setVisible(View.GONE)
                refreshLayout?.visibility = View.VISIBLE
                refreshLayout?.setRefreshing(true)
                SubscriptionManager.getInstance().register(this)
            }
        }
    }

    /**
     * Marks the load as finished only when neither flag is set. The account listener passes the
     * showKOL result and the current shown state.
     */
    private fun afterInitFollowFragment(showLoading: Boolean, fromKOLList: Boolean) {
        if (!showLoading && !fromKOLList) {
            ALogHelper.log("Component", "doAfterInitFollowFragment()    step1")
            ServiceManager.getService(FeedLoadTracker::class.java).markLoaded(0L)
        }
    }

    /**
     * Delivered on the main thread. forceInit starts a new init even when the page is already
     * initialized.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleFirstFrameDoneEvent(event: FirstFrameDoneEvent) {
        ALogHelper.log("Component",  "handleFirstFrameDoneEvent   isVisible = $isShown")
        if (!followFragmentInitialized || event.forceInit) {
            ALogHelper.log("Component",  "handleFirstFrameDoneEvent   initFollowFragment")
            viewModel?.let { viewModel ->
                viewModel.initLiveData().postValue(FollowInitRequest(InitFrom.FROM_FIRSTFRAME_DONE) { showKOL ->
                    postLoadingState(viewModel, showKOL)
                })
            }
        }
    }

    private inner class AccountListener : LoginCallback {

        /**
         * The login state is cached when the listener is created and is updated only when a
         * successful refresh reports a different state.
         */
        var isLogin: Boolean = AccountHelper.isLogin()

        override fun onAccountRefresh(success: Boolean, what: Int, result: LoginResult?) {
            ALogHelper.log("Component", "onAccountRefresh()    step1")
            // Account refreshes that fail or do not change the login state are ignored. A real
            // login or logout re-initializes the page.
            if (success && isLogin != AccountHelper.isLogin()) {
                ALogHelper.log("Component", "onAccountRefresh()    step2")
                isLogin = AccountHelper.isLogin()
                viewModel?.let { viewModel ->
                    viewModel.initLiveData().postValue(FollowInitRequest(InitFrom.FROM_ACCOUNT_REFRESH) { showKOL ->
                        postLoadingState(viewModel, showKOL)
                        afterInitFollowFragment(showKOL, isShown)
                    })
                }
            }
        }

    }


}
