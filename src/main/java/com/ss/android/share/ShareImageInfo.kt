package com.ss.android.share

/** The picture that a share carries: its address and size. */
class ShareImageInfo(val url: String?, val width: Int, val height: Int)
