package com.ss.android.buzz.home

import com.android.ss.fresco.createThumbImageRequest
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.ss.android.buzz.BzImage

/**
 * Callback applied to a builder; bzImage is its only input.
 */
internal class BzImageControllerSetter(
    private val observer: FollowAvatarObserver,
    private val bzImage: BzImage?
) : (PipelineDraweeControllerBuilder) -> Unit {
    override fun invoke(it: PipelineDraweeControllerBuilder) {
        // Hands the builder the request made from the image, or null when there is no image.
        it.setImageRequest(bzImage?.createThumbImageRequest())
    }
}
