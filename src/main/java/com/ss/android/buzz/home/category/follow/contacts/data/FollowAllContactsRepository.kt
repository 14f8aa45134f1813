/*
 * Asks the /contact/follow_all endpoint to follow every contact at once, on a background
 * coroutine, and reports only success or failure. The userIds list in the response is written into
 * UserFollowHelper as followed before onSuccess fires, so shared follow state is updated first. A
 * null or empty list counts as failure. Every exception, including a 403 or an unsuccessful
 * response, is collapsed into onFailure, and its cause is dropped.
 */
package com.ss.android.buzz.home.category.follow.contacts.data

import android.net.Uri
import com.bytedance.i18n.business.relation.follow.UserFollowHelper
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FollowAllContactsRepository {

    interface FollowAllCallback {
        fun onSuccess()
        fun onFailure()
    }

    fun fetchFollowAll(callback: FollowAllCallback) {
        GlobalScope.launch(ThreadPools.backgroundDispatcher()) {
            val url = Uri.parse(NetworkApiHolder.getApiUrl("/contact/follow_all")).buildUpon()
            try {
                val content = FrameApiClient.getAsString(url.toString())
                val resp = GsonProvider.getDefaultGson().fromJson<BaseResp<FollowAllResponse>>(content, object : TypeToken<BaseResp<FollowAllResponse>>() {}.type)

                if (resp.permissionStatus == 403) {
                    throw ForbiddenException(resp.permissionStatus)
                }
                if (!resp.isSuccess) {
                    throw ServerRespException(resp.errorCode, responseBody = JsonParser().parse(content))
                }

                // A null data object throws here and becomes onFailure through the catch; an empty
                // userIds list also fails even though the server reported success.
                val uids = resp.data!!.userIds
                if (!uids.isNullOrEmpty()) {
                    followUsers(uids)
                    callback.onSuccess()
                } else {
                    callback.onFailure()
                }
            } catch (e: Exception) {
                callback.onFailure()
            }
        }
    }

    /**
     * Marks each returned id as followed, passing no extra follow data.
     */
    private fun followUsers(list: List<Long>) {
        list.forEach { uid ->
            UserFollowHelper.getInstance().updateFollowState(uid, true, null)
        }
    }
}
