/*
 * Drives a profile's video tab feed: it picks and configures the data engine, lays cards out
 * through a layout helper and a spacing decoration, and keeps a keyed cache of loaded articles
 * that is handed over when the vertical video viewer opens. Profile load results from the profile
 * view model decide when the engine refreshes, and each card data emission updates the article
 * cache, the hasMore footer flag and the search for a just-watched video. Locating that video
 * works by repeated load-more calls, which can carry a configured count parameter, until its group
 * id appears or a configured attempt limit is reached. State is kept in mutable fields shared by
 * lifecycle callbacks, LiveData observers, scroll and layout listeners and global action
 * consumers.
 */
package com.ss.android.buzz.component.video

import android.app.Activity
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.collection.LongSparseArray
import androidx.collection.valueIterator
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bytedance.i18n.android.feed.FeedExtendAdapter
import com.bytedance.i18n.android.feed.setEnableNoMoreFooterFunction
import com.bytedance.i18n.android.jigsaw.engine.CardDataList
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawItemModel
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.service.feed.lifecycle.HostFragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.model.BindFeedEndModel
import com.bytedance.i18n.business.service.feed.lifecycle.model.ComponentModel
import com.bytedance.i18n.business.service.feed.lifecycle.model.DataEngineReadyModel
import com.bytedance.i18n.business.service.feed.lifecycle.model.EmptyViewModel
import com.bytedance.i18n.business.service.feed.lifecycle.model.FeedLoadModel
import com.bytedance.i18n.business.service.feed.lifecycle.model.FeedStateEvent
import com.bytedance.i18n.business.service.feed.lifecycle.model.QueryParamsModel
import com.bytedance.i18n.business.service.feed.lifecycle.model.RecyclerViewModel
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzExperimentSettings
import com.ss.android.buzz.FeedBatchCache
import com.ss.android.buzz.card.albumcard.model.BuzzProfileAlbumCardModel
import com.ss.android.buzz.card.videocard.ProfileVideoTabCardBinder
import com.ss.android.buzz.card.videocard.layout.ProfileVideoSpacing
import com.ss.android.buzz.card.videocard.layout.createProfileVideoLayoutHelper
import com.ss.android.buzz.component.gallery.viewmodel.GalleryViewModel
import com.ss.android.buzz.component.post.ProfilePostBuzzFeedComponent
import com.ss.android.buzz.component.video.action.BackToTopAction
import com.ss.android.buzz.component.video.action.JustWatchedDirectionAction
import com.ss.android.buzz.component.video.action.JustWatchedLoadingAction
import com.ss.android.buzz.component.video.action.LocateJustWatchedAction
import com.ss.android.buzz.component.video.action.ShowBackToTopAction
import com.ss.android.buzz.component.video.action.ShowLocateButtonAction
import com.ss.android.buzz.component.video.action.UpdateJustWatchedAction
import com.ss.android.buzz.component.video.interceptor.JustWatchedInterceptor
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.feed.biz.MainFeedRecViewAbs
import com.ss.android.buzz.feed.factory.FeedDataEngineFactory
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.framework.FeedShowTaskDelayConfigImpl
import com.ss.android.buzz.feed.framework.MainFeedSwipeRefreshLayoutCustom
import com.ss.android.buzz.feed.framework.service.IFeedDataEngineService
import com.ss.android.buzz.immersive.service.ImmersiveCategoryType
import com.ss.android.buzz.profile2.ProfileViewModel
import com.ss.android.buzz.profile.config.ProfileFeedEngineConfig
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.event.ProfileReloadAction
import com.ss.android.buzz.profile.preload.ProfilePreloader
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.buzz.profile.stats.events.BackToTopClickEvent
import com.ss.android.buzz.profile.stats.events.JustWatchedLocateEvent
import com.ss.android.buzz.settings.BuzzSettings2
import com.ss.android.buzz.settings.IKevaProfileLocalSettings
import com.ss.android.buzz.settings.IKevaProfileSettings
import com.ss.android.buzz.util.FeedModelConverter
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.putEventParams
import com.ss.android.uilib.base.page.AbsArticleRecycleViewBase
import com.ss.android.uilib.base.page.helper.PageHelper
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.utils.ViewUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import world.social.group.video.share.R
import java.util.HashMap
import android.widget.Toast

class ProfileVideoBuzzFeedComponent(fragment: FeedFragment) : HostFragmentComponent(fragment) {

    companion object {
        /**
         * Id given to the inflated no-posts view in addEmptyView, so the view can be found by id
         * later.
         */
        val emptyViewId: Int = R.id.buzz_profile_post_empty_view
    }

    /**
     * Latest successfully loaded profile from the profile load observer; null until the first
     * non-failed result, so log calls that use its userId see the string "null" before then.
     */
    private var profile: BuzzProfile? = null

    /**
     * Starts as the "category_parameter" fragment argument and is replaced by the loaded profile's
     * userId; addEmptyView compares it with the signed-in account id to tell the own profile from
     * others.
     */
    private var categoryParameter: String? = null

