/*
 * Turns a feed fragment into a vertical, full-screen video viewer. onCreate reads launch values
 * from the activity intent and fragment arguments and takes any cached card list. It also sets up
 * event parameters, an engine result interceptor, image preloading and the EventBus subscription.
 * onViewCreated registers the card binders, attaches the scroll tracker, scrolls to the launch
 * position and then watches the card list so it can scroll again after loads. launchParams,
 * extraParams, cardModels, itemCount and immersiveTracker are shared across these callbacks, so
 * later callbacks read what onCreate set. onDestroy releases the cache entry, reusable views and
 * the subscription.
 */
package com.ss.android.buzz.immersive.component

import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.i18n.android.feed.FeedExtendAdapter
import com.bytedance.i18n.android.feed.immersive.binder.VerticalRepostVideoImmersiveCardBinder
import com.bytedance.i18n.android.feed.immersive.binder.VerticalVideoImmersiveCardBinder2
import com.bytedance.i18n.android.feed.settings.v2Flag
import com.bytedance.i18n.android.feed.settings.v2Reuse
import com.bytedance.i18n.android.feed.settings.IFeedLocalSettings
import com.bytedance.i18n.android.feed.view.HeloAnalyseLinearLayoutManager
import com.bytedance.i18n.android.feed.view.Scene
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.business.framework.base.app.device.PolarisFeatureFlags
import com.bytedance.i18n.business.service.feed.lifecycle.HostFragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.model.ComponentModel
import com.bytedance.i18n.business.service.feed.lifecycle.model.FeedLoadModel
import com.bytedance.i18n.business.service.feed.lifecycle.model.FeedStateEvent
import com.bytedance.i18n.business.service.feed.lifecycle.event.SwipeRefreshLayoutEvent
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.image_preload.ImagePreloadManager
import com.bytedance.i18n.image_preload.ImagePreloadStrategyHolder
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.context.ContextProvider
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.core.view_preloader.global_reuse.GlobalReuseHelper
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.card.lynx.binder.BuzzLynxBinder
import com.ss.android.buzz.card.lynx.model.BuzzLynxModel
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.eventbus.ArticleDeleteEvent
import com.ss.android.buzz.eventbus.immersive.ImmersiveAnimatorEvent
import com.ss.android.buzz.experiment.ExperimentFlag
import com.ss.android.buzz.feed.biz.MainFeedRecViewAbs
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.framework.MainFeedSwipeRefreshLayoutCustom
import com.ss.android.buzz.feed.framework.config.preload.FeedPreloadSettings
import com.ss.android.buzz.feed.framework.extend.FeedCloseAction
import com.ss.android.buzz.feed.framework.findVisibleViewsByDescending
import com.ss.android.buzz.feed.helper.FeedContextHelper
import com.ss.android.buzz.immersive.card.BuzzNoMoreCardModel
import com.ss.android.buzz.immersive.card.section.BuzzImmersiveNoMoreCardBinder
import com.ss.android.buzz.immersive.event.ImmersiveVoiceEvent
import com.ss.android.buzz.immersive.data.ArticleChangeAction
import com.ss.android.buzz.immersive.data.ImmersiveModelStore
import com.ss.android.buzz.immersive.helper.ImmersiveHelperConfig
import com.ss.android.buzz.immersive.helper.ImmersiveScrollHelper
import com.ss.android.buzz.immersive.helper.isInstantEnter
import com.ss.android.buzz.immersive.interceptor.ImmersiveEngineResultInterceptorV2
import com.ss.android.buzz.immersive.settings.ImmersiveSettings
import com.ss.android.buzz.immersive.video.preload.ImmersiveVideoIntentKeys
import com.ss.android.buzz.immersive.video.preload.ImmersiveVideoPreloader
import com.ss.android.buzz.immersive.view.ViewVisibility
import com.ss.android.buzz.section.interactionbar.helper.InteractionBarHelper
import com.ss.android.buzz.section.other.ImmersivePanelAware
import com.ss.android.buzz.service.mute.MuteEventService
import com.ss.android.buzz.util.BuzzFeedUtils
import com.ss.android.dataprovider.fetcher.PrimaryDataFetcher
import com.ss.android.dataprovider.writer.DataWriter
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.videopreload.manager.VideoPreloadManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import world.social.group.video.share.R

