package com.bytedance.i18n.business.feature.notification.push.image.api

import android.graphics.Bitmap

/**
 * A fetched image: null when the fetch failed or timed out.
 */
class ImageResult(val url: String, val bitmap: Bitmap?)
