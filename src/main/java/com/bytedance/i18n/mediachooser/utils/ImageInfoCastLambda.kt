/*
 * Narrows a media item to image info, yielding null for any other kind, such as a video.
 */
package com.bytedance.i18n.mediachooser.utils

import com.bytedance.mediachooser.model.ImageInfo2
import com.bytedance.mediachooser.model.MediaInfo2

object ImageInfoCastLambda : (MediaInfo2) -> ImageInfo2? {
    override fun invoke(it: MediaInfo2) =
        it as? ImageInfo2
}
