package com.bytedance.i18n.ugc.common_model.editor

import android.graphics.Rect
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Where an editor's preview stands on its surface, so the layers drawn over it (text blocks,
 * stickers) line up with the media.
 */
class PreviewArea {
    private val rect = MutableLiveData<Rect>()

    fun getRect(): LiveData<Rect> = rect

    fun setRect(area: Rect) {
        rect.value = area
    }
}
