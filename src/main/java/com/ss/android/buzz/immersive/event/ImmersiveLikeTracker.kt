/*
 * Sends the like analytics events for the immersive viewer and remembers which groups were liked
 * by double click. reportLike chooses the path from the append flag. When append is true it sends
 * LikeEvent and records double-click likes; when false it sends CancelLikeEvent, with like_by set
 * from that record. The record is one in-memory list shared by every caller of this object. For
 * example, a double-click like on group 42 stores 42, and the next cancel of 42 reports
 * double_click and removes it.
 */
package com.ss.android.buzz.immersive.event

import android.content.Context
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.multilike.resource.MultiLikeResourceManager
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

object ImmersiveLikeTracker {

    // Groups liked by double click; cancelling one of them is reported as a double click as well
    private val likedIds = mutableListOf<Long>()

    /**
     * append true goes to reportLikeResult with only the model's multiLikeResourceType; false goes
     * to reportLikeClick with the full actionModel.
     */
    fun reportLike(context: Context, append: Boolean, eventParamHelper: EventParamHelper, groupId: Long, actionModel: BuzzActionModel) {
        if (append) {
            reportLikeResult(context, eventParamHelper, groupId, actionModel.multiLikeResourceType)
        } else {
            reportLikeClick(context, eventParamHelper, groupId, actionModel)
        }
    }

    private fun reportLikeClick(context: Context, eventHelper: EventParamHelper, groupId: Long, actionModel: BuzzActionModel) {
        // A hit means the group was stored by a double-click like. It is removed here, so a second
        // cancel of the same group reports click_button.
        if (likedIds.contains(groupId)) {
            eventHelper.putString("like_by", "double_click")
                    .apply {
                        likedIds.remove(groupId)
                    }
        } else {
            eventHelper.putString("like_by", "click_button")
        }

        // Must come before the event is built, because the constructor's parseParams copies
        // is_login from the helper at that moment.
        eventHelper.putInt("is_login", if (ClassRegistry.require(AccountService::class.java, 299, 1).isLogin()) 1 else 0)
        AsyncEventDispatcher.onEvent(context,
                CancelLikeEvent(eventHelper).apply {
                    // likeType is set after construction, so it is not part of the params map
                    // parseParams built.
                    likeType = MultiLikeResourceManager.getActionLikeType(actionModel)
                })
    }

    private fun reportLikeResult(context: Context, eventHelper: EventParamHelper, groupId: Long, likeResourceType: Int?) {
        // Only an exact "double_click" value counts. A missing like_by reads as "" and stores
        // nothing.
        if (eventHelper.getString("like_by", "") == "double_click") {
            // The contains check keeps each group in the list at most once.
            if (!likedIds.contains(groupId)) {
                likedIds.add(groupId)
            }
        }

        eventHelper.putInt("is_login", if (ClassRegistry.require(AccountService::class.java, 299, 1).isLogin()) 1 else 0)
        AsyncEventDispatcher.onEvent(context,
                LikeEvent(eventHelper).apply {
                    // Null or 0 gives 0 and any other type gives 1. For example, type 3 reports
                    // is_multiple 1.
                    isMultiPle = if (likeResourceType == null || likeResourceType == 0) 0 else 1
                })
    }
}
