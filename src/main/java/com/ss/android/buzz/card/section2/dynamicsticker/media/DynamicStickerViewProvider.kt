package com.ss.android.buzz.card.section2.dynamicsticker.media

import android.view.View

/** Hands out the view that shows a dynamic sticker card's media when asked, not before. */
interface DynamicStickerViewProvider {
    fun provideView(): View
}
