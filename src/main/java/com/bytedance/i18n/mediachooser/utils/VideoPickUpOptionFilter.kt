/*
 * Predicate matching a ChooserTitleProvider whose title equals the video option's mediaViewFilter;
 * with a null option, the title is compared to null.
 */
package com.bytedance.i18n.mediachooser.utils

import com.bytedance.mediachooser.ChooserTitleProvider
import com.bytedance.mediachooser.VideoPickUpOption

class VideoPickUpOptionFilter(private val videoOption: VideoPickUpOption?) : kotlin.jvm.functions.Function1<ChooserTitleProvider, Boolean> {
  override fun invoke(provider: ChooserTitleProvider): Boolean {
    return provider.title == videoOption?.mediaViewFilter
  }
}
