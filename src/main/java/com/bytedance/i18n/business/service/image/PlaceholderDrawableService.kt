package com.bytedance.i18n.business.service.image

import android.graphics.drawable.Drawable
import com.ss.android.buzz.BzImage

/** The drawable that an image view shows under key until its image arrives. */
interface PlaceholderDrawableService {
    fun getPlaceholder(key: String, image: BzImage): Drawable
}
