package com.android.ss.fresco

import com.bytedance.i18n.im.model.ImageUrl
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder

/**
 * The request for a chat image's thumbnail, or null when it has no usable address.
 */
fun ImageUrl.createThumbImageRequest(): ImageRequest? =
    FrescoUriHelper.parseUri(mUrl)?.let { ImageRequestBuilder.newBuilderWithSource(it).build() }
