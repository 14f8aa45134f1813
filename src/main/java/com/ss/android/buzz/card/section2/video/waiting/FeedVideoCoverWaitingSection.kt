/*
 * Cover-waiting section of the video card, configured by a VideoCoverFeature. It inflates
 * feed_section_video_cover_waiting as its view and leaves onInitView and onBindView empty. Its
 * behaviour sits in logic slices: FeedVideoCoverWaitingSlice first, then whatever slices the
 * config's coverCallback supplies. Its VideoCoverModel arrives through coverDataFetcher, which
 * FeedVideoCoverWaitingDataParser fills.
 */
package com.ss.android.buzz.card.section2.video.waiting

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.view_preloader.global_reuse.inflate2
import com.ss.android.buzz.card.section2.video.cover.VideoCoverFeature
import com.ss.android.buzz.card.section2.video.waiting.slice.FeedVideoCoverWaitingSlice
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel
import world.social.group.video.share.R

class FeedVideoCoverWaitingSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent:SectionGroup<*>
):Section<VideoCoverFeature>(sectionPlaceHolderView,sectionContext, parent) {

    /**
     * Returns false in every case; slice setup lives in onInitSectionIgnoreCanShow, not in the
     * view hooks.
     */
    override fun canShowLogic(): Boolean {
        return false
    }

    override fun onInitView() {
    }

    override fun onBindView() {
    }

    private var viewCache112: HashMap<Int, View?>? = null
    val coverDataFetcher = fetcherFor<VideoCoverModel>(this)

    override fun onInitSectionIgnoreCanShow() {
        // The slices are appended after super runs, with this section's own slice placed before
        // the callback's children.
        super.onInitSectionIgnoreCanShow()
        logicSlices += FeedVideoCoverWaitingSlice(this)
        val childSection : List<AbsSectionSlice> = sectionConfig.coverCallback().getChildSections(this)
        logicSlices += childSection
    }

    override fun createView(group: ViewGroup): View {
        return context2.inflate2(R.layout.feed_section_video_cover_waiting)
    }

    /**
     * Same memoizing lookup as the root group: null results are stored but looked up again, and a
     * null containerView returns null without caching.
     */
    override fun findViewCached(id: Int): View? {
        if (this.viewCache112 == null) {
            this.viewCache112 = HashMap()
        }

        var view:View? = this.viewCache112!!.get(id)
        if (view == null) {
            val container = this.containerView
            if (container == null) {
                return null
            }

            view = container.findViewById(id)
            this.viewCache112!!.put(id, view)
        }

        return view
    }
}
