/*
 * Shows one user's profile page: a header, a title bar, a status view and a ViewPager of feed
 * tabs. After the view is created, initViews builds the title presenter, wires the views, binds
 * the activity-scoped BuzzProfileViewModel and starts the first load. Loads go through
 * refreshProfileByUserId or changeUserId into viewModel.loadProfile. The status of each
 * BuzzProfileHolder emitted by profileHolderLiveData decides what is redrawn: everything, only the
 * header, only the tabs, or an error or empty state. EventBus events and login callbacks feed back
 * into the same load path. userId and isSelfProfile are rewritten by many of these paths, and
 * topTabs with pagerAdapter back the tab strip.
 */
package com.ss.android.buzz.profile

import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.api.IFeedFragmentService
import com.bytedance.i18n.calloflayer.core.listener.VisibilityListener
import com.bytedance.i18n.service.ServiceManager
import com.google.android.material.appbar.AppBarLayout
import com.ss.android.application.app.core.DebugConfig
import com.ss.android.application.app.core.PageShowRecorder
import com.ss.android.application.social.account.business.model.LoginResult
import com.ss.android.application.social.account.business.view.LoginCallback
import com.ss.android.application.social.account.depend.AccountDependManager
import com.ss.android.bean.nativeprofile.TopTab
import com.ss.android.buzz.BuzzContextUtils
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.IBuzzProfileService
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.avatar.UpdateAvatarEvent
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.eventbus.DeletePostEvent
import com.ss.android.buzz.eventbus.FollowEvent
import com.ss.android.buzz.eventbus.InsertCardsEvent
import com.ss.android.buzz.eventbus.LoginFailedEvent
import com.ss.android.buzz.eventbus.PostActionEvent
import com.ss.android.buzz.eventbus.ProfileUpdateEvent
import com.ss.android.buzz.eventbus.RefreshProfileEvent
import com.ss.android.buzz.eventbus.RemoveFollowerEvent
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.header.BuzzProfileHeaderView
import com.ss.android.buzz.profile.header.shouldLoadProfileExtra
import com.ss.android.buzz.profile.helper.getDefaultTopTabs
import com.ss.android.buzz.profile.helper.onProfileTabSelected
import com.ss.android.buzz.profile.title.BuzzNativeProfileTitleView
import com.ss.android.buzz.profile.title.TitleViewPresenter
import com.ss.android.buzz.profile.view.status.BuzzProfilePageStatusView
import com.ss.android.buzz.profile.view.status.PageStatusPresenter
import com.ss.android.buzz.review.ReviewPassEvent
import com.ss.android.buzz.service.VideoService
import com.bytedance.i18n.sdk.core.utils.log.ExceptionReporter
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.settings.IAppSettings
import com.ss.android.uilib.base.page.PageCallback
import com.ss.android.uilib.feed.view.BuzzNativeProfileSwipePullLayout
import com.ss.android.uilib.tablayout.SlidingTabLayout
import com.ss.android.uilib.toast.Toaster
import com.ss.android.uilib.utils.UIUtils
import com.ss.android.uilib.viewpager.ViewPagerFixed
import com.ss.android.utils.CrashReporter
import com.ss.android.utils.app.CountFormatter
import com.ss.android.utils.app.LocaleSpModule
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import world.social.group.video.share.R

/**
 * Registers itself as a login callback in onCreateView, and as an EventBus subscriber and page
 * callback in initViews; onDestroyView undoes the first two.
 */
class BuzzNativeProfileFragment : BuzzAbsFragment(), VisibilityListener, LoginCallback, PageCallback {
  companion object {
    const val TAG = "BuzzNativeProfileFragment"
  }

  private val settingsService = ServiceManager.getService(IAppSettings::class.java)
  private var titlePresenter: TitleViewPresenter? = null
  var pagerAdapter: ProfilePagerAdapter? = null
  /**
   * Makes reportProfileShow fire at most once per fragment instance, and only for other users'
   * profiles.
   */
  private var shouldReportView = true
  /**
   * Recomputed from the current account whenever userId changes, a header is bound or the login
   * state changes, so it always follows the last profile handled.
   */
  var isSelfProfile = false
  private var isProfileTab = false
  /**
   * Kept so initViews can pass it to a newly built TitleViewPresenter; later values arrive through
   * setRefreshCallbackInternal.
   */
  private var refreshCallback: (() -> Unit)? = null
  /**
   * Zero means no load has been requested yet, and reportLoadDuration then sends nothing.
   */
  private var loadStartTime = 0L
  /**
   * Together with autoSendEnterHomepage, limits the enter-homepage event sent from onResume to one
   * per instance, and only when the arguments allow automatic sending (the default).
   */
  private var shouldSendEnterHomepage = true
  private var autoSendEnterHomepage = true
  /**
   * The first matching insert triggers a full reload; later inserts only bump the post count shown
   * in the tab title.
   */
  private var hasRefreshedAfterInsert = false
  /**
   * Stays -1 until pageIndexLiveData emits, and is reported as the tab in the stay-time event.
   */
  private var currentTabPosition = -1
  /**
   * Set at the end of onCreate; onDestroyView reports the time since then as the stay time.
   */
  private var enterTime = 0L
  private val videoService by lazy { ServiceManager.getService(VideoService::class.java) }
  /**
   * One instance is re-attached on every tab rebuild, so its lastPosition survives across
   * rebuilds.
   */
  private val pageChangeListener = PageChangeListener()
  private var logPb: String? = null
  var viewModel: BuzzProfileViewModel? = null
    private set
  private var isExtraAction = false
  private var fromSource: String? = null
  private var dialog: AlertDialog? = null
  private var pageStatusPresenterRef = PageStatusPresenter()
  /**
   * The tab list currently shown; replaced in updateTabsAndPager and reused when a delete or
   * insert changes the post count.
   */
  val topTabs: MutableList<TopTab> = ArrayList()
  /**
   * Zero when the arguments carry no user_id.
   */
  var userId = 0L
  private var enterFrom: String = ""

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // Paired with removeLoginCallback in onDestroyView, so each view creation adds exactly one
    // registration.
    AccountDependManager.getAccountManager().addLoginCallback(this)
    return inflater.inflate(R.layout.hf, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    ServiceManager.getService(IBuzzProfileService::class.java).onProfileViewCreated()
    // Must run here and not earlier, because everything it calls looks up child views through
    // requireView.
    initViews()
  }

