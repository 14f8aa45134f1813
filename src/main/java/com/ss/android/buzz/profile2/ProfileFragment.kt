/*
 * Hosts one user's profile page: header sections, a title bar, a status view and a ViewPager2 of
 * feed tabs. The lifecycle runs onCreate (arguments and event params), onCreateView, then
 * onViewCreated, which builds the section group and calls initFragment; initData wires the
 * activity-scoped BuzzProfileViewModel and starts the first refresh. refreshPage asks the view
 * model for data, and the profileLiveData observer routes each holder status to bindProfile,
 * bindProfileSections, bindTabs or a status view. EventBus events, account changes and dispatched
 * actions all feed back into refreshPage. Shared mutable state centres on userId and
 * isSelfProfile, which many paths recompute, and isSectionsReady gates data sent to the sections.
 */
package com.ss.android.buzz.profile2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.i18n.android.jigsaw2.helper.putEventParamHelper
import com.bytedance.i18n.business.account.AccountService as IAccountService
import com.bytedance.i18n.business.contact.service.ContactService as IContactService
import com.bytedance.i18n.business.contacts.dialog.config.IContactDialogSettings
import com.bytedance.i18n.business.helo.entrance.service.event.ReviewPassEvent
import com.bytedance.i18n.business.relation.api.RelationServiceHolder
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.data.IFeedPreloadService
import com.bytedance.i18n.business.service.feed.factory.IFeedFragmentFactory
import com.bytedance.i18n.business.title.service.ITitleBarService
import com.bytedance.i18n.calloflayer.core.LayerManager
import com.bytedance.i18n.calloflayer.core.config.LayerConfig
import com.bytedance.i18n.calloflayer.core.host.LayerHost
import com.bytedance.i18n.calloflayer.extensions.config.BusinessConfigManager
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.common_component.performance.request_preload.RequestPreloadManager
import com.bytedance.i18n.resource.guide.CommonBubbleConfig
import com.bytedance.i18n.resource.guide.CommonBubbleGuide
import com.bytedance.i18n.resource.guide.CommonBubbleTouchable
import com.bytedance.i18n.router.Router
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer as ActionConsumer
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcherCenter
import com.bytedance.i18n.sdk.context.AppContextHolder as AppEnvironment
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.section.dataflow.sendData
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.bindRootData
import com.bytedance.i18n.sdk.core.thread.AppDispatchers
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.dimension.toPx
import com.bytedance.i18n.sdk.immersionbar.ImmersionBar
import com.bytedance.i18n.service.ServiceManager
import com.bytedance.i18n.ugc.info.PostGuideInfoManager
import com.ss.android.application.ugc.UploadDoneEvent
import com.google.android.material.appbar.AppBarLayout
import com.ss.android.application.app.core.IGuideTriggerService
import com.ss.android.application.social.account.business.view.AccountChangeState
import com.ss.android.application.social.account.business.view.AccountStateListener
import com.ss.android.application.social.account.manager.AccountManager
import com.ss.android.bean.nativeprofile.RecommendFollowModel
import com.ss.android.bean.nativeprofile.TopTab
import com.ss.android.buzz.BuzzExperimentSettings as IJustWatchedConfig
import com.ss.android.buzz.account.BuzzAccountHolder
import com.ss.android.buzz.analyse.AnalyseCollector as ImpressionTracker
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.component.video.action.AppBarExpandAction
import com.ss.android.buzz.component.video.action.JustWatchedArrowAction
import com.ss.android.buzz.component.video.action.JustWatchedLoadingAction
import com.ss.android.buzz.component.video.action.JustWatchedShowAction
import com.ss.android.buzz.component.video.action.ScrollToJustWatchedAction
import com.ss.android.buzz.component.video.action.VideoPlayEnableAction
import com.ss.android.buzz.component.video.action.VideoTabGuideAction
import com.ss.android.buzz.event.sendBuzzEvent
import com.ss.android.buzz.eventbus.AddFollowerNameEvent
import com.ss.android.buzz.eventbus.BlockFollowerOrFollowingEvent
import com.ss.android.buzz.eventbus.DeleteEvent
import com.ss.android.buzz.eventbus.DoPostActionEvent
import com.ss.android.buzz.eventbus.FollowEvent
import com.ss.android.buzz.eventbus.InsertCardsEvent
import com.ss.android.buzz.eventbus.ProfileRefreshEvent
import com.ss.android.buzz.eventbus.ProfileUpdateEvent
import com.ss.android.buzz.eventbus.RefreshProfileEvent
import com.ss.android.buzz.eventbus.RefreshProfileViewByUserIdEvent
import com.ss.android.buzz.eventbus.RemoveFollowerEvent
import com.ss.android.buzz.eventbus.SelectTabEvent as SwitchMainTabEvent
import com.ss.android.buzz.feed.framework.IFeedFragment
import com.ss.android.buzz.findAppCompatActivity
import com.ss.android.buzz.home.ITabLayoutStyleService
import com.ss.android.buzz.home.category.follow.contacts.dialog.IContactDialogService
import com.ss.android.buzz.home.category.follow.kolrecommend.action.KolRecommendAction
import com.ss.android.buzz.immersive.ImmersiveViewRecorder
import com.ss.android.buzz.polaris.PolarisEntranceHelper
import com.ss.android.buzz.profile.action.ProfileClearAction
import com.ss.android.buzz.profile.action.ProfileLoginCallbackAction
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.dialog.FbPermissionDialogHelper
import com.ss.android.buzz.profile.dialog.FollowGuideLayer
import com.ss.android.buzz.profile.edit.data.AvatarEditResult
import com.ss.android.buzz.profile.header.ugwidget.PolarisWidgetInfo
import com.ss.android.buzz.profile.helper.findTabPosition
import com.ss.android.buzz.profile.helper.getDefaultTabs
import com.ss.android.buzz.profile.helper.reportTabSelected
import com.ss.android.buzz.profile.preload.ProfileFeedPreloadProvider
import com.ss.android.buzz.profile.preload.ProfileHeaderPreloadRequest
import com.ss.android.buzz.profile.recommend.RecommendUserAction
import com.ss.android.buzz.profile.redpoint.ProfileRedPointHelper
import com.ss.android.buzz.profile.section.ProfileAvatarStatusAction
import com.ss.android.buzz.profile.section.ProfileAvatarUrlAction
import com.ss.android.buzz.profile.section.ProfileContentChangeAction
import com.ss.android.buzz.profile.section.ProfileRecommendFollowData
import com.ss.android.buzz.profile.section.ProfileRecommendRequestAction
import com.ss.android.buzz.profile.section.ProfileResumeAction
import com.ss.android.buzz.profile.section.ProfileSectionData
import com.ss.android.buzz.profile.section.ProfileSectionRequestAction
import com.ss.android.buzz.profile.section.ProfileTitleInfoAction
import com.ss.android.buzz.profile.section.ProfileTitleStateAction
import com.ss.android.buzz.profile.section.ProfileVisibilityAction
import com.ss.android.buzz.profile.section.data.FollowEventData
import com.ss.android.buzz.profile.section.data.FollowingCountData
import com.ss.android.buzz.profile.section.data.OtherFollowStateData
import com.ss.android.buzz.profile.section.data.RecommendUserData
import com.ss.android.buzz.profile.section.data.SelfFollowStateData
import com.ss.android.buzz.profile.service.ProfileService as IProfileService
import com.ss.android.buzz.profile.statistic.events.JustWatchedClickEvent
import com.ss.android.buzz.profile.statistic.events.JustWatchedShowEvent
import com.ss.android.buzz.profile.statistic.events.ProfileLoadDurationEvent
import com.ss.android.buzz.profile.statistic.events.VideoTabGuideClickEvent
import com.ss.android.buzz.profile.statistic.events.VideoTabGuideShowEvent
import com.ss.android.buzz.profile.title.ProfileTitlePresenter
import com.ss.android.buzz.profile.view.status.BuzzProfilePageStatusView
import com.ss.android.buzz.profile.view.status.ProfilePageStatusPresenter
import com.ss.android.buzz.regiongate.BuzzSettingsKey as IRebrandingService
import com.ss.android.buzz.service.ProfileVideoService
import com.ss.android.buzz.settings.IBanStatusSettings
import com.ss.android.buzz.settings.IDialogCountSettings
import com.ss.android.buzz.settings.IKevaProfileLocalSettings
import com.ss.android.buzz.settings.IKevaProfileSettings
import com.ss.android.buzz.growth.feedentrance.FloatingBallViewModel
import com.ss.android.buzz.ug.service.IFloatingBallService
import com.ss.android.buzz.util.sendLifecycleEvent
import com.ss.android.follow.view.base.RelationshipStatus
import com.ss.android.framework.statistic.asyncevent.sendAsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.appbar.AppBarStateChangeListener
import com.ss.android.uilib.base.page.dispatcher.getContextActionDispatcher
import com.ss.android.uilib.base.page.dispatcher.getPageActionDispatcher
import com.ss.android.uilib.base.page.fragmentvisibility.FragmentVisibilityListener
import com.ss.android.uilib.setOnDebounceClickListener
import com.ss.android.uilib.tablayout.TabAction as TabItem
import com.ss.android.uilib.toast.showToast
import com.ss.android.uilib.toast.showToastRes
import com.ss.android.uilib.utils.UIUtils
import com.ss.android.utils.app.CountFormatter
import com.ss.android.utils.parseJsonObject
import kotlinx.android.synthetic.main.profile_fragment.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import world.social.group.video.share.R
import java.util.concurrent.atomic.AtomicBoolean

class ProfileFragment : BuzzBaseFragment(), LayerHost, AccountStateListener, FragmentVisibilityListener {
    /**
     * Set from the "is_from_login_callback" argument. While it is true, onAccountStateChanged
     * ignores account changes. It is cleared either by the ProfileLoginCallbackAction consumer or
     * when the fragment becomes hidden.
     */
    private var isFromLoginCallback = false
    /**
     * Makes onInsertCardsEvent trigger a full verified refresh only once per fragment instance.
     * Later inserts only bump the post count shown in the tab title.
     */
    private var hasRefreshedForInsert = false
    /**
     * Stamped at the end of onCreate. onDestroyView subtracts it from the current time to give the
     * stay duration, which is reported for other users' profiles only.
     */
    private var enterTime: Long = 0L
    /**
     * Set when a section dispatches ProfileRecommendRequestAction and reset by each full refresh
     * and by switchUser. The recommend-follow observer animates a content change only while this
     * is true and the recommend list is non-empty.
     */
    private var isRecommendRequested = false
    /**
     * Keeps selectNavigateTab's video-tab decision to a single run. bindTabs calls it on every
     * rebind, but once a video tab has been found this stays true and later binds leave the page
     * where the user put it.
     */
    private var hasSelectedVideoTab = false
    /**
     * Set from the "is_from_immersive_init" argument. It swallows exactly one switchUserLiveData
     * emission, then resets so later emissions refresh normally.
     */
    private var isFromImmersiveInit: Boolean = false
    /**
     * The just-watched views are inflated lazily from a ViewStub the first time
     * setJustWatchedVisible(true) runs. Until then all four are null, and every use goes through
     * ?. so hide calls are no-ops.
     */
    private var justWatchedViewStub: ViewStub? = null
    private var justWatchedView: View? = null
    private var justWatchedProgressView: View? = null
    private var justWatchedButton: View? = null
    /**
     * Assigned only in onVisibilityChanged, for the own profile with an attached activity, and
     * read only right after that assignment.
     */
    private lateinit var floatingBallViewModel: FloatingBallViewModel
    /**
     * Created in onViewCreated before initFragment runs, so bindProfileSections and the visibility
     * handler can reach its section context. It stays null if the view was never created.
     */
    private var sectionGroup: ProfileSectionGroup? = null
    /**
     * Becomes true after the first bindProfileSections and is never set back to false. Until then,
     * the relationship, following-count, follow-event and recommend-follow paths drop their data
     * instead of sending it to sections that have no root data yet.
     */
    private var isSectionsReady = false
    /**
     * Tracks the user whose relationship LiveData currently has relationshipObserver attached.
     * observeRelationship uses it to detach from the previous user on a switch and to skip
     * re-attaching for the same user.
     */
    private var observedRelationshipUserId: Long? = null
    /**
     * Forwards the global following count to the sections only on the own profile, and only once
     * sections are enabled and bound. Null emissions are ignored.
     */
    private val followingCountObserver = Observer<Long> { count ->
        if (count == null) {
            return@Observer
        }
        val vm = profileViewModel
        if (vm != null && vm.isSectionsEnabled() && isSectionsReady && isSelfProfile) {
            sendData(getPageActionDispatcher(this), FollowingCountData(count))
        }
    }
    /**
     * Chooses the data type by isSelfProfile at the moment of emission. Both branches carry only
     * isFollowedByMe, so the sections decide how to show it for self versus others.
     */
    private val relationshipObserver = Observer<RelationshipStatus> { status ->
        val vm = profileViewModel
        if (vm != null && vm.isSectionsEnabled() && isSectionsReady) {
            if (isSelfProfile) {
                sendData(getPageActionDispatcher(this), SelfFollowStateData(status.isFollowedByMe))
            } else {
                sendData(getPageActionDispatcher(this), OtherFollowStateData(status.isFollowedByMe))
            }
        }
    }
    /**
     * Raw "log_pb" argument, passed unchanged into the enter-profile report.
     */
    private var logPb: String? = null
    /**
     * Activity-scoped, so other fragments of the same activity share it. It is null until
     * initObservers runs, and every call goes through ?., so refreshes requested before initData
     * do nothing.
     */
    var profileViewModel: BuzzProfileViewModel? = null
        private set
    /**
     * Set from the "extra_action" argument. When true, initData calls reportViewTab before
     * loading.
     */
    private var extraAction = false

