/*
 * Section that holds the loading indicator for a video card cover, inflated from the
 * feed_video_card_cover_loading layout through ViewPreloader. During init it registers
 * FeedVideoLoadingSlice, then appends whatever slices the feature's cover callback returns for
 * this section. canShowLogic always returns false, and onInitView and onBindView do nothing, so
 * whether the view appears is decided by the slices calling showSection.
 */
package com.ss.android.buzz.card.section2.video.loading

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.card.section2.video.cover.VideoCoverFeature
import com.ss.android.buzz.card.section2.video.loading.slice.FeedVideoLoadingSlice
import world.social.group.video.share.R

class FeedVideoLoadingSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<VideoCoverFeature>(sectionPlaceHolderView, sectionContext, parent) {

    override fun onInitSectionIgnoreCanShow() {
        super.onInitSectionIgnoreCanShow()
        // The loading slice is added ahead of the callback slices, so it sits first in
        // logicSlices.
        logicSlices.add(FeedVideoLoadingSlice(this))
        // Extra slices supplied by the feature's section callback
        logicSlices.addAll(getSectionConfig().coverCallback().getVideoSections(this))
    }

    /**
     * The group argument is unused; the view is taken from ViewPreloader with context2.
     */
    override fun createView(group: ViewGroup): View =
        ViewPreloader.obtainLayoutView(context2, R.layout.feed_video_card_cover_loading)

    override fun onInitView() {
    }

    override fun onBindView() {
    }

    override fun canShowLogic(): Boolean = false
}
