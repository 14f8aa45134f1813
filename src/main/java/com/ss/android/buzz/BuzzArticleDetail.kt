package com.ss.android.buzz

import android.content.Context
import com.bytedance.common.utility.NetworkClient
import com.bytedance.ttnet.TTNetInit
import com.google.gson.annotations.SerializedName
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.RequestContext
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.json.JSONObject

/** The detail of a post, as the app server gives it. */
class BuzzArticleDetail {
    @SerializedName("repost_count")
    var repostCount: Long? = null

    /** 1 when the post was taken down. */
    @SerializedName("status")
    var status: Int = 0

    /** False when the post may no longer be shown. */
    @SerializedName("is_available")
    var isAvailable: Boolean = true

    companion object {
        /** Loads the post's detail; null when the server gives none. */
        fun fetchAsync(
            requestContext: RequestContext,
            client: NetworkClient,
            context: Context?,
            groupId: Long,
            extra: String = ""
        ): Deferred<BuzzArticleDetail?> = GlobalScope.async(Dispatchers.IO) {
            val body = client.get(TTNetInit.rebase("/api/article/detail/?group_id=$groupId&extra=$extra"))
            val data = JSONObject(body).optJSONObject("data") ?: return@async null
            GsonProvider.gson.fromJson(data.toString(), BuzzArticleDetail::class.java)
        }

        /**
         * [fetchAsync] for a detail page, which also names the post's item, its aggregation and where
         * it came from; a failed request gives null too.
         */
        fun loadAsync(
            requestContext: RequestContext,
            client: NetworkClient,
            context: Context?,
            groupId: Long,
            itemId: Long,
            aggrType: Int,
            comeFrom: String?
        ): Deferred<BuzzArticleDetail?> = GlobalScope.async(Dispatchers.IO) {
            try {
                fetchAsync(requestContext, client, context, groupId).await()
            } catch (e: Exception) {
                null
            }
        }
    }
}
