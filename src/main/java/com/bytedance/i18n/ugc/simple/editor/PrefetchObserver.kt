/*
 * Lifecycle Observer for a picture list resource that prefetches every loaded picture's image URL
 * into Fresco. Each change goes straight through prefetchImages.
 */
package com.bytedance.i18n.ugc.simple.editor

import androidx.lifecycle.Observer
import com.bytedance.i18n.sdk.fresco.prefetch.ImagePrefetcher
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.ugc.simple.editor.deprecated.model.PicItemData
import com.ss.android.utils.networkenhance.valueobj.Resource
import com.ss.android.utils.networkenhance.valueobj.Status

/**
 * Preload pictures
 */
object PrefetchObserver : Observer<Resource<List<PicItemData>>> {
    override fun onChanged(value: Resource<List<PicItemData>>?) {
        prefetchImages(value)
    }

    fun prefetchImages(pics: Resource<List<PicItemData>>?) {
        // Null, loading and error resources are ignored, and a success with null data does
        // nothing.
        if (pics?.status == Status.SUCCESS) {
            pics.data?.forEach {
                // An item is skipped when it has no image or URL, or when parseUri yields null.
                it.image?.url?.let(FrescoUriHelper::parseUri)?.let {
                    ImagePrefetcher.prefetch(it, "UgcPicturesEditActivity_single")
                }
            }
        }
    }
}
