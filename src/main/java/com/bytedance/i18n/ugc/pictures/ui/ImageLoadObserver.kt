/*
 * Watches a category list resource and, on SUCCESS, prefetches each category's avatar image
 * through Fresco under the UgcPicturesEditActivity_single tag.
 */
package com.bytedance.i18n.ugc.pictures.ui

import androidx.lifecycle.Observer
import com.bytedance.i18n.sdk.fresco.prefetch.ImagePrefetcher
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.ugc.pictures.deprecated.pic.bean.PicCategory
import com.ss.android.utils.networkenhance.valueobj.Resource
import com.ss.android.utils.networkenhance.valueobj.Status

object ImageLoadObserver : Observer<Resource<List<PicCategory>?>?> {

  override fun onChanged(result: Resource<List<PicCategory>?>?) {
    loadImages(result)
  }


  fun loadImages(result: Resource<List<PicCategory>?>?) {
    // A null result or any status other than SUCCESS does nothing.
    if (result?.status == Status.SUCCESS) {
      val catagories = result.data
      catagories?.forEach { category ->
        (category.avatar)?.url?.let {
          FrescoUriHelper.toUri(it)?.let {
            ImagePrefetcher.prefetch(it, "UgcPicturesEditActivity_single")
          }
        }
      }
    }
  }
}
