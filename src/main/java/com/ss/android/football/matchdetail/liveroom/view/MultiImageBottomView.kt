/*
 * Shows a strip below a multi-image post that previews the post's second image with rounded bottom
 * corners. bindImages hides the strip for fewer than two images or when item.enabled is set;
 * otherwise it calls hideExpandImage with the second image. hideExpandImage rounds the
 * background's bottom corners and loads the image's first thumbnail through Fresco. When there is
 * no usable uri, it falls back to the placeholder with the same styling.
 */
package com.ss.android.football.matchdetail.liveroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.ss.fresco.createThumbImageRequest
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.ss.android.buzz.BzImage
import com.ss.android.football.matchdetail.feed.ImagePostItem
import kotlinx.android.synthetic.main.football_layout_multi_image_bottom.view.*
import world.social.group.video.share.R

class MultiImageBottomView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    i: Int = 0
) : ConstraintLayout(context, attributeSet, i) {

    companion object {
        /**
         * The value is converted once, when the companion is initialised, and is shared by the
         * background and cover rounding.
         */
        private val cornerRadius = 8.dpToPx()
    }

    init {
        inflate(context, R.layout.football_layout_multi_image_bottom, this)
    }

    private fun hideExpandImage(image: BzImage) {
        visibility = View.VISIBLE
        val hierarchy = iv_bottom_bg.hierarchy
        hierarchy.setRoundingParams(RoundingParams.fromCornersRadii(0f, 0f, cornerRadius, cornerRadius))
        // This branch runs only if firstThumbUrl is non-null and FrescoUriHelper returns a uri.
        // Animations do not auto-play, and the request comes from createThumbImageRequest. The
        // image uses CENTER_CROP and overlay-colour rounding, so the corners are painted over
        // rather than clipped.
        image.firstThumbUrl?.let { FrescoUriHelper.toUri(it) }?.let { uri ->
            iv_cover_bottom.loadImage(
                uri,
                controllerBuilderConfig = {
                    setAutoPlayAnimations(false)
                    setImageRequest(image.createThumbImageRequest())
                },
                hierarchyConfig = {
                    setPlaceholderImage(R.drawable.pz, ScalingUtils.ScaleType.CENTER_CROP)
                    setRoundingParams(
                        RoundingParams.fromCornersRadii(0f, 0f, cornerRadius, cornerRadius)
                            .setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR).setOverlayColor(-1)
                    )
                    setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                },
                trace = FrescoTrace.create("football", "football_live", "football_live_cover_bottom_image")
            )
            return
        }
        // No usable cover url: show the placeholder with the same rounded style
        iv_cover_bottom.hierarchy.apply {
            setPlaceholderImage(R.drawable.pz, ScalingUtils.ScaleType.CENTER_CROP)
            setRoundingParams(
                RoundingParams.fromCornersRadii(0f, 0f, cornerRadius, cornerRadius)
                    .setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR).setOverlayColor(-1)
            )
            setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
        }
    }

    private fun hide() {
        visibility = View.GONE
    }

    /**
     * Example: three images with item.enabled false make the strip visible and preview list[1].
     * One image, an empty list, or enabled set to true all give GONE.
     */
    fun bindImages(list: List<BzImage>, item: ImagePostItem) {
        if (list.isEmpty() || list.size == 1 || item.enabled) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            if (item.enabled) {
                hide()
            } else {
                hideExpandImage(list[1])
            }
        }
    }
}