    /**
     * Read by the footer function registered in init; written by the hasMore LiveData, by every
     * card data emission (from its status code) and by UserIdObserver when the list becomes empty.
     */
    private var hasMore = false

    /**
     * Next key for feedItems; it only grows and is not reset when a refresh clears the cache, so
     * keys keep rising across refreshes while their order still follows arrival.
     */
    private var positionCounter: Long = 0

    /**
     * Set when a profile result asks for a refresh in viewpager style; refreshIfPending performs
     * the refresh once the fragment is resumed and then clears it.
     */
    private var pendingScroll: Boolean = false

    private val logTag = "Profile-VideoComponent"

    /**
     * Articles of album card models, keyed by positionCounter so iteration follows arrival order;
     * used for like/comment updates from EventBus and for the batch cache passed to the video
     * viewer.
     */
    private val feedItems = LongSparseArray<ArticleModel>()
    private val cardHelper = createProfileVideoLayoutHelper()

    /**
     * True only when the profile settings report viewpager style 1; in that style refreshes are
     * deferred until the fragment is resumed.
     */
    private val isViewpagerStyle = SettingsManager.obtainSettings(IKevaProfileSettings::class).getProfileViewpagerStyle() == 1
    /**
     * Scene string from the arguments, empty when missing; only "profile_fragment" registers the
     * ProfileReloadAction consumer.
     */
    private val profileScene = fragment.arguments?.getString("profile_scene", "") ?: ""
    /**
     * Number of load-more attempts made to find the just-watched video; compared against the
     * configured max load-more times in the layout listener.
     */
    private var justWatchedCount: Int = 0
    /**
     * Becomes true when a load-more triggered by the locate action finds the video; from then on
     * handleFeedLoaded skips new emissions until resetJustWatchedState runs.
     */
    private var justWatchedHandled = false
    /**
     * Keeps the limit toast to one showing per just-watched cycle.
     */
    private var limitToastShown = false

    /**
     * True on start and again after each ProfileReloadAction; gates the start-request and bind-end
     * log events so each happens once per reload.
     */
    private var needsFeedRequest = true
    /**
     * Group id of the just-watched video from the arguments: 0 when the key is absent, null when
     * the fragment has no arguments; re-read on every resume.
     */
    private var justWatchedGid = fragment.arguments?.getLong("just_watched_video_gid", 0L)
    /**
     * Models of the latest refresh emission, stored by the layout listener.
     */
    private var feedModels: List<JigsawCellModel> = ArrayList()
    private var interceptor = JustWatchedInterceptor()
    /**
     * Index of the just-watched item in the last searched model list, or -1 when unknown;
     * checkJustWatchedPosition does nothing while it is -1.
     */
    private var justWatchedIndex: Int = -1

    /**
     * Builds the engine chosen by createDataEngine, attaches a ProfilePreloader before handing it
     * to the holder, so the engine already has its preloader when it is set.
     */
    override fun onDataEngineCreate(model: FeedLoadModel) {
        val engine = createDataEngine()
        val holder = model.getEngineHolder()
        engine.setPreloader(ProfilePreloader())
        holder.setDataEngine(engine)
    }

    // Set while more videos are being loaded to find the just watched one
    private var loadingJustWatched = false

    /**
     * Registered only in the "profile_fragment" scene; a reload re-arms needsFeedRequest so the
     * next profile result and bind end are logged again.
     */
    private val actionListener: HeloActionConsumer<ProfileReloadAction> = object : HeloActionConsumer<ProfileReloadAction>() {
        override fun onAction(action: ProfileReloadAction) {
            this@ProfileVideoBuzzFeedComponent.needsFeedRequest = true
        }
    }

    init {
        // The feed footer asks this component whether more videos can be loaded
        fragment.getFeedContext().setEnableNoMoreFooterFunction { hasMore }
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // The refresh offset tweak applies only when the show-task delay config is enabled and the
        // fragment still has a context.
        if (ClassRegistry.require(FeedShowTaskDelayConfigImpl::class.java, 138, 2).isEnabled()) {
            fragment.context?.let { context ->
                val refreshView: MainFeedSwipeRefreshLayoutCustom = view.findViewById(R.id.article_list_refresh_layout)
                // Negative so the spinner starts and ends 50dp above the top edge; for example, on
                // a density of 3 this is -150px for both start and end.
                val dp50 = -ViewUtils.dpToPx(context, 50).toInt()
                refreshView.setProgressViewOffset(true, dp50, dp50)
                refreshView.setProgressRetureOffset(dp50)
            }
        }
        // Runs after the view exists, since it needs the recycler view for the scroll listener.
        initJustWatched()
    }

    override fun onFeedStateChanged(model: FeedStateEvent) {
        super.onFeedStateChanged(model)
    }

    override fun onDataEngineReady(model: DataEngineReadyModel) {
        super.onDataEngineReady(model)
        // The interceptor gets the just-watched id only when the page was entered from the
        // vertical immersive viewer; otherwise it gets 0, although onResume later sets it from the
        // argument again.
        val id = if (fragment.eventParamHelper.getValue("enter_from") == "click_vertical_immersive_viewer") justWatchedGid else 0L
        interceptor.setJustWatchedGid(id)
        // The interceptor is added to the request context once the engine is ready, so it takes
        // part in the requests that follow.
        fragment.getDataEngine().getRequestContext().getInterceptors().add(interceptor)
    }

