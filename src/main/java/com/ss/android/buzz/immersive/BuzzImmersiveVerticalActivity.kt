/*
 * Hosts a two-page vertical pager: page 0 is an immersive feed fragment built in initViews, and
 * page 1 starts as an empty placeholder that becomes a profile fragment on the first swipe.
 * RefreshProfileFragmentEvent messages from the feed record which user is on screen. Scrolling
 * toward page 1 then builds or refreshes that user's profile through the profile view model. Page
 * selection moves the window between full-screen feed chrome and normal profile chrome, and starts
 * or cancels a one-second stay timer for the read task. onCreate registers the EventBus subscriber
 * and onDestroy unregisters it and cancels the timer.
 */
package com.ss.android.buzz.immersive

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.viewpager.widget.ViewPager

import com.bytedance.apm.ThreadMonitor
import com.bytedance.i18n.android.feed.action.FeedVisibilityAction
import com.bytedance.i18n.android.feed.settings.enableStatusBarInImmersive
import com.bytedance.i18n.android.feed.settings.FeedLaunchConfig
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.business.guide.service.ImmersiveGuideService
import com.bytedance.i18n.business.guide.service.ImmersiveGuideType
import com.bytedance.i18n.business.topic.refactor.trends.TrendTagCallback
import com.bytedance.i18n.common.settings.SettingsManager as SettingsRegistry
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.location.service.LocationService
import com.bytedance.i18n.action.ActionHandler
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.immersionbar.BarHide
import com.bytedance.i18n.sdk.immersionbar.ImmersionBar
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.buzz.ProfileEnterHelper
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.eventbus.event.RefreshProfileFragmentEvent
import com.ss.android.buzz.feed.CategoryNameParams
import com.ss.android.buzz.feed.FeedArgumentConfig
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.putFeedArgumentConfig
import com.ss.android.buzz.home.category.happening.HappeningComponentHelper
import com.ss.android.buzz.immersive.immersivecommentbox.ImmersiveVerticalWidgetFragment
import com.ss.android.buzz.immersive.repost.action.ImmersiveRepostAction
import com.ss.android.buzz.polaris.PageReadTaskPosition
import com.ss.android.buzz.polaris.model.FeedReadTaskStatus
import com.ss.android.buzz.polaris.service.PolarisFeedService
import com.ss.android.buzz.profile2.ProfileViewModel
import com.ss.android.buzz.profile2.UserProfileInfo
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.buzz.util.NewUserManager
import com.ss.android.uilib.base.SSViewPager
import com.ss.android.uilib.base.page.helper.PageHelper
import com.ss.android.uilib.view.ViewFinder

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import world.social.group.video.share.R

class BuzzImmersiveVerticalActivity : BuzzImmersiveActivity(), ViewPager.OnPageChangeListener {
    lateinit var viewPager: SSViewPager
    /**
     * Always holds two entries. Index 0 is the feed fragment; index 1 is a plain Fragment until
     * refreshProfilePage swaps in the profile fragment.
     */
    lateinit var fragments: ArrayList<Fragment>
    /**
     * The window's navigation bar color as it was before onCreate changed it. Selecting page 1
     * restores it.
     */
    private var navigationBarColor = 0
    /**
     * At most one pending stay timer. Every page selection that reaches
     * handleReadTimerWhenSlidePosition cancels it first.
     */
    private var readTimerJob: Job? = null
    /**
     * Created lazily on the first refreshProfilePage call; null until the user starts scrolling
     * toward page 1.
     */
    private var profileFragment: Fragment? = null
    private var profileViewModel: ProfileViewModel? = null
    private var userProfileInfo: UserProfileInfo? = null
    /**
     * Obtained once when the activity is constructed. onPageSelected only reads its current value
     * and never observes it.
     */
    private val readTaskStatus: LiveData<FeedReadTaskStatus>? =
        ClassRegistry.getService(PolarisFeedService::class.java, 207, 2).observeStayStatus()
    /**
     * Read by dispatchTouchEvent on every ACTION_DOWN; kept in step with the selected page by
     * updateTouchState.
     */
    private var isOnFeedPage = true
    /**
     * Starts at -1, so the first event for any other user id is accepted. Later events for the
     * same user stop at the duplicate check.
     */
    private var lastUserId = -1L

    override fun onResumeImmersive() {
        super.onResumeImmersive()
    }

