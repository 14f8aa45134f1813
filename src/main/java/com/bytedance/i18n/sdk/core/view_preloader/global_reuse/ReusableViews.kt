package com.bytedance.i18n.sdk.core.view_preloader.global_reuse

import android.content.Context
import android.view.View

/** The forms in which sections take a layout's view from ReusedViewInflater. */
fun obtainReusableView(context: Context, layoutId: Int): View = ReusedViewInflater.inflate(context, layoutId)

fun Context.inflate2(layoutId: Int): View = ReusedViewInflater.inflate(this, layoutId)
