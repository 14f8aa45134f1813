/*
 * Shows a share-watermark header gated by a record setting. bindData hides the view when that
 * setting is disabled or showHeader is false. Otherwise it fills a circular avatar, an @-prefixed
 * user name and an optional colored content line. The avatar source prefers info.image's url over
 * info.title, and the content line also honors hideContent. bindData suspends while the avatar
 * loads, so it must be called from a coroutine.
 */
package com.ss.android.buzz.social.watermark.view.header

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.string.StringUtils
import com.bytedance.i18n.sdk.fresco.prefetch.ImagePrefetcher.fetchDrawableAsync
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.postprocessors.RoundAsCirclePostprocessor
import com.ss.android.application.settings.SettingsProvider
import com.ss.android.buzz.watermark.RichTextWatermark
import com.ss.android.buzz.watermark.WatermarkInfo
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class BuzzShareUserHeaderLayout3 @JvmOverloads constructor(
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
        View.inflate(context, R.layout.feed_buzz_share_user_header_layout3, this)
    }

    suspend fun bindData(
        info: WatermarkInfo,
        richText: RichTextWatermark,
        hideContent: Boolean,
        showHeader: Boolean
    ) {

        // the header is hidden when the setting is off or the caller does not want it
        if (!ClassRegistry.require(SettingsProvider::class.java, 284, 2).recordSettings.isEnabled() || !showHeader) {
            visibility = View.GONE
            return
        }

        visibility = View.VISIBLE

        // Inside with, this is the chosen address: the image url when image and url are non-null,
        // else the title. A blank result uses the default avatar without fetching.
        val drawable = with(info.image?.url ?: info.title) {
            if (isNullOrBlank()) {
                context.resources.getDrawable(R.drawable.common_avatar_ic_user_avatar_default)
            } else {
                fetchDrawableAsync(FrescoUriHelper.parse(this)) {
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
        findViewById<TextView>(R.id.user_name).text = "@" + info.subtitle

        // Non-empty text with hideContent true still hides the line. Each branch sets visibility,
        // so a reused view stays consistent.
        if (!StringUtils.isEmpty(richText.text) && !hideContent) {
            findViewById<SSTextView>(R.id.content_text).run {
                text = richText.setColorSpans(context)
                visibility = View.VISIBLE
            }
        } else {
            findViewById<SSTextView>(R.id.content_text).visibility = View.GONE
        }
    }
}