  /**
   * Posts a ProfileUpdateEvent to the view model; when no profile is given, the field userId is
   * used. Does nothing if bindViewModel has not yet set viewModel.
   */
  fun initProfile(initProfile: BuzzProfile? = null, destroyOldPage: Boolean = false) {
    viewModel?.profileUpdateLiveData()?.value = ProfileUpdateEvent(
      initProfile?.userId ?: userId,
      true,
      profile = initProfile,
      destroyOldPage = destroyOldPage
    )
  }

  /**
   * Order of checks: being blocked wins over a status of 0, so a blocked profile with status 0
   * still shows the blocked state. Only the content state redraws the title, header and tabs.
   */
  fun showProfile(userProfile: BuzzProfile) {
    if (userProfile.isBlockedByProfile) {
      updatePageStatus(BuzzProfilePageStatusView.Status.BEING_BLOCKED_STATE, userProfile)
    } else if (userProfile.userStatus == 0) {
      updatePageStatus(BuzzProfilePageStatusView.Status.BANNED_STATE, userProfile)
    } else {
      updatePageStatus(BuzzProfilePageStatusView.Status.CONTENT_STATE, userProfile)
      updateTitleView(userProfile)
      updateHeader(userProfile, true)
      updateTabsAndPager(userProfile)
    }
  }

  /**
   * Builds one title per tab in the same order as tabs, so title index matches pager index. A
   * negative count is clamped, e.g. -3 becomes 0.
   */
  private fun updateTabs(tabs: List<TopTab>, postCount: Long) {
    var count = postCount
    if (count < 0L) {
      count = 0L
    }

    // If the fragment is detached, the pager is missing or there is no adapter, titles are not
    // touched and an exception carrying the current stack is reported instead of thrown.
    if (isAdded && view?.findViewById<ViewPagerFixed>(R.id.profile_viewpager) != null && pagerAdapter != null) {
      val newTitles = ArrayList<String>()
      for (tab in tabs) {
        // Only the post tab gets a count suffix, and not while this profile is being blocked; e.g.
        // a post tab named "Posts" with count 12 becomes "Posts " plus 12 formatted for the saved
        // locale.
        val showName: String? = if (tab.id == "post") {
          if (viewModel?.profileHolderLiveData()?.value?.profile?.isBlockingProfile == true || tab.showName.isNullOrEmpty()) {
            tab.showName
          } else {
            tab.showName + " " + CountFormatter.format(context, count, LocaleSpModule.getInstance().locale)
          }
        } else {
          tab.showName
        }
        // Fall back to built-in titles when the tab brings no name of its own
        val title = if (showName.isNullOrEmpty()) {
          when (tab.id) {
            "saved" -> getString(R.string.al0)
            "album" -> getString(R.string.aky)
            "post" -> getString(R.string.aqs) + " " + CountFormatter.format(context, count, LocaleSpModule.getInstance().locale)
            else -> ""
          }
        } else {
          showName
        }
        newTitles.add(title)
      }

      // The adapter is attached only when the pager has none, so an adapter that is already
      // attached is kept.
      if (requireView().findViewById<ViewPagerFixed>(R.id.profile_viewpager).adapter == null) {
        if (pagerAdapter == null) {
          pagerAdapter = ProfilePagerAdapter(
            requireView().findViewById<ViewPagerFixed>(R.id.profile_viewpager).id,
            eventParamHelper,
            childFragmentManager
          )
        }
        requireView().findViewById<ViewPagerFixed>(R.id.profile_viewpager).adapter = pagerAdapter
      }

      // Passes the titles explicitly, so the tab strip shows these strings rather than adapter
      // page titles.
      requireView().findViewById<SlidingTabLayout>(R.id.profile_sliding_tabs)
        .setViewPager(requireView().findViewById<ViewPagerFixed>(R.id.profile_viewpager), newTitles)
      requireView().findViewById<SlidingTabLayout>(R.id.profile_sliding_tabs).setTabPadding(5.0F)
      return
    }
    val message = "nativeprofile exception: viewpager=" + view?.findViewById<ViewPagerFixed>(R.id.profile_viewpager) +
      ", adapter=" + pagerAdapter + " \n" + Log.getStackTraceString(Throwable())
    ExceptionReporter.reportException(Exception(message))
  }

