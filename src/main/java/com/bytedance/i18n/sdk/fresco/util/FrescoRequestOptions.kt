package com.bytedance.i18n.sdk.fresco.util

import android.content.res.Resources
import com.facebook.imagepipeline.common.ResizeOptions

/** Request settings shared by image loads. */
object FrescoRequestOptions {
    /** Images whose size is not known are decoded no larger than the screen's width, squared. */
    @JvmStatic
    val resizeOptions: ResizeOptions
        get() = Resources.getSystem().displayMetrics.widthPixels.let { ResizeOptions(it, it) }

    val defaultResizeOptions: ResizeOptions
        get() = resizeOptions
}
