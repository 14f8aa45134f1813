package com.bytedance.i18n.ugc.gallery

import com.bytedance.i18n.ugc.common_model.message.MessageLiveData

/**
 * The media that the gallery shows, and its loading flag.
 */
interface GalleryState {
    val mediaLiveData: MessageLiveData<List<GalleryMedia>>

    val mediaList: List<GalleryMedia>

    fun setLoading(isLoading: Boolean)
}
