/*
 * Runs the main screen's bottom tab bar and keeps one child fragment per content tab, shown or
 * hidden under a tag made from the tab id. setupTabs adds the home, topic, UGC-entry, notification
 * and me tabs in that order. tabSelectListener then handles each click: the UGC tab opens the
 * publish flow, the me tab needs a login check, and the other tabs go through updateTabIcon and
 * setupFragment. updateTabIcon swaps icons and writes the view_tab/tab_from analytics params;
 * setupFragment shows, hides or lazily adds the tab's fragment. SelectTabEvent requests from
 * EventBus wait in pendingTabEvent until tabsReady is set. mCurPosition links tab selection,
 * getCurrentFragment and saved state.
 */
package com.ss.android.buzz

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.business.framework.badge.service.AppBadgeService
import com.bytedance.i18n.business.framework.legacy.service.device.IDeviceService
import com.bytedance.i18n.business.framework.legacy.service.env.AppEnv
import com.bytedance.i18n.business.home.service.IHomeService
import com.bytedance.i18n.business.service.article.ArticleContext
import com.bytedance.i18n.business.service.feed.article.FeedArticleService
import com.bytedance.i18n.business.trends.service.ITrendsService
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.i18n.ugc.router.entrance.IUgcEntranceRouter
import com.bytedance.i18n.ugc.router.entrance.UgcEntranceOptions
import com.bytedance.router.SmartRouter
import com.ss.android.application.app.core.AppCore
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.core.listener.AppCoreListener
import com.ss.android.application.app.core.util.slardar.alog.ALogHelper
import com.ss.android.application.app.feedback.FeedbackService
import com.ss.android.application.app.image.ImageUtils
import com.ss.android.application.article.feed.view.FeedTabItem
import com.ss.android.application.article.feed.view.FeedTabLayout
import com.ss.android.application.article.feed.view.FeedTabListener
import com.ss.android.application.article.feed.view.FeedTabStyle
import com.ss.android.application.social.ModifyAccountEvent
import com.ss.android.application.social.account.business.model.LoginResult
import com.ss.android.application.social.account.business.view.LoginCallback
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcArticleInfo
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.service.IUgcAccountStatusService
import com.ss.android.article.ugc.workspace.UgcNormalWorkspacePath
import com.ss.android.buzz.account.AccountIdHolder
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.event.BuzzEventDefine
import com.ss.android.buzz.eventbus.ArticleEvents
import com.ss.android.buzz.eventbus.SelectTabEvent
import com.ss.android.buzz.home.HomeFragmentApi
import com.ss.android.buzz.home.HomeTabCallback
import com.ss.android.buzz.main.BuzzMainViewModel
import com.ss.android.buzz.main.MainViewModel
import com.ss.android.buzz.message.MessageListener
import com.ss.android.buzz.message.MessageService
import com.ss.android.buzz.profile.service.ProfileService as IProfileService
import com.ss.android.buzz.startup.StartupTasks
import com.ss.android.buzz.ug.UgService
import com.ss.android.buzz.growth.feedentrance.FloatingBallViewModel
import com.ss.android.buzz.uggather.home.update.HomeUpdateService
import com.ss.android.buzz.uggather.home.update.UpdateDialogView
import com.ss.android.buzz.util.BuzzDisplayUtils
import com.ss.android.buzz.util.MainPageCache
import com.ss.android.buzz.util.UgcEntranceIconLoader
import com.ss.android.deviceregister.DeviceRegisterManager
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.framework.statistic.asyncevent.TabEvents
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.iconfont.FontIconBuilder
import com.ss.android.network.threadpool.SSDispatchers
import com.ss.android.network.threadpool.ThreadPoolExecutors
import com.ss.android.notification.NotificationConfig
import com.ss.android.notification.NotificationService
import com.ss.android.notification.NotificationTabViewModel
import com.ss.android.uilib.anim.ViewAnimUtils
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.getFragmentContext
import com.ss.android.uilib.base.page.VisibilityListener
import com.ss.android.uilib.tablayout.utils.MsgViewUtils
import com.ss.android.utils.IRequestContextProvider
import com.ss.android.utils.RequestContext
import com.ss.android.utils.UIUtils
import com.ss.android.utils.app.ActivityLocaleHelper
import com.ss.android.utils.kit.DebugUtils
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import world.social.group.video.share.R
import java.lang.ref.WeakReference
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.util.TypedValue
import androidx.core.view.animation.PathInterpolatorCompat
import com.bytedance.i18n.business.framework.legacy.service.config.AppGlobals
import com.bytedance.i18n.business.service.feed.prefetch.FeedPrefetchService
import com.bytedance.i18n.ugc.feed.service.UgcFeedService
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.buzz.tab.BuzzTabFragment
import com.ss.android.buzz.login.BuzzLoginService
import com.ss.android.buzz.polaris.service.PolarisService
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.buzz.ug.diwali.DiwaliBannerService
import com.ss.android.buzz.ug.diwali.DiwaliTaskService
import com.ss.android.network.threadpool.ThreadPoolHelper
import com.ss.android.uilib.animation.SpringInterpolator
import kotlinx.coroutines.delay

/**
 * Registered as an AppCoreListener in onViewCreated and unregistered in onDestroyView, so
 * onAppStateChanged only arrives while a view exists.
 */
