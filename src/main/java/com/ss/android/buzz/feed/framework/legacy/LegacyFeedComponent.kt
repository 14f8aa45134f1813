/*
 * Connects the main feed fragment's view model to its list through FragmentComponent lifecycle
 * hooks. It registers one binder per card model type, plus a single load-footer row. It observes
 * engine, scroll and refresh LiveData, turning their emissions into scrolls and footer state
 * changes. Two pieces of state are shared between callbacks: footerModel, which
 * registerViewBinders adds to the adapter and updateFooterState mutates, and localLoading, which
 * one engine-state observer writes and the refresh-state observer reads. Card and footer
 * registration happens in onFragmentReady on the first bind only, so footer refreshes redraw
 * nothing until that has run.
 */
package com.ss.android.buzz.feed.framework.legacy

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.feed.FeedAccessUtils
import com.bytedance.i18n.android.feed.FeedCardAdapter
import com.bytedance.i18n.android.feed.FeedListHelper
import com.bytedance.i18n.android.feed.card.base.unknowncard.UnknownCardBinder
import com.bytedance.i18n.android.feed.card.base.unknowncard.UnknownCardModel
import com.bytedance.i18n.android.jigsaw.engine.JigsawEngineState
import com.bytedance.i18n.android.jigsaw.engine.local.LocalQueryHelper
import com.bytedance.i18n.business.service.feed.lifecycle.FeedBindAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedDataBindingAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRecyclerViewAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedStateAction
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.card.carouselbanner.FeedCarouselBannerCardViewBinder
import com.ss.android.buzz.card.carouselbanner.FeedCarouselBannerModel
import com.ss.android.buzz.card.gifcard.BuzzGifCardBinder
import com.ss.android.buzz.card.gifcard.model.GifCardModel
import com.ss.android.buzz.card.gifcard.presenter.GifCardPresenter
import com.ss.android.buzz.card.imagecard.presenter.ImageTextCardConfig
import com.ss.android.buzz.card.imagecardv2.BuzzImageCardBinderV2
import com.ss.android.buzz.card.imagecardv2.ImageCardV2Config
import com.ss.android.buzz.card.imagecardv2.model.ImageCardV2Model
import com.ss.android.buzz.card.imagepollcard.BuzzImagePollCardBinder
import com.ss.android.buzz.card.imagepollcard.config.ImagePollCardConfig
import com.ss.android.buzz.card.imagetextcard.BuzzImageTextCardBinder
import com.ss.android.buzz.card.imagetextcard.model.ImageTextCardModel
import com.ss.android.buzz.card.luckybanner.BuzzFeedBannerCardBinder
import com.ss.android.buzz.card.luckybanner.LuckyBannerConfig
import com.ss.android.buzz.card.luckybanner.LuckyBannerModel
import com.ss.android.buzz.card.placeholder.ColdLaunchPlaceHolderCardBinder
import com.ss.android.buzz.card.placeholder.ColdLaunchPlaceHolderModel
import com.ss.android.buzz.card.textcard.BuzzTextCardBinder
import com.ss.android.buzz.card.textcard.model.TextCardModel
import com.ss.android.buzz.card.textcard.presenter.TextCardConfig
import com.ss.android.buzz.card.textpollcard.BuzzTextPollCardBinder
import com.ss.android.buzz.card.textpollcard.model.ImagePollCardItem
import com.ss.android.buzz.card.textpollcard.config.TextPollCardConfig
import com.ss.android.buzz.card.videocard.BuzzVideoCardBinder
import com.ss.android.buzz.card.videocard.model.VideoCardData
import com.ss.android.buzz.card.videocard.config.VideoCardConfig
import com.ss.android.buzz.card.webcell.BuzzWebCellCardBinder
import com.ss.android.buzz.card.webcell.model.WebCellModel
import com.ss.android.buzz.eventbus.FeedRefreshEvent
import com.ss.android.buzz.feed.FeedUtils
import com.ss.android.buzz.feed.framework.FeedRecyclerHelper
import com.ss.android.buzz.feed.framework.FeedScrollHelper
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.feed.framework.RefreshState
import com.ss.android.buzz.feed.framework.base.ScrollPositionEvent
import com.ss.android.buzz.feed.framework.base.ScrollToPositionEvent
import com.ss.android.buzz.feed.framework.headerfooter.LoadFooterItem
import com.ss.android.buzz.feed.framework.headerfooter.LoadFooterModel
import com.ss.android.buzz.feed.framework.headerfooter.LoadFooterViewBinder
import com.ss.android.buzz.feed.group.BuzzModuleHeadBinder
import com.ss.android.buzz.feed.group.BuzzModuleTailBinder
import com.ss.android.buzz.feed.group.BuzzRealTimeHeadBinder
import com.ss.android.buzz.feed.hotwords.BuzzRelatedTrendingBinder
import com.ss.android.buzz.feed.model.ModuleHeadModel
import com.ss.android.buzz.feed.model.ModuleTailModel
import com.ss.android.buzz.feed.model.RealTimeHeadModel
import com.ss.android.buzz.feed.model.RelatedTrendingModel
import com.ss.android.buzz.feed.videolist.model.VideoListCardModel
import com.ss.android.buzz.feed.videolist.view.BuzzVideoListCardBinder
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.util.FeedQueryStateUtil
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.network.utils.NetworkMonitor
import com.ss.android.uilib.base.page.AbsArticleRecycleViewBase
import com.ss.android.uilib.base.page.PageStateListener
import com.ss.android.uilib.feed.footer.FeedFooterView
import com.ss.android.utils.app.AppLocaleManager
import org.greenrobot.eventbus.EventBus
import world.social.group.video.share.R

