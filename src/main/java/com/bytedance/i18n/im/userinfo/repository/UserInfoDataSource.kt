package com.bytedance.i18n.im.userinfo.repository

import com.bytedance.i18n.im.userinfo.SimpleUserInfo
import com.bytedance.i18n.im.userinfo.SimpleUserInfoEntity
import com.bytedance.i18n.im.userinfo.model.UserInfoSession
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils.UrlBuilder
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.reflect.TypeToken
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ServerRespException

/** Asks the API server for the profiles of several users at once. */
object UserInfoDataSource {
    private class UserListType : TypeToken<BaseResp<List<SimpleUserInfo>>>()

    /** A failed request leaves the session without users and with its exception. */
    fun fetchUserInfo(userIds: List<Long>): UserInfoSession {
        val session = UserInfoSession(userIds)
        try {
            val url = UrlBuilder.from(NetworkApiHolder.buildApiUrl("/im/user/info"))
                .addParam("user_ids", userIds.joinToString(","))
                .build()
            val response = GsonProvider.getDefaultGson().fromJson<BaseResp<List<SimpleUserInfo>>>(FrameApiClient.getAsString(url), UserListType().type)
            if (!response.isSuccess) {
                throw ServerRespException(response.errorCode)
            }
            session.users = response.data ?: emptyList()
        } catch (e: Exception) {
            session.exception = e
        }
        return session
    }

    /** The session's users that carry an id, as the entities the cache and the database keep. */
    fun getUserInfoList(session: UserInfoSession): List<SimpleUserInfoEntity> =
        session.users.mapNotNull { user -> user.userId?.let { SimpleUserInfoEntity(it, user.name, user) } }
}
