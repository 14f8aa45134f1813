package com.bytedance.i18n.sdk.fresco.util

import android.content.res.Resources
import com.facebook.imagepipeline.common.ResizeOptions

/** Resizes a decoded image to at most the screen's size, for images shown full screen. */
@JvmField
val FullScreenResizeOptions: ResizeOptions = Resources.getSystem().displayMetrics.let {
    ResizeOptions(it.widthPixels.coerceAtLeast(1), it.heightPixels.coerceAtLeast(1))
}