    // 此次进入的用户的id，可能是别人的id，也可能是自己的
    var userId: Long = 0L
    /**
     * Set from the "avatar_url" argument. It is passed as headURL into every ProfileSectionData
     * bind, including binds for a user that was switched to later.
     */
    private var avatarUrl: String? = null
    /**
     * Set from the "navigate_to_tab" argument. navigateToTargetTab looks it up after each bindTabs
     * and ignores ids that match no tab.
     */
    private var targetTabId: String? = null
    private var extraFrom: String? = null
    /**
     * Dismissed in onAccountStateChanged once the account is logged in on the own profile.
     */
    private var loginDialog: androidx.appcompat.app.AlertDialog? = null
    private var titlePresenter: ProfileTitlePresenter? = null
    /**
     * Created lazily by bindTabs or updateTabLayout. refreshPageWithSignStateVerify clears its
     * fragments and nulls it when the logged-in user differs from userId, so the next bindTabs
     * builds a fresh adapter.
     */
    var tabAdapter: ProfileTabAdapter? = null
    /**
     * Recomputed from BuzzAccountHolder in onCreate, refreshPage, switchUser, bindProfileSections,
     * onAccountStateChanged and refreshPageWithSignStateVerify. Dialogs, the floating ball, the
     * polaris entrance, just-watched views and several refresh filters all branch on it.
     */
    var isSelfProfile = false
    /**
     * Set from the "is_profile_tab" argument. It is passed to the title presenter on every bind.
     * When false, adjustPolarisMargin rewrites the entrance margins.
     */
    private var isProfileTab = false
    /**
     * Held here so that the presenter created later in initFragment receives a callback that
     * arrived earlier. setTitleActionCallback keeps both in step.
     */
    private var titleActionCallback: (() -> Unit)? = null
    /**
     * Start of the current load measurement. A value of 0 means no measurement yet, and
     * reportLoadDuration then sends nothing. Only refreshPage(FULL) and switchUser set it.
     */
    private var loadStartTime: Long = 0L
    /**
     * Lets reportProfileShowOnce fire once per fragment instance.
     */
    private var isFirstProfileShow = true
    /**
     * Refilled in place by bindTabs and read by pageChangeListener, getCurrentTabId and
     * onDeleteEvent. The adapter keeps its own copy through setTabs, so it does not share this
     * list object.
     */
    var tabs: MutableList<TopTab> = ArrayList()
        private set
    /**
     * Drives the page status view bound in initPageStatusLayout. showPageStatus shows a state
     * through it.
     */
    private var statusPresenter = ProfilePageStatusPresenter()
    /**
     * Makes onResume send the enter-homepage report at most once per instance.
     */
    private var firstResume = true
    /**
     * Defaults to "click_home_page_list". It is written into the event params only when they carry
     * no enter_from yet.
     */
    private var enterFrom = ""
    /**
     * Set from the "is_auto_send_enter_homepage" argument, which defaults to true. When false,
     * onResume never sends the enter report and only enterReportLiveData can send one.
     */
    private var isAutoSendEnterHomepage = true
    /**
     * Last tab index emitted by tabIndexLiveData, or -1 if none was emitted. It is used in the
     * stay report in onDestroyView.
     */
    private var lastTabIndex = -1
    /**
     * Created on first use. It is resumed and paused only on own-profile visibility changes.
     */
    private val videoService by lazy { ProfileVideoService() }
    /**
     * Read once when the fragment is constructed. When true, errors show the specific network or
     * load error states; when false, they show the generic ERROR_STATE.
     */
    private val isProfilePageStateEnabled: Boolean =
        SettingsManager.getSettings(IKevaProfileSettings::class).enableProfilePageState()
    private val isTopicsTabRedPointEnabled: Boolean =
        SettingsManager.getSettings(IKevaProfileSettings::class).getProfileTopicsTabRedPointEnable()
    /**
     * Either "profile_fragment" (the default) or "profile_activity", taken from arguments. It
     * selects the trace-report method and the preload category. Any other value turns both into
     * no-ops.
     */
    private var profileScene = "profile_fragment"
    /**
     * True while trace stages of the initial load should still be reported. It is cleared the
     * first time the fragment becomes hidden, at which point endTrace runs, and set again by
     * resetTraceFlags when the feed is cleared.
     */
    private var needsInitialLoad = AtomicBoolean(true)
    /**
     * Ensures the "header_start_request" trace stage is reported once per trace cycle, even though
     * full refreshes repeat.
     */
    private var feedRequestPending = AtomicBoolean(true)
    /**
     * Taken from the "preload_stream_category" argument. The value "-1" means no feed preload
     * happens on hide.
     */
    private var preloadStreamCategory = "-1"
    /**
     * Both indices are -1 until the first page selection, and pageChangeListener sets both to the
     * selected position. checkScrollToJustWatched compares them when a tab is tapped.
     */
    private var currentPageIndex = -1
    private var previousPageIndex = -1
    /**
     * Read once from the service. It picks the layout, the tab setup calls and the ViewStub ids
     * for the floating ball and the just-watched view.
     */
    private val isRebrandingEnabled =
        ServiceManager.getService(IRebrandingService::class.java, 183, 2).isRebrandingEnabled()

    /**
     * Registered on the activity's context dispatcher in initObservers. A login-callback action
     * ends the period in which account changes are ignored.
     */
    private val actionConsumerNotify = object : ActionConsumer<ProfileLoginCallbackAction>() {
        override fun onAction(action: ProfileLoginCallbackAction) {
            if (isFromLoginCallback) {
                isFromLoginCallback = false
            }
        }
    }

    private val kolRecommendConsumer = object : ActionConsumer<KolRecommendAction>() {
        override fun onAction(action: KolRecommendAction) {
        }
    }

    /**
     * bindTabs unregisters this callback before registering it again, so rebinding never stacks
     * duplicate callbacks on the pager.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Ignores positions with no tab behind them, such as when the pager reports a page
            // before tabs has been refilled.
            if (position >= tabs.size) {
                return
            }
            previousPageIndex = position
            val tab = tabs.getOrNull(position)
            if (tab != null) {
                // Non-video tabs get the R.color.aw page background and hide the just-watched view
                // without animation when visible. The video tab gets R.color.c and leaves that
                // view alone.
                if (tab.id != "video") {
                    profile_viewpager_new?.setBackgroundColor(
                        ContextCompat.getColor(AppEnvironment.get().getApplication(), R.color.aw)
                    )
                    if (isFragmentVisible()) {
                        setJustWatchedVisible(false, false)
                    }
                } else {
                    profile_viewpager_new?.setBackgroundColor(
                        ContextCompat.getColor(AppEnvironment.get().getApplication(), R.color.c)
                    )
                }
                ProfileRedPointHelper.onTabSelected(tab)
                // ViewPager2 does not call onHiddenChanged on its pages, so the listener tells the
                // old page it is hidden and the new page it is shown. Skipping this on the first
                // selection avoids touching position -1.
                if (currentPageIndex >= 0) {
                    getTabFragment(currentPageIndex)?.onHiddenChanged(true)
                }
                val fragment = getTabFragment(position)
                fragment?.onHiddenChanged(false)
                reportTabShow(tabAdapter, position)
                currentPageIndex = position
                // Keeps the view model pointing at the feed page now on screen. This is null when
                // the page is not a BuzzBaseFragment.
                profileViewModel?.setCurrentFeedFragment(fragment)
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }
    }

    private val config by lazy {
        SettingsManager.getSettings(IKevaProfileSettings::class).getProfileVideoTabJustWatchedConfig()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Only the two known scenes report. Each goes to its own service method with the same user id
     * and stage string.
     */
    private fun reportTrace(userIdStr: String, stage: String) {
        val profileService = ServiceManager.getService(IProfileService::class.java, 234, 2)
        when (profileScene) {
            "profile_fragment" -> profileService.reportFragmentTrace(userIdStr, profileScene, stage)
            "profile_activity" -> profileService.reportActivityTrace(userIdStr, profileScene, stage)
        }
    }

    /**
     * Fires only for someone else's profile, on the first non-null profile after the fragment is
     * created. Later emissions and own-profile loads report nothing.
     */
    private fun reportProfileShowOnce(profile: BuzzProfile?) {
        if (isFirstProfileShow && !isSelfProfile && profile != null) {
            ProfileEventReporter.reportProfileShow(profile)
            isFirstProfileShow = false
        }
    }

    /**
     * Posts to two LiveData at once, using the profile's userId when present and this fragment's
     * userId otherwise. isClear reaches only the refresh event, so a clear still sends a plain
     * update event.
     */
    private fun postRefreshEvent(profile: BuzzProfile? = null, isClear: Boolean = false) {
        profileViewModel?.refreshEventLiveData?.setValue(
            ProfileRefreshEvent(profile?.userId ?: userId, true, profile = profile, isClear = isClear)
        )
        profileViewModel?.profileUpdate?.value = ProfileUpdateEvent(profile?.userId ?: userId, true, profile = profile)
    }

    private fun reportViewTab(tab: String?) {
        mEventParamHelper.putString("view_tab", "mine")
    }

