/*
 * Configures a Fresco image request builder each time it is invoked as a function. It sets a
 * square resize of VideoDownLoadResultManager.iconSize on each side, rounds the corners by
 * iconCornerRadius, and applies the prefetcher's default decode options. All three settings go
 * onto the builder passed in.
 */
package com.ss.android.buzz.uggather.ug.downloadvideodialog

import com.bytedance.i18n.sdk.fresco.postprocessor.RoundedCornersPostprocessor
import com.bytedance.i18n.sdk.fresco.prefetch.ImagePrefetcher
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder

class ImageRequestConfigurer : Function1<ImageRequestBuilder, Unit> {

    override fun invoke(imageRequestBuilder: ImageRequestBuilder) {
        ResizeOptions(
            VideoDownLoadResultManager.iconSize, VideoDownLoadResultManager.iconSize
        ).apply {
            imageRequestBuilder.setResizeOptions(this)
        }
        RoundedCornersPostprocessor(VideoDownLoadResultManager.iconCornerRadius).apply {
            imageRequestBuilder.setPostprocessor(this)
        }
        ImagePrefetcher.defaultOptions().apply {
            imageRequestBuilder.setImageDecodeOptions(this)
        }
    }
}
