package com.ss.android.buzz.section.mediacover.model

import com.ss.android.buzz.BzImage

/** A GIF cover's data: its image, where it comes from and how long it plays. */
interface BuzzGifMediaData : BuzzMediaCoverData {
    fun isLargeCover(): Boolean
    fun placeholderType(): Int
    fun coverImage(): BzImage?
    fun origin(): String?
    fun duration(): String?
}
