/*
 * Builds a FeedVideoCoverMuteSection by hand with a VideoCoverFeature whose FeedStateConfig has
 * playing set to true. It checks that onShow alone creates no view, and that VideoPlayStartEvent
 * creates a VISIBLE speaker view. It then checks that a click flips the mute state
 * MuteEventService holds for "video_channel". The state is read from the service before the click,
 * so the test holds whichever way the service starts.
 */
package com.ss.android.buzz.card.section2.video.mute

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.android.feed.video.event.VideoPlayStartEvent
import com.bytedance.i18n.android.jigsaw2.helper.putEventParamHelper
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.ss.android.buzz.analyse.AnalyseCollector
import com.ss.android.buzz.card.section2.video.cover.VideoCoverFeature
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel
import com.ss.android.buzz.section.mediacover.config.FeedStateConfig
import com.ss.android.buzz.service.mute.MuteEventService
import com.ss.android.framework.statistic.params.EventParamHelper
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The speaker button of a video card that plays by itself shows once the video plays; a tap mutes or unmutes the feed's videos. */
@RunWith(RobolectricTestRunner::class)
class FeedVideoCoverMuteSectionTest {
    /**
     * A minimal root group with an empty onBindView, used only as the section's parent.
     */
    private class Root(context: SectionContext, view: View) : RootSectionGroup<SectionConfig>(context, view) {
        override fun onBindView() {}
    }

    @Test
    fun theSpeakerShowsOnPlayAndATapFlipsTheMuteOfTheVideoChannel() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val context = SectionContext(
            activity, AnalyseCollector(lifecycleOwner = activity), BuzzVideoCardModel::class.java, activity, ActionDispatcher("test")
        )
        putEventParamHelper(context.store, EventParamHelper(null, "test"))
        // the binder's config once the feed's play config has made the card play by itself
        val state = FeedStateConfig(Locale.US, scene = null, page = null).apply { playing = true }
        // The builder gives the section its config, with EmptyCoverSectionProvider as the cover
        // provider.
        context.registerBuilder(FeedVideoCoverMuteSection::class.java) {
            VideoCoverFeature(state, FeedVideoCoverMuteBinder.EmptyCoverSectionProvider())
        }
        val section = FeedVideoCoverMuteSection(
            SectionPlaceHolderView(activity, FeedVideoCoverMuteSection::class.java), context, Root(context, FrameLayout(activity))
        )
        section.onShow()
        assertNull(section.sectionView) // hidden until the video plays

        section.actionDispatcher.dispatchAction(VideoPlayStartEvent())
        val speaker = section.requireSectionView()
        assertEquals(View.VISIBLE, speaker.visibility)
        // The service reference is kept and queried both before and after the tap.
        val mutes = ClassRegistry.require(MuteEventService::class.java, 582, 1)
        val wasMuted = mutes.isMute("video_channel")
        speaker.performClick()
        // The tap must invert the earlier value, whichever it was.
        assertEquals(!wasMuted, mutes.isMute("video_channel"))
    }
}
