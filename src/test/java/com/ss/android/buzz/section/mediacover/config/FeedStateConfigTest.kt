package com.ss.android.buzz.section.mediacover.config

import com.bytedance.i18n.android.feed.settings.IFeedLocalSettings
import com.bytedance.i18n.common.settings.SettingsManager
import com.ss.android.buzz.feed.config.VideoPlayConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

/** A feed video cover takes its play state from the video config stored for its scene. */
// Its own sandbox: feedVideoPlayConfigs is read once, when its class loads, and other tests load it with nothing stored.
@Config(instrumentedPackages = ["com.bytedance.i18n.android.feed.settings"])
@RunWith(RobolectricTestRunner::class)
class FeedStateConfigTest {
    @Test
    fun applyFeedTakesTheSceneConfigAndASceneWithoutOneStaysOff() {
        SettingsManager.obtainLocalSettings(IFeedLocalSettings::class).setFeedVideoPlayConfig(
            mapOf("q81_popular" to VideoPlayConfig().apply { autoPlay = true; defaultMute = true; hasCover = true })
        )

        val stored = FeedStateConfig(Locale.US, scene = "q81_popular", page = null)
        stored.applyFeed()
        assertTrue(stored.visible)
        assertTrue(stored.autoPlayEnabled)
        assertTrue(stored.muted)
        assertTrue(stored.playing)
        assertTrue(stored.hasCover)
        assertFalse(stored.showTitle)
        assertFalse(stored.initialized)
        assertEquals("feed", stored.sceneName)

        val other = FeedStateConfig(Locale.US, scene = "q81_other", page = null)
        other.applyFeed()
        assertFalse(other.visible)
        assertFalse(other.playing)
        assertFalse(other.initialized)
        assertEquals("feed", other.sceneName)
    }
}
