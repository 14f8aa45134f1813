package com.bytedance.mediachooser

/**
 * The clicks of the media chooser's action bar: close, the album title, the draft entry and the
 * next button. A page that has no draft entry or no next button leaves those as they are.
 */
interface MediaChooserActionBarListener {
    fun onCloseClick()

    fun onAlbumClick()

    fun onDraftClick() {}

    fun onNextClick() {}
}
