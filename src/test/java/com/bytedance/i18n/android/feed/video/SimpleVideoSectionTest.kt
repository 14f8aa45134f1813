/*
 * Builds one SimpleVideoSection by hand, with a SectionContext, a Root group and a parsed card,
 * and drives it the way a feed row and a video controller would. The tests cover four things: a
 * started player reports a play state, the visibility slice leaves and rejoins the default
 * EventBus across prepare and create calls, a start waits for a live surface, and the prepare view
 * model is marked rendered at the first frame. The section's ActionDispatcher connects the test to
 * the section: player callbacks are queried from it and events are dispatched on it. Every test
 * finishes by unregistering VideoVisibilitySlice from EventBus.getDefault() and destroying the
 * activity, because that bus is process-wide and keeps a registered slice across tests.
 */
package com.bytedance.i18n.android.feed.video

import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.Surface
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.android.feed.video.action.VideoLoadEvent
import com.bytedance.i18n.android.feed.video.action.VideoResetEvent
import com.bytedance.i18n.android.feed.video.callback.VideoPlayerCallbacks
import com.bytedance.i18n.android.feed.video.config.SimpleVideoSectionConfig
import com.bytedance.i18n.android.feed.video.config.VideoSliceProvider
import com.bytedance.i18n.android.feed.video.logicSlice.event2.VideoVisibilitySlice
import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.bytedance.i18n.android.feed.video.viewmodel.VideoPrepareViewModel
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.foundation.init_video.settings.VideoAppSettings
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.actiondispatcher.query.query
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.standard.video.action.player.render.FirstFrameAction
import com.bytedance.news.common.settings.SettingsRegistrar
import com.bytedance.news.common.settings.api.SettingsData
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.analyse.AnalyseCollector
import com.ss.android.buzz.card.section2.dynamicsticker.media.DynamicStickerVideoSectionInfo
import com.ss.android.buzz.card.section2.dynamicsticker.model.BuzzDynamicStickerCardModel
import com.ss.android.buzz.immersive.section.ImmersiveLibraryAction
import com.ss.android.buzz.section.mediacover.config.FeedStateConfig
import com.ss.ttvideoframework.constants.VideoPlayerConstants
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.awaitLeftoverWork

/**
 * A card's video section plays the card's video: the player that its view builds takes the URL,
 * and the engine's playing state comes back to the section.
 */
@RunWith(RobolectricTestRunner::class)
class SimpleVideoSectionTest {
    /**
     * A root group with an empty onBindView: it only parents the section and binds nothing of its
     * own.
     */
    private class Root(context: SectionContext, view: View) : RootSectionGroup<SectionConfig>(context, view) {
        override fun onBindView() {}
    }

    /** A video section of [activity], on [page], bound to a card of the video at [url] and shown, as a feed row shows it. */
    private fun shownSection(activity: FragmentActivity, url: String, page: LifecycleOwner = activity): SimpleVideoSection {
        // The same page object is the lifecycle owner for both the context and its
        // AnalyseCollector. The prepare test passes a Fragment here so that it can later read
        // VideoPrepareViewModel from that fragment.
        val context = SectionContext(
            page, AnalyseCollector(lifecycleOwner = page), BuzzDynamicStickerCardModel::class.java, activity,
            ActionDispatcher("test")
        )
        // The provider adds no slices. Any slice found later, such as VideoVisibilitySlice,
        // therefore comes from the section itself.
        context.registerBuilder(SimpleVideoSection::class.java) {
            SimpleVideoSectionConfig(FeedStateConfig(Locale.US, scene = "feed", page = null), object : VideoSliceProvider {
                override fun provideSlices(videoSection: SimpleVideoSection) = emptyList<AbsSectionSlice>()
            })
        }
        // The section sits in a placeholder view under a Root over a detached FrameLayout, so
        // nothing is added to the activity's window.
        val section = SimpleVideoSection(
            SectionPlaceHolderView(activity, SimpleVideoSection::class.java), context, Root(context, FrameLayout(activity))
        )
        // The card holds exactly one URL list with one URL. The first test reads that URL back
        // through index 0 of each list.
        val card = BuzzDynamicStickerCardModel(1L, 1L, "impr", 0, 0.0).apply {
            bindData(ArticleModel().apply {
                groupId = 1L
                video = BuzzVideo(id = "v1", urlList = listOf(BuzzVideo.UrlInfo(urls = listOf(url))))
            })
        }
        // Parsing puts the card into the section's data holder, where the first test reads the URL
        // back. onShow then binds the card from there.
        DynamicStickerVideoSectionInfo.DynamicStickerVideoDataParser().parse(card, section, null)
        section.onShow() // builds the video view and its player, and binds the card
        return section
    }

