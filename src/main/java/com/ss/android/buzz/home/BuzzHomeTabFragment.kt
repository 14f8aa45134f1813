/*
 * Hosts the home screen's category feeds in a ViewPager2 paired with a title tab strip, along with
 * the search bar, the task-progress icon, banners and a floating icon. Categories live in the
 * shared CategoryRepositoryImpl.categories list. setRestrictMode loads that list and builds the
 * FeedPagerAdapter, and setupTabLayout then binds the titles to the pager. Later network results
 * arrive through CategoryViewModel into handleCategoryResult, which swaps the list, the adapter
 * data and the tabs only when the list really differs. The page callback keeps
 * currentCategoryIndex and currentCategoryId in step with the pager, and while swiping it drives
 * either tab colour blending or category skins. The PrivacyStateManager listener and the global
 * OffscreenLimitAction receiver are paired between onCreate and onDestroy, while the settings,
 * account and EventBus registrations are paired between onViewCreated and onDestroyView.
 */
package com.ss.android.buzz.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import android.ss.com.uilanguage.LanguageManager
import com.bytedance.i18n.android.feed.report.FeedEventReporter
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.framework.base.app.device.PolarisFeatureFlags
import com.bytedance.i18n.business.helo.entrance.service.HeloEntranceService
import com.bytedance.i18n.business.home.impl.OffscreenLimitAction
import com.bytedance.i18n.business.home.impl.ScrollToCategoryAction
import com.bytedance.i18n.business.home.impl.UpdateCategoryAction
import com.ss.android.buzz.polaris.actions.DefaultAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedPageVisibleAction
import com.bytedance.i18n.business.trends.widget.TrendsWidgetService
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.common.settings.accessors.SettingsObtainKt
import com.bytedance.i18n.geo.ActivityEntranceService
import com.bytedance.i18n.geo.RegionIdService
import com.bytedance.i18n.geo.RegionNameService
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.resource.guide.BubbleParams
import com.bytedance.i18n.resource.guide.CommonBubble
import com.bytedance.i18n.resource.guide.CommonBubbleTouchable
import com.bytedance.i18n.router.RouteLauncher as RouteLauncherKt
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.comment_component.temp_setting.CommentTempSetting
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools as AppDispatchers
import com.bytedance.i18n.sdk.core.utils.CoreConstants
import com.ss.android.uilib.utils.DimensionUtils as DimenUtils
import com.bytedance.i18n.sdk.core.utils.collection.CollectionUtils
import com.bytedance.i18n.sdk.core.utils.device.DeviceUtils
import com.bytedance.i18n.sdk.core.utils.livedata.updateValue
import com.bytedance.i18n.sdk.core.utils.time.TimeUtils
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.immersionbar.ImmersionBar
import com.bytedance.news.common.settings.SettingsRegistrar
import com.bytedance.news.common.settings.SettingsUpdateListener
import com.bytedance.news.common.settings.api.SettingsData
import com.google.android.material.appbar.AppBarLayout
import com.ss.android.application.article.ad.service.AdLaunchService
import com.ss.android.application.social.account.business.view.AccountChangeState
import com.ss.android.application.social.account.business.view.AccountStateListener
import com.ss.android.buzz.ActivityFinder
import com.ss.android.buzz.Banner
import com.ss.android.buzz.BuzzChannelInfo
import com.ss.android.buzz.BuzzSearchFlags
import com.ss.android.buzz.account.AccountLoginHelper2
import com.ss.android.buzz.account.BuzzAccountUtils
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.category.CategoryUpdatedAction
import com.ss.android.buzz.category.model.BuzzCategory
import com.ss.android.buzz.category.service.Category
import com.ss.android.buzz.category.service.CategoryListProvider
import com.ss.android.buzz.category.service.CategoryPreloadService
import com.ss.android.buzz.category.service.UpdateCategoryScene
import com.ss.android.buzz.listener.ProgressListener
import com.ss.android.buzz.feed.category.HomeCategoryManager
import com.ss.android.buzz.event.BuzzEventSender
import com.ss.android.buzz.event.SearchBoxShowEvent
import com.ss.android.buzz.event.SearchPresetWordShowEvent
import com.ss.android.buzz.event.TabClickEvent
import com.ss.android.buzz.event.TrendingWordsShowEvent
import com.ss.android.buzz.eventbus.FirstFrameDoneEvent
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.framework.extend.FeedEntranceExtend
import com.ss.android.buzz.home.banner.countdownbanner.SeckillBannerManager
import com.ss.android.buzz.home.banner.floatingball.BottomMeTabGuideView
import com.ss.android.buzz.home.banner.floatingball.FloatingBallManager
import com.ss.android.buzz.home.banner.homebanner.HomeBannerPopup
import com.ss.android.buzz.home.banner.tabbanner.TabBannerHelper
import com.ss.android.buzz.home.category.CategoryItem
import com.ss.android.buzz.home.category.CategoryManager
import com.ss.android.buzz.home.category.event.CategoryBadgeShowEvent
import com.ss.android.buzz.home.category.event.RdCurrentCategoryEvent
import com.ss.android.buzz.home.category.impl.CategoryRepositoryImpl
import com.ss.android.buzz.home.category.util.CategoryThemeManager
import com.ss.android.buzz.home.event.CategoryChangeEvent
import com.ss.android.buzz.home.feed.HomeFeedActionDispatcher
import com.ss.android.buzz.home.viewpager2.CategoryChangedEvent
import com.ss.android.buzz.home.viewpager2.FeedPagerAdapter
import com.ss.android.buzz.home.viewpager2.FragmentSelectionListener
import com.ss.android.buzz.polaris.PageReadTaskPosition
import com.ss.android.buzz.polaris.actions.BooleanAction
import com.ss.android.buzz.polaris.actions.PolarisIconClickAction
import com.ss.android.buzz.polaris.model.TaskProgress
import com.ss.android.buzz.polaris.service.PolarisCoreService
import com.ss.android.buzz.polaris.service.PolarisGuideService
import com.ss.android.buzz.polaris.service.PolarisLogger
import com.ss.android.buzz.polaris.service.PolarisPageListener
import com.ss.android.buzz.polaris.service.PolarisFeedService
import com.ss.android.buzz.polaris.view.AbstractPolarisReadingTimer
import com.ss.android.buzz.privacy.PrivacyStateListener
import com.ss.android.buzz.privacy.PrivacyStateManager
import com.ss.android.buzz.privacy.service.restrict.PrivacyRestrictService
import com.ss.android.buzz.regiongate.BuzzSettingsKey
import com.ss.android.buzz.search.SearchFeatureSettings
import com.ss.android.buzz.settings.IHomeLaunchSettings
import com.ss.android.buzz.settings.IHomeLocalSettings
import com.ss.android.buzz.settings.IHomeSettings
import com.ss.android.buzz.sharetoast.ShareToastListener
import com.ss.android.buzz.growth.feedentrance.FeedEntranceInfo
import com.ss.android.buzz.growth.feedentrance.FloatingBallViewModel
import com.ss.android.buzz.ug.homebanner.HomeBannerUgService
import com.ss.android.buzz.util.BuzzHelper
import com.ss.android.buzz.util.CategoryTipsHelper
import com.ss.android.buzz.util.ColorEvaluatorUtil
import com.ss.android.buzz.util.TabTextColorUtil
import com.ss.android.buzz.util.onDebounceClick
import com.ss.android.buzz.view.BuzzSearchSwitchView
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.monitor.LaunchMonitor
import com.ss.android.uilib.appbar.AppBarStateChangeListener
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.PageChangeCallback
import com.ss.android.uilib.base.PageInfo
import com.ss.android.uilib.base.page.dispatch.PageDispatchers
import com.ss.android.uilib.base.page.fragmentvisibility.FragmentVisibilityListener
import com.ss.android.uilib.base.setVisible
import com.ss.android.uilib.tablayout.listener.OnTabSelectListener
import com.ss.android.widget.config.WidgetRegionConfig
import kotlinx.android.synthetic.main.home_fragment_buzz_home_tab_viewpager2.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import world.social.group.video.share.R
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import androidx.viewpager2.widget.ViewPager2

/**
 * Home tab with a [androidx.viewpager2.widget.ViewPager2] of category feeds.
 */
