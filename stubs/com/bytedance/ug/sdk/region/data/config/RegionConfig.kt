// Stand-in for the maker's region data SDK: the host of the region server and the requester that
// the SDK was initialised with.
package com.bytedance.ug.sdk.region.data.config

import android.net.Uri
import com.bytedance.ug.sdk.region.data.core.RegionDataSdk
import com.bytedance.ug.sdk.region.data.interceptor.RequestInterceptor

object RegionConfig {
    /** Null before init or without a region URL. */
    @JvmStatic
    fun getHost(): String? = RegionDataSdk.config?.regionConfig?.url?.let { Uri.parse(it).host }

    /** The app's requester, when it gave one; null lets the SDK connect by itself. */
    @JvmStatic
    fun getRequestInterceptor(): RequestInterceptor? {
        val requester = RegionDataSdk.config?.networkRequester ?: return null
        return object : RequestInterceptor {
            override fun intercept(
                url: String,
                params: MutableMap<String, String>?,
                headers: MutableMap<String, String>?,
                body: ByteArray?,
                apiParam: Boolean,
                commonParam: Boolean
            ): String? = requester.request(url, params, headers, body, apiParam, commonParam)
        }
    }
}