/**
 * Each override calls super first, then works on the fragment's viewModel, adapter and recycler
 * view.
 */
class LegacyFeedComponent(val fragment: MainFeedFragment, feedEventManager: FeedEventManager) : FragmentComponent(feedEventManager) {

    /**
     * True when the latest engine result came from local storage and was not a refresh. The
     * loading branch of the refresh-state observer reads it to decide whether to show the spinner.
     */
    private var localLoading: Boolean = false
    /**
     * May be null. The error check compares its result with false, so a null monitor counts as
     * "not offline" and the error footer can still appear.
     */
    private val networkMonitor: NetworkMonitor? = NetworkMonitor.getInstance()
    /**
     * Added to the recycler view in onRecyclerViewReady.
     */
    private val scrollListener = LegacyFeedScrollListener()
    /**
     * Registered in onCreate. A pull refresh starting notifies the fragment and re-checks visible
     * items; any other page-state change ends the pull refresh.
     */
    private val refreshCallback: PageStateListener = object : PageStateListener {
        override fun onPageStateChanged(isPullRefresh: Boolean) {
            if (isPullRefresh) {
                fragment.onPullRefreshStart()
                FeedRecyclerHelper.checkVisibleItems(fragment.recyclerView)
            } else {
                fragment.onPullRefreshEnd()
            }
        }
    }

    /**
     * The single footer row instance, starting as NORMAL with null text. The adapter holds this
     * same object, so changing its fields and refreshing its position updates the visible footer.
     */
    private val footerModel = LoadFooterModel().apply {
        state = LoadFooterModel.LoadState.NORMAL
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        fragment.addPageStateListener(refreshCallback)
    }

    override fun onStateAction(action: FeedStateAction) {
        super.onStateAction(action)
        // Copies the incoming feed state into the view model's query config.
        FeedQueryStateUtil.applyState(action.state, fragment.viewModel.queryConfig())
    }

