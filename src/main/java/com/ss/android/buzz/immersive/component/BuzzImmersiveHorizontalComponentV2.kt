/*
 * Sets up a feed fragment as a vertical list of immersive video cards opened from another screen.
 * onHostCreate reads launch values from the activity intent and fragment arguments, loads any
 * cached cards, and installs an engine result interceptor, event params, a share action and
 * scroll-helper offsets. onViewCreated registers the video card binder, attaches the
 * ImmersiveScrollHelper to the RecyclerView and scrolls to the start position, while
 * onRecyclerReady installs layout and spacing. The params, launchArgs, itemList and helper fields
 * are shared across these callbacks, so onHostCreate must fill them before the view callbacks read
 * them; onDetach releases the cache entry and the shared state.
 */
package com.ss.android.buzz.immersive.component

import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.i18n.android.feed.settings.IFeedLocalSettings
import com.bytedance.i18n.android.jigsaw.engine.CardDataList
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.business.service.feed.lifecycle.HostFragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.model.ComponentModel
import com.bytedance.i18n.business.service.feed.lifecycle.event.FeedLoadedEvent
import com.bytedance.i18n.business.service.feed.lifecycle.event.FeedStateEvent
import com.bytedance.i18n.business.service.feed.lifecycle.event.SwipeRefreshReadyEvent
import com.bytedance.i18n.common.settings.accessors.LocalSettingsAccessor
import com.bytedance.i18n.image_preload.ImagePreloadManager
import com.bytedance.i18n.image_preload.ImagePreloadStrategyHolder
import com.bytedance.i18n.sdk.context.ContextProvider
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel
import com.ss.android.buzz.feed.callback.FeedSettingsHelper
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.framework.FeedScrollUtils
import com.ss.android.buzz.feed.framework.config.experiment.FeatureGate
import com.ss.android.buzz.immersive.ImmersiveStateHolder
import com.ss.android.buzz.immersive.binderv2.BuzzImmersiveCardBinder
import com.ss.android.buzz.immersive.helper.ImmersiveHelperConfig
import com.ss.android.buzz.immersive.helper.ImmersiveScrollHelper
import com.ss.android.buzz.immersive.interceptor.ImmersiveEngineResultInterceptorV2
import com.ss.android.buzz.immersive.view.SpacingItemDecoration
import com.ss.android.buzz.immersive.viewmodel.ImmersiveCoverViewModel
import com.ss.android.buzz.section.interactionbar.helper.InteractionBarHelper
import com.ss.android.buzz.util.BuzzFeedUtils
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.videopreload.core.VideoPreloader
import java.util.ArrayList
import world.social.group.video.share.R

class BuzzImmersiveHorizontalComponentV2(fragment: FeedFragment) : HostFragmentComponent(fragment) {
    /**
     * Stamped when the feed becomes visible; the hide time minus this value is reported as the
     * stay duration.
     */
    private var enterTimeMillis = 0L
    private lateinit var coverViewModel: ImmersiveCoverViewModel
    /**
     * One helper is shared by the focus observer, impression reporting and the
     * ImmersiveComponentHelper calls; setupHelper configures its offsets.
     */
    private val immersiveHelper = ImmersiveScrollHelper()
    /**
     * Holds the cards taken from ArticleCache in onHostCreate; it stays empty when no cache key is
     * given or the cache has no entry.
     */
    private var itemList: List<JigsawCellModel> = ArrayList()
    /**
     * Default until onHostCreate parses the intent; here position 0 means a plain scroll to the
     * top, and an empty cache key means no cache lookup.
     */
    private var params = ImmersiveParams(0, "", "", 0L, false, null, false, false)
    private var launchArgs = ImmersiveLaunchArgs(null, null, null)
    /**
     * Guards onRecyclerReady so the layout manager and spacing decoration are installed only once;
     * a second pass would stack another decoration.
     */
    private var decorationAdded: Boolean = false
    init {
        FeedSettingsHelper.update(fragment.componentRegistry, false)
    }

