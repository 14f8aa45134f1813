package com.ss.android.buzz.profile.header.ugwidget

import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.reflect.TypeToken
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import kotlinx.coroutines.withContext

/**
 * Fetches the Polaris widget that the own profile shows as its entrance. The last answer is kept,
 * so a fetch that isn't forced doesn't ask the server again.
 */
object PolarisWidgetManager {
    private var widgetInfo: PolarisWidgetInfo? = null

    /**
     * A failed request or an unsuccessful answer gives null, and the entrance stays hidden.
     */
    suspend fun fetchWidget(forceRefresh: Boolean): PolarisWidgetInfo? {
        widgetInfo?.takeIf { !forceRefresh }?.let { return it }
        return withContext(ThreadPools.coroutineContext()) {
            try {
                val resp = GsonProvider.getDefaultGson().fromJson<BaseResp<PolarisWidgetInfo>>(
                    FrameApiClient.getAsString(NetworkApiHolder.buildUrl("/ug/polaris/widget")),
                    object : TypeToken<BaseResp<PolarisWidgetInfo>>() {}.type
                )
                if (resp.isSuccess) resp.data else null
            } catch (e: Exception) {
                null
            }
        }?.also { widgetInfo = it }
    }
}
