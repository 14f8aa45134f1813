/*
 * Wraps the gallery cover in a layout group that shows only when the fetched ImageGalleryModel has
 * drawables or images. The layout is chosen by the isDetail flag of its BaseMusicPlayer config,
 * and the group does no setup or binding of its own.
 */
package com.ss.android.buzz.card.section2.image.media

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionGroupPlaceHolderView
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.section.mediacover.model.ImageGalleryModel
import world.social.group.video.share.R

class FeedImageCardMediaSectionGroup(
    sectionContext: SectionContext,
    parent: SectionGroup<*>,
    sectionGroupPlaceHolderView: SectionGroupPlaceHolderView
) : SectionGroup<BaseMusicPlayer>(sectionContext, parent, sectionGroupPlaceHolderView) {
    /**
     * Filled by FeedImageCardMediaGroupProvider's parser; public so that parser can dispatch into
     * it.
     */
    val dataFetcher: DataFetcher<ImageGalleryModel> = fetcherFor()

    override fun canShowLogic(): Boolean {
        val model = dataFetcher.fetchOrNull()?: return false
        return !model.drawables.isNullOrEmpty() || !model.images.isNullOrEmpty()
    }

    override fun createView(parent: ViewGroup): View {
        // isDetail true selects the detail cover group layout, and false selects the feed one.
        return ViewPreloader.obtainLayoutView(
            context,
            if (sectionConfig.isDetail)
                R.layout.feed_detail_image_media_cover_group
            else
                R.layout.feed_image_media_cover_group
        )
    }

    override fun onInitView() {
        // do nothing
    }

    override fun onBindView() {
        // do nothing
    }
}
