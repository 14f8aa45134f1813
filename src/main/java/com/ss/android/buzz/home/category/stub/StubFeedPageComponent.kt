/*
 * Adds skeleton loading, tab-driven refresh and threshold-based popups to a feed fragment by
 * hooking its lifecycle callbacks. onCreate shows a shimmer that a later visible feed event hides.
 * onViewCreated registers an observer on the main view state's unread count, which reports and
 * refreshes the feed, and, for three category ids, a card-list observer that refreshes search
 * channel info. As view holders bind, remote article items are counted per category. Each count
 * and the category's enter-path times are compared with thresholds from three business configs
 * that are parsed once at construction, which can show a location dialog, start a contacts action,
 * or report a contacts dialog impression.
 */
package com.ss.android.buzz.home.category.stub

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import com.bytedance.i18n.android.feed.report.FeedEventReporter
import com.bytedance.i18n.android.feed.settings.IFeedLaunchSettings
import com.bytedance.i18n.android.jigsaw.engine.CardDataList
import com.bytedance.i18n.android.jigsaw.engine.base.model.ArticleItemModel
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawItemModel
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.helo.entrance.service.MainViewStateProvider
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.model.BindViewHolderModel
import com.bytedance.i18n.business.service.feed.lifecycle.model.FeedVisibleEvent
import com.bytedance.i18n.calloflayer.extensions.config.BusinessConfigManager
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.location.service.LocationService
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.application.app.popup.PopupGuard
import com.ss.android.buzz.category.service.CategoryService
import com.ss.android.buzz.BuzzSearchFlags
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.home.category.follow.contacts.dialog.ContactsDialogListener
import com.ss.android.buzz.home.category.follow.contacts.dialog.ContactsDialogView
import com.ss.android.buzz.facebook.userfriends.FriendsPermissionGranted
import com.ss.android.buzz.facebook.userfriends.FriendsPermissionService
import com.ss.android.buzz.main.MainViewState
import com.ss.android.buzz.search.SearchFeatureSettings
import com.ss.android.utils.JsonUtils2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONObject

class StubFeedPageComponent(fragment: FeedFragment) : FragmentComponent(fragment) {
    /**
     * Counts remote article items bound in category 637 by this instance. It only ever increments
     * and the checks below test equality, so each threshold can match at most once per instance.
     */
    var articleCount637 = 0
    /**
     * Null when the business bean or its data is absent. The optInt calls then yield null, and an
     * Int count never equals null, so that popup never fires.
     */
    var config637: JSONObject? = BusinessConfigManager.getBusinessBean(118)?.businessData?.let {
        JsonUtils2.toJsonObject(it)
    }

    /**
     * Same counter as above, for category 652.
     */
    var articleCount652 = 0
    var config652: JSONObject? = BusinessConfigManager.getBusinessBean(314)?.businessData?.let {
        JsonUtils2.toJsonObject(it)
    }

    /**
     * Has no counter of its own; both category branches compare their counters with its keys.
     */
    var config351: JSONObject? = BusinessConfigManager.getBusinessBean(351)?.businessData?.let {
        JsonUtils2.toJsonObject(it)
    }

    /**
     * Read once at construction, so later changes to the service's counts are not seen here. A
     * missing category key is read as 0 below, which passes only a threshold of 0 or less.
     */
    var enterPathTimes = ClassRegistry.require(CategoryService::class.java, 499, 2).enterPathTimesByCategory()

    /**
     * The skeleton shown here stays until onFeedVisibleEvent receives a visible event while the
     * same setting is enabled.
     */
    override fun onCreate() {
        super.onCreate()
        if (obtainSettings(IFeedLaunchSettings::class).feedSkeletonEnable()) {
            fragment.shimmerRecyclerView?.showShimmer()
        }
    }

