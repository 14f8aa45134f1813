package com.ss.android.buzz.subscribelist.repository

import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.subscribelist.model.FollowingResult
import com.ss.android.buzz.subscribelist.viewholder.BaseSubscribeItem
import com.ss.android.buzz.subscribelist.viewholder.SubscribeHeaderItem
import com.ss.android.buzz.subscribelist.viewholder.UserItem
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import kotlinx.coroutines.withContext

/**
 * The followers (isFollower) or the followings of a user, page by page from
 * /user/profile/follower or /user/profile/following. Keeps the list loaded so far; each fetch
 * returns the whole list to show.
 */
class SubscribeListRepository {
    var isFollower = false
    /** Shows the count header above the users. */
    var showHeader = false
    var cursor = 0L
        private set
    var hasMore = true
        private set
    /** The pages loaded so far. */
    var page = 0
        private set
    private val users = mutableListOf<UserItem>()

    /** Starts over: the header alone, before the first page. */
    suspend fun fetchDefault(): List<BaseSubscribeItem> {
        users.clear()
        cursor = 0L
        page = 0
        hasMore = true
        return items()
    }

    /** Loads the next page of uid's list, the first one when page is 0; a failed load keeps the list. */
    suspend fun fetchItems(uid: Long, hasMore: Boolean, page: Int): List<BaseSubscribeItem> {
        if (page > 0 && !hasMore) return items()
        val params = mapOf("user_id" to uid.toString(), "cursor" to cursor.toString(), "count" to "20")
        val path = if (isFollower) "/user/profile/follower" else "/user/profile/following"
        val result = withContext(ThreadPools.io()) {
            try {
                val response = FrameApiClient.getAsString(NetworkApiHolder.buildApiUrl(path), params)
                val resp: BaseResp<FollowingResult> = GsonProvider.getDefaultGson()
                    .fromJson(response, object : TypeToken<BaseResp<FollowingResult>>() {}.type)
                if (resp.isSuccess) resp.data else null
            } catch (e: Exception) {
                null
            }
        } ?: return items()
        result.users.orEmpty().forEach { users.add(UserItem(it)) }
        cursor = result.cursor
        this.hasMore = result.hasMore
        this.page++
        return items()
    }

    /** The list as loaded, without the user uid where that user was removed (blocked). */
    suspend fun fetchItem(uid: Long, hasMore: Boolean, page: Int): List<BaseSubscribeItem> {
        users.removeAll { it.userModel.userId == uid }
        return items()
    }

    private fun items(): List<BaseSubscribeItem> =
        (if (showHeader) listOf<BaseSubscribeItem>(SubscribeHeaderItem()) else emptyList()) + users
}
