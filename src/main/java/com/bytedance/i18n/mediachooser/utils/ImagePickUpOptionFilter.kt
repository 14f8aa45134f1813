/*
 * Predicate that picks a ChooserTitleProvider whose title equals the image option's
 * mediaViewFilter, compared by plain equality.
 */
package com.bytedance.i18n.mediachooser.utils

import com.bytedance.mediachooser.ChooserTitleProvider
import com.bytedance.mediachooser.ImagePickUpOption

class ImagePickUpOptionFilter(private val imageOption: ImagePickUpOption) : kotlin.jvm.functions.Function1<ChooserTitleProvider, Boolean> {
  override fun invoke(provider: ChooserTitleProvider): Boolean {
    return provider.title == imageOption.mediaViewFilter
  }
}