    private fun setupHelper() {
        immersiveHelper.run {
            // All offsets are in pixels, taken from the companion constants.
            setScrollOffset(MARGIN_48DP)
            setPageOffset(MARGIN_24DP)
            setShareOffset(MARGIN_48DP)
            setAutoSlideUpCard(false)
        }
    }

    /**
     * Picks the starting scroll. A nonzero position is scrolled into place with an offset from the
     * top, and position 0 scrolls plainly to the top. Nothing happens while the RecyclerView is
     * absent.
     */
    private fun scrollToTarget() {
        with(LocalSettingsAccessor.obtainLocalSettings(IFeedLocalSettings::class)) {
            fragment.recyclerView?.let {
                if (params.position != 0) {
                    // The hot-video flag lives in local settings and is cleared right after use.
                    // Only the first such entry gets the 170dp offset; every later entry uses
                    // 48dp.
                    if (this.getIsFirstEnterFromHotVideo()) {
                        FeedScrollUtils.scrollToPositionWithOffset(it, params.position, ENTER_OFFSET_170DP)
                        this.setIsFirstEnterFromHotVideo(false)
                    } else {
                        FeedScrollUtils.scrollToPositionWithOffset(it, params.position, MARGIN_48DP_PX)
                    }
                } else {
                    it.scrollToPosition(params.position)
                }
            }
        }
    }

    /**
     * Binds BuzzVideoCardModel items to the immersive card binder. The scroll helper it receives
     * is looked up in the component registry and cast, so the cast throws if that entry is not an
     * ImmersiveScrollHelper.
     */
    private fun registerCardBinder() {
        fragment.run {
            feedAdapter.register(
                BuzzVideoCardModel::class.java,
                BuzzImmersiveCardBinder(
                    ImmersiveComponentHelper.createActionBarDelegate(this),
                    EventParamHelper(eventParamHelper, BuzzImmersiveCardBinder::class.java.name),
                    componentRegistry.find(ImmersiveHelperConfig::class.java) as ImmersiveScrollHelper
                ).apply {
                    // this@run is the fragment, which becomes the binder's lifecycle owner.
                    attachLifecycleOwner(this@run)
                }
            )
        }
    }

    /**
     * Adds the share entry at index 2 of the interaction bar. Its normal icon is tinted with
     * share_icon_tint, while the selected icon is used untinted.
     */
    private fun addShareAction() {
        InteractionBarHelper.addAction(
            2,
            InteractionBarHelper.ShareActionItem(
                text = fragment.getString(R.string.share),
                textColor = getColor(R.color.share_text),
                icon = CoreUtils.drawableTinter.tint(getDrawable(R.drawable.ic_share), getColor(R.color.share_icon_tint)),
                selectedTextColor = getColor(R.color.share_text),
                selectedIcon = getDrawable(R.drawable.ic_share_selected)
            )
        )
    }

    /**
     * Colors and drawables are resolved against the application context, not the fragment's.
     */
    private fun getColor(@ColorRes id: Int) = ContextCompat.getColor(ContextProvider.application, id)
    private fun getDrawable(@DrawableRes id: Int): Drawable = ContextProvider.application.resources.getDrawable(id)

