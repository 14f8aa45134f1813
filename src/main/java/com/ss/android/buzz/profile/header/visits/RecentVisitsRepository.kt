/*
 * Fetches one page of recent profile visitors as a Deferred that starts at once on the shared
 * coroutine pool. It builds the URL with the user id and the offset as query parameters, reads the
 * body as a string and parses it with Gson into a BaseResp of profiles.
 */
package com.ss.android.buzz.profile.header.visits

import android.net.Uri
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * Loads the profiles that recently visited a user's profile page.
 */
object RecentVisitsRepository {

    /**
     * A failed request or an unsuccessful answer gives an empty array, which the page shows as
     * its empty layout.
     */
    fun fetchVisits(uid: Long, offset: Long): Deferred<Array<BuzzProfile>> =
        GlobalScope.async(ThreadPools.coroutineContext()) {
            try {
                val url = Uri.parse(NetworkApiHolder.buildUrl("/user/profile/recent_visitors")).buildUpon()
                    .appendQueryParameter("user_id", uid.toString())
                    .appendQueryParameter("offset", offset.toString())
                    .build().toString()
                // The anonymous TypeToken keeps the generic List<BuzzProfile> type, which a plain
                // class literal would lose to erasure.
                val resp = GsonProvider.getDefaultGson().fromJson<BaseResp<List<BuzzProfile>>>(
                    FrameApiClient.getAsString(url),
                    object : TypeToken<BaseResp<List<BuzzProfile>>>() {}.type
                )
                // A successful answer with null data also gives an empty array, so callers cannot
                // tell it from a failure.
                if (resp.isSuccess) resp.data?.toTypedArray() ?: emptyArray() else emptyArray()
            } catch (e: Exception) {
                emptyArray<BuzzProfile>()
            }
        }
}
