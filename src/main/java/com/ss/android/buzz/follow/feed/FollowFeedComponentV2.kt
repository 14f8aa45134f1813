package com.ss.android.buzz.follow.feed

import android.view.View
import androidx.lifecycle.Observer
import com.bytedance.i18n.android.feed.report.FeedEventReporter
import com.bytedance.i18n.business.home.service.TextShareTransformer
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.AppContextHolder
import com.ss.android.application.social.account.business.view.AccountChangeState
import com.ss.android.application.social.account.business.view.AccountStateListener
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.facebook.userfriends.FbFriendsAuthorized
import com.ss.android.buzz.facebook.userfriends.FbFriendsState
import com.ss.android.buzz.facebook.userfriends.FbRelationConfig
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.home.category.follow.contacts.dialog.ContactsDialogView
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendCallback
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendResult
import com.ss.android.buzz.kolheader.KOLRecommendCardModel
import com.ss.android.buzz.main.MainViewState
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class FollowFeedComponentV2 {

    inner class AddRecommendHeaderAction : () -> Unit {
        override fun invoke() {
            // Only position 0 is checked, so the header is found only while it is the first feed
            // item.
            val header = feedController.getItems(listOf(0))
                .filterIsInstance<KOLRecommendCardModel>().firstOrNull()
            if (header != null) {
                // The model is refreshed before the launch so the block below reads the latest KOL
                // list and more flag.
                header.recommendModel = recommendDataSource.getRecommendModel()
                fragment().launch {
                    // Keep the header while it has KOLs or more to load, otherwise drop it.
                    val kolCount = header.recommendModel.recommendKOLs?.size ?: 0
                    val hasMore = header.recommendModel.isHasMore
                    if (kolCount > 0 || hasMore) {
                        feedController.updateItem(header, true)
                    } else if (!hasMore) {
                        feedController.removeItems(listOf(header))
                    }
                }
            }
        }
    }

    inner class RecommendDataCallback(
        private val callback: (empty: Boolean) -> Unit
    ) : KolRecommendCallback {
        override fun onSuccess(
            dataModel: KolRecommendResult,
            fromCache: Boolean
        ) {
            // Results arriving after the view is gone are dropped instead of updating a dead feed.
            if (!fragment().isViewAlive()) return
            fragment().launch {
                // The expand flag doubles as the load result and as the value passed to the
                // callback.
                dispatchFeedLoad(
                    dataModel.isExpandKOLList,
                    paramsChanged = true
                )
                callback(dataModel.isExpandKOLList)
                // The follow count goes both to the share transformer and to the local display.
                ClassRegistry.get(TextShareTransformer::class.java, 495, 2).updateFollowCount(dataModel.followCount)
                updateFollowsNum(dataModel.followCount)
            }
        }

        override fun onError(e: Exception) {
            if (!fragment().isViewAlive()) return
            fragment().launch {
                // On failure the callback always reports not empty.
                dispatchFeedLoad(
                    listLoadResult = false,
                    paramsChanged = false
                )
                callback(false)
            }
        }
    }

    inner class TabSelectObserver<T>(private val mainViewState: MainViewState) : Observer<Int> {
        override fun onChanged(list: Int?) {
            onTabIdChanged(list)
        }

        private fun onTabIdChanged(selectedTabId: Int?) {
            // Report only when the follow view model is not on tab index 1,
            // this tab is the selected one and the page is visible.
            val focusedTabId = fragment().requireArguments().getInt("BottomTabId", -1)
            // A missing view model or tab index counts as not follow.
            val isFollow = followViewModel?.tabIndex?.value?.let {
                it == 1
            } ?: false
            if (isFollow || selectedTabId == null || selectedTabId != focusedTabId || !(fragment().isPageVisible())) {
                return
            }
            FeedEventReporter.sendListPageShowEvent(
                context = fragment().requireContext(),
                mainViewState.source,
                eventParamHelper,
                fragment().pageName(),
                feedController,
                true
            )
            // Focus is requested 100 ms later.
            feedController.requestFocusDelayed(100L, true)
        }
    }

    inner class AccountStateObserver(
        private val feedFragment: FeedFragment
    ) : AccountStateListener {

        /**
         * Captured once at construction, so only a real login/logout flip triggers a reload;
         * failed changes and repeat events with the same status are ignored.
         */
        private var lastLoginStatus = AccountUtils.isLogin()

        override fun onAccountStateChanged(accountChangeState: AccountChangeState) {
            if (!accountChangeState.success) return
            val currentStatus = AccountUtils.isLogin()
            if (lastLoginStatus == currentStatus) return
            lastLoginStatus = currentStatus
            initRequestData(
                InitFrom.FROM_ACCOUNT_REFRESH,
                callback = { isEmpty -> onNewDataArrive(isEmpty, feedFragment.isPageVisible()) }
            )
        }
    }

    inner class RetryClickListener(
        private val firstValue: Long,
        intervalMs: Long,
    ) : DebouncedClickListener(intervalMs) {
        /**
         * A null view is ignored and yields Unit.
         */
        override fun onClick(view: View?) =
            view?.let { callRetryInitRequest() } ?: Unit
    }

    private object DoOnVisibilityChangedAction : (isVisible: Boolean) -> Unit {
        override fun invoke(isVisible: Boolean) {
            // Runs for both shown and hidden changes.
            AppContextHolder.getInstance().onVisibilityChanged()
        }
    }

    object InitRequestDataCallback : (Boolean) -> Unit {
        /**
         * No-op for callers that ignore the result.
         */
        override fun invoke(p1: Boolean) = Unit
    }

    // Sends the KOL list page show event after a short delay.
    private suspend fun sendRecommendKOLListPageShowEventDelayed(helper: EventParamHelper) {
        // Waits 2500 ms; cancelling the coroutine in this window skips the event.
        delay(2500L)
        sendRecommendKOLListPageShowEvent(helper)
    }

    private suspend fun needFbPermission(): Boolean {
        val state: FbFriendsState = ClassRegistry.get(FbRelationConfig::class.java, 301, 2).queryFriendsState()
        // Any state other than authorized, not only denied, asks for permission.
        return state != FbFriendsAuthorized
    }

    private fun showFbPermissionDialogIfNeeded(needFbPermission: Boolean) {
        if (needFbPermission) {
            val helper = eventParamHelper
            helper.put("show_stage", "no_follow")
            ClassRegistry.get(ContactsDialogView::class.java, 248, 2).show(helper)
        }
    }
}