/**
 * Component driven by the host fragment's lifecycle callbacks. Its nested classes refresh the
 * adapter on a close action and tell panel-aware views whether scrolling has stopped.
 */
class BuzzImmersiveVerticalComponentV2(fragment : FeedFragment) : HostFragmentComponent(fragment) {

    companion object {
        /**
         * Pixel sizes converted once from dp when the companion is first used. They are shared by
         * the loading view, the guide and the refresh-layout offsets.
         */
        private val sixteenDp: Int = dpToPx(16).toInt()
        private val fortyDp: Int = dpToPx(40).toInt()
        private val sixtyDp: Int = dpToPx(60).toInt()
        private val fortyEightDp: Int = dpToPx(48).toInt()
        private val sixtyEightDp: Int = dpToPx(68).toInt()

        private val eightyTwoDp: Int = dpToPx(82).toInt()

        private val ninetySixDp : Int = dpToPx(96).toInt()

        private val hundredDp: Int = dpToPx(100).toInt()

        private val hundredTwelveDp: Int = dpToPx(112).toInt()


        /**
         * 沉浸态loading 高度
         * */
        private val twoHundredTwelveDp : Int = dpToPx(212).toInt()

        private val ninetyFourDp: Int = dpToPx(94).toInt()
    }

    /**
     * Card count from the last list status seen, or from the cached list in onCreate. The list
     * observer compares it with the tracker position before overwriting it.
     */
    private var itemCount: Int = 0
    /**
     * 沉浸态滚动跟踪
     * */
    val immersiveTracker = ImmersiveScrollHelper()

    /**
     * Cards taken from ArticleCache in onCreate. The same list is handed to batch binding, card
     * preloading, the result interceptor and the image preloader.
     */
    private var cardModels: List<JigsawCellModel> = ArrayList()

    /**
     * 沉浸式 viewer 启动参数。
     * */
    private var launchParams = ImmersiveParams(0, "", "", 0L, false, null, false, false)
    /**
     * 页面 arguments 中的启动参数。
     * */
    private var extraParams = ImmersiveLaunchArgs(null, null, null)

    /**
     * Time when the feed last became visible. It is read when the feed is hidden to compute how
     * long the user stayed.
     */
    private var startTime: Long = 0

    /**
     * Registered for FeedCloseAction in onCreate.
     */
    private val refreshListener = AdapterRefreshAction(fragment)

    /**
     * Runs at construction, before any lifecycle callback, so the feed context never starts with
     * auto refresh enabled.
     */
    init {
        FeedContextHelper.setAutoRefresh(fragment.getFeedContext(), false)
    }

    /**
     * Zeroes the last, max and total offsets and marks the next scroll as the first one. onCreate
     * calls it after the start position is set, so scroll tracking begins from a clean state.
     */
    private fun resetTracker() {
        immersiveTracker.setLastOffset(0f)
        immersiveTracker.setMaxOffset(0f)
        immersiveTracker.setTotalOffset(0f)
        immersiveTracker.setFirstScroll(true)
    }

    /**
     * Builds the share icon with the same tint for its text and icon, loads the left and right
     * drawables, and registers the icon with InteractionBarHelper.
     */
    private fun addShareAction() {
        val text = fragment.getString(R.string.share)
        val textColor = getColor(R.color.share_action_tint)
        val leftDrawable = getDrawable3(R.drawable.share_action_left)
        val iconColor = getColor(R.color.share_action_tint)
        val rightDrawable = getDrawable3(R.drawable.share_action_right)
        val item = InteractionBarHelper.ActionIcon(text, leftDrawable, rightDrawable, textColor, iconColor)

        InteractionBarHelper.registerAction(
            5,
            item
        )
    }