    override fun onRecyclerViewCreated(model: RecyclerViewModel) {
        super.onRecyclerViewCreated(model)
        fragment.context?.let {
            // The layout manager comes from the profile video layout helper; the spacing
            // decoration below uses the same helper's span count and spacing, so the two stay in
            // step.
            model.getRecyclerView().layoutManager = cardHelper.createLayoutManager(it, model)
            setupItemDecoration(model.getRecyclerView() as AbsArticleRecycleViewBase)
        }
    }

    private fun setupItemDecoration(base: AbsArticleRecycleViewBase) {
        base.addItemDecoration(JustWatchedItemDecoration(cardHelper.getSpanCount(), cardHelper.getSpacing(), base))
    }

    override fun onBindFeedEnd(model: BindFeedEndModel) {
        super.onBindFeedEnd(model)

        // Logs and reports the bound feed only on the first bind after creation or after a
        // ProfileReloadAction, then clears the flag so later binds stay silent.
        if (needsFeedRequest) {
            ProfilePostBuzzFeedComponent.logProfileEvent(profile?.userId.toString(), profileScene, "profile_fragment_bind_feed_end")
            reportFeedBound()
            needsFeedRequest = false
        }
    }

    override fun onCreateEmptyView(model: EmptyViewModel) {
        super.onCreateEmptyView(model)
        // The container is cast to ViewGroup because addEmptyView inflates its layout directly
        // into it.
        addEmptyView(model.getContainer() as ViewGroup)
    }

    override fun onBuildQueryParams(model: QueryParamsModel) {
        super.onBuildQueryParams(model)
        // Applies only to load-more requests issued while a locate search is running
        // (loadingJustWatched) with the just-watched config enabled; the experiment flag must also
        // be on before the request count is replaced by the configured load count.
        if (!model.isRefresh() && SettingsManager.obtainSettings(IKevaProfileSettings::class).getProfileVideoTabJustWatchedConfig().isEnable() && loadingJustWatched) {
            if (ClassRegistry.require(BuzzExperimentSettings::class.java, 576, 2).isJustWatchedEnabled()) {
                model.getParams()["count"] = SettingsManager.obtainSettings(IKevaProfileSettings::class).getProfileVideoTabJustWatchedConfig().getLoadCount().toString()
            }
        }
    }

    /**
     * Returns the locate feature to its starting point: search not done, toast allowed again, zero
     * attempts and no known index.
     */
    private fun resetJustWatchedState() {
        justWatchedHandled = false
        limitToastShown = false
        justWatchedCount = 0
        justWatchedIndex = -1
    }

    private fun reportFeedBound() {
        val userId = profile?.userId.toString()
        ClassRegistry.require(ProfileService::class.java, 234, 2).reportFeedBound(userId, profileScene)
    }

    private fun refreshIfPending() {
        // Refreshes from position 0 with the refreshing indicator shown, then clears the flag and
        // the just-watched state so the search starts over on the new data.
        if (pendingScroll) {
            fragment.setRefreshing(true)
            fragment.getDataEngine().refresh(0L, true)
            pendingScroll = false
            resetJustWatchedState()
        }
    }

    /**
     * Chooses between the engine service and the older factory by the profile engine config; both
     * receive the fragment.
     */
    private fun createDataEngine() = if (ClassRegistry.require(ProfileFeedEngineConfig::class.java, 230, 2).useNewEngine()) {
        ClassRegistry.require(IFeedDataEngineService::class.java, 168, 2).create(fragment)
    } else {
        ClassRegistry.require(FeedDataEngineFactory::class.java, 167, 2).create(fragment)
    }

    override fun onRegisterBinders() {
        super.onRegisterBinders()

        // Album card models are the only type registered here, and each is bound with the fragment
        // as lifecycle owner and its event params.
        fragment.getFeedAdapter().let { feedAdapter ->
            val paramHelper = fragment.eventParamHelper
            val binder = ProfileVideoTabCardBinder(paramHelper)
            binder.setLifecycleOwner(fragment)
            feedAdapter.register(BuzzProfileAlbumCardModel::class.java, binder)
        }
    }

    private fun initJustWatched() {
        // The feature needs the settings switch, a just-watched id that is not exactly 0 (null
        // passes) and the experiment flag; the same three checks guard the locate, back-to-top and
        // update handlers.
        if (SettingsManager.obtainSettings(IKevaProfileSettings::class).getProfileVideoTabJustWatchedConfig().isEnable()) {
            val gid = justWatchedGid
            if ((gid == null || gid != 0L) && ClassRegistry.require(BuzzExperimentSettings::class.java, 576, 2).isJustWatchedEnabled()) {
                // Every card data emission is passed to a new JustWatchedFeedObserver, which waits
                // for the next layout before searching.
                fragment.getDataEngine().getCardDataLiveData().observe(fragment, Observer {
                    JustWatchedFeedObserver(this).handleFeedLoaded(it)
                })

                // Adds the listener that drives the back-to-top prompt and the direction hints;
                // nothing is added when the recycler view is absent.
                fragment.getRecyclerView()?.let { recView ->
                    recView.addOnScrollListener(JustWatchedScrollListener(recView, this))
                }
            }
        }
    }

