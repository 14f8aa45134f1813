/*
 * Logged-in variant of the multi-image watermark layout. It supplies its own layout resource and
 * fills the header, footer, watermark icon and gallery cover from one material object. Binding
 * runs on the main context as three concurrent child jobs. bindData returns only after all three
 * finish, including the suspended image loads in the gallery job.
 */
package com.ss.android.buzz.social.watermark.view.multiimage

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.application.settings.SettingsProvider
import com.ss.android.buzz.section.mediacover.view.BuzzGalleryCoverView
import com.ss.android.buzz.social.watermark.view.footer.WaterMarkFooterViewV2Login
import com.ss.android.buzz.social.watermark.view.footer.WatermarkFooterCallback
import com.ss.android.buzz.social.watermark.view.header.BuzzShareUserHeaderLayout3
import com.ss.android.buzz.watermark.refactor.MultiImageWatermarkMaterial
import com.ss.android.buzz.watermark.refactor.WatermarkBindable
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import world.social.group.video.share.R

class BuzzMultiImageLayoutV2Login @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMultiImageLayoutV2(
    context,
    attrs,
    defStyleAttr
), WatermarkBindable<MultiImageWatermarkMaterial> {
    override suspend fun bindData(material: MultiImageWatermarkMaterial) {
        // All three jobs share the main dispatcher, so they interleave only at suspension points
        // such as the image fetches. Awaiting each one lets a failure in any child propagate out
        // of bindData.
        withContext(ThreadPools.getMainContext()) {
            listOf(
                async {
                    findViewById<BuzzShareUserHeaderLayout3>(R.id.header)
                        .bindData(
                            material.header,
                            material.content,
                            false,
                            material.showIcon
                        )
                },
                async {
                    findViewById<WaterMarkFooterViewV2Login>(R.id.footer)
                        .bindData(
                            WatermarkFooterCallback.FooterText(material.title, material.subtitle),
                            material.showIcon
                        )
                },
                async {
                    findViewById<SimpleImageView>(R.id.cover_water_mark_view).apply {
                        // The icon is shown only when the material is both enabled and set to show
                        // the icon. For example, enabled with showIcon false gives GONE.
                        visibility = if (material.enabled && material.showIcon) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        // The icon's opacity is read from the recorded settings each time data is
                        // bound.
                        alpha = ClassRegistry.getService(SettingsProvider::class.java, 284, 2)
                            .recordSettings.alpha
                    }
                    findViewById<BuzzGalleryCoverView>(R.id.gallery_cover).run {
                        // This suspends while the images load one by one, and only then is the
                        // gallery presenter bound.
                        bindGalleryCoverView(this, material.images)
                    }
                }
            ).forEach { it.await() }
        }
    }

    /**
     * This is a getter with no backing field, so it already returns the right resource when the
     * base init inflates the layout.
     */
    override val layoutId: Int
        get() = R.layout.feed_buzz_share_multi_image_layoutv2_login
}