    /**
     * Each lookup is null-safe, so when the root view or the Lottie view is missing the layout
     * changes are skipped.
     */
    private fun adjustLoadingView() {
        val rootView = fragment.view
        val loadingView = rootView?.findViewById<LottieAnimationView>(R.id.ss_loading_lottie_view)
        val layoutParams = loadingView?.layoutParams as? ViewGroup.MarginLayoutParams
        // 开关开启且非直接进入时, 加载态延长黑色背景的高度
        if (ImmersiveSettings.hasCommentBox() && !isInstantEnter(fragment.getFeedContext())) {
            layoutParams?.apply {
                height = twoHundredTwelveDp
            }
            loadingView?.setPadding(
                0, ninetySixDp,
                0, sixtyEightDp
            )
        }
        // The black background is applied in both cases, not only when the view is enlarged.
        loadingView?.setBackgroundColor(Color.BLACK)
    }

    /**
     * Registers binders for three model types. Video cards get two binders, and one of them is
     * picked per item. Both video binders share one config, one param helper and the tracker
     * stored in the feed context.
     */
    private fun registerImmersiveViewBinder() {
        val paramHelper =
            EventParamHelper(fragment.eventParamHelper, VerticalVideoImmersiveCardBinder2::class.java.name)
        // The config flag is the inverse of isImmersiveStyle, matching the flag given to the
        // result interceptor.
        val videoCardConfig = ImmersiveComponentHelper.createVideoCardConfig(
            fragment,
            !ImmersiveComponentHelper.isImmersiveStyle(fragment)
        )
        fragment.getFeedAdapter().register(BuzzNoMoreCardModel::class.java,
            BuzzImmersiveNoMoreCardBinder().apply { setLifecycleOwner(fragment as LifecycleOwner) })
        fragment.getFeedAdapter().register(BuzzLynxModel::class.java,
            BuzzLynxBinder(fragment as BuzzBaseFragment, fragment.eventParamHelper).apply { setLifecycleOwner(getHostFragment()) })
        // The feed context entry for ImmersiveHelperConfig must be an ImmersiveScrollHelper,
        // because the as cast throws otherwise.
        fragment.getFeedAdapter().register(
            BuzzVideoCardModel::class.java,
            VerticalVideoImmersiveCardBinder2(
                videoCardConfig,
                paramHelper,
                (fragment.getFeedContext()[ImmersiveHelperConfig::class.java] as ImmersiveScrollHelper)
                ),
            VerticalRepostVideoImmersiveCardBinder(
                videoCardConfig,
                paramHelper,
                (fragment.getFeedContext()[ImmersiveHelperConfig::class.java] as ImmersiveScrollHelper)
            )
        ) { data ->
            when {
                // A card whose isRepost is true goes to the repost binder; every other video card
                // goes to VerticalVideoImmersiveCardBinder2.
                data.isRepost -> VerticalRepostVideoImmersiveCardBinder::class.java
                else -> VerticalVideoImmersiveCardBinder2::class.java
            }
        }
    }

    /**
     * Resolves the colour against the application context rather than the fragment's context.
     */
    private fun getColor(@ColorRes res: Int): Int {
        val context = ContextProvider.application
        return ContextCompat.getColor(context, res)
    }

    /**
     * Loads the drawable through the application's resources, so no theme is applied.
     */
    private fun getDrawable3(@DrawableRes res: Int): Drawable {
        val resources = ContextProvider.application.resources
        return resources.getDrawable(res)
    }

    /**
     * Reports an immersive enter through the helper on every stop, passing the current tracker
     * state.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        ImmersiveComponentHelper.onImmersiveEnter(fragment, immersiveTracker)
    }

    /**
     * The safe cast passes null when the fragment is not a LifecycleOwner.
     */
    override fun onBindRecyclerView(model: ComponentModel) {
        super.onBindRecyclerView(model)
        ImmersiveComponentHelper.observeMute(
            fragment as? LifecycleOwner,
            fragment.eventParamHelper
        )
    }

