package com.bytedance.i18n.ugc.gallery

import androidx.fragment.app.Fragment

/**
 * The gallery at the top of the media chooser: fetches a scaled copy of a picture, makes its
 * fragment and its state, and hears which items the user selected.
 */
interface GalleryHost {
    suspend fun fetchData(key: String, args: ImageScaleParams, source: String): String

    fun createFragment(): Fragment

    fun onMediaSelected(from: Int, to: Int, mediaList: List<GalleryMedia>)

    fun createState(): GalleryState
}
