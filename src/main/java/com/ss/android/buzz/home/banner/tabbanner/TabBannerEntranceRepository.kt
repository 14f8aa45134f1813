/*
 * Fetches an entrance configuration from the server on the IO pool and parses it into a
 * TabBannerInfo, handed back as a Deferred that yields null when nothing usable arrives.
 */
package com.ss.android.buzz.home.banner.tabbanner

import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.string.StringUtils2
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.ss.android.buzz.ug.entrance.TabBannerInfo
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class TabBannerEntranceRepository {
    /*
        从net获取一个entrance，供外部使用
     */
    fun fetchEntrance(entrance: String): Deferred<TabBannerInfo?> {
        // GlobalScope ties the request to no caller; an exception from the request itself, outside
        // the try, is rethrown at await.
        return GlobalScope.async(ThreadPools.ioContext()) {
            val url = CoreUtils.UrlBuilder.of(NetworkApiHolder.api.buildUrl("/activity/get_entrance"))
                .addParam("entrance_type", entrance)
                .build()

            val response = FrameApiClient.getAsString(url)
            try {
                val json = response?.let { StringUtils2.parseObject(response) }
                // No body or data object gives null; a missing entrance_info gives an empty
                // string, which the next line maps to null.
                val entranceInfoJson = json?.optJSONObject("data")?.optString("entrance_info") ?: return@async null
                if (entranceInfoJson.isNotEmpty()) GsonProvider.gson().fromJson(entranceInfoJson, TabBannerInfo::class.java)
                else null
            } catch (exception: Exception) {
                null
            }
        }
    }

    companion object
}
