/*
 * Section group for a video card's media area. MediaCardDataParser puts a VideoCoverModel into
 * dataFetcher, and the group shows only once that model is present. createView inflates one of
 * four layouts through the view preloader. Child views are found by id through a cache that is
 * built on first use, and the init and bind hooks do nothing here.
 */
package com.ss.android.buzz.card.section2.video.media

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.feed.rebranding.RebrandingHelper
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionGroupPlaceHolderView
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel
import world.social.group.video.share.R

class FeedVideoCardMediaSectionGroup(
    sectionContext: SectionContext,
    parent: SectionGroup<*>,
    sectionGroupPlaceHolderView: SectionGroupPlaceHolderView
) : SectionGroup<FeedVideoCardMediaConfig>(sectionContext, parent, sectionGroupPlaceHolderView) {

    private var viewCache107: HashMap<Int, View?>? = null

    /**
     * This fetcher stays empty when the card's model says to skip media, which keeps canShowLogic
     * false and the group hidden.
     */
    val dataFetcher: DataFetcher<VideoCoverModel?> = fetcherFor(this)

    override fun canShowLogic(): Boolean {
        return dataFetcher.fetchOrNull() != null
    }

    override fun createView(viewGroup: ViewGroup): View {
        // isDetail picks either the detail pair or the feed pair of layouts.
        // RebrandingHelper.select then picks one layout from that pair.
        val layoutId = if (sectionConfig.isDetail()) {
            RebrandingHelper.select(
                R.layout.feed_detail_video_media_group_refactor,
                R.layout.feed_rebranding_detail_video_media_group_refactor
            )
        } else {
            RebrandingHelper.select(
                R.layout.feed_video_media_group_refactor,
                R.layout.feed_rebranding_video_media_group_refactor
            )
        }
        return ViewPreloader.obtainLayoutView(
            context,
            layoutId
        )
    }

    override fun findViewCached(id: Int): View? {
        // The cache follows the same lookup-and-remember pattern as the mask slice. A null result
        // is stored but is treated as a miss, so the next call looks it up again.
        val cache = viewCache107 ?: HashMap<Int, View?>().also { viewCache107 = it }
        var view = cache[id]
        if (view == null) {
            val container = containerView ?: return null
            view = container.findViewById<View>(id)
            cache[id] = view
        }
        return view
    }

    override fun onInitView() {
    }

    override fun onBindView() {
    }
}
