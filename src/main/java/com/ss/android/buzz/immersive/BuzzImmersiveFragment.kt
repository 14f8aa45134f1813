/*
 * Shows a dark, full-screen immersive feed that opens on the item whose id came in the activity
 * intent and then loads more items after it. onCreate reads that item from ArticleRepository, sets
 * up the feed context and listeners, and adds an interceptor to the view model's engine;
 * onViewCreated shows the item alone until the first refresh arrives. The interceptor keeps that
 * item first on every refresh and adds an end card when nothing more remains. Page visibility
 * callbacks time each stay and report it. onStop and onDestroy stop preloading, save the first
 * video's progress, and drop the cached article unless state was saved.
 */
package com.ss.android.buzz.immersive

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.common.utility.ScreenUtils
import com.bytedance.i18n.android.feed.autoRefreshProvider
import com.bytedance.i18n.android.feed.refreshAll
import com.bytedance.i18n.android.feed.refreshItem
import com.bytedance.i18n.android.feed.setAnalyseRecorder
import com.bytedance.i18n.android.feed.setFeedAnalyseMonitor
import com.bytedance.i18n.android.feed.setFeedComponent
import com.bytedance.i18n.android.feed.setImpressionManager
import com.bytedance.i18n.android.jigsaw.engine.EngineResultInterceptor
import com.bytedance.i18n.android.jigsaw.engine.JigsawEngineState
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawModelItem
import com.bytedance.i18n.android.jigsaw.engine.configs.QueryContext
import com.bytedance.i18n.android.jigsaw.engine.configs.QueryKey
import com.bytedance.i18n.android.service.feed.FeedComponentService
import com.bytedance.i18n.business.service.feed.lifecycle.IAdBuzzImmersiveFeedComponentRegister
import com.bytedance.i18n.business.service.feed.lifecycle.ImmersiveVideoFeedTitleRegister
import com.bytedance.i18n.business.service.feed.lifecycle.RecyclerViewAction
import com.bytedance.i18n.business.video.facade.service.download.VideoDownloadService
import com.bytedance.i18n.business.video.facade.service.settings.VideoSettingsService
import com.bytedance.i18n.calloflayer.core.page.LayerPage
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.buzz.ArticleRepository
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.event.immersive.ImmersiveEnterEvent
import com.ss.android.buzz.event.immersive.ImmersiveStayEvent
import com.ss.android.buzz.feed.BuzzFeedParam
import com.ss.android.buzz.feed.BuzzFeedSPModel
import com.ss.android.buzz.feed.BuzzFeedUtils
import com.ss.android.buzz.feed.analyse.FeedAnalyseMonitor
import com.ss.android.buzz.feed.analyse.FeedAnalyseRecorder
import com.ss.android.buzz.feed.framework.BuzzFeedVisibilityCallback
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.feed.framework.headerfooter.LoadFooterModel
import com.ss.android.buzz.feed.impression.BuzzImpressionManager
import com.ss.android.buzz.immersive.binder.BuzzVideoFeedCardView
import com.ss.android.buzz.immersive.card.ImmersiveNoMoreCard
import com.ss.android.buzz.immersive.helper.IImmersiveFeedAction
import com.ss.android.buzz.immersive.helper.IImmersiveState
import com.ss.android.buzz.immersive.helper.ImmersiveStateHelper
import com.ss.android.buzz.immersive.helper.initImmersiveFeed
import com.ss.android.buzz.immersive.view.BuzzDarkVideoMediaViewNewCard
import com.ss.android.buzz.immersive.viewmodel.ImmersiveCoverViewModel
import com.ss.android.buzz.section.interactionbar.helper.InteractionBarConfigHelper
import com.ss.android.buzz.service.video.VideoProgressService
import com.ss.android.buzz.util.BuzzEventUtils
import com.ss.android.buzz.util.extensions.toFeedModel
import com.ss.android.context.AppContextProvider
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.uilib.base.page.VisibilityListener as PageVisibilityListener
import com.ss.android.utils.app.AppLocaleManager
import com.ss.android.videopreload.VideoPreloadManager
import java.util.Locale
import world.social.group.video.share.R

open class BuzzImmersiveFragment : MainFeedFragment(), LayerPage {
    lateinit var coverViewModel: ImmersiveCoverViewModel

    /**
     * Set on the first onResume that starts a load, so that later resumes do not call loadFeed
     * again.
     */
    private var hasRequested = false