  /**
   * Updates the status presenter first and rebinds the title when a profile is given, then toggles
   * which containers are visible. Statuses not listed leave visibility unchanged.
   */
  private fun updatePageStatus(pageStatus: BuzzProfilePageStatusView.Status, userProfile: BuzzProfile? = null) {
    pageStatusPresenterRef.updateStatus(pageStatus, userProfile)
    if (userProfile != null) {
      titlePresenter?.bindProfile(userProfile, isProfileTab)
      titlePresenter?.updateTitleAlpha(1.0F, 0)
    }

    when (pageStatus) {
      BuzzProfilePageStatusView.Status.CONTENT_STATE -> {
        requireView().findViewById<CoordinatorLayout>(R.id.profile_content_view).visibility = View.VISIBLE
        requireView().findViewById<AppBarLayout>(R.id.profile_app_bar_layout).visibility = View.VISIBLE
        requireView().findViewById<ViewPagerFixed>(R.id.profile_viewpager).visibility = View.VISIBLE
      }
      // Keeps the content container but hides the app bar and pager, so only the title bar and the
      // status view remain.
      BuzzProfilePageStatusView.Status.BEING_BLOCKED_STATE -> {
        requireView().findViewById<CoordinatorLayout>(R.id.profile_content_view).visibility = View.VISIBLE
        requireView().findViewById<AppBarLayout>(R.id.profile_app_bar_layout).visibility = View.GONE
        requireView().findViewById<ViewPagerFixed>(R.id.profile_viewpager).visibility = View.GONE
        requireView().findViewById<BuzzNativeProfileTitleView>(R.id.profile_title_bar).visibility = View.VISIBLE
      }
      // Every other listed state hides the whole content area and leaves the status view in
      // charge.
      BuzzProfilePageStatusView.Status.START_STATE,
      BuzzProfilePageStatusView.Status.LOADING_STATE,
      BuzzProfilePageStatusView.Status.NO_USER_STATE,
      BuzzProfilePageStatusView.Status.BANNED_STATE,
      BuzzProfilePageStatusView.Status.ERROR_STATE -> {
        requireView().findViewById<CoordinatorLayout>(R.id.profile_content_view).visibility = View.GONE
      }
      else -> {
      }
    }
  }

  /**
   * Stores the callback for presenters built later and forwards it to the current presenter, if
   * any.
   */
  private fun setRefreshCallbackInternal(refresh: (() -> Unit)?) {
    refreshCallback = refresh
    titlePresenter?.setRefreshCallback(refresh)
  }

  override fun addEventParams(helper: EventParamHelper) {
    helper.put("View", "HomePage")
    helper.put("View Tab", "mine")
    helper.put("view_tab", "mine")
    // Reads the user id from the arguments, not from userId, so these parameters stay tied to the
    // profile the fragment was opened with, even after a switch.
    val isSelf = AccountUtils.isCurrentUser(arguments?.getLong("user_id") ?: 0L)
    helper.put("homepage_type", if (isSelf) "own_user_homepage" else "other_user_homepage")
    helper.put("is_self_homepage", if (isSelf) 1 else 0)
  }

  override fun onAccountStateChanged(onLogin: Boolean, errCode: Int, result: LoginResult?) {
    // Recomputed first because the login may have made the shown user the current account.
    isSelfProfile = AccountUtils.isCurrentUser(userId)
    if (onLogin && isSelfProfile) {
      requireView().findViewById<BuzzProfileHeaderView>(R.id.profile_header_container).onLoginSuccess()
      titlePresenter?.onLoginSuccess(isProfileTab)
      // Reloads only once an account is actually signed in, after closing any dialog held in
      // dialog.
      if (AccountUtils.isLogin()) {
        dialog?.dismiss()
        refreshProfile()
      }
    }
  }

  /**
   * Goes through the Long overload of updateFollowState, which handles the sign-in check before
   * loading; the BuzzProfile overload only reports a view.
   */
  private fun refreshProfile() {
    updateFollowState(userId)
  }

  private fun refreshTitle() {
    // Posts an update with no profile and destroyOldPage set; triggered when clearLiveData emits
    // true.
    initProfile(null, true)
  }

  /**
   * initTitleBar expects titlePresenter to exist, so initViews must create it before calling this.
   */
  private fun initPresenters() {
    initPageStatus()
    initTitleBar()
    initAppBar()
    initSwipeLayout()
  }

  private fun observeData() {
    // When the arguments flag an extra action, view_tab is written to the event parameters before
    // the first load.
    if (isExtraAction) {
      reportViewTab(fromSource)
    }

    // The view model is bound before loading so the load can reach it; with no host activity
    // viewModel stays null and loads are skipped.
    bindViewModel()
    refreshProfile()
  }

  override fun onPause() {
    super.onPause()
    view?.findViewById<BuzzProfileHeaderView>(R.id.profile_header_container)?.setShowState(false)
  }

  /**
   * False when the view or tab strip is missing.
   */
  fun isFirstTabSelected(): Boolean {
    val tabLayout = view?.findViewById<SlidingTabLayout>(R.id.profile_sliding_tabs)
    return tabLayout != null && tabLayout.currentTab == 0
  }

  private fun initPageStatus() {
    pageStatusPresenterRef.bindView(view?.findViewById<BuzzProfilePageStatusView>(R.id.page_status))
    // Retry while offline only shows a toast and stops the spinner; otherwise it reloads.
    pageStatusPresenterRef.setRetryCallback {
      if (!NetworkUtils.isNetworkAvailable(context)) {
        activity?.let {
          Toaster.show(it.resources.getString(R.string.aw9), 0)
        }
        requireView().findViewById<BuzzNativeProfileSwipePullLayout>(R.id.profile_swipe_layout).isRefreshing = false
      } else {
        refreshProfile()
      }
    }
    // The own profile starts in the content state, which shows the content area; any other profile
    // starts in START_STATE, which hides it until data arrives.
    if (isSelfProfile) {
      updatePageStatus(BuzzProfilePageStatusView.Status.CONTENT_STATE)
    } else {
      updatePageStatus(BuzzProfilePageStatusView.Status.START_STATE)
    }
  }

  /**
   * All calls are skipped if titlePresenter is null.
   */
  private fun initTitleBar() {
    titlePresenter?.bindView(requireView().findViewById<BuzzNativeProfileTitleView>(R.id.profile_title_bar))
    titlePresenter?.setEventParamHelper(eventParamHelper)
    titlePresenter?.setTitleConfig(settingsService.profileTitleConfig)
  }