    /**
     * Acts only when the viewer was opened at a position other than 0. In that case it clears the
     * first-enter flag and asks the tracker to show its guide on the list, offset by 94dp.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImmersiveAnimatorEvent(event: ImmersiveAnimatorEvent) {
        if (launchParams.position != 0) {
            SettingsManager.obtainLocalSettings(IFeedLocalSettings::class).setIsFirstEnterVerticalFromHotVideo(false)
            immersiveTracker.showGuide(ninetyFourDp, fragment.getRecyclerView())
        }
    }

    /**
     * A hidden view mutes the video channel and reports 1; a visible view unmutes it and reports
     * 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImmersiveVoiceClick(event: ViewVisibility) {
        ClassRegistry.require(MuteEventService::class.java, 582, 1).setMuted(
            "video_channel",
            !event.isVisible
        )
        sendEvent(ImmersiveVoiceEvent(if (!event.isVisible) 1 else 0, fragment.getEventSource()))
    }

    override fun onRecyclerViewCreated(model: ComponentModel) {
        super.onRecyclerViewCreated(model)
        // 使用 LinearLayoutManager
        val recyclerView: RecyclerView = model.recyclerView
        // Vertical linear layout; item prefetch stays on unless the feature flag disables it.
        val layoutManager = HeloAnalyseLinearLayoutManager(fragment.requireContext(), Scene.IMMERSIVE)
        layoutManager.orientation = RecyclerView.VERTICAL
        layoutManager.isItemPrefetchEnabled = !PolarisFeatureFlags.disableItemPrefetch
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = layoutManager

        // 强制沉浸态时, 监听列表滚动状态
        fragment.arguments?.also {
            // The comparison holds only when the argument is the Boolean true. A missing key or
            // any other value skips the listener.
            if(it["immersive_enable"] == true) {
                fragment.getRecyclerView()?.let { abs ->
                    abs.addOnScrollListener(ImmersiveScrollListener(abs))
                }
            }
        }
    }

    /**
     * Clears the card list, recycles the list's views through GlobalReuseHelper, releases the
     * cache entry by cacheId and runs the helper's destroy step. It then passes remove an
     * interceptor built with the same arguments as in onCreate and unregisters from EventBus.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        this.cardModels = ArrayList()
        fragment.getRecyclerView()?.also { recyclerView ->
            GlobalReuseHelper.recycleViews(recyclerView, 5)
        }
        ArticleCache.release(launchParams.cacheId)
        ImmersiveComponentHelper.doImmersiveOnDestroy(launchParams.extra)
        fragment.getFeedEngine().engineConfig.resultInterceptors.remove(
            ImmersiveEngineResultInterceptorV2(
                fragment,
                cardModels,
                !ImmersiveComponentHelper.isImmersiveStyle(fragment),
                channelId = extraParams.from,
                pageName = extraParams.enterMethod,
                enterFrom = extraParams.enterFrom,
                preloadPending = true
            )
        )
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // Binders are registered before any cards are bound, so the adapter can resolve every
        // model type.
        registerImmersiveViewBinder()

        // Cached cards are bound and preloaded only when the list is not empty.
        if(!cardModels.isEmpty()) {
            ImmersiveComponentHelper.bindBatchVideo(fragment, cardModels)
            BuzzFeedUtils.preloadCards(fragment, cardModels)
        }

        fragment.getRecyclerView()?.let { recyclerView ->
            immersiveTracker.attach(recyclerView)
            // Jumps straight to the card that was tapped, without animation.
            recyclerView.scrollToPosition(launchParams.position)
        }

        // 数据状态变化后, 处理跳转逻辑
        fragment.feedViewModel.cardListData.observe(fragment.viewLifecycleOwner) { status ->
            if (status.extendStatus.isSuccess()) {
                if (ImmersiveComponentHelper.isImmersiveStyle(fragment)) {
                    immersiveTracker.updatePosition(launchParams.position, true)
                }
                if (status.extendStatus.isFirstPage() && launchParams.position == 0 && !fragment.hasScrolled()) {
                    fragment.getRecyclerView()?.scrollToPosition(launchParams.position)
                }
            } else if (v2Reuse && itemCount - 1 == immersiveTracker.currentPosition && immersiveTracker.currentPosition < status.cardModels.size) {
                // Negative tracker positions are never scrolled to.
                if (immersiveTracker.currentPosition > -1) {
                    fragment.getRecyclerView()?.scrollToPosition(immersiveTracker.currentPosition)
                }
            }
            // Updated after both branches, so the check above always uses the count from the
            // previous status.
            itemCount = status.cardModels.size
        }
        adjustLoadingView()
        // Hands the cached cards and the load-more and refresh switches from the launch parameters
        // to the helper, after the observer is in place.
        ImmersiveComponentHelper.initCardDataList(fragment, launchParams.enableLoadMore, launchParams.enableRefresh, cardModels)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onArticleDelete(event: ArticleDeleteEvent) {
        val mRecycleView = fragment.getRecyclerView()
        if (mRecycleView != null && mRecycleView.adapter != null && mRecycleView.adapter?.itemCount == 0) {
            fragment.activity?.finish()
            return
        }
        if (mRecycleView != null && mRecycleView.adapter != null && mRecycleView.adapter?.itemCount == 1) {
            val adapter = fragment.getRecyclerView()?.adapter
            val model = if(adapter is FeedExtendAdapter){
                // Only a FeedExtendAdapter exposes items; any other adapter gives a null model, so
                // the activity stays open.
                adapter.items?.get(0)
            }else{
                null
            }
            val id = (model as? BuzzVideoCardModel)?.getGroupId()
            if (id != null && id == event.groupId) {
                fragment.activity?.finish()
            }
        }
    }

    override fun onFeedLoad(model: FeedLoadModel) {
        // Clears the view model's fetcher and writer before handing the view model to the loader
        // callback.
        model.callback.onLoaderCreated(
            fragment.feedViewModel.apply {
                setDataFetcher(null as PrimaryDataFetcher<*, *, *>?)
                setDataWriter(null as DataWriter<*, *, *>?)
                val canPreloadVideo = fragment.activity?.intent
                    ?.getBooleanExtra(ImmersiveVideoIntentKeys.getIntentKey(), false)
                // A video preloader is installed only when both the preload intent key and
                // from_push are true.
                if (canPreloadVideo == true) {
                    if (fragment.activity?.intent?.getBooleanExtra("from_push", false) == true) {
                        setPreloader(ImmersiveVideoPreloader())
                    }
                }
            }
        )
    }

    /**
     * Picks one of four refresh-layout setups, depending on immersive style and v2Flag. Only the
     * non-immersive style changes isEnabled: it is on with v2Flag and off without it.
     */
    override fun onSwipeRefreshLayoutCreated(model: SwipeRefreshLayoutEvent) {
        super.onSwipeRefreshLayoutCreated(model)
        model.refreshLayout.apply {
            if (!ImmersiveComponentHelper.isImmersiveStyle(fragment)) {
                if(v2Flag) {
                    isEnabled = true
                    // Offsets here are 16dp and 60dp, the refresh offset is 40dp, and both the
                    // correction and disappear animations last 150 ms.
                    setProgressOffsets(false, sixteenDp, sixtyDp)

                    setRefreshOffset(false, fortyDp)
                    setScrollToCorrectPositionDuration(150)
                    setDisappearDuration(150)
                    setDoCircleViewAlphaAnimation(true)
                    setSize(2)
                    // set progress circle style
                    setCircleStyle(Paint.Style.STROKE, Paint.Cap.ROUND, 1.5f)
                } else {
                    isEnabled = false
                    // The end offset is negative, at minus 100dp.
                    setProgressOffsets(false, fortyEightDp, -hundredDp)
                }
            } else {
                if (v2Flag) {
                    setProgressOffsets(false, fortyDp, eightyTwoDp)
                    setRefreshOffset(false, hundredTwelveDp)
                    setScrollToCorrectPositionDuration(150)
                    setDisappearDuration(150)
                    setDoCircleViewAlphaAnimation(true)
                    setSize(2)
                    // set progress circle style
                    setCircleStyle(Paint.Style.STROKE, Paint.Cap.ROUND, 1.5f)
                } else {
                    // 下拉刷新动画的偏移量
                    val targetStartY = getProgressViewStartOffset() + fortyEightDp
                    val targetEndY = getProgressViewEndOffset() + fortyEightDp
                    val sizeChange = false
                    setProgressOffsets(sizeChange, targetStartY, targetEndY)
                }
                // Immersive style always removes the refresh layout's padding and paints the root
                // view black, whichever v2Flag branch ran.
                fragment.getRefreshLayout()?.apply {
                    setPadding(0,0,0,0)
                }
                fragment.view?.setBackgroundColor(Color.BLACK)
            }
        }
    }

