/*
 * Shows a user header for a share watermark. The view inflates its layout at construction, then
 * bindData fills it from a WatermarkInfo with a circular avatar, an app icon, an @-prefixed user
 * name and the app name. bindData suspends, so it must be called from a coroutine. It does not
 * return until the avatar fetch ends, and the view is already visible while it waits.
 */
package com.ss.android.buzz.social.watermark.view.header

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.i18n.sdk.fresco.prefetch.ImagePrefetcher.fetchDrawableAsync
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.facebook.drawee.generic.RoundingParams
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.postprocessors.RoundAsCirclePostprocessor
import com.ss.android.buzz.watermark.WatermarkInfo
import com.ss.android.uilib.avatar.AvatarView
import world.social.group.video.share.R

class BuzzShareUserHeaderLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(
        context,
        attrs,
        defStyleAttr
    ) {

    init {
        // Inflating with this as the root attaches the layout's children to this view, so the
        // findViewById lookups in bindData depend on this step having run.
        View.inflate(context, R.layout.feed_buzz_share_user_header_layout, this)
    }

    suspend fun bindData(info: WatermarkInfo) {
        visibility = View.VISIBLE
        // info.title holds the avatar address. A null or blank title gives the default avatar, and
        // a fetch that returns null falls back to the same default.
        val drawable = with(info.title) {
            if (isNullOrBlank()) {
                context.resources.getDrawable(R.drawable.common_avatar_ic_user_avatar_default)
            } else {
                fetchDrawableAsync(FrescoUriHelper.parse(info.title)) {
                    postprocessor = RoundAsCirclePostprocessor()
                    imageDecodeOptions = ImageDecodeOptions.newBuilder()
                        .setBitmapConfig(Bitmap.Config.ARGB_8888).build()
                }.await()
                    ?: context.resources.getDrawable(
                        R.drawable.common_avatar_ic_user_avatar_default
                    )
            }
        }
        findViewById<AvatarView>(R.id.user_icon).run {
            avatarDrawable = drawable
        }
        findViewById<FrescoImageView>(R.id.app_icon).hierarchy.run {
            setPlaceholderImage(info.padding)
            roundingParams = RoundingParams.asCircle()
        }
        findViewById<TextView>(R.id.user_name).text = "@" + info.subtitle
        findViewById<TextView>(R.id.app_name).text = info.appName
    }
}