  private fun initAppBar() {
    // The offset listener drives the swipe-refresh enablement and the title presenter's scroll
    // reaction.
    requireView().findViewById<AppBarLayout>(R.id.profile_app_bar_layout)
      .addOnOffsetChangedListener(AppBarOffsetListener())
    val headerView = requireView().findViewById<BuzzProfileHeaderView>(R.id.profile_header_container)
    headerView.setEventParamHelper(eventParamHelper)
    requireView().findViewById<BuzzProfileHeaderView>(R.id.profile_header_container).init()
  }

  /**
   * Sets the behavior's offset back to zero, its unscrolled position; nothing happens unless the
   * layout params are CoordinatorLayout params with an AppBarLayout.Behavior.
   */
  private fun updateAppBarScroll() {
    val layoutParams = view?.findViewById<AppBarLayout>(R.id.profile_app_bar_layout)?.layoutParams
    val behavior = (layoutParams as? CoordinatorLayout.LayoutParams)?.behavior
    if (behavior is AppBarLayout.Behavior) {
      behavior.topAndBottomOffset = 0
    }
  }

  override fun onResume() {
    super.onResume()
    view?.findViewById<BuzzProfileHeaderView>(R.id.profile_header_container)?.setShowState(true)

    // Sent at most once, only for other users' profiles and only when automatic sending is
    // allowed; slideLiveData can send further events.
    if (autoSendEnterHomepage && shouldSendEnterHomepage && !isSelfProfile) {
      shouldSendEnterHomepage = false
      reportEnterHomepage(false)
    }
  }