    /**
     * Holds -1 when the intent has no item_id; it is also the key passed to
     * ArticleRepository.removeArticle in onDestroy.
     */
    private var itemId: Long = 0L

    private var itemTimestamp: Long = 0L

    /**
     * Set true in onSaveInstanceState and reset on each onResume, so onDestroy keeps the cached
     * article only when the fragment may be recreated from saved state.
     */
    private var hasSavedState = false

    /**
     * Set on page enter and reset to 0 after the stay event is reported; the stay duration is the
     * current time minus this value.
     */
    private var pageStartTime: Long = 0

    /**
     * The entered item, with its sub-cards and sub-items cleared; it is shown before any network
     * result and added at index 0 of every refresh.
     */
    private var feedModel: JigsawModelItem? = null

    val appLocale: Locale = AppLocaleManager.getInstance().appLocale

    private var immersiveFragmentType = IAdBuzzImmersiveFeedComponentRegister.ImmersiveFragmentType.BUZZ_IMMERSIVE_FRAGMENT

    // 刷新时把进入的那条放在首位，没有更多时追加结束卡片并隐藏 footer
    private val engineResultListener = object : EngineResultInterceptor() {
        override fun intercept(
            queryContext: QueryContext,
            key: QueryKey,
            engineResult: JigsawEngineState
        ): JigsawEngineState {
            // Example: a refresh returns [A, B] with no more pages, so the result becomes
            // [entered, A, B, ImmersiveNoMoreCard] and the footer is hidden.
            val queryInfo = engineResult.queryInfo
            if (queryInfo.isRefresh()) {
                feedModel?.let {
                    engineResult.addItem(it, 0)
                }
            }
            if (!queryInfo.hasMore()) {
                engineResult.items.add(ImmersiveNoMoreCard())
                footerModel.setState(LoadFooterModel.LoadState.HIDE)
            }
            return engineResult
        }
    }

    /**
     * Runs from onCreate before super.onCreate; it passes the fragment, its view-lifecycle-owner
     * LiveData and the lifecycle dispatcher to the title register service.
     */
    private val registerImmersiveVideoFeedTitle: () -> Unit = {
        ServiceLocator.getService(ImmersiveVideoFeedTitleRegister::class.java).register(
            this,
            this@BuzzImmersiveFragment.viewLifecycleOwnerLiveData,
            lifecycleDispatcher
        )
    }

    val immersiveHelper = ImmersiveStateHelper()

    open val defaultVideoDirectType = "landscape"

    /**
     * Starts in LOADING; it is added to the adapter after a successful refresh and hidden once the
     * engine reports no more items or the refresh fails.
     */
    private val footerModel =
        LoadFooterModel().also { it.setState(LoadFooterModel.LoadState.LOADING) }

    private var videoImmersiveDirect = "horizontal"

    /**
     * The first lambda runs on enter and the second on leave; each one receives a stay time.
     */
    private var visibilityTracker = BuzzFeedVisibilityCallback(
        { reportEnterImmersive(it) },
        { reportLeaveImmersive(it) }
    )