class BuzzMainFragment : BuzzAbsFragment(), AppCoreListener {
    /**
     * Assigned in onCreate only when an activity is attached. onDestroy and animateTabIcon read it
     * directly, so they throw UninitializedPropertyAccessException if that assignment never ran.
     */
    private lateinit var floatingBallViewModel: FloatingBallViewModel
    /**
     * Set true when TabSelectionListener picks a profile-type tab, and false for any other non-UGC
     * tab.
     */
    private var tabVisible = false
    /**
     * Scoped to the activity, so its currentTab outlives a recreated fragment and supplies the
     * start position in onViewCreated.
     */
    private var tabViewModel: BuzzMainViewModel? = null
    /**
     * Its callbacks are removed from the invite badge view in onDestroyView, so a posted instance
     * cannot run after the view is gone.
     */
    private var hideRunnable: VisibilityRunnable? = null
    /**
     * Stays false until setupTabs has added every tab and made its first selection. While it is
     * false, selectTab returns false, which makes onSelectTab keep the event in pendingTabEvent.
     */
    private var tabsReady = false
    /**
     * Zero means no stay timer is running yet. trackTabSwitch(false) reports the time since this
     * value and then resets it to the current time.
     */
    private var tabEnterTime: Long = 0L
    /**
     * Set by onUgcPostFinished and consumed by notifyUgcToolsFeedback on the next onResume, so the
     * feedback fires once per pending post.
     */
    private var ugcPostPending = false
    private var rootView: View? = null
    /**
     * The tab last chosen through tabSelectListener, or recorded by TabSelectionListener when a
     * preloadable tab is preloaded; updateFragment there unselects it and resets it to null.
     */
    private var selectedTab: FeedTabItem? = null
    /**
     * A sticky SelectTabEvent that arrived before the tabs could take it. setupTabs replays it,
     * removes the sticky copy and clears this field.
     */
    private var pendingTabEvent: SelectTabEvent? = null
    /**
     * Set only through setCurrentTab. Its tab id is the child fragment tag used by
     * onActivityResult and getCurrentArticleContext.
     */
    private var currentTabItem: FeedTabItem? = null
    private var avatarView: SSImageView? = null
    private var notificationTabViewModel: NotificationTabViewModel? = null
    private var notificationConfig: NotificationConfig? = null
    /**
     * Index into the bottom tab layout, not a tab id. updateTabIcon overwrites it on both select
     * and unselect calls, so it holds whichever tab was updated last. It is saved under
     * "extra_data" and restored in onViewCreated.
     */
    private var mCurPosition: Int = 0
    /**
     * Names that SelectTabEvent uses to address tabs. The UGC entry tab has no entry, so no event
     * can select it. Insertion order fixes the scan order of findTabIdByName.
     */
    private var tabNames: Map<Int, String> = LinkedHashMap<Int, String>().apply {
        put(homeTabId, "General")
        put(topicTabId, "Topic")
        put(notificationTabId, "Notification")
        put(meTabId, "Me")
    }
    /**
     * A SupervisorJob, so a failing child does not cancel its siblings; pageChangeListener cancels
     * it when the page becomes invisible.
     */
    private var fragmentJob: CompletableJob = SupervisorJob()
    /**
     * Each incoming message, whatever its payload, tells the notification view model to update its
     * unread state. Added in setupTabs and removed in onDestroy.
     */
    private val badgeListener: MessageListener = object : MessageListener {
        override fun onReceive(data: ByteArray) {
            notificationTabViewModel?.onNewMessage()
        }
    }
    /**
     * Added by updateMeTabAsync while logged in and removed when logged out or in onDestroy. After
     * an account refresh it redraws the me tab as selected, but only if the view model's current
     * tab is the me tab.
     */
    private val accountListener: LoginCallback = object : LoginCallback {
        override fun onAccountRefresh(isSuccess: Boolean, errorCode: Int, result: LoginResult?) {
            tabViewModel?.currentTab?.let {
                if (it.tag?.tabId == meTabId) {
                    updateMeTabAsync(it.tag, true)
                }
            }
        }
    }
    /**
     * Its callback has an empty body; initTabPlaceholder registers it while the device id is still
     * empty.
     */
    private val deviceRegisterCallback: DeviceRegisterManager.OnDeviceIdListener =
        object : DeviceRegisterManager.OnDeviceIdListener {
            override fun onDeviceRegistered(deviceId: String?, installId: String?, fromLocal: Boolean) {
            }
        }
    /**
     * Added to the bottom tab layout in setupTabs, after all tabs exist, so the direct
     * updateTabIcon calls made by initTab do not pass through it.
     */
    private val tabSelectListener: FeedTabListener = object : FeedTabListener {
        override fun onTabSelected(tab: FeedTabItem) {
            when (tab.tag?.tabId) {
                // The UGC entry tab never becomes selectedTab and never gets a fragment; selecting
                // it only starts publishing.
                ugcEntryTabId -> onClickUgcFab()
                // For a visitor the callback receives false, so the icon and fragment stay as they
                // were.
                meTabId -> verifyJumpToMeTab { canJump ->
                    if (canJump) {
                        selectedTab = tab
                        updateTabIcon(tab, true)
                        setupFragment(tab, true)
                    }
                }
                else -> {
                    selectedTab = tab
                    updateTabIcon(tab, true)
                    setupFragment(tab, true)
                }
            }
        }

        // With isActive false, setupFragment can only hide an existing fragment; it never creates
        // one for an unselected tab.
        override fun onTabUnselected(tab: FeedTabItem) {
            updateTabIcon(tab, false)
            setupFragment(tab, false)
        }

        // A tap on the selected tab goes to the main page's state, whose pages refresh on their tab id.
        override fun onTabReselected(tab: FeedTabItem) {
            activity?.let { ViewModelProviders.of(it).get(MainViewModel::class.java).unreadCount.value = tab.tag.tabId }
        }
    }
    /**
     * Added in onCreate through addVisibilityListener, so it tracks the whole main page becoming
     * visible or hidden, not single tabs.
     */
    private var pageChangeListener: VisibilityListener = object : VisibilityListener {
        override fun onVisibilityChanged(visible: Boolean) {
            if (visible) {
                // fragmentTag is tabId.toString() from initTab, so parseInt turns it back into the
                // tab id. This lookup needs the view and bottom_tab to exist when the page becomes
                // visible.
                val fragmentTag = view?.findViewById<FeedTabLayout>(R.id.bottom_tab)!!
                    .getTabAt(mCurPosition).tag.fragmentTag
                updateViewTab(Integer.parseInt(fragmentTag))
            } else {
                fragmentJob.cancel()
                // On hide, the tab being viewed becomes tab_from, which the TabStay event in
                // trackTabSwitch reads.
                eventParamHelper.putString("tab_from", eventParamHelper.getString("view_tab"))
            }
            trackTabSwitch(visible)
        }
    }
    /**
     * Used with settingsService when onUgcPostFinished fetches the original article after a
     * repost.
     */
    val networkClient: NetworkClient = NetworkClient.getDefault()
    val settingsService: RequestContext = ServiceLocator.getService(IRequestContextProvider::class.java).requestContext

    /** Back to the top of the current tab's page. */
    fun scrollToTop() {
        (getCurrentFragment() as? BuzzTabFragment)?.scrollToTop(0)
    }

