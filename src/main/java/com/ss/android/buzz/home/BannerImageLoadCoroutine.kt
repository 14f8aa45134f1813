/*
 * Fetches a banner's image as a drawable by suspending on the prefetcher's async result. It then
 * hands that drawable, which the show step accepts as null, to BannerImageShowCoroutine on the
 * main thread.
 */
package com.ss.android.buzz.home

import android.net.Uri
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.fresco.prefetch.ImagePrefetcher
import com.ss.android.buzz.Banner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BannerImageLoadCoroutine(
    private val uri: Uri,
    private val banner: Banner,
    private val fragment: BuzzHomeTabFragment
) {

    suspend fun load(scope: CoroutineScope) {

        val drawable = ImagePrefetcher
            .fetchDrawableAsync(uri)
            .await()
        // This launches a new coroutine in the caller's scope instead of switching context, so
        // load returns without waiting for the views to update.
        scope.launch(ThreadPools.main()) {
            BannerImageShowCoroutine(banner, drawable, fragment).show()
        }
    }
}
