package com.ss.android.buzz.privacy

import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.privacy.model.PrivacyItem
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import kotlinx.coroutines.withContext

/**
 * The store of the user's privacy switches on the server: reads them from /user/privacy/settings
 * and reports each change to /user/privacy/update.
 */
object TermUpdateReporter {
    /** The switches, or null when the server gave none. */
    suspend fun fetchPrivacyItems(): List<PrivacyItem>? = withContext(ThreadPools.io()) {
        try {
            val response = FrameApiClient.getAsString(NetworkApiHolder.buildUrl("/user/privacy/settings"))
            val resp: BaseResp<List<PrivacyItem>> = GsonProvider.getDefaultGson()
                .fromJson(response, object : TypeToken<BaseResp<List<PrivacyItem>>>() {}.type)
            if (resp.isSuccess) resp.data else null
        } catch (e: Exception) {
            null
        }
    }

    /** Sets switch type to value; whether the server took it. */
    suspend fun report(type: Int, value: Int): Boolean = withContext(ThreadPools.io()) {
        try {
            val body = JsonObject().apply {
                addProperty("type", type)
                addProperty("value", value)
            }
            val response = FrameApiClient.postJsonAsString(NetworkApiHolder.buildUrl("/user/privacy/update"), json = body)
            GsonProvider.getDefaultGson().fromJson(response, BaseResp::class.java).isSuccess
        } catch (e: Exception) {
            false
        }
    }
}
