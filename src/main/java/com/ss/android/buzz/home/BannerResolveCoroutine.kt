/*
 * Picks the banner to show. It first tries a layer config, whose business data is serialized to
 * JSON and parsed by Gson into a Banner tagged with the config's layerId. If that yields nothing,
 * it takes the first banner from a BannerService query. It returns null when both sources are
 * empty.
 */
package com.ss.android.buzz.home

import com.bytedance.i18n.calloflayer.extensions.config.LayerConfigLoader
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.Banner
import com.ss.android.buzz.banner.BannerService
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.JsonUtils2

class BannerResolveCoroutine {

    suspend fun resolve(): Banner? {

        val config =
            LayerConfigLoader.load(130)

        var entity: Banner? = null
        if (config != null) {
            val bannerConfig = config.business?.businessData

            if (bannerConfig != null) {
                // The business data is converted into a Banner by serializing it to JSON and
                // parsing it back.
                entity = GsonProvider.get()
                    .fromJson(JsonUtils2.toJson(bannerConfig), Banner::class.java)

                entity?.layerId = config.layerId
            }
        }
        // The fallback also covers a config whose business data parsed to null.
        if (entity == null) {
            val bannerService = ClassRegistry.require(BannerService::class.java, 247, 1)

            val bannerList = bannerService.query(3)
                .result()

            entity =
                bannerList?.firstOrNull()
        }

        return entity
    }
}
