/*
 * Bound as the ImageEnhanceFactory service, each call builds a fresh ImageEnhanceController for
 * the given activity.
 */
package com.bytedance.i18n.ugc.image_enhance

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(ImageEnhanceFactory::class)
class ImageEnhanceCreatorImpl : ImageEnhanceFactory {
    override fun createImageEnhancer(activity: FragmentActivity): ImageEnhanceView {
        return ImageEnhanceController(activity)
    }
}