    /**
     * Rebuilds tab titles and attaches the adapter if the pager has none. A negative postCount is
     * clamped to 0 first, so a count of -1 shows as 0 on the post tab.
     */
    private fun updateTabLayout(data: List<TopTab>, postCount: Long) {
        var count = postCount
        if (count < 0L) {
            count = 0L
        }
        if (isViewValid() && profile_viewpager_new != null) {
            // The adapter is attached only if the pager has none, so repeated title updates keep
            // the same pages.
            if (profile_viewpager_new.adapter == null) {
                if (tabAdapter == null) {
                    tabAdapter = ProfileTabAdapter(profile_viewpager_new.id, eventParamHelper, childFragmentManager)
                }
                profile_viewpager_new.adapter = tabAdapter
            }
            val tabItems = data.map { tab ->
                var titleContent: String? = if (tab.id == "post") {
                    val buzzProfile = profileViewModel?.profileLiveData?.value?.profile
                    // A post tab keeps its plain name for a blocking profile or banStatus 1.
                    // Otherwise the formatted count is appended after a space.
                    if (buzzProfile?.isBlockingProfile == true || buzzProfile?.banStatus == 1) {
                        tab.showName
                    } else {
                        tab.showName + " " + CountFormatter.format(context, count)
                    }
                } else {
                    tab.showName
                }
                // A server name that is null or empty falls back to a string resource by tab id.
                // The post fallback also appends the count, and unknown ids get an empty title.
                if (titleContent.isNullOrEmpty()) {
                    titleContent = when (tab.id) {
                        "like" -> getString(R.string.b60)
                        "post" -> getString(R.string.b5z) + " " + CountFormatter.format(context, count)
                        "album" -> getString(R.string.aw8)
                        "saved" -> getString(R.string.aw9)
                        "topic" -> getString(R.string.bit)
                        else -> ""
                    }
                }
                val topicModel = profileViewModel?.topicEntranceLiveData?.value
                // A red point needs the topic entrance model to be loaded and the helper to agree.
                // Showing it is recorded right away through onRedPointShown.
                val showTabPoint = topicModel != null && ProfileRedPointHelper.hasRedPoint(tab, topicModel)
                if (showTabPoint) {
                    ProfileRedPointHelper.onRedPointShown(tab)
                }
                // Tapping a tab runs checkScrollToJustWatched for that tab.
                TabItem(titleContent, showTabPoint) { checkScrollToJustWatched(tab) }
            }
            // With rebranding on, the rebranding tab setup is used. Otherwise the custom
            // text/red-point tabs are used, with an extra padding of 5f.
            if (isRebrandingEnabled) {
                profile_sliding_tabs_new.setupWithRebrandingTabs(tabItems, profile_viewpager_new)
            } else {
                profile_sliding_tabs_new.setupWithCustomTabs(tabItems, profile_viewpager_new)
                profile_sliding_tabs_new.setCustomizedTextAndRedPointTabPadding(5f)
            }
            profileViewModel?.topicEntranceLiveData?.observe(
                viewLifecycleOwner,
                Observer<BuzzProfileTopicEntranceModel> { }
            )
            return
        }
        // Reached when the view is no longer valid or the pager is missing. The tab layout is left
        // untouched, and an exception carrying the viewpager, the adapter and the current stack
        // trace is reported.
        CoreUtils.logger.reportException(
            Exception(
                "nativeprofile exception: viewpager=" + profile_viewpager_new + ", adapter=" + tabAdapter + " \n" +
                    Log.getStackTraceString(Throwable())
            ),
            true
        )
    }

    /**
     * Shows the status through the presenter. When a profile is given, it also binds the title
     * presenter and calls updateScroll(1f, 0) on it.
     */
    private fun showPageStatus(status: BuzzProfilePageStatusView.Status, profile: BuzzProfile? = null) {
        statusPresenter.showStatus(status, profile)
        if (profile != null) {
            titlePresenter?.bindProfile(profile, isProfileTab)
            titlePresenter?.updateScroll(1f, 0)
        }
        when (status) {
            BuzzProfilePageStatusView.Status.CONTENT_STATE -> {
                profile_content_view.visibility = View.VISIBLE
                profile_app_bar_layout.visibility = View.VISIBLE
                profile_viewpager_new.visibility = View.VISIBLE
            }
            BuzzProfilePageStatusView.Status.BEING_BLOCKED_STATE -> {
                profile_content_view.visibility = View.VISIBLE
                profile_app_bar_layout.visibility = View.GONE
                profile_viewpager_new.visibility = View.GONE // 页面样式现在是 “header+ 屏蔽状态提示” ，不要其他的 view
                profile_title_bar.visibility = View.VISIBLE
            }
            // All loading, empty and error states hide only the content view. App bar and pager
            // visibility keep whatever an earlier state set.
            BuzzProfilePageStatusView.Status.START_STATE,
            BuzzProfilePageStatusView.Status.LOADING_STATE,
            BuzzProfilePageStatusView.Status.NO_USER_STATE,
            BuzzProfilePageStatusView.Status.ERROR_STATE,
            BuzzProfilePageStatusView.Status.NETWORK_ERROR_STATE,
            BuzzProfilePageStatusView.Status.LOAD_ERROE_STATE ->
                profile_content_view.visibility = View.GONE
            else -> {
            }
        }
    }

    /**
     * Updates the stored callback and pushes it to the presenter if one exists, so the callback
     * survives presenter creation in either order.
     */
    private fun setTitleActionCallback(callback: (() -> Unit)?) {
        titleActionCallback = callback
        titlePresenter?.callback = callback
    }

    /**
     * Derives the homepage type from the "user_id" argument, falling back to 0, rather than from
     * the current userId. After a user switch it still describes the user the page was opened for.
     */
    override fun fillEventParams(helper: EventParamHelper) {
        helper.putString("View", "HomePage")
        helper.putString("View Tab", "mine")
        helper.putString("view_tab", "mine")
        val isSelf = BuzzAccountHolder.account.isSelf(arguments?.getLong("user_id") ?: 0L)
        helper.putString("homepage_type", if (isSelf) "own_user_homepage" else "other_user_homepage")
        helper.putInt("is_self_homepage", if (isSelf) 1 else 0)
    }

    /**
     * Unchanged states and changes during a login callback are ignored. On the own profile, the
     * title login state is refreshed. A completed login then dismisses the login dialog and reruns
     * the verified refresh, which may also adopt the new account's id.
     */
    override fun onAccountStateChanged(state: AccountChangeState) {
        if (!state.isChanged) {
            return
        }
        if (isFromLoginCallback) {
            return
        }
        isSelfProfile = BuzzAccountHolder.account.isSelf(userId)
        if (isSelfProfile) {
            titlePresenter?.refreshLoginState(isProfileTab)
            if (BuzzAccountHolder.account.isLogin()) {
                loginDialog?.dismiss()
                refreshPageWithSignStateVerify()
            }
        }
    }

    // 触点落在 ViewPager 内时，只有翻页空闲且停在首个 tab 才交给外层处理
    fun canDispatchTouchToParent(ev: MotionEvent): Boolean {
        val x = ev.rawX.toInt()
        val y = ev.rawY.toInt()
        // Compares raw screen coordinates with the pager's screen rectangle. A touch outside the
        // pager always returns true.
        val contains = UIUtils.getScreenRect(profile_viewpager_new).contains(x, y)
        var result = true
        if (contains) {
            if (profile_sliding_tabs_new.isScrollIdle() && profile_sliding_tabs_new.isFirstTabSelected()) {
                return result
            }
            result = false
        }
        return result
    }

    /**
     * Own profile: visibility drives the floating-ball view model, enter counting, dialogs and
     * video playback. Other profiles: showing can open the follow guide, and hiding can drop the
     * just-watched view. Becoming hidden also ends the initial trace and preloads the header and
     * feed for the next entry. Every call finally broadcasts ProfileVisibilityAction and informs
     * the title presenter.
     */
    override fun onVisibilityChanged(isVisible: Boolean, fromUser: Boolean) {
        super<BuzzBaseFragment>.onVisibilityChanged(isVisible, fromUser)
        if (isSelfProfile) {
            activity?.let {
                floatingBallViewModel = ViewModelProvider(it).get(FloatingBallViewModel::class.java)
                floatingBallViewModel.profileVisibleLiveData.setValue(isVisible)
            }
            if (isVisible) {
                // recordEnterTimes runs before showDialogs because both dialogs compare today's
                // enter count against a threshold, so the current visit has to be counted first.
                recordEnterTimes()
                updateDialogShowCount()
                videoService.resume()
                showDialogs()
                sectionGroup?.sectionContext?.actionDispatcher?.dispatch(VideoPlayEnableAction(true))
            } else {
                videoService.pause()
                sectionGroup?.sectionContext?.actionDispatcher?.dispatch(VideoPlayEnableAction(false))
            }
        } else if (isVisible) {
            showFollowGuide()
        } else if (SettingsManager.getSettings(IKevaProfileSettings::class).getProfileVideoTabJustWatchedConfig().enableJustWatched &&
            eventParamHelper.getString("enter_from") == "click_vertical_immersive_viewer" &&
            ServiceManager.getService(IJustWatchedConfig::class.java, 576, 2).isJustWatchedEnabled()
        ) {
            setJustWatchedVisible(false, false)
        }
        //触发引导气泡展示
        if (!isVisible) {
            ServiceManager.getService(IGuideTriggerService::class.java, 275, 2).trigger(1, "profile")
            // The trace ends only once. The flag then stays false until resetTraceFlags, so later
            // stages stop reporting.
            if (needsInitialLoad.get()) {
                endTrace()
                needsInitialLoad.compareAndSet(true, false)
            }
            if (isFromLoginCallback) {
                isFromLoginCallback = false
            }
            RequestPreloadManager.preload(ProfileHeaderPreloadRequest(userId.toString()))
            val preloadCategory = getPreloadCategory()
            val engineParam = ServiceManager.getService(IProfileService::class.java, 234, 2)
                .getJigsawEngineParam(userId.toString(), true, preloadCategory)
            // A category of "-1" means no feed preload. The header preload request is sent on
            // every hide regardless.
            if (preloadCategory != "-1") {
                ServiceManager.getService(IFeedPreloadService::class.java, 176, 2)
                    .preload(ProfileFeedPreloadProvider(engineParam, true))
            }
        }
        if (isVisible) {
            profileViewModel?.fetchExtraInfo(userId)
        }
        getPageActionDispatcher(this).dispatch(ProfileVisibilityAction(isVisible))
        titlePresenter?.onVisibilityChanged(isVisible)
    }

    private fun showDialogs() {
        showFollowContactsDialog()
        tryShowFbPermissionDialog()
    }

    private fun refreshFeedWithClear() {
        postRefreshEvent(null, true)
    }

    /**
     * initObservers must run before the refresh, because it creates profileViewModel. Without it,
     * refreshPage's view-model calls are skipped and nothing would load.
     */
    private fun initData() {
        if (extraAction) {
            reportViewTab(extraFrom)
        }
        initObservers()
        refreshPageWithSignStateVerify()
    }

    /**
     * Reopens both trace gates, so the next load reports its stages again from the start.
     */
    private fun resetTraceFlags() {
        needsInitialLoad.set(true)
        feedRequestPending.set(true)
    }

    /**
     * Runs in a coroutine and returns early when there is no context or no AppCompatActivity.
     * Other users' profiles refresh at once. The own profile first awaits a login check; a failed
     * check switches the main tab to "General" instead of loading.
     */
    private fun refreshPageWithSignStateVerify() {
        launch {
            val context = context ?: return@launch
            val activity = findAppCompatActivity(context) ?: return@launch
            isSelfProfile = BuzzAccountHolder.account.isSelf(userId)
            if (!isSelfProfile) {
                refreshPage(ProfileRefreshStatus.FULL_PROFILE_REFRESH)
                return@launch
            }
            val isLogin = BuzzAccountHolder.account.checkLoginAsync(activity, "buzz_native_profile").await()
            if (isLogin) {
                var curUserId = userId
                // If the stored id differs from the logged-in account, the page adopts the
                // account's id and drops the old tab fragments and adapter. For example, userId 0
                // with account 42 becomes 42, and bindTabs then builds a fresh adapter for that
                // user.
                if (curUserId != BuzzAccountHolder.account.getUserId()) {
                    curUserId = BuzzAccountHolder.account.getUserId()
                    userId = curUserId
                    tabAdapter?.clearFragments()
                    tabAdapter = null
                }
                refreshPage(ProfileRefreshStatus.FULL_PROFILE_REFRESH, curUserId)
            } else {
                EventBus.getDefault().post(SwitchMainTabEvent("General"))
            }
        }
    }

    /**
     * Selects the requested tab without animation and silently keeps the current tab when no tab
     * matches. Because bindTabs calls this on every bind, the target tab is selected again after
     * each rebind.
     */
    private fun navigateToTargetTab() {
        targetTabId?.let {
            val index = findTabPosition(this, it)
            if (index == -1) {
                return
            }
            profile_viewpager_new.setCurrentItem(index, false)
        }
    }

