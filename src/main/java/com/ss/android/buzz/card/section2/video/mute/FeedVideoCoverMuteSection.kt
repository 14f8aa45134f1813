/*
 * Hosts the mute icon over a video cover. The section gets its view from the reusable-view pool
 * for the mute layout. It adds `MuteIconSlice` first and then whatever slices the config's cover
 * callback supplies. Its own view hooks do nothing and `canShowLogic` returns false, so showing
 * and hiding come from the `showSection` calls made by its slices.
 */
package com.ss.android.buzz.card.section2.video.mute

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.view_preloader.global_reuse.obtainReusableView as getReusableView
import com.ss.android.buzz.card.section2.video.cover.VideoCoverFeature
import com.ss.android.buzz.card.section2.video.mute.slice.MuteIconSlice
import world.social.group.video.share.R

class FeedVideoCoverMuteSection(sectionPlaceHolderView: SectionPlaceHolderView, sectionContext: SectionContext, parent: SectionGroup<*>)
    : Section<VideoCoverFeature>(sectionPlaceHolderView, sectionContext, parent) {

    override fun onInitSectionIgnoreCanShow() {
        super.onInitSectionIgnoreCanShow()
        // Added before the callback's slices, so the mute slice is always first in `logicSlices`.
        logicSlices.add(MuteIconSlice(this))
        val sliceProvider = getSectionConfig().coverCallback()
        val slices = sliceProvider.getSlices(this)
        logicSlices.addAll(slices)
    }

    override fun createView(group: ViewGroup): View {
        // The `group` parameter is not used; the view comes from the shared reuse helper for the
        // mute layout.
        return getReusableView(context, R.layout.feed_section_video_cover_mute)
    }

    /**
     * Empty because the mute slice binds the icon and click handling itself.
     */
    override fun onInitView() {

    }

    override fun onBindView() {

    }

    override fun canShowLogic(): Boolean {
        return false
    }
}