    override fun onFeedVisibleEvent(model: FeedVisibleEvent) {
        super.onFeedVisibleEvent(model)
        if (obtainSettings(IFeedLaunchSettings::class).feedSkeletonEnable()) {
            // An invisible event leaves the shimmer unchanged.
            if (model.isVisible) {
                fragment.shimmerRecyclerView?.hideShimmer()
            }
        }
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        // Without an attached activity no tab observer is registered. The observer is tied to the
        // view lifecycle owner rather than the fragment.
        fragment.activity?.let {
            val mainViewState = ClassRegistry.require(MainViewStateProvider::class.java, 66, 2).mainViewState(it)
            mainViewState?.unreadCount?.observe(fragment.viewLifecycleOwner, BottomTabObserver(mainViewState, this@StubFeedPageComponent))
        }

        // Other category ids register no card-list observer here.
        when (fragment.categoryId) {
            "637", "621", "652" -> {
                fragment.feedViewModel.cardList.observe(fragment, object : Observer<CardDataList> {
                    override fun onChanged(t: CardDataList) {
                        // The refresh runs on each card-list change whose extend status is ready,
                        // loaded and non-empty, and only while the search feature setting is
                        // enabled.
                        if (t.extendStatus.isReady() && !t.extendStatus.isEmpty() && t.extendStatus.isLoaded()) {
                            if (ClassRegistry.require(SearchFeatureSettings::class.java, 101, 2).isEnabled()) {
                                fragment.activity?.let { activity ->
                                    val flags = ClassRegistry.require(BuzzSearchFlags::class.java, 107, 2)
                                    flags.channelInfo(activity)?.refresh()
                                }
                            }
                        }
                    }
                })
            }
        }
    }