    /**
     * Order matters here. Launch parameters must be parsed before the tracker start position and
     * the cache lookup, and cardModels must be filled before the interceptor and the image
     * preloader receive it.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // 初始化数据
        fragment.activity?.intent?.let { intent ->
            this.launchParams = ImmersiveParamsParser.parse(intent, fragment)
        }
        fragment.arguments?.let { args ->
            extraParams = ImmersiveParamsParser.parseArguments(args)
        }

        this.immersiveTracker.setStartPosition(launchParams.position)

        // Cards are taken from ArticleCache only when a cache key is present. A null result falls
        // back to an empty list, and itemCount follows its size.
        if (launchParams.cacheKey.isNotEmpty()) {
            this.cardModels = (ArticleCache.take(launchParams.cacheKey) ?: ArrayList())
            itemCount = cardModels.size
        }
        // 开关开启时, 将被点击的视频保存起来
        if (ImmersiveSettings.hasCommentBox()) {
            // getOrNull returns null for an out-of-range position. Example: position 5 with 3
            // cards stores nothing and dispatches no change.
            val cardModel = cardModels.getOrNull(launchParams.position) as? BuzzVideoCardModel
            if (cardModel != null) {
                // The card is keyed by the activity's hashCode, or by 0 when there is no activity.
                ImmersiveModelStore.itemModels[fragment.activity?.hashCode() ?: 0] = cardModel
                GlobalActions.dispatch(ArticleChangeAction(cardModel.getArticle()))
            }
        }

        ImmersiveComponentHelper.initFeedContext(fragment, immersiveTracker, BuzzImmersiveVerticalComponentV2::class.java.simpleName, false)
        ImmersiveComponentHelper.observeVolume(owner)
        // Direction, enter_from and comment_click_by get fixed values; impr_id is copied only when
        // the intent carries it.
        val eventParamHelper = ImmersiveComponentHelper.buildEventParamHelper(fragment, launchParams.reuseEventParams)
        eventParamHelper.put("video_direct_type", "portrait")
        eventParamHelper.put("enter_from", "click_vertical_immersive_viewer")
        eventParamHelper.put("comment_click_by", "click_vertical_immersive_viewer")
        fragment.activity?.intent?.getStringExtra("impr_id")?.let {
            eventParamHelper.put("impr_id", it)
        }
        addShareAction()
        // Releases the video preloads before this viewer starts its own preloading.
        VideoPreloadManager.getInstance().release("BuzzImmersiveVerticalComponentV2.onCreate")
        // When the temp config is enabled, the enter event is sent from a background coroutine;
        // otherwise it is sent on the calling thread.
        if (TempSettings.immersiveVerticalCodeOptConfig.isEnabled()) {
            CoroutineScope(ThreadPools.background()).launch {
                ImmersiveComponentHelper.sendEnterImmersiveEvent(fragment)
            }
        } else {
            ImmersiveComponentHelper.sendEnterImmersiveEvent(fragment)
        }
        resetTracker()
        // The preloader starts here unless lazy preloading is configured.
        if (!FeedPreloadSettings.isLazyPreload()) {
            fragment.getFeedEngine().getPreloader().start(fragment.getPreloadScene())
        }

        // register close action
        hostDispatcher().register(FeedCloseAction::class.java, refreshListener)

        // add the interceptor
        fragment.getFeedEngine().engineConfig.resultInterceptors.add(
            ImmersiveEngineResultInterceptorV2(
                fragment,
                cardModels,
                !ImmersiveComponentHelper.isImmersiveStyle(fragment),
                channelId = extraParams.from,
                pageName = extraParams.enterMethod,
                enterFrom = extraParams.enterFrom,
                preloadPending = true
            )
        )

        // sync to image preloader
        ImagePreloadManager.updateGroup(
            fragment.hashCode().toString(),
            ImmersiveComponentHelper.toImagePreloadModels(cardModels),
            ImagePreloadStrategyHolder.findStrategy(fragment.getImagePreloadScene())
        )

        // Immersive style starts with the video channel's mute state cleared.
        if (ImmersiveComponentHelper.isImmersiveStyle(fragment)) {
            ClassRegistry.require(MuteEventService::class.java, 582, 1).clearMuted(
                "video_channel"
            )
        }
        // Registering last means the subscribers run only after the launch parameters and tracker
        // are set up.
        EventBus.getDefault().register(this)
    }

    /**
     * Showing the feed records a start time. Hiding it reports the elapsed time with the tracker's
     * data, clears the stay time and marks is_immersive as 1. Example: shown at 1000 ms and hidden
     * at 6000 ms reports 5000 ms.
     */
    override fun onFeedStateChanged(model: FeedStateEvent) {
        super.onFeedStateChanged(model)
        if (model.isVisible) {
            this.startTime = System.currentTimeMillis()
        } else {
            val duration = System.currentTimeMillis() - startTime
            ImmersiveComponentHelper.sendImpressionEvent(launchParams.cacheId, immersiveTracker,
                duration, launchParams.category, fragment)
            immersiveTracker.clearStayTime()
            fragment.eventParamHelper.putInt("is_immersive", 1)
        }
    }

