package com.ss.android.buzz.card.section2.image.media

import com.ss.android.buzz.section.mediacover.view.BuzzGalleryCoverView

/** Hands out the gallery cover of an image card when asked, not before. */
interface CoverProvider {
    fun getCoverView(): BuzzGalleryCoverView
}
