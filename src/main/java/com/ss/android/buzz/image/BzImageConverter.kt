package com.ss.android.buzz.image

import com.ss.android.buzz.BzImage
import com.ss.android.framework.image.ImageInfo
import com.ss.android.utils.GsonProvider

/** Turns the feed's images into the older image models that articles keep. */
object BzImageConverter {
    /** The image as an article's large image: a JSON round trip, so fields of the same JSON names carry over. */
    fun toLargeImage(image: BzImage): ImageInfo = ImageInfo.fromJsonStr(GsonProvider.getGson().toJson(image))
}
