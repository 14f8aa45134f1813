package com.bytedance.i18n.sdk.core.utils.ext

import android.content.Context
import androidx.core.content.ContextCompat

/** The color of the resource in this context's theme. */
fun Context.getColor(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)