    override fun onSwipeRefreshReady(model: SwipeRefreshReadyEvent) {
        super.onSwipeRefreshReady(model)
        with(model.swipeRefreshLayout) {
            // Pull-to-refresh is disabled; the progress offset still gets 48dp and minus 100dp,
            // both as whole pixels.
            isEnabled = false
            updateProgressOffset(false, MARGIN_48DP.toInt(), -SWIPE_OFFSET_100DP)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Runs on every stop of the host, not only the first, handing the fragment and the helper
        // to ImmersiveComponentHelper.
        ImmersiveComponentHelper.onImmersiveEntered(fragment, immersiveHelper)
    }

    override fun onFeedLoaded(model: FeedLoadedEvent) {
        super.onFeedLoaded(model)
        // Mute binding waits until the feed has loaded; the safe cast yields null if the fragment
        // is not a LifecycleOwner.
        ImmersiveComponentHelper.bindMuteSetting(fragment as? LifecycleOwner, fragment.eventParamHelper)
    }

    override fun onRecyclerReady(model: ComponentModel) {
        if (decorationAdded) {
            return
        }
        decorationAdded = true
        super.onRecyclerReady(model)
        val context = fragment.requireContext()
        model.recyclerView.run {
            // Vertical linear layout with DIVIDER_HEIGHT dividers and a top spacing of
            // HEADER_HEIGHT_56DP pixels.
            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            addItemDecoration(
                SpacingItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                    setDividerDrawable(R.drawable.immersive_divider)
                    setDividerSize(DIVIDER_HEIGHT, DIVIDER_HEIGHT)
                    setTopSpacing(HEADER_HEIGHT_56DP)
                }
            )
        }
    }

    override fun onDetach(owner: LifecycleOwner) {
        // Clears the card list and releases the article cache entry, the shared immersive state
        // and the source tag. It then asks the engine's interceptor list to remove an interceptor
        // built with the same launch keys as the one added in onHostCreate.
        super.onDetach(owner)
        itemList = ArrayList()
        ArticleCache.release(params.articleId)
        ImmersiveStateHolder.reset()
        ImmersiveComponentHelper.onImmersiveDestroy(params.sourceTag)
        fragment.jigsawEngine.interceptorChain.interceptors.remove(
            ImmersiveEngineResultInterceptorV2(
                fragment,
                itemList,
                !ImmersiveComponentHelper.isImmersiveStyle(fragment),
                launchArgs.tabKey,
                launchArgs.channelKey,
                launchArgs.extra,
                true
            )
        )
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // Registration comes first so the adapter can bind video cards once data arrives.
        registerCardBinder()
        coverViewModel = ViewModelProvider(fragment).get(ImmersiveCoverViewModel::class.java).also {
            // indexOf yields -1 when the focused model is not among the adapter items, and that
            // value goes to moveTo unchanged. A focused third item gives moveTo(2).
            it.focusedCard.observe(fragment.viewLifecycleOwner, Observer { feedModel ->
                fragment.feedAdapter.items.indexOf(feedModel).let { feedListPosition ->
                    immersiveHelper.moveTo(feedListPosition)
                }
            })
        }
        // Cached cards are already known here, so their videos and items are preloaded right away.
        if (itemList.isNotEmpty()) {
            ImmersiveComponentHelper.loadBatchVideos(fragment, itemList)
            BuzzFeedUtils.preloadItems(fragment, itemList)
        }
        // The helper is attached to the list before the first scroll is made.
        fragment.recyclerView?.let { immersiveHelper.attach(it) }
        scrollToTarget()

        fragment.jigsawEngine.cardData.observe(fragment.viewLifecycleOwner, object : androidx.lifecycle.Observer<CardDataList> {
            override fun onChanged(data: CardDataList) {
                if (!data.getExtendStatus().isSuccess) {
                    return
                }
                // After a successful first page, with a start position of 0 and no user scroll
                // yet, the list is put back at position 0.
                if (data.getExtendStatus().isFirstPage &&
                    params.position == 0 &&
                    !fragment.hasScrolled
                ) {
                    fragment.recyclerView?.scrollToPosition(params.position)
                }
            }
        })

        // Batch setup gets the launch flags and the cached list, which is empty when nothing was
        // cached.
        ImmersiveComponentHelper.setupJigsawBatch(fragment, params.loadMoreEnabled, params.preloadEnabled, itemList)
    }

