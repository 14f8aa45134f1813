/*
 * Hosts CoverSlice on a minimal section inside a minimal root group, with a real SectionContext
 * and action dispatcher. It checks that one VideoReadyEvent dispatched on the section's dispatcher
 * produces exactly one CoverShowEvent there.
 */
package com.bytedance.i18n.android.feed.video

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.android.feed.video.event.VideoReadyEvent
import com.bytedance.i18n.android.feed.video.logicSlice.cover.CoverSlice
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.ss.android.buzz.analyse.AnalyseCollector
import com.ss.android.buzz.card.section2.video.cover.event.CoverShowEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The cover slice puts the card's cover back once the player reports the video ready. */
@RunWith(RobolectricTestRunner::class)
class CoverSliceTest {
    /**
     * Root group with nothing to bind, present only to parent the section.
     */
    private class Root(context: SectionContext, view: View) : RootSectionGroup<SectionConfig>(context, view) {
        override fun onBindView() {}
    }

    /**
     * Section that may always show and builds a bare View, so the slice runs without any card
     * layout or model.
     */
    private class VideoSection(holder: SectionPlaceHolderView, context: SectionContext, parent: SectionGroup<*>) :
        Section<SectionConfig>(holder, context, parent) {
        override fun createView(group: ViewGroup): View = View(group.context)
        override fun canShowLogic(): Boolean = true
        override fun onBindView() {}
    }

    @Test
    fun readyVideoShowsTheCover() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Any::class.java is passed where the card model class goes, since no model is dispatched
        // here.
        val context = SectionContext(activity, AnalyseCollector(lifecycleOwner = activity), Any::class.java, activity, ActionDispatcher("test"))
        val section = VideoSection(SectionPlaceHolderView(activity, VideoSection::class.java), context, Root(context, FrameLayout(activity)))
        // The slice's view setup runs before the event is dispatched.
        CoverSlice(section).onInitView()
        var shown = 0
        section.actionDispatcher.registerActionCallback(CoverShowEvent::class.java) { shown++ }

        section.actionDispatcher.dispatch(VideoReadyEvent())

        // The count comes from the callback registered above, so a second show would also fail the
        // test.
        assertEquals(1, shown)
    }
}