    // Popups are triggered once the number of remote articles reaches the configured threshold.
    override fun onBindViewHolder(model: BindViewHolderModel) {
        super.onBindViewHolder(model)
        val item = model.item
        val categoryId = fragment.categoryId
        // Worked example: if the config sets show_after_article_num_652 to 5, the fifth remote
        // article bound in category 652 checks the popup guard. The location dialog then shows
        // only if that category's enter-path times reach show_after_enter_path_times_652, which
        // defaults to 0.
        if (item is ArticleItemModel && item.dataSource == JigsawItemModel.DataSource.FROM_REMOTE && categoryId == "652") {
            articleCount652++
            if (articleCount652 == config637?.optInt("show_after_article_num_652", -1)
                    && !PopupGuard.isBlocked(AppContextHolder.instance().appContext() as Context)) {
                if ((enterPathTimes["652"] ?: 0L) >= (config637?.optInt("show_after_enter_path_times_652", 0) ?: 0)) {
                    ClassRegistry.require(LocationService::class.java, 637, 2).showLocationDialog()
                }
            }

            // The contacts action also needs a logged-in account. show_stage is written into the
            // fragment's shared event params before the call, so the listener receives it.
            if (ClassRegistry.require(AccountService::class.java, 299, 1).isLoggedIn()
                    && articleCount652 == config652?.optInt("show_after_article_num_652", -1)
                    && !PopupGuard.isBlocked(AppContextHolder.instance().appContext() as Context)) {
                if ((enterPathTimes["652"] ?: 0L) >= (config652?.optInt("show_after_enter_path_times_652", 0) ?: 0)) {
                    fragment.eventParamHelper.put("show_stage", "652")
                    ClassRegistry.require(ContactsDialogListener::class.java, 238, 2).onContactsAction(fragment.eventParamHelper)
                }
            }

            // Unlike the two checks above, this path does not consult the popup guard.
            if (ClassRegistry.require(AccountService::class.java, 299, 1).isLoggedIn()
                    && articleCount652 == config351?.optInt("show_after_article_num_652", -1)) {
                if ((enterPathTimes["652"] ?: 0L) >= (config351?.optInt("show_after_enter_path_times_652", 0) ?: 0)) {
                    // The permission check runs on the IO pool. Only if permission is still needed
                    // and the temp setting is enabled does a main-pool coroutine write show_stage
                    // and report the impression.
                    CoroutineScope(ThreadPools.io()).launch {
                        val needFbPermission = async {
                            // Any result other than FriendsPermissionGranted counts as permission
                            // still needed.
                            ClassRegistry.require(FriendsPermissionService::class.java, 301, 2).checkPermission() != FriendsPermissionGranted
                        }

                        if (needFbPermission.await() && TempSettings.fbRelationConfig2.isEnabled()) {
                            CoroutineScope(ThreadPools.main()).launch {
                                val helper = fragment.eventParamHelper
                                helper.put("show_stage", "652")
                                val contactView = ClassRegistry.require(ContactsDialogView::class.java, 248, 2)

                                contactView.reportImpression(helper)
                            }
                        }
                    }
                }
            }

        }

        // Mirrors the 652 branch for category 637, using the _637 keys of the same three configs.
        // categoryId holds one value, so at most one branch runs per bound item.
        if (item is ArticleItemModel && item.dataSource == JigsawItemModel.DataSource.FROM_REMOTE && categoryId == "637") {
            articleCount637++
            if (articleCount637 == config637?.optInt("show_after_article_num_637", -1)
                    && !PopupGuard.isBlocked(AppContextHolder.instance().appContext() as Context)) {
                if ((enterPathTimes["637"] ?: 0L) >= (config637?.optInt("show_after_enter_path_times_637", 0) ?: 0)) {
                    ClassRegistry.require(LocationService::class.java, 637, 2).showLocationDialog()
                }
            }

            if (ClassRegistry.require(AccountService::class.java, 299, 1).isLoggedIn()
                    && !PopupGuard.isBlocked(AppContextHolder.instance().appContext() as Context)
                    && articleCount637 == config652?.optInt("show_after_article_num_637", -1)) {
                if ((enterPathTimes["637"] ?: 0L) >= (config652?.optInt("show_after_enter_path_times_637", 0) ?: 0)) {
                    fragment.eventParamHelper.put("show_stage", "637")
                    ClassRegistry.require(ContactsDialogListener::class.java, 238, 2).onContactsAction(fragment.eventParamHelper)
                }
            }

            // As in the 652 branch, this impression path needs login and the count match but not
            // the popup guard.
            if (ClassRegistry.require(AccountService::class.java, 299, 1).isLoggedIn()
                    && articleCount637 == config351?.optInt("show_after_article_num_637", -1)) {
                if ((enterPathTimes["637"] ?: 0L) >= (config351?.optInt("show_after_enter_path_times_637", 0) ?: 0)) {
                    CoroutineScope(ThreadPools.io()).launch {
                        val needFbPermission = async {
                            ClassRegistry.require(FriendsPermissionService::class.java, 301, 2).checkPermission() != FriendsPermissionGranted
                        }

                        if (needFbPermission.await() && TempSettings.fbRelationConfig2.isEnabled()) {
                            CoroutineScope(ThreadPools.main()).launch {
                                val helper = fragment.eventParamHelper
                                helper.put("show_stage", "637")
                                val contactView = ClassRegistry.require(ContactsDialogView::class.java, 248, 2)

                                contactView.reportImpression(helper)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Generic over T, but each value is cast to Int?, so a source that emits anything other than
     * an Int or null throws ClassCastException.
     */
    class BottomTabObserver<T>(val mainViewState: MainViewState, val component: StubFeedPageComponent) : Observer<T> {
        override fun onChanged(t: T) {
            onTabIdSelected(t as Int?)
        }

        private fun onTabIdSelected(tabId: Int?) {
            // Acts only when the emitted value equals the fragment's BottomTabId argument (-1 when
            // the key is absent) and the tab is visible. If the fragment has no arguments the left
            // side is null, so it matches a null emission.
            if (component.fragment.arguments?.getInt("BottomTabId", -1) == tabId && component.fragment.isTabVisible()) {
                FeedEventReporter.report(component.fragment.requireContext(),
                        mainViewState.source,
                        component.fragment.eventParamHelper,
                        component.fragment.pageKey,
                        component.fragment.feedViewModel,
                        true)
                // The event is reported first, then the view model refresh is requested with the
                // arguments as given.
                component.fragment.feedViewModel.refresh(100L, true)
            }
        }
    }
}
