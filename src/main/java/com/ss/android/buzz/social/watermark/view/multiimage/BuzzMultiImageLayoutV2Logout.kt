/*
 * Fills a logged-out multi-image share layout from a MultiImageWatermarkMaterial. It switches to
 * the main-thread context and starts three child coroutines: one for the header, one for the
 * title/subtitle footer, and one for the cover watermark and image gallery. bindData returns only
 * after all three finish. The header, footer, cover_water_mark_view and gallery_cover views come
 * from the layout resource named by layoutId.
 */
package com.ss.android.buzz.social.watermark.view.multiimage

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.application.settings.SettingsProvider
import com.ss.android.buzz.social.watermark.view.footer.WatermarkFooterCallback as FooterType
import com.ss.android.buzz.watermark.refactor.MultiImageWatermarkMaterial
import com.ss.android.buzz.watermark.refactor.WatermarkBindable
import kotlinx.android.synthetic.main.feed_buzz_share_multi_image_layoutv2_logout.view.*
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import world.social.group.video.share.R

class BuzzMultiImageLayoutV2Logout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMultiImageLayoutV2(context, attrs, defStyleAttr), WatermarkBindable<MultiImageWatermarkMaterial> {
    override suspend fun bindData(material: MultiImageWatermarkMaterial) {
        withContext(ThreadPools.getMainContext()) {
            // The deferreds are awaited in list order. Because they are children of the
            // withContext scope, a failure in any one cancels the others and is rethrown to the
            // caller.
            listOf(
                async {
                    // The header receives the header text, the content, a fixed false and
                    // showIcon.
                    header.bindData(
                        material.header,
                        material.content,
                        false,
                        material.showIcon
                    )
                },
                async {
                    footer.bindData(
                        FooterType.FooterText(material.title, material.subtitle),
                        material.showIcon
                    )
                },
                async {

                    // The watermark is visible only when both flags are true. For example, enabled
                    // true with showIcon false gives GONE.
                    cover_water_mark_view.visibility = if (material.enabled && material.showIcon) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    // 增加水印透明度
                    val alpha =
                            ClassRegistry
                        .require(SettingsProvider::class.java, 284, 2)
                        .recordSettings
                        .alpha
                    // Alpha is read from the settings record on every bind and is applied even
                    // when the view is GONE.
                    cover_water_mark_view.alpha = alpha

                    bindGalleryCoverView(gallery_cover, material.images)
                }
            ).forEach { it.await() }
        }
    }

    override val layoutId: Int
        get() = R.layout.feed_buzz_share_multi_image_layoutv2_logout
}