    /**
     * Closes the scene's trace for the current userId.
     */
    private fun endTrace() {
        ServiceManager.getService(IProfileService::class.java, 234, 2).endTrace(userId.toString(), profileScene)
    }

    /**
     * The title bar is set up after the status layout, whose CONTENT_STATE path already binds
     * through titlePresenter. showFloatingBall depends on isSelfProfile, which onCreate has
     * already set.
     */
    private fun initViews() {
        initPageStatusLayout()
        initTitleBar()
        addAppBarListener()
        initSwipeRefreshLayout()
        adjustPolarisMargin()
        showFloatingBall()
    }

    /**
     * Returns false when the business bean, its data or its JSON is missing. Otherwise it returns
     * the "enable_profile_entrance" flag, which is false when the key is absent.
     */
    private fun showFloatingBallEnabled(): Boolean {
        val businessData = BusinessConfigManager.getBusinessBean(367)?.businessData ?: return false
        val json = parseJsonObject(businessData) ?: return false
        return json.optBoolean("enable_profile_entrance")
    }

    private fun addAppBarListener() {
        profile_app_bar_layout.addOnOffsetChangedListener(AppBarOffsetListener())
    }

    /**
     * Returns null when the current page is not an IFeedFragment, such as the plain fallback
     * Fragment.
     */
    fun getCurrentFeedId(): String? {
        return (getCurrentFragment() as? IFeedFragment)?.getCategory()
    }

    /**
     * Pairs with onResume's ProfileResumeAction(true), so observers see every pause and resume.
     */
    override fun onPause() {
        super.onPause()
        getPageActionDispatcher(this).dispatch(ProfileResumeAction(false))
    }

    /**
     * Refreshes only when a post guide is already cached. The work runs on a background dispatcher
     * in the activity's lifecycleScope, so it is cancelled with the activity, not with this
     * fragment.
     */
    private fun fetchAndRefreshPostGuide() {
        if (PostGuideInfoManager.getPostGuideInfo()?.guide != null) {
            activity?.let {
                it.lifecycleScope.launch(AppDispatchers.background()) {
                    PostGuideInfoManager.refreshPostGuide(it)
                }
            }
        }
    }

    /**
     * Hides the entrance first, then shows and binds it again for the own profile only. The bind
     * runs in a new main-dispatcher CoroutineScope that is not tied to any lifecycle.
     */
    private fun updatePolarisEntrance() {
        profile_polaris_entrance?.visibility = View.GONE
        if (isSelfProfile) {
            profile_polaris_entrance?.visibility = View.VISIBLE
            CoroutineScope(AppDispatchers.main()).launch {
                PolarisEntranceHelper.bind(profile_polaris_entrance, isRebrandingEnabled)
            }
        }
    }

    /** Shows the entrance on the own profile only while the fetched widget has content. */
    fun showPolarisEntrance(widgetInfo: PolarisWidgetInfo?) {
        profile_polaris_entrance?.visibility =
            if (isSelfProfile && widgetInfo?.content() != null) View.VISIBLE else View.GONE
    }

    /**
     * Needs an attached activity. The following-count observer is re-added on each call; LiveData
     * ignores a repeat observe with the same observer and owner. Relationship observation moves to
     * the current userId and detaches from the previous user first, and it is skipped when the
     * user is unchanged.
     */
    private fun observeRelationship() {
        activity?.let {
            RelationServiceHolder.getRelationRepository().followingCountLiveData.observe(this, followingCountObserver)
            if (observedRelationshipUserId == userId) {
                return@let
            }
            observedRelationshipUserId?.let { previousUserId ->
                RelationServiceHolder.getRelationRepository().getRelationshipLiveData(previousUserId)
                    ?.removeObserver(relationshipObserver)
            }
            observedRelationshipUserId = userId
            RelationServiceHolder.getRelationRepository().observeRelationship(userId, this, relationshipObserver)
        }
    }

    /**
     * Moves to the video tab only for the two immersive entry sources. If no video tab exists yet,
     * it returns before setting the flag, so a later bind can still select it.
     */
    private fun selectNavigateTab() {
        if (hasSelectedVideoTab) {
            return
        }
        val tabIndex = findTabPosition(this, "video")
        if (tabIndex == -1) {
            return
        }
        val enterFrom = eventParamHelper.getString("enter_from")
        if (enterFrom == "click_immersive_viewer" || enterFrom == "click_vertical_immersive_viewer") {
            profile_viewpager_new.setCurrentItem(tabIndex, false)
        }
        hasSelectedVideoTab = true
    }

    /**
     * Counts recorded immersive views whose author id equals this profile's userId, giving 0 when
     * the recorder returns null. For example, three entries with two matching authors give 2.
     */
    private fun countImmersiveViewers(): Int {
        val immersiveUsers = ImmersiveViewRecorder.getViewedAuthors()
        var viewCount = 0
        immersiveUsers?.forEach { (_, authorId) ->
            if (authorId == userId) {
                viewCount++
            }
        }
        return viewCount
    }

    /**
     * The fragment scene uses the category passed in arguments, the activity scene always uses
     * "486", and other scenes get "-1", which disables the feed preload.
     */
    private fun getPreloadCategory(): String = when (profileScene) {
        "profile_fragment" -> preloadStreamCategory
        "profile_activity" -> "486"
        else -> "-1"
    }

    /**
     * Goes through the adapter's createFragment, which returns the fragment already held under the
     * position's tag or else builds a new one.
     */
    private fun getCurrentFragment(): Fragment? {
        if (!isViewValid()) {
            return null
        }
        val adapter = profile_viewpager_new?.adapter as? ProfileTabAdapter
        return adapter?.createFragment(profile_viewpager_new.currentItem)
    }

