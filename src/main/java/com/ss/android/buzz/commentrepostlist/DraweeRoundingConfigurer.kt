/*
 * Prepares a Fresco hierarchy builder with rounded corners, fit-center scaling for the image and a
 * fit-center placeholder.
 */
package com.ss.android.buzz.commentrepostlist

import android.graphics.Color
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import world.social.group.video.share.R

internal object DraweeRoundingConfigurer : (GenericDraweeHierarchyBuilder) -> Unit {
    override fun invoke(builder: GenericDraweeHierarchyBuilder) {
        // The radius is 4 converted through CoreUtils.toPx. Overlay-color rounding paints the
        // corners white over the image instead of clipping it, so the corners blend in only
        // against a white background.
        builder.setRoundingParams(
            RoundingParams.fromCornersRadius(with(CoreUtils) { 4.toPx() })
                .setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR)
                .setOverlayColor(Color.WHITE)
        )
        builder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
        builder.setPlaceholderImage(R.drawable.n7, ScalingUtils.ScaleType.FIT_CENTER)
    }
}
