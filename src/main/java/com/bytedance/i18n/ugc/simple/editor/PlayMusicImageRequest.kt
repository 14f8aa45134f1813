/*
 * Lambda applied to a Fresco image request builder that asks for the music cover to be decoded at
 * size by size.
 */
package com.bytedance.i18n.ugc.simple.editor

import android.view.View
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder

/**
 * Resize options for the music cover image request
 */
class PlayMusicImageRequest(private val cover: FrescoImageView, private val size: Int, private val musicIcon: View) :  (ImageRequestBuilder) -> Unit  {
    override fun invoke(receiver: ImageRequestBuilder) {
        // Width and height both come from size, so a size of 120 requests about 120x120. The third
        // argument is Fresco's maximum bitmap size.
        receiver.setResizeOptions(ResizeOptions(size, size, 2048.0f))
    }

}
