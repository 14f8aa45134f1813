/*
 * Posts a PK vote to the /pk/do endpoint on the IO dispatcher and returns a Boolean for success.
 */
package com.ss.android.buzz.section.trends.pk.repository

import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import kotlinx.coroutines.withContext
import org.json.JSONObject

class PKRepository {
    suspend fun sendPkValue(moduleId: Long, moduleType: Int, pkValue: Int) =
        withContext(ThreadPools.ioDispatcher()) {
            // The URL is built outside the try, so a failure here reaches the caller instead of
            // returning false.
            val url = CoreUtils.urlBuilder.fromPath(NetworkApiHolder.apiPath("/pk/do")).build()

            try {
                val jsonData = JSONObject().apply {
                    put("module_id", moduleId)
                    put("module_type", moduleType)
                    put("pk_value", pkValue)
                }
                FrameApiClient.postJsonString(url, body = jsonData.toString())
                // True only means the post returned without throwing; the response body is not
                // inspected.
                return@withContext true
            } catch (ex: Exception) {
                LogUtils.e(CoreUtils.logger, ex)
            }
            return@withContext false
        }
}
