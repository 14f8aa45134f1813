/*
 * Binds a multi-image share layout by running header binding and gallery-cover binding as two
 * coroutines on the main-thread context, then waits for both. Unlike the logged-out variant, it
 * binds no footer and no cover watermark.
 */
package com.ss.android.buzz.social.watermark.view.multiimage

import android.content.Context
import android.util.AttributeSet
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.watermark.refactor.MultiImageWatermarkMaterial
import com.ss.android.buzz.watermark.refactor.WatermarkBindable
import kotlinx.android.synthetic.main.feed_buzz_share_multi_image_layout.view.*
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import world.social.group.video.share.R

class BuzzShareMultiImageLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): BaseMultiImageLayoutV2(context, attrs, defStyleAttr), WatermarkBindable<MultiImageWatermarkMaterial> {

    override suspend fun bindData(material: MultiImageWatermarkMaterial) {
        withContext(ThreadPools.getMainContext()) {
            listOf(
                async {
                    // Only the header text and content are passed here, so no showIcon value
                    // reaches the header.
                    header.bindData(material.header, material.content)
                },
                async {
                    bindGalleryCoverView(gallery_cover, material.images)
                }

            ).forEach { it.await() }
        }

    }

    /**
     * This is the layout resource whose views back the header and gallery_cover accessors.
     */
    override val layoutId get() = R.layout.feed_buzz_share_multi_image_layout
}
