package com.bytedance.i18n.image.url

import com.bytedance.i18n.di.ServiceBinding

/** Which localized copy of an image to load: 0 loads the image's own address. */
interface ImageUrlSettings {
    fun getLocalizedUrlType(): Int
}

/** No setting asks for localized image copies: images load from their own address. */
@ServiceBinding(ImageUrlSettings::class)
class ImageUrlSettingsImpl : ImageUrlSettings {
    override fun getLocalizedUrlType(): Int = 0
}
