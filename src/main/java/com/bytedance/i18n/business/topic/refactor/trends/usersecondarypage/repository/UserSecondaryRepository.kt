/*
 * Fetches one page of a topic's user list. It builds a GET URL from the request's fields and reads
 * the response body as a string on the calling thread. It then parses the body with Gson into a
 * BaseResp wrapping UserListResponse.
 */
package com.bytedance.i18n.business.topic.refactor.trends.usersecondarypage.repository

import com.bytedance.i18n.business.topic.refactor.trends.usersecondarypage.UserListResponse
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.reflect.TypeToken
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp

/** Fetches the pages of a topic's user lists from the server. */
class UserSecondaryRepository {
    /** The page that [request] asks for; null when the request or the server fails. */
    fun fetchUserList(request: UserListRequest): UserListResponse? {
        // blobModuleId goes out as module_id, and blobId as forum_id.
        val url = CoreUtils.UrlBuilder.from(NetworkApiHolder.apiUrl("/topic/user_list"))
            .addParam("module_id", request.blobModuleId).addParam("list_type", request.listType)
            .addParam("forum_id", request.blobId).addParam("rank", request.rank).addParam("cursor", request.cursor)
            .build()
        return try {
            // The anonymous TypeToken keeps the generic type, so Gson can fill data as a
            // UserListResponse.
            val resp: BaseResp<UserListResponse> = GsonProvider.getDefaultGson()
                .fromJson(FrameApiClient.getAsString(url), object : TypeToken<BaseResp<UserListResponse>>() {}.type)
            // A response not marked as success gives null, even if it carries data.
            if (resp.isSuccess) resp.data else null
        } catch (e: Exception) {
            // Network and parse errors give null too, so callers cannot tell them from a server
            // failure.
            null
        }
    }
}
