package com.bytedance.i18n.ugc.publish.media.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ss.android.article.ugc.bean.EffectMediaItem

/**
 * The pictures and videos of the post on the publish page, shared by the page's sections.
 */
class MediaViewModel : ViewModel() {
    val mediaItems = MutableLiveData<List<EffectMediaItem>>()

    /** Whether the post may carry a link preview; unset counts as allowed. */
    val linkAllowed = MutableLiveData<Boolean>()

    fun mediaItemsData(): MutableLiveData<List<EffectMediaItem>> = mediaItems

    /** A video makes a video post, a GIF a moving picture, other media a picture post. */
    val mediaItemsType: MediaItemsType
        get() {
            val items = mediaItems.value.orEmpty().map { it.mediaItem }
            return when {
                items.isEmpty() -> MediaItemsType.NONE
                items.any { it.isVideo() } -> MediaItemsType.SINGLE_VIDEO
                items.any { it.isDynamicImage } -> MediaItemsType.DYNAMIC_IMAGE
                else -> MediaItemsType.IMAGE
            }
        }
}

typealias MediaViewModel2 = MediaViewModel