    /**
     * Besides the field, the tab recorded here is what onActivityResult and
     * getCurrentArticleContext use to look up the current child fragment.
     */
    fun setCurrentTab(tab: FeedTabItem?) {
        currentTabItem = tab
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * A layout missing buzz_main_root_view or bottom_tab is only reported; the view is still
     * returned, and later lookups of bottom_tab with !! expect it to be present.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.pl, container, false)
        if (view != null) {
            val hasRootView = view.findViewById<View>(R.id.buzz_main_root_view) != null
            val hasBottomTab = view.findViewById<View>(R.id.bottom_tab) != null
            if (!hasRootView || !hasBottomTab) {
                BuzzDisplayUtils.reportMissingView(view, "buzz_main_fragment")
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        // The me view is the avatar target for refreshAvatar; it may be null if the layout has no
        // such id, and refreshAvatar returns early in that case.
        avatarView = view.findViewById(R.id.me)
        // Must run after the view exists, because setupInviteContact and setupDebugEntry look up
        // views from the fragment's view.
        setupInviteContact()
        // The me tab is not restored for a visitor
        val startTabPosition = if (savedInstanceState != null) {
            // The saved index wins outright, so the visitor check below applies only when there is
            // no saved state.
            savedInstanceState.getInt("extra_data")
        } else if (tabViewModel?.currentTab?.tag?.tabId == meTabId &&
            !SpipeData.instance().isLogin
        ) {
            // Index 0 is the first tab added by setupTabs, the home tab.
            0
        } else {
            // With no view model or no current tab, this falls back to 0 as well.
            tabViewModel?.currentTab?.position ?: 0
        }
        mCurPosition = startTabPosition
        // The start index must be known before setupTabs, because setupTabs clicks that tab unless
        // a pending event takes over.
        setupTabs(mCurPosition)
        registerAppCoreListener()
        // The observer on unreadCountLiveData was attached in setupTabs just before, so the
        // fetched count reaches the badge.
        notificationTabViewModel?.fetchUnreadCount()
        launch(SSDispatchers.io()) {
        }

        ActivityLocaleHelper.getCurrentLocale()?.let { locale ->
            ALogHelper.log("LanguageLog", "current language is ${locale.language}")
        }
    }

    /**
     * When a window exists and no UGC guide is showing, this shows the home update dialog through
     * clearHomeUpdate.
     */
    override fun onAppStateChanged() {
        val activity = activity
        if (activity != null && activity.window != null && !isUgcGuideShowing()) {
            clearHomeUpdate()
        }
        // The layout is re-applied only when the entrance style matches the applied one and the
        // icon differs. For example, applied style 1 with a new icon URL reloads the icon, but a
        // style change alone does nothing here.
        if (BuzzSPModel.ugcEntranceStyle.value == BuzzSPModel.appliedUgcEntranceStyle.value
            && BuzzSPModel.ugcEntranceIcon.value != BuzzSPModel.appliedUgcEntranceIcon.value
        ) {
            updateUgcEntryLayout()
        }
    }

    /**
     * @param callback receives whether the me tab may be opened
     */
    private fun verifyJumpToMeTab(callback: (Boolean) -> Unit) {
        // Logged in: the callback runs synchronously with true. Logged out: false is delivered
        // later on the main dispatcher, and only if an activity is attached; otherwise the
        // callback never runs.
        if (SpipeData.instance().isLogin) {
            callback(true)
        } else {
            activity?.let {
                CoroutineScope(SSDispatchers.main()).launch {
                    callback(false)
                }
            }
        }
    }

    /**
     * Forwards the result to the current tab's child fragment, then to UgService. With
     * currentTabItem null the tag becomes the string "null", which matches no fragment, so only
     * UgService receives it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        childFragmentManager.findFragmentByTag("${currentTabItem?.tag?.tabId}")
            ?.onActivityResult(requestCode, resultCode, data)
        ServiceLocator.getService(UgService::class.java)
            .onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // Delivers the feedback for a UGC post completed while the fragment was paused.
        notifyUgcToolsFeedback()
    }

    private fun registerAppCoreListener() {
        AppCore.getInstance().register(this)
    }

    private fun showInviteContact() {
        view?.findViewById<SSImageView>(R.id.invite_contact)?.visibility = View.VISIBLE
    }

    /**
     * "General" maps to homeTabId in tabNames; before tabsReady the returned false is discarded,
     * so the call has no effect.
     */
    fun selectGeneralTab() {
        selectTab(
            SelectTabEvent(
                "General"
            )
        )
    }

    /**
     * Fires both feedback triggers under the "ugc_tools" scene, then clears the flag so the next
     * resume does not repeat them.
     */
    private fun notifyUgcToolsFeedback() {
        if (ugcPostPending) {
            with(ServiceLocator.getService(FeedbackService::class.java)) {
                trigger(172, "ugc_tools")
                trigger(173, "ugc_tools")
            }
            ugcPostPending = false
        }
    }

    private fun isUgcGuideShowing(): Boolean {
        // Without an activity the guide counts as not showing.
        return (activity as? Activity)?.let {
            ServiceLocator.getService(UgService::class.java)
                .isGuideShowing(it)
        } ?: false
    }

    /**
     * Runs the delayed dialog check on the computation dispatcher; onActivityCreated calls it at
     * most once per set of the activity's flag.
     */
    private fun shouldShowActionEntranceDialog() {
        launch(SSDispatchers.computation()) {
            showActionEntranceDialogAfterDelay()
        }
    }

    private fun setupInviteContact() {
        // Passing true shows the debug entry only in non-release debug or in-house builds;
        // otherwise it stays as laid out.
        setupDebugEntry(true)
        view?.findViewById<SSImageView>(R.id.invite_contact)?.setOnClickListener {
            openInvite()
        }
    }

    /**
     * Runs on the main dispatcher and does nothing once the fragment has lost its activity.
     */
    private fun onClickUgcFab() {
        launch(SSDispatchers.main()) {
            val act = activity
            if (act != null) {
                // Read before publishing so the publish page receives the group and item ids of
                // the article currently on screen; with no context it is left out.
                val articleContext = getCurrentArticleContext()

                // The account status is checked before the publish page is opened.
                ServiceLocator.getService(IUgcAccountStatusService::class.java).checkStatus(
                    false,
                    IUgcAccountStatusService.Position.POS_UGC_PUBLISH_CLICK
                )

                ServiceLocator.getService(IUgcEntranceRouter::class.java).startPublish(
                    act,
                    UgcTraceParams(clickBy = "bottom_bar_center"),
                    eventParamHelper,
                    UgcEntranceOptions()
                        .also {
                            // Posts made from this entry are sent to the POPULAR channel, which
                            // onUgcPostFinished later maps to a home channel.
                            it.setSendChannel(UploadDoneEvent.UploadDoneSendChannel.POPULAR)
                            if (articleContext != null) {
                                it.setArticleInfo(UgcArticleInfo(articleContext.groupId, articleContext.itemId))
                            }
                        }
                )
            }
        }
    }

    private fun initTabPlaceholder() {
        // A listener is added only while the device id is empty, so an already registered device
        // adds nothing.
        if (TextUtils.isEmpty(ServiceLocator.getService(IDeviceService::class.java).deviceId)) {
            ServiceLocator.getService(IDeviceService::class.java)
                .addDeviceIdListener(deviceRegisterCallback)
        }
    }

    private fun clearHomeUpdate() {
        // The "key_home" update info is shown as a dialog only when it exists and its shouldShow
        // allows it.
        val updateInfo = ServiceLocator.getService(HomeUpdateService::class.java).getUpdateInfo("key_home")
        if (updateInfo != null && updateInfo.shouldShow()) {
            ServiceLocator.getService(UpdateDialogView::class.java).show(updateInfo)
        }
    }

    private fun openInvite() {
        // Hides the red badge on the invite icon as soon as it is opened; the !! needs the
        // fragment's view.
        val icBadge = view?.findViewById<SSImageView>(R.id.invite_contact_icon_badge)!!
        icBadge.visibility = View.INVISIBLE

        SmartRouter.buildRoute(activity, "//buzz/invite")
            .withParam("extra_from", "invite_friend_page")
            .open()

        // The click is reported after the route is opened.
        AsyncEventReporter.report(BuzzEventDefine.InviteFriendClickEvent())
    }

    /**
     * Undoes the registrations made in onCreate, setupTabs and updateMeTabAsync.
     * floatingBallViewModel must have been assigned in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        floatingBallViewModel.release()
        SpipeData.instance().removeAccountListener(accountListener)
        EventBus.getDefault().unregister(this)
        ServiceLocator.getService(MessageService::class.java).removeListener(badgeListener)
        // Clears MainPageCache when the fragment is destroyed.
        MainPageCache.clear()
    }

    /**
     * Looks up by the tab at mCurPosition. Returns null without a view, or before that tab's fragment
     * exists.
     */
    fun getCurrentFragment(): Fragment? {
        val bottomTabLayout = view?.findViewById<FeedTabLayout>(R.id.bottom_tab)
        val tab = bottomTabLayout?.getTabAt(mCurPosition)
        return childFragmentManager.findFragmentByTag(tab?.tag?.fragmentTag)
    }

    /**
     * Pairs with registerAppCoreListener in onViewCreated; the badge view's pending runnable is
     * removed so it cannot touch a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        AppCore.getInstance().unregister(this)
        val iconBadge = view?.findViewById<SSImageView>(R.id.invite_contact_icon_badge)
        iconBadge?.removeCallbacks(hideRunnable)
    }

    /**
     * Called for ModifyAccountEvent. With an avatar URL, the image loads circle-cropped over a
     * font-icon placeholder; without one, only the font icon is shown.
     */
    private fun refreshAvatar() {
        if (avatarView == null) return
        val avatarUrl = SpipeData.instance().avatarUrl
        if (avatarUrl != null) {
            this.avatarView!!.placeholderDrawable(
                FontIconBuilder.build(context, R.style.nm)
            ).circleCrop()
                .loadUrl(avatarUrl)
        } else {
            avatarView?.setImageDrawable(
                FontIconBuilder.build(context, R.style.nm)
            )
        }
    }

    /**
     * Returns null when the current tab has no fragment. A home fragment yields its visible
     * child's context. A profile fragment yields the context of the profile page's feed fragment
     * found through the activity. Any other fragment is asked directly.
     */
    fun getCurrentArticleContext(): ArticleContext? {
        val fragment = childFragmentManager.findFragmentByTag(
            "${currentTabItem?.tag?.tabId}"
        ) ?: return null
        val feedService = ServiceLocator.getService(FeedArticleService::class.java)
        return when {
            fragment is HomeFragmentApi -> {
                fragment.currentChildFragment()?.let {
                    feedService.getArticleContext(it)
                }
            }
            ServiceLocator.getService(IProfileService::class.java).isProfileFragment(fragment) -> {
                activity?.let {
                    val profilePage = ServiceLocator.getService(IProfileService::class.java).findProfilePage(it)
                    feedService.getArticleContext(profilePage?.feedFragment)
                }
            }
            else -> feedService.getArticleContext(fragment)
        }
    }

    /**
     * Despite the parameter name, this compares pos with each tab's tabId, not its index, and
     * returns the first match. For example, passing notificationTabId finds the notification tab
     * wherever it sits.
     */
    private fun findTabByPosition(bottomTabLayout: FeedTabLayout, pos: Int): FeedTabItem? {
        (0 until bottomTabLayout.tabCount).map { bottomTabLayout.getTabAt(it) }.forEach { tabItem ->
            if (tabItem.tag.tabId == pos) return tabItem
        }

        return null
    }

    /**
     * Also records the tab as current in mCurPosition and the view model, even when unselecting.
     * Each branch picks a vector icon for the state: selecting writes view_tab, and unselecting
     * copies view_tab into tab_from. initTab calls this with false for every new tab.
     */
    private fun updateTabIcon(tabItem: FeedTabItem, selected: Boolean) {
        mCurPosition = tabItem.position
        tabViewModel?.currentTab = tabItem

        tabItem.tag?.run {
            when (tabId) {
                homeTabId -> {
                    if (selected) {
                        iconView.setImageDrawable(
                            VectorDrawableCompat.create(
                                AppInit.sApplication.resources,
                                R.drawable.amp,
                                null
                            )
                        )
                        eventParamHelper.putString("view_tab", "home")
                    } else {
                        iconView.setImageDrawable(
                            VectorDrawableCompat.create(
                                AppInit.sApplication.resources,
                                R.drawable.amo,
                                null
                            )
                        )
                        eventParamHelper.putString("tab_from", eventParamHelper.getString("view_tab"))
                    }
                }
                topicTabId -> {
                    if (selected) {
                        iconView.setImageDrawable(
                            VectorDrawableCompat.create(
                                AppInit.sApplication.resources,
                                R.drawable.amt,
                                null
                            )
                        )
                        eventParamHelper.putString("view_tab", "topic")
                    } else {
                        iconView.setImageDrawable(
                            VectorDrawableCompat.create(
                                AppInit.sApplication.resources,
                                R.drawable.ams,
                                null
                            )
                        )
                        eventParamHelper.putString("tab_from", eventParamHelper.getString("view_tab"))
                    }
                }
                notificationTabId -> {
                    if (selected) {
                        iconView.setImageDrawable(
                            VectorDrawableCompat.create(
                                AppInit.sApplication.resources,
                                getBottomIconRes(selected),
                                null
                            )
                        )
                        eventParamHelper.putString("view_tab", "notification")
                        // Records whether the notification tab was entered with a red dot: an
                        // unread count above 0 gives WITH_RED_DOT, and a missing view model counts
                        // as 0.
                        eventParamHelper.putString(
                            "with_tips",
                            if ((notificationTabViewModel?.unreadCount ?: 0) > 0) EventDefine.TabBadge.WITH_RED_DOT
                            else EventDefine.TabBadge.WITH_OUT_RED_DOT
                        )
                    } else {
                        iconView.setImageDrawable(
                            VectorDrawableCompat.create(
                                AppInit.sApplication.resources,
                                getBottomIconRes(selected),
                                null
                            )
                        )
                        eventParamHelper.putString("tab_from", eventParamHelper.getString("view_tab"))
                        // Leaving the notification tab resets with_tips, so a later event does not
                        // carry a stale red-dot value.
                        eventParamHelper.putString("with_tips", EventDefine.TabBadge.WITH_OUT_RED_DOT)
                    }
                }
                meTabId -> {
                    // The me icon depends on login state, so it is drawn asynchronously by
                    // updateMeTabAsync instead of being picked here.
                    updateMeTabAsync(this, selected)
                    if (selected) {
                        eventParamHelper.putString("view_tab", "mine")
                    } else {
                        eventParamHelper.putString("tab_from", eventParamHelper.getString("view_tab"))
                    }
                    // Runs on select and unselect alike, which replaces the pulse observer with
                    // one bound to this icon view.
                    animateTabIcon(iconView)
                }
            }
            // The selected state and tab-switch tracking are applied after the branch, for every
            // tab id including ones no branch matches.
            iconView.isSelected = selected
            trackTabSwitch(selected)
        }
    }

    /**
     * Reads the login state on the io dispatcher, then draws on the main dispatcher. Logged in:
     * the avatar loads circle-cropped; selecting adds a background and animates the padding to 2
     * dp over 100 ms, and unselecting animates it back to 0. Logged out: the selected or
     * unselected vector icon is used.
     */
    private fun updateMeTabAsync(tabStyle: FeedTabStyle, selected: Boolean) {
        launch(SSDispatchers.main()) {
            val needShowAvatar = withContext(SSDispatchers.io()) {
                SpipeData.instance().isLogin
            }
            with(tabStyle) {
                if (needShowAvatar) {
                    //fetch icon
                    (iconView as? SSImageView)?.placeholder(R.drawable.x7)?.circleCrop()?.loadUrl(
                        SpipeData.instance().avatarUrl
                    )

                    if (selected) {
                        iconView.setBackgroundResource(R.drawable.oj)
                        ViewAnimUtils.animatePadding(
                            iconView,
                            ImageUtils.dip2Px(iconView.context, 2.0F),
                            100
                        )
                    } else {
                        iconView.setBackgroundResource(0)
                        ViewAnimUtils.animatePadding(iconView, 0, 100)
                    }

                    // Keeps the avatar current after account refreshes while logged in; the else
                    // branch removes the listener once logged out.
                    SpipeData.instance().addAccountListener(accountListener)
                } else {
                    SpipeData.instance().removeAccountListener(accountListener)
                    iconView.setBackgroundResource(0)
                    if (selected) {
                        iconView.setImageDrawable(
                            VectorDrawableCompat.create(
                                AppInit.sApplication.resources,
                                R.drawable.amg,
                                null
                            )
                        )
                    } else {
                        iconView.setImageDrawable(
                            VectorDrawableCompat.create(
                                AppInit.sApplication.resources,
                                R.drawable.amf,
                                null
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Does nothing once the view is invalid. Entrance style 1 sizes the layout for a wider center
     * tab; any other style declares five equal tabs, matching the five tabs added below.
     */
    private fun setupTabs(selectedTabPosition: Int) {
        if (!isViewValid()) return
        when (BuzzSPModel.ugcEntranceStyle.value) {
            1 -> {
                activity?.let { act ->
                    view?.findViewById<FeedTabLayout>(R.id.bottom_tab)
                        ?.setFirstLastTabPadding(act.resources.getDimensionPixelSize(R.dimen.rf))
                    // The width value is R.dimen.re plus twice R.dimen.rf, the same sizes that
                    // setupUgcEntryTab passes to addSizedTab for the center tab.
                    view?.findViewById<FeedTabLayout>(R.id.bottom_tab)?.setTabWidth(
                        4,
                        act.resources.getDimensionPixelSize(R.dimen.re) + act.resources.getDimensionPixelSize(
                            R.dimen.rf
                        ) * 2
                    )
                }
            }
            else -> {
                view?.findViewById<FeedTabLayout>(R.id.bottom_tab)?.setTotalCount(5)
            }
        }

        // Adding order fixes the tab indexes that mCurPosition and the saved "extra_data" value
        // refer to.
        initTab(homeTabId, true)

        initTab(topicTabId, false)

        // The UGC entry tab goes between topic and notification, so it sits in the center of the
        // five tabs.
        setupUgcEntryTab()

        initTab(notificationTabId, false)
        initTab(meTabId, false)

        view?.findViewById<FeedTabLayout>(R.id.bottom_tab)!!.addOnTabSelectedListener(tabSelectListener)

        // A pending tab event takes precedence over the start position
        if (pendingTabEvent == null) {
            // The click runs tabSelectListener, which draws the selected icon and adds the start
            // tab's fragment.
            val startTab = view?.findViewById<FeedTabLayout>(R.id.bottom_tab)!!.getTabAt(selectedTabPosition)
            view?.findViewById<FeedTabLayout>(R.id.bottom_tab)!!.onClick(startTab.customView)
        }

        // Must be set before the pending event is replayed, because selectTab returns false until
        // this flag is true.
        tabsReady = true

        pendingTabEvent?.let {
            selectTab(it)
            // Removing the sticky copy stops EventBus from delivering the same request again on a
            // later registration.
            EventBus.getDefault().removeStickyEvent(pendingTabEvent)
            pendingTabEvent = null
        }

        ServiceLocator.getService(MessageService::class.java).addListener(badgeListener)

        // Bound to the view lifecycle, so each new view gets a fresh observer. Every count updates
        // both the launcher badge and the notification tab badge.
        notificationTabViewModel?.unreadCountLiveData?.observe(
            viewLifecycleOwner,
            Observer<Int?> { count ->
                updateTabBadge(notificationTabId, showBadge = true, num = count)
            }
        )
    }

    /**
     * false hides the debug entry unconditionally. true shows it only in non-release debug or
     * in-house builds, wired to the debug route. The !! lookups need the view.
     */
    private fun setupDebugEntry(force: Boolean) {
        if (force) {
            if (!AppEnv.IS_RELEASE && (DebugUtils.isDebugMode() || AppEnv.IS_INHOUSE)) {
                view?.findViewById<TextView>(R.id.debug_text_view)!!.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.debug_text_view)!!.setOnClickListener {
                    SmartRouter.buildRoute(activity, "//topbuzz/debug").open()
                }
            }
        } else {
            view?.findViewById<TextView>(R.id.debug_text_view)!!.visibility = View.GONE
        }
    }

    private fun getBottomIconRes(selected: Boolean): Int {
        val res: Int
        // A notification config with tabStyle 1 uses one drawable pair; any other value, including
        // a missing config, uses the other.
        when (notificationConfig?.tabStyle) {
            1 -> {
                res = if (selected) {
                    R.drawable.a52
                } else {
                    R.drawable.a51
                }
            }
            else -> {
                res = if (selected) {
                    R.drawable.aok
                } else {
                    R.drawable.aol
                }
            }
        }
        return res
    }

    /**
     * Each call replaces the earlier observers of this view's lifecycle; the new one lives until
     * the view is destroyed. Each emission scales
     * the icon to 1.2× over 200 ms and back over 200 ms.
     */
    private fun animateTabIcon(view: ImageView) {
        // Clearing first keeps one observer per view lifecycle even though updateTabIcon calls
        // this on every me-tab update.
        floatingBallViewModel.iconAnimEvent.removeObservers(viewLifecycleOwner)
        floatingBallViewModel.iconAnimEvent.observe(
            viewLifecycleOwner,
            Observer<Any?> {
                view.animate().scaleX(1.2f).scaleY(1.2f).setDuration(200).withEndAction {
                    view.animate().scaleX(1f).scaleY(1f).setDuration(200).start()
                }.start()
            }
        )
    }

    private fun animateTabText(view: SSTextView) {
        // Posted to the view's message queue, so the selected state is set after the current pass
        // rather than immediately.
        view.post {
            view.isSelected = true
        }
    }

    private fun setTabTitle(tabId: Int, textView: SSTextView) {
        when (tabId) {
            homeTabId -> {
                textView.text = context?.resources?.getString(R.string.gn)
                animateTabText(textView)
            }
            topicTabId -> {
                textView.text = context?.resources?.getString(R.string.gm)
                animateTabText(textView)
            }
            notificationTabId -> {
                // The notification title depends on the same tabStyle value that getBottomIconRes
                // uses for its icons.
                if (notificationConfig?.tabStyle == 1) {
                    textView.text = context?.resources?.getString(R.string.abn)
                } else {
                    textView.text = context?.resources?.getString(R.string.gt)
                }
                animateTabText(textView)
            }
            meTabId -> {
                textView.text = context?.resources?.getString(R.string.gp)
                animateTabText(textView)
            }
        }
    }

    /**
     * Builds the FeedTabStyle that every later lookup reads. The view id and the fragment tag are
     * both derived from tabId, and the tag's string form is parsed back by pageChangeListener. The
     * final updateTabIcon call draws the unselected icon.
     */
    private fun initTab(tabId: Int, selected: Boolean, reportPosition: Boolean = true) {
        view?.findViewById<FeedTabLayout>(R.id.bottom_tab)?.let { bottomTab ->
            bottomTab.addTab()?.let { tab ->
                tab.customView.id = tabId
                val tabStyle = FeedTabStyle(reportPosition).apply {
                    this.tabId = tabId
                    this.tabView = tab.customView
                    this.iconView = tab.customView.mTabIcon
                    this.textView = tab.customView.mTabText
                }

                // Titles are set only when the bottomTabAddText setting is on; otherwise the text
                // view is removed from layout with GONE.
                if (BuzzSPModel.bottomTabAddText.value) {
                    setTabTitle(tabId, tab.customView.mTabText)
                    tabStyle.textView.visibility = View.VISIBLE
                } else tabStyle.textView.visibility = View.GONE

                tabStyle.run {
                    this.badgeViewV2 = tab.customView.mBadgeView
                    this.badgeDotView = tab.customView.mBadgeDot
                    this.fragmentTag = tabId.toString()
                }
                tab.tag = tabStyle
                updateTabIcon(tab, false)
            }
        }
    }

    /**
     * Needs an attached activity for the sized tab's dimensions. The tab's style carries only its
     * id, with no fragment tag or icon, because selecting it starts publishing instead of showing
     * a fragment.
     */
    private fun setupUgcEntryTab() {
        if (view?.findViewById<FeedTabLayout>(R.id.bottom_tab) != null) {
            val activity = activity ?: return
            val entranceStyle = BuzzSPModel.ugcEntranceStyle.value
            val tab = if (entranceStyle != 1) {
                // Any style other than 1 uses a plain tab the same size as the others.
                view?.findViewById<FeedTabLayout>(R.id.bottom_tab)!!.addTab()
            } else {
                view?.findViewById<FeedTabLayout>(R.id.bottom_tab)!!.addSizedTab(
                    activity.resources.getDimensionPixelSize(R.dimen.re),
                    activity.resources.getDimensionPixelSize(R.dimen.rf),
                    activity.resources.getDimensionPixelSize(R.dimen.rf)
                )
            }
            tab.customView.id = ugcEntryTabId
            val tabStyle = FeedTabStyle(false)
            tabStyle.tabId = ugcEntryTabId
            tab.tag = tabStyle
            // The separate ugc_entry_icon view is bound to this tab, so the icon drawn for it
            // comes from updateUgcEntryLayout rather than from the tab's own icon view.
            view?.findViewById<FeedTabLayout>(R.id.bottom_tab)!!
                .bindCenterIcon(view?.findViewById<SSImageView>(R.id.ugc_entry_icon), tab)
            updateUgcEntryLayout()
        }
    }

    private fun updateUgcEntryLayout() {
        val entranceStyle = BuzzSPModel.ugcEntranceStyle.value
        val iconSource = BuzzSPModel.ugcEntranceIcon.value
        // Stores the style and icon being applied first; onAppStateChanged compares later settings
        // against these applied values.
        BuzzSPModel.appliedUgcEntranceStyle.value = entranceStyle
        BuzzSPModel.appliedUgcEntranceIcon.value = iconSource
        activity?.let { act ->
            if (entranceStyle != 1) {
                (view?.findViewById<SSImageView>(R.id.ugc_entry_icon)?.layoutParams as? FrameLayout.LayoutParams)
                    ?.let { params ->
                        view?.findViewById<SSImageView>(R.id.ugc_entry_icon)?.let { icon ->
                            params.width = act.resources.getDimensionPixelSize(R.dimen.r7)
                            // Style other than 1: the icon and guide stub get the R.dimen.r7/r5/r6
                            // and r9 sizes; style 1 uses the rb/r_/ra and rd sizes below.
                            params.height = act.resources.getDimensionPixelSize(R.dimen.r5)
                            params.bottomMargin = act.resources.getDimensionPixelSize(R.dimen.r6)
                            icon.layoutParams = params
                        }
                    }
                (view!!.findViewById<ViewStub>(R.id.bottom_ugc_guide_stub)?.layoutParams as? FrameLayout.LayoutParams)
                    ?.let { params ->
                        view!!.findViewById<ViewStub>(R.id.bottom_ugc_guide_stub)?.let { stub ->
                            params.bottomMargin = act.resources.getDimensionPixelSize(R.dimen.r9)
                            stub.layoutParams = params
                        }
                    }
            } else {
                (view?.findViewById<SSImageView>(R.id.ugc_entry_icon)?.layoutParams as? FrameLayout.LayoutParams)
                    ?.let { params ->
                        view?.findViewById<SSImageView>(R.id.ugc_entry_icon)?.let { icon ->
                            params.width = act.resources.getDimensionPixelSize(R.dimen.rb)
                            params.height = act.resources.getDimensionPixelSize(R.dimen.r_)
                            params.bottomMargin = act.resources.getDimensionPixelSize(R.dimen.ra)
                            icon.layoutParams = params
                        }
                    }
                (view!!.findViewById<ViewStub>(R.id.bottom_ugc_guide_stub)?.layoutParams as? FrameLayout.LayoutParams)
                    ?.let { params ->
                        view!!.findViewById<ViewStub>(R.id.bottom_ugc_guide_stub)?.let { stub ->
                            params.bottomMargin = act.resources.getDimensionPixelSize(R.dimen.rd)
                            stub.layoutParams = params
                        }
                    }
            }
        }
        // A non-empty icon source is loaded through UgcEntranceIconLoader, with the style's
        // built-in drawable as fallback and the workspace "entrance" directory passed along; an
        // empty source uses the built-in drawable directly.
        if (!TextUtils.isEmpty(iconSource)) {
            view?.findViewById<SSImageView>(R.id.ugc_entry_icon)?.let { icon ->
                UgcEntranceIconLoader.load(
                    icon,
                    iconSource,
                    if (entranceStyle != 1) R.drawable.a54 else R.drawable.a55,
                    UgcNormalWorkspacePath.obtainDir(activity, "entrance").absolutePath
                )
            }
        } else if (entranceStyle != 1) {
            view?.findViewById<SSImageView>(R.id.ugc_entry_icon)?.loadRes(R.drawable.a54)
        } else {
            view?.findViewById<SSImageView>(R.id.ugc_entry_icon)?.loadRes(R.drawable.a55)
        }
    }

    /**
     * For the notification tab, the launcher badge is first set to num, or 0 when null, and any
     * exception from the badge service is ignored. A positive count then shows the numeric badge:
     * white 1.5 stroke, 11.5 dp, red fill. A count of 0 or null hides both badge views.
     */
    private fun updateTabBadge(tabId: Int, showBadge: Boolean, num: Int?) {
        if (tabId == notificationTabId) {
            try {
                ServiceLocator.getService(AppBadgeService::class.java).setBadgeCount(context, num ?: 0)
            } catch (e: Exception) {
            }
        }
        view?.findViewById<FeedTabLayout>(R.id.bottom_tab)?.let {
            findTabByPosition(it, tabId)?.tag?.apply {
                when {
                    showBadge.not() -> {
                        badgeViewV2.visibility = View.GONE; badgeDotView.visibility = View.GONE
                    }
                    tabId == notificationTabId && (num ?: 0) > 0 -> {
                        badgeDotView.visibility = View.GONE
                        badgeViewV2.visibility = View.VISIBLE

                        badgeViewV2.setStrokeWidth(1.5F)
                        badgeViewV2.setStrokeColor(Color.WHITE)
                        MsgViewUtils.show(
                            badgeViewV2,
                            num ?: 0,
                            UIUtils.dip2Px(11.5F, badgeViewV2.context).toInt(),
                            Color.parseColor("#ff394b")
                        )
                    }
                    else -> {
                        badgeDotView.visibility = View.GONE; badgeViewV2.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Returns null for ids missing from tabNames, such as ugcEntryTabId.
     */
    private fun getTabName(tabId: Int) = tabNames.get(tabId)

    /**
     * Exact, case-sensitive match on the value: "General" gives homeTabId, while "general" gives
     * null.
     */
    private fun findTabIdByName(name: String): Int? {
        for (item in tabNames) {
            if (item.value == name) {
                return item.key
            }
        }
        return null
    }

    /**
     * Returns null if the name is unknown or no tab carries the resulting id.
     */
    private fun findTabByName(bottomTabLayout: FeedTabLayout, name: String): FeedTabItem? {
        findTabIdByName(name)?.run {
            return findTabByPosition(bottomTabLayout, this)
        }
        return null
    }

    /**
     * Selection is driven by a simulated click, so the normal listener path runs, including the
     * me-tab login check. true therefore means a tab was clicked, not that it became current.
     * false means the tabs are not ready, the view is invalid or the name is unknown.
     */
    private fun selectTab(pendingTab: SelectTabEvent): Boolean {
        return if (tabsReady) {
            if (!isViewValid()) {
                return false
            }
            val bottomTabLayout = view?.findViewById<FeedTabLayout>(R.id.bottom_tab)!!
            findTabByName(bottomTabLayout, pendingTab.tabName)?.let {
                view?.findViewById<FeedTabLayout>(R.id.bottom_tab)!!.onClick(it.customView)
                true
            } ?: false
        } else
            false
    }

    /**
     * Ids other than the four content tabs leave view_tab unchanged.
     */
    private fun updateViewTab(tabId: Int) {
        when (tabId) {
            homeTabId -> eventParamHelper.putString("view_tab", "home")
            notificationTabId -> eventParamHelper.putString("view_tab", "notification")
            topicTabId -> eventParamHelper.putString("view_tab", "topic")
            meTabId -> eventParamHelper.putString("view_tab", "mine")
        }
    }

    private fun trackTabSwitch(isEnter: Boolean) {
        if (isEnter) {
            // Copies the shared params so the click/push value below does not leak into
            // eventParamHelper itself.
            val helper = EventParamHelper(eventParamHelper, BuzzMainFragment::class.java.name)
            helper.putString(
                "enter_type", "click"
            )
            val pos = eventParamHelper.getString("topic_click_position")
            // A "push" position turns this enter into a push enter and is then overwritten with
            // the string "NULL", so only the first enter after a push counts as one.
            if (pos != null && pos == "push") {
                helper.putString("enter_type", pos)
                eventParamHelper.putString("topic_click_position", "NULL")
            }
            trackEvent(helper)
        } else {
            // leave tab
            val tabName = eventParamHelper.getString("tab_from")
            if (tabName != null) {
                // Stay is measured between two leave calls: leaving at 13,500 ms after a previous
                // leave at 10,000 ms reports 3,500 ms. The first leave only starts the timer, and
                // nothing happens while tab_from is unset.
                if (tabEnterTime != 0L) {
                    val e = TabEvents.TabStay(tabName)
                    e.mStayTime = System.currentTimeMillis() - tabEnterTime
                    AsyncEventReporter.report(context, e)
                }
                tabEnterTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * Reporting is submitted to a thread pool, so the tab switch does not wait for the event to be
     * built and sent.
     */
    private fun trackEvent(helper: EventParamHelper) {
        ThreadPoolExecutors.submit(Runnable {
            AsyncEventReporter.report(context, TabEvents.TabEnter(helper))
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back as the start index in onViewCreated.
        outState.putInt("extra_data", mCurPosition)
    }

    /**
     * Delivered on the main thread, where refreshAvatar can update the image view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModifyAccountEvent(event: ModifyAccountEvent) {
        refreshAvatar()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The activity's static flag is cleared after the check, so later fragment instances do
        // not repeat it unless the flag is set again.
        if (BuzzMainActivity.needCheckActionEntrance) {
            shouldShowActionEntranceDialog()
            BuzzMainActivity.needCheckActionEntrance = false
        }
    }

    /**
     * Being sticky, an event posted before register in onCreate is delivered at registration. At
     * that point tabsReady is false, so it is kept in pendingTabEvent for setupTabs to replay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onSelectTab(event: SelectTabEvent) {
        pendingTabEvent = if (!selectTab(event)) {
            event
        } else {
            null
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUgcPostFinished(event: UploadDoneEvent) {
        // Missing extras, or values that are not Long, become 0L; a 0 item or group id later skips
        // saveUploadedItem.
        val groupId = event.extras?.get("group_id") as? Long ?: 0L
        val itemId = event.extras?.get("item_id") as? Long ?: 0L
        val originGroupId = event.extras?.get("origin_group_id") as? Long ?: 0L

        event.ugcType?.run {
            when (this) {
                // Reposts leave the tab unchanged; they refresh the original article's repost
                // count and, when present, the profile tab.
                UgcType.REPOST_WITH_COMMENT, UgcType.REPOST -> {
                    launch(SSDispatchers.io()) {
                        try {
                            // The fetch runs on the io dispatcher and any failure is only printed.
                            // The update event uses originGroupId for both id arguments.
                            val detail = BuzzArticleDetail.fetchAsync(
                                settingsService,
                                networkClient,
                                getFragmentContext(this@BuzzMainFragment),
                                originGroupId,
                                extra = ""
                            ).await()
                            detail?.repostCount?.let { count ->
                                EventBus.getDefault().post(
                                    ArticleEvents.RepostCountUpdateEvent(originGroupId, originGroupId, count, true)
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Refreshes the profile only when the Me tab's fragment has already been
                    // created and the profile service recognizes it.
                    childFragmentManager.findFragmentByTag(
                        findTabByName(view?.findViewById<FeedTabLayout>(R.id.bottom_tab)!!, "Me")?.tag?.fragmentTag
                    )?.let { targetFragment ->
                        if (ServiceLocator.getService(IProfileService::class.java).isProfileFragment(targetFragment)) {
                            launch { refreshProfileAfterUgcPost() }
                        }
                    }
                }
                else -> {
                    // Switch to the home tab unless it is already shown
                    if (!ServiceLocator.getService(IHomeService::class.java).isHomeFragment(getCurrentFragment()))
                        // A null return from getCurrentFragment is passed to isHomeFragment too,
                        // and a false result from selectTab is ignored here.
                        selectTab(SelectTabEvent("General"))

                    // If the home fragment was never created, the channel is not changed and the
                    // item is not inserted.
                    childFragmentManager.findFragmentByTag(
                        findTabByName(view?.findViewById<FeedTabLayout>(R.id.bottom_tab)!!, "General")?.tag?.fragmentTag
                    )?.let { targetFragment ->
                        (targetFragment as? HomeFragmentApi)?.selectChannel(
                            when (event.channel) {
                                // Each known send channel maps to a fixed channel id string; any
                                // other channel, including POPULAR from onClickUgcFab, uses the
                                // default id.
                                UploadDoneEvent.UploadDoneSendChannel.NEARBY -> "518"
                                UploadDoneEvent.UploadDoneSendChannel.GENERAL -> "495"
                                UploadDoneEvent.UploadDoneSendChannel.LATEST -> "567"
                                UploadDoneEvent.UploadDoneSendChannel.TOPIC_DETAIL -> "392"
                                else -> "391"
                            }
                        )
                        // Inserted only when both ids are positive, for example not when the
                        // extras lacked item_id.
                        if (groupId > 0L && itemId > 0L) launch { saveUploadedItem(event, groupId, itemId) }
                    }
                }
            }
        }
        // The tips and the pending flag are handled even when ugcType is null and neither branch
        // ran.
        if (event.enabled) {
            showUgcPostDoneTips(this, event.from)
        }
        // onResume fires the ugc_tools feedback for this post through notifyUgcToolsFeedback.
        ugcPostPending = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the view exists so that a sticky SelectTabEvent is captured into
        // pendingTabEvent; unregistered in onDestroy.
        EventBus.getDefault().register(this)

        // Only an explicit false triggers the placeholder device-id listener.
        if (BuzzSPModel.hasDeviceId.value == false) {
            initTabPlaceholder()
        }

        StartupTasks.onMainFragmentCreate()
        addVisibilityListener(pageChangeListener)

        // All view models come from the activity scope, so they are shared with other users of the
        // same activity. A missing NotificationService leaves notificationTabViewModel null, and
        // unread counts and badges then stay unset.
        activity?.let { activity ->
            tabViewModel = ViewModelProviders.of(activity).get(
                BuzzMainViewModel::class.java
            )
            floatingBallViewModel = ViewModelProviders.of(activity)
                .get(FloatingBallViewModel::class.java)
            notificationTabViewModel =
                ServiceLocator.getServiceOrNull(NotificationService::class.java)?.createTabViewModel(activity)
            notificationConfig = ServiceLocator.getServiceOrNull(NotificationConfig::class.java)
        }

        launch {
        }
    }

    /**
     * Picks a fragment factory by tab id; replaceTabFragment calls the factory only when the tab
     * becomes active and has no fragment yet. Unknown ids, such as the UGC entry tab, produce no
     * transaction.
     */
    private fun setupFragment(tab: FeedTabItem, isActive: Boolean) {
        val sourceParams = arguments
        tab.tag?.let { tabStyle ->
            when (tabStyle.tabId) {
                homeTabId -> {
                    replaceTabFragment(tabStyle, isActive) {
                        ServiceLocator.getService(IHomeService::class.java)
                            .createHomeFragment(
                                eventParamHelper.toBundle(sourceParams),
                                object : HomeTabCallback {}
                            )
                    }
                }
                topicTabId -> {
                    replaceTabFragment(tabStyle, isActive) {
                        // The factory writes enter_trends_list_position into the shared params
                        // before bundling them; a null fragment from the service is replaced by an
                        // empty Fragment.
                        ServiceLocator.getService(ITrendsService::class.java).createTrendsFragment()?.apply {
                            this@BuzzMainFragment.eventParamHelper
                                .putString("enter_trends_list_position", "topic_square")
                            arguments = this@BuzzMainFragment.eventParamHelper
                                .toBundle(null)
                                .also { bundle ->
                                    bundle.putString("position", "main_page")
                                }
                        } ?: Fragment()
                    }
                }
                notificationTabId -> {
                    replaceTabFragment(tabStyle, isActive) {
                        ServiceLocator.getService(NotificationService::class.java)
                            .createNotificationFragment(
                                tabViewModel?.notificationTab,
                                tabViewModel?.notificationSource
                            )?.apply {
                                arguments = this@BuzzMainFragment.eventParamHelper
                                    .toBundle(null)
                                    .also { bundle ->
                                        bundle.putString("notification_source", tabViewModel?.notificationSource)
                                    }
                            } ?: Fragment()
                    }
                }
                meTabId -> {
                    replaceTabFragment(tabStyle, isActive) {
                        ServiceLocator.getService(IProfileService::class.java).newProfileFragment()
                            .apply {
                                arguments = this@BuzzMainFragment.eventParamHelper
                                    .toBundle(null)
                                    .also { bundle ->
                                        bundle.putString("extra_from", "mine_tab")
                                        bundle.putBoolean("is_profile_tab", true)
                                        // The profile tab opens for the current account's user id
                                        // from AccountIdHolder.
                                        bundle.putLong("user_id", AccountIdHolder.getUserId())
                                    }
                            } ?: Fragment()
                    }
                }
                else -> null
            }?.let { transaction ->
                transaction.commitAllowingStateLoss()
                // Running pending transactions right away lets findFragmentByTag, for example in
                // getCurrentFragment, see the new fragment as soon as this returns.
                childFragmentManager.executePendingTransactions()
            }
        }
    }

    /**
     * An existing fragment is shown or hidden, never removed, so each tab keeps its state across
     * switches. A missing fragment is added to R.id.container under the tab's tag only when
     * activating; deactivating a tab with no fragment returns null.
     */
    private fun replaceTabFragment(
        tabStyle: FeedTabStyle,
        isActive: Boolean,
        fragmentProvider: () -> Fragment
    ): FragmentTransaction? {
        childFragmentManager.findFragmentByTag(tabStyle.fragmentTag)?.let { fragment ->
            return if (isActive) {
                childFragmentManager.beginTransaction()
                    .show(fragment)
            } else {
                childFragmentManager.beginTransaction()
                    .hide(fragment)
            }
        }
        return if (isActive) {
            childFragmentManager.beginTransaction()
                .add(R.id.container, fragmentProvider.invoke(), tabStyle.fragmentTag)
        } else null
    }

    override fun addEventParams(eventParamHelper: EventParamHelper) {
    }

    /**
     * Holds the image view weakly so a posted runnable does not keep the view alive. It does
     * nothing once the reference is null or collected. INVISIBLE, unlike GONE, keeps the view's
     * space.
     */
    class VisibilityRunnable : Runnable {
        @JvmField
        var viewRef: WeakReference<SSImageView>? = null

        @JvmField
        var visible = false

        override fun run() {
            viewRef?.get()?.let {
                if (visible) {
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Every callback is a no-op.
     */
    class EmptyDeviceRegistrationListener : DeviceRegisterManager.OnDeviceConfigUpdateListener {
        override fun onDidLoadLocally(isNotCold: Boolean) {}
        override fun onDeviceRegistrationInfoChanged(invalidDeviceId: String?, deviceId: String?) {}
        override fun onRemoteConfigUpdate(success: Boolean, savedData2DiskFinished: Boolean) {}
    }

    // Shrinks the text to 8sp when the first line gets ellipsized
    class EllipsisTextShrinker(private val textView: com.ss.android.uilib.base.SSTextView):Runnable{
        override fun run() {
            // The TextView has no layout until it has been measured and laid out, and in that case
            // nothing happens.
            textView.layout?.let {
                if(it.getEllipsisCount(0) > 0){
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8.toFloat())
                    return
                }
            }
        }
    }

    /**
     * An inner class, so it can launch on the fragment's scope. Non-positive delays are ignored.
     * After the delay the view shrinks to 0.8 over 100 ms, then springs back to 1 over 700 ms. A
     * 1,500 ms value therefore starts the pulse at 1.5 s and ends it at 2.3 s.
     */
    inner class PulseObserver(private val view: ImageView) : Observer<Long> {
        override fun onChanged(delayTime: Long) {
            if(delayTime > 0){
                launch(SSDispatchers.main()) {
                    delay(delayTime)
                    val set = AnimatorSet()
                    val scaleUpSet = AnimatorSet()
                    val scaleDownSet = AnimatorSet()
                    // Cubic-bezier control points (0, 0) and (0.58, 1), the standard ease-out
                    // curve, used for the shrink step.
                    val scaleUpInterpolator = PathInterpolatorCompat.create(0.0f, 0.0f, 0.58f, 1.0f)
                    val scaleDownInterpolator = SpringInterpolator(0.45f)

                    val scale1X = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0.8f)
                    val scale1Y = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0.8f)
                    set.duration = 100

                    set.interpolator = scaleUpInterpolator
                    set.playTogether(scale1X, scale1Y)

                    val scale2X = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.8f, 1f)
                    val scale2Y = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.8f, 1f)
                    scaleDownSet.duration = 700
                    scaleDownSet.interpolator = scaleDownInterpolator
                    scaleDownSet.playTogether(scale2X, scale2Y)

                    // The shrink set and the spring-back set play one after the other inside the
                    // outer set.
                    scaleUpSet.playSequentially(set, scaleDownSet)
                    scaleUpSet.start()

                }
            }
        }
    }

    /**
     * A tab listener keyed on the tab's style type. It unselects the previous selectedTab before
     * selecting the new tab, and it shows or hides the invite and debug entries by type.
     */
    inner class TabSelectionListener: FeedTabListener {
        override fun onTabSelected(tab: FeedTabItem?) {
            tab ?: return

            if(tab.style.type == TabType.ugc()){
                onClickUgcFab()
                return
            }

            // PolarisService is synced on every non-UGC selection, before any fragment change.
            ServiceLocator.get(PolarisService::class.java).sync()

            setCurrentTab(tab)
            // Unselects and hides the previous selectedTab, if any, clears it, then draws the new
            // tab as selected and shows its fragment.
            val updateFragment = {
                selectedTab?.let {
                    updateTabIcon(it, false)
                    setupFragment(it, false)
                    selectedTab = null
                }
                updateTabIcon(tab, true)
                setupFragment(tab, true)
                Unit
            }
            val switchTabWrapper: (Boolean) -> Unit = fun(profileTabSelected: Boolean) {
                // Drops the result if the fragment is no longer active, for example when the login
                // check returns after the user left.
                if (!isActiveFragment) return
                if (profileTabSelected) {
                    // The profile-entry params are written before the fragment is shown, so the
                    // profile page can read them.
                    getEventParamHelper().putParam("enter_profile_click_by", "me_tab")
                    getEventParamHelper().putParam("enter_profile_position", "me_tab_page")
                    val inviteEntranceIcon = findViewById<SSImageView?>(R.id.invite_contact)
                    inviteEntranceIcon?.visibility = View.GONE
                    setupDebugEntry(false)
                    val badgeImage = findViewById<SSImageView>(R.id.invite_contact_icon_badge)
                    badgeImage.visibility = View.INVISIBLE
                    updateFragment()
                } else {
                    // A visitor is sent back to the previously selected tab's name, or to
                    // "General" when that type has no name.
                    val tabName = getTabName(selectedTab?.style?.type ?: TabType.defaultType()) ?:
                            "General"
                    // Going through onSelectTab means a request that cannot be applied yet is kept
                    // as pendingTabEvent.
                    onSelectTab(SelectTabEvent(tabName))
                }
            }
            if (tab.style.type == TabType.profile()) {
                tabVisible = true
                verifyJumpToMeTab(switchTabWrapper)
            } else {
                tabVisible = false
                // Notification and feed tabs hide the invite and debug entries; every other
                // non-profile type shows them.
                if(tab.style.type == TabType.notification() || tab.style.type == TabType.feed()){
                    setupDebugEntry(false)
                    findViewById<SSImageView?>(R.id.invite_contact)?.visibility = View.GONE
                } else {
                    setupDebugEntry(true)
                    showInviteContact()
                }
                updateFragment()
            }
        }

        override fun onTabReselected(tab: FeedTabItem?) {
            tab ?: return

            if(tab.style.type == TabType.ugc()){
                onClickUgcFab()
                return
            }
            // Reselection passes the tab type to the current BuzzTabFragment and publishes it on
            // the view model's tabSelection.
            val fragment = getCurrentFragment() as? BuzzTabFragment
            fragment?.setTabType(tab.style.type)
            tabViewModel?.tabSelection?.value = tab.style.type
        }

        override fun onTabPreloaded(tab: FeedTabItem?) {
            tab ?: return
            // Only tabs whose style allows preloading are recorded, so the next selection
            // unselects the preloaded tab first.
            if (!tab.style.shouldPreload) return

            selectedTab = tab
        }
    }

    /**
     * Prefetches only when AppGlobals.enabled is set, on ThreadPoolHelper's dispatcher;
     * requireContext throws if the fragment is detached by then.
     */
    private suspend fun prefetchFeedIfEnabled() {
        if (AppGlobals.enabled) {
            withContext(ThreadPoolHelper.getDispatcher()) {
                ServiceLocator.get(FeedPrefetchService::class.java).prefetch(requireContext(), null)
            }
        }
    }

    /**
     * Waits 500 ms, then asks the profile tab data to refresh; it does nothing if the activity is
     * gone by then.
     */
    private suspend fun refreshProfileAfterUgcPost() {
        delay(500)
        activity?.let {
            val profile = ServiceLocator
                    .get(ProfileService::class.java)
                    .getTabData(it)
            profile?.refreshLiveData?.value = true
        }
    }

    /**
     * Inserts the uploaded item into the feed for the event's channel name, with an empty list as
     * the last argument.
     */
    private suspend fun saveUploadedItem(event: UploadDoneEvent, gid: Long, itemId: Long){
        ServiceLocator.get<UgcFeedService>(UgcFeedService::class.java).addToFeed(
                gid,
                itemId,
                event.channel.channelName,
                emptyList()
        )
    }

    /**
     * Waits 5 seconds, then prefetches the banner, starts the task service and runs the login
     * check if BuzzLoginService is available.
     */
    private suspend fun initDiwaliAfterDelay(){
        delay(5000)
        ServiceLocator.get(DiwaliBannerService::class.java)
                .prefetch(BaseApplication.getInst())
        ServiceLocator.get(DiwaliTaskService::class.java).start()
        ServiceLocator.getOrNull(BuzzLoginService::class.java)?.checkLogin()
    }

    /**
     * Tab ids are view resource ids. They serve as tab view ids, as fragment tags in string form
     * and as the keys of tabNames. The private setters keep them fixed from outside the class.
     */
    companion object {
        var homeTabId: Int = R.id.buzz_tab_id_home
            private set
        var topicTabId: Int = R.id.buzz_tab_id_topic
            private set
        var ugcEntryTabId: Int = R.id.buzz_tab_id_ugc_entry
            private set
        var notificationTabId: Int = R.id.buzz_tab_id_notification
            private set
        var meTabId: Int = R.id.buzz_tab_id_me
            private set
    }
}
