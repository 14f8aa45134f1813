/*
 * Builds a Fresco ImageRequest for a BzImage and picks the resize size in order: the caller's
 * width and height, then the image's own positive size, then FrescoRequestOptions.resizeOptions.
 * It returns null when url is null or parsing gives no Uri.
 */
package com.android.ss.fresco

import android.net.Uri
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.util.FrescoRequestOptions
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.ss.android.buzz.BzImage

fun BzImage.createThumbImageRequest(width: Int? = null, height: Int? = null): ImageRequest? {
    // Both arguments must be non-null to be used: width=200 with height=null falls through to the
    // image's size, if that size is positive.
    val resize: ResizeOptions? = if (width != null && height != null) {
        ResizeOptions.forDimensions(width, height)
    } else if (this.width > 0 && this.height > 0) {
        ResizeOptions.forDimensions(this.width, this.height)
    } else {
        FrescoRequestOptions.resizeOptions
    }

    val uri: Uri? = url?.let { FrescoUriHelper.parseUri(it) }
    return if (uri != null) {
        ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(resize).build()
    } else {
        null
    }
}
