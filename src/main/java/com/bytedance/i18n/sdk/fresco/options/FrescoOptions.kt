package com.bytedance.i18n.sdk.fresco.options

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy

/**
 * How a Fresco view shows its image: the scale type and the fade-in time of the image once loaded.
 */
class FrescoOptions(
    val scaleType: ScalingUtils.ScaleType,
    val fadeDuration: Int
) {
    /** Sets these options on the hierarchy of a view. */
    fun applyTo(hierarchy: GenericDraweeHierarchy) {
        hierarchy.actualImageScaleType = scaleType
        hierarchy.fadeDuration = fadeDuration
    }

    companion object {
        /** Fresco's own defaults: the image fits the view, centred, and fades in over 300 ms. */
        @JvmField
        val DEFAULT = FrescoOptions(ScalingUtils.ScaleType.FIT_CENTER, 300)
    }
}
