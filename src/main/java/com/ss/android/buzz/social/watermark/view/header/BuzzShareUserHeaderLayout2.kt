/*
 * Shows a compact share-watermark header. After inflating its layout, bindData hides the whole
 * view when the WatermarkInfo subtitle is null or empty. Otherwise it shows a circular avatar
 * loaded from the title, the subtitle as the user name, and optional colored rich text. Because
 * bindData suspends while the avatar loads, it must run in a coroutine, and the view stays visible
 * during that wait.
 */
package com.ss.android.buzz.social.watermark.view.header

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.bytedance.i18n.sdk.core.utils.string.StringUtils
import com.bytedance.i18n.sdk.fresco.prefetch.ImagePrefetcher.fetchDrawableAsync
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.postprocessors.RoundAsCirclePostprocessor
import com.ss.android.buzz.watermark.RichTextWatermark
import com.ss.android.buzz.watermark.WatermarkInfo
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class BuzzShareUserHeaderLayout2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(
        context,
        attrs,
        defStyleAttr
    ) {

    init {
        View.inflate(context, R.layout.feed_buzz_share_user_header_layout2, this)
    }

    suspend fun bindData(info: WatermarkInfo, richText: RichTextWatermark) {

        // without any of the data, the layout should be GONE
        if (info.subtitle.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }

        visibility = View.VISIBLE

        // A blank title skips the fetch. A non-blank one is fetched, cropped to a circle and
        // decoded as ARGB_8888, and the default avatar is used when the fetch yields null.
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
        // The early return above guarantees subtitle is non-empty here, so the template never
        // renders null.
        findViewById<TextView>(R.id.user_name).text = "${info.subtitle}"

        // The content line is shown or hidden on every call, so a reused view does not keep text
        // from an earlier bind.
        if (!StringUtils.isEmpty(richText.text)) {
            findViewById<SSTextView>(R.id.content_text).run {
                text = richText.setColorSpans(context)
                visibility = View.VISIBLE
            }
        } else {
            findViewById<SSTextView>(R.id.content_text).visibility = View.GONE
        }
    }
}
