/*
 * Fetches pages of the signed-in user's following list from /user/profile/following. loadFollowing
 * builds the URL from the user id, cursor, optional trace id and count. It parses the body into
 * BaseResp<MentionFollowingPage> through MentionResponseType and returns the page. It returns null
 * when no one is logged in, when the body or data is missing, or on any exception, including the
 * forbidden and server errors it throws itself. Each successful call stores the returned cursor,
 * so a later call with default arguments continues from there.
 */
package com.ss.android.buzz.repost.metion

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.ss.android.article.ugc.bean.key.UgcPassThroughKeys as PassThroughKey
import com.ss.android.article.ugc.bean.passthrough.getPassThroughParam
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.repost.metion.model.BuzzFollowingUser
import com.ss.android.buzz.repost.metion.model.MentionFollowingPage
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import java.lang.reflect.Type

class MentionFollowingLoader {

    /**
     * The cursor from the latest successful response, used as the default cursor argument.
     */
    private var lastCursor: Long = 0L

    /**
     * The pages accumulated since the last response whose cursor was 0.
     */
    private var cachedResult: MentionFollowingPage? = null

    val pageSize = 15

    /**
     * Defaults are evaluated per call, so omitting cursor picks up whatever lastCursor holds at
     * that moment.
     */
    fun loadFollowing(context: FragmentActivity, cursor: Long = lastCursor, pageSize: Int = this.pageSize): MentionFollowingPage? {
        if (!CoreUtils.loginManager.isLoggedIn) {
            return null
        }
        val urlBuilder = CoreUtils.urlBuilderFactory.create(NetworkApiHolder.apiUrl("/user/profile/following"))
        urlBuilder.put("user_id", AccountUtils.userId())
        urlBuilder.put("cursor", cursor)
        // The trace id comes from the activity's pass-through params, and the trace_id query
        // parameter is left out when none is found.
        val traceId: String? = (getPassThroughParam(context, PassThroughKey.ugcTraceParamsKey()))?.traceId

        if (traceId != null) {
            urlBuilder.put("trace_id", traceId)
        }
        urlBuilder.put("count", pageSize)
        val urlPath: String = urlBuilder.build()
        return try {
            val responseBody: String = FrameApiClient.getAsString(urlPath)
            val responseType: Type = MentionResponseType().type
            val result: BaseResp<MentionFollowingPage>? = GsonProvider.getDefaultGson().fromJson<BaseResp<MentionFollowingPage>>(responseBody, responseType)
            if (result == null) return null
            // A 403 permission status is checked before isSuccess, so it yields ForbiddenException
            // even if the response is also marked unsuccessful.
            if (result.permissionStatus == 403) {
                throw ForbiddenException(result.permissionStatus)
            }
            if (!result.isSuccess) {
                // Both this throw and the one above are caught below, so callers only ever see
                // null for them.
                throw ServerRespException(result.errorCode, response = com.google.gson.JsonParser().parse(responseBody))
            }
            val retData = (result.data ?: return null)
            this.lastCursor = retData.cursor
            // A returned cursor of 0 replaces the cache with this page alone.
            if (retData.cursor == 0L) {
                this.cachedResult = retData
            } else {
                // A page that continues the cached one is appended to it.
                cachedResult?.let { cachedData ->
                    if (cursor == cachedData.cursor) {
                        // Example: the cache holds cursor 15 with 15 users, and a request with
                        // cursor 15 returns cursor 30 with 15 users. The cache becomes cursor 30
                        // with 30 users. If the request cursor differs from the cached one, the
                        // cache is left as it was.
                        val updateData = MentionFollowingPage(retData.cursor, retData.hasMore, mutableListOf<BuzzFollowingUser>().also {
                            cachedResult?.users?.let { fromCache -> it.addAll(fromCache) }
                            retData.users?.let { newUsers -> it.addAll(newUsers) }
                        })
                        this.cachedResult = updateData
                    }
                }
            }
            // Only the newly fetched page is returned, not the accumulated cache.
            return retData
        } catch (ex: Exception) {
            return null
        }
    }
}
