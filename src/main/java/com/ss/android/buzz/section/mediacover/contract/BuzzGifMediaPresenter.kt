package com.ss.android.buzz.section.mediacover.contract

/** Handles a tap on a GIF cover. */
interface BuzzGifMediaPresenter {
    fun handleClick(extra: Any?)
}
