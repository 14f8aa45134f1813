/*
 * Binds a single-image post's card. It fetches the drawable for the image url, or the text when
 * there is no image, then switches to the main thread to set the image and header. It finishes by
 * handing its continuation to the footer, so bindData returns only when the footer has completed
 * its action.
 */
package com.ss.android.buzz.social.watermark.view.singleimage

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.fresco.prefetch.ImagePrefetcher
import com.bytedance.i18n.sdk.fresco.util.toFrescoUri
import com.ss.android.buzz.social.watermark.view.footer.WatermarkFooterCallback
import com.ss.android.buzz.social.watermark.view.header.BuzzShareUserHeaderLayout3
import com.ss.android.buzz.watermark.refactor.SingleImageWatermarkMaterial
import com.ss.android.buzz.watermark.refactor.WatermarkBindable
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.withContext

/**
 * A single-image post's share card: the image, the author's header under it and the footer, as
 * the multi-image card lays them out.
 */
class SingleImageWatermarkView(context: Context, private val footer: WatermarkFooterCallback) :
    LinearLayout(context), WatermarkBindable<SingleImageWatermarkMaterial> {
    private val image = ImageView(context).apply { adjustViewBounds = true }
    private val header = BuzzShareUserHeaderLayout3(context)

    /**
     * Children stack top to bottom in the order added: image, footer, header.
     */
    init {
        orientation = VERTICAL
        addView(image)
        // The footer passed in must be a View, or this cast throws.
        addView(footer as View)
        addView(header)
    }

    override suspend fun bindData(material: SingleImageWatermarkMaterial) {
        // Suspends until the prefetcher delivers the drawable. The view is not yet touched here,
        // so this part may run off the main thread.
        val drawable = ImagePrefetcher.fetchDrawableAsync((material.image?.url ?: material.text).toFrescoUri()).await()
        // Setting views must happen on the main thread, hence the switch.
        withContext(ThreadPools.getMainContext()) {
            image.setImageDrawable(drawable)
            header.bindData(material.header, material.textContent, false, material.showIcon)
            // The continuation goes straight to the footer. If onFooterAction returns
            // COROUTINE_SUSPENDED, bindData waits until the footer resumes it; any other return
            // value ends the call at once.
            suspendCoroutineUninterceptedOrReturn<Unit> {
                footer.onFooterAction(WatermarkFooterCallback.FooterText(material.title, material.subtitle), material.showIcon, it)
            }
        }
    }
}
