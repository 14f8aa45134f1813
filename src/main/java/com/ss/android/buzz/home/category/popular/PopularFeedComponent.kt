/*
 * Adds popular-feed behaviour to a host FeedFragment by reacting to its lifecycle callbacks,
 * EventBus events, account changes and card-list updates, and by driving the fragment's
 * feedViewModel in response. onCreate registers the account listener and creates the scroll
 * exposure tracker. onViewCreated registers with EventBus, builds the share guide manager, and
 * wires observers for unread counts, card list data and hobby visibility. onDestroy and
 * onDestroyView undo the account and EventBus registrations. The refresh and load counters and the
 * last seen user id live in the companion object, so every instance shares them.
 */
package com.ss.android.buzz.home.category.popular

import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.android.feed.report.FeedEventReporter
import com.bytedance.i18n.android.feed.settings.FeedLaunchConfig
import com.bytedance.i18n.android.feed.settings.IFeedLaunchSettings
import com.bytedance.i18n.android.feed.settings.IFeedLocalSettings
import com.bytedance.i18n.android.jigsaw.engine.CardDataList
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.feed.startup.monitor.FeedStartupTracker
import com.bytedance.i18n.business.helo.entrance.service.HeloEntranceService
import com.bytedance.i18n.business.helo.entrance.service.event.ReviewPassEvent
import com.bytedance.i18n.business.service.feed.lifecycle.FeedAction
import com.bytedance.i18n.business.service.feed.lifecycle.HostFragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.model.ComponentModel
import com.bytedance.i18n.business.service.feed.lifecycle.model.FeedVisibleEvent
import com.bytedance.i18n.common.settings.SettingsAccessor
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.app_install.AppInstallState
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.thread.utils.CoroutineExecutor
import com.bytedance.i18n.ugc.recorder.UgcRecorderService
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ss.android.application.social.account.business.view.AccountChangeState
import com.ss.android.application.social.account.business.view.AccountStateListener
import com.ss.android.buzz.BuzzSearchFlags
import com.ss.android.buzz.eventbus.DeleteEvent
import com.ss.android.buzz.eventbus.LanguageReselectEvent
import com.ss.android.buzz.eventbus.TabAnimationEndEvent
import com.ss.android.buzz.search.SearchFeatureSettings
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.hobbies.repository.HobbyRepository
import com.ss.android.buzz.ug.guide.UgShareGuideManager
import com.ss.android.buzz.util.BuzzCardTracker
import com.ss.android.uilib.base.ContextScopes
import com.ss.android.uilib.toast.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import world.social.group.video.share.R
import java.util.concurrent.atomic.AtomicInteger

/**
 * Every method reads its view model, recycler view, activity and arguments from the fragment
 * passed in here, and the VisibilityListener callbacks required by the interface are all left
 * empty.
 */
