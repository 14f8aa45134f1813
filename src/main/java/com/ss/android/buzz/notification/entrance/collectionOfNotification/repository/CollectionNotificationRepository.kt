package com.ss.android.buzz.notification.entrance.collectionOfNotification.repository

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ss.android.bean.nativeprofile.RecommendUserItemModel
import com.ss.android.notification.config.NotificationBadgeCounts
import com.ss.android.notification.data.NotificationStore
import com.ss.android.notification.entity.NotificationPage
import com.ss.android.notification.entity.NotificationRecommendFriendsMappedModel
import com.ss.android.notification.entity.NotificationRecommendFriendsModel
import com.ss.android.notification.entity.NotificationTabListResp
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp

/**
 * The data behind the notification collection.
 */
object CollectionNotificationRepository : NotificationStore {
    /**
     * True while follows, likes or comments are unread, so there is something to remind the user of.
     */
    fun shouldRemind(): Boolean {
        val counts = ClassRegistry.require(NotificationBadgeCounts::class.java)
        return counts.getUnreadFollowCount() + counts.getUnreadLikeCount() + counts.getUnreadCommentCount() > 0
    }

    /**
     * The page of the list listId after cursor, from the server's notification list; throws when
     * the request fails or the server refuses it.
     */
    override fun query(cursor: Long?, listId: Int?): NotificationPage {
        val params = HashMap<String, String>()
        cursor?.let { params["max_cursor"] = it.toString() }
        listId?.let { params["list_id"] = it.toString() }
        val respStr = FrameApiClient.postJsonAsString(NetworkApiHolder.buildUrl("/notification/list"), params, json = JsonObject())
        val resp = GsonProvider.getDefaultGson().fromJson<BaseResp<NotificationPage>>(respStr, PageResponseType().type)
        return resp.data?.takeIf { resp.isSuccess } ?: throw IllegalStateException("notification list: ${resp.errorCode}")
    }

    /**
     * Deletes the notification msgId of the list listId on the server, off the main thread. It
     * answers "success", or else the message to show the user.
     */
    fun deleteNotification(listId: Int?, msgId: Long): String {
        val params = hashMapOf("msg_id" to msgId.toString())
        listId?.let { params["list_id"] = it.toString() }
        return try {
            val respStr = FrameApiClient.postJsonAsString(NetworkApiHolder.buildUrl("/notification/delete"), params, json = JsonObject())
            val resp = GsonProvider.getDefaultGson().fromJson(respStr, BaseResp::class.java)
            if (resp.isSuccess) "success" else resp.errorMessage ?: resp.message ?: "error"
        } catch (e: Exception) {
            e.message ?: e.toString()
        }
    }

    /** The tags of the notification list, from the server; throws when the request fails. */
    fun getTabList(): NotificationTabListResp {
        val respStr = FrameApiClient.postJsonAsString(NetworkApiHolder.buildUrl("/notification/tab_list"), HashMap(), json = JsonObject())
        val resp = GsonProvider.getDefaultGson().fromJson<BaseResp<NotificationTabListResp>>(respStr, TabListResponseType().type)
        return resp.data?.takeIf { resp.isSuccess } ?: throw IllegalStateException("notification tabs: ${resp.errorCode}")
    }

    /** The users that the server recommends to follow, or null when it has none. */
    fun getRecommendFollowModel(): NotificationRecommendFriendsModel? {
        val respStr = FrameApiClient.postJsonAsString(NetworkApiHolder.buildUrl("/notification/recommend_friends"), HashMap(), json = JsonObject())
        val resp = GsonProvider.getDefaultGson().fromJson<BaseResp<NotificationRecommendFriendsModel>>(respStr, RecommendResponseType().type)
        return resp.data?.takeIf { resp.isSuccess && !it.users.isNullOrEmpty() }
    }

    /** The recommended users as the card shows them. */
    fun loadRecommendFriends(model: NotificationRecommendFriendsModel): NotificationRecommendFriendsMappedModel =
        NotificationRecommendFriendsMappedModel(
            followRecommendUsers = model.users.orEmpty().map { user ->
                RecommendUserItemModel().apply {
                    userId = user.userId
                    mediaId = user.mediaId
                    name = user.name
                    avatarUrl = user.avatarUrl
                    description = user.description
                    followersCount = (user.followerCount ?: 0L).toInt()
                    isFollowedByMe = user.followStatus == 1
                }
            },
            title = model.title,
            showAuthCard = model.showAuthCard,
            imprId = model.imprId ?: 0
        )

    /** The card again, without the users whom the user follows by now. */
    fun updateRecommend(model: NotificationRecommendFriendsMappedModel): NotificationRecommendFriendsMappedModel =
        model.copy(followRecommendUsers = model.followRecommendUsers?.filter { it.isFollowedByMe != true })

    /** The subclass keeps the generic type for Gson at runtime. */
    private class PageResponseType : TypeToken<BaseResp<NotificationPage>>()

    private class TabListResponseType : TypeToken<BaseResp<NotificationTabListResp>>()

    private class RecommendResponseType : TypeToken<BaseResp<NotificationRecommendFriendsModel>>()
}
