package com.ss.android.buzz.card.section2.commonsection.repost.media.video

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
import com.facebook.drawee.drawable.ScalingUtils
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel

/**
 * The media of a reposted video post in the repost area: the reposted video's cover, filling the
 * thumbnail that the repost builders give it.
 */
class FeedRepostVideoCardMediaSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {

    val dataFetcher: DataFetcher<VideoCoverModel> = fetcherFor(this)

    /** Shown while the parser gave a cover model that has an image. */
    override fun canShowLogic(): Boolean = dataFetcher.fetchOrNull()?.image != null

    override fun createView(group: ViewGroup): View = FrescoImageView(context).apply {
        hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
    }

    override fun onInitView() {
    }

    override fun onBindView() {
        val url = dataFetcher.fetchOrNull()?.image?.urlList?.firstOrNull()?.url
        (containerView as? FrescoImageView)?.loadImage(url?.let { Uri.parse(it) })
    }
}
