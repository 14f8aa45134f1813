/*
 * Renders the logged-in share watermark footer: a round avatar, an id label with the account's id,
 * the footer subtitle and the user name prefixed with "@". Callers reach it through
 * onFooterAction, which runs the suspending bindData. The footer is hidden when either the record
 * setting or the caller's flag is off. Loading the avatar is the step that can suspend.
 */
package com.ss.android.buzz.social.watermark.view.footer

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.fresco.prefetch.ImagePrefetcher
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.ss.android.application.settings.SettingsProvider
import kotlinx.android.synthetic.main.feed_buzz_share_content_login_footer_view.view.*
import world.social.group.video.share.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class WaterMarkFooterViewV2Login @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), WatermarkFooterCallback {

    init {
        FrameLayout.inflate(context, R.layout.feed_buzz_share_content_login_footer_view, this)
    }

    /**
     * Wraps bindData as a suspend lambda and starts it on the caller's continuation, returning the
     * suspended marker while the avatar loads and the result directly if bindData finishes at
     * once.
     */
    override fun onFooterAction(footerText: WatermarkFooterCallback.FooterText, enabled: Boolean, continuation: Continuation<in Unit>): Any? =
        suspend { bindData(footerText, enabled) }.startCoroutineUninterceptedOrReturn(continuation)

    suspend fun bindData(footerText: WatermarkFooterCallback.FooterText, allowWaterMarkEnabled: Boolean) {
        // Both the record setting and the caller's flag must be on; if either is off the footer is
        // hidden and nothing else is bound.
        if (!ClassRegistry.get(SettingsProvider::class.java, 284, 2).recordSettings.enabled || !allowWaterMarkEnabled) {
            visibility = View.GONE
        } else {
            // The footer's title field carries the avatar image url.
            val profileImgUrl = footerText.title
            // Falls back to the default avatar when there is no url or the image could not be loaded
            val avatar = if (profileImgUrl.isNullOrBlank()) {
                null
            } else {
                // Fetches the image cropped to a circle and decoded as ARGB_8888, suspending until
                // the drawable arrives; a null result falls through to the default avatar.
                ImagePrefetcher.fetchDrawableAsync(FrescoUriHelper.parse(profileImgUrl), {
                    setPostprocessor(com.facebook.imagepipeline.postprocessors.RoundAsCirclePostprocessor())
                    setImageDecodeOptions(ImageDecodeOptions.newBuilder().setBitmapConfig(Bitmap.Config.ARGB_8888).build())
                }).await()
            } ?: context.resources.getDrawable(R.drawable.common_avatar_ic_user_avatar_default)

            user_icon.setAvatarDrawable(avatar)

            helo_id_label.text = context.getString(R.string.np) + " : "
            helo_id.text = ClassRegistry.get(AccountService::class.java, 299, 1).getHeloIdStr()    //heloId
            // A null subtitle leaves whatever text the guide view already shows.
            footerText.subtitle?.let {
                share_water_guide.text = it //subtitle
            }
            single_img_author_name.text = "@" + ClassRegistry.get(AccountService::class.java, 299, 1).getUserName()
        }
    }
}
