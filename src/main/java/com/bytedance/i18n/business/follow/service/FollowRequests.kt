/*
 * Sends follow and unfollow requests off the main thread, each call on a new coroutine scope on
 * the IO pool. followUsers posts one follow per id in turn and switches to the main thread to
 * update the relation cache and report that id before the next request starts, so results arrive
 * in list order with onComplete last.
 */
package com.bytedance.i18n.business.follow.service

import com.bytedance.i18n.business.relation.follow.UserFollowHelper
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonObject
import com.ss.android.application.social.UserActions
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Follows users for the current user, one `/user/follow` request each; a user the server follows
 * is marked followed in the relation cache. The callback hears each result, then the end.
 */
class FollowRequests private constructor() {

    fun followUsers(userIds: List<String>, callback: UserActions.ActionCallback<Any>?) {
        CoroutineScope(ThreadPools.io()).launch {
            // Ids that are not whole numbers are skipped with no callback; e.g. ["12", "abc"]
            // sends one request, for 12.
            userIds.mapNotNull { it.toLongOrNull() }.forEach { userId ->
                val followed = try {
                    val body = JsonObject().apply { addProperty("user_id", userId) }
                    val answer = FrameApiClient.postJsonString(NetworkApiHolder.getApiUrl("/user/follow"), body = body.toString())
                    GsonProvider.get().fromJson(answer, BaseResp::class.java).isSuccess
                } catch (e: Exception) {
                    false
                }
                withContext(ThreadPools.main()) {
                    if (followed) UserFollowHelper.getInstance().updateFollowState(userId, true, null)
                    callback?.onResult(followed, userId, followed, false, null)
                }
            }
            // Also runs when no id was usable.
            withContext(ThreadPools.main()) { callback?.onComplete() }
        }
    }

    /** Follows ([follow]) or unfollows [userId] for the current user: `/user/follow` or `/user/unfollow`. */
    fun changeFollow(userId: Long, follow: Boolean) {
        CoroutineScope(ThreadPools.io()).launch {
            try {
                val body = JsonObject().apply { addProperty("user_id", userId) }
                // The answer is not read and errors are dropped, so neither the cache nor any
                // caller hears the outcome.
                FrameApiClient.postJsonString(NetworkApiHolder.getApiUrl(if (follow) "/user/follow" else "/user/unfollow"), body = body.toString())
            } catch (e: Exception) {
            }
        }
    }

    companion object {
        private val instance = FollowRequests()

        @JvmStatic
        fun instance(): FollowRequests = instance
    }
}
