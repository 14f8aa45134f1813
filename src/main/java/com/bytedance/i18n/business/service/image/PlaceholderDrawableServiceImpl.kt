package com.bytedance.i18n.business.service.image

import android.graphics.drawable.ColorDrawable
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.BzImage

/** A plain light grey tile for every image. */
@ServiceBinding(PlaceholderDrawableService::class)
class PlaceholderDrawableServiceImpl : PlaceholderDrawableService {
    override fun getPlaceholder(key: String, image: BzImage) = ColorDrawable(0xFFE0E0E0.toInt())
}
