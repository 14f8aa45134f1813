/*
 * Serves as a no-argument function that yields the layer manager's configs, so a caller can pull
 * them by invoking it.
 */
package com.bytedance.i18n.business.helolayer.impl

import com.bytedance.i18n.calloflayer.core.config.LayerResponse
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.ss.android.utils.GsonProvider

/** Asks the server for the layer manager's configs. */
class FeedShowTaskDelayConfigImpl : () -> LayerResponse? {
    /**
     * Makes a blocking GET on the built URL and parses the text with the app's Gson, so the result
     * can be null.
     */
    override fun invoke(): LayerResponse? =
        GsonProvider.getGson().fromJson(
            FrameApiClient.getAsString(NetworkApiHolder.buildUrl("/layer_manager/config")),
            LayerResponse::class.java
        )
}
