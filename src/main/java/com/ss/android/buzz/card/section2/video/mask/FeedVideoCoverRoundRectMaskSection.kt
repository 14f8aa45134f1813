/*
 * Section that lays a RoundRectMaskView, built in code from the section's context, over a video
 * card cover. canShowLogic always returns true and onBindView does nothing. The behaviour comes
 * from RoundCornerMaskSlice, which is added to logicSlices in onInitView.
 */
package com.ss.android.buzz.card.section2.video.mask

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.ss.android.buzz.card.section2.video.cover.VideoCoverFeature
import com.ss.android.buzz.card.section2.video.mask.slice.RoundCornerMaskSlice
import com.ss.android.buzz.section.mediacover.view.RoundRectMaskView

class FeedVideoCoverRoundRectMaskSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<VideoCoverFeature>(sectionPlaceHolderView, sectionContext, parent) {

    override fun onInitView() {
        // Added when the view is initialised, not during section init as the loading section does.
        logicSlices.add(RoundCornerMaskSlice(this))
    }

    override fun createView(group: ViewGroup): View = RoundRectMaskView(context)

    override fun onBindView() {
    }

    override fun canShowLogic(): Boolean = true
}