    override fun onPauseImmersive() {
        super.onPauseImmersive()
    }

    override fun getImmersiveType(): Int {
        return BuzzImmersiveActivity.defaultImmersiveType()
    }

    private fun observeFeedVisibility() {
        // Registers the handler on this activity's action dispatcher. If getActionDispatcher
        // returns null, no handler is registered and swipe blocking is left as set in initViews.
        PageHelper.getActionDispatcher(this)?.register(FeedVisibilityAction::class.java, object : ActionHandler<FeedVisibilityAction> {
            override fun handle(action: FeedVisibilityAction) {
                // 0 lets the pager swipe to the profile page, 2 blocks it
                if (action.isVisible) {
                    viewPager.setInterceptType(0)
                } else {
                    viewPager.setInterceptType(2)
                }
            }
        })
    }

    override fun handleBackPress(): Boolean {
        // While the profile page is showing, back returns to the feed and consumes the press. On
        // the feed page, false lets the base class handle it.
        if (viewPager.currentItem == 1) {
            viewPager.currentItem = 0
            return true
        }
        return false
    }

    override fun initImmersionBar() {
        // The status bar is hidden unless the setting enables it. onPageSelected re-applies
        // FLAG_FULLSCREEN under the same condition when returning to page 0.
        if (!enableStatusBarInImmersive) {
            ImmersionBar.forActivity(this)?.hideBar(BarHide.FLAG_HIDE_STATUS_BAR)?.build()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is cancelled here so a pending stay report cannot fire after the activity is
        // gone.
        NewUserManager.onImmersiveDestroyed()
        readTimerJob?.cancel()
        EventBus.getDefault().unregister(this)
        // Runs in GlobalScope, so the delayed thread-count report still fires one second after
        // this activity is destroyed.
        reportThreadCount("EXIT_IMMERSIVE", 1000L)
    }

    private fun updatePolarisViewVisibility() {
        // A null value counts as not visible, so the view is hidden unless the service reports
        // exactly true.
        if (ClassRegistry.getService(PolarisFeedService::class.java, 207, 2).entranceVisibility().value == true) {
            getPolarisView()?.setVisibility(true)
        } else {
            getPolarisView()?.setVisibility(false)
        }
    }

    private fun prefetchProfileInfo() {
        val profileService = ClassRegistry.getService(ProfileService::class.java, 234, 2)
        val userId = userProfileInfo?.userId.toString()
        profileService.prefetchProfile(userId, "profile_fragment")
        profileService.reportProfilePrefetch(userId, "profile_fragment", "profile_fragment_on_click")
    }

    override fun initViews() {
        viewPager = findViewById(R.id.view_pager)
        // A missing category falls back to "-1", which then feeds both CategoryNameParams and
        // buildComponentList.
        val stringExtra = intent.getStringExtra("category_name") ?: "-1"
        val immersiveEnable = intent.getBooleanExtra("immersive_enable", true)
        val isImmersiveRefresh = intent.getBooleanExtra("is_immersive_auto_refresh", true)
        val feedListType = getFeedListType()
        val params = CategoryNameParams(stringExtra)
        val engineParam = BuzzImmersiveActivity.buildEngineParam(intent, eventParamHelper)
        val componentList = buildComponentList(immersiveEnable, stringExtra)
        // The refresh argument is 0 when auto refresh is requested (the default) and 2 when the
        // extra is false.
        val feedConfig = FeedArgumentConfig(feedListType, false, false, false, false, params, engineParam,
            if (isImmersiveRefresh) 0 else 2, null, false, "BuzzImmersiveVerticalFragment", "immersive_vertical", componentList)
        val arguments = Bundle()
        arguments.putBoolean("immersive_enable", immersiveEnable)
        arguments.putInt("immersive_style", 0)
        arguments.putString("immersive_no_more_title", getStringById(R.string.p0))
        arguments.putString("key_immersive_no_more_text", getStringById(R.string.p1))
        arguments.putString("key_immersive_no_more_button", getStringById(R.string.p2))
        arguments.putString("ACTION_BAR_STYLE", BuzzActionBarStyle.V2.name)
        arguments.putFeedArgumentConfig(feedConfig)
        arguments.putString("true_immersive_type", "immersive_vertical")
        // This single fragment becomes page 0; all immersive options reach it through this
        // arguments bundle.
        val fragment = ImmersiveVerticalWidgetFragment.newInstance(ImmersiveVerticalWidgetFragment.ImmersiveScene.INNER_IMMERSIVE.scene, arguments)
        // The extra defaults to true. Only an explicit false blocks the swipe to the profile page
        // from the start.
        if (!intent.getBooleanExtra("vertical_immersive_swipe_to_profile_enable", true)) {
            viewPager.setInterceptType(2)
        }
        fragments = arrayListOf(fragment, Fragment())
        // The pager is backed by the same list instance. Replacing fragments[1] later and calling
        // notifyDataSetChanged is how the profile page appears.
        viewPager.adapter = ImmersivePagerAdapter(supportFragmentManager, fragments, true)
        viewPager.adapter?.notifyDataSetChanged()
        viewPager.addOnPageChangeListener(this)
    }

    private fun refreshProfilePage() {
        // Runs on every call, before the duplicate-user check below.
        ClassRegistry.getService(ProfileEnterHelper::class.java, 576, 2).onEnterProfile()
        val currentInfo = profileViewModel?.statusLiveData?.value
        val userId = userProfileInfo?.userId.toString()
        val preloadCategory = ClassRegistry.getService(ProfileService::class.java, 234, 2)
            .getPreloadStreamCategory(profileFragment, intent.getBooleanExtra("immersive_enable", true))
        // onPageScrolled calls this repeatedly during a drag. When the view model already shows
        // the current user, the rest is skipped.
        if (currentInfo != null && currentInfo.userId == userProfileInfo?.userId) {
            return
        }
        // Preloading runs when the view model has a user (a different one, given the check above)
        // or when no profile fragment exists yet.
        if (shouldPreload(currentInfo)) {
            prefetchProfileInfo()
            // The "-1" category means no preload stream, so only a real category triggers
            // preloadStream.
            if (preloadCategory != "-1") {
                ClassRegistry.getService(ProfileService::class.java, 234, 2).preloadStream(userId, preloadCategory)
            }
            ClassRegistry.getService(ProfileService::class.java, 234, 2).prefetchUser(userId)
        }
        if (profileFragment == null) {
            profileFragment = ClassRegistry.getService(ProfileService::class.java, 234, 2).createProfileFragment()
            // The launching intent's extras are reused as the base, so every original extra is
            // also visible to the profile fragment.
            val arguments = intent?.extras ?: Bundle()
            arguments.putLong("user_id", userProfileInfo?.userId ?: 0L)
            arguments.putString("enter_from", "click_vertical_immersive_viewer")
            arguments.putBoolean("is_auto_send_enter_homepage", false)
            arguments.putString("profile_scene", "profile_fragment")
            arguments.putBoolean("is_from_immersive_init", true)
            arguments.putString("preload_stream_category", preloadCategory)
            // The just-watched gid is 0 whenever the watched video is excluded or no gid is
            // available.
            arguments.putLong("just_watched_video_gid", if (isWatchedVideoExcluded() == false) getWatchedVideoGid() ?: 0L else 0L)
            profileFragment?.let { fragment ->
                userProfileInfo?.statsInfo?.toBundle(arguments)
                fragment.arguments = arguments
                // Swapping the placeholder at index 1 and notifying the adapter is what puts the
                // profile on page 1.
                fragments[1] = fragment
                (viewPager.adapter as? ImmersivePagerAdapter)?.notifyDataSetChanged()
                profileViewModel = ClassRegistry.getService(ProfileService::class.java, 234, 2).getProfileViewModel(this)
                // The view model is scoped to this activity. Its back-to-immersive event snaps the
                // pager back to the feed for as long as the activity lives.
                profileViewModel?.backToImmersiveEvent?.observe(this) {
                    viewPager.currentItem = 0
                }
            }
        } else {
            // When the fragment already exists, its arguments are replaced. The visible profile is
            // then switched through the view model's live data instead of a new fragment.
            val arguments2 = intent?.extras ?: Bundle()
            arguments2.putLong("user_id", userProfileInfo?.userId ?: 0L)
            arguments2.putString("enter_from", "click_vertical_immersive_viewer")
            arguments2.putBoolean("is_auto_send_enter_homepage", false)
            arguments2.putString("profile_scene", "profile_fragment")
            arguments2.putBoolean("is_from_immersive_init", true)
            arguments2.putString("preload_stream_category", preloadCategory)
            arguments2.putLong("just_watched_video_gid", if (isWatchedVideoExcluded() == false) getWatchedVideoGid() ?: 0L else 0L)
            profileFragment?.arguments = arguments2
            // Without a known user, only the arguments change and the view model is not told to
            // refresh.
            if (userProfileInfo != null) {
                profileViewModel?.justWatchedVideoGid?.value = if (isWatchedVideoExcluded() == false) getWatchedVideoGid() ?: 0L else 0L
                profileViewModel?.refreshProfile?.value = true
                profileViewModel?.resetProfileScroll?.value = true
                profileViewModel?.statusLiveData?.value = userProfileInfo
            }
        }
        // Set in both branches, so the profile page is flagged ready after every call that passes
        // the duplicate check.
        profileViewModel?.profileReady?.value = true
    }

    private fun shouldPreload(userProfileInfo: UserProfileInfo?): Boolean {
        // True when a user is given or no profile fragment exists. Only a null user with an
        // existing fragment skips the prefetch.
        return userProfileInfo != null || profileFragment == null
    }

    private fun getStringById(id: Int): String {
        return getString(id)
    }

    private fun updateTouchState(position: Int) {
        // Any position other than 0, meaning the profile page, counts as off the feed.
        isOnFeedPage = position == 0
    }

    private fun updateUserProfileInfo(event: RefreshProfileFragmentEvent) {
        userProfileInfo = UserProfileInfo(event.userId, event.nickname, event.avatarUrl, event.eventParamHelper)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Each touch reports whether it began on the feed page.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            onTouchDown(isOnFeedPage)
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun handleReadTimerWhenSlidePosition(position: Int) {
        // Any earlier timer is cancelled, so leaving page 1 within a second cancels the report.
        // For example, selecting page 1 and returning to page 0 after 500 ms produces no
        // onPageEnter call.
        readTimerJob?.cancel()
        if (position == 1) {
            val job = SupervisorJob()
            readTimerJob = job
            // After a full second on page 1, the page-stay task is told the immersive viewer was
            // entered. A null task state skips the call.
            launch(job + ThreadPools.timerDispatcher()) {
                delay(1000L)
                ClassRegistry.getService(PolarisFeedService::class.java, 207, 2).getPageStayTaskState()
                    ?.onPageEnter(PageReadTaskPosition.IMMERSIVE_VIEWER)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // Thread counts are reported two seconds after entry and one second after exit, on the
        // stats dispatcher.
        reportThreadCount("ENTER_IMMERSIVE", 2000L)
        observeFeedVisibility()
        // The original color is saved before the optional override so that page 1 can put it back.
        navigationBarColor = window?.navigationBarColor ?: 0
        if (FeedLaunchConfig.isNavigationBarColorEnabled()) {
            window.navigationBarColor = resources.getColor(R.color.ap)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshVerticalImmersiveProfileFragmentAction(event: RefreshProfileFragmentEvent) {
        // Events are filtered only when the adapter is an ImmersivePagerAdapter. Then only events
        // from a FeedFragment, while media is visible, set the adapter's current item id.
        val immersivePagerAdapter = viewPager.adapter as? ImmersivePagerAdapter
        if (immersivePagerAdapter != null) {
            if (event.source !is FeedFragment || !isMediaVisible()) {
                return
            }
            immersivePagerAdapter.setCurrentItemId(event.userId)
        }
        // A repeat event for the same user changes nothing further, so userProfileInfo is rebuilt
        // only when the user changes.
        if (lastUserId == event.userId) {
            return
        }
        lastUserId = event.userId
        updateUserProfileInfo(event)
    }

    override fun onPageSelected(position: Int) {
        getImmersiveIndexViewModel()?.setIndex(position)
        updateTouchState(position)
        // Taken together, the timer logic runs only when the read task status is TASK_OPEN or
        // TASK_ON; any other or null status leaves a pending timer alone.
        if (readTaskStatus?.value != FeedReadTaskStatus.TASK_OPEN) {
            if (readTaskStatus?.value == FeedReadTaskStatus.TASK_ON) {
                handleReadTimerWhenSlidePosition(position)
            }
        } else {
            handleReadTimerWhenSlidePosition(position)
        }
        // On the profile page, the view model is told which user was last reported and the swipe
        // guide is recorded as shown.
        if (position == 1) {
            profileViewModel?.profileSelected?.value = true
            profileViewModel?.userIdLiveData?.value = lastUserId
            ClassRegistry.getOptionalService(ImmersiveGuideService::class.java, 552, 2)
                ?.markGuideShown(ImmersiveGuideType.SWIPE_TO_PROFILE)
            // Full screen is cleared and the saved navigation color restored so the profile page
            // shows normal window chrome. The header and polaris view are hidden here.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            if (FeedLaunchConfig.isNavigationBarColorEnabled()) {
                window.navigationBarColor = navigationBarColor
            }
            val headerView = getHeaderView()
            if (headerView != null) {
                ViewFinder.setViewVisibility(headerView, View.GONE)
            }
            getPolarisView()?.setVisibility(false)
            PageHelper.getActionDispatcher(this)?.dispatch(ImmersiveRepostAction())
        } else if (position == 0) {
            if (!enableStatusBarInImmersive) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
            if (FeedLaunchConfig.isNavigationBarColorEnabled()) {
                window.navigationBarColor = resources.getColor(R.color.ap)
            }
            updatePolarisViewVisibility()
        }
    }

    private fun buildComponentList(immersiveEnable: Boolean, categoryName: String): ArrayList<String> {
        // These three components are always present. For example, with immersive enabled, the
        // repost setting on, page state off and category "652", the list is the three base names,
        // ImmersiveGuideComponent, ImmersiveVerticalRepostComponent and whatever
        // HappeningComponentHelper adds.
        val componentList = arrayListOf("BuzzImmersiveVerticalComponentV2", "ImmersiveShareAnimationComponent", "FeedStreamChunkComponent")
        if (immersiveEnable) {
            componentList.add("ImmersiveGuideComponent")
            if (SettingsRegistry.obtain(IFeedSettings::class).getEnableImmersiveRepostInsert()) {
                componentList.add("ImmersiveVerticalRepostComponent")
            }
            if (isPageStateEnabled()) {
                componentList.add("ImmersivePageStateComponent")
            }
        } else {
            // The media viewer component is used only when immersive is disabled; it takes the
            // place of the guide, repost and page-state components.
            componentList.add("BuzzMediaViewerImmersiveVerticalComponent")
        }
        if (categoryName == "652") {
            HappeningComponentHelper.addComponents(componentList)
        }
        if (categoryName == "392") {
            // For category "392", the trend tag callback gets the list and may add to it before it
            // is returned.
            ClassRegistry.getService(TrendTagCallback::class.java, 134, 2).onTagsLoaded(componentList)
        }
        return componentList
    }

    private fun reportThreadCount(scene: String, delay: Long) {
        // The delay parameter shadows nothing here; delay(delay) suspends for the passed number of
        // milliseconds before reporting.
        GlobalScope.launch(ThreadPools.statsDispatcher()) {
            delay(delay)
            ThreadMonitor.reportThreadCount(scene)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // positionOffset is above 0 only while the pager sits between pages, so any drag or settle
        // between the feed and profile pages triggers a refresh.
        if (positionOffset > 0) {
            refreshProfilePage()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 4097 are forwarded to the location service; all others
        // stop after the base class.
        if (requestCode == 4097) {
            ClassRegistry.getService(LocationService::class.java, 637, 2).onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.feed_buzz_video_feed_vertical_activity_polaris_view_stub
    }

    override fun initObservers() {
    }

    fun onStopBase() {
        // Lets the companion reach the base onStop, which this class's own onStop override does
        // not call directly.
        super.onStop()
    }

    override fun onBottomBarHidden(shareType: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onStop() {
        // super.onStop is reached through dispatchPreDraw via onStopBase, which then runs the
        // pre-draw flush.
        dispatchPreDraw(this)
    }

    override fun getPageType(): Int {
        return 1
    }

    companion object {
        @JvmStatic
        fun dispatchPreDraw(activity: BuzzImmersiveVerticalActivity) {
            // The base onStop always runs first, whether or not the pre-draw flush happens.
            activity.onStopBase()
            // The decor view's pre-draw listeners are flushed only when the optimizer has a
            // context and the device runs API 21 or higher.
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                val hostActivity: Activity = activity
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        hostActivity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (e: Throwable) {
                        // failures while flushing pre-draw listeners are ignored
                    }
                }
            }
        }
    }
}