    override fun onDataBinding(action: FeedDataBindingAction) {
        super.onDataBinding(action)
        // Every emission posts a FeedRefreshEvent. Visible items are re-checked only for a
        // successful refresh, and only while the fragment is visible to the user.
        fragment.viewModel.engineState().observe(fragment, object : Observer<JigsawEngineState> {
            override fun onChanged(t: JigsawEngineState) {
                EventBus.getDefault().post(FeedRefreshEvent())
                if (t.result.isRefresh && t.result.isSuccess) {
                    if (fragment.isVisibleToUser()) {
                        FeedRecyclerHelper.checkVisibleItems(fragment.recyclerView)
                    }
                }
            }

        })
        fragment.viewModel.scrollPositionEvent().observe(fragment, object : Observer<ScrollPositionEvent> {
            override fun onChanged(t: ScrollPositionEvent) {
                // The event position counts data items only, so header rows are added. Example:
                // position 3 with 2 headers scrolls to adapter position 5.
                val trueTop = t.position + fragment.adapter.headerCount()
                (this@LegacyFeedComponent.recyclerView() as? RecyclerView)?.let {
                    FeedScrollHelper.scrollToPosition(it, trueTop, t.isSmooth)
                }
            }
        })
        fragment.viewModel.scrollToPositionEvent().observe(fragment, object : Observer<ScrollToPositionEvent> {
            override fun onChanged(t: ScrollToPositionEvent) {
                (this@LegacyFeedComponent.recyclerView() as? RecyclerView)?.let {
                    // Unlike ScrollPositionEvent, this position is used as-is, with no header
                    // offset.
                    FeedScrollHelper.scrollToPosition(it, t.position)
                }
            }
        })
        fragment.viewModel.engineState().observe(fragment, object : Observer<JigsawEngineState> {
            override fun onChanged(t: JigsawEngineState) {
                // Second observer on the same engine state; it records localLoading before
                // checking whether to show the error footer.
                localLoading = t.result.isFromLocal && !t.result.isRefresh

                // An error footer needs all of the following: a non-refresh result, remote queries
                // allowed, not (local result while the network is reported down), and a failed
                // result. Example: a failed local result while offline leaves the footer
                // unchanged, but a failed remote result shows ERROR.
                if (!t.result.isRefresh) {
                    if (canQueryRemote()) {
                        if (!(t.result.isFromLocal && networkMonitor?.isNetworkAvailable() == false)) {
                            if (!t.result.isSuccess) {
                                // Passing text here means the dedup check in updateFooterState
                                // compares against this string as well as the state.
                                updateFooterState(LoadFooterModel.LoadState.ERROR, fragment.getString(R.string.a2u))
                            }
                        }
                    }
                }
            }
        })

        // The first value is the refresh state; the second only matters in the loading branch,
        // where it gates the spinner.
        fragment.viewModel.refreshState().observe(fragment, object : Observer<Pair<RefreshState.State, Boolean>> {
            override fun onChanged(pair: Pair<RefreshState.State, Boolean>) {
                val state = pair.first
                val shouldUpAdapter = pair.second
                when (state) {
                    RefreshState.State.normal -> {
                        // With no more data, the feed context decides between a visible NOMORE
                        // footer and a hidden one; while more data exists, the footer shows MORE.
                        if (!fragment.viewModel.hasMore()) {
                            if (FeedAccessUtils.noMoreFooterEnabled(fragment.feedContext).invoke()) {
                                updateFooterState(LoadFooterModel.LoadState.NOMORE)
                            } else {
                                updateFooterState(LoadFooterModel.LoadState.HIDE)
                            }
                        } else {
                            updateFooterState(LoadFooterModel.LoadState.MORE, null)
                        }
                    }
                    RefreshState.State.pulling -> {
                        // The footer is hidden while the user is pulling.
                        updateFooterState(LoadFooterModel.LoadState.HIDE, null)
                    }
                    RefreshState.State.loading -> {
                        val category = fragment.viewModel.queryConfig().category
                        val feedType = fragment.viewModel.queryConfig().feedType
                        // LOADING is shown only when the caller asks for an adapter update, and
                        // the feed is either not local-first for this category and feedType, or
                        // the last result was not a local non-refresh load. Example: a local-first
                        // feed with localLoading true keeps its current footer.
                        if (shouldUpAdapter && (!LocalQueryHelper.isLocalFirst(category, feedType) || !localLoading)) {
                            updateFooterState(LoadFooterModel.LoadState.LOADING, null)
                        }
                    }
                }

            }
        })
    }

