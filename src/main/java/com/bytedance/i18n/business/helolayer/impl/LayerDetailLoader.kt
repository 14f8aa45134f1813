/*
 * Fetches a layer's detail from the /layer_manager/layer_detail endpoint as raw text, and switches
 * to the background pool so callers can await it from any dispatcher.
 */
package com.bytedance.i18n.business.helolayer.impl

import com.bytedance.i18n.business.helolayer.service.detail.LayerDetailFetcher
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import kotlinx.coroutines.withContext

@ServiceBinding(service = LayerDetailFetcher::class)
class LayerDetailLoader : LayerDetailFetcher {

    /**
     * Request errors never reach the caller: any Exception is logged and becomes an empty string,
     * so a failure looks the same as an empty body.
     */
    override suspend fun fetchLayerDetail(layerType: Int): String =
        withContext(ThreadPools.backgroundContext()) {
            var string: String
            try {
                // layer_type is the only query parameter, so layerType 3 adds layer_type=3 to the
                // built URL.
                val url = CoreUtils.urls.newBuilder(NetworkApiHolder.buildUrl("/layer_manager/layer_detail"))
                    .addParam("layer_type", layerType).build()
                string = FrameApiClient.getAsString(url)
            } catch (e: Exception) {
                CoreUtils.logger.error("Request Layer Detail Error" + e.message)
                string = ""
            }
            string
        }
}