    // Tells whether the just watched item lies above or below the fully visible items
    private fun checkJustWatchedPosition() {
        // Example: with fully visible items 4 to 9, index 2 dispatches true (above) and index 12
        // dispatches false (below); index 6 dispatches nothing.
        if (justWatchedIndex == -1) return
        fragment.getRecyclerView()?.let { view ->
            (view.layoutManager as LinearLayoutManager?)?.let { linearLayoutManager ->
                val fv = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                val lv = linearLayoutManager.findLastCompletelyVisibleItemPosition()
                if (justWatchedIndex < fv) {
                    GlobalActions.dispatch(JustWatchedDirectionAction(true))
                }
                if (justWatchedIndex > lv) {
                    GlobalActions.dispatch(JustWatchedDirectionAction(false))
                }
            }
        }
    }

    /**
     * Reacts to scrolling of the feed list: on idle it may offer a back-to-top prompt, and on each
     * scroll step it refreshes the just-watched direction hint.
     */
    class JustWatchedScrollListener(
        private val recView: MainFeedRecViewAbs,
        private val component: ProfileVideoBuzzFeedComponent
    ) : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    // A layout manager that is not linear yields 0 here, so the prompt below never
                    // fires for it.
                    val linearLayoutManager = recView.layoutManager as? LinearLayoutManager
                    val fv = linearLayoutManager?.findFirstVisibleItemPosition() ?: 0
                    // The prompt fires once the first visible item is at position 30 or later, and
                    // only the first time for the signed-in account, since hasShownVideoTab
                    // records the account on its first call.
                    if (fv >= 30 && !component.hasShownVideoTab()) {
                        GlobalActions.dispatch(ShowBackToTopAction())
                    }
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Every scroll step recomputes whether the just-watched item lies above or below the
            // fully visible range.
            component.checkJustWatchedPosition()
        }
    }

    // Returns whether the video tab was already shown for the current user, and marks it as shown
    private fun hasShownVideoTab(): Boolean {
        // The map is keyed by the account's user id and saved back to local settings on first
        // sight, so the result stays true across later calls and launches.
        val map = SettingsManager.obtainLocalSettings(IKevaProfileLocalSettings::class).profileVideoTabShowMap ?: HashMap()
        if (!map.containsKey(ClassRegistry.require(AccountService::class.java, 299, 1).getUserId())) {
            map[ClassRegistry.require(AccountService::class.java, 299, 1).getUserId()] = true
            SettingsManager.obtainLocalSettings(IKevaProfileLocalSettings::class).profileVideoTabShowMap = map
            return false
        }
        return true
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Unregisters what onCreate registered, EventBus and, for the "profile_fragment" scene,
        // the reload consumer, and drops the cached articles.
        EventBus.getDefault().unregister(this)
        if (profileScene == "profile_fragment") {
            fragment.activity?.let { PageHelper.getActionDispatcher(it)?.unregisterConsumer(ProfileReloadAction::class.java, actionListener) }
        }
        feedItems.clear()
    }

    /**
     * Scrolls so the item at index sits near the vertical middle of the list after a one-second
     * delay, run in the fragment's lifecycle coroutine scope.
     */
    private fun scrollToPositionInCenterOfScreen(index: Int) {
        fragment.getRecyclerView()?.let { scrollView ->
            (scrollView.layoutManager as? LinearLayoutManager)?.let { linearLayoutManager ->
                fragment.lifecycle.coroutineScope.launch {
                    delay(1000)
                    // Estimated card height from a third of the screen width times 1.333, with
                    // integer division first; for a 1080px wide screen 1080/3 = 360, times 1.333
                    // gives 479.
                    val minHeight = (ViewUtils.getScreenWidth(AppContextHolder.getInstance().getContext()) / 3 * 1.333).toInt()
                    // Top offset that centres a card of that height; for a 1800px tall list this
                    // is (1800 - 479) / 2 = 660px.
                    val offset = (scrollView.height - minHeight) / 2
                    linearLayoutManager.scrollToPositionWithOffset(index, offset)
                }
            }
        }
    }

    /**
     * Handles one card data emission for the locate feature by deferring the search until the list
     * has laid out the new models.
     */
    class JustWatchedFeedObserver(
        private val component: ProfileVideoBuzzFeedComponent
    ) {
        fun handleFeedLoaded(cardDataList: CardDataList) {
            // Sent on every emission, before any early return, so the loading state always ends.
            GlobalActions.dispatch(JustWatchedLoadingAction(false))
            if (component.justWatchedHandled) return
            // The search runs only when no earlier locate succeeded and the fragment is both the
            // selected tab and visible.
            if (!component.fragment.isSelectedTab()) return
            if (!component.fragment.isPageVisible()) return
            // A refresh emission is treated as the first page, which decides between a locate
            // prompt and an automatic scroll in the layout listener.
            val isFirst = cardDataList.getState().isRefresh()
            val models = cardDataList.getModels()
            component.fragment.getRecyclerView()?.let { recView ->
                recView.addOnLayoutChangeListener(
                    JustWatchedLayoutListener(
                        recView,
                        models,
                        this,
                        isFirst
                    )
                )
            } ?: kotlin.run {
                // Without a recycler view there is nothing to scroll to, so the locate button is
                // hidden.
                GlobalActions.dispatch(ShowLocateButtonAction(false))
            }
        }

        /**
         * One-shot layout listener that searches the captured models once the list has laid them
         * out and updates the locate button, scroll position and locate events.
         */
        class JustWatchedLayoutListener(
            private val recView: MainFeedRecViewAbs,
            private val list: List<JigsawCellModel>,
            private val observer: JustWatchedFeedObserver,
            private val hadFeed: Boolean
        ) : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removed first so the search runs once per emission, even though the listener
                // would fire again on later layouts.
                recView.removeOnLayoutChangeListener(this)
                if (hadFeed) observer.component.feedModels = list
                val index = observer.component.findJustWatchedPosition(list)
                // After a refresh that contains the video, items at index 6 or later get a locate
                // button so the user chooses to jump; earlier items count as located without one.
                // Nothing happens here unless the layout manager is linear.
                if (hadFeed && index != -1) {
                    if (recView.layoutManager as? LinearLayoutManager != null) {
                        if (index >= 6) {
                            GlobalActions.dispatch(
                                ShowLocateButtonAction(
                                    true
                                )
                            )
                        } else {
                            GlobalActions.dispatch(
                                ShowLocateButtonAction(
                                    false
                                )
                            )
                            AsyncEventDispatcher.send(
                                JustWatchedLocateEvent(
                                    true,
                                    observer.component.justWatchedCount
                                )
                            )
                        }
                    }
                } else if (index != -1) {
                    if (observer.component.loadingJustWatched) {
                        observer.component.scrollToPositionInCenterOfScreen(index)
                        GlobalActions.dispatch(
                            ShowLocateButtonAction(
                                false
                            )
                        )
                        AsyncEventDispatcher.send(
                            JustWatchedLocateEvent(
                                true,
                                observer.component.justWatchedCount
                            )
                        )
                    }
                } else {
                    // Not found: once attempts reach the configured maximum the search gives up
                    // with a one-time toast, a hidden button and a failed locate event; below it
                    // the button stays shown so the user can try again.
                    if (observer.component.justWatchedCount >= SettingsManager.obtainSettings(
                            IKevaProfileSettings::class
                        ).getProfileVideoTabJustWatchedConfig().getMaxLoadMoreTimes()
                    ) {
                        if (!observer.component.limitToastShown) {
                            observer.component.limitToastShown = true
                            ToastUtils.show(R.string.byb, Toast.LENGTH_SHORT)
                        }
                        GlobalActions.dispatch(
                            ShowLocateButtonAction(
                                false
                            )
                        )
                        AsyncEventDispatcher.send(
                            JustWatchedLocateEvent(
                                false,
                                observer.component.justWatchedCount
                            )
                        )
                    } else {
                        GlobalActions.dispatch(
                            ShowLocateButtonAction(
                                true
                            )
                        )
                    }
                }
                // Cleared after every handled layout, so only the first layout after a
                // locate-triggered load-more is treated as the search result.
                observer.component.loadingJustWatched = false
            }
        }
    }

    /**
     * Returns the index of the first album card whose group id equals justWatchedGid, counted in
     * the full list including other model types, or -1. A match also stores justWatchedIndex, and
     * ends the search (justWatchedHandled) only when a locate load-more is in progress.
     */
    private fun findJustWatchedPosition(list: List<JigsawCellModel>): Int {
        list.forEach lit@{ data ->
            if (data !is BuzzProfileAlbumCardModel) return@lit
            val id = data.getArticleGroupId()
            if (justWatchedGid != null && id == justWatchedGid) {
                if (loadingJustWatched) justWatchedHandled = true
                justWatchedIndex = list.indexOf(data)
                return list.indexOf(data)
            }
        }
        return -1
    }

    /**
     * Re-reads the just-watched id on every resume and passes it to the interceptor, replacing the
     * value set in onDataEngineReady.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        // Deferred viewpager-style refreshes run here, once the page is in front.
        if (isViewpagerStyle) refreshIfPending()

        justWatchedGid = fragment.arguments?.getLong("just_watched_video_gid", 0L)
        interceptor.setJustWatchedGid(justWatchedGid)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActionEvent(event: BuzzEvent) {
        // Finds the cached article with the event's group id; updates change that article's
        // counters in place, and events for articles not in the cache are ignored.
        val item = feedItems.valueIterator().asSequence().find { f -> f != null && f.groupId == event.groupId }
        if (item != null) {
            when (event) {
                is BuzzEvent.LikeEvent -> {
                    item.userDig = if (event.isLiked) 1 else 0
                    item.digNum = event.digNum
                    item.buryNum = event.buryNum
                    item.userBury = if (event.userBuried) 1 else 0
                }
                is BuzzEvent.RepinChangedEvent -> {
                    item.userRepin = if (event.isRepin) 1 else 0
                }
                is BuzzEvent.CommentEvent -> item.commentNum++
                is BuzzEvent.ShareEvent -> {
                    // The share count changes only for articles whose sharing is enabled.
                    if (item.isShareEnabled()) {
                        item.shareNum = event.shareCount.toInt()
                    }
                }
                is BuzzEvent.RepostEvent -> item.repostCount = event.repostCount
            }
        }
    }

    private fun addEmptyView(group: ViewGroup) {
        // The gallery empty layout is attached to the container, and its frame with that id
        // becomes the parent of any no-posts view.
        val list = fragment.layoutInflater.inflate(R.layout.profile_buzz_profile_gallery_empty_view, group, true)
            .findViewById<FrameLayout>(R.id.abnormal_state_view_group)
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL
        layoutParams.topMargin = ViewUtils.dpToPx(group.context, 150).toInt()
        // Other users' profiles get a "no posts" view
        if (ClassRegistry.require(AccountService::class.java, 299, 1).getUserId().toString() != categoryParameter) {
            val id = if (ClassRegistry.require(BuzzSettings2::class.java, 224, 2).getProfileNoPostsConfig().useNewStyle()) {
                R.layout.profile_buzz_native_no_posts_view_new
            } else {
                R.layout.profile_buzz_native_no_posts_view
            }
            // Inflated without attaching, so the centred, 150dp-top-margin params above apply when
            // it is added.
            val emptyView = LayoutInflater.from(fragment.context).inflate(id, list, false)
            emptyView.id = emptyViewId
            layoutParams.topMargin = ViewUtils.dpToPxValue(group.context, 150f).toInt()
            list.addView(emptyView, layoutParams)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        // Starts from the argument value; the profile observer below overwrites it with the loaded
        // user id.
        categoryParameter = fragment.arguments?.getString("category_parameter", "")
        fragment.activity?.let {
            val profileViewModel = ClassRegistry.require(ProfileService::class.java, 234, 2).getProfileViewModel(it)
            profileViewModel?.getProfileLoadResult()?.observe(fragment, Observer { result ->
                if (result == null) return@Observer
                if (result.isFailed()) return@Observer
                profile = result.getProfile()
                profile?.userId?.let { userId ->
                    categoryParameter = userId.toString()
                }
                if (needsFeedRequest) {
                    ProfilePostBuzzFeedComponent.logProfileEvent(categoryParameter.toString(), profileScene, "profile_fragment_start_feed_request")
                }
                // Blocking profiles and profiles with ban status 1 never set a category parameter
                // and never trigger a refresh.
                if (result.getProfile()?.isBlockingProfile != true) {
                    if (result.getProfile()?.banStatus != 1) {
                        fragment.getDataEngine().getQueryParams().setCategoryParameter(result.getCategoryParameter().toString())
                        if (result.needRefresh()) {
                            // In viewpager style the refresh is deferred through pendingScroll and
                            // runs now only if the fragment is resumed, otherwise on the next
                            // resume; the other style refreshes at once with the result's delay.
                            if (isViewpagerStyle) {
                                pendingScroll = true
                                if (fragment.isResumed) {
                                    refreshIfPending()
                                }
                            } else {
                                fragment.getDataEngine().refresh(result.getRefreshDelay(), false)
                            }
                        }
                    }
                }
            })
            // Deleted item ids are handled by UserIdObserver, which removes the item from the
            // engine and the article cache.
            profileViewModel?.getDeletedItemId()?.observe(fragment, UserIdObserver(profileViewModel, this))
            // Keeps hasMore in step with the view model and redraws the footer.
            profileViewModel?.getHasMore()?.observe(fragment, Observer<Boolean> {
                hasMore = it
                fragment.getDataEngine().notifyFooterChanged(true)
            })
        }

        fragment.getDataEngine().getCardDataLiveData().observe(fragment, Observer<CardDataList> {
            // A refresh clears the cache before the new models are added, so stale articles do not
            // reach the video viewer.
            val clearAll = it.getState().isRefresh()
            if (clearAll) feedItems.clear()
            it.getModels().forEach {
                (it as? BuzzProfileAlbumCardModel)?.getArticle()?.let {
                    // An article already in the cache keeps its key and is replaced in place; a
                    // new one gets the next positionCounter value.
                    val index = feedItems.indexOfValue(it)
                    if (index == -1) {
                        feedItems.put(positionCounter++, it)
                    } else {
                        val position = feedItems.keyAt(index)
                        feedItems.put(position, it)
                    }
                }
            }
            val hasMoreCode = it.getState().getStatusCode()
            // Status code 0 means no more data; a missing code or any other value keeps loading
            // enabled, for example code 1 gives hasMore true.
            hasMore = (hasMoreCode == null || hasMoreCode != 0)
        })

        fragment.activity?.let {
            ViewModelProvider(fragment).get(GalleryViewModel::class.java).getOpenItemId().observe(fragment, ModelIdObserver(it, this))
        }

        // The check avoids registering twice if onCreate runs again on the same component.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        if (profileScene == "profile_fragment") {
            fragment.activity?.let { PageHelper.getActionDispatcher(it)?.registerConsumer(ProfileReloadAction::class.java, actionListener) }
        }
        GlobalActions.observe(fragment, LocateJustWatchedAction::class.java, object : HeloActionConsumer<LocateJustWatchedAction>() {
            override fun onAction(action: LocateJustWatchedAction) {
                // Only the selected tab responds, so other tabs listening for the same global
                // action stay put.
                if (!fragment.isSelectedTab()) return
                if (SettingsManager.obtainSettings(IKevaProfileSettings::class).getProfileVideoTabJustWatchedConfig().isEnable()) {
                    val gid = justWatchedGid
                    if ((gid == null || gid != 0L) && ClassRegistry.require(BuzzExperimentSettings::class.java, 576, 2).isJustWatchedEnabled()) {
                        // Searches the latest loaded models; with no data yet the action does
                        // nothing.
                        fragment.getDataEngine().getCardDataLiveData().value?.also {
                            it.getState().isRefresh()
                            val index = findJustWatchedPosition(it.getModels())
                            if (index == -1) {
                                // Not loaded yet: load more and look again once the data arrives
                                loadingJustWatched = true
                                fragment.getDataEngine().loadMore(true)
                                // Each load-more counts as one attempt toward the configured
                                // maximum checked in the layout listener.
                                justWatchedCount++
                            } else {
                                // Already loaded: scroll straight to the item, hide the button and
                                // log a successful locate with the attempts so far.
                                if (fragment.getRecyclerView() != null) {
                                    scrollToPositionInCenterOfScreen(index)

                                    GlobalActions.dispatch(ShowLocateButtonAction(false))
                                    AsyncEventDispatcher.send(
                                        JustWatchedLocateEvent(
                                            true,
                                            justWatchedCount
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        })

        GlobalActions.observe(fragment, BackToTopAction::class.java, object : HeloActionConsumer<BackToTopAction>() {
            override fun onAction(action: BackToTopAction) {
                if (SettingsManager.obtainSettings(IKevaProfileSettings::class).getProfileVideoTabJustWatchedConfig().isEnable()) {
                    val gid = justWatchedGid
                    if ((gid == null || gid != 0L) && ClassRegistry.require(BuzzExperimentSettings::class.java, 576, 2).isJustWatchedEnabled()) {
                        val recyclerView = fragment.getRecyclerView()
                        // Scrolls smoothly to the first item and logs the back-to-top click, only
                        // while the just-watched feature is active.
                        recyclerView?.smoothScrollToPosition(0)
                        AsyncEventDispatcher.send(BackToTopClickEvent())
                    }
                }
            }
        })

        GlobalActions.observe(fragment, UpdateJustWatchedAction::class.java, object : HeloActionConsumer<UpdateJustWatchedAction>() {
            override fun onAction(action: UpdateJustWatchedAction) {
                if (SettingsManager.obtainSettings(IKevaProfileSettings::class).getProfileVideoTabJustWatchedConfig().isEnable()) {
                    val gid = justWatchedGid
                    if ((gid == null || gid != 0L) && ClassRegistry.require(BuzzExperimentSettings::class.java, 576, 2).isJustWatchedEnabled()) {
                        // The new group id replaces the target for both the local search and the
                        // interceptor; it is ignored once justWatchedGid is exactly 0.
                        justWatchedGid = action.getGroupId()
                        interceptor.setJustWatchedGid(justWatchedGid)
                    }
                }
            }
        })
    }

    /**
     * Observes deleted item ids from the profile view model; each value is cast to String and must
     * parse as a long.
     */
    class UserIdObserver(
        private val viewModel: ProfileViewModel,
        private val component: ProfileVideoBuzzFeedComponent
    ) : Observer<Any> {
        override fun onChanged(value: Any?) {
            handleUserIdChanged(value as String)
        }

        fun handleUserIdChanged(s: String) {
            component.fragment.getDataEngine().let {
                // Removes the deleted item from the engine's data first, so the emptiness check
                // below sees the list without it.
                it.removeItems(listOf(s.toLong()))
            }
            // When the profile's post count is not 0 (a missing count also passes) and no models
            // are left, loading stops, the footer is redrawn and the view model is told the video
            // list is empty.
            if (viewModel.getProfileHolder()?.value?.getProfile()?.postCount != 0L) {
                component.fragment.getDataEngine().getCurrentData()?.let { cell ->
                    if (cell.getModels()?.size == 0) {
                        component.hasMore = false
                        component.fragment.getDataEngine().notifyFooterChanged(true)
                        viewModel.getVideoListEmpty().value = true
                    }
                }
            }
            // Also drops the matching article from the cache so the video viewer no longer
            // receives it.
            component.feedItems.valueIterator().asSequence().find { f -> f != null && f.itemId == s.toLong() }?.let {
                val index = component.feedItems.indexOfValue(it)
                component.feedItems.removeAt(index)
            }
        }
    }

    /**
     * Adds column-dependent spacing around album cards; any other model gets no spacing.
     */
    class JustWatchedItemDecoration(
        private val columns: Int,
        private val helper: ProfileVideoSpacing,
        private val base: AbsArticleRecycleViewBase
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val pos = parent.getChildLayoutPosition(view)
            // The first row is the first columns positions; for example with 3 columns, positions
            // 0 to 2 get the first-row top space.
            val vSpace = if (pos < columns) helper.firstRowTop() else helper.otherRowTop()
            val adapter = base.adapter
            val dataList = (adapter as? FeedExtendAdapter)?.items
            val model = dataList?.get(pos) as JigsawItemModel?
            val lp = view.layoutParams
            // The column comes from the span index under a staggered grid; otherwise the raw
            // position is used, so with 3 columns position 4 gives 4 % 3 = 1, a middle column.
            var lane = pos
            (lp as? StaggeredGridLayoutManager.LayoutParams)?.let {
                lane = it.spanIndex
            }
            when (model) {
                is BuzzProfileAlbumCardModel -> {
                    // Lane 0 mod columns is the first column and columns - 1 the last; any column
                    // between them takes the middle values. With 2 columns there is no middle.
                    if (lane % columns == 0) {
                        outRect.set(helper.firstColumnLeft(), vSpace, helper.firstColumnRight(), 0)
                    } else if (lane % columns == columns - 1) {
                        outRect.set(helper.lastColumnLeft(), vSpace, helper.lastColumnRight(), 0)
                    } else {
                        outRect.set(helper.middleColumnLeft(), vSpace, helper.middleColumnRight(), 0)
                    }
                }
                else -> {
                    outRect.set(0, 0, 0, 0)
                }
            }
        }
    }

    /**
     * Opens the vertical video viewer when the gallery view model reports an item id to open; the
     * value is cast to String.
     */
    class ModelIdObserver(
        private val activity: FragmentActivity,
        private val component: ProfileVideoBuzzFeedComponent
    ) : Observer<Any> {
        override fun onChanged(value: Any?) {
            handleModelId(value as String)
        }

        fun handleModelId(modelId: String) {
            component.openVideo(activity, modelId)
        }
    }

    private fun openVideo(activity: Activity, modelId: String) {
        // The raw articles and their converted, prepared models are stored under the same batch
        // cache id that the router extras below point the viewer to.
        FeedBatchCache.putArticles("profile_video_batch_cache_id", feedItems)
        val list = ClassRegistry.require(FeedModelConverter::class.java, 154, 2).convert(feedItems)
        ClassRegistry.require(FeedModelConverter::class.java, 154, 2).prepare(list)

        FeedBatchCache.putModels("profile_video_batch_cache_id", list)

        // An unknown model id falls back to position 0, so the viewer opens at the first item.
        val position = fragment.getDataEngine().findPositionByModelId(modelId) ?: 0

        val model = fragment.getDataEngine().getModelsAt(listOf(position)).firstOrNull()

        // Missing models or non-album models leave the item id and user id at 0 and the impression
        // id empty.
        val itemId = model?.groupId ?: 0L
        val userId = (model as? BuzzProfileAlbumCardModel)?.getAuthor()?.getUserId() ?: 0L
        val impr = (model as? BuzzProfileAlbumCardModel)?.impressionId ?: ""
        fragment.eventParamHelper.put(
            "position",
            ImmersiveCategoryType.FROM_NORMAL_CATEGORY.getCategoryType()
        )
        // Slide is enabled only when the article's video reports exactly 1.
        val enableSlide = (model as? BuzzProfileAlbumCardModel)?.getArticle()?.getVideo()?.getEnableSlide() == 1
        fragment.eventParamHelper.putInt("enable_slide", if (enableSlide) 1 else 0)
        openUrlWithCallback("//buzz/videofeed_vertical", activity) {
            it.putEventParams(fragment.eventParamHelper)
            it.putLong("extra_data", itemId)
            it.putLong("item_id", itemId)
            it.putString("impr_id", impr)
            it.putInt("extra_positon", position)
            it.putBoolean("extra_action", false)
            it.putString("extra_batch_cache_id", "profile_video_batch_cache_id")
            it.putString("extra_batch_video_cache_id", "profile_video_batch_cache_id")
            it.putString("video_immersive_direct", "vertical")
            it.putBoolean("immersive_enable", true)
            it.putString("category_name", "646")
            it.putString("user_id", userId.toString())
            it.putBoolean("not_scroll_to_top", true)
            it.putString("category_parameter", fragment.getDataEngine().getQueryParams().getCategoryParameter())

            // With no current data, load more defaults to enabled.
            val enableLoadMore = fragment.getDataEngine().getCurrentData()?.getState()?.isLoadMoreEnable() ?: true
            it.putBoolean("load_more_enable", enableLoadMore)
            it.putBoolean("vertical_immersive_swipe_to_profile_enable", false)
            it.putBoolean("show_finite_immersive", true)
            it.putBoolean("is_immersive_auto_refresh", false)
        }
    }
}