    override fun onVisibilityChanged(model: FeedStateEvent) {
        super.onVisibilityChanged(model)
        // Visibility brackets one stay. Showing stamps the start time, and hiding reports the
        // elapsed milliseconds: shown at 10,000 and hidden at 25,000 reports 15,000. Hiding then
        // resets the helper and puts is_immersive = 1 into the event params.
        if (model.isVisible) {
            enterTimeMillis = System.currentTimeMillis()
        } else {
            ImmersiveComponentHelper.reportImpression(
                System.currentTimeMillis() - enterTimeMillis,
                immersiveHelper,
                params.articleId,
                params.category,
                fragment
            )
            immersiveHelper.reset()
            fragment.eventParamHelper.putInt("is_immersive", 1)
        }
    }

    override fun onHostCreate(owner: LifecycleOwner) {
        // Order matters here: params must be parsed before the initial position, cache lookup and
        // event params read it. Without an intent or arguments, the field defaults remain.
        super.onHostCreate(owner)
        fragment.activity?.intent?.let {
            params = ImmersiveParamsParser.parseIntent(it, fragment)
        }
        fragment.arguments?.let {
            launchArgs = ImmersiveParamsParser.parseArguments(it)
        }
        immersiveHelper.setInitialPosition(params.position)
        if (params.cacheKey.isNotEmpty()) {
            // A missing cache entry gives an empty list instead of null.
            itemList = ArticleCache.getCards(params.cacheKey) ?: ArrayList()
        }

        // The interceptor receives the itemList instance current at this point and, as its third
        // argument, the negation of isImmersiveStyle.
        fragment.jigsawEngine.interceptorChain.interceptors.add(
            ImmersiveEngineResultInterceptorV2(
                fragment,
                itemList,
                !ImmersiveComponentHelper.isImmersiveStyle(fragment),
                launchArgs.tabKey,
                launchArgs.channelKey,
                launchArgs.extra,
                true
            )
        )

        ImmersiveComponentHelper.apply {
            initFragment(fragment, immersiveHelper, BuzzImmersiveHorizontalComponentV2::class.java.simpleName, true)
            observeVolume(owner)
            createEventParamHelper(fragment, params.fromDetail).apply {
                putString("video_direct_type", "landscape")
                // impr_id is copied only when the intent carries it.
                fragment.activity?.intent?.getStringExtra("impr_id")?.let {
                    putString("impr_id", it)
                }
                // Image preload tasks for the cached cards are grouped under the fragment's hash
                // code, with a strategy chosen by the fragment's preload scene.
                ImagePreloadManager.updateGroup(
                    fragment.hashCode().toString(),
                    itemList.toImagePreloadTasks(),
                    ImagePreloadStrategyHolder.findStrategy(fragment.preloadScene)
                )
            }
        }
        addShareAction()
        VideoPreloader.getInstance().notifyScene("BuzzImmersiveHorizontalComponentRegisterV2.onCreate")
        ImmersiveComponentHelper.reportImmersiveEnter(fragment)
        // Helper offsets are set last, after initFragment has already received the helper.
        setupHelper()

        // The engine state listener is registered only when the feature gate is off.
        if (!FeatureGate.isEnabled()) {
            fragment.jigsawEngine.stateNotifier.register(fragment.engineStateListener)
        }
    }

    /**
     * Pixel sizes are computed once from the application context when the companion loads. toInt
     * truncates, so a half-dp divider that comes out at 0.75 becomes 0.
     */
    companion object {
        private val MARGIN_24DP = ViewUtils.dpToPxValue(ContextProvider.application, 24f)
        private val MARGIN_48DP = ViewUtils.dpToPxValue(ContextProvider.application, 48f)
        private val DIVIDER_HEIGHT = ViewUtils.dpToPxValue(ContextProvider.application, 0.5f).toInt()
        private val HEADER_HEIGHT_56DP = ViewUtils.dpToPxValue(ContextProvider.application, 56f).toInt()
        private val SWIPE_OFFSET_100DP = ViewUtils.dpToPxValue(ContextProvider.application, 100f).toInt()
        private val ENTER_OFFSET_170DP = ViewUtils.dpToPxValue(ContextProvider.application, 170f).toInt()
        private val MARGIN_48DP_PX = MARGIN_48DP.toInt()
    }
}