    override fun onRecyclerViewReady(action: FeedRecyclerViewAction) {
        super.onRecyclerViewReady(action)
        // Added on every call to this hook.
        action.recyclerView.addOnScrollListener(scrollListener)
        // Binds the fragment as the item-state owner for this recycler view.
        FeedRecyclerHelper.bindItemStateOwner(action.recyclerView, fragment)
        (recyclerView() as? AbsArticleRecycleViewBase).let { recyclerView ->
            recyclerView?.setEmptyDrawableDelegate(object : AbsArticleRecycleViewBase.EmptyDrawableDelegate {
                override fun isForceEmpty(): Boolean = false

                // The empty-state delegate counts adapter.dataCount() when the no-more footer is
                // enabled. Otherwise it counts the raw items list, and treats a null list as 0.
                override fun getDataCount(): Int {
                    return if (FeedAccessUtils.noMoreFooterEnabled(fragment.feedContext).invoke())
                        fragment.adapter.dataCount()
                    else
                        fragment.adapter.items()?.size ?: 0
                }
            })
        }
    }

    override fun onFragmentReady(action: FeedBindAction) {
        super.onFragmentReady(action)
        // Later binds return here, so binders and the footer are never registered twice.
        if (!action.isFirstBind) return
        // A missing ACTION_BAR_STYLE argument throws here, and valueOf also throws for a name that
        // is not a BuzzActionBarStyle constant.
        val actionBarStyle = fragment.r().getString("ACTION_BAR_STYLE")
            ?: throw IllegalArgumentException("ACTION_BAR_STYLE must be set when instant FeedFragment")
        val currentActionBarStyle = BuzzActionBarStyle.valueOf(actionBarStyle)

        val adapter = fragment.adapter
        // Registers the footer binder and adds the footer before any card binder is registered.
        registerViewBinders(adapter)

        val eventParamHelper = fragment.eventParamHelper
        val locale = AppLocaleManager.getInstance().locale
        // Each card binder gets its own EventParamHelper, built from the fragment's helper plus
        // that binder's class name.
        val videoEventParamHelper = EventParamHelper(eventParamHelper, BuzzVideoCardBinder::class.java.name)
        fragment.childFragmentManager
        val categoryName = fragment.categoryName
        val activity = fragment.requireActivity()
        val compactMode = FeedUtils.isCompactMode(fragment.feedContext)
        val requestContext = fragment.requestContext
        fragment.viewModel
        // Null when the feed context supplies no extra params; every config below receives it
        // as-is.
        val extraParams = FeedAccessUtils.extraParams(fragment.feedContext)?.toMap()

        // Passed with named arguments, unlike the positional configs that follow.
        val videoCardConfig = VideoCardConfig(
            locale,
            EventDefine.SharePositionV1.BUZZ_CARD_MORE,
            BuzzActionBarPosition.FEED_CARD_ACTION_BAR,
            compactMode,
            categoryName = categoryName,
            actionBarStyle = currentActionBarStyle,
            lifecycleOwner = fragment,
            itemStateOwner = fragment,
            fragment = fragment,
            feedContext = fragment.feedContext,
            extraParams = extraParams
        )
        adapter.register(VideoCardData::class.java, BuzzVideoCardBinder(videoCardConfig, videoEventParamHelper))

        val gifEventParamHelper = EventParamHelper(eventParamHelper, BuzzGifCardBinder::class.java.name)
        // Positional order differs between configs: GifCardPresenter and ImagePollCardConfig take
        // feedContext before extraParams, while ImageCardV2Config, ImageTextCardConfig,
        // TextPollCardConfig and TextCardConfig take it after. Check each constructor before
        // reordering.
        val gifCardPresenter = GifCardPresenter(
            locale, EventDefine.SharePositionV1.BUZZ_CARD_MORE, BuzzActionBarPosition.FEED_CARD_ACTION_BAR,
            compactMode, categoryName, currentActionBarStyle, fragment, fragment, fragment, fragment.feedContext, extraParams
        )
        adapter.register(GifCardModel::class.java, BuzzGifCardBinder(gifCardPresenter, gifEventParamHelper))

        val imageV2EventParamHelper = EventParamHelper(eventParamHelper, BuzzImageCardBinderV2::class.java.name)
        val imageCardV2Config = ImageCardV2Config(
            locale, EventDefine.SharePositionV1.BUZZ_CARD_MORE, BuzzActionBarPosition.FEED_CARD_ACTION_BAR,
            compactMode, categoryName, currentActionBarStyle, fragment, fragment, fragment, extraParams, fragment.feedContext
        )
        adapter.register(
            ImageCardV2Model::class.java,
            BuzzImageCardBinderV2(imageCardV2Config, imageV2EventParamHelper).apply { bindLifecycleOwner(fragment) }
        )

        val imageTextEventParamHelper = EventParamHelper(eventParamHelper, BuzzImageTextCardBinder::class.java.name)
        val imageTextCardConfig = ImageTextCardConfig(
            locale, EventDefine.SharePositionV1.BUZZ_CARD_MORE, BuzzActionBarPosition.FEED_CARD_ACTION_BAR,
            compactMode, categoryName, currentActionBarStyle, fragment, fragment, fragment, extraParams, fragment.feedContext
        )
        adapter.register(ImageTextCardModel::class.java, BuzzImageTextCardBinder(imageTextCardConfig, imageTextEventParamHelper))

        val textPollEventParamHelper = EventParamHelper(eventParamHelper, BuzzTextPollCardBinder::class.java.name)
        val textPollCardConfig = TextPollCardConfig(
            locale, EventDefine.SharePositionV1.BUZZ_CARD_MORE, BuzzActionBarPosition.FEED_CARD_ACTION_BAR,
            compactMode, categoryName, currentActionBarStyle, fragment, fragment, fragment, extraParams, fragment.feedContext
        )
        val imagePollEventParamHelper = EventParamHelper(eventParamHelper, BuzzImagePollCardBinder::class.java.name)
        val imagePollCardConfig = ImagePollCardConfig(
            locale, EventDefine.SharePositionV1.BUZZ_CARD_MORE, BuzzActionBarPosition.FEED_CARD_ACTION_BAR,
            compactMode, categoryName, currentActionBarStyle, fragment, fragment, fragment, fragment.feedContext, extraParams
        )
        // Text and image polls share one model type
        adapter.registerAll(
            ImagePollCardItem::class.java,
            BuzzTextPollCardBinder(textPollCardConfig, textPollEventParamHelper, requestContext),
            BuzzImagePollCardBinder(imagePollCardConfig, imagePollEventParamHelper, requestContext)
        )

        val textEventParamHelper = EventParamHelper(eventParamHelper, BuzzTextCardBinder::class.java.name)
        val textCardConfig = TextCardConfig(
            locale, EventDefine.SharePositionV1.BUZZ_CARD_MORE, BuzzActionBarPosition.FEED_CARD_ACTION_BAR,
            compactMode, categoryName, currentActionBarStyle, fragment, fragment, fragment, extraParams, fragment.feedContext
        )
        adapter.register(TextCardModel::class.java, BuzzTextCardBinder(textCardConfig, textEventParamHelper))

        val bannerEventParamHelper = EventParamHelper(eventParamHelper, BuzzFeedBannerCardBinder::class.java.name)
        // Built from locale, category name, the fragment and extraParams only, with no action-bar
        // style or compact mode.
        val luckyBannerConfig = LuckyBannerConfig(locale, categoryName, fragment, fragment, fragment, extraParams)
        adapter.register(LuckyBannerModel::class.java, BuzzFeedBannerCardBinder(bannerEventParamHelper, luckyBannerConfig))

        // The only binder here created with no arguments.
        adapter.register(ColdLaunchPlaceHolderModel::class.java, ColdLaunchPlaceHolderCardBinder())

        // Shares the fragment's EventParamHelper directly instead of a per-binder one.
        adapter.register(FeedCarouselBannerModel::class.java, FeedCarouselBannerCardViewBinder(eventParamHelper))

        val webCellEventParamHelper = EventParamHelper(eventParamHelper, BuzzWebCellCardBinder::class.java.name)
        // Scrolls the list to the given card when it lies outside the visible range
        val webCellBinder = BuzzWebCellCardBinder(categoryName, webCellEventParamHelper, fragment, fragment, activity) { position: Int ->
            if (position >= 0) {
                // Works only with a LinearLayoutManager; any other manager, or a negative
                // position, does nothing. Example: completely visible range 4..8 with position 10
                // scrolls, and position 6 does not. When no item is completely visible, both
                // finders return -1, so any non-negative position scrolls.
                val manager = recyclerView()?.layoutManager as? LinearLayoutManager
                if (manager != null) {
                    val firstPosition = manager.findFirstCompletelyVisibleItemPosition()
                    val lastPosition = manager.findLastCompletelyVisibleItemPosition()
                    if (position < firstPosition || position > lastPosition) {
                        manager.scrollToPosition(position)
                    }
                }
            }
        }
        adapter.register(WebCellModel::class.java, webCellBinder)

        val trendingEventParamHelper = EventParamHelper(eventParamHelper, BuzzRelatedTrendingBinder::class.java.name)
        adapter.register(
            RelatedTrendingModel::class.java,
            BuzzRelatedTrendingBinder(activity, trendingEventParamHelper).apply { bindLifecycleOwner(fragment) }
        )
        adapter.register(ModuleHeadModel::class.java, BuzzModuleHeadBinder().apply { bindLifecycleOwner(fragment) })
        adapter.register(
            ModuleTailModel::class.java,
            BuzzModuleTailBinder(activity, eventParamHelper).apply { bindLifecycleOwner(fragment) }
        )
        adapter.register(RealTimeHeadModel::class.java, BuzzRealTimeHeadBinder().apply { bindLifecycleOwner(fragment) })
        adapter.register(
            VideoListCardModel::class.java,
            BuzzVideoListCardBinder(eventParamHelper).apply { bindLifecycleOwner(fragment) }
        )
        adapter.register(UnknownCardModel::class.java, UnknownCardBinder().apply { bindLifecycleOwner(fragment) })
    }