    /**
     * On a close action, rebinds every item of the list, but only while the fragment is active.
     */
    class AdapterRefreshAction(private val fragment : FeedFragment) : HeloActionConsumer<FeedCloseAction>() {
        override fun onAction(action: FeedCloseAction) {
            if (fragment.isActive()) {
                fragment.getRecyclerView()?.also { recyclerView ->
                    recyclerView.adapter?.notifyDataSetChanged()
                }
            }
        }

    }

    /**
     * Tells panels which scroll state the list is in. This runs only when the experiment flag is
     * on and the adapter is a FeedExtendAdapter.
     */
    class ImmersiveScrollListener(private val abs : MainFeedRecViewAbs) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if(!ClassRegistry.require(ExperimentFlag::class.java, 177, 2).isImmersivePanelEnabled()) {
                return
            }
            if (abs.adapter !is FeedExtendAdapter) {
                return
            }
            // Idle sets setScrollIdle(true) and dragging sets it to false. Settling changes
            // nothing.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val firstViewHolder = abs.findVisibleViewsByDescending()?.firstOrNull()
                val firstItem = firstViewHolder as? ViewGroup
                firstItem?.also {
                    // Only direct children of the first view found that implement
                    // ImmersivePanelAware are updated; nested descendants are not searched.
                    val needHideChildren = firstItem.children.filter {
                        view -> view is ImmersivePanelAware
                    }
                    needHideChildren.forEach {
                        view ->
                        (view as? ImmersivePanelAware) ?.also {
                            it.setScrollIdle(true)
                        }
                    }
                }
            } else if(newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                val firstViewHolder = abs.findVisibleViewsByDescending()?.firstOrNull()
                val firstItem = firstViewHolder as? ViewGroup
                firstItem?.also {
                    val needHideChildren = firstItem.children.filter {
                            view -> view is ImmersivePanelAware
                    }
                    needHideChildren.forEach {
                        view ->
                        (view as? ImmersivePanelAware) ?.also {
                            it.setScrollIdle(false)
                        }
                    }
                }
            }
        }
    }
}
