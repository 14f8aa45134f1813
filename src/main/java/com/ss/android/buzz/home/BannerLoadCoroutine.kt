/*
 * Loads the home tab banner. It resolves a Banner on a background thread, reports receipt or
 * absence to PolarisCallback, then stores the schema URL and passes it to PolarisPageListener. It
 * then starts the image fetch in a separate coroutine. Data flows from BannerResolveCoroutine to
 * BannerImageLoadCoroutine, then to BannerImageShowCoroutine on the main thread.
 */
package com.ss.android.buzz.home

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.ss.android.buzz.polaris.service.PolarisCallback
import com.ss.android.buzz.polaris.service.PolarisPageListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BannerLoadCoroutine(private val fragment: BuzzHomeTabFragment) {

    suspend fun load(scope: CoroutineScope) {

        // withContext suspends load until resolution finishes, so every step below sees the final
        // entity.
        val entity =
            withContext(ThreadPools.background()) {
                BannerResolveCoroutine().resolve()
            }

        if (entity != null) {

            val polarisCallback =
                ClassRegistry.require(PolarisCallback::class.java, 209, 2)
            // The id reported here is read from the same schema field as schemaUrl below.
            val bannerId = entity.schema
            val schema = entity.image
            polarisCallback.onBannerReceived(bannerId, schema?.url)

            val schemaUrl = entity.schema
            // Without a schema, the fragment's stored URL is left unchanged and the listener is
            // not told.
            if (schemaUrl != null) {
                fragment.setPolarisSchemaUrl(schemaUrl)
                val polarisPageListener =

                    ClassRegistry.require(PolarisPageListener::class.java, 216, 2)
                polarisPageListener.onSchemaUpdated(schemaUrl)
            }
            val url = entity.image?.url

            // An empty or missing image URL, or one the helper cannot parse, ends the load after
            // the received report, with no image fetch and no success or fail report.
            if (!url.isNullOrEmpty()) {
                val uri = FrescoUriHelper.parse(
                    url
                )

                if (uri != null) {
                    // This is launched rather than awaited, so load returns before the image
                    // arrives.
                    scope.launch(ThreadPools.background()) {
                        BannerImageLoadCoroutine(uri, entity, fragment).load(this)
                    }
                }
            }
        } else {
            ClassRegistry.require(PolarisCallback::class.java, 209, 2).onBannerError("banner is null")
        }
    }
}
