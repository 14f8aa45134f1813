package com.bytedance.i18n.translation.api

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.BzImage

/** Hears back from a translation of the text in an image, started by ImageTranslationService. */
abstract class ImageTranslationCallback {
    open fun onTranslated(image: BzImage, translatedUrl: String) {}

    open fun onFailed(image: BzImage) {}
}

/** Translates the text shown in the images of a post into the reader's language. */
interface ImageTranslationService {
    fun translate(image: BzImage, text: String, mode: Int, callback: ImageTranslationCallback)

    /** Drops the translation of the image with this id, if it is still under way. */
    fun cancel(imageId: String)
}

/** How the images of a post are translated; 0 leaves them as they are. */
interface ImageTranslationSettings {
    val imageTranslationMode: Int
}

/** Image translation is off here: no translation server is known to this app. */
@ServiceBinding(ImageTranslationSettings::class)
class ImageTranslationSettingsImpl : ImageTranslationSettings {
    override val imageTranslationMode: Int
        get() = 0
}

/**
 * Stand-in for the image translation server, which this app has no address for: each request is
 * answered at once as failed, so none is ever under way to cancel.
 */
@ServiceBinding(ImageTranslationService::class)
class ImageTranslationServiceImpl : ImageTranslationService {
    override fun translate(image: BzImage, text: String, mode: Int, callback: ImageTranslationCallback) {
        callback.onFailed(image)
    }

    override fun cancel(imageId: String) {}
}
