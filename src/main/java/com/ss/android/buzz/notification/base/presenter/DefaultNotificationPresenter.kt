/*
 * Turns raw notification page data into list items and supplies the page-status and footer rows
 * around them. The base presenter passes loaded lists to convertToItems and updateFollowStates,
 * and asks createStatusItem and createFooterItem for status and footer rows. Those two only
 * forward to builders that subclasses may override or call. Each builder checks the same
 * ActivityInfo2 service flag on every call. With the flag on it uses the
 * NotificationEntranceStates factories; with it off it uses the NotificationErrorItem and
 * NotificationFooterItem wrappers.
 */
package com.ss.android.buzz.notification.base.presenter

import android.text.TextUtils
import com.bytedance.i18n.business.follow.service.FollowStatusService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.notification.entrance.state.NotificationEntranceStates.createErrorFooterRetryState
import com.ss.android.buzz.notification.entrance.state.NotificationEntranceStates.createErrorFooterState
import com.ss.android.buzz.notification.entrance.state.NotificationEntranceStates.createLoadingFooterState
import com.ss.android.buzz.notification.entrance.state.NotificationEntranceStates.createNoDataState
import com.ss.android.buzz.notification.entrance.state.NotificationEntranceStates.createNoMoreFooterState
import com.ss.android.buzz.notification.entrance.state.NotificationEntranceStates.createPageErrorRetryState
import com.ss.android.buzz.notification.entrance.state.NotificationEntranceStates.createPageErrorState
import com.ss.android.notification.ActivityInfo2
import com.ss.android.notification.entity.BaseNotificationItem
import com.ss.android.notification.entity.NotificationBean
import com.ss.android.notification.entity.NotificationContentItem
import com.ss.android.notification.entity.NotificationEmptyItem
import com.ss.android.notification.entity.NotificationErrorItem
import com.ss.android.notification.entity.NotificationFooterItem
import com.ss.android.notification.entity.NotificationLoadingItem
import com.ss.android.notification.entity.NotificationPlaceholderItem
import com.ss.android.notification.presenter.BaseNotificationPresenter
import com.ss.android.notification.repository.NotificationDataSource
import com.ss.android.notification.util.ErrorCodes
import com.ss.android.notification.util.NetworkState
import com.ss.android.notification.util.NotificationDataStatus
import com.ss.android.notification.util.Status
import world.social.group.video.share.R

open class DefaultNotificationPresenter(repository: NotificationDataSource, private val moreArgsProvider: () -> HashMap<String, Any>)
    : BaseNotificationPresenter<BaseNotificationItem>(repository) {
    /**
     * Load-index changes and resets need no work here, so both base hooks are left empty.
     */
    override fun onLoadChanged(loadIndex: Int, resolve: Boolean) {

    }

    override fun onReset() {

    }

    override fun getMoreArgs(): HashMap<String, Any> {
        // The provider lambda runs on every call, so the map reflects state at request time rather
        // than at construction.
        return moreArgsProvider()
    }

    /**
     * A null list yields an empty result, and elements that are not NotificationBean are dropped.
     * The output keeps input order.
     */
    override fun convertToItems(list: List<*>?): ArrayList<BaseNotificationItem> {
        val items = ArrayList<BaseNotificationItem>()
        list?.filterIsInstance<NotificationBean>()?.forEach {
            // Branch order matters: a non-empty media url wins over type. So a bean with type 110
            // and a media url becomes a NotificationPlaceholderItem, and only url-less beans are
            // matched on type. Any type other than 110 or 50 becomes a NotificationEmptyItem.
            val item = when {
                !TextUtils.isEmpty(it.contentMedia?.url) -> NotificationPlaceholderItem(it)
                it.type == 110 -> NotificationContentItem(it)
                it.type == 50 -> NotificationLoadingItem(it)
                else -> NotificationEmptyItem(it)
            }
            items.add(item)
        }
        return items
    }

    /**
     * Pushes each bean's follow state into the FollowStatusService instance.
     */
    override fun updateFollowStates(dataList: List<*>) {
        val list = dataList.filterIsInstance<NotificationBean>()
        list.forEach {
            val userId = it.user?.userId
            val isFollowing = it.isFollowing
            val isFriends = it.isFollowed
            // Beans with no user id or no isFollowing are skipped. isFollowed is passed as it is
            // and may be null.
            if (userId != null && isFollowing != null) {
                FollowStatusService.getInstance().updateFollowStatus(userId, isFollowing, isFriends)
            }
        }
    }

    /**
     * Both overrides only forward to the builders below, which declare the narrower
     * BaseNotificationItem return type.
     */
    override fun createStatusItem(dataStatus: NotificationDataStatus): Any? = buildStatusItem(dataStatus)

    override fun createFooterItem(footerType: NetworkState): Any? = buildFooterItem(footerType)

    open fun buildStatusItem(dataStatus: NotificationDataStatus) : BaseNotificationItem? {
        // The service lookup and flag check run again on every call. With the flag on, any status
        // other than the three listed gives null.
        return if(ClassRegistry.getService(ActivityInfo2::class.java, 206, 2).isEnabled()){
            when (dataStatus) {
                NotificationDataStatus.NO_NETWORK -> createPageErrorState()
                NotificationDataStatus.SEVER_ERROR -> createPageErrorRetryState()
                NotificationDataStatus.NO_DATA -> createNoDataState(null, R.string.axt)
                else -> null
            }
        } else {
            // With the flag off, only NO_NETWORK and SEVER_ERROR produce a row, both wrapped in
            // NotificationErrorItem. NO_DATA gives null on this path.
            when(dataStatus) {
                NotificationDataStatus.NO_NETWORK, NotificationDataStatus.SEVER_ERROR-> {
                    NotificationErrorItem(dataStatus)
                }
                else -> null
            }
        }
    }

    /**
     * Unlike buildStatusItem, this never returns null: every NetworkState maps to some footer row.
     */
    fun buildFooterItem(footerType : NetworkState): BaseNotificationItem {
        return if(ClassRegistry.getService(ActivityInfo2::class.java, 206, 2).isEnabled()) {
            // SUCCESS gives the no-more footer and RUNNING the loading footer. Every other status
            // is treated as an error.
            when {
                footerType.status == Status.SUCCESS -> createNoMoreFooterState()
                footerType.status == Status.RUNNING -> createLoadingFooterState()
                else -> {
                    // Only an error code equal to ErrorCodes.value() gets the retry variant; any
                    // other code gets the plain error footer.
                    if (footerType.errorCode == ErrorCodes.value()) {
                        createErrorFooterRetryState()
                    } else {
                        createErrorFooterState()
                    }
                }
            }
        } else {
            // With the flag off, the NetworkState is wrapped as it is and its status is not
            // inspected here.
            NotificationFooterItem(footerType)
        }
    }

}