class BuzzHomeTabFragment : BuzzBaseFragment(), SettingsUpdateListener, CategoryNavigator, ProgressListener,
    PolarisPageListener, PrivacyStateListener {

    /**
     * Set by setRestrictMode. It is true while the restricted category list and adapter are in
     * use.
     */
    private var isRestrictMode: Boolean = false

    /**
     * Inflated from the vs_restrict_mode stub on the first restricted setRestrictMode call. After
     * that it is only toggled between visible and gone.
     */
    private var restrictModeView: View? = null

    /**
     * Assigned by updateCategory. onDestroy clears its categories only if it was ever created.
     */
    private var homeViewModel: CategoryViewModel? = null

    // Tab index at which the current swipe or tab click started.
    private var scrollStartIndex: Int = 0

    /**
     * Category from CategoryThemeManager that matches the selected themed category, refreshed by
     * updateImmersiveTheme. The skin animation in onPageScrolled and applyImmersiveTheme run only
     * while it is non-null.
     */
    private var currentCategory: CategoryItem? = null

    /**
     * Selection callback that navigateToCategory registers on the adapter when the target page had
     * no fragment yet. onTargetFragmentReady removes it and clears this field once the matching
     * page appears.
     */
    private var pendingFragmentCallback: FragmentSelectionListener? = null

    private var rootView: View? = null

    /**
     * One-shot guard so that loadDeferredViews does its banner work only once per fragment
     * instance, even if the view is created again.
     */
    private var bannerLoaded = false

    /**
     * Category id that onCategoryChange received before any categories were loaded. onViewCreated
     * scrolls to it after the tabs are set up.
     */
    private var pendingCategoryId: String? = null

    /**
     * Text colour for unselected tabs. It is read from resources in onAttach and blended with
     * activeTabColor while the user swipes.
     */
    var inactiveTabColor: Int = 0
        private set

    /**
     * Text colour for the selected tab, read in onAttach alongside inactiveTabColor.
     */
    var activeTabColor: Int = 0
        private set

    private var tabCallback: HomeTabCallback? = null

    /**
     * Created on the main thread by loadHomeBanner. The app bar offset listener hides it as soon
     * as the bar moves.
     */
    private var homeBannerPopup: HomeBannerPopup? = null

    /**
     * Activity-scoped GuideViewModel, fetched again on every app bar offset change so the offset
     * can be published.
     */
    private var offsetViewModel: GuideViewModel? = null

    /**
     * Activity-scoped view model obtained in onAttach. Other fragments of the same activity
     * therefore share the visibility, follow-feed and me-tab guide values that this fragment
     * writes and reads.
     */
    var ugViewModel: FloatingBallViewModel? = null
        private set

    /**
     * Search word rotation source set by initSearchWordSwitcher. It stays null when the word
     * switch setting is off, and every session call is then skipped through the safe calls.
     */
    private var searchSession: BuzzChannelInfo? = null

    /**
     * Inflated from its ViewStub the first time handleMeTabGuide runs, then reused.
     */
    private var meTabGuideView: BottomMeTabGuideView? = null

    /**
     * Latest collapse state reported by the AppBarStateChangeListener that observeUgViewModel
     * adds.
     */
    private var appBarState: AppBarStateChangeListener.State? = null

    /**
     * Index of the selected page. It is updated in onPageSelected and seeded by loadCategories,
     * where it becomes -1 if "391" is not in the list.
     */
    private var currentCategoryIndex: Int = 0

    /**
     * Guard so that handlePageVisible dispatches FeedPageVisibleAction for at most one page per
     * scroll. resetPageVisibleFlag clears it when the pager goes idle or starts settling.
     */
    private var hasHandledFragmentResult = false

    private var entranceView: View? = null

    private var lastSelectedPage: Int = -1

    /**
     * Colour evaluator shared by every tab colour blend in onPageScrolled.
     */
    val pagerTitleRenderer = ArgbEvaluator()

    /**
     * Target opened by the task icon and the floating icon. A banner's schema, when present,
     * replaces this default in showStaticBanner or showAnimatedBanner.
     */
    private var polarisSchemaUrl: String = "sslocal://polaris?enter_from=icon"

    /**
     * Id of the selected category. onPageSelected updates it, and handleCategoryResult resets it
     * to "391" when a new list no longer contains it.
     */
    private var currentCategoryId: String = "391"

    /**
     * Login helper used, together with PrivacyRestrictService, to decide on restricted mode at
     * view creation, on first resume and on the first frame.
     */
    private val accountManager = ClassRegistry.getService(AccountLoginHelper2::class.java, 294, 2)

    /**
     * Read once at construction. Together with isRebrandingEnabled it chooses one of four layouts
     * in onCreateView.
     */
    private val isImmersiveFeedEnabled =
        SettingsObtainKt.obtain(IHomeSettings::class).enableHomeImmersiveFeed()

    private val placeholderDrawable by lazy {
        VectorDrawableCompat.create(resources, R.drawable.bc0, null)
    }

    /**
     * Bubble anchored to the title of category "72", built on the first access from
     * observeMainViewState. Kotlin's lazy keeps a null result as well, so if the activity or the
     * title view is missing on that first access the bubble is not retried later.
     */
    private val tipGuide by lazy {
        activity?.let {
            view_pager_tabs.getTitleView(getCategoryIndex("72"))?.let { targetView ->
                CommonBubble(
                    it,
                    targetView,
                    "FollowTabTipGuide",
                    BubbleParams(
                        touchable = CommonBubbleTouchable.DISABLE,
                        textRes = R.string.aaf
                    ),
                    listOf("PopularFeedFragment"),
                    127,
                    object : DialogConfig {
                        override val isManaged: Boolean = true
                    }
                )
            }
        }
    }

    /**
     * True only until the first onResume finishes, so the restricted-mode privacy refresh in
     * onResume runs at most once per instance.
     */
    private var shouldRefreshOnResume: Boolean = true

    /**
     * Read once. It selects the rebranded layouts and skips the BuzzHomeTabService tab styling in
     * setupTabLayout.
     */
    private val isRebrandingEnabled = ClassRegistry.getService(BuzzSettingsKey::class.java, 183, 2).isEnabled()

    /**
     * Page callback that is registered only in unrestricted mode (see setRestrictMode). It mirrors
     * pager state into the fragment's category fields and animates either tab colours or category
     * skins.
     */
    private val pageChangeListener = object : PageChangeCallback() {
        // Set on selection and cleared at idle. While it is set, onPageScrolled stops blending
        // plain tab colours, so the tabs keep the freshly selected state during the settle.
        var isPageJustSelected = false
        // Last position handled by onPageSelected. It is used both to skip repeat selections and
        // as the old side of CategoryChangedEvent, and it is -1 before the first selection.
        var lastPosition = -1

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            // Runs first so that the one-per-scroll visible dispatch is re-armed as soon as the
            // pager stops or starts settling.
            resetPageVisibleFlag(state)
            // Idle is where the final theme, badge clearing and follow-feed state are applied.
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                isPageJustSelected = false
                // Passes the current index and, if the adapter holds one, the fragment of category
                // "637".
                HomeFeedActionDispatcher.dispatchCategoryVisibility(
                    currentCategoryIndex,
                    (viewPager2?.adapter as? FeedPagerAdapter)?.findFragmentByCategory("637") as? FeedFragment
                )
                applyImmersiveTheme()
                clearTabBadge(viewPager2.currentItem)
                // Publishes whether the settled index counts as a home category into the shared
                // FloatingBallViewModel.
                ugViewModel?.getFollowFeedState()?.updateValue(HomeFeedActionDispatcher.isHomeCategory(currentCategoryIndex))
                // The pin-widget guide is requested only when the pager settles on category "391"
                // or "652".
                if (setOf("391", "652").contains(currentCategoryId)) {
                    ClassRegistry.getService(TrendsWidgetService::class.java, 119, 1)
                        .requestPinWidgetGuide(requireActivity(), "feed_popup", "click_category", currentCategoryId,
                            TrendsWidgetService.PinWidgetGuideType.DEFAULT)
                }
            }
            // State 1 is ViewPager2.SCROLL_STATE_DRAGGING. The page where the drag starts becomes
            // the origin of the skin blend in onPageScrolled, and the themed category is resolved
            // again before the blend uses it.
            if (1 == state) {
                scrollStartIndex = viewPager2.currentItem
                updateImmersiveTheme()
            }
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Ignores repeat selections of the same page and any position outside the current
            // category list, such as a stale position while the list is being replaced.
            if (viewPager2 != null && lastPosition != position &&
                position < CategoryRepositoryImpl.categories.size && position >= 0
            ) {
                // The shared HomeCategoryManager learns the new current category before this
                // fragment's own fields change.
                HomeCategoryManager.updateCurrentCategory(getCategoryId(position))
                ((viewPager2?.adapter as? FeedPagerAdapter)?.resolveFragment(position) as? BuzzBaseFragment)?.let {
                    PageDispatchers.of(it)?.dispatch(DefaultAction())
                }
                // Copied before lastPosition is overwritten. No CategoryChangedEvent is sent for
                // the very first selection because lastPosition is still -1 then. Both ids must
                // parse as Int, or toInt throws here.
                val previousPosition = lastPosition
                if (previousPosition >= 0 && position >= 0) {
                    val oldCategoryId = getCategoryId(previousPosition).toInt()
                    val newCategoryId = getCategoryId(position).toInt()
                    AsyncEventDispatcher.send(
                        CategoryChangedEvent(
                            oldCategoryId,
                            newCategoryId,
                            CategoryRepositoryImpl.categories.map { it.category }.toString()
                        )
                    )
                }
                lastPosition = position
                currentCategoryIndex = position
                // Publishes the index into the activity-scoped GuideViewModel for other observers.
                activity?.let { ViewModelProvider(it).get(GuideViewModel::class.java).tabIndex.value = position }
                currentCategoryId = CategoryRepositoryImpl.categories[position].category
                isPageJustSelected = true
                clearTabBadge(position)
                // Records the visit, last visit time and daily count through trackCategoryVisit.
                CollectionUtils.safeGet(CategoryRepositoryImpl.categories, position)?.let {
                    trackCategoryVisit(it.category)
                }
            }
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            if (viewPager2 == null) {
                return
            }
            // When no category has a skin, only the title colours are blended. One colour moves
            // from inactive toward active by positionOffset and the other moves the reverse way;
            // at offset 0.25 each is a quarter of the way along.
            if (!hasThemedCategory()) {
                if (positionOffset > 0f && !isPageJustSelected) {
                    TabTextColorUtil.updateTabColors(
                        view_pager_tabs,
                        viewPager2.currentItem,
                        ColorEvaluatorUtil.getTargetPosition(viewPager2, position),
                        ColorEvaluatorUtil.evaluateColor(pagerTitleRenderer, positionOffset, inactiveTabColor, activeTabColor),
                        ColorEvaluatorUtil.evaluateColor(pagerTitleRenderer, positionOffset, activeTabColor, inactiveTabColor)
                    )
                }
            } else {
                // With skins, the blend goes from the tab where the scroll started one step in the
                // direction compareTabIndex reports. isNeighborScroll limits the skin animation to
                // moves of at most one tab: starting at 2, position 1 qualifies, but position 0
                // (as after a click on a far tab) does not.
                val direction = CategoryThemeManager.compareTabIndex(scrollStartIndex, position)
                val startIndex = scrollStartIndex
                val endIndex = scrollStartIndex + direction
                val isNeighborScroll = Math.abs(scrollStartIndex - position) <= 1

                // A zero offset has nothing to blend, and a negative end index would fall outside
                // the list.
                if (startIndex >= 0 && endIndex >= 0 && positionOffset != 0f) {
                    HomeFeedActionDispatcher.dispatchCategoryRefresh(startIndex)
                    if (isNeighborScroll && currentCategory != null) {
                        updateStatusBarFont()
                        CategoryThemeManager.onTabScrolled(
                            startIndex,
                            endIndex,
                            direction,
                            positionOffset,
                            currentCategory,
                            view_pager_tabs,
                            search_input_view,
                            appbar_layout,
                            status_bar_view,
                            tab_bottom_divider,
                            top_divider
                        )
                    }
                }
            }
        }

        // Called for each target page during a scroll. handlePageVisible decides whether this is
        // the first page handled in the current scroll.
        override fun onTargetPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int, page: PageInfo?) {
            handlePageVisible(page)
        }
    }

    /**
     * Any BooleanAction makes the fragment re-evaluate whether the task icon should show.
     */
    private val polarisActionReceiver = object : HeloActionConsumer<BooleanAction>() {
        override fun onAction(action: BooleanAction) {
            refreshPolarisIcon()
        }
    }

    /**
     * On OffscreenLimitAction the pager keeps two pages on each side of the current one alive.
     */
    private val offscreenActionReceiver = object : HeloActionConsumer<OffscreenLimitAction>() {
        override fun onAction(action: OffscreenLimitAction) {
            viewPager2?.offscreenPageLimit = 2
        }
    }

    /**
     * The themed category is resolved before the jump so that the skin blend starts from it. The
     * action is then forwarded to the destination page once that page's fragment exists.
     */
    private val scrollActionReceiver = object : HeloActionConsumer<ScrollToCategoryAction>() {
        override fun onAction(action: ScrollToCategoryAction) {
            updateImmersiveTheme()
            scrollToCategory(action.category, action.smoothScroll)
            navigateToCategory(action)
        }
    }

    /**
     * Another page has asked for a category refresh. The action's from value is passed on as the
     * reference category.
     */
    private val updateCategoryReceiver = object : HeloActionConsumer<UpdateCategoryAction>() {
        override fun onAction(action: UpdateCategoryAction) {
            updateCategory(UpdateCategoryScene.OtherPageCall, action.from)
        }
    }

    /**
     * Null emissions from the category LiveData are ignored.
     */
    private val categoryListObserver = Observer<Category> { category ->
        if (category != null) {
            handleCategoryResult(category)
        }
    }

    /**
     * Single image view built on the application context at first use. attachFloatingIcon moves it
     * between parents, and removeFloatingIcon detaches and resets it.
     */
    private val floatingIcon by lazy {
        FrescoImageView(AppContextHolder.get().getContext())
    }

    /**
     * Acts only when a successful change actually flips the login status; a successful event while
     * still logged in does nothing. On a flip it clears the badge of tab "72" and refreshes the
     * privacy state.
     */
    private val accountChangeListener = object : AccountStateListener {
        // Captured when the fragment is constructed and updated after each handled flip.
        var wasLogin: Boolean = BuzzAccountUtils.isLogin()

        override fun onAccountStateChanged(state: AccountChangeState) {
            if (state.success && wasLogin != BuzzAccountUtils.isLogin()) {
                clearTabBadge(getCategoryIndex("72"))
                ClassRegistry.getService(PrivacyStateManager::class.java, 250, 2).refresh()
                wasLogin = BuzzAccountUtils.isLogin()
            }
        }
    }

    /**
     * Forwards this fragment's visibility to the shared FloatingBallViewModel.
     */
    private var visibilityListener = object : FragmentVisibilityListener {
        override fun onVisibilityChanged(visible: Boolean, invokeByParent: Boolean) {
            ugViewModel?.getHomeVisibility()?.updateValue(visible)
        }
    }

    /**
     * LiveData of feed reading progress, taken once at construction. It is observed only after
     * showPolarisIcon shows the icon.
     */
    private val taskProgressData = ClassRegistry.getService(PolarisFeedService::class.java, 207, 2).observeFeedStayStatus()

    /**
     * percent is elapsed / total * 100, truncated: an elapsed value of 30000 out of 120000 gives
     * 25. Progress with a zero total or a negative elapsed value is not drawn, but a positive
     * progressCount still plays the coin animation. The guide bubble appears only when the task is
     * finished and the fragment is visible.
     */
    private val taskProgressObserver = Observer<TaskProgress> { progress ->
        if (progress.elapsedDuration >= 0L && progress.totalDuration > 0L) {
            val percent = (progress.elapsedDuration.toFloat() / progress.totalDuration * 100).toInt()
            val timer: AbstractPolarisReadingTimer? = polaris_progress
            if (timer != null) {
                timer.setProgress(percent)
                if (progress.finished && isFragmentVisible()) {
                    ClassRegistry.getService(PolarisGuideService::class.java, 216, 2)
                        .showTaskGuide(this, timer, PageReadTaskPosition.HOME_TAB)
                }
            }
        }
        if (progress.progressCount > 0) {
            polaris_progress?.showCoinAnimation(progress.progressCount)
        }
    }

    /**
     * Any vertical movement of the app bar hides the home banner popup. The offset, including 0
     * for a fully expanded bar, is published to the activity-scoped GuideViewModel.
     */
    private val appBarOffsetListener = AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
        if (verticalOffset != 0) {
            homeBannerPopup?.tryHide()
        }
        activity?.let {
            offsetViewModel = ViewModelProvider(it).get(GuideViewModel::class.java)
            offsetViewModel?.getAppBarOffset()?.updateValue(verticalOffset)
        }
    }

    fun setTabCallback(callback: HomeTabCallback?) {
        tabCallback = callback
    }

    /**
     * Adds the home tab entry fields and whether the current user id is valid (1) or not (0).
     */
    override fun fillEventParams(helper: EventParamHelper) {
        eventParamHelper.put("view_tab", "home")
        eventParamHelper.put("Enter By", "Launch")
        eventParamHelper.putInt(
            "is_self_homepage",
            if (BuzzAccountUtils.isValidUserId(BuzzAccountUtils.getUserId())) 1 else 0
        )
    }

    /**
     * Only feed pages whose category is in the scroll-refresh list receive FeedPageVisibleAction.
     * The flag is set for any feed page found, so later target callbacks in the same scroll do
     * nothing. When no feed fragment is found the flag stays unset and the next callback tries
     * again.
     */
    private fun handlePageVisible(page: PageInfo?) {
        if (!hasHandledFragmentResult && page != null) {
            ((viewPager2?.adapter as? FeedPagerAdapter)?.getFragmentIfAllowed(page.position) as? FeedFragment)
                ?.let { fragment ->
                    if (SettingsObtainKt.obtain(IHomeLaunchSettings::class).getScrollRefreshSupportCategoryList().contains(fragment.getCategoryName())) {
                        PageDispatchers.of(fragment).dispatch(FeedPageVisibleAction())
                    }
                    hasHandledFragmentResult = true
                }
        }
    }

    /**
     * Under showRawCategory the method returns at once, so the list swap, the badges and
     * CategoryUpdatedAction all get skipped. Otherwise the list, the adapter data and the tab
     * titles are replaced together, and only when the list differs, which keeps tab indexes and
     * page indexes aligned.
     */
    private fun handleCategoryResult(category: Category) {
        val backendCategories = category.categories
        if (PolarisFeatureFlags.showRawCategory) return
        if (isCategoryListChanged(backendCategories)) {
            CategoryRepositoryImpl.categories = backendCategories
            (viewPager2.adapter as? FeedPagerAdapter)?.setChannels(CategoryRepositoryImpl.categories)
            viewPager2.adapter?.notifyDataSetChanged()
            view_pager_tabs.populateBuzzFeedTabs(CategoryRepositoryImpl.categories.mapNotNull { getCategoryTitle(it) })

            // If the selected category vanished from the new list, the selection falls back to
            // "391", and the pager then jumps without animation.
            if (getCategoryIndex(currentCategoryId) < 0) {
                currentCategoryId = "391"
            }
            scrollToCategory(currentCategoryId, false)
            AsyncEventDispatcher.send(
                RdCurrentCategoryEvent(
                    HomeCategoryManager.targetCategory(),
                    CategoryRepositoryImpl.categories.toString(),
                    RdCurrentCategoryEvent.EventSource.NETWORK.toString()
                )
            )
        }
        // Posted so that badge placement runs after the tab strip has handled the new titles.
        view_pager_tabs.post {
            updateTabBadges()
        }
        // Sent on every result, changed or not, carrying the scene and source of the request.
        ActionDispatcher.dispatch(
            CategoryUpdatedAction(
                category.scene,
                category.from,
                backendCategories
            )
        )
    }

    /**
     * Check if the category list is changed.
     */
    private fun isCategoryListChanged(backendCategories: List<BuzzCategory>): Boolean {
        // Compares entry by entry, so a pure reorder counts as a change: local [a, b] against
        // backend [b, a] fails at index 0. Only id, display name, icon type, tips type and
        // activity id are compared, so fields such as badge style can differ without triggering a
        // rebuild.
        val size = CategoryRepositoryImpl.categories.size
        if (backendCategories.size != size) return true
        for (index in 0 until size) {
            val localCategory = CategoryRepositoryImpl.categories[index]
            val backendCategory = backendCategories[index]
            if (localCategory.category != backendCategory.category ||
                localCategory.displayName != backendCategory.displayName ||
                localCategory.iconType != backendCategory.iconType ||
                localCategory.tipsType != backendCategory.tipsType ||
                localCategory.activityId != backendCategory.activityId
            ) {
                return true
            }
        }
        return false
    }

    /**
     * A ViewStub can be inflated only once, so the inflated view is cached and reused on later
     * calls.
     */
    internal fun handleMeTabGuide(info: FeedEntranceInfo) {
        if (meTabGuideView == null) {
            meTabGuideView = meTabGuideViewViewStub.inflate() as? BottomMeTabGuideView
        }
        meTabGuideView?.show(info)
    }

    /**
     * Runs at most once (bannerLoaded), waits 5 seconds after preloading the seckill images, and
     * does nothing on tablets. Outside limited mode, when the region is in the privacy-note list
     * and the note has not been shown, the privacy note replaces the activity and seckill banners
     * for this run.
     */
    suspend fun loadDeferredViews(view: View) {
        // Returns before bannerLoaded is set when there is no context, so a later call can still
        // run.
        val ctx = context ?: return
        if (bannerLoaded) {
            return
        }
        bannerLoaded = true
        SeckillBannerManager.preloadImages(context)
        // Suspends the coroutine instead of blocking the main thread.
        delay(5000L)
        if (!DeviceUtils.isTablet(ctx)) {
            if (!ClassRegistry.getService(AccountService::class.java, 299, 1).isLimitedMode()) {
                val privacyNoteRegionList =
                    SettingsObtainKt.obtain(IHomeLaunchSettings::class).getPrivacyNoteRegionList()
                // The region is lower-cased with the default locale before the list lookup.
                val region = RegionHelper.getRegion(view.context)?.toLowerCase(Locale.getDefault())
                if (privacyNoteRegionList.contains(region) &&
                    !SettingsObtainKt.obtainLocal(IHomeLocalSettings::class).hasShowPrivacyNote()
                ) {
                    val privacyNoteStub = view.findViewById<ViewStub>(R.id.privacyNoteViewViewStub)
                    TabBannerHelper.showPrivacyNote(context, privacyNoteStub)
                    return
                }
            }
            val tabBannerStub = view.findViewById<ViewStub>(R.id.tabBannerActivityEntranceViewViewStub)
            TabBannerHelper.showActivityEntrance(context, tabBannerStub)
            val seckillBannerStub = view.findViewById<ViewStub>(R.id.seckillBannerActivityEntranceViewViewStub)
            SeckillBannerManager.showSeckillBanner(seckillBannerStub, context)
        }
    }

    /**
     * The search word rotation resumes whenever the tab becomes visible. Nothing in this override
     * stops it on hide.
     */
    override fun onVisibilityChanged(visible: Boolean, invokeByParent: Boolean) {
        super.onVisibilityChanged(visible, invokeByParent)
        if (visible) {
            startSearchWordSwitch()
        }
    }

    /**
     * Keeps three local records per visit: the list of visited ids, the last visit time per id,
     * and a same-day visit count per id.
     */
    private fun trackCategoryVisit(categoryID: String) {
        // record category visit history
        val visitedSet = SettingsObtainKt.obtainLocal(IHomeLocalSettings::class).getAlreadyVisitedCategoryList() ?: listOf()
        if (!visitedSet.contains(categoryID)) {
            SettingsObtainKt.obtainLocal(IHomeLocalSettings::class).setAlreadyVisitedCategoryList(ArrayList<String>().apply {
                addAll(
                    visitedSet
                )
                add(categoryID)
            })
        }

        // record last visit timestamp
        val lastVisitTimeMap = SettingsObtainKt.obtainLocal(IHomeLocalSettings::class).getAlreadyVisitedCategoryTimeMap() ?: HashMap()
        // Read before the map is overwritten, so the day comparison below uses the previous visit.
        // A first visit reads 0, which is not today, so its count starts at 1. A second visit on
        // the same day makes it 2, and the first visit on the next day resets it to 1.
        val lastVisitTimestamp = lastVisitTimeMap[categoryID] ?: 0L
        lastVisitTimeMap[categoryID] = System.currentTimeMillis()
        SettingsObtainKt.obtainLocal(IHomeLocalSettings::class).setAlreadyVisitedCategoryTimeMap(lastVisitTimeMap)

        // record visits count of the day
        val dailyVisitTimeMap = SettingsObtainKt.obtainLocal(IHomeLocalSettings::class).getDailyVisitedCategoryTimeMap() ?: HashMap()
        val lastVisitDayTimes = dailyVisitTimeMap[categoryID] ?: 0L
        if (TimeUtils.isSameDay(CoreConstants.defaultZone, System.currentTimeMillis(), lastVisitTimestamp)) {
            dailyVisitTimeMap[categoryID] = lastVisitDayTimes + 1L
        } else {
            dailyVisitTimeMap[categoryID] = 1L
        }
        SettingsObtainKt.obtainLocal(IHomeLocalSettings::class).setDailyVisitedCategoryTimeMap(dailyVisitTimeMap)
    }

    /**
     * Unknown categories are ignored. Otherwise the pager moves, and onPageSelected updates the
     * selection state.
     */
    override fun scrollToCategory(category: String, smoothScroll: Boolean) {
        val targetTabPosition = getCategoryIndex(category)
        if (targetTabPosition < 0) {
            return
        }
        viewPager2?.setCurrentItem(targetTabPosition, smoothScroll)
    }

    /**
     * Maps the position to its category id, falling back to "391" when the position is out of
     * range, and sends a TabClickEvent with the given type.
     */
    fun trackTabEvent(position: Int, type: String) {
        logCategoryEvent(getCategoryId(position), type)
    }

    fun logCategoryEvent(categoryId: String, type: String) {
        AsyncEventDispatcher.send(context, TabClickEvent(categoryId, type))
    }

    private fun hasCategory(category: String) = getCategoryIndex(category) >= 0

    /**
     * Forwards the scroll delta to the current page when that page implements ProgressListener.
     */
    override fun onProgress(dy: Int) {
        val fragment = (viewPager2?.adapter as? FeedPagerAdapter)?.resolveFragment(
            viewPager2.currentItem
        ) as? ProgressListener
        fragment?.onProgress(dy)
    }

    /**
     * Rebuilds the categories and the adapter for the new restricted state, rebinds the tabs
     * without launch-target handling, and then selects "391".
     */
    override fun onTabSwitched(visible: Boolean) {
        setRestrictMode(visible)
        setupTabLayout(false)
        viewPager2?.currentItem = getCategoryIndex("391")
    }

    /**
     * On a settings update the search bar is rebuilt with a show event, the task icon is checked
     * again, and the task service gets a home resume. Unless CommentTempSetting is enabled, the ad
     * service is also told, using the activity's "from_notification" extra, which is false when
     * absent.
     */
    override fun onSettingsChanged(data: SettingsData) {
        initSearchBar(true)
        refreshPolarisIcon()
        activity?.let {
            ClassRegistry.getService(PolarisCoreService::class.java, 214, 2).onHomeResume(it)
        }
        if (!CommentTempSetting.isEnabled()) {
            val adService = ClassRegistry.getService(AdLaunchService::class.java, 257, 2)
            adService.onHomeSettingsUpdated(activity?.intent?.getBooleanExtra("from_notification", false) ?: false)
        }
    }

    private fun setupSearchBar() {
        initSearchBar()
    }

    override fun getSelectedCategory(): String {
        return currentCategoryId
    }

    /**
     * Stops the rotation only while the fragment is attached to an activity.
     */
    private fun stopSearchWordSwitch() {
        if (activity != null) {
            searchSession?.stopSwitch()
        }
    }

    private fun refreshPolarisIcon() {
        showPolarisIcon(activity_icon)
    }

    private fun dispatchPolarisIconClick() {
        ActionDispatcher.dispatch(PolarisIconClickAction())
    }

    private fun addAppBarOffsetListener() {
        appbar_layout?.addOnOffsetChangedListener(appBarOffsetListener)
    }

    /**
     * Has an effect only when some category has a skin. Otherwise currentCategory keeps its
     * previous value.
     */
    private fun updateImmersiveTheme() {
        if (hasThemedCategory()) {
            currentCategory = CategoryThemeManager.getCategoryIfMatch(CategoryThemeManager.selectedCategory)
        }
    }

    /**
     * Opens search with request code 200, which onActivityResult matches to restore the word
     * index. The index sent is one less than the session's current index, so it is -1 without a
     * session. Transition data is built when possible, and the "transition" flag mirrors whether
     * it was.
     */
    internal fun openSearchPage() {
        activity?.let {
            RouteLauncherKt.openForResult("//buzz/search", it as Activity, 200, createSearchTransitionBundle()) {
                putInt("style", 0)
                putString("from", "feed")
                putString("search_position", "home")
                putString("scene", "home")
                putBoolean("show_trends", true)
                putBoolean("transition", createSearchTransitionBundle() != null)
                if (searchSession?.getImpressionId() != 0L) {
                    putString("search_word_impression_id", searchSession?.getImpressionId().toString())
                }
                if (!searchSession?.getTrendingImpressionId().isNullOrEmpty()) {
                    putString("search_trending_words_impression_id", searchSession?.getTrendingImpressionId())
                }
                putString("search_word_title", searchSession?.getWordTitle())
                putParcelableArrayList("search_words", searchSession?.getSearchWords())
                putInt("search_words_index", (searchSession?.getCurrentIndex() ?: 0) - 1)

                val helper = EventParamHelper(eventParamHelper, BuzzHomeTabFragment::class.java.name)
                helper.put("follow_source", "popular")
                helper.put("search_enter_from", "home")
                EventLogger.writeTo(this, helper)
            }
        }
    }

    private fun inflateFloatingBall() {
        FloatingBallManager.bindEntranceView(ug_diwali_feed_entrance, context)
    }

    /**
     * LiveData accepts the same observer and owner again without adding a second subscription, so
     * repeated calls do not stack callbacks.
     */
    private fun observePolarisProgress() {
        launch {
            taskProgressData.observe(this@BuzzHomeTabFragment, taskProgressObserver)
        }
    }

    /**
     * Builds the popup on the main thread after starting on the IO pool. No popup is built without
     * an activity.
     */
    private fun loadHomeBanner() {
        CoroutineScope(AppDispatchers.io()).launch {
            withContext(AppDispatchers.main()) {
                homeBannerPopup = activity?.let { HomeBannerPopup(it) }
            }
        }
    }

    /**
     * Rotation starts only when the search view is shown and an activity is attached.
     */
    private fun startSearchWordSwitch() {
        val searchWidget = search_input_view
        if (searchWidget != null && searchWidget.visibility == View.VISIBLE && activity != null) {
            searchSession?.startSwitch()
        }
    }

    /**
     * Clearing all scroll flags pins the bar in place, and a bar that is already pinned is left
     * untouched. Reassigning layoutParams makes the view request a new layout, so the change takes
     * effect.
     */
    private fun disableBarScroll() {
        val layoutParams = bar_container?.layoutParams
        val params = layoutParams as? AppBarLayout.LayoutParams
        if (params != null) {
            if (params.scrollFlags == 0) {
                return
            }
            params.scrollFlags = 0
        }
        bar_container?.layoutParams = layoutParams
    }

    /**
     * Scrolling is restored only when the flags are 0, so flags already set by someone else stay
     * as they are.
     */
    internal fun enableBarScroll() {
        val layoutParams = bar_container?.layoutParams
        val params = layoutParams as? AppBarLayout.LayoutParams
        if (params != null && params.scrollFlags == 0) {
            // SCROLL | ENTER_ALWAYS | SNAP
            params.scrollFlags = 21
        }
        bar_container?.layoutParams = layoutParams
    }

    /**
     * Each emitted word is ellipsized into the search view. Emissions that arrive after the view
     * or the context is gone are dropped.
     */
    private fun initSearchWordSwitcher() {
        activity?.let {
            val switcher = ClassRegistry.getService(BuzzSearchFlags::class.java, 107, 2).getChannelInfo(it)
            searchSession = switcher
            switcher?.getSearchWordData()?.observe(this, Observer<kotlin.Pair<String, Long>?> { word ->
                val ctx = context ?: return@Observer
                val searchView = search_input_view ?: return@Observer
                if (word != null) {
                    showSearchWord(ctx, searchView, word.first, word.second)
                }
            })
        }
    }

    /**
     * Attaches the activity entrance to root_layout with the parent fragment manager, only when
     * the feature flag allows it.
     */
    private fun attachActivityEntrance() {
        if (PolarisFeatureFlags.enableActivityEntrance) {
            activity?.let {
                ClassRegistry.getService(ActivityEntranceService::class.java, 730, 1)
                    .attach(it, parentFragmentManager, root_layout)
            }
        }
    }

    /**
     * Me-tab guide data drives handleMeTabGuide. The app bar state listener only records the state
     * in appBarState.
     */
    private fun observeUgViewModel() {
        ugViewModel?.getMeTabGuideData()?.observe(this, Observer<FeedEntranceInfo?> { info ->
            if (info != null) {
                handleMeTabGuide(info)
            }
        })
        appbar_layout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                appBarState = state
            }
        })
    }

    /**
     * Any main view state emission shows the follow-tab tip bubble, if the bubble could be built.
     */
    private fun observeMainViewState() {
        activity?.let {
            ClassRegistry.getService(HeloEntranceService::class.java, 66, 2).getMainViewState(it)
                ?.stateData?.observe(this, Observer<Any?> {
                    tipGuide?.show()
                })
        }
    }

    /**
     * Skipped while the page is inactive. y and scale are reset so that the next attach starts
     * from a neutral position.
     */
    private fun removeFloatingIcon() {
        if (!isPageActive()) {
            return
        }
        content_container?.removeView(floatingIcon)
        floatingIcon.y = 0f
        floatingIcon.scaleX = 1f
        floatingIcon.scaleY = 1f
    }

    /**
     * Page fragment at the pager's current item, or null when the adapter has none.
     */
    override fun getCurrentFragment(): Fragment? {
        return (viewPager2?.adapter as? FeedPagerAdapter)?.resolveFragment(viewPager2.currentItem)
    }

    /**
     * Undoes the onViewCreated registrations for settings, account state and EventBus.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        rootView = null
        SettingsRegistrar.unregisterListener(this)
        ClassRegistry.getService(AccountService::class.java, 299, 1)
            .removeAccountStateListener(accountChangeListener)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Hands the ids flagged needPreload to the preload service, passing 1000L. Nothing happens
     * when no category is flagged or the page is inactive.
     */
    private fun preloadFollowCategories() {
        if (isPageActive() && activity != null) {
            val followCategories = CategoryRepositoryImpl.categories.filter {
                it.needPreload
            }.map {
                it.category
            }
            if (followCategories.isNotEmpty()) {
                ClassRegistry.getService(CategoryPreloadService::class.java, 493, 1).apply {
                    setCategories(followCategories)
                    startPreload(1000L)
                }
            }
        }
    }

    /**
     * Builds shared-element pairs for the icon, text and background of the search view. Returns
     * null below API 22 (LOLLIPOP_MR1), or when the activity or the search view is missing.
     */
    private fun createSearchTransitionBundle(): Bundle? {
        val activity = activity
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            val searchView = search_input_view
            if (searchView != null) {
                val bundle = (activity as? Activity)?.let {
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                        it,
                        Pair.create(searchView.findViewById<View>(R.id.search_icon), "buzz_search_input_view_icon"),
                        Pair.create(searchView.findViewById<View>(R.id.search_edit_text), "buzz_search_input_view_text"),
                        Pair.create(searchView.findViewById<View>(R.id.search_bg), "buzz_search_input_view_bg")
                    ).toBundle()
                }
                if (bundle != null) {
                    return bundle
                }
            }
        }
        return null
    }

    /**
     * Applies the settled skin by passing the current index as both start and end, with direction
     * 1 and offset 0, to the same routine the swipe uses.
     */
    private fun applyImmersiveTheme() {
        if (currentCategory != null && hasThemedCategory()) {
            updateStatusBarFont()
            CategoryThemeManager.onTabScrolled(
                currentCategoryIndex,
                currentCategoryIndex,
                1,
                0f,
                currentCategory,
                view_pager_tabs,
                search_input_view,
                appbar_layout,
                status_bar_view,
                tab_bottom_divider,
                top_divider
            )
        }
    }

    /**
     * Dark status bar text is used everywhere except on the selected themed category.
     */
    private fun updateStatusBarFont() {
        val category = CollectionUtils.safeGet(CategoryRepositoryImpl.categories, currentCategoryIndex)
        val isImmersive = category?.category == CategoryThemeManager.selectedCategory
        ImmersionBar.with(this)?.statusBarDarkFont(!isImmersive)?.fitsSystemWindows(true)?.init()
    }

    /**
     * Only the language is compared: en-US against en-GB causes no update, while a different
     * language rewrites the app-wide resources configuration.
     */
    private fun syncAppLocale() {
        val locale = LanguageManager.getLocale()
        val res = AppContextHolder.get().getContext().resources
        val configuration = res.configuration
        val currentLocale = configuration.locale
        if (!currentLocale.language.equals(locale.language, ignoreCase = true)) {
            configuration.locale = locale
            res.updateConfiguration(configuration, res.displayMetrics)
        }
    }

    /**
     * Runs only in the main process. A region id of 0 marks the region unavailable, and the region
     * name is lower-cased with the default locale.
     */
    private fun syncWidgetRegion() {
        if (AppContextHolder.get().isMainProcess()) {
            ClassRegistry.getService(WidgetRegionConfig::class.java, 770, 1)
                .setRegionAvailable(ClassRegistry.getService(RegionIdService::class.java, 732, 1).getRegionId() != 0)
            val config = ClassRegistry.getService(WidgetRegionConfig::class.java, 770, 1)
            config.setRegionName(
                ClassRegistry.getService(RegionNameService::class.java, 731, 1)
                    .getRegionName(ClassRegistry.getService(RegionIdService::class.java, 732, 1).getRegionId())
                    .toLowerCase()
            )
        }
    }

    /**
     * True when any category carries a skin URL or colour. This switches swipe handling from plain
     * colour blending to the skin animation.
     */
    private fun hasThemedCategory(): Boolean {
        return CategoryRepositoryImpl.categories.any {
            !it.skin?.skinUrl.isNullOrEmpty() || !it.skin?.color.isNullOrEmpty()
        }
    }

    // Horizontal offset of the floating icon so that it sits above the follow tab.
    private fun getFollowTabIconMargin(): Int {
        // Adds the full widths of the tabs before the follow tab plus half of the follow tab,
        // giving its centre. It then subtracts half the icon size and the strip's horizontal
        // scroll. Example: tabs 100 and 120 wide, follow tab 80, icon 48, scroll 50 gives
        // 100+120+40 = 260, then 236, then 186. Without a follow tab the sum stays 0.
        var totalWidth = 0
        val followChannelIndex = getCategoryIndex("72")
        if (followChannelIndex >= 0) {
            for (index in 0..followChannelIndex) {
                val width =
                    if (index == followChannelIndex) {
                        view_pager_tabs.getTabView(index).width / 2
                    } else {
                        view_pager_tabs.getTabView(index).width
                    }
                totalWidth += width
            }
        }
        val scrollX = totalWidth - resources.getDimensionPixelSize(R.dimen.h_) / 2
        return scrollX - view_pager_tabs.scrollX
    }

    /**
     * Uses the same dark-font rule as updateStatusBarFont, and also hands status_bar_view to
     * ImmersionBar.
     */
    override fun initImmersionBar() {
        val category = CollectionUtils.safeGet(CategoryRepositoryImpl.categories, currentCategoryIndex)
        val isImmersive = category?.category == CategoryThemeManager.selectedCategory
        ImmersionBar.with(this)?.statusBarDarkFont(!isImmersive)?.fitsSystemWindows(true)
            ?.statusBarView(R.id.status_bar_view)?.init()
    }

    /**
     * Clears the process-wide badge state in BuzzHelper and cancels preloading before super. The
     * view-bound managers are reset afterwards.
     */
    override fun onDestroy() {
        homeViewModel?.clearCategories()
        appbar_layout?.removeOnOffsetChangedListener(appBarOffsetListener)
        BuzzHelper.getBadgeMap().clear()
        BuzzHelper.setShowingBadge(false)
        ClassRegistry.getService(CategoryPreloadService::class.java, 493, 1).cancel()
        super.onDestroy()
        FloatingBallManager.clearEntranceView()
        TabBannerHelper.clearViews()
        SeckillBannerManager.reset()
        stopSearchWordSwitch()
        ActionDispatcher.getGlobal().unregister(OffscreenLimitAction::class.java, offscreenActionReceiver)
        ClassRegistry.getService(PrivacyStateManager::class.java, 250, 2).removeListener(this)
    }

    /**
     * The LaunchMonitor timestamps bracket the whole resume. The privacy refresh runs only on the
     * first resume, and only when the user is logged in and restricted.
     */
    override fun onResume() {
        LaunchMonitor.onHomeResumeStart(System.currentTimeMillis())
        super.onResume()
        if (shouldRefreshOnResume && accountManager.isLoggedIn() &&
            ClassRegistry.getService(PrivacyRestrictService::class.java, 249, 2).isRestricted()
        ) {
            ClassRegistry.getService(PrivacyStateManager::class.java, 250, 2).refresh()
        }
        activity?.let {
            ClassRegistry.getService(PolarisCoreService::class.java, 214, 2).onHomeResume(it)
        }
        refreshPolarisIcon()
        shouldRefreshOnResume = false
        LaunchMonitor.onHomeResumeEnd(System.currentTimeMillis())
    }

    /**
     * Two conditions must hold. The display setting, or when that is not true the service's
     * shouldShowIcon, must allow the icon, and a task must be active. Example: setting null,
     * service true, task inactive gives false.
     */
    private fun shouldShowPolarisIcon(): Boolean {
        var showIcon = SettingsObtainKt.obtain(IHomeLaunchSettings::class).getMainTitleIconConfig().showIcon
        val enablePolaris = ClassRegistry.getService(PolarisCoreService::class.java, 214, 2).isTaskActive()
        if (showIcon != true) {
            ClassRegistry.getService(PolarisLogger::class.java, 209, 2).log("showIcon: $showIcon")
            showIcon = ClassRegistry.getService(PolarisCoreService::class.java, 214, 2).shouldShowIcon()
        }
        if (!enablePolaris) {
            ClassRegistry.getService(PolarisLogger::class.java, 209, 2).log("enablePolaris: $enablePolaris")
        }
        return (showIcon ?: false) && enablePolaris
    }

    /**
     * For tipsType 2, a new activityId resets the tips and stores the id, so the badge can show
     * again for the new activity. A badge appears only when tips are allowed, the tab is not the
     * current one, and badgeStyle is 1 (a dot with empty text) or 2 (badgeText).
     */
    private fun updateTabBadges() {
        val latestActivityIDMap =
            SettingsObtainKt.obtainLocal(IHomeLocalSettings::class).getLatestShowTipsActivityId() ?: HashMap()
        CategoryRepositoryImpl.categories.forEachIndexed { index, category ->
            val latestActivityId = latestActivityIDMap[category.category] ?: ""
            var badgeText = ""
            if (category.tipsType == 2 && latestActivityId != category.activityId) {
                CategoryTipsHelper.resetTips(category)
                CategoryTipsHelper.saveActivityId(category)
            }
            if (CategoryTipsHelper.shouldShowTips(category) && currentCategoryIndex != index &&
                (category.badgeStyle == 1 || category.badgeStyle == 2)
            ) {
                if (category.badgeStyle != 1) {
                    badgeText = category.badgeText
                }
                val badgeType = getTabBadgeType(category)
                // Overwritten for each badge shown, so after the loop it holds the type of the
                // last one.
                eventParamHelper.put("with_tips", badgeType)
                BuzzHelper.getBadgeMap()[category.category] = BuzzHelper.BadgeStatus.BADGE_STATUS_ARTICLE
                view_pager_tabs?.showMsgTip(getCategoryIndex(category.category), badgeText)
                AsyncEventDispatcher.send(
                    CategoryBadgeShowEvent(category.category, badgeType, category.tipsType, category.activityId)
                )
                CategoryTipsHelper.markTipsShown(category)
                CategoryTipsHelper.recordShowTime(category)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    // Reset once the pager is idle or settling so the next visible page is dispatched again.
    private fun resetPageVisibleFlag(state: Int) {
        if (state == ViewPager2.SCROLL_STATE_IDLE || state == ViewPager2.SCROLL_STATE_SETTLING) {
            hasHandledFragmentResult = false
        }
    }

    /**
     * Starts the deferred banner work on the main-immediate dispatcher. The work suspends inside
     * loadDeferredViews.
     */
    private fun startDeferredViews(view: View) {
        launch(AppDispatchers.mainImmediate()) {
            loadDeferredViews(view)
        }
    }

    /**
     * A banner schema replaces the current URL when present, and the show event logs whichever URL
     * results.
     */
    private fun showStaticBanner(banner: Banner) {
        launch {
            banner.schema?.let { polarisSchemaUrl = it }
            logPolarisIconShow(polarisSchemaUrl)
        }
    }

    /**
     * Sends an anonymous AsyncEvent whose only parameter is the URL.
     */
    private fun logPolarisIconShow(url: String) {
        val event: AsyncEvent = object : AsyncEvent() {}
        event.addParams(mapOf("url" to url))
        AsyncEventDispatcher.send(event)
    }

    private fun openUrl(url: String) {
        context?.let {
            RouteLauncherKt.open(url, it)
        }
    }

    /**
     * Animated banners get the floating icon and static ones only a show log. Both the task icon
     * and the progress timer get click handlers bound to this banner.
     */
    private fun handleBanner(banner: Banner) {
        if (banner.showAnimation == true) {
            showAnimatedBanner(banner)
        } else {
            showStaticBanner(banner)
        }
        handleBannerDisplay(banner, activity_icon)
        handleBannerDisplay(banner, polaris_progress)
    }

    /**
     * indexOf returns -1 for an absent id and the first match for duplicates.
     */
    private fun getCategoryIndex(category: String): Int {
        return CategoryRepositoryImpl.categories.map { it.category }.indexOf(category)
    }

    /**
     * Replaces the shared list from the provider and resets the selection to the index of "391".
     */
    private fun loadCategories(restricted: Boolean) {
        CategoryRepositoryImpl.categories =
            ClassRegistry.getService(CategoryListProvider::class.java, 499, 2).getCategories(restricted)
        currentCategoryIndex = getCategoryIndex("391")
        updateImmersiveTheme()
    }

    /**
     * Negative indexes are ignored, such as -1 from getCategoryIndex for a missing category.
     * Otherwise the tip is hidden and the category leaves the shared badge map.
     */
    private fun clearTabBadge(index: Int) {
        if (index < 0) {
            return
        }
        view_pager_tabs.hideMsgTip(index)
        CollectionUtils.safeGet(CategoryRepositoryImpl.categories, index)?.category?.let {
            BuzzHelper.getBadgeMap().remove(it)
        }
    }

    /**
     * Out-of-range indexes fall back to "391": with three categories, both -1 and 3 return "391".
     */
    private fun getCategoryId(index: Int): String {
        return if (index >= 0 && index < CategoryRepositoryImpl.categories.size) {
            CategoryRepositoryImpl.categories[index].category
        } else {
            "391"
        }
    }

    /**
     * Colours are read here, before any view exists. ugViewModel comes from the activity that
     * ActivityFinder resolves from the context.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        inactiveTabColor = resources.getColor(R.color.at)
        activeTabColor = resources.getColor(R.color.`as`)
        ActivityFinder.findActivity(context)?.let {
            ugViewModel = ViewModelProviders.of(it).get(FloatingBallViewModel::class.java)
        }
    }

    /**
     * badgeStyle 1 maps to a plain dot. Style 2 maps to a dot with a number for badge text such as
     * "12", or to a dot with text for "New". Any other style maps to no dot.
     */
    private fun getTabBadgeType(category: BuzzCategory): String {
        if (category.badgeStyle == 1) {
            return EventDefine.TabBadge.RED_DOT
        }
        if (category.badgeStyle == 2) {
            if (TextUtils.isDigitsOnly(category.badgeText)) {
                return EventDefine.TabBadge.RED_DOT_WITH_NUM
            }
            return EventDefine.TabBadge.RED_DOT_WITH_TEXT
        }
        return EventDefine.TabBadge.WITH_OUT_RED_DOT
    }

    /**
     * Title order: the raw id under showRawCategory, then a non-empty displayName, then fixed
     * strings for three ids, then name. A null name throws; without a context the result is null,
     * and mapNotNull drops that title.
     */
    private fun getCategoryTitle(category: BuzzCategory): String? {
        if (PolarisFeatureFlags.showRawCategory) {
            return category.category
        }
        if (!TextUtils.isEmpty(category.displayName)) {
            return category.displayName
        }
        val context = context ?: return null
        return when (category.category) {
            "391" -> context.getString(R.string.ow)
            "72" -> context.getString(R.string.os)
            "566" -> context.getString(R.string.r_)
            else -> category.name ?: throw Exception("Index out of bound")
        }
    }

    /**
     * Bar scrolling is disabled while the floating icon is shown. Its click logs the click, opens
     * the URL, removes the icon and enables scrolling again.
     */
    private fun showAnimatedBanner(banner: Banner) {
        disableBarScroll()
        lifecycleScope.launch(AppDispatchers.main()) {
            attachFloatingIcon(getFollowTabIconMargin())
        }
        lifecycleScope.launch(AppDispatchers.main()) {
            banner.schema?.let { polarisSchemaUrl = it }
            logPolarisIconShow(polarisSchemaUrl)
            floatingIcon.setOnClickListener {
                logPolarisIconClick(polarisSchemaUrl, true)
                openUrl(polarisSchemaUrl)
                removeFloatingIcon()
                enableBarScroll()
            }
        }
    }

    /**
     * A view that still has a parent cannot be added to another one, so the icon is detached
     * first. It is a square of h_ size with its left margin set.
     */
    private fun attachFloatingIcon(leftMargin: Int) {
        if (floatingIcon.parent != null) {
            (floatingIcon.parent as? ViewGroup)?.removeView(floatingIcon)
        }
        val iconSize = resources.getDimensionPixelSize(R.dimen.h_)
        val params = FrameLayout.LayoutParams(iconSize, iconSize)
        params.leftMargin = leftMargin
        floatingIcon.y = 0f
        content_container.addView(floatingIcon, params)
    }

    /**
     * Starts the preload, requests categories unless the user is logged in and restricted, and
     * loads the home banner in limited mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleFirstFrameDoneEvent(event: FirstFrameDoneEvent) {
        preloadFollowCategories()
        if (!(accountManager.isLoggedIn() &&
                ClassRegistry.getService(PrivacyRestrictService::class.java, 249, 2).isRestricted())
        ) {
            updateCategory(UpdateCategoryScene.HomeFirstFrameDone, "home")
        }
        if (ClassRegistry.getService(AccountService::class.java, 299, 1).isLimitedMode()) {
            loadHomeBanner()
        }
    }

    /**
     * Sticky, so an event posted before registration is still delivered. It is removed at the end
     * so it is not delivered again on the next registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onCategoryChange(event: CategoryChangeEvent) {
        if (!event.category.isNullOrEmpty()) {
            if (CategoryRepositoryImpl.categories.isEmpty()) {
                // No list yet: the id is kept and scrolled to once onViewCreated has set up the
                // tabs.
                pendingCategoryId = event.category
            } else if (hasCategory(event.category)) {
                HomeCategoryManager.updateTargetCategory(event.category)
                HomeCategoryManager.updateCurrentCategory(event.category)
            } else if (event.schema.isNotEmpty()) {
                // An unknown category with a schema opens that schema instead of a tab.
                RouteLauncherKt.openWithExtras(event.schema, context) {
                    EventLogger.writeTo(this, eventParamHelper)
                }
            }
            scrollToCategory(HomeCategoryManager.targetCategory())
        }
        EventBus.getDefault().removeStickyEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // with_tips starts as "no dot" until updateTabBadges reports a shown badge.
        eventParamHelper.put("with_tips", EventDefine.TabBadge.WITH_OUT_RED_DOT)
        eventParamHelper.put("enter_profile_click_by", "topic_user_card")
        addVisibilityListener(visibilityListener)
        ClassRegistry.getService(PrivacyStateManager::class.java, 250, 2).addListener(this)
        // Registered globally, so onDestroy must unregister it. The other three actions are
        // observed with this fragment as owner.
        ActionDispatcher.getGlobal().register(OffscreenLimitAction::class.java, offscreenActionReceiver)
        ActionDispatcher.observe(this, ScrollToCategoryAction::class.java, scrollActionReceiver)
        ActionDispatcher.observe(this, UpdateCategoryAction::class.java, updateCategoryReceiver)
        ActionDispatcher.observe(this, BooleanAction::class.java, polarisActionReceiver)
    }

    /**
     * Three outcomes: a null anchor only logs; a disallowed icon hides both views; an icon that is
     * already visible only logs. Otherwise both views are shown, clicks are bound without a
     * banner, and progress is observed.
     */
    private fun showPolarisIcon(anchorView: View?) {
        if (anchorView == null) {
            ClassRegistry.getService(PolarisLogger::class.java, 209, 2)
                .log("anchor view is null")
            return
        }
        if (!shouldShowPolarisIcon()) {
            anchorView.visibility = View.GONE
            ug_icon_layout.visibility = View.GONE
            return
        }

        if (anchorView.visibility == View.VISIBLE &&
            ug_icon_layout.visibility == View.VISIBLE
        ) {
            ClassRegistry.getService(PolarisLogger::class.java, 209, 2)
                .log("Icon is showing")
            return
        }

        ClassRegistry.getService(PolarisLogger::class.java, 209, 2)
            .onIconShow()
        anchorView.visibility = View.VISIBLE
        ug_icon_layout.visibility = View.VISIBLE

        handleBannerDisplay(null, activity_icon)
        handleBannerDisplay(null, polaris_progress)

        observePolarisProgress()
    }

    private fun setRestrictMode(restricted: Boolean) {
        if (context == null) {
            return
        }
        isRestrictMode = restricted
        view_pager_tabs.setVisible(!restricted)
        // A stub has a parent until it is inflated, so inflation happens only on the first
        // restricted call.
        if (vs_restrict_mode?.parent != null && restricted) {
            restrictModeView = vs_restrict_mode?.inflate()
            restrictModeView?.let {
                it.onDebounceClick { }
            }
        }
        restrictModeView.setVisible(restricted)
        tab_bottom_divider.setVisible(!restricted)
        // The categories must be loaded before the adapter is built, because the adapter receives
        // the list.
        loadCategories(restricted)
        if (viewPager2 != null) {
            viewPager2.adapter = FeedPagerAdapter(
                viewPager2,
                eventParamHelper,
                this,
                restricted,
                CategoryRepositoryImpl.categories
            )
        }
        (viewPager2?.getChildAt(0) as? RecyclerView)?.setItemViewCacheSize(3)
        // In restricted mode no page callback runs, so selection tracking, badges and theming
        // stop.
        if (restricted) {
            viewPager2.unregisterOnPageChangeCallback(pageChangeListener)
        } else {
            viewPager2?.registerOnPageChangeCallback(pageChangeListener)
        }
        viewPager2?.adapter?.notifyDataSetChanged()
    }

    /**
     * Reselecting a tab scrolls its page to the top if it can; otherwise it refreshes the page
     * when it is idle and refreshable. FeedEntranceExtend is checked before FeedFragment.
     */
    private fun onTabReselected(position: Int) {
        val fragment = (viewPager2?.adapter as? FeedPagerAdapter)?.getFragmentIfAllowed(position) ?: return
        if (fragment is FeedEntranceExtend) {
            if (fragment.canScrollToTop()) {
                trackTabEvent(position, "top")
            } else if (!fragment.isLoading() && fragment.canRefresh()) {
                trackTabEvent(position, "refresh")
                eventParamHelper.put("category_name", getCategoryId(position))
                (fragment as? FeedFragment)?.let {
                    FeedEventReporter.reportRefresh(
                        context, "top_tab_click", eventParamHelper, it.getFeedModel(), it.getFeedContext(), true
                    )
                }
                fragment.refresh(100L)
            }
        } else if (fragment is FeedFragment) {
            if (fragment.canScrollToTop()) {
                trackTabEvent(position, "top")
            } else if (!fragment.isLoading() && fragment.getFeedContext().canRefresh()) {
                trackTabEvent(position, "refresh")
                eventParamHelper.put("category_name", getCategoryId(position))
                FeedEventReporter.reportRefresh(
                    context, "top_tab_click", eventParamHelper, fragment.getFeedModel(), fragment.getFeedContext(), true
                )
                fragment.getFeedContext().refresh(100L, true)
            }
        }
    }

    /**
     * Titles come from the current list. BuzzHomeTabService styles the strip only without
     * rebranding.
     */
    private fun setupTabLayout(reportLaunch: Boolean = true) {
        val titles = CategoryRepositoryImpl.categories.mapNotNull { getCategoryTitle(it) }
        if (!isRebrandingEnabled) {
            ClassRegistry.getService(BuzzHomeTabService::class.java, 503, 2).setupViewPager2TabLayout(view_pager_tabs)
        }
        view_pager_tabs.setupWithTitles(viewPager2, titles)
        view_pager_tabs.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {
                onTabReselected(position)
            }

            // A tab click starts a scroll, so its position becomes the origin before the theme is
            // resolved.
            override fun onTabSelect(position: Int) {
                scrollStartIndex = position
                updateImmersiveTheme()
                trackTabEvent(position, "enter_category")
            }
        })
        // On launch, the main view state's target is applied only if it is in the list and no
        // reset is pending, and categoryHandled is then set to true.
        if (reportLaunch) {
            activity?.let { activity ->
                val mainViewState = ClassRegistry.getService(HeloEntranceService::class.java, 66, 2)
                    .getMainViewState(activity)
                if (mainViewState != null) {
                    if (hasCategory(mainViewState.targetCategory) && !mainViewState.isResetCategory &&
                        (mainViewState.targetCategory.isNotEmpty() || mainViewState.targetUrl.isNotEmpty())
                    ) {
                        mainViewState.categoryHandled.updateValue(true)
                        val targetCategory =
                            if (mainViewState.targetCategory.isNotEmpty()) mainViewState.targetCategory else "391"
                        HomeCategoryManager.updateTargetCategory(targetCategory)
                        HomeCategoryManager.updateCurrentCategory(mainViewState.targetCategory)
                    }
                    // The reset is applied and the flag cleared, so it takes effect only once.
                    if (mainViewState.isResetCategory) {
                        HomeCategoryManager.updateTargetCategory()
                        mainViewState.isResetCategory = false
                    }
                    // Jumps without animation to whatever target HomeCategoryManager now holds and
                    // reports it with the LAUNCH source.
                    scrollToCategory(HomeCategoryManager.targetCategory(), false)
                    AsyncEventDispatcher.send(
                        RdCurrentCategoryEvent(
                            HomeCategoryManager.targetCategory(),
                            CategoryRepositoryImpl.categories.map { it.category }.toString(),
                            RdCurrentCategoryEvent.EventSource.LAUNCH.toString()
                        )
                    )
                }
            }
        }
    }

    /**
     * If the adapter already holds the fragment, it is handled now. Otherwise a callback checks
     * every fragment change until the matching one arrives.
     */
    private fun navigateToCategory(action: ScrollToCategoryAction) {
        val tabIndex = getCategoryIndex(action.category)
        val fragment = (viewPager2?.adapter as? FeedPagerAdapter)?.resolveFragment(tabIndex)
        if (fragment != null) {
            onTargetFragmentReady(fragment, action)
        } else {
            val callback = object : FragmentSelectionListener {
                override fun onFragmentChanged(fragment: Fragment) {
                    onTargetFragmentReady(fragment, action)
                }
            }
            (viewPager2?.adapter as? FeedPagerAdapter)?.addCallback(callback)
            pendingFragmentCallback = callback
        }
    }

    /**
     * The new style hides the container and the logo, but an enabled search bar then shows the
     * container again, so the search setting wins. The edit text gets 4dp left and 8dp right
     * margins. The debounced click is set in every case.
     */
    private fun initSearchBar(reportShow: Boolean = false) {
        if (SettingsObtainKt.obtain(IHomeLaunchSettings::class).enableNewHomeSearchViewStyle()) {
            bar_container?.visibility = View.GONE
            helo_logo?.visibility = View.GONE
        }
        if (ClassRegistry.getService(SearchFeatureSettings::class.java, 101, 2).isSearchBarEnabled()) {
            bar_container?.visibility = View.VISIBLE
            search_input_view?.visibility = View.VISIBLE
            if (reportShow) {
                BuzzEventSender.send(SearchBoxShowEvent("home"))
            }
            search_input_view?.let {
                val searchEditText = it.findViewById<View>(R.id.search_edit_text)
                (searchEditText.layoutParams as? RelativeLayout.LayoutParams)?.let { params ->
                    params.setMargins(
                        DimenUtils.dpToPx(4).toInt(),
                        params.topMargin,
                        DimenUtils.dpToPx(8).toInt(),
                        params.bottomMargin
                    )
                }
            }
        } else {
            search_input_view?.visibility = View.GONE
        }
        search_input_view?.setOnClickListener(object : DebouncedClickListener(1000L) {
            override fun onDebouncedClick(view: View?) {
                openSearchPage()
            }
        })
    }

    /**
     * On click: dispatch the icon action, log it, notify the banner service when a banner is
     * bound, report the "zplan" entrance, then open the URL.
     */
    private fun handleBannerDisplay(banner: Banner?, anchorView: View?) {
        anchorView?.setOnClickListener {
            dispatchPolarisIconClick()
            logPolarisIconClick(polarisSchemaUrl, false)
            if (banner != null) {
                ClassRegistry.getService(HomeBannerUgService::class.java, 501, 1).onBannerClick(banner)
            }
            ClassRegistry.getService(ShareToastListener::class.java, 260, 2).onEntranceClick("zplan")
            openUrl(polarisSchemaUrl)
        }
    }

    private fun logPolarisIconClick(url: String, withAnimation: Boolean) {
        val event: AsyncEvent = object : AsyncEvent() {}
        event.addParams(mapOf("url" to url))
        event.addParams(mapOf("position" to "feed"))
        if (withAnimation) {
            event.addParams(mapOf("type" to "coin_pattern_animation"))
        }
        AsyncEventDispatcher.send(event)
    }

    /**
     * The ViewModel is scoped to this fragment, so every call gets the same instance. Observing
     * again with the same observer adds no second subscription.
     */
    private fun updateCategory(scene: UpdateCategoryScene, refCategory: String) {
        homeViewModel = ViewModelProviders.of(this).get(CategoryViewModel::class.java)
        homeViewModel?.updateCategories(scene, refCategory)
        homeViewModel?.categories?.observe(this, categoryListObserver)
    }

    /**
     * Forwarded to the current page first. A result for request 200 restores the word index (0
     * when missing) and restarts the rotation.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val feed = getCurrentFragment()
        feed?.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            if (activity != null) {
                searchSession?.updateIndex(data?.getIntExtra("search_words_index", 0) ?: 0)
            }
            startSearchWordSwitch()
        }
    }

    /**
     * The rebranding flag and the immersive flag together pick one of four layouts; both false
     * gives the plain layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            when {
                isRebrandingEnabled && isImmersiveFeedEnabled -> {
                    R.layout.home_fragment_rebranding_home_tab_viewpager2_with_immersive
                }
                isRebrandingEnabled -> {
                    R.layout.home_fragment_rebranding_home_tab_viewpager2
                }
                isImmersiveFeedEnabled -> {
                    R.layout.home_fragment_buzz_home_tab_viewpager2_with_immersive
                }
                else -> {
                    R.layout.home_fragment_buzz_home_tab_viewpager2
                }
            },
            container,
            false
        )
    }

    /**
     * availableWidth is the view width minus the icon, its margins, the text's right margin and
     * 6dp. For example, at density 3: 600-40-8-8-16-18 = 510. Show events are sent only while
     * visible.
     */
    private fun showSearchWord(context: Context, searchView: BuzzSearchSwitchView, word: String, wordId: Long?) {
        val iconView = searchView.findViewById<View>(R.id.search_icon)
        val availableWidth = searchView.width - iconView.width -
            ((iconView.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0) -
            ((iconView.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0) -
            ((searchView.findViewById<View>(R.id.search_edit_text).layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0) -
            DimenUtils.dpToPx(6)
        val textView = searchView.findViewById<TextSwitcher>(R.id.search_edit_text).getChildAt(0) as? TextView
        searchView.showText(
            TextUtils.ellipsize(word, textView?.paint, availableWidth, TextUtils.TruncateAt.END),
            R.color.ar,
            isFragmentVisible()
        )
        if (isFragmentVisible()) {
            BuzzEventSender.send(
                SearchPresetWordShowEvent(
                    "home",
                    word,
                    searchSession?.getCurrentIndex(),
                    searchSession?.getImpressionId()?.toString(),
                    wordId.toString()
                )
            )
            BuzzEventSender.send(
                TrendingWordsShowEvent(
                    searchSession?.getTrendingImpressionId(),
                    wordId.toString(),
                    "search_bar_outer",
                    searchSession?.getCurrentIndex()?.minus(1),
                    word,
                    "home"
                )
            )
        }
    }

    /**
     * Acts only when the ready fragment's category matches. A lifecycle observer gets ON_RESUME at
     * once if the fragment is already resumed, and it removes itself so the action is dispatched
     * once.
     */
    private fun onTargetFragmentReady(fragment: Fragment, action: ScrollToCategoryAction) {
        if ((fragment as? FeedFragment)?.getCategoryName() == action.category) {
            fragment.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun onResume() {
                    fragment.lifecycle.removeObserver(this)
                    PageDispatchers.of(fragment).dispatch(action)
                }
            })
            pendingFragmentCallback?.let {
                (viewPager2?.adapter as? FeedPagerAdapter)?.removeCallback(it)
            }
            pendingFragmentCallback = null
        }
    }

    /**
     * Setup order matters: setRestrictMode loads the categories and the adapter that
     * setupTabLayout binds, and the pending category is scrolled to only after the tabs exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SettingsRegistrar.registerListener(this, true)
        rootView = view
        ClassRegistry.getService(AccountService::class.java, 299, 1)
            .addAccountStateListener(accountChangeListener)
        // EventBus throws when the same subscriber registers twice, so the check guards against
        // that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        setupSearchBar()
        setRestrictMode(
            accountManager.isLoggedIn() &&
                ClassRegistry.getService(PrivacyRestrictService::class.java, 249, 2).isRestricted()
        )
        setupTabLayout()
        pendingCategoryId?.let {
            scrollToCategory(it)
        }
        observeUgViewModel()
        startDeferredViews(view)
        addAppBarOffsetListener()
        if (ClassRegistry.getService(SearchFeatureSettings::class.java, 101, 2).isSearchWordSwitchEnabled()) {
            initSearchWordSwitcher()
        }
        observeMainViewState()
        inflateFloatingBall()
        attachActivityEntrance()
        syncWidgetRegion()
        syncAppLocale()
    }

    companion object {
        const val TAG = "BuzzHomeTabPager"
    }
}
