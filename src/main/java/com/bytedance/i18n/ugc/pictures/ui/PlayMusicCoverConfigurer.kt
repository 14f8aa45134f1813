/*
 * Configures an image request to resize the image to a size-by-size square, with 2048 as the
 * ResizeOptions maximum bitmap size.
 */
package com.bytedance.i18n.ugc.pictures.ui

import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder

class PlayMusicCoverConfigurer(private val cover: FrescoImageView, private val size: Int) : (ImageRequestBuilder) -> Unit {
  override fun invoke(p1: ImageRequestBuilder) {
    p1.setResizeOptions(ResizeOptions(size, size, 2048f))
  }

}