class PopularFeedComponent(fragment: FeedFragment) : HostFragmentComponent(fragment), AccountStateListener,
    ListExposureTracker.VisibilityListener {
    private var shareGuideManager: UgShareGuideManager? = null
    private var scrollHelper: RecyclerViewExposureTracker? = null
    /**
     * Set by the first non-load-more card list emission, so TabAnimationEndEvent is posted at most
     * once per component instance, even when the view is recreated.
     */
    private var groupIdHandled: Boolean = false
    /**
     * Keeps a recreated view from registering a second FeedAction consumer on the global
     * dispatcher.
     */
    private var actionHandlerRegistered: Boolean = false

    /**
     * Attached in observeHobbies; a false value is ignored, while true reports a refresh event and
     * then calls refresh with 0L and true.
     */
    private val interestLiveData: Observer<Boolean> = Observer { interestSelected ->
        if (interestSelected) {
            FeedEventReporter.reportRefresh(
                null, "refresh", fragment.eventParamHelper, fragment.feedParams, fragment.feedViewModel, true
            )
            fragment.feedViewModel.refresh(0L, true)
        }
    }

    /**
     * When logged in, true only if the stored sub-language user id list contains the current user
     * id, with a null list counting as false; when logged out, the stored no-login flag is used
     * instead.
     */
    private var subLanguageCardRequested: Boolean =
        if (ClassRegistry.getService(AccountService::class.java, 299, 1).isLogin) {
            SettingsAccessor.obtainLocalSettings(IFeedLocalSettings::class).getSelectSubLanguageUserIdList()
                ?.contains(ClassRegistry.getService(AccountService::class.java, 299, 1).userId) ?: false
        } else {
            SettingsAccessor.obtainLocalSettings(IFeedLocalSettings::class).getIsRequestSubLanguagesCardWithoutLogin()
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the isRegistered-guarded register in onViewCreated, so each view creation
        // holds exactly one EventBus subscription.
        EventBus.getDefault().unregister(this)
    }

    private fun observeHobbies() {
        // Uses the fragment itself as lifecycle owner, not its view lifecycle, although this runs
        // on every onViewCreated.
        ClassRegistry.getService(HobbyRepository::class.java, 67, 2)
            .observeVisibility(fragment as LifecycleOwner, interestLiveData)
    }

    private fun registerActionHandler() {
        GlobalActions.globalDispatcher.register(FeedAction::class.java, object : HeloActionConsumer<FeedAction>() {
            override fun onAction(action: FeedAction) {
                // The trim runs on the fragment's coroutine context because it reads the layout
                // manager and replaces the view model's card list.
                CoroutineExecutor.execute(fragment.coroutineContext) {
                    val layoutManager = fragment.recyclerView?.layoutManager as? LinearLayoutManager
                    // A missing or non-linear layout manager yields -1, which skips trimming
                    // entirely.
                    val lastVisiblePosition = layoutManager?.findLastVisibleItemPosition() ?: -1
                    if (lastVisiblePosition >= 0) {
                        val cards = fragment.feedViewModel.currentCardList?.cardModels
                        if (cards != null) {
                            // Keep only the cards up to the last visible one
                            val visibleCards = cards.dropLast(cards.size - 1 - lastVisiblePosition)
                            fragment.feedViewModel.replaceCards(visibleCards)
                            // After the trim, paging is reset and both more-content flags are set
                            // true, so the view model treats further content as available again.
                            fragment.feedViewModel.resetPaging()
                            fragment.feedViewModel.setHasMore(true)
                            fragment.feedViewModel.setCanLoadMore(true)
                            BuzzCardTracker.onFeedTrimmed(lastVisiblePosition + 1)
                        }
                    }
                }
            }

            override val isSticky: Boolean = true
        })
    }

    override fun onStartLoading() {
        super.onStartLoading()
        // The shimmer shown here is hidden in onFeedVisible under the same skeleton setting.
        if (SettingsAccessor.obtainSettings(IFeedLaunchSettings::class).feedSkeletonEnable()) {
            fragment.recyclerView?.showShimmer()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        ClassRegistry.getService(AccountService::class.java, 299, 1).removeAccountStateListener(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // A sticky LanguageReselectEvent disables the first-query cache for this load and is then
        // removed, so only one component consumes it.
        val languageReselectEvent = EventBus.getDefault().getStickyEvent(LanguageReselectEvent::class.java)
        if (languageReselectEvent != null) {
            fragment.feedViewModel.queryParams.openFirstQueryCache = false
            EventBus.getDefault().removeStickyEvent(languageReselectEvent)
        }
        ClassRegistry.getService(AccountService::class.java, 299, 1).addAccountStateListener(this)
        // Created before onBindRecyclerView attaches its scroll listener; until it exists, the
        // forwarded scroll calls do nothing.
        scrollHelper = RecyclerViewExposureTracker(this)
        // Observed with the fragment lifecycle, so it outlives view recreation, and only
        // successful results reach showShareGuide.
        fragment.feedViewModel.cardListData.observe(fragment as LifecycleOwner, Observer<CardDataList> { data ->
            if (data.extendStatus.isSuccess) {
                showShareGuide(data, data.extendStatus.isRefresh)
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteEvent(deleteEvent: DeleteEvent) {
        // Removal applies only while the view exists, the delete succeeded and the feed category
        // equals "391"; the event's groupId is converted with toLong.
        if (!fragment.isViewDestroyed() && deleteEvent.isSuccess && "391" == fragment.feedViewModel.queryParams.category) {
            fragment.feedViewModel.removeCardsByGroupIds(mutableListOf(deleteEvent.groupId.toLong()))
        }
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val rootView: ViewGroup = view.findViewById(R.id.fragment_layout_root)
        shareGuideManager = UgShareGuideManager(fragment, rootView, fragment.eventParamHelper)
        val activity = fragment.activity
        if (activity != null) {
            val heloEntranceService = ClassRegistry.getService(HeloEntranceService::class.java, 66, 2)
            if (heloEntranceService.isSupported(activity)) {
                val mainViewState = ClassRegistry.getService(HeloEntranceService::class.java, 66, 2)
                    .getMainViewState(activity)
                if (mainViewState != null) {
                    // Each emitted value is compared with the fragment's "BottomTabId" argument,
                    // whose default is -1; on a match while the page is visible, a refresh is
                    // reported and refresh runs with 100L and true.
                    mainViewState.unreadCount?.observe(fragment.viewLifecycleOwner, Observer<Int> { tabId ->
                        val arguments = fragment.arguments
                        if (arguments?.getInt("BottomTabId", -1) == tabId && fragment.isPageVisible()) {
                            FeedEventReporter.reportRefresh(
                                fragment.requireContext(),
                                mainViewState.source,
                                fragment.eventParamHelper,
                                fragment.feedParams,
                                fragment.feedViewModel,
                                true
                            )
                            fragment.feedViewModel.refresh(100L, true)
                        }
                    })
                }
            }
        }
        fragment.feedViewModel.cardListData.observe(fragment.viewLifecycleOwner, Observer<CardDataList> { data ->
            if (!groupIdHandled && !data.extendStatus.isLoadMore) {
                EventBus.getDefault().post(TabAnimationEndEvent())
                groupIdHandled = true
            }
            if (!data.extendStatus.isLoadMore) {
                // Every refresh-type result drops the "group_id" intent extra and the "push_gid"
                // query param, so later requests built from these params no longer carry them.
                fragment.activity?.intent?.removeExtra("group_id")
                fragment.feedViewModel.queryParams.extraQueryParams().remove("push_gid")
                if (!FeedLaunchConfig.ogcWebsiteCommentBarEnabled) {
                    val containsKey = fragment.feedViewModel.queryParams.extraQueryParams()
                        .containsKey("is_second_language_card_first_display")
                    // Runs only when the card has not been requested yet and the first-display
                    // param is still present.
                    if (!subLanguageCardRequested && containsKey) {
                        if (ClassRegistry.getService(AccountService::class.java, 299, 1).isLogin) {
                            val selectSubLanguageUserIdList =
                                SettingsAccessor.obtainLocalSettings(IFeedLocalSettings::class)
                                    .getSelectSubLanguageUserIdList() ?: emptyList()
                            (selectSubLanguageUserIdList as? MutableList<Long>)
                                ?.add(ClassRegistry.getService(AccountService::class.java, 299, 1).userId)
                            SettingsAccessor.obtainLocalSettings(IFeedLocalSettings::class)
                                .setSelectSubLanguageUserIdList(selectSubLanguageUserIdList)
                        } else {
                            SettingsAccessor.obtainLocalSettings(IFeedLocalSettings::class)
                                .setIsRequestSubLanguagesCardWithoutLogin(true)
                        }
                        // Removing the param keeps this branch from running on later results until
                        // onAccountStateChanged sets it again.
                        fragment.feedViewModel.queryParams.extraQueryParams()
                            .remove("is_second_language_card_first_display")
                    }
                }
            }
        })
        observeHobbies()
        // The consumer is registered once per component and only on a fresh install with
        // TempSettings enabled.
        if (!actionHandlerRegistered && AppInstallState.isFreshInstall() && TempSettings.getInstance().isEnabled()) {
            actionHandlerRegistered = true
            registerActionHandler()
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onReviewPass(event: ReviewPassEvent) {
        // The toast appears only in debug or local-test builds.
        if (AppContextHolder.getInstance().isDebug || AppContextHolder.getInstance().isLocalTest) {
            ToastUtils.showMessage("receive ReviewPassEvent", Toast.LENGTH_SHORT)
        }
        if (!fragment.isViewDestroyed()) {
            // Delivered on a background thread; the payload bytes are decoded as UTF-8 JSON.
            val jsonElement = JsonParser().parse(String(event.data, Charsets.UTF_8))
            val jsonObject = jsonElement as? JsonObject
            // A payload that is not a JSON object, or that lacks "group_id", yields -1, which is
            // still passed to the recorder service.
            val groupId = jsonObject?.get("group_id")?.asLong ?: -1L
            ClassRegistry.getService(UgcRecorderService::class.java, 336, 2).notifyReviewPassed(groupId)
            val cardList = fragment.feedViewModel.findCardsByGroupIds(mutableListOf(groupId)).takeIf { it.isNotEmpty() }
            if (cardList != null) {
                // Only article cards among the matches get the status update and a change
                // notification; any other matching cards are left as they are.
                val articleCards = cardList.filterIsInstance<BaseArticleCardModel>()
                for (model in articleCards) {
                    model.article.articleStatus = 10
                    model.notifyChanged()
                }
                fragment.run {
                    // refreshCards is launched on the main dispatcher in a scope built from the
                    // fragment's coroutine context, because this handler runs off the main thread.
                    CoroutineScope(ContextScopes.coroutineContextOf(this) + ThreadPools.mainDispatcher()).launch {
                        feedViewModel.refreshCards(articleCards)
                    }
                }
            }
        }
    }

    override fun onFeedVisible(model: FeedVisibleEvent) {
        super.onFeedVisible(model)
        // The shimmer is hidden only once the feed reports it is loaded, matching the show in
        // onStartLoading.
        if (SettingsAccessor.obtainSettings(IFeedLaunchSettings::class).feedSkeletonEnable() && model.isLoaded) {
            fragment.recyclerView?.hideShimmer()
        }
        // The startup tracker is told every time the feed becomes visible, whatever the skeleton
        // setting.
        ClassRegistry.getService(FeedStartupTracker::class.java, 473, 2).onFeedShown()
    }

    override fun onBindRecyclerView(model: ComponentModel) {
        super.onBindRecyclerView(model)
        // A new scroll listener is added on each bind, and each forwards every scroll to
        // scrollHelper.
        model.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollHelper?.onScrolled(recyclerView)
            }
        })
    }

    override fun onAccountStateChanged(state: AccountChangeState) {
        val user = state.user
        if (user != null) {
            // The shared refresh counter is replaced only when a known previous user differs from
            // the new one; the first user seen is just recorded.
            if (lastUserId != null && lastUserId != user.userId) {
                refreshCounter = AtomicInteger(0)
            }
            lastUserId = user.userId
        }
        val selectSubLanguageUserIdList =
            SettingsAccessor.obtainLocalSettings(IFeedLocalSettings::class).getSelectSubLanguageUserIdList()
        // With no stored list, nothing changes; otherwise, an account missing from the list clears
        // the flag and re-adds the first-display param, so the next refresh-type result records
        // it.
        if (selectSubLanguageUserIdList != null &&
            !selectSubLanguageUserIdList.contains(ClassRegistry.getService(AccountService::class.java, 299, 1).userId)
        ) {
            subLanguageCardRequested = false
            fragment.feedViewModel.queryParams.setQueryExtraParam("is_second_language_card_first_display", "true")
        }
    }

    private fun showShareGuide(data: CardDataList, isRefresh: Boolean) {
        // The guide is shown only for refresh results, never load-more pages, when the share-guide
        // setting is on and the fragment still has an activity.
        if (!data.extendStatus.isLoadMore && isRefresh &&
            ClassRegistry.getService(SearchFeatureSettings::class.java, 101, 2).isShareGuideEnabled
        ) {
            val activity = fragment.activity
            if (activity != null) {
                val searchFlags = ClassRegistry.getService(BuzzSearchFlags::class.java, 107, 2)
                searchFlags.getChannelInfo(activity)?.show()
            }
        }
    }

    /**
     * These exposure callbacks are no-ops in this component.
     */
    override fun onTopReached(start: Int, end: Int) {}

    override fun onFirstItemShown(start: Int, end: Int, count: Int) {}

    override fun onEdgeReached(start: Int, end: Int) {}

    override fun onFirstItemHidden(start: Int, end: Int, count: Int) {}

    override fun onLastItemHidden(start: Int, end: Int, count: Int) {}

    override fun onLastItemShown(start: Int, end: Int, count: Int) {}

    /**
     * The counters and lastUserId live here, so all instances and all accounts share them until
     * onAccountStateChanged replaces refreshCounter.
     */
    companion object {
        private val className: String = PopularFeedComponent::class.java.toString()
        private var refreshCounter = AtomicInteger(0)
        private var loadCounter = AtomicInteger(0)
        private var lastUserId: Long? = null

        /**
         * Returns the value after the increment, so the first call after a reset returns 1.
         */
        fun incrementRefreshCount(): Int {
            return refreshCounter.incrementAndGet()
        }

        fun incrementLoadCount(): Int {
            return loadCounter.incrementAndGet()
        }
    }
}
