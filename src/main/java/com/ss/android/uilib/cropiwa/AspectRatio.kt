package com.ss.android.uilib.cropiwa

/** A crop frame's width to height, such as 16:9. */
class AspectRatio(val width: Int, val height: Int)