    @Test
    fun playingABoundCardHandsItsUrlToTheEngineAndPlays() {
        val url = "http://localhost/video/v1.mp4"
        val activityController = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val section = shownSection(activityController.get(), url)

        // what a controller holds of the section: its player callbacks
        val player = ImmersiveLibraryAction().query<VideoPlayerCallbacks>(section.actionDispatcher)
        // A copy-on-write list, because the callback can add to it from the player's thread while
        // this thread checks membership; a plain list could fail on concurrent change.
        val states = CopyOnWriteArrayList<Any>()
        player.registerCallback(VideoPlayerConstants.getPlayStateEvent()) { states.add(it) }
        // The path comes from the card in the data holder rather than from url. The check at the
        // end therefore also proves the URL survived parsing.
        player.setDataSourcePath(section.dataHolder.fetch().article!!.video!!.urlList!![0].urls!![0])
        // A live Surface lets the start go ahead; the third test shows that a start without one
        // waits.
        section.videoView.surface = Surface(SurfaceTexture(0)) // the device draws the view's texture
        player.resumePlayback()
        // the player starts on its own thread
        for (i in 0 until 100) {
            if (player.isPlaying() && 1 in states) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(url, player.playerUrl)
        assertTrue(player.isPlaying())
        assertTrue(1 in states)

        // Releases the player before the activity is destroyed, so the player is not left running
        // after the test.
        section.videoView.releasePlayer()
        section.getLogicSlice(VideoVisibilitySlice::class.java)?.let { EventBus.getDefault().unregister(it) }
        activityController.pause().stop().destroy()
    }

    @Test
    fun aCardOffScreenStopsTakingFragmentEventsUntilItComesBack() {
        val activityController = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val section = shownSection(activityController.get(), "http://localhost/video/v1.mp4")
        // The !! makes the test fail at once if the section has no visibility slice.
        val slice = section.getLogicSlice(VideoVisibilitySlice::class.java)!!

        // what a section card does when its row leaves the screen, then comes back
        section.onPrepareData()
        section.onViewCreated()
        // isRegistered asks the shared default bus, so this checks the slice that the section
        // itself registers and unregisters.
        assertFalse(EventBus.getDefault().isRegistered(slice))
        section.onPrepareData()
        assertTrue(EventBus.getDefault().isRegistered(slice))

        EventBus.getDefault().unregister(slice)
        activityController.pause().stop().destroy()
    }

    @Test
    fun aStartAskedBeforeTheTextureWaitsForALiveSurface() {
        val url = "http://localhost/video/v1.mp4"
        val activityController = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val section = shownSection(activityController.get(), url)
        val player = ImmersiveLibraryAction().query<VideoPlayerCallbacks>(section.actionDispatcher)
        // Here the URL is passed directly, without going through the card.
        player.setDataSourcePath(url)
        player.resumePlayback() // the view has no texture yet, so the start waits for one
        // Runs before any surface exists, so the checks below see only what the surface setter
        // starts.
        awaitLeftoverWork()

        // A released Surface must not start playback; the pending start stays pending.
        section.videoView.surface = Surface(SurfaceTexture(0)).apply { release() } // a texture already gone
        assertFalse(player.isPlaying())
        // Unlike the first test, no polling follows, so isPlaying must already be true when this
        // setter returns.
        section.videoView.surface = Surface(SurfaceTexture(0))
        assertTrue(player.isPlaying())

        section.videoView.releasePlayer()
        section.getLogicSlice(VideoVisibilitySlice::class.java)?.let { EventBus.getDefault().unregister(it) }
        activityController.pause().stop().destroy()
    }

    @Test
    fun aPreparedVideoIsMarkedRenderedAtItsFirstFrame() {
        // VideoAppSettings is obtained before the apply. The config value is a JSON string nested
        // inside the JSON object, not a nested object.
        SettingsManager.obtainSettings(VideoAppSettings::class)
        SettingsRegistrar.apply(SettingsData(JSONObject().put("video_prepare_config", "{\"enable_prepare\":true}"), null, "token", false))
        val activityController = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val page = Fragment()
        // commitNow runs the transaction synchronously, so the fragment is attached before it is
        // used as the section's page.
        activityController.get().supportFragmentManager.beginTransaction().add(page, "feed").commitNow()
        val section = shownSection(activityController.get(), "http://localhost/video/v1.mp4", page)

        // what the controller sends when it loads the card's video, then the engine at its first frame
        section.actionDispatcher.dispatchAction(VideoLoadEvent(null, null))
        section.actionDispatcher.dispatchAction(FirstFrameAction())
        // Idling runs any main-looper work that the two actions queued before the value is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Comparing with true rather than using assertTrue makes a null value fail as well. The
        // provider only returns the section's instance if the section got its model from this same
        // page.
        assertEquals(true, ViewModelProvider(page).get(VideoPrepareViewModel::class.java).renderedData.value)

        // Resets the section and replaces the config with an empty object, so the enabled flag
        // does not carry into other tests in this process.
        section.actionDispatcher.dispatchAction(VideoResetEvent())
        SettingsRegistrar.apply(SettingsData(JSONObject().put("video_prepare_config", "{}"), null, "token", false))
        section.getLogicSlice(VideoVisibilitySlice::class.java)?.let { EventBus.getDefault().unregister(it) }
        activityController.pause().stop().destroy()
    }
}