    private var stateChangeListener: PageVisibilityListener = object : PageVisibilityListener() {
        override fun onVisibilityChanged(enter: Boolean) {
            // Entering only records the start time; leaving reports an ImmersiveStayEvent, which
            // measures from that time.
            if (enter) {
                shouldShowEmptyBackground()
            } else {
                shouldAllowPullNetOff()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (ServiceLocator.getService(VideoSettingsService::class.java).isPreloadEnabled()) {
            VideoPreloadManager.cancelAll()
        }

        // Runs after preloads are cancelled and saves the playback progress of the first card if
        // the user is still on it.
        shouldAutoRefreshOnFirstResume()
    }

    private fun shouldShowEmptyBackground() {
        pageStartTime = System.currentTimeMillis()
    }

    open fun setupFeedAnalyse() {
        // Gives the state helper a top offset of 48dp, converted to pixels for this screen.
        immersiveHelper.setTopOffset(ScreenUtils.dpToPx(context, 48.0f))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops download preloading for the whole app service, not only for this page.
        ServiceLocator.getService(VideoDownloadService::class.java).downloadUtils.apply {
            stopPreload()
            setStatus(8)
        }

        // The article was cached for onCreate to read by itemId; it stays cached when state was
        // saved, so a recreated fragment can read it again.
        if (!hasSavedState) {
            ArticleRepository.removeArticle(itemId)
        }
    }

    /**
     * Hides the footer and redraws just its row; indexOfItem returning a negative index means the
     * footer is not in the list, so no redraw happens.
     */
    private fun finishLoading() {
        footerModel.setState(LoadFooterModel.LoadState.HIDE)
        adapter?.let { adapter ->
            val footerIndex = adapter.indexOfItem(footerModel)
            recyclerView?.let {
                if (footerIndex >= 0) {
                    adapter.refreshItem(it, footerIndex)
                }
            }
        }
    }

    private fun shouldAllowPullNetOff() {
        // Example: entering at 10000 ms and leaving at 16000 ms reports a stay of 6000 ms.
        val duration = System.currentTimeMillis() - pageStartTime
        pageStartTime = 0L
        ImmersiveStayEvent(mEventParamHelper).apply {
            setStayDuration(duration)
            setVideoDirect(immersiveHelper.videoDirect)
            setGroupId(itemId)
            setGroupTime(itemTimestamp)
        }.also {
            // The video direction is cleared only after it has been copied into the event, so each
            // stay reports only the direction seen during that stay.
            immersiveHelper.clearVideoDirect()
            AsyncEventReporter.report(it)
        }
    }

    open fun initEventParams() {
        eventParamHelper.putString("enter_from", "click_immersive_viewer")
        eventParamHelper.putString("detail_type", "immersive_viewer")
        eventParamHelper.putString("comment_view_position", "immersive_viewer")
        // The category parameter comes from the view model's feed config, so viewModel must be
        // ready before this runs.
        eventParamHelper.putString("category_parameter", viewModel.feedConfig.categoryParameter)
    }

    override fun onResume() {
        super.onResume()

        // Pull-to-refresh is turned off on every resume, so new items arrive only through loadFeed
        // and the engine.
        recyclerView?.setRefreshEnabled(false)

        // The feed is loaded here only when it is not true that the network is up, auto-refresh is
        // allowed and the view model is already loading.
        val canSyncRequest = networkUtils?.isNetworkAvailable() == true &&
            feedContext.autoRefreshProvider().invoke() &&
            viewModel.isLoading()

        if (!hasRequested && !canSyncRequest) {
            hasRequested = true
            viewModel.loadFeed(0L, false)
        }

        hasSavedState = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        hasSavedState = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        activity?.intent?.let {
            // -1 marks a missing item_id, and in that case no article is looked up.
            itemId = it.getLongExtra("item_id", -1L)

            if (itemId != -1L) {
                val article = ArticleRepository.getArticle(itemId)

                article?.apply {
                    itemTimestamp = createTime

                    val model = toFeedModel()

                    // Sub-cards and sub-items are cleared so that the entered item is shown as a
                    // single card.
                    model?.article?.setSubCards(null)
                    model?.article?.setSubItems(null)

                    feedModel = model
                }
            }

            val temp = it.getStringExtra("video_immersive_direct")
            if (temp != null) videoImmersiveDirect = temp
        }

        registerImmersiveVideoFeedTitle()
        super.onCreate(savedInstanceState)

        // refreshFromLocal sets up feedContext after super.onCreate, and before the observers and
        // interceptors below rely on it.
        refreshFromLocal()

        eventParamHelper.putString("video_direct_type", defaultVideoDirectType)

        coverViewModel = ViewModelProviders.of(this).get(ImmersiveCoverViewModel::class.java)
        coverViewModel.currentItem.observe(
            this,
            Observer<Any> {
                // Keeps the state helper's position equal to the adapter index of the item the
                // cover view model marks as current.
                immersiveHelper.updateCurrentPosition(adapter?.items?.indexOf(it)!!)
            }
        )

        ServiceLocator.getService(VideoDownloadService::class.java).downloadUtils.stopPreload()

        initEventParams()
        initShareActionBar()

        // The enter event is reported after initEventParams, so it carries enter_from, detail_type
        // and the other values put into the event params.
        AsyncEventReporter.report(ImmersiveEnterEvent(mEventParamHelper))
        registerVisibilityListener(stateChangeListener)

        registerVisibilityListener(visibilityTracker)

        setupFeedAnalyse()

        // From now on every engine result passes through engineResultListener before it reaches
        // the adapter.
        viewModel.engine.interceptors.add(engineResultListener)

        viewModel.positionTracker.bind(positionsLiveData)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shows the entered item as the whole list right away, before the first engine result
        // arrives.
        feedModel?.let {
            adapter?.setItems(mutableListOf(it), true)
            adapter?.refreshAll(recyclerView, true)
        }

        recyclerView?.let {
            // The helper and the RecyclerViewAction both get the same RecyclerView, so components
            // can set it up, for example by installing a layout manager.
            immersiveHelper.init(it)
            lifecycleDispatcher.dispatch(RecyclerViewAction(it))
        }

        // 刷新尾部
        viewModel.engineStateLiveData.observe(viewLifecycleOwner, Observer<JigsawEngineState> {
            if (it.queryInfo.isRefresh()) {
                // On a successful refresh the list goes back to the top, where the interceptor has
                // placed the entered item, and the footer is added after the results.
                if (it.queryInfo.isSuccess()) {
                    recyclerView?.scrollToPosition(0)

                    adapter?.addItem(footerModel)
                } else {
                    finishLoading()
                }
            }
        })

        view.findViewById<ViewGroup>(R.id.fragment_layout_root).setBackgroundColor(
            Color.parseColor("#0D0D0D")
        )
    }

    open fun initShareActionBar() {
        context?.let { context ->
            InteractionBarConfigHelper.setActionConfig(
                2,
                getString(R.string.au2),
                context.resources.getDrawable(R.drawable.aif),
                context.resources.getDrawable(R.drawable.lt),
                context.resources.getColor(R.color.dl),
                context.resources.getColor(R.color.dl)
            )
        }
    }

    private fun refreshFromLocal() {
        val category = categoryName
        // Falls back to the application context when the fragment is not attached.
        val context = context ?: ServiceLocator.getService(AppContextProvider::class.java).getAppContext()
        with(feedContext) {
            // Inside with(feedContext), this refers to feedContext, so the name passed here and to
            // FeedAnalyseRecorder is the simple class name of feedContext, not of the fragment.
            initImmersiveFeed(this::class.java.simpleName)
            register(IImmersiveState::class.java, immersiveHelper)
            setImpressionManager(BuzzImpressionManager(categoryName))
            setFeedComponent(ServiceLocator.getService(FeedComponentService::class.java).provide())
            setAnalyseRecorder(FeedAnalyseRecorder(this::class.java.simpleName, category))
            setFeedAnalyseMonitor(FeedAnalyseMonitor(context, BuzzFeedSPModel.buzzAnalyseConfig.value))
            register(IImmersiveFeedAction::class.java, ImmersiveFeedAction())
        }
    }

    override fun getPageName(): String {
        return "BuzzImmersiveFragment"
    }

    companion object {
        fun newInstance(feedArgumentConfig: BuzzFeedParam, actionBarStyle: BuzzActionBarStyle): BuzzImmersiveFragment {
            return BuzzImmersiveFragment().apply {
                arguments = Bundle().apply {
                    // The action bar style is stored by enum name, so it can be read back with
                    // valueOf.
                    putString("ACTION_BAR_STYLE", actionBarStyle.name)
                    BuzzFeedUtils.putFeedParam(this, feedArgumentConfig)
                    putString("true_immersive_type", "immersive_horizontal")
                }
            }
        }
    }

    private fun reportEnterImmersive(stayTime: Long) {
        context?.let {
            BuzzEventUtils.logEnterImmersive(it, eventParamHelper)
        }
    }

    private fun reportLeaveImmersive(stayTime: Long) {
        // is_immersive is put into the shared event params before logging, so later events that
        // use these params also carry it.
        eventParamHelper.putInt("is_immersive", 1)
        context?.let {
            BuzzEventUtils.logLeaveImmersive(it, eventParamHelper, categoryName, stayTime)
        }
    }

    // 当前停在第一条时，上报首个视频的播放进度
    private fun shouldAutoRefreshOnFirstResume() {
        // Progress is saved only when the current position is 0 and the first row is a
        // BuzzVideoFeedCardView whose cover is a BuzzDarkVideoMediaViewNewCard with media data;
        // otherwise nothing is saved.
        if (immersiveHelper.currentPosition != -1) {
            if (immersiveHelper.currentPosition == 0) {
                ((recyclerView?.layoutManager?.findViewByPosition(0)) as? BuzzVideoFeedCardView)?.let { item ->
                    (item.getMediaCoverView() as? BuzzDarkVideoMediaViewNewCard)?.let { holder ->
                        holder.mediaData?.let { mediaData ->
                            ServiceLocator.getService(VideoProgressService::class.java).recordProgress(
                                mediaData.groupId,
                                holder.mediaView.getCurrentPlaybackTime(),
                                holder.mediaView.getDuration()
                            )
                        }
                    }
                }
            }
        }
    }
}
