package com.ss.android.buzz.card.section2.video.cover

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel

/**
 * The cover of a card's video: the post's cover image across the card, at the image's own aspect
 * ratio, under the layers that the cover's other sections put on it.
 */
class VideoCoverSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {

    val dataFetcher: DataFetcher<VideoCoverModel> = fetcherFor(this)

    /** The same data, under the name the parsers of a card's repost area fill it by. */
    val coverDataFetcher: DataFetcher<VideoCoverModel>
        get() = dataFetcher

    /** Shown while the parser gave a cover model that has an image. */
    override fun canShowLogic(): Boolean = dataFetcher.fetchOrNull()?.image != null

    override fun createView(group: ViewGroup): View = FrescoImageView(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /** The view that shows the cover image; null until the section has made it. */
    fun coverView(): FrescoImageView? = containerView as? FrescoImageView

    override fun onInitView() {
    }

    override fun onBindView() {
        val image = dataFetcher.fetchOrNull()?.image ?: return
        coverView()?.apply {
            // A cover that gives no size takes the video's usual 16:9.
            aspectRatio = if (image.width > 0 && image.height > 0) image.width.toFloat() / image.height else 16f / 9
            loadImage(image.urlList?.firstOrNull()?.url?.let { Uri.parse(it) })
        }
    }
}