  private fun initViews() {
    val updateDialogShow: Boolean = BuzzSPModel.updateDialogShow.value
    // Built with the stored update-dialog flag and whatever refresh callback is stored at this
    // point.
    titlePresenter = TitleViewPresenter(this, updateDialogShow, refreshCallback = refreshCallback)
    requireView().findViewById<BuzzProfileHeaderView>(R.id.profile_header_container)
      .setTitleViewPresenter(titlePresenter)
    initPresenters()
    observeData()
    // EventBus throws when a subscriber is registered twice, hence the check.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this)
    }
    registerPageCallback(this)
  }

  private fun initSwipeLayout() {
    requireView().findViewById<BuzzNativeProfileSwipePullLayout>(R.id.profile_swipe_layout)
      .setScaleView(requireView().findViewById<BuzzProfileHeaderView>(R.id.profile_header_container).scaleView as ImageView)
    requireView().findViewById<BuzzNativeProfileSwipePullLayout>(R.id.profile_swipe_layout).setSize(1)
    val context = context
    // The 88dp end target for the progress indicator is set only while a context is attached.
    if (context != null) {
      requireView().findViewById<BuzzNativeProfileSwipePullLayout>(R.id.profile_swipe_layout)
        .setProgressViewEndTarget(false, UIUtils.dp2px(context, 88).toInt())
    }

    // While offline, a pull only shows a toast and stops the spinner; otherwise
    // pullRefreshLiveData is set to true before the reload.
    requireView().findViewById<BuzzNativeProfileSwipePullLayout>(R.id.profile_swipe_layout).setOnRefreshListener {
      if (!NetworkUtils.isNetworkAvailable(this.context)) {
        activity?.let {
          Toaster.show(it.resources.getString(R.string.aw9), 0)
        }
        requireView().findViewById<BuzzNativeProfileSwipePullLayout>(R.id.profile_swipe_layout).isRefreshing = false
      } else {
        viewModel?.pullRefreshLiveData()?.value = true
        refreshProfile()
      }
    }
  }

  override fun onDestroyView() {
    // Released while requireView can still find the header.
    requireView().findViewById<BuzzProfileHeaderView>(R.id.profile_header_container).release()
    super.onDestroyView()
    // Undoes the EventBus and login-callback registrations made for this view.
    EventBus.getDefault().unregister(this)
    AccountDependManager.getAccountManager().removeLoginCallback(this)
    // Stay time is reported only for other users' profiles; e.g. enterTime 1000 and now 6000
    // report 5000 ms, with the last tab index and whether the profile is followed.
    if (!isSelfProfile) {
      BuzzProfileReporter.reportStayTime(
        mEventParamHelper,
        currentTabPosition,
        System.currentTimeMillis() - enterTime,
        viewModel?.profileHolderLiveData()?.value?.profile?.isFollowing == true
      )
    }
  }

  private fun resetProfile() {
    // Binds an empty BuzzProfile with isFirstLoad false, so no load duration is reported.
    updateHeader(BuzzProfile(), false)
  }

  private fun bindViewModel() {
    // All observers are registered only if the fragment has a host activity.
    val hostActivity = activity
    if (hostActivity != null) {
      // The view model is scoped to the activity, so other fragments there share it. All
      // observers below follow this fragment's view lifecycle.
      viewModel = ViewModelProviders.of(hostActivity).get(BuzzProfileViewModel::class.java)
      // Every status stops the pull-to-refresh spinner; the status then decides how much of the
      // page is redrawn.
      viewModel?.profileHolderLiveData()?.observe(viewLifecycleOwner, Observer { holder ->
        when (holder.status) {
          BuzzProfileHolder.Status.FULL_REFRESH -> {
            requireView().findViewById<BuzzNativeProfileSwipePullLayout>(R.id.profile_swipe_layout).isRefreshing = false
            holder.profile?.let { showProfile(it) }
          }
          BuzzProfileHolder.Status.JUST_MODIFY_HEADER -> {
            requireView().findViewById<BuzzNativeProfileSwipePullLayout>(R.id.profile_swipe_layout).isRefreshing = false
            holder.profile?.let {
              updateHeader(it, true)
              updateTitleView(it)
            }
          }
          BuzzProfileHolder.Status.JUST_MODIFY_FEED -> {
            requireView().findViewById<BuzzNativeProfileSwipePullLayout>(R.id.profile_swipe_layout).isRefreshing = false
            holder.profile?.let { updateTabsAndPager(it) }
          }
          // A network error reports a failed load and switches to the error state.
          BuzzProfileHolder.Status.NET_ERROR -> {
            reportLoadDuration(false)
            requireView().findViewById<BuzzNativeProfileSwipePullLayout>(R.id.profile_swipe_layout).isRefreshing = false
            updatePageStatus(BuzzProfilePageStatusView.Status.ERROR_STATE)
          }
          // A cancelled request reports a failed load but leaves the current page as it is.
          BuzzProfileHolder.Status.NET_CANCEL -> {
            reportLoadDuration(false)
            requireView().findViewById<BuzzNativeProfileSwipePullLayout>(R.id.profile_swipe_layout).isRefreshing = false
          }
          BuzzProfileHolder.Status.ACCOUNT_CANCEL -> {
            requireView().findViewById<BuzzNativeProfileSwipePullLayout>(R.id.profile_swipe_layout).isRefreshing = false
            updatePageStatus(BuzzProfilePageStatusView.Status.NO_USER_STATE)
          }
          else -> {
            requireView().findViewById<BuzzNativeProfileSwipePullLayout>(R.id.profile_swipe_layout).isRefreshing = false
          }
        }
        // Runs for every status: reports the first view of another user's profile and stores the
        // banned flag.
        updateFollowState(holder.profile)
        updateBannedState(holder.profile)
      })
      // Full reload for a new user id, with the spinner shown.
      viewModel?.changeUserIdLiveData()?.observe(viewLifecycleOwner, Observer {
        refreshProfileByUserId(it)
      })
      viewModel?.refreshRequestLiveData()?.observe(viewLifecycleOwner, Observer {
        refreshProfile()
      })
      // Resolves the same activity-scoped instance as viewModel.
      ViewModelProvider(hostActivity).get(BuzzProfileViewModel::class.java).refreshCallbackLiveData()
        .observe(viewLifecycleOwner, Observer {
          setRefreshCallbackInternal(it)
        })
      viewModel?.scrollLiveData()?.observe(viewLifecycleOwner, Observer { isScroll ->
        if (isScroll) {
          updateAppBarScroll()
        }
      })
      // Unlike changeUserIdLiveData, this reloads only the header state (JUST_MODIFY_HEADER) and
      // does not show the spinner.
      viewModel?.switchUserIdLiveData()?.observe(viewLifecycleOwner, Observer {
        changeUserId(it)
      })
      viewModel?.clearLiveData()?.observe(viewLifecycleOwner, Observer { isClear ->
        if (isClear) {
          refreshTitle()
        }
      })
      viewModel?.slideLiveData()?.observe(viewLifecycleOwner, Observer { isBySlide ->
        reportEnterHomepage(isBySlide)
      })
      viewModel?.blankProfileLiveData()?.observe(viewLifecycleOwner, Observer {
        if (it) {
          resetProfile()
        }
      })
      // Draws a header from just id, name and avatar before the full profile arrives; isFirstLoad
      // false keeps the load timer from reporting.
      viewModel?.profileInfoLiveData()?.observe(viewLifecycleOwner, Observer { info ->
        updateHeader(BuzzProfile(info.userId, info.name, avatarUrl = info.avatarUrl), false)
      })
      viewModel?.iconLiveData()?.observe(viewLifecycleOwner, Observer { model ->
        if (model != null) {
          view?.findViewById<BuzzProfileHeaderView>(R.id.profile_header_container)?.updateIconWidget(model)
        }
      })
      viewModel?.pageIndexLiveData()?.observe(viewLifecycleOwner, Observer {
        currentTabPosition = it
      })
    }
  }

  /**
   * Goes through the adapter's getItem, which returns the fragment already tagged for that
   * position or builds a new one. Returns null when detached, when the adapter is not a
   * ProfilePagerAdapter, or when the result is not a BuzzAbsFragment, such as the blank fallback
   * Fragment.
   */
  private fun getFragmentAtPosition(position: Int): BuzzAbsFragment? {
    if (!isAdded) {
      return null
    }
    val adapter = view?.findViewById<ViewPagerFixed>(R.id.profile_viewpager)?.adapter
    val profileAdapter = adapter as? ProfilePagerAdapter
    val fragment = profileAdapter?.getItem(position)
    return fragment as? BuzzAbsFragment
  }

  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    if (isAdded) {
      // Forwards the hidden state to the page currently shown so its feed can react.
      getFragmentAtPosition(requireView().findViewById<ViewPagerFixed>(R.id.profile_viewpager).currentItem)
        ?.onHiddenChanged(hidden)
    }

    // Video show and hide are signalled only for the own profile.
    if (isSelfProfile) {
      if (!hidden) {
        videoService.onPageShow()
      } else {
        videoService.onPageHide()
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun afterDoPostAction(event: PostActionEvent) {
    refreshProfile()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onUpdateAvatar(event: UpdateAvatarEvent) {
    refreshProfile()
  }

  // Own profile needs a signed-in user; any other profile loads directly
  private fun updateFollowState(newUserId: Long) {
    // Runs in a coroutine and quits silently without a context or activity. For the own profile it
    // waits for loginAsync. If the signed-in account then differs from the requested id, it
    // switches userId to the account, removes all child fragments and drops the adapter, so
    // updateTabsAndPager builds a fresh one. A failed login posts LoginFailedEvent instead of
    // loading.
    launch {
      val currentContext = context ?: return@launch
      val appCompatActivity = BuzzContextUtils.findActivity(currentContext) ?: return@launch
      userId = newUserId
      isSelfProfile = AccountUtils.isCurrentUser(newUserId)
      if (!isSelfProfile) {
        refreshProfileByUserId(newUserId)
        return@launch
      }
      val isLogin = AccountUtils.loginAsync(appCompatActivity, "buzz_native_profile").await()
      if (isLogin) {
        var targetUserId = newUserId
        if (targetUserId != AccountUtils.getCurrentUserId()) {
          targetUserId = AccountUtils.getCurrentUserId()
          userId = targetUserId
          pagerAdapter?.notifyTabsChanged()
          pagerAdapter = null
        }
        refreshProfileByUserId(targetUserId)
      } else {
        EventBus.getDefault().post(LoginFailedEvent("General"))
      }
    }
  }

  /**
   * Only reports the profile view, once per instance and only for other users.
   */
  private fun updateFollowState(profile: BuzzProfile?) {
    if (shouldReportView && !isSelfProfile && profile != null) {
      BuzzProfileReporter.reportProfileShow(profile)
      shouldReportView = false
    }
  }

  /**
   * Stores the banned flag of every non-null profile emitted, whether or not it is the own one.
   */
  private fun updateBannedState(profile: BuzzProfile?) {
    if (profile != null) {
      BuzzSPModel.accountBanned.value = profile.isBannedAccount
    }
  }

  /**
   * Resets the load timer and asks for a header-only reload of the new user.
   */
  private fun changeUserId(newUserId: Long) {
    userId = newUserId
    isSelfProfile = AccountUtils.isCurrentUser(userId)
    loadStartTime = System.currentTimeMillis()
    viewModel?.loadProfile(newUserId, BuzzProfileHolder.Status.JUST_MODIFY_HEADER)
  }

  private fun reportEnterHomepage(isExtra: Boolean) {
    BuzzProfileReporter.reportEnterHomepage(isExtra, mEventParamHelper, userId, logPb)
  }

  /**
   * Measures from the last load request; e.g. a start at 10000 and a report at 10450 send 450 ms
   * with success 1.
   */
  private fun reportLoadDuration(success: Boolean) {
    if (loadStartTime > 0L) {
      BuzzEventBus.sendEvent(
        BuzzEvents.ProfileLoadTimeEvent(System.currentTimeMillis() - loadStartTime, if (success) 1 else 0)
      )
    }
  }

  override fun onUserVisibleChanged(isVisibleToUser: Boolean) {
    super.onUserVisibleChanged(isVisibleToUser)
    // A page show is recorded only when the page becomes invisible.
    if (!isVisibleToUser) {
      PageShowRecorder.recordPageShow(1, "profile")
    }

    view?.findViewById<BuzzProfileHeaderView>(R.id.profile_header_container)?.onVisibleChanged(isVisibleToUser)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onFollowEvent(event: FollowEvent) {
    // Follow changes update the header only on the own profile.
    if (isSelfProfile) {
      requireView().findViewById<BuzzProfileHeaderView>(R.id.profile_header_container).onFollowChanged(event.followInfo)
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onRefreshProfileViewByUserId(event: RefreshProfileEvent) {
    if (event.userId == userId) {
      refreshProfileByUserId(userId)
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onRemoveFollower(event: RemoveFollowerEvent) {
    // Reloads when the event names this user, or on any removal while the own profile is shown.
    if (event.userId == userId || isSelfProfile) {
      refreshProfileByUserId(userId)
    }
  }

  /**
   * Full reload: shows the spinner, which every profile-holder status later stops, and restarts
   * the load timer.
   */
  private fun refreshProfileByUserId(newUserId: Long) {
    userId = newUserId
    isSelfProfile = AccountUtils.isCurrentUser(userId)
    view?.findViewById<BuzzNativeProfileSwipePullLayout>(R.id.profile_swipe_layout)?.isRefreshing = true

    loadStartTime = System.currentTimeMillis()
    viewModel?.loadProfile(newUserId)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onReviewPass(event: ReviewPassEvent) {
    // Only the own profile reposts its current profile after a review pass.
    if (!isSelfProfile) {
      return
    }
    val profile = viewModel?.profileHolderLiveData()?.value?.profile
    initProfile(profile)
  }

  private fun updateHeader(userProfile: BuzzProfile, isFirstLoad: Boolean) {
    val profileUserId = userProfile.userId
    // isSelfProfile is left unchanged when the profile has no user id, as with the empty profile
    // from resetProfile.
    if (profileUserId != null) {
      isSelfProfile = AccountUtils.isCurrentUser(profileUserId)
    }

    if (isFirstLoad) {
      reportLoadDuration(true)
    }

    // Extra data is requested only when shouldLoadProfileExtra accepts this profile.
    if (shouldLoadProfileExtra(userProfile)) {
      viewModel?.loadProfileExtra()
    }

    requireView().findViewById<BuzzProfileHeaderView>(R.id.profile_header_container)
      .bindProfile(userProfile, requireView().findViewById<CoordinatorLayout>(R.id.profile_content_view))

    // The creator level is stored only for the own profile.
    if (isSelfProfile) {
      BuzzSPModel.creatorLevel.value = userProfile.creatorLevel
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onDeleteEvent(event: DeletePostEvent?) {
    // Only on the own profile, and only while the fragment is added.
    if (event != null && event.isDeleted && isAdded && isSelfProfile) {
      val userProfile = viewModel?.profileHolderLiveData()?.value?.profile
      if (userProfile != null) {
        // Decrements the held profile's count in place; a null count stays null and is shown as 0.
        // E.g. 1 becomes 0, the post tab shows 0 and clearPostsLiveData is set.
        userProfile.postCount = userProfile.postCount?.let { it - 1L }
        val count = Math.max(userProfile.postCount ?: 0L, 0L)
        updateTabs(topTabs, count)
        if (count == 0L) {
          viewModel?.clearPostsLiveData()?.value = true
        }

        if (event.isDeleted) {
          viewModel?.deletePostLiveData()?.value = event.itemId
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onInsertCardsEvent(event: InsertCardsEvent) {
    // Only while the page is resumed and added, and only when at least one inserted card lists
    // category "486".
    if (isResumed && isAdded) {
      if (event.cards.firstOrNull { it.categories.contains("486") } == null) {
        return
      }

      val userProfile = viewModel?.profileHolderLiveData()?.value?.profile
      if (userProfile != null) {
        // Increments the held count in place; the full reload happens only for the first such
        // insert.
        userProfile.postCount = userProfile.postCount?.let { it + 1L }
        val count = Math.max(userProfile.postCount ?: 0L, 0L)
        updateTabs(topTabs, count)
      }

      if (!hasRefreshedAfterInsert) {
        refreshProfile()
        hasRefreshedAfterInsert = true
      }
    }
  }

  private fun updateTabsAndPager(userProfile: BuzzProfile) {
    // When the profile's list is empty, defaults are added into that same list before it is copied
    // into topTabs.
    val tabs: MutableList<TopTab> = userProfile.topTabs ?: ArrayList()
    if (tabs.isEmpty()) {
      tabs.addAll(getDefaultTopTabs(this))
    }

    topTabs.clear()
    topTabs.addAll(tabs)
    // A new adapter exists here only after the login path dropped the old one or on the first
    // build.
    if (pagerAdapter == null) {
      pagerAdapter = ProfilePagerAdapter(
        requireView().findViewById<ViewPagerFixed>(R.id.profile_viewpager).id,
        eventParamHelper,
        childFragmentManager
      )
      requireView().findViewById<ViewPagerFixed>(R.id.profile_viewpager).adapter = pagerAdapter
    }

    pagerAdapter!!.setTabs(topTabs)
    // Removes every page listener and then adds pageChangeListener, so exactly one copy is
    // attached however often this runs.
    requireView().findViewById<ViewPagerFixed>(R.id.profile_viewpager).clearOnPageChangeListeners()
    requireView().findViewById<ViewPagerFixed>(R.id.profile_viewpager).setOnPageChangeListener(null)
    requireView().findViewById<ViewPagerFixed>(R.id.profile_viewpager).addOnPageChangeListener(pageChangeListener)

    updateTabs(topTabs, userProfile.postCount ?: 0L)
    requireView().findViewById<SlidingTabLayout>(R.id.profile_sliding_tabs)
      .setTabSpaceEqual(topTabs.size > 1 && topTabs.size <= 3)
    requireView().findViewById<SlidingTabLayout>(R.id.profile_sliding_tabs).notifyDataSetChanged()
    initProfile(userProfile)
    // While this profile is being blocked, tab interaction is turned off; otherwise the selected
    // tab is reported and passed to the view model as the current fragment.
    if (userProfile.isBlockingProfile) {
      requireView().findViewById<SlidingTabLayout>(R.id.profile_sliding_tabs).setOperationEnabled(false)
    } else {
      onProfileTabSelected(this, requireView().findViewById<ViewPagerFixed>(R.id.profile_viewpager).currentItem)
      viewModel?.setCurrentFragment(
        getFragmentAtPosition(requireView().findViewById<ViewPagerFixed>(R.id.profile_viewpager).currentItem)
      )
      requireView().findViewById<SlidingTabLayout>(R.id.profile_sliding_tabs).setOperationEnabled(true)
    }
  }

  private fun reportViewTab(enterFrom: String?) {
    mEventParamHelper.put("view_tab", "mine")
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    logPb = arguments?.getString("log_pb")
    isExtraAction = arguments?.getBoolean("extra_action") ?: false
    fromSource = arguments?.getString("extra_from") ?: "unknown"
    userId = arguments?.getLong("user_id") ?: 0L
    isProfileTab = arguments?.getBoolean("is_profile_tab") ?: false
    mEventParamHelper.put("buzz_card_position", "position_profile")
    mEventParamHelper.put("report_position", "user_homepage")
    mEventParamHelper.put("repost_position", "channel")
    mEventParamHelper.put("buzz_profile_uid", userId)
    // An enter_from already present in the event parameters is kept; the argument or its default
    // only fills a missing one.
    enterFrom = arguments?.getString("enter_from", "click_home_page_list") ?: "click_home_page_list"
    val currentEnterFrom = mEventParamHelper.getParam("enter_from") as CharSequence?
    if (currentEnterFrom.isNullOrEmpty()) {
      mEventParamHelper.put("enter_from", enterFrom)
    }

    isSelfProfile = AccountUtils.isCurrentUser(userId)
    autoSendEnterHomepage = arguments?.getBoolean("is_auto_send_enter_homepage", true) ?: true
    // search_id may arrive as a Long or a String; getLong gives 0 for a missing key or a String
    // value, so the String form is parsed next. E.g. "123" gives 123. A non-numeric string makes
    // parseLong throw.
    if (mEventParamHelper.getParam("search_id") == null) {
      var searchId = arguments?.getLong("search_id") ?: 0L
      if (searchId == 0L) {
        val id = arguments?.getString("search_id")
        searchId = if (id != null) {
          java.lang.Long.parseLong(id)
        } else {
          0L
        }
      }

      if (searchId != 0L) {
        mEventParamHelper.put("search_id", searchId)
      }
    }

    arguments?.getString("position")?.let {
      mEventParamHelper.put("enter_profile_position", it)
    }

    arguments?.getString("click_by")?.let {
      mEventParamHelper.put("enter_profile_click_by", it)
    }

    val webFrom = arguments?.getString("web_from")
    // A search origin sets the category name to "495".
    if (webFrom != null && webFrom == "search") {
      mEventParamHelper.put("category_name", "495")
    }

    enterTime = System.currentTimeMillis()
  }

  private fun setPageIndex(pagerAdapter: FragmentPagerAdapter?, position: Int) {
    BuzzProfileReporter.reportTabSelected(pagerAdapter, position)
  }

  private fun updateTitleView(userProfile: BuzzProfile) {
    titlePresenter?.bindProfile(userProfile, isProfileTab)
  }

  override fun getFragmentName(): String {
    return "ProfileFragment"
  }

  /**
   * Turns swipe refresh on only while the offset is at least 0 (app bar not scrolled up). It
   * leaves it alone during a refresh, so a running refresh is not cut off.
   */
  inner class AppBarOffsetListener : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
      if (!isAdded) {
        return
      }
      if (!requireView().findViewById<BuzzNativeProfileSwipePullLayout>(R.id.profile_swipe_layout).isRefreshing) {
        requireView().findViewById<BuzzNativeProfileSwipePullLayout>(R.id.profile_swipe_layout).isEnabled = offset >= 0
      }

      // Scroll range is the app bar height minus the title and tab heights, e.g. 600 - 100 - 80 =
      // 420 px.
      val scrollRange = requireView().findViewById<AppBarLayout>(R.id.profile_app_bar_layout).height -
        requireView().findViewById<BuzzNativeProfileTitleView>(R.id.profile_title_bar).height -
        requireView().findViewById<SlidingTabLayout>(R.id.profile_sliding_tabs).height
      titlePresenter?.onAppBarOffsetChanged(offset, scrollRange)
    }
  }

  /**
   * Tells the previous page it is hidden and the new one it is shown, then reports the selection
   * and updates the view model. Positions past topTabs are ignored.
   */
  private inner class PageChangeListener : ViewPager.OnPageChangeListener {
    private var lastPosition = -1

    override fun onPageSelected(position: Int) {
      if (position >= topTabs.size) {
        return
      }
      if (lastPosition >= 0) {
        getFragmentAtPosition(lastPosition)?.onHiddenChanged(true)
      }
      val fragment = getFragmentAtPosition(position)
      fragment?.onHiddenChanged(false)

      setPageIndex(pagerAdapter, position)
      lastPosition = position
      viewModel?.setCurrentFragment(fragment)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
  }

  /**
   * Builds one feed fragment per tab, keyed by a tag that matches the name FragmentPagerAdapter
   * gives its pages, so existing fragments are found again.
   */
  inner class ProfilePagerAdapter(
    private val viewId: Int,
    private val eventParamHelper: EventParamHelper,
    private val fragmentManager: FragmentManager
  ) : FragmentPagerAdapter(fragmentManager) {
    private val tabs: MutableList<TopTab> = ArrayList()

    override fun getCount(): Int {
      return tabs.size
    }

    /**
     * Removes every fragment in the given manager immediately, allowing state loss.
     */
    fun notifyTabsChanged() {
      for (fragment in fragmentManager.fragments) {
        fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
      }
    }

    fun setTabs(tabs: List<TopTab>) {
      this.tabs.clear()
      this.tabs.addAll(tabs)
      notifyDataSetChanged()
    }

    /**
     * An unknown or missing tab id is caught: it is reported only in debug builds, and a blank
     * Fragment takes that position.
     */
    override fun getItem(position: Int): Fragment {
      val fragmentTag = makeFragmentTag(viewId, position)
      val fragment = fragmentManager.findFragmentByTag(fragmentTag)
      if (fragment != null) {
        return fragment
      }
      val tab = tabs.getOrNull(position)
      // When the outer fragment has arguments, that same Bundle is written to and passed to each
      // created page.
      val bundle = arguments ?: Bundle()
      return try {
        when (tab?.id) {
          "saved" -> createSavedFragment(eventParamHelper, bundle, fragmentTag)
          "album" -> createGalleryFragment(eventParamHelper, bundle, fragmentTag)
          "post" -> createPostFragment(eventParamHelper, bundle, fragmentTag)
          else -> throw Exception("Unknown Tab!")
        }
      } catch (e: Exception) {
        if (DebugConfig.isDebug()) {
          CrashReporter.report(e)
        }
        Fragment()
      }
    }

    private fun makeFragmentTag(viewId: Int, position: Int): String {
      return "android:switcher:" + viewId + ":" + position
    }

    /**
     * Each create method writes the user id as a string and the held profile, then asks the feed
     * service for a feed of its own type. A held profile that is not Parcelable makes the cast
     * throw.
     */
    private fun createSavedFragment(helper: EventParamHelper, tabBundle: Bundle, tag: String): Fragment {
      tabBundle.putString("category_parameter", userId.toString())
      tabBundle.putParcelable("profileInfoModel", viewModel?.profileHolderLiveData()?.value?.profile as Parcelable?)
      return ServiceManager.getService(IFeedFragmentService::class.java)
        .createFeedFragment(helper, tabBundle, tag, FeedType.SAVED_FEED)
    }

    private fun createPostFragment(helper: EventParamHelper, tabBundle: Bundle, tag: String): Fragment {
      tabBundle.putString("category_parameter", userId.toString())
      tabBundle.putParcelable("profileInfoModel", viewModel?.profileHolderLiveData()?.value?.profile as Parcelable?)
      return ServiceManager.getService(IFeedFragmentService::class.java)
        .createFeedFragment(helper, tabBundle, tag, FeedType.POST_FEED)
    }

    private fun createGalleryFragment(helper: EventParamHelper, tabBundle: Bundle, tag: String): Fragment {
      tabBundle.putString("category_parameter", userId.toString())
      tabBundle.putParcelable("profileInfoModel", viewModel?.profileHolderLiveData()?.value?.profile as Parcelable?)
      return ServiceManager.getService(IFeedFragmentService::class.java)
        .createFeedFragment(helper, tabBundle, tag, FeedType.GALLERY_FEED)
    }
  }
}
