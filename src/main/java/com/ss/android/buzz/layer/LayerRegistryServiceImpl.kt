/*
 * Fetches the server's banners for a layer type and returns the first one, turning a failed
 * response or any exception into null.
 */
package com.ss.android.buzz.layer

import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.service.ServiceImpl
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.ss.android.buzz.Banner
import com.ss.android.buzz.BannerResponse
import com.ss.android.buzz.share.BannerNetResponseType
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp

@ServiceImpl(service = LayerRegistryService::class)
class LayerRegistryServiceImpl : LayerRegistryService {
    override fun queryBanner(type: Int): Banner? {
        val url = CoreUtils.urlBuilder.create(NetworkApiHolder.buildUrl("/community/banner")).addParam("type", type).build()
        return try {
            // getAsString returns the body directly, so the call blocks until the response
            // arrives; BannerNetResponseType supplies the generic type Gson needs to fill
            // BaseResp<BannerResponse>.
            val resp: BaseResp<BannerResponse> =
                GsonProvider.getDefaultGson().fromJson(FrameApiClient.getAsString(url), BannerNetResponseType().getType())
            if (resp.isSuccess()) resp.getData()?.banners?.firstOrNull() else null
        } catch (e: Exception) {
            // Network and parse exceptions alike are logged here and end as null.
            CoreUtils.logger.logException(e)
            null
        }
    }
}
