/*
 * Drives a follow feed page that switches among a recommended-people view, the followed-content
 * feed, a loading view and an error view, keyed by an integer page state in an activity-scoped
 * FollowViewModel. A fetch from recommendDataSource goes to handleRecommendResult, which calls
 * setRecommendHeaderState to move that state or refresh the feed. The pageState observer then
 * calls onPageStateChanged to toggle the views. Engine results pass through an interceptor that
 * either keeps the feed, with a header card when there are recommended people, or falls back to
 * the recommend list. dataInitialized and pendingRefresh, reset in onAttach, decide what showing
 * the page does.
 */
package com.ss.android.buzz.follow.feed

import android.graphics.Color
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.android.feed.getActionDispatcher
import com.bytedance.i18n.android.feed.refresh.FeedRefreshHelper
import com.bytedance.i18n.android.feed.setFeedEmptyChecker
import com.bytedance.i18n.android.jigsaw.engine.CardDataList
import com.ss.android.buzz.follow.feed.EngineResultInterceptor
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.android.jigsaw.engine.configs.QueryContext
import com.bytedance.i18n.android.jigsaw.engine.configs.QueryKey
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.contact.api.ContactPermissionService
import com.bytedance.i18n.business.follow.RecommendLayoutProvider
import com.bytedance.i18n.business.follow.experiment.PermDialogExperimentService
import com.bytedance.i18n.business.helo.entrance.service.IHeloEntrance
import com.bytedance.i18n.business.home.category.CurrentCategoryProvider
import com.bytedance.i18n.business.relation.subscribe.SubscribeServiceManager
import com.bytedance.i18n.business.service.feed.lifecycle.FirstFrameDoneEvent
import com.bytedance.i18n.business.service.feed.lifecycle.HostFragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.PageSelectedEvent
import com.bytedance.i18n.business.service.feed.lifecycle.event.FeedEngineEvent
import com.bytedance.i18n.business.service.feed.lifecycle.event.FeedStateEvent
import com.bytedance.i18n.business.service.feed.lifecycle.event.FeedVisibleEvent
import com.bytedance.i18n.business.service.feed.lifecycle.event.SwipeRefreshLayoutEvent
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.network.utils.NetworkUtils
import com.bytedance.router.h
import com.ss.android.application.social.account.business.view.LoginStateListener
import com.ss.android.buzz.FeedGuideService
import com.ss.android.buzz.card.topdivider.TopDividerCardModel
import com.ss.android.buzz.category.service.FollowCountService
import com.ss.android.buzz.experiment.IShowTopDividerExp
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.framework.MainFeedSwipeRefreshLayoutCustom
import com.ss.android.buzz.follow.viewmodel.FollowViewModel
import com.ss.android.buzz.follow.viewmodel.KolRecommendViewModelFactory
import com.ss.android.buzz.home.TabViewModelFactory
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.contacts.dialog.ContactsDialogListener
import com.ss.android.buzz.home.category.follow.contacts.dialog.FbPermissionDialogHelper
import com.ss.android.buzz.home.category.follow.kolrecommend.c.RecommendState
import com.ss.android.buzz.home.category.follow.kolrecommend.FinishRecommendListener
import com.ss.android.buzz.home.category.follow.kolrecommend.KolRecommendView
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendData
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendDataListener
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendResult
import com.ss.android.buzz.home.category.follow.kolrecommend.b.FollowFlags
import com.ss.android.buzz.home.category.follow.kolrecommend.view.PageStateModel
import com.ss.android.buzz.home.category.follow.relationship.RelationshipAuthHelper
import com.ss.android.buzz.home.category.follow.statistic.event.FollowListPageShowEvent
import com.ss.android.buzz.home.category.follow.statistic.event.FollowPageStateEvent
import com.ss.android.buzz.kolheader.KOLRecommendCardModel
import com.ss.android.buzz.kolheader.KolHeaderRefreshEvent
import com.ss.android.buzz.kolheader.section.KOLRecommendHeaderViewBinderV2
import com.ss.android.buzz.recommenduser.BuzzRecommendUserCardModel
import com.ss.android.buzz.section.action.ExploreFriendsAction
import com.ss.android.buzz.section.action.RefreshFollowAction
import com.ss.android.buzz.settings.IFollowLaunchSettings
import com.ss.android.buzz.settings.IFollowSettings
import com.ss.android.buzz.util.BuzzHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.ClickConfig
import com.ss.android.uilib.base.page.event.PageHelper
import com.ss.android.buzz.follow.feed.FragmentVisibilityListener
import com.ss.android.uilib.pagestate.IPageState
import com.ss.android.uilib.pagestate.PageStateFactory
import com.ss.android.uilib.pagestate.PageStateListener
import com.ss.android.uilib.toast.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import world.social.group.video.share.R
import com.bytedance.i18n.android.feed.report.FeedEventReporter
import com.bytedance.i18n.business.home.service.TextShareTransformer
import com.ss.android.application.social.account.business.view.AccountChangeState
import com.ss.android.application.social.account.business.view.AccountStateListener
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.facebook.userfriends.FbFriendsAuthorized
import com.ss.android.buzz.facebook.userfriends.FbFriendsState
import com.ss.android.buzz.facebook.userfriends.FbRelationConfig
import com.ss.android.buzz.home.category.follow.contacts.dialog.ContactsDialogView
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendCallback
import com.ss.android.buzz.main.MainViewState
import com.ss.android.uilib.DebouncedClickListener
import kotlinx.coroutines.delay
import android.widget.Toast

/**
 * Runs as a lifecycle component of its FeedFragment and is also a PageStateListener, so the
 * loading and error page-state views built here send their retry taps to onPageStateRetry.
 */