    /**
     * Writes offset 0 straight into the app bar behavior, moving the bar back to its fully
     * expanded position. Nothing happens when the behavior is not an AppBarLayout.Behavior.
     */
    private fun resetAppBarOffset() {
        val behavior = (profile_app_bar_layout?.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior
        if (behavior is AppBarLayout.Behavior) {
            behavior.topAndBottomOffset = 0
        }
    }

    /**
     * Sends nothing until the relationship for userId has a value. The flags go out as "1"/"0"
     * strings.
     */
    private fun reportJustWatchedShow() {
        RelationServiceHolder.getRelationRepository().getRelationshipLiveData(userId)?.value?.let { status ->
            val followedByMe = if (status.isFollowedByMe) 1 else 0
            val followingMe = if (status.isFollowingMe) 1 else 0
            val isSelf = if (isSelfProfile) "1" else "0"
            sendAsyncEvent(
                JustWatchedShowEvent(
                    "click_vertical_immersive_viewer", "646", isSelf,
                    followedByMe.toString(), followingMe.toString()
                )
            )
        }
    }

    /**
     * Same relationship gate and flag encoding as the show report, but for the click event.
     */
    private fun reportJustWatchedClick() {
        RelationServiceHolder.getRelationRepository().getRelationshipLiveData(userId)?.value?.let { status ->
            val followedByMe = if (status.isFollowedByMe) 1 else 0
            val followingMe = if (status.isFollowingMe) 1 else 0
            val isSelf = if (isSelfProfile) "1" else "0"
            sendAsyncEvent(
                JustWatchedClickEvent(
                    "click_vertical_immersive_viewer", "646", isSelf,
                    followedByMe.toString(), followingMe.toString()
                )
            )
        }
    }

    /**
     * The title presenter is built before initViews, because initTitleBar assigns its view and
     * params. The isRegistered check avoids EventBus's exception on a second registration for the
     * same subscriber.
     */
    private fun initFragment() {
        titlePresenter = ProfileTitlePresenter(
            this,
            ServiceManager.getService(ITitleBarService::class.java, 255, 2).getMenuProvider(),
            titleCallback = titleActionCallback
        )
        initViews()
        initData()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        registerVisibilityListener(this)
        initActionDispatcherConsumer()
    }

    /**
     * Reached from onViewCreated, so view is non-null here. The stub id follows the rebranding
     * flag.
     */
    private fun showFloatingBall() {
        if (isSelfProfile && showFloatingBallEnabled()) {
            val floatingBallView = view!!.findViewById<ViewStub>(
                if (isRebrandingEnabled) R.id.floating_rebranding_ball_vs else R.id.floating_ball_vs
            )
            ServiceManager.getService(IFloatingBallService::class.java, 496, 2)
                .showFloatingBall(floatingBallView, activity, "profile")
        }
    }

    /**
     * Outside the profile tab, the entrance gets a 48dp left margin and a 7dp bottom margin;
     * inside the profile tab its layout margins are kept.
     */
    internal fun adjustPolarisMargin() {
        if (!isProfileTab) {
            val params = profile_polaris_entrance?.layoutParams as? ViewGroup.MarginLayoutParams
            params?.setMargins(48.toPx().toInt(), 0, 0, 7.toPx().toInt())
            profile_polaris_entrance?.layoutParams = params
        }
    }

    /**
     * Both retry and swipe-refresh check the network first. When offline, they show a toast and
     * stop the spinner instead of reloading.
     */
    private fun initPageStatusLayout() {
        statusPresenter.bindStatusView(view?.findViewById(R.id.page_status))
        statusPresenter.setOnRetryListener {
            if (!CoreUtils.network.isNetworkAvailable()) {
                activity?.let {
                    showToast(it.resources.getString(R.string.bc8), 0)
                }
                profile_swipe_layout.isRefreshing = false
            } else {
                refreshPageWithSignStateVerify()
            }
        }
        // Appends the JSON as a query part to the configured FAQ URL. For user 42 the suffix is
        // &extra_params={"enter_from":"profile_blocked","user_id":"42"}.
        statusPresenter.setOnFaqClickListener {
            val beingBlockedFAQUrl = SettingsManager.getSettings(IKevaProfileSettings::class).getProfileBlockedFaqUrl()
            val extParams = JSONObject()
            extParams.put("enter_from", "profile_blocked")
            extParams.put("user_id", userId.toString())
            val extParamsStr = "&extra_params=$extParams"
            Router.open(StringBuilder().append(beingBlockedFAQUrl).append(extParamsStr).toString(), context)
        }
        // The own profile starts in the content state, while others start in START_STATE until
        // data arrives.
        if (isSelfProfile) {
            showPageStatus(BuzzProfilePageStatusView.Status.CONTENT_STATE)
        } else {
            showPageStatus(BuzzProfilePageStatusView.Status.START_STATE)
        }
    }

    private fun initTitleBar() {
        titlePresenter?.titleView = profile_title_bar
        titlePresenter?.eventParams = eventParamHelper
        // Debug tooling on the title is enabled in debug or beta builds.
        titlePresenter?.setDebugEnable(AppEnvironment.get().isDebug() || AppEnvironment.get().isBeta())
    }

    /**
     * The spinner stops at 88dp. A refresh while online flags the pull-refresh, fetches extra info
     * and reruns the verified refresh, whose profile emission stops the spinner.
     */
    private fun initSwipeRefreshLayout() {
        profile_swipe_layout.setSize(1)
        context?.let {
            profile_swipe_layout.setProgressViewEndTarget(false, UIUtils.dp2px(it, 88).toInt())
        }
        profile_swipe_layout.setOnRefreshListener {
            if (!CoreUtils.network.isNetworkAvailable()) {
                activity?.let {
                    showToast(it.resources.getString(R.string.bc8), 0)
                }
                profile_swipe_layout.isRefreshing = false
            } else {
                profileViewModel?.pullRefreshLiveData?.setValue(true)
                profileViewModel?.fetchExtraInfo(userId)
                refreshPageWithSignStateVerify()
            }
        }
    }

    /**
     * Returns an empty string when the view is destroyed, the pager is missing, or the pager's
     * position is past the end of tabs.
     */
    fun getCurrentTabId(): String {
        if (!isViewDestroyed() && profile_viewpager_new != null) {
            val currentPosition = profile_viewpager_new.currentItem
            if (tabs.size <= currentPosition) {
                return ""
            }
            return tabs[currentPosition].id
        }
        return ""
    }

    /**
     * The enter report is sent on the first resume only. The article class and gid params are then
     * blanked, so later events from this page no longer carry the source item.
     */
    override fun onResume() {
        super.onResume()
        getPageActionDispatcher(this).dispatch(ProfileResumeAction(true))
        if (isAutoSendEnterHomepage && firstResume) {
            firstResume = false
            reportEnterProfile(false, isSelfProfile)
            mEventParamHelper.putString("from_article_class", "")
            mEventParamHelper.putLong("from_gid", 0L)
        }
    }

    /**
     * Alternates two counters, report-post and follow-contact, once per own-profile visit. The one
     * that is non-zero advances, and after reaching 3 it hands over to the other. Starting from
     * (0,0), visits give (1,0) (2,0) (3,0) (0,1) (0,2) (0,3) (1,0). When both are non-zero, the
     * report-post branch wins.
     */
    private fun updateDialogShowCount() {
        if (ServiceManager.getService(IDialogCountSettings::class.java, 224, 2).isEnabled()) {
            val settings = ServiceManager.getService(IDialogCountSettings::class.java, 224, 2)
            val reportPostCount = settings.getReportPostCount()
            val follContactCount = settings.getFollowContactCount()
            if (reportPostCount == 0 && follContactCount == 0) {
                settings.setReportPostCount(reportPostCount + 1)
            } else if (reportPostCount != 0) {
                if (reportPostCount >= 3) {
                    settings.setReportPostCount(0)
                    settings.setFollowContactCount(1)
                } else {
                    settings.setReportPostCount(reportPostCount + 1)
                }
            } else if (follContactCount != 0) {
                if (follContactCount >= 3) {
                    settings.setFollowContactCount(0)
                    settings.setReportPostCount(1)
                } else {
                    settings.setFollowContactCount(follContactCount + 1)
                }
            }
        }
    }

    /**
     * A visit on the same day as the last one adds 1 to today's count; a new day restarts it at 1.
     * The last-visit time is updated either way.
     */
    private fun recordEnterTimes() {
        val time = SettingsManager.getLocalSettings(IKevaProfileLocalSettings::class).getEnterSelfProfilePageLastTime()
        val todayTimes = SettingsManager.getLocalSettings(IKevaProfileLocalSettings::class).getTodayEnterSelfProfilePageTimes()
        val now = System.currentTimeMillis()
        if (CoreUtils.timeUtils.isSameDay(now, time)) {
            SettingsManager.getLocalSettings(IKevaProfileLocalSettings::class).setTodayEnterSelfProfilePageTimes(todayTimes + 1)
        } else {
            SettingsManager.getLocalSettings(IKevaProfileLocalSettings::class).setTodayEnterSelfProfilePageTimes(1)
        }
        SettingsManager.getLocalSettings(IKevaProfileLocalSettings::class).setEnterSelfProfilePageLastTime(now)
    }

    /**
     * Same relationship gate as the just-watched reports, but enter_from comes from the event
     * params.
     */
    private fun reportVideoTabGuideClick() {
        RelationServiceHolder.getRelationRepository().getRelationshipLiveData(userId)?.value?.let { status ->
            val followedByMe = if (status.isFollowedByMe) 1 else 0
            val followingMe = if (status.isFollowingMe) 1 else 0
            val isSelf = if (isSelfProfile) "1" else "0"
            sendAsyncEvent(
                VideoTabGuideClickEvent(
                    eventParamHelper.getString("enter_from"), "646", isSelf,
                    followedByMe.toString(), followingMe.toString()
                )
            )
        }
    }

    private fun reportVideoTabGuideShow() {
        RelationServiceHolder.getRelationRepository().getRelationshipLiveData(userId)?.value?.let { status ->
            val followedByMe = if (status.isFollowedByMe) 1 else 0
            val followingMe = if (status.isFollowingMe) 1 else 0
            val isSelf = if (isSelfProfile) "1" else "0"
            // Unlike the click report, the show event goes through sendLifecycleEvent, tied to
            // this fragment and keyed by userId.
            sendLifecycleEvent(
                VideoTabGuideShowEvent(
                    eventParamHelper.getString("enter_from"), "646", isSelf,
                    followedByMe.toString(), followingMe.toString()
                ),
                this, userId.toString(), true
            )
        }
    }

    /**
     * Shows the dialog only when the user is logged in, on the own profile, with a non-zero show
     * limit, and when today's enter count reaches "show_after_enter_profile_times". A missing bean
     * or key makes that threshold 0, so the count check then always passes.
     */
    private fun tryShowFbPermissionDialog() {
        val config = BusinessConfigManager.getBusinessBean(351)?.businessData?.let { parseJsonObject(it) }
        if (ServiceManager.getService(IAccountService::class.java, 299, 1).isLogin() && isSelfProfile &&
            TempSettings.getFbPermissionConfig().getShowLimit() != 0 &&
            SettingsManager.getLocalSettings(IKevaProfileLocalSettings::class).getTodayEnterSelfProfilePageTimes() >=
            (config?.optInt("show_after_enter_profile_times", 0) ?: 0)
        ) {
            lifecycleScope.launch(AppDispatchers.main()) {
                FbPermissionDialogHelper.tryShow(this@ProfileFragment)
            }
        }
    }

    /**
     * Applies the status-bar inset to the blur backgrounds, toolbar and title layout, and requests
     * a dark status-bar font.
     */
    override fun initImmersionBar() {
        ImmersionBar.setTitleBar(
            this,
            view?.findViewById<View>(R.id.blur_bg),
            view?.findViewById<View>(R.id.blur_shape_bg),
            view?.findViewById<Toolbar>(R.id.profile_toolbar)
        )
        ImmersionBar.setTitleBarMarginTop(this, view?.findViewById<ConstraintLayout>(R.id.profile_title_layout))
        ImmersionBar.with(this)?.statusBarDarkFont(true)?.init()
    }

    override fun onDestroyView() {
        // The follow binding is released before super.onDestroyView, while the synthetic view
        // reference is still usable.
        profile_title_bar.releaseFollowBinding()
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        AccountManager.getInstance().removeAccountStateListener(this)
        // The stay report covers other users' profiles only. It carries the last tab index, the
        // time since onCreate and whether the loaded profile is followed by the viewer.
        if (!isSelfProfile) {
            ProfileEventReporter.reportStayProfile(
                mEventParamHelper, lastTabIndex, System.currentTimeMillis() - enterTime,
                profileViewModel?.profileLiveData?.value?.profile?.isFollowedByMe == true
            )
        }
    }

    /**
     * Anchors the bubble on the tab view at index 1. Showing reports a guide show and dismissing
     * reports a guide click. Nothing happens when that tab view or the context is missing.
     */
    private fun showVideoTabGuide() {
        val tabView = profile_sliding_tabs_new?.getTabView(1)
        if (tabView != null) {
            context?.let { context ->
                val tabGuide = CommonBubbleGuide(
                    context, tabView, "ProfileVideoTabGuide",
                    CommonBubbleConfig(
                        touchable = CommonBubbleTouchable.DISABLE,
                        text = getString(R.string.by2),
                        bgColor = R.color.aw,
                        textColor = R.color.at
                    ),
                    listOf("ProfileFragment"),
                    364,
                    object : LayerConfig {},
                    { reportVideoTabGuideShow() },
                    onDismiss = { reportVideoTabGuideClick() }
                )
                lifecycle.coroutineScope.launch {
                    tabGuide.show()
                }
            }
        }
    }

    /**
     * Offers the follow layer only when the guide is enabled, the relationship is loaded and not
     * followed, the profile is loaded, the guide was not shown for this user today, and immersive
     * views reach the threshold.
     */
    private fun showFollowGuide() {
        if (TempSettings.getFollowGuideConfig().isEnabled()) {
            val status = RelationServiceHolder.getRelationRepository().getRelationshipLiveData(userId)?.value
            if (status != null && !status.isFollowedByMe) {
                val followGuideLastShowTime =
                    SettingsManager.getLocalSettings(IKevaProfileLocalSettings::class).getFollowGuideLastShowTime()
                        ?: HashMap()
                val profile = profileViewModel?.profileLiveData?.value?.profile
                if (profile != null) {
                    val followGuideShowTime = followGuideLastShowTime[userId] ?: 0L
                    if (!CoreUtils.timeUtils.isSameDay(System.currentTimeMillis(), followGuideShowTime) &&
                        countImmersiveViewers() >= TempSettings.getFollowGuideConfig().getImmersiveCountThreshold()
                    ) {
                        val now = System.currentTimeMillis()
                        if (!CoreUtils.timeUtils.isSameDay(
                                now,
                                SettingsManager.getLocalSettings(IKevaProfileLocalSettings::class).getFollowGuideLastModifyTime()
                            )
                        ) {
                            // The show-time map is emptied when it was last modified on another
                            // day, so it only ever holds today's entries. For example, an entry
                            // from yesterday is dropped before today's entry for this user is
                            // added.
                            followGuideLastShowTime.clear()
                        }
                        followGuideLastShowTime[userId] = System.currentTimeMillis()
                        SettingsManager.getLocalSettings(IKevaProfileLocalSettings::class)
                            .setFollowGuideLastShowTime(followGuideLastShowTime)
                        SettingsManager.getLocalSettings(IKevaProfileLocalSettings::class)
                            .setFollowGuideLastModifyTime(now)
                        LayerManager.showLayer(FollowGuideLayer(profile))
                    }
                }
            }
        }
    }

    /**
     * Binds an empty BuzzProfile with fetchInitData false, so the header clears without reporting
     * a load duration.
     */
    private fun clearProfileHeader() {
        bindProfileSections(BuzzProfile(), false)
    }

    /**
     * Requires a logged-in user on the own profile without contact permission, a non-zero max show
     * count, and today's enter count at or above the configured threshold. As with the other
     * dialog, a missing config gives a threshold of 0.
     */
    private fun showFollowContactsDialog() {
        val config = BusinessConfigManager.getBusinessBean(314)?.businessData?.let { parseJsonObject(it) }
        if (ServiceManager.getService(IAccountService::class.java, 299, 1).isLogin() && isSelfProfile &&
            !ServiceManager.getService(IContactService::class.java, 610, 2)
                .hasContactPermission(AppEnvironment.get().getApplication()) &&
            ServiceManager.getService(IContactDialogSettings::class.java, 246, 2).getContactDialogConfig().getMaxShowTimes() != 0 &&
            SettingsManager.getLocalSettings(IKevaProfileLocalSettings::class).getTodayEnterSelfProfilePageTimes() >=
            (config?.optInt("show_after_enter_profile_times", 0) ?: 0)
        ) {
            eventParamHelper.putString("show_stage", "homepage")
            ServiceManager.getService(IContactDialogService::class.java, 238, 2).showContactDialog(eventParamHelper)
        }
    }

    /**
     * Registers global action consumers against this fragment. The UI-facing consumers return
     * early while the fragment is not visible. The page dispatcher observers at the end connect
     * section requests to the view model and the title presenter.
     */
    private fun initActionDispatcherConsumer() {
        ActionDispatcherCenter.register(this, KolRecommendAction::class.java, kolRecommendConsumer)
        ActionDispatcherCenter.register(this, RecommendUserAction::class.java, object : ActionConsumer<RecommendUserAction>() {
            override fun onAction(action: RecommendUserAction) {
                sendData(
                    getPageActionDispatcher(this@ProfileFragment),
                    RecommendUserData(action.user, action.position, action.followed)
                )
            }
        })
        ActionDispatcherCenter.register(this, JustWatchedShowAction::class.java, object : ActionConsumer<JustWatchedShowAction>() {
            override fun onAction(action: JustWatchedShowAction) {
                // The just-watched view appears only on a visible page entered from the vertical
                // immersive viewer.
                if (isFragmentVisible() && eventParamHelper.getString("enter_from") == "click_vertical_immersive_viewer") {
                    setJustWatchedVisible(action.isShow)
                }
            }
        })
        ActionDispatcherCenter.register(this, AppBarExpandAction::class.java, object : ActionConsumer<AppBarExpandAction>() {
            override fun onAction(action: AppBarExpandAction) {
                if (!isFragmentVisible()) {
                    return
                }
                setAppBarExpanded(action.isExpand)
            }
        })
        ActionDispatcherCenter.register(this, JustWatchedLoadingAction::class.java, object : ActionConsumer<JustWatchedLoadingAction>() {
            override fun onAction(action: JustWatchedLoadingAction) {
                if (!isFragmentVisible()) {
                    return
                }
                // Loading swaps the button for the progress view, and finishing swaps them back.
                if (action.isLoading) {
                    justWatchedProgressView?.visibility = View.VISIBLE
                    justWatchedButton?.visibility = View.GONE
                } else {
                    justWatchedButton?.visibility = View.VISIBLE
                    justWatchedProgressView?.visibility = View.GONE
                }
            }
        })
        ActionDispatcherCenter.register(this, VideoTabGuideAction::class.java, object : ActionConsumer<VideoTabGuideAction>() {
            override fun onAction(action: VideoTabGuideAction) {
                if (!isFragmentVisible()) {
                    return
                }
                if (!isSelfProfile && eventParamHelper.getString("enter_from") == "click_vertical_immersive_viewer") {
                    showVideoTabGuide()
                }
            }
        })
        ActionDispatcherCenter.register(this, JustWatchedArrowAction::class.java, object : ActionConsumer<JustWatchedArrowAction>() {
            override fun onAction(action: JustWatchedArrowAction) {
                if (!isFragmentVisible()) {
                    return
                }
                // The button is looked up again from the inflated view, then rotated to 0 for up
                // and 180 otherwise. Before the first inflation, nothing happens.
                if (justWatchedView != null) {
                    justWatchedButton = justWatchedView?.findViewById(R.id.just_watched_btn)
                    justWatchedButton?.rotation = if (action.isUp) 0f else 180f
                }
            }
        })
        // Animates the next layout change of the content view with a 300ms AutoTransition.
        getPageActionDispatcher(this).observeAction(ProfileContentChangeAction::class.java) {
            val transition: androidx.transition.Transition = androidx.transition.AutoTransition()
            transition.setDuration(300L)
            androidx.transition.TransitionManager.beginDelayedTransition(profile_content_view, transition)
        }
        getPageActionDispatcher(this).observeAction(ProfileRecommendRequestAction::class.java) { action ->
            isRecommendRequested = true
            profileViewModel?.fetchRecommendFollow(action.userId)
        }
        getPageActionDispatcher(this).observeAction(ProfileTitleStateAction::class.java) { action ->
            titlePresenter?.setCollapsed(action.state.collapsed)
        }
        getPageActionDispatcher(this).observeAction(ProfileTitleInfoAction::class.java) { action ->
            titlePresenter?.setCollapsed(action.state.collapsed)
        }
        getPageActionDispatcher(this).observeAction(ProfileSectionRequestAction::class.java) { action ->
            profileViewModel?.handleSectionAction(action.request)
        }
    }

    /**
     * Returns without wiring anything when there is no activity. Only profileLiveData is observed
     * with this fragment as owner; the other observers use the activity as owner and stay active
     * until the activity is destroyed.
     */
    private fun initObservers() {
        activity?.let { act ->
            profileViewModel = ViewModelProviders.of(act).get(BuzzProfileViewModel::class.java)
            profileViewModel?.profileLiveData?.observe(this, Observer<BuzzProfileHolder> { holder ->
                when (holder.status) {
                    // A full refresh binds everything. JUST_MODIFY_HEADER rebinds only sections
                    // and title, and JUST_MODIFY_FEED rebinds only the tabs. Every branch stops
                    // the spinner.
                    BuzzProfileHolder.Status.FULL_REFRESH -> {
                        profile_swipe_layout.isRefreshing = false
                        holder.profile?.let {
                            if (needsInitialLoad.get()) {
                                reportTrace(userId.toString(), "profile_fragment_header_request_end")
                            }
                            bindProfile(it)
                        }
                    }
                    BuzzProfileHolder.Status.JUST_MODIFY_HEADER -> {
                        profile_swipe_layout.isRefreshing = false
                        holder.profile?.let {
                            bindProfileSections(it, true)
                            updateTitle(it)
                        }
                    }
                    BuzzProfileHolder.Status.JUST_MODIFY_FEED -> {
                        profile_swipe_layout.isRefreshing = false
                        holder.profile?.let {
                            bindTabs(it)
                        }
                    }
                    // Network failures report a failed load duration, then choose the specific or
                    // the generic error state according to isProfilePageStateEnabled.
                    BuzzProfileHolder.Status.NET_ERROR -> {
                        reportLoadDuration(false)
                        profile_swipe_layout.isRefreshing = false
                        if (isProfilePageStateEnabled) {
                            showPageStatus(BuzzProfilePageStatusView.Status.LOAD_ERROE_STATE)
                        } else {
                            showPageStatus(BuzzProfilePageStatusView.Status.ERROR_STATE)
                        }
                    }
                    BuzzProfileHolder.Status.NO_NETWORK -> {
                        reportLoadDuration(false)
                        profile_swipe_layout.isRefreshing = false
                        if (isProfilePageStateEnabled) {
                            showPageStatus(BuzzProfilePageStatusView.Status.NETWORK_ERROR_STATE)
                        } else {
                            showPageStatus(BuzzProfilePageStatusView.Status.ERROR_STATE)
                        }
                    }
                    BuzzProfileHolder.Status.NET_CANCEL -> {
                        reportLoadDuration(false)
                        profile_swipe_layout.isRefreshing = false
                    }
                    BuzzProfileHolder.Status.ACCOUNT_CANCEL -> {
                        profile_swipe_layout.isRefreshing = false
                        showPageStatus(BuzzProfilePageStatusView.Status.NO_USER_STATE)
                    }
                    else -> {
                        profile_swipe_layout.isRefreshing = false
                    }
                }
                // These run after every emission, including error ones. Both ignore a null
                // profile.
                reportProfileShowOnce(holder.profile)
                applyBanStatus(holder.profile)
            })
            profileViewModel?.switchUserLiveData?.observe(act, Observer<Long> {
                // The first user-switch emission after an immersive start is consumed without
                // reloading.
                if (isFromImmersiveInit) {
                    isFromImmersiveInit = false
                    return@Observer
                }
                refreshPage(ProfileRefreshStatus.FULL_PROFILE_REFRESH, it)
            })
            profileViewModel?.refreshLiveData?.observe(act, Observer<Boolean> {
                refreshPageWithSignStateVerify()
            })
            ViewModelProvider(act).get(BuzzProfileViewModel::class.java).moreActionLiveData
                .observe(act, Observer<() -> Unit> {
                    setTitleActionCallback(it)
                })
            profileViewModel?.appBarScrollLiveData?.observe(act, Observer<Boolean> { isScroll ->
                if (isScroll) {
                    resetAppBarOffset()
                }
            })
            profileViewModel?.userIdChangedLiveData?.observe(act, Observer<Long> {
                switchUser(it)
            })
            // A clear request empties the feed only when true. In the fragment scene, any emission
            // also resets the trace gates and broadcasts ProfileClearAction.
            profileViewModel?.clearFeedLiveData?.observe(act, Observer<Boolean> { isClear ->
                if (isClear) {
                    refreshFeedWithClear()
                }
                if (profileScene == "profile_fragment") {
                    resetTraceFlags()
                    activity?.let {
                        getContextActionDispatcher(it)?.dispatch(ProfileClearAction())
                    }
                }
            })
            profileViewModel?.tipsLiveData?.observe(act, Observer<Any?> { })
            profileViewModel?.enterReportLiveData?.observe(act, Observer<Boolean> { isBySlide ->
                reportEnterProfile(isBySlide, false)
            })
            profileViewModel?.clearHeaderLiveData?.observe(act, Observer<Boolean> {
                if (it) {
                    clearProfileHeader()
                }
            })
            // Binds a partial profile built from basic info, so the header can show name and
            // avatar before the full profile arrives. No load duration is reported for it.
            profileViewModel?.basicInfoLiveData?.observe(act, Observer<ProfileBasicInfo> { info ->
                bindProfileSections(
                    BuzzProfile(userId = info.userId, name = info.name, avatarUrl = info.avatarUrl),
                    false
                )
            })
            profileViewModel?.recommendFollowLiveData?.observe(act, Observer<RecommendFollowModel> { model ->
                if (model != null) {
                    val vm = profileViewModel
                    if (vm != null && vm.isSectionsEnabled() && isSectionsReady) {
                        sendData(getPageActionDispatcher(this), ProfileRecommendFollowData(model))
                    }
                    // The content-change animation runs only for a recommend request made by a
                    // section, and only when the list is non-empty.
                    if (!model.followRecommendsList.isNullOrEmpty() && isRecommendRequested) {
                        getPageActionDispatcher(this).dispatch(ProfileContentChangeAction(true))
                    }
                }
            })
            // Nothing happens without a new avatar URL. On the own profile, status 0 applies the
            // URL and any other non-null status is forwarded. On other profiles, status 0 or 2
            // applies the URL and anything else shows a toast; for example, status 1 gives the
            // toast.
            profileViewModel?.avatarEditLiveData?.observe(act, Observer<AvatarEditResult> { result ->
                val status = result?.data?.reviewInfo?.status
                val newAvatarUrl = result?.data?.reviewInfo?.avatarUrl
                if (newAvatarUrl != null) {
                    if (isSelfProfile) {
                        if (status == 0) {
                            getPageActionDispatcher(this).dispatch(ProfileAvatarUrlAction(newAvatarUrl))
                        } else if (status != null) {
                            getPageActionDispatcher(this).dispatch(ProfileAvatarStatusAction(status))
                        }
                    } else if (status != 0 && status != 2) {
                        showToastRes(R.string.a2i, 0)
                    } else {
                        getPageActionDispatcher(this).dispatch(ProfileAvatarUrlAction(newAvatarUrl))
                    }
                }
            })
            profileViewModel?.tabIndexLiveData?.observe(act, Observer<Int> {
                lastTabIndex = it
            })
            getContextActionDispatcher(act)?.register(ProfileLoginCallbackAction::class.java, actionConsumerNotify)
        }
    }

    private fun updateTitle(profile: BuzzProfile) {
        titlePresenter?.bindProfile(profile, isProfileTab)
    }

    /**
     * Only the own profile reacts to a post action, by re-posting the current profile to the feeds
     * without a network reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun afterDoPostAction(event: DoPostActionEvent) {
        if (!isSelfProfile) {
            return
        }
        refreshPage(ProfileRefreshStatus.JUST_MODIFY_PROFILE_FEED)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddFollowerName(event: AddFollowerNameEvent) {
        // A match on the viewed user, or any event while on the own profile, triggers a full
        // reload.
        if (event.userId == userId || isSelfProfile) {
            refreshPage(ProfileRefreshStatus.FULL_PROFILE_REFRESH)
        }
    }

    /**
     * Only the header is refreshed, and only on the own profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlockFollowerOrFollowing(event: BlockFollowerOrFollowingEvent) {
        if (isSelfProfile) {
            refreshPage(ProfileRefreshStatus.JUST_MODIFY_PROFILE_HEADER)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshProfile(event: RefreshProfileEvent) {
        if (event.userId == userId || isSelfProfile) {
            refreshPage(ProfileRefreshStatus.FULL_PROFILE_REFRESH)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshProfileViewByUserId(event: RefreshProfileViewByUserIdEvent) {
        // Unlike the other refresh events, this one reloads only for an exact user match.
        if (event.userId == userId) {
            refreshPage(ProfileRefreshStatus.FULL_PROFILE_REFRESH)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveFollower(event: RemoveFollowerEvent) {
        if (event.userId == userId || isSelfProfile) {
            refreshPage(ProfileRefreshStatus.JUST_MODIFY_PROFILE_HEADER)
        }
    }

    /**
     * Returns null when the view is invalid or when the page is not a BuzzBaseFragment, such as
     * the plain fallback Fragment.
     */
    private fun getTabFragment(position: Int): BuzzBaseFragment? {
        if (!isViewValid()) {
            return null
        }
        val adapter = profile_viewpager_new?.adapter as? ProfileTabAdapter
        return adapter?.createFragment(position) as? BuzzBaseFragment
    }

    /**
     * Switches the page in place. The new id is set before the header-only refresh, which uses it
     * as its default argument. loadStartTime restarts, so the header bind reports this switch's
     * load time.
     */
    private fun switchUser(userId: Long) {
        this.userId = userId
        isSelfProfile = BuzzAccountHolder.account.isSelf(this.userId)
        isRecommendRequested = false
        loadStartTime = System.currentTimeMillis()
        refreshPage(ProfileRefreshStatus.JUST_MODIFY_PROFILE_HEADER)
        if (!isSelfProfile) {
            profileViewModel?.fetchRecommendFollow(userId)
        }
    }

    /**
     * A profile that blocks the viewer shows only the blocked state and binds nothing else.
     * Otherwise the order is status, title, sections, tabs, polaris entrance, then the saved id.
     */
    private fun bindProfile(profile: BuzzProfile) {
        if (profile.isBlockedByProfile) {
            showPageStatus(BuzzProfilePageStatusView.Status.BEING_BLOCKED_STATE, profile)
        } else {
            showPageStatus(BuzzProfilePageStatusView.Status.CONTENT_STATE, profile)
            updateTitle(profile)
            bindProfileSections(profile, true)
            if (needsInitialLoad.get()) {
                reportTrace(userId.toString(), "profile_fragment_header_bind_end")
            }
            bindTabs(profile)
            updatePolarisEntrance()
            saveUserHeloId(profile)
        }
    }

    /**
     * Stores searchId (or "" when missing) under the profile's userId (or 0 when missing),
     * rewriting the whole map on every bind.
     */
    private fun saveUserHeloId(profile: BuzzProfile) {
        val settings = SettingsManager.getLocalSettings(IKevaProfileLocalSettings::class)
        val searchId = profile.searchId ?: ""
        val profileUserId = profile.userId ?: 0L
        val userHeloIDMap = settings.getUserHeloIDMap() ?: HashMap()
        userHeloIDMap[profileUserId] = searchId
        settings.setUserHeloIDMap(userHeloIDMap)
    }

    /**
     * Follow changes reach the sections only on the own profile once they are bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowEvent(event: FollowEvent) {
        val vm = profileViewModel
        if (vm != null && vm.isSectionsEnabled() && isSectionsReady && isSelfProfile) {
            sendData(getPageActionDispatcher(this), FollowEventData(event.isFollow))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReviewPass(event: ReviewPassEvent) {
        // The debug toast shows only in local-test or debug builds.
        if (AppEnvironment.get().isLocalTest() || AppEnvironment.get().isDebug()) {
            showToast("receive ReviewPassEvent", 0)
        }
        if (!isSelfProfile) {
            return
        }
        refreshPage(ProfileRefreshStatus.JUST_MODIFY_PROFILE_FEED)
    }

    /**
     * Scrolls to the just-watched item only when the tapped tab is the video tab and both page
     * indices match, on someone else's profile opened from the vertical immersive viewer with the
     * feature enabled. The arguments check passes when there are no arguments or when
     * "just_watched_video_gid" is non-zero.
     */
    private fun checkScrollToJustWatched(tab: TopTab) {
        if (tab.id == "video" && previousPageIndex == currentPageIndex) {
            val arguments = arguments
            if ((arguments == null || arguments.getLong("just_watched_video_gid", 0L) != 0L) && !isSelfProfile &&
                eventParamHelper.getString("enter_from") == "click_vertical_immersive_viewer" &&
                ServiceManager.getService(IJustWatchedConfig::class.java, 576, 2).isJustWatchedEnabled()
            ) {
                ActionDispatcherCenter.dispatch(ScrollToJustWatchedAction())
            }
        }
    }

    /**
     * Reports milliseconds since loadStartTime with 1 for success and 0 for failure. loadStartTime
     * is not reset here, so each later bind or error in the same cycle reports a longer duration.
     */
    private fun reportLoadDuration(isSuccess: Boolean) {
        if (loadStartTime > 0L) {
            sendBuzzEvent(ProfileLoadDurationEvent(System.currentTimeMillis() - loadStartTime, if (isSuccess) 1 else 0))
        }
    }

    /**
     * A null profile leaves the stored ban flag unchanged.
     */
    private fun applyBanStatus(profile: BuzzProfile?) {
        if (profile != null) {
            ServiceManager.getService(IBanStatusSettings::class.java, 310, 2).setBannedAccount(profile.isBannedAccount)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteEvent(event: DeleteEvent?) {
        // Reacts only to successful deletes on the own profile while the view is valid and a
        // profile is loaded.
        if (event != null && event.isDeleteSuccess && isViewValid() && isSelfProfile) {
            val profile = profileViewModel?.profileLiveData?.value?.profile
            if (profile != null) {
                // A null count stays null. Otherwise it drops by one and is clamped at 0 for the
                // title; for example, 1 becomes 0, which also flags the post list as empty.
                profile.postCount = profile.postCount?.let { it - 1L }
                val postCount = Math.max(profile.postCount ?: 0L, 0L)
                updateTabLayout(tabs, postCount)
                if (postCount == 0L) {
                    CoreUtils.logger.info("profile fragment:delete to 0")
                    profileViewModel?.emptyPostLiveData?.setValue(true)
                    profileViewModel?.hasPostLiveData?.setValue(false)
                }
                if (event.isDeleteSuccess) {
                    profileViewModel?.deletedItemLiveData?.setValue(event.itemId)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInsertCardsEvent(event: InsertCardsEvent) {
        // Ignores the FEED_PK upload channel, and inserts with no card in category "486".
        if (isAdded && isViewValid() && event.channel != UploadDoneEvent.UploadDoneSendChannel.FEED_PK) {
            event.cards.firstOrNull { it.categories.contains("486") } ?: return
            val profile = profileViewModel?.profileLiveData?.value?.profile
            if (profile != null) {
                // A null count stays null, so the title then shows 0. Otherwise it grows by one,
                // for example 4 becomes 5.
                profile.postCount = profile.postCount?.let { it + 1L }
                val postCount = Math.max(profile.postCount ?: 0L, 0L)
                updateTabLayout(tabs, postCount)
            }
            if (!hasRefreshedForInsert) {
                refreshPageWithSignStateVerify()
                hasRefreshedForInsert = true
            }
            // Set on every matching insert, even after the one-time refresh has already run.
            profileViewModel?.newPostLiveData?.setValue(true)
        }
    }

    /**
     * Uses default tabs when the profile has none; an empty list from the profile is filled in
     * place. The fragment's tabs and the adapter's copy are refilled before the pager callback and
     * titles are set up.
     */
    private fun bindTabs(profile: BuzzProfile) {
        val topTabs = profile.topTabs ?: mutableListOf()
        if (topTabs.isEmpty()) {
            topTabs.addAll(getDefaultTabs())
        }
        this.tabs.clear()
        this.tabs.addAll(topTabs)
        if (tabAdapter == null) {
            tabAdapter = ProfileTabAdapter(profile_viewpager_new.id, eventParamHelper, childFragmentManager)
            profile_viewpager_new.adapter = tabAdapter
        }
        tabAdapter?.setTabs(this.tabs)
        profile_viewpager_new.unregisterOnPageChangeCallback(pageChangeListener)
        profile_viewpager_new.registerOnPageChangeCallback(pageChangeListener)
        updateTabLayout(this.tabs, profile.postCount ?: 0L)
        if (!isRebrandingEnabled) {
            ServiceManager.getService(ITabLayoutStyleService::class.java, 503, 2).applyStyle(profile_sliding_tabs_new)
        }
        // Tabs share space equally only for 2 or 3 tabs; 1 tab or 4 tabs use their natural widths.
        profile_sliding_tabs_new.setTabSpaceEqual(this.tabs.size > 1 && this.tabs.size <= 3)
        if (isRebrandingEnabled) {
            profile_sliding_tabs_new.populateRebrandingTabs()
        } else {
            profile_sliding_tabs_new.populateCustomTextRedPointTabs()
        }
        // The refresh event is posted after the adapter has its tabs, so feed pages exist to
        // receive it.
        postRefreshEvent(profile)
        navigateToTargetTab()
        // A blocking profile disables tab interaction. Otherwise the page may jump to the video
        // tab, reports the selected tab and points the view model at the current page.
        if (profile.isBlockingProfile) {
            if (isRebrandingEnabled) {
                profile_sliding_tabs_new.setRebrandingCustomizedOperationEnable(false)
            } else {
                profile_sliding_tabs_new.setCustomizedOperationEnabled(false)
            }
        } else {
            selectNavigateTab()
            reportTabSelected(this, profile_viewpager_new.currentItem)
            profileViewModel?.setCurrentFeedFragment(getTabFragment(profile_viewpager_new.currentItem))
            if (isRebrandingEnabled) {
                profile_sliding_tabs_new.setRebrandingCustomizedOperationEnable(true)
            } else {
                profile_sliding_tabs_new.setCustomizedOperationEnabled(true)
            }
        }
    }

    private fun setAppBarExpanded(expanded: Boolean) {
        profile_app_bar_layout?.setExpanded(expanded)
    }

    /**
     * Reads all arguments before any view exists. The trace stage fires only while the
     * initial-load gate is open.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        profileScene = arguments?.getString("profile_scene", "profile_fragment") ?: "profile_fragment"
        userId = arguments?.getLong("user_id") ?: 0L
        avatarUrl = arguments?.getString("avatar_url")
        targetTabId = arguments?.getString("navigate_to_tab")
        isFromLoginCallback = arguments?.getBoolean("is_from_login_callback") ?: false
        isFromImmersiveInit = arguments?.getBoolean("is_from_immersive_init") ?: false
        preloadStreamCategory = arguments?.getString("preload_stream_category") ?: "-1"
        if (needsInitialLoad.get()) {
            reportTrace(userId.toString(), "profile_fragment_on_create")
        }
        logPb = arguments?.getString("log_pb")
        extraAction = arguments?.getBoolean("extra_action") ?: false
        extraFrom = arguments?.getString("extra_from") ?: "unknown"
        isProfileTab = arguments?.getBoolean("is_profile_tab") ?: false
        mEventParamHelper.putString("buzz_card_position", "position_profile")
        mEventParamHelper.putString("report_position", "user_homepage")
        mEventParamHelper.putString("repost_position", "channel")
        mEventParamHelper.putLong("buzz_profile_uid", userId)
        // The immersive check reads enter_from already present in the event params, before the
        // argument default below is written. Immersive entries get category "646" and all others
        // "486".
        val enterFromParam = eventParamHelper.getString("enter_from")
        val isImmersiveEnter =
            enterFromParam == "click_immersive_viewer" || enterFromParam == "click_vertical_immersive_viewer"
        mEventParamHelper.putString("category_name", if (isImmersiveEnter) "646" else "486")
        enterFrom = arguments?.getString("enter_from", "click_home_page_list") ?: "click_home_page_list"
        if (mEventParamHelper.getString("enter_from").isNullOrEmpty()) {
            mEventParamHelper.putString("enter_from", enterFrom)
        }
        isSelfProfile = BuzzAccountHolder.account.isSelf(userId)
        isAutoSendEnterHomepage = arguments?.getBoolean("is_auto_send_enter_homepage", true) ?: true
        // search_id is taken as a long first and as a numeric string second. For example, a string
        // "123" becomes 123, and 0 means none is stored.
        if (mEventParamHelper.getString("search_id") == null) {
            var searchId = arguments?.getLong("search_id") ?: 0L
            if (searchId == 0L) {
                searchId = arguments?.getString("search_id")?.toLong() ?: 0L
            }
            if (searchId != 0L) {
                mEventParamHelper.putLong("search_id", searchId)
            }
        }
        arguments?.getString("position")?.let {
            mEventParamHelper.putString("enter_profile_position", it)
        }
        arguments?.getString("click_by")?.let {
            mEventParamHelper.putString("enter_profile_click_by", it)
        }
        // A "search" web source overrides the category chosen above with "495".
        arguments?.getString("web_from")?.let {
            if (it == "search") {
                mEventParamHelper.putString("category_name", "495")
            }
        }
        enterTime = System.currentTimeMillis()
    }

    private fun reportTabShow(adapter: FragmentStateAdapter?, position: Int) {
        ProfileEventReporter.reportTabShow(adapter, position)
    }

    /**
     * The section context carries this fragment's page dispatcher and event params. It and the
     * section group are built before initFragment, because the first binds and visibility changes
     * use them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (needsInitialLoad.get()) {
            reportTrace(userId.toString(), "profile_fragment_on_view_created")
        }
        val tracker = ImpressionTracker(lifecycleOwner = this)
        val sectionContext = SectionContext(
            this, tracker, ProfileSectionData::class.java, requireContext(), getPageActionDispatcher(this)
        ).also {
            putEventParamHelper(it.store, eventParamHelper)
        }
        sectionGroup = ProfileSectionGroup(view, sectionContext)
        initFragment()
    }

    /**
     * FULL reloads everything for curUserId and can move the page to another user.
     * JUST_MODIFY_PROFILE_HEADER asks the view model for a header-only emission.
     * JUST_MODIFY_PROFILE_FEED only re-posts the cached profile to the feeds. Every mode ends by
     * refreshing the post guide.
     */
    private fun refreshPage(status: ProfileRefreshStatus, curUserId: Long = userId) {
        when (status) {
            ProfileRefreshStatus.FULL_PROFILE_REFRESH -> {
                userId = curUserId
                isSelfProfile = BuzzAccountHolder.account.isSelf(userId)
                isRecommendRequested = false
                // The spinner is started here and stopped by whichever profile status comes back.
                profile_swipe_layout?.isRefreshing = true
                loadStartTime = System.currentTimeMillis()
                if (needsInitialLoad.get() && feedRequestPending.get()) {
                    reportTrace(userId.toString(), "profile_fragment_header_start_request")
                    feedRequestPending.compareAndSet(true, false)
                }
                profileViewModel?.refreshProfile(curUserId)
                if (!isSelfProfile) {
                    profileViewModel?.fetchRecommendFollow(curUserId)
                }
            }
            ProfileRefreshStatus.JUST_MODIFY_PROFILE_HEADER ->
                profileViewModel?.refreshProfile(curUserId, BuzzProfileHolder.Status.JUST_MODIFY_HEADER)
            ProfileRefreshStatus.JUST_MODIFY_PROFILE_FEED ->
                postRefreshEvent(profileViewModel?.profileLiveData?.value?.profile)
        }
        fetchAndRefreshPostGuide()
    }

    private fun reportEnterProfile(isBySlide: Boolean, isSelf: Boolean) {
        ProfileEventReporter.reportEnterProfile(isBySlide, mEventParamHelper, userId, logPb, isSelf)
    }

    /**
     * Recomputes isSelfProfile from the profile's own userId when it has one, so a partial or
     * cleared profile without an id keeps the previous value. A load duration is reported only for
     * real fetches. The current recommend data is bound together with the profile.
     */
    private fun bindProfileSections(profile: BuzzProfile, fetchInitData: Boolean) {
        profile.userId?.let {
            isSelfProfile = BuzzAccountHolder.account.isSelf(it)
        }
        if (fetchInitData) {
            reportLoadDuration(true)
        }
        if (isSelfProfile) {
            SettingsManager.getLocalSettings(IKevaProfileLocalSettings::class).setCreatorLevel(profile.creatorLevel)
        }
        observeRelationship()
        sectionGroup?.let { group ->
            bindRootData(
                group,
                ProfileSectionData(profile, profileViewModel?.recommendFollowLiveData?.value, headURL = avatarUrl)
            )
        }
        isSectionsReady = true
    }

    /**
     * Acts only on a valid view of someone else's profile. Each show reports a show event. The
     * first show inflates the stub and wires the click; later shows reset alpha, translation and
     * arrow rotation before making the view visible.
     */
    private fun setJustWatchedVisible(isVisible: Boolean, animate: Boolean = true) {
        if (isViewValid() && !isSelfProfile) {
            if (isVisible) {
                reportJustWatchedShow()
                if (justWatchedView == null) {
                    val stub = view!!.findViewById<ViewStub>(
                        if (isRebrandingEnabled) R.id.just_watched_view_rebranding else R.id.just_watched_view
                    )
                    justWatchedViewStub = stub
                    stub?.layoutResource = R.layout.profile_just_watched_view
                    justWatchedView = justWatchedViewStub?.inflate()
                    justWatchedButton = justWatchedView?.findViewById(R.id.just_watched_btn)
                    justWatchedProgressView = justWatchedView?.findViewById(R.id.just_watched_progress_view)
                    // A click reports the click and then asks the feed to scroll to the
                    // just-watched item.
                    justWatchedView?.setOnDebounceClickListener {
                        reportJustWatchedClick()
                        ActionDispatcherCenter.dispatch(ScrollToJustWatchedAction())
                    }
                } else {
                    justWatchedView?.alpha = 1f
                    justWatchedView?.translationY = 0f
                    justWatchedButton?.rotation = 180f
                    justWatchedView?.visibility = View.VISIBLE
                }
            } else {
                // The animated path sets GONE when its animation ends; hides with animate = false
                // set GONE at once.
                if (animate) {
                    justWatchedView?.let { watchedView ->
                        val alphaAnimator = ObjectAnimator.ofFloat(watchedView, View.ALPHA, 1f, 0f)
                        // The hide animation runs for 200ms, fading alpha from 1 to 0 while
                        // sliding down 40dp.
                        val translationAnimator =
                            ObjectAnimator.ofFloat(justWatchedView, View.TRANSLATION_Y, 0f, 40.toPx())
                        AnimatorSet().apply {
                            duration = 200L
                            interpolator = interpolator
                            playTogether(alphaAnimator, translationAnimator)
                            addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    watchedView.visibility = View.GONE
                                }
                            })
                            start()
                        }
                        return
                    }
                }
                justWatchedView?.visibility = View.GONE
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The account listener is added before inflation, so account changes are seen from the
        // start of the view's life. The layout follows the rebranding flag.
        ServiceManager.getService(IAccountService::class.java, 299, 1).addAccountStateListener(this)
        if (needsInitialLoad.get()) {
            reportTrace(userId.toString(), "profile_fragment_on_create_view")
        }
        return inflater.inflate(
            if (isRebrandingEnabled) R.layout.profile_rebranding_fragment else R.layout.profile_fragment,
            container,
            false
        )
    }

    override fun getPageName(): String {
        return "ProfileFragment"
    }

    /**
     * Builds one feed page per tab. createFragment first reuses a fragment found in fm under the
     * tag "android:switcher:<pagerId>:<position>"; for example, pager id 100 and position 2 give
     * "android:switcher:100:2".
     */
    inner class ProfileTabAdapter(
        val viewPagerId: Int,
        val eventParamHelper: EventParamHelper,
        val fm: FragmentManager
    ) : FragmentStateAdapter(this@ProfileFragment) {
        val tabs: MutableList<TopTab> = ArrayList()

        override fun getItemCount(): Int {
            return tabs.size
        }

        /**
         * Removes every fragment held by fm, each in its own transaction, allowing state loss.
         */
        fun clearFragments() {
            for (fragment in fm.fragments) {
                fm.beginTransaction().remove(fragment).commitAllowingStateLoss()
            }
        }

        /**
         * Copies the given list, so later changes to the caller's list reach the pager only
         * through another setTabs call.
         */
        fun setTabs(tabs: List<TopTab>) {
            this.tabs.clear()
            this.tabs.addAll(tabs)
            notifyDataSetChanged()
        }

        /**
         * Every page receives the parent's own arguments Bundle when it exists, with user_id set
         * to the current userId. A null tab or an unknown id falls into the catch, which reports
         * only in local-test or debug builds and returns a plain Fragment.
         */
        override fun createFragment(position: Int): Fragment {
            val tag = makeFragmentTag(viewPagerId, position)
            val cached = fm.findFragmentByTag(tag)
            if (cached != null) {
                return cached
            }
            val tab = tabs.getOrNull(position)
            val arguments = this@ProfileFragment.arguments ?: Bundle()
            arguments.putLong("user_id", userId)
            return try {
                when (tab?.id) {
                    "like" -> createFeedFragment(eventParamHelper, arguments, tag, FeedType.LIKED_FEED)
                    "post" -> createFeedFragment(eventParamHelper, arguments, tag, FeedType.POST_FEED)
                    "album" -> createFeedFragment(eventParamHelper, arguments, tag, FeedType.GALLERY_FEED)
                    "saved" -> createFeedFragment(eventParamHelper, arguments, tag, FeedType.SAVED_FEED)
                    "topic" -> createFeedFragment(eventParamHelper, arguments, tag, FeedType.CREATE_TOPIC)
                    "video" -> createFeedFragment(eventParamHelper, arguments, tag, FeedType.PROFILE_VIDEO_FEED)
                    else -> throw Exception("Unknown Tab!")
                }
            } catch (e: Exception) {
                if (AppEnvironment.get().isLocalTest() || AppEnvironment.get().isDebug()) {
                    CoreUtils.logger.reportException(e)
                }
                Fragment()
            }
        }

        private fun makeFragmentTag(viewId: Int, position: Int): String {
            return "android:switcher:$viewId:$position"
        }

        /**
         * Adds the current userId as category_parameter and the cached profile, which may be null,
         * as "profileInfoModel" before asking the factory for the feed of the given type.
         */
        private fun createFeedFragment(
            helper: EventParamHelper,
            bundle: Bundle,
            tag: String,
            type: FeedType
        ): Fragment {
            bundle.putString("category_parameter", userId.toString())
            val profile = profileViewModel?.profileLiveData?.value?.profile
            bundle.putParcelable("profileInfoModel", profile)
            return ServiceManager.getService(IFeedFragmentFactory::class.java, 137, 2)
                .createFeedFragment(helper, bundle, tag, type)
        }
    }

    /**
     * Also feeds the title presenter the offset and the scrollable height, which is the app bar
     * height minus title bar and tab heights; for example, 600 - 120 - 90 = 390.
     */
    inner class AppBarOffsetListener : AppBarStateChangeListener() {
        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            super.onOffsetChanged(appBarLayout, verticalOffset)
            if (!isViewValid()) {
                return
            }
            // Pull-to-refresh stays enabled only while the app bar is fully expanded (offset 0 or
            // more). This check is skipped while the swipe layout is refreshing.
            if (!profile_swipe_layout.isRefreshing) {
                profile_swipe_layout.isEnabled = verticalOffset >= 0
            }
            val scrollHeight =
                profile_app_bar_layout.height - profile_title_bar.height - profile_sliding_tabs_new.height
            titlePresenter?.onScrollChanged(verticalOffset, scrollHeight)
        }

        override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
        }
    }

    /**
     * Chooses how much refreshPage reloads: the whole profile, only the header, or only the feeds
     * from the cached profile.
     */
    enum class ProfileRefreshStatus {
        FULL_PROFILE_REFRESH,
        JUST_MODIFY_PROFILE_HEADER,
        JUST_MODIFY_PROFILE_FEED
    }

    companion object
}
