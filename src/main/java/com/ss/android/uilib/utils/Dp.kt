package com.ss.android.uilib.utils

/** This many dp, in pixels of the app's screen. */
val Int.dp: Float
    get() = DimensionUtils.dpToPx(this)