class FollowFeedComponentV2(fragment: FeedFragment) :
    HostFragmentComponent(fragment), PageStateListener {

    /**
     * Only accessed through ?., so while it is null firstQueryJustFromLocal reads as false and the
     * lines that clear it do nothing.
     */
    private var engineParam: JigsawCoreEngineParam? = null
    /**
     * Set at the start of every initRequestData and cleared in onAttach. onStart, initOnFirstFrame
     * and doOnVisibilityChanged fetch only while it is false, so the first of them to run starts
     * the fetch and the others skip it.
     */
    private var dataInitialized: Boolean = false
    /**
     * Set by handleRecommendResult in most outcomes and cleared by initRequestData and onAttach.
     * While it is true, a later visibility change posts KolHeaderRefreshEvent instead of
     * reapplying the cached recommend result.
     */
    private var pendingRefresh: Boolean = false
    /**
     * Built lazily by initRecommendView on the first refreshFollowPage. Until then every
     * recommendView?. call is dropped, including unread-count updates and show or hide calls.
     */
    private var recommendView: KolRecommendView<KolRecommendData>? = null
    private var followViewModel: FollowViewModel? = null
    private var rootView: View? = null
    private var swipeRefreshLayout: MainFeedSwipeRefreshLayoutCustom? = null
    private var errorView: View? = null
    private var loadingView: View? = null
    /**
     * Last follow count received, either from the view model's totalFollowNum LiveData or through
     * updateFollowsNum.
     */
    private var totalFollowNum = 0L
    /**
     * Set in onCreate. The view model factory and bindRecommend in initRecommendView receive this
     * same instance.
     */
    private var recommendConfig: RecommendState? = null
    /**
     * Armed by the recommend view's finish listener. If the next engine result still leaves the
     * page in state 1, preprocessFeedDataList shows a single toast and disarms it.
     */
    private var showErrorToast = false
    /**
     * Obtained once when the component is built and shared by every step. Its result feeds the
     * header card, the show events and cached replays. Its callback is cleared in onAttach and
     * onDestroy, so it stops notifying the adapter.
     */
    private val recommendDataSource = ClassRegistry.getService(RecommendLayoutProvider::class.java, 240, 2)
        .getDataSource()
    /**
     * Starts true and is set true again by each refresh result that shows followed content.
     * Showing the guide clears it, so each such refresh shows at most one guide.
     */
    private var needShowGuide = true

    /**
     * Observed on the feed context's action dispatcher in onCreateView. Each ExploreFriendsAction
     * opens an explore screen through onShareAction.
     */
    private val shareActionListener = object : HeloActionConsumer<ExploreFriendsAction>() {
        override fun onAction(action: ExploreFriendsAction) {
            onShareAction(action)
        }
    }

    private val refreshActionListener = object : HeloActionConsumer<RefreshFollowAction>() {
        override fun onAction(action: RefreshFollowAction) {
            // Refreshes only while page state is 1, the recommend list. In the feed, loading or
            // error states the action is ignored.
            if (followViewModel?.pageState?.value == 1) {
                refreshFollowPage()
            }
        }
    }

    init {
        // The feed framework asks isFeedEmpty through this checker. A showing recommend view
        // counts as empty even when adapter items exist.
        fragment.feedContext.setFeedEmptyChecker(::isFeedEmpty)
    }

    /**
     * Added in onViewCreated and removed in onDestroy. A successful login builds or refreshes the
     * recommend view through refreshFollowPage.
     */
    private val accountListener = object : LoginStateListener {
        override fun isLoginSuccess() {
            refreshFollowPage()
        }
    }

    /**
     * Added to the engine's result interceptors in onEngineCreated. It edits the cards of
     * engineResult in place and returns the same object, so the header card changes carry on to
     * later stages.
     */
    private val engineResultInterceptor = object : EngineResultInterceptor {
        override fun intercept(
            queryContext: QueryContext,
            key: QueryKey,
            engineResult: CardDataList
        ): CardDataList {
            // The refresh flag is read from the result's own queryContext, not from the
            // queryContext argument.
            preprocessFeedDataList(engineResult, engineResult.queryContext.isRefresh)
            return engineResult
        }

        override fun getName(): String {
            return "followEngineResultInterceptor"
        }
    }

    private val visibilityListener = object : FragmentVisibilityListener {
        override fun onVisibilityChanged(isVisible: Boolean, fromParent: Boolean) {
            // On show, the recommend view resumes only in state 1. The show event below is sent
            // with currentShow true, so it also fires only in state 1.
            if (isVisible) {
                if (followViewModel?.pageState?.value == 1) {
                    recommendView?.onShow()
                }
                trySendRecommendKOLListPageShowEvent(true)
            } else {
                // On hide, the recommend view is paused and refreshed so it is reloaded before it
                // is shown again.
                recommendView?.onHide()
                recommendView?.refresh()
            }
        }
    }

    /**
     * Read through the fragment on each access rather than stored, so it always gives the
     * controller the fragment holds at call time.
     */
    private val feedController
        get() = fragment.feedController

    private val eventParamHelper: EventParamHelper
        get() = fragment.eventParamHelper

    override fun onSwipeRefreshLayoutCreated(model: SwipeRefreshLayoutEvent) {
        super.onSwipeRefreshLayoutCreated(model)
        // Held so that state changes can hide this layout and stop its spinner. Until this event
        // arrives it is null, and those calls are skipped.
        swipeRefreshLayout = model.refreshLayout
    }

    override fun onViewCreated(view: View) {
        // The root view is where the recommend, error and loading views are added later. Those
        // additions happen only when it is a FrameLayout or a ViewGroup.
        this.rootView = view
        ClassRegistry.getService(AccountService::class.java, 299, 1).addListener(accountListener)
        view.findViewById<MainFeedSwipeRefreshLayoutCustom>(R.id.article_list_refresh_layout)
            .setBackgroundColor(Color.TRANSPARENT)
        fragment.activity?.let { act ->
            val service = ClassRegistry.getService(IHeloEntrance::class.java, 66, 2)
            // Both observers below push values into recommendView.updateCount. They are tied to
            // the view lifecycle, and values that arrive before initRecommendView runs are lost.
            if (service.isEntranceShown(act)) {
                val entrance = ClassRegistry.getService(IHeloEntrance::class.java, 66, 2).getEntrance(act)
                entrance?.unreadCount?.observe(fragment.viewLifecycleOwner, Observer<Int> {
                    recommendView?.updateCount(it)
                })
            }
            ClassRegistry.getService(TabViewModelFactory::class.java, 502, 1).create(act).tabIndex
                .observe(fragment.viewLifecycleOwner, Observer<Int> {
                    recommendView?.updateCount(it)
                })
        }
    }

    override fun onEngineCreated(model: FeedEngineEvent) {
        super.onEngineCreated(model)
        // From this point every engine result goes through preprocessFeedDataList.
        feedController.engineConfig.resultInterceptors.add(engineResultInterceptor)
    }

    override fun onFeedVisibilityChanged(model: FeedVisibleEvent) {
        super.onFeedVisibilityChanged(model)
        // Runs on every feed visibility event. doOnVisibilityChanged itself returns at once unless
        // the page is visible.
        doOnVisibilityChanged()
    }

    override fun onFeedStateChanged(model: FeedStateEvent) {
        super.onFeedStateChanged(model)
        // Only a change to an active feed state makes the fragment handle its feed state again.
        if (model.isActive) {
            fragment.handleFeedState()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The data source callback holds the fragment's adapter, so it is cleared here along with
        // the account listener and the EventBus registration.
        recommendDataSource.setCallback(null)
        ClassRegistry.getService(AccountService::class.java, 299, 1).removeListener(accountListener)
        EventBus.getDefault().unregister(this)
    }

    override fun onAttach(owner: LifecycleOwner) {
        super.onAttach(owner)
        // Clears the callback, the recommend view's resources and the cached data, and resets both
        // flags. The next onStart, first frame or visibility change then starts a new fetch.
        recommendDataSource.setCallback(null)
        recommendView?.release()
        recommendDataSource.clear()
        dataInitialized = false
        pendingRefresh = false
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Fetches on start only when the current category is "72" and no fetch has started since
        // the last reset.
        if (ClassRegistry.getService(CurrentCategoryProvider::class.java, 495, 2).getCurrentCategory() == "72"
            && !dataInitialized
        ) {
            initRequestData(InitFrom.LAUNCH_CATEGORY)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // The config must exist before the view model factory below uses it.
        val enableAddContactInFollow = SettingsManager.obtain(IFollowLaunchSettings::class)
            .enableAddContactInFollow
        val scene = KOLScene.FOLLOW_FEED
        val config = RecommendState(
            enableAddContact = enableAddContactInFollow,
            showRecommendCard = true,
            scene = scene
        )
        recommendConfig = config
        // Scoped to the activity, so other fragments of the same activity share this view model
        // and its page state. The observers below follow the fragment's lifecycle, not the view's.
        followViewModel = ViewModelProviders.of(
            fragment.requireActivity(),
            KolRecommendViewModelFactory(config, fragment.requireActivity())
        ).get(FollowViewModel::class.java)
        followViewModel?.let { viewModel ->
            viewModel.pageState.observe(fragment, Observer<Int> { pageState ->
                onPageStateChanged(pageState)
            })
            viewModel.loadPage.observe(fragment, Observer<Int> { loadPage ->
                setRecommendHeaderState(loadPage)
            })
            viewModel.totalFollowNum.observe(fragment, Observer<Long> { num ->
                totalFollowNum = num
            })
        }
        // The visibility listener and the page subscriptions are set up last, once the view model
        // exists for them to read.
        fragment.addVisibilityChangeListener(visibilityListener)
        tryRefreshFollowFeedOnPageSelected()
    }

    /**
     * Called from the FirstFrameDoneEvent subscription. It is skipped when an earlier trigger has
     * already started the fetch.
     */
    private fun initOnFirstFrame() {
        if (!dataInitialized) {
            initRequestData(InitFrom.FROM_FIRSTFRAME_DONE)
        }
    }

    override fun onCreateView() {
        // Registers the binder that renders the KOLRecommendCardModel that addRecommendHeader
        // inserts at index 0.
        fragment.feedAdapter.register(
            KOLRecommendCardModel::class.java,
            KOLRecommendHeaderViewBinderV2(eventParamHelper).apply {
                init(fragment)
            }
        )
        fragment.feedContext.getActionDispatcher().observe(ExploreFriendsAction::class.java, shareActionListener)
        // Tied to the view lifecycle, so RefreshFollowAction stops reaching refreshActionListener
        // once the view is destroyed.
        GlobalActions.observe(
            fragment.viewLifecycleOwner, RefreshFollowAction::class.java,
            refreshActionListener
        )
    }

    /**
     * Example: the user follows someone from the recommend list, so the state is 1 and the follow
     * count is 1. Selecting the page again then auto-refreshes the feed, hides the recommend view
     * and switches to state 2.
     */
    private fun tryRefreshFollowFeedOnPageSelected() {
        PageHelper.getPageId(fragment).subscribe(PageSelectedEvent::class.java) {
            if (followViewModel?.pageState?.value == 1) {
                val followCount = SubscribeServiceManager.getFollowService().getSubscriptions().value ?: 0L
                if (followCount > 0L) {
                    FeedRefreshHelper.autoRefresh(
                        fragment.requireContext(), "follow_auto", eventParamHelper,
                        fragment.categoryInfo, feedController, true
                    )
                    recommendView?.onHide()
                    // Per setRecommendHeaderState, this becomes refreshFeed(true, 100), so the
                    // feed refresh runs after a delay of 100 ms.
                    setRecommendHeaderState(2, true, 100L)
                }
            }
        }
        PageHelper.getPageId(fragment).subscribe(FirstFrameDoneEvent::class.java) {
            initOnFirstFrame()
        }
    }

    private fun tryShowFbPermissionDialog() {
        // Needs a logged-in account, the B group and a non-zero TempSettings value. The helper
        // then runs on the background pool.
        if (ClassRegistry.getService(AccountService::class.java, 299, 1).isLogin()
            && TempSettings.get().isB && TempSettings.get().value != 0
        ) {
            CoroutineScope(ThreadPools.background()).launch {
                FbPermissionDialogHelper.tryShow(fragment.requireActivity(), eventParamHelper)
            }
        }
    }

    private fun onShareAction(action: ExploreFriendsAction) {
        // Works on a copy of the shared helper, so the stage written below does not change the
        // fragment's helper.
        val helper = EventParamHelper(eventParamHelper, FollowFeedComponentV2::class.java.name)
        helper.putStage("show_stage", "click_explore_friends")
        // The source channel is "72" when the helper's category_name is "72", and "512" in every
        // other case.
        val entrance = if (helper.getString("category_name") == "72") {
            "72"
        } else {
            "512"
        }
        if (SettingsManager.obtain(IFollowSettings::class).contactFriendsFunctionConfig().isEnable()) {
            // The route depends on the contact-friends setting and on the B group. All three
            // routes receive identical extras.
            val route = if (TempSettings.get().isB) {
                "//buzz/kol_explore_center_v3"
            } else {
                "//buzz/kol_explore_center_v2"
            }
            h.a(fragment.requireContext(), route)
                .a("arouter_extra_bundle_9527",
                    EventParamHelper(helper, FollowFeedComponentV2::class.java.name).toBundle(null))
                .a("req_channel_id", "512")
                .a("source_chnid", entrance)
                .a("source_type", 4)
                .a()
        } else {
            h.a(fragment.requireContext(), "//buzz/kol_explore_center")
                .a("arouter_extra_bundle_9527",
                    EventParamHelper(helper, FollowFeedComponentV2::class.java.name).toBundle(null))
                .a("req_channel_id", "512")
                .a("source_chnid", entrance)
                .a("source_type", 4)
                .a()
        }
    }

    private fun addRecommendHeader(data: KolRecommendResult,
                                   feedList: MutableList<JigsawCellModel>?): Boolean {
        // Example: with 3 recommended people, a non-null list and a ready view, any old
        // KOLRecommendCardModel is removed and a new one is put first. If any of these checks
        // fails, the list is not touched and the result is false.
        return if (!data.recommendKOLs.isNullOrEmpty() && feedList != null && fragment.isViewReady) {
            val cardList = feedList.filterIsInstance<KOLRecommendCardModel>()
            // Removing the old headers first means repeated intercepts leave at most one header
            // card.
            cardList.forEach { feedList.remove(it) }
            if (!SettingsManager.obtain(IFollowSettings::class).hideFollowRecommendEntrance()) {
                feedList.add(0, KOLRecommendCardModel(data))
            }
            // After this, each data-source update redraws the whole adapter, until onAttach or
            // onDestroy clears the callback.
            recommendDataSource.setCallback {
                fragment.feedAdapter.notifyAllChanged()
            }
            // Returns true even when the setting hides the header and no card is added.
            true
        } else {
            false
        }
    }

    override fun onPageStateRetry() {
        super.onPageStateRetry()
        // The retry button of a page-state error or loading view leads here, through the
        // PageStateListener binding.
        initRequestData(InitFrom.FROM_RETRY)
    }

    private fun attachStateView() {
        // The loading view is built only once and reused after that. Its visibility is then
        // switched by updateViewsVisibility.
        if (loadingView == null) {
            showLoadingView(rootView as? ViewGroup)
        }
    }

    private fun initRequestData(
        from: InitFrom,
        callback: (Boolean) -> Unit = {}
    ) {
        // These two lines mark the data as requested and clear any pending refresh before the
        // fetch starts.
        dataInitialized = true
        pendingRefresh = false
        recommendDataSource.clear()
        // Sets state 0, loading. The second argument has no effect in that case.
        setRecommendHeaderState(0, false)
        swipeRefreshLayout?.setRefreshing(false)
        val extraMap = mutableMapOf<String, String>()
        // Both channels are "512". The view model's tracking parameters are replaced with this map
        // on every fetch.
        extraMap["source_chnid"] = "512"
        extraMap["req_channel_id"] = "512"
        followViewModel?.trackParams = extraMap
        recommendDataSource.fetch(object : KolRecommendDataListener {
            override fun onResult(showRecommend: Boolean, success: Boolean) {
                // The optional callback receives only the success flag, after the page state has
                // been updated.
                handleRecommendResult(showRecommend, success)
                // Arguments go in as (!success, !showRecommend), so the shared total follow count
                // is zeroed only for a successful result that shows the recommend list.
                sendNoFollowShowEvent(!success, !showRecommend)
                callback(success)
            }
        })
    }

    private fun handleRecommendResult(showRecommend: Boolean, success: Boolean,
                                      withAnimation: Boolean = true) {
        // Example: a failed fetch gives state 3 and sets pendingRefresh. A success without
        // recommendations, with 0 cards and a local-only first query, gives state 2 and leaves
        // pendingRefresh unchanged. A success with recommendations gives state 1.
        if (!fragment.isViewReady) {
            return
        }
        if (!success) {
            pendingRefresh = true
            setRecommendHeaderState(3, withAnimation)
            return
        }
        if (!showRecommend) {
            // A null engineParam makes this false, so in that case pendingRefresh is always set.
            val justFromLocal = engineParam?.firstQueryJustFromLocal ?: false
            if (feedController.cardDataManager.cardCount > 0 || !justFromLocal) {
                pendingRefresh = true
            }
            setRecommendHeaderState(2, withAnimation)
        } else {
            pendingRefresh = true
            setRecommendHeaderState(1, withAnimation)
        }
    }

    // loadState: 0 loading, 1 recommend list, 2 follow feed, 3 error
    private fun setRecommendHeaderState(loadState: Int, noNetWork: Boolean = true,
                                        behotTime: Long = 0L) {
        if (!fragment.isViewReady) {
            return
        }
        // Nothing happens while the view is not ready. noNetWork only matters in case 2, where it
        // becomes refreshFeed's withAnimation flag, and behotTime becomes the refresh delay.
        when (loadState) {
            0 -> {
                if (FollowFlags.useNewAbnormalPageState) {
                    attachStateView()
                }
                followViewModel?.updatePageState(0)
            }
            // refreshFollowPage builds the recommend view on the first call, or refreshes the view
            // model on later calls.
            1 -> refreshFollowPage()
            2 -> {
                // fbViewState is true here for the feed. preprocessFeedDataList posts false when
                // it falls back to the recommend list.
                followViewModel?.fbViewState?.postValue(true)
                refreshFeed(noNetWork, behotTime)
            }
            3 -> {
                showErrorState()
                followViewModel?.updatePageState(3)
            }
        }
    }

    private fun refreshFeed(withAnimation: Boolean, delay: Long) {
        if (!fragment.isViewReady) {
            return
        }
        // Asks the controller to refresh after the given delay in milliseconds, with or without
        // the refresh animation.
        feedController.refresh(delay, withAnimation)
    }

    private fun onPageStateChanged(pageState: Int) {
        // The state event is sent when the page is visible, even if the view is no longer ready.
        if (fragment.isPageVisible()) {
            AsyncEventDispatcher.dispatch(FollowPageStateEvent(pageState))
        }
        if (!fragment.isViewReady) {
            return
        }
        when (pageState) {
            0 -> {
                // With the new abnormal-state flag, loading shows the separate loading view.
                // Otherwise the feed stays visible with its refresh spinner on.
                if (FollowFlags.useNewAbnormalPageState) {
                    updateViewsVisibility(false, false, false, true)
                } else {
                    swipeRefreshLayout?.setRefreshing(true)
                    updateViewsVisibility(false, true, false, false)
                }
            }
            1 -> {
                updateViewsVisibility(true, false, false, false)
                recommendView?.onShow()
                // Clears the feed list's child views when the recommend list takes over the page.
                feedRecyclerView?.removeAllViews()
                swipeRefreshLayout?.setRefreshing(false)
            }
            2 -> {
                updateViewsVisibility(false, true, false, false)
                swipeRefreshLayout?.setRefreshing(false)
            }
            3 -> {
                updateViewsVisibility(false, false, true, false)
                swipeRefreshLayout?.setRefreshing(false)
            }
        }
    }

    private fun updateViewsVisibility(showRecommend: Boolean, showFeed: Boolean,
                                      showError: Boolean, showLoading: Boolean) {
        // In every call made here exactly one flag is true, so one of the four views is shown and
        // the other three are gone.
        recommendView?.setVisible(if (showRecommend) View.VISIBLE else View.GONE)
        swipeRefreshLayout?.visibility = if (showFeed) View.VISIBLE else View.GONE
        errorView?.visibility = if (showError) View.VISIBLE else View.GONE
        loadingView?.visibility = if (showLoading) View.VISIBLE else View.GONE
    }

    private fun trySendRecommendKOLListPageShowEvent(currentShow: Boolean) {
        // Example: when the page becomes visible in state 1, the event is sent. When called with
        // currentShow false from refreshFollowPage, it is sent only if the page is visible. In any
        // other case nothing is sent.
        if (currentShow && followViewModel?.pageState?.value == 1) {
            eventParamHelper?.run {
                putStage("show_stage", "no_follow")
                if (TempSettings.get().isB) {
                    // The B group sends the richer event with the contact and relation counts, on
                    // the background pool. The other group sends the plain event at once.
                    GlobalScope.launch(ThreadPools.background()) {
                        dispatchNoFollowShowEvent(this@run)
                    }
                    return
                }
                AsyncEventDispatcher.dispatch(FollowListPageShowEvent(this))
            }
            return
        }
        if (!currentShow && fragment.isPageVisible()) {
            eventParamHelper?.run {
                putStage("show_stage", "no_follow")
                if (TempSettings.get().isB) {
                    GlobalScope.launch(ThreadPools.background()) {
                        dispatchNoFollowShowEvent(this@run)
                    }
                } else {
                    AsyncEventDispatcher.dispatch(FollowListPageShowEvent(this))
                }
            }
        }
    }

    private fun dispatchNoFollowShowEvent(helper: EventParamHelper?) {
        // Example: 10 users, 3 from contacts and 2 from relations, give a recommend count of 5. A
        // user flagged as both is counted in each group, so 2 users both flagged give 2-2-2, which
        // is raised to 0.
        val users = recommendDataSource.result.recommendKOLs
        if (users != null) {
            val contactCount = users.count { it.isFromContact() == true }
            val relationCount = users.count { it.isFromRelation() == true }
            val recommendCount = (users.size - contactCount - relationCount).coerceAtLeast(0)
            if (helper != null) {
                helper.putStage("show_stage", "no_follow")
                val event = FollowListPageShowEvent(helper)
                // Each entrance flag is the inverse of its authorized flag: an entrance counts as
                // shown exactly when that permission is missing.
                event.setShowContactEntrance(
                    if (!ClassRegistry.getService(ContactPermissionService::class.java, 610, 2)
                            .isPermitted(AppContextHolder.get().getContext())) 1 else 0
                )
                event.setShowRelationEntrance(if (!RelationshipAuthHelper.isAuthorized()) 1 else 0)
                event.setContactAuthorized(
                    if (ClassRegistry.getService(ContactPermissionService::class.java, 610, 2)
                            .isPermitted(AppContextHolder.get().getContext())) 1 else 0
                )
                event.setRelationAuthorized(if (RelationshipAuthHelper.isAuthorized()) 1 else 0)
                event.setRelationFriendCount(relationCount)
                event.setContactFriendCount(contactCount)
                event.setRecommendCount(recommendCount)
                AsyncEventDispatcher.dispatch(event)
            }
        }
    }

    private fun sendNoFollowShowEvent(noNetWork: Boolean,
                                      followDataCallError: Boolean) {
        if (!noNetWork && !followDataCallError) {
            // Writes to a shared service, so other readers of the total follow count see 0 from
            // this point.
            ClassRegistry.getService(FollowCountService::class.java, 493, 1).totalFollowNum = 0L
        }
    }

    private fun refreshFollowPage() {
        if (!fragment.isViewReady) {
            return
        }
        // The first call builds the recommend view and reports a page show, sent only if the page
        // is visible. Later calls only refresh the view model.
        if (recommendView == null) {
            initRecommendView()
            trySendRecommendKOLListPageShowEvent(false)
        } else {
            followViewModel?.refresh()
        }
    }

    private fun showErrorState() {
        // An existing error view is reused. Otherwise one is built, in the style chosen by
        // showRetryView.
        errorView?.run {
            visibility = View.VISIBLE
        } ?: showRetryView()
        val context = fragment.requireContext()
        val errTip =
            if (!NetworkUtils.isNetworkAvailable()) R.string.nw else R.string.a31
        errorView?.run {
            // The page-state style of error view may have no error_text, and then the text is left
            // unchanged.
            findViewById<TextView>(R.id.error_text)?.text = context.getString(errTip)
        }
    }

    private fun showRetryView() {
        // The same flag that picks the loading style also picks between the page-state error view
        // and the simpler retry view.
        if (FollowFlags.useNewAbnormalPageState) {
            showPageStateErrorView(rootView as? ViewGroup)
        } else {
            addRetryErrorView(rootView as? ViewGroup)
        }
    }

    private fun initRecommendView() {
        val layoutProvider = ClassRegistry.getService(RecommendLayoutProvider::class.java, 240, 2)
        val kolRecommendView = layoutProvider.create(fragment.requireContext())
        // recommendView is set only when the provider returns a View. That view is added full-size
        // only when the root is a FrameLayout.
        val recommendRootView = kolRecommendView as? View
        recommendRootView?.let { view ->
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            (rootView as? FrameLayout)?.addView(view, layoutParams)
            recommendView = kolRecommendView
        }
        recommendConfig?.let {
            recommendView?.bindRecommend(
                EventParamHelper(eventParamHelper, FollowFeedComponentV2::class.java.name),
                it, PageHelper.getPageId(fragment))
        }
        // When the user finishes the recommend flow, the view is refreshed, the local-only first
        // query is cleared and the toast is armed. Then the page moves to the feed, state 2.
        recommendView?.setFinishRecommendListener(object : FinishRecommendListener {
            override fun onFinish() {
                recommendView?.refresh()
                engineParam?.firstQueryJustFromLocal = false
                showErrorToast = true
                setRecommendHeaderState(2, true)
            }
        })
        // Starts loading recommend data into the shared view model once the view is bound.
        followViewModel?.loadKolData()
    }

    private fun addRetryErrorView(group: ViewGroup?) {
        if (group != null) {
            val view = ClassRegistry.getService(RecommendLayoutProvider::class.java, 240, 2)
                .createErrorView(group)
            val retryText = view.findViewById<TextView>(R.id.retry_text)
            // Example: with an interval of 500 ms, taps at 1000, 1300 and 1600 ms run the retry at
            // 1000 and 1600. The tap at 1300 is ignored.
            val interval = ClickConfig.DEFAULT_INTERVAL
            // Ignores taps that come faster than the shared click interval
            retryText.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L

                override fun onClick(v: View?) {
                    val now = SystemClock.elapsedRealtime()
                    if (now - lastClickTime >= interval) {
                        lastClickTime = now
                        retryInitRequest()
                    }
                }
            })
            group.addView(view, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            view.visibility = View.VISIBLE
            errorView = view
        }
    }

    private fun showLoadingView(group: ViewGroup?) {
        if (group != null) {
            val context = fragment.requireContext()
            val stateView = PageStateFactory.inflateView(LayoutInflater.from(context), group)
            val model = PageStateModel(IPageState.PageState.PageState_LOADING)
            // Binding this component as the listener routes the view's retry action to
            // onPageStateRetry.
            PageStateFactory.bind(model, stateView, this)
            group.addView(stateView.view, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            loadingView = stateView.view
        }
    }

    private fun showPageStateErrorView(group: ViewGroup?) {
        if (group != null) {
            val context = fragment.requireContext()
            val stateView = PageStateFactory.inflateView(LayoutInflater.from(context), group)
            val model = PageStateModel(
                IPageState.PageState.PageState_ERROR,
                R.drawable.q4,
                R.string.aco,
                R.string.k7
            )
            // The same binding here lets the error view's retry button start a new fetch through
            // onPageStateRetry.
            PageStateFactory.bind(model, stateView, this)
            group.addView(stateView.view, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            stateView.view?.visibility = View.VISIBLE
            errorView = stateView.view
        }
    }

    /**
     * Example: 0 items and no recommend view gives true. 5 items and no recommend view gives
     * false. 3 items with the recommend view showing gives true. 0 items with a recommend view
     * that is hidden gives false.
     */
    private fun isFeedEmpty(): Boolean {
        val size = fragment.feedAdapter.items.size
        var empty = true
        if (size > 0 || recommendView != null) {
            val view = recommendView
            if (view == null || !view.isShowing()) {
                empty = false
            }
        }
        return empty
    }

    private fun preprocessFeedDataList(result: CardDataList, isRefresh: Boolean) {
        // Load-more pages are left untouched. Only first or refresh results can switch between the
        // feed and the recommend list.
        if (result.queryContext.isLoadMore) {
            return
        }
        val followCount: Long = SubscribeServiceManager.getFollowService().getSubscriptions().value ?: 0L
        // Example: cards made of a KOL header, a top divider and a recommend-user card leave no
        // real content. The page then falls back to the recommend list, even with a follow count
        // of 3.
        var list = result.cards.filter { it !is KOLRecommendCardModel }
        if (ClassRegistry.getService(IShowTopDividerExp::class.java, 183, 2).get()) {
            list = list.filter { it !is TopDividerCardModel }
        }
        // Followed content needs at least one real card and at least one subscription. A count
        // that is still null counts as 0.
        if (list.filter { it !is BuzzRecommendUserCardModel }.isNotEmpty() && followCount >= 1L) {
            followViewModel?.updatePageState(2)
            if (isRefresh) {
                needShowGuide = true
            }
            // Adds or replaces the header in the live card list that the interceptor returns.
            addRecommendHeader(recommendDataSource.result, result.cards)
            if (!result.queryContext.isLoadMore && isRefresh && needShowGuide) {
                fragment.activity?.let {
                    needShowGuide = false
                    ClassRegistry.getService(FeedGuideService::class.java, 107, 2).getGuide(it)?.show()
                }
            }
            return
        }
        // This is the page state read before the switch below runs, and both the toast and the
        // switch use it.
        val pageState = followViewModel?.pageState?.value
        if (pageState == 1 && showErrorToast) {
            ToastUtils.showToast(R.string.b5u, Toast.LENGTH_SHORT)
            showErrorToast = false
        }
        // Runs later on the main thread: error retries the fetch, and feed or loading moves to the
        // recommend list. State 1 or null changes nothing.
        CoroutineScope(ThreadPools.main()).launch {
            when (pageState) {
                3 -> initRequestData(InitFrom.FROM_NOT_NET_AUTO_REFRESH)
                2 -> setRecommendHeaderState(1, true)
                0 -> setRecommendHeaderState(1, true)
            }
        }
        followViewModel?.fbViewState?.postValue(false)
    }

    private fun doOnVisibilityChanged() {
        if (!fragment.isPageVisible()) {
            return
        }
        // The contact and Facebook prompts are offered only while the recommend list is showing.
        if (followViewModel?.pageState?.value == 1) {
            showContactsDialog()
            tryShowFbPermissionDialog()
        }
        // An empty card list clears the local-only flag, so the next recommend result without
        // recommendations marks a refresh as pending.
        if (feedController.cardDataManager.cardCount == 0) {
            engineParam?.firstQueryJustFromLocal = false
        }
        AsyncEventDispatcher.dispatch(FollowPageStateEvent(followViewModel?.pageState?.value))
        // A global request to refresh the follow feed takes priority. It forces the feed state
        // with a 100 ms delayed refresh and skips the rest.
        if (BuzzHelper.needRefreshFollowFeed) {
            BuzzHelper.needRefreshFollowFeed = false
            pendingRefresh = true
            setRecommendHeaderState(2, true, 100L)
            return
        }
        // First show fetches. A pending refresh posts a header refresh, unless category "72" has a
        // live badge. Otherwise the cached result is replayed as a success.
        if (!dataInitialized) {
            initRequestData(InitFrom.FROM_HIDDEN_CHANGE) { }
        } else if (pendingRefresh
            && BuzzHelper.badgeStatusMap["72"] != BuzzHelper.BadgeStatus.BADGE_STATUS_LIVE
        ) {
            EventBus.getDefault().post(KolHeaderRefreshEvent())
        } else {
            AppContextHolder.getAppInfo()
            handleRecommendResult(recommendDataSource.result.needShowRecommend(), true)
        }
        // With auto-remove on and the feed showing, a follow count of exactly 0 moves the page to
        // the recommend list. A null count does not.
        if (SettingsManager.obtain(IFollowSettings::class).enableAutoRemoveUnFollowUser()) {
            if (followViewModel?.pageState?.value == 2) {
                val followCount = SubscribeServiceManager.getFollowService().getSubscriptions().value
                if (followCount != null && followCount == 0L) {
                    setRecommendHeaderState(1)
                    return
                }
                val unfollowedCards = mutableListOf<JigsawCellModel>()
                var hasUnfollowed = false
                // Only article cards are checked. A card whose author is missing, or not followed
                // by the user, is collected for removal.
                feedController.lastEngineResult?.cards?.forEach { cell ->
                    val model = cell as? BaseArticleCardModel
                    model?.article?.let { article ->
                        val author = article.author
                        val followed = if (author != null) {
                            SubscribeServiceManager.getFollowService().getRelationship(author.userId)
                                ?.value?.isFollowedByMe ?: false
                        } else {
                            false
                        }
                        if (!followed) {
                            unfollowedCards.add(cell)
                            hasUnfollowed = true
                        }
                    }
                }
                if (hasUnfollowed) {
                    fragment.feedController.removeCards(unfollowedCards)
                    val engineResult = fragment.feedController.lastEngineResult
                    if (engineResult != null) {
                        var cards = engineResult.cards.filter { it !is KOLRecommendCardModel }
                        if (ClassRegistry.getService(IShowTopDividerExp::class.java, 183, 2).get()) {
                            cards = cards.filter { it !is TopDividerCardModel }
                        }
                        // If the removals leave no real content, the page re-enters the feed
                        // state, and preprocessFeedDataList then decides on the fallback.
                        // Otherwise the adapter is redrawn.
                        if (cards.filter { it !is BuzzRecommendUserCardModel }.isEmpty()) {
                            setRecommendHeaderState(2)
                        } else {
                            fragment.feedAdapter.notifyAllChanged()
                        }
                    }
                }
            }
        }
    }

    private fun retryInitRequest() {
        // Used by the retry views. It always fetches again, whatever dataInitialized holds.
        initRequestData(InitFrom.FROM_RETRY)
    }

    private fun showContactsDialog() {
        // Needs a logged-in account, a non-zero experiment group and no contact permission yet.
        if (ClassRegistry.getService(AccountService::class.java, 299, 1).isLogin()
            && ClassRegistry.getService(PermDialogExperimentService::class.java, 246, 2)
                .getExperiment().getGroup() != 0
            && !ClassRegistry.getService(ContactPermissionService::class.java, 610, 2)
                .isPermitted(AppContextHolder.get().getContext())
        ) {
            eventParamHelper.putStage("show_stage", "no_follow")
            ClassRegistry.getService(ContactsDialogListener::class.java, 238, 2)
                .onContactsAction(eventParamHelper)
        }
    }


    inner class AddRecommendHeaderAction : () -> Unit {
        override fun invoke() {
            // Checks only the item at position 0. With no KOLRecommendCardModel there, nothing
            // happens.
            val header = feedController.getItems(listOf(0))
                .filterIsInstance<KOLRecommendCardModel>().firstOrNull()
            if (header != null) {
                header.recommendModel = recommendDataSource.getRecommendModel()
                fragment().launch {
                    // Keep the header while it has KOLs or more to load, otherwise drop it.
                    val kolCount = header.recommendModel.recommendKOLs?.size ?: 0
                    val hasMore = header.recommendModel.isHasMore
                    // The header is redrawn while it has people or more to load. An empty header
                    // with nothing more to load is removed.
                    if (kolCount > 0 || hasMore) {
                        feedController.updateItem(header, true)
                    } else if (!hasMore) {
                        feedController.removeItems(listOf(header))
                    }
                }
            }
        }
    }

    inner class RecommendDataCallback(
        private val callback: (empty: Boolean) -> Unit
    ) : KolRecommendCallback {
        override fun onSuccess(
            dataModel: KolRecommendResult,
            fromCache: Boolean
        ) {
            // Results that arrive after the view is gone are dropped.
            if (!fragment().isViewAlive()) return
            fragment().launch {
                // isExpandKOLList becomes showRecommend and paramsChanged becomes success, so a
                // successful result never leads to the error state.
                dispatchFeedLoad(
                    dataModel.isExpandKOLList,
                    paramsChanged = true
                )
                callback(dataModel.isExpandKOLList)
                ClassRegistry.get(TextShareTransformer::class.java, 495, 2).updateFollowCount(dataModel.followCount)
                updateFollowsNum(dataModel.followCount)
            }
        }

        override fun onError(e: Exception) {
            if (!fragment().isViewAlive()) return
            fragment().launch {
                // Passes false for both showRecommend and success, which ends in state 3, the
                // error view, and the callback receives false.
                dispatchFeedLoad(
                    listLoadResult = false,
                    paramsChanged = false
                )
                callback(false)
            }
        }
    }

    inner class TabSelectObserver<T>(private val mainViewState: MainViewState) : Observer<Int> {
        override fun onChanged(list: Int?) {
            onTabIdChanged(list)
        }

        private fun onTabIdChanged(selectedTabId: Int?) {
            // Report only when the follow view model is not on tab index 1,
            // this tab is the selected one and the page is visible.
            val focusedTabId = fragment().requireArguments().getInt("BottomTabId", -1)
            val isFollow = followViewModel?.tabIndex?.value?.let {
                it == 1
            } ?: false
            if (isFollow || selectedTabId == null || selectedTabId != focusedTabId || !(fragment().isPageVisible())) {
                return
            }
            // The page show event is sent with the main view state's source.
            FeedEventReporter.sendListPageShowEvent(
                context = fragment().requireContext(),
                mainViewState.source,
                eventParamHelper,
                fragment().pageName(),
                feedController,
                true
            )
            // Asks for focus on the feed after a delay of 100 ms.
            feedController.requestFocusDelayed(100L, true)
        }
    }

    inner class AccountStateObserver(
        private val feedFragment: FeedFragment
    ) : AccountStateListener {

        /**
         * Captured when the observer is built. Only a real change in login status after that
         * starts a new fetch.
         */
        private var lastLoginStatus = AccountUtils.isLogin()

        override fun onAccountStateChanged(accountChangeState: AccountChangeState) {
            // Failed account changes are ignored, and so are changes that keep the same login
            // status.
            if (!accountChangeState.success) return
            val currentStatus = AccountUtils.isLogin()
            if (lastLoginStatus == currentStatus) return
            lastLoginStatus = currentStatus
            initRequestData(
                InitFrom.FROM_ACCOUNT_REFRESH,
                callback = { isEmpty -> onNewDataArrive(isEmpty, feedFragment.isPageVisible()) }
            )
        }
    }

    inner class RetryClickListener(
        private val firstValue: Long,
        intervalMs: Long,
    ) : DebouncedClickListener(intervalMs) {
        /**
         * Built on DebouncedClickListener with the given interval. A null view does nothing.
         */
        override fun onClick(view: View?) =
            view?.let { retryInitRequest() } ?: Unit
    }

    private object DoOnVisibilityChangedAction : (Boolean) -> Unit {
        override fun invoke(isVisible: Boolean) {
            // Reports the change to AppContextHolder. The visibility value itself is not passed
            // on.
            AppContextHolder.getInstance().onVisibilityChanged()
        }
    }

    object InitRequestDataCallback : (Boolean) -> Unit {
        /**
         * A callback that accepts the success flag and does nothing.
         */
        override fun invoke(p1: Boolean) = Unit
    }

    /** A fetch of recommended people has ended: the page shows what its result calls for. */
    private fun dispatchFeedLoad(listLoadResult: Boolean, paramsChanged: Boolean) {
        // Passes the two flags straight through as showRecommend and success, with the animation
        // on.
        handleRecommendResult(listLoadResult, paramsChanged)
    }

    private fun updateFollowsNum(followCount: Long) {
        // Overwrites the same field that the view model's LiveData observer sets.
        totalFollowNum = followCount
    }

    /** New data after an account change: a visible page takes it as it would on being shown. */
    private fun onNewDataArrive(isEmpty: Boolean, isVisible: Boolean) {
        if (isVisible) {
            // A visible page runs the full show logic, including a fetch if the data was reset. A
            // hidden page waits for its next visibility event.
            doOnVisibilityChanged()
        }
    }

    private fun sendRecommendKOLListPageShowEvent(helper: EventParamHelper) {
        // Sends the event with the contact, relation and recommend counts taken from the cached
        // result.
        dispatchNoFollowShowEvent(helper)
    }

    // Sends the KOL list page show event after a short delay.
    private suspend fun sendRecommendKOLListPageShowEventDelayed(helper: EventParamHelper) {
        // The delay is cancellable, so cancelling the calling coroutine during the 2500 ms skips
        // the event.
        delay(2500L)
        sendRecommendKOLListPageShowEvent(helper)
    }

    suspend fun isFbPermissionNeeded(): Boolean {
        val state: FbFriendsState = ClassRegistry.get(FbRelationConfig::class.java, 301, 2).queryFriendsState()
        // Any friends state other than FbFriendsAuthorized counts as needing permission.
        return state != FbFriendsAuthorized
    }

    fun showFbPermissionDialog(needFbPermission: Boolean) {
        if (needFbPermission) {
            val helper = eventParamHelper
            // Writes show_stage into the fragment's shared helper, so later events from this page
            // carry it too.
            helper.put("show_stage", "no_follow")
            ClassRegistry.get(ContactsDialogView::class.java, 248, 2).showContacts(helper)
        }
    }
}