    /**
     * False when the query config asks for the first query to come from local data only; the error
     * footer is then suppressed.
     */
    private fun canQueryRemote() = !fragment.viewModel.queryConfig().firstQueryJustFromLocal

    private fun updateFooterState(state: LoadFooterModel.LoadState, text: String? = null) {
        // Skips redundant updates. Example: if the footer is already MORE with null text, a second
        // MORE/null call changes and redraws nothing.
        if (footerModel.state == state && footerModel.text == text) return
        footerModel.state = state
        footerModel.text = text
        // A negative position means the footer is not in the adapter; the new state is still
        // stored, but no row is refreshed.
        val position = fragment.adapter.positionOf(footerModel)
        (recyclerView() as? RecyclerView)?.takeIf { position >= 0 }?.let {
            FeedListHelper.refreshItem(fragment.adapter, it, position)
        }
    }

    private fun registerViewBinders(adapter: FeedCardAdapter) {
        // LoadFooter card
        val footerBinder = LoadFooterViewBinder(object : LoadFooterItem {
            override fun createFooterView(inflater: LayoutInflater, parent: ViewGroup): FeedFooterView {
                // Copies the created view's footer text into the model, so later dedup checks in
                // updateFooterState compare against the text the view actually shows.
                return fragment.createLoadFooterView(inflater, parent).also {
                    footerModel.text = it.footerText
                }
            }
        })
        adapter.register(LoadFooterModel::class.java, footerBinder)
        // The footer is added only after its binder is registered, so the adapter can bind the
        // row.
        adapter.addFooter(footerModel)
    }
}
