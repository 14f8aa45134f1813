/*
 * Mutable per-image load status and time of recorded success, plus the image's position.
 */
package com.ss.android.buzz.mediaviewer.event

class ImageLoadState(
    val index: Int = 0,
    var loadStatus: String = "loading",
    var loadTimestamp: Long = 0
)
