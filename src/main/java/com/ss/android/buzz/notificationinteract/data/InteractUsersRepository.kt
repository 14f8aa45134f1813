/*
 * Loads pages of users who interacted with one notification and keeps their merged result in
 * lastData. Each fetchUsers call continues from the stored cursor and returns the full item list
 * so far. The request runs synchronously on the calling thread, and failures are returned as data
 * carrying the exception rather than thrown.
 */
package com.ss.android.buzz.notificationinteract.data

import android.net.Uri
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.notificationinteract.adapter.BaseInteractItem
import com.ss.android.buzz.notificationinteract.adapter.EmptyItem
import com.ss.android.buzz.notificationinteract.model.InteractUsersData
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException

class InteractUsersRepository {

    /**
     * lastData: 历次请求合并后的结果
     */
    var lastData: InteractUsersData? = null

    /**
     * Starting list shown before the first fetch: a single EmptyItem.
     */
    fun initialItems(): List<BaseInteractItem> {
        val items = arrayListOf<BaseInteractItem>()
        items.add(EmptyItem())
        return items
    }

    fun fetchUsers(msgId: Long, msgType: Int, msgCount: Int): List<BaseInteractItem> {
        // When there is no earlier data or the cursor is 0, max_cursor is left out and the first
        // page is requested.
        val cursor = lastData?.cursor ?: 0L

        // step1: 执行网络请求，获取Users列表
        val uriBuilder = Uri.parse(NetworkApiHolder.buildUrl("/notification/info")).buildUpon()
        uriBuilder.appendQueryParameter("msg_type", msgType.toString())
        uriBuilder.appendQueryParameter("msg_id", msgId.toString())
        uriBuilder.appendQueryParameter("new_style", "1")
        if (cursor > 0L) {
            uriBuilder.appendQueryParameter("max_cursor", cursor.toString())
        }
        val userData = try {
            val respStr = FrameApiClient.getAsString(uriBuilder.toString())
            val resp = GsonProvider.getDefaultGson()
                .fromJson<BaseResp<InteractUsersData>>(respStr, UsersResponseType().type)

            when {
                // 403 is checked before success, so a forbidden response fails whatever its
                // success flag says.
                resp.permissionStatus == 403 -> throw ForbiddenException(resp.permissionStatus)
                // A success with null data throws here and is caught below like any other failure.
                resp.isSuccess -> resp.data!!
                else -> throw ServerRespException(resp.errorCode, null, JsonParser().parse(respStr), null)
            }
        } catch (err: Exception) {
            // The merge below keeps the items already loaded, and the exception makes toItems
            // append an error row after them.
            InteractUsersData(exception = err, cursor = cursor)
        }

        // step2: 合并成最新的数据
        lastData = InteractDataMerger.merge(lastData, userData)

        return InteractDataMerger.toItems(lastData, msgCount, msgType)
    }

    /**
     * This TypeToken subclass captures the generic BaseResp<InteractUsersData> type so that Gson
     * can parse it.
     */
    private class UsersResponseType : TypeToken<BaseResp<InteractUsersData>>()
}
