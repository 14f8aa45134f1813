package com.bytedance.i18n.business.trends.feed.repository

import com.bytedance.i18n.business.trends.model.TrendsPayload
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.reflect.TypeToken
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp

/**
 * Fetches the hotwords that the feed's trends top card shows.
 */
class TrendsFeedRepository {

    /**
     * Null when the request fails or the server answers without success; the card then keeps what
     * it shows.
     */
    suspend fun fetchTrends(): TrendsPayload? = try {
        val body = FrameApiClient.getAsString(NetworkApiHolder.api.buildUrl("/hot_word/top_card"))
        val resp: BaseResp<TrendsPayload> = GsonProvider.getDefaultGson()
            .fromJson(body, object : TypeToken<BaseResp<TrendsPayload>>() {}.type)
        if (resp.isSuccess) resp.data else null
    } catch (e: Exception) {
        null
    }
}
