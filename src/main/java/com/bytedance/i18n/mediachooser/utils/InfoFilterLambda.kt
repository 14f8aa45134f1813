/*
 * Sends each media item to a shared filter function, with settings chosen by the item's kind.
 * Images use the image pick-up option and its title provider, and videos use the video ones. The
 * filter's result, which may be null, is returned as is. Items of any other kind yield null, and
 * the filter is never called for them.
 */
package com.bytedance.i18n.mediachooser.utils

import com.bytedance.mediachooser.ChooserTitleProvider
import com.bytedance.mediachooser.ImagePickUpOption
import com.bytedance.mediachooser.VideoPickUpOption
import com.bytedance.mediachooser.model.ImageInfo2
import com.bytedance.mediachooser.model.MediaInfo2
import com.bytedance.mediachooser.model.VideoInfo2

class InfoFilterLambda(
    private val infoFilter: (info: MediaInfo2, includeCache: Boolean?, titleTransform: Any?) -> MediaInfo2?,
    private val imageOption: ImagePickUpOption,
    private val imageViewFilter: ChooserTitleProvider?,
    private val videoOption: VideoPickUpOption,
    private val videoViewFilter: ChooserTitleProvider?
) : (MediaInfo2) -> MediaInfo2? {
    override fun invoke(info: MediaInfo2) = when (info) {
        is ImageInfo2 -> infoFilter(info, imageOption.includeCacheMedia, imageViewFilter?.titleTransform)
        is VideoInfo2 -> infoFilter(info, videoOption.includeCacheMedia, videoViewFilter?.titleTransform)
        else -> null
    }
}
