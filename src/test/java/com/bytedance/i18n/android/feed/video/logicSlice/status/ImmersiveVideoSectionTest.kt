/*
 * Opens the immersive vertical activity against a LocalServer that answers the feed request and
 * the media settings request. It waits for the comment feed fragment to load its single card, then
 * dispatches VideoHideEvent on that card's dispatcher. It then waits until NetworkSpeedManager
 * shows the served values. The media config's once-per-process flag, held data and last update
 * time are cleared first; otherwise no request would go out. The assertions expect sample_max_size
 * 7 in both the holder and the manager, and calculate_strategy 1 to come out as
 * SpeedStrategy.WEIGHTED_AVERAGE.
 */
package com.bytedance.i18n.android.feed.video.logicSlice.status

import android.content.Intent
import android.view.View
import com.bytedance.i18n.common.settings.accessors.SettingsAccessors
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.bytedance.i18n.networkspeed.NetworkSpeedManager
import com.bytedance.i18n.networkspeed.model.SpeedStrategy
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.standard.video.action.playback.lifecycle.VideoHideEvent
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.immersive.BuzzImmersiveVerticalActivity
import com.ss.android.buzz.immersive.immersivecommentbox.ImmersiveVerticalWidgetFragment
import com.ss.android.buzz.mediaconfig.impl.MediaConfigHolder
import com.ss.android.buzz.mediaconfig.impl.MediaConfigImpl
import com.ss.android.buzz.mediaconfig.impl.settings.IMediaConfigLocalSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R

/** Once an immersive video shows its picture, the media config is loaded from the server and applied. */
@RunWith(RobolectricTestRunner::class)
class ImmersiveVideoSectionTest {
    private var server: LocalServer? = null
    private var page: ActivityController<BuzzImmersiveVerticalActivity>? = null

    /**
     * Both fields are nullable, so a test that fails before assigning them still tears down what
     * exists.
     */
    @After
    fun close() {
        server?.stop()
        page?.pause()?.stop()?.destroy()
    }

    /**
     * Forces an exact 1080 by 1920 measure and layout, so views get a size and the RecyclerView
     * can create rows. getChildAt(0) below needs at least one row.
     */
    private fun View.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    @Test
    fun aShownVideoLoadsTheMediaConfig() {
        // The config loads once a process, and a stored copy stands for an hour.
        MediaConfigImpl.started = false
        MediaConfigHolder.configData = null
        // An update time of 0 makes any stored copy older than the hour it stands for, so it
        // counts as stale.
        SettingsAccessors.obtainLocalSettings(IMediaConfigLocalSettings::class).lastTimeUpdateMediaConfig = 0L
        server = LocalServer().answer("/stream") {
            "{\"message\":\"success\",\"data\":{\"items\":[{\"list_style\":34,\"group_id\":201,\"item_id\":201," +
                "\"title\":\"Video 201\",\"video\":{\"id\":\"v201\",\"duration\":10,\"width\":720,\"height\":1280}}],\"has_more\":false}}"
        }.answer("/get/media_settings") {
            "{\"message\":\"success\",\"data\":{\"network_speed_config\":{\"calculate_strategy\":1,\"sample_max_size\":7}}}"
        }.start()
        InitFrescoTask().run()
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzImmersiveVerticalActivity::class.java)
            .putExtra("category_name", "391")
        page = Robolectric.buildActivity(BuzzImmersiveVerticalActivity::class.java, intent).setup()
        page!!.get().window.decorView.layOut()
        // Runs the fragment transactions that setup queued, so the widget fragment exists for the
        // lookup below.
        ShadowLooper.idleMainLooper()
        // single() fails unless exactly one widget fragment is present.
        val widget = page!!.get().supportFragmentManager.fragments.filterIsInstance<ImmersiveVerticalWidgetFragment>().single()
        var feed: FeedFragment? = null
        // Waits up to 20 s in 20 ms rounds. The feed fragment is looked up by tag again each round
        // because it may not exist yet. The loop stops once its card list has a value.
        var deadline = System.currentTimeMillis() + 20_000
        while (feed?.feedViewModel?.cardListData?.value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
            feed = widget.childFragmentManager.findFragmentByTag("feed_comment_fragment") as FeedFragment?
        }
        // If the wait timed out, this throws a null-pointer error instead of failing an assertion.
        val list = feed!!.recyclerView!!
        list.layOut()

        // What the player sends on the card when its picture replaces the cover.
        (list.getChildAt(0).getTag(R.id.view_section_action_dispatcher) as ActionDispatcher).dispatchAction(VideoHideEvent())
        // A second wait of up to 10 s, until the applied sample size reaches the served 7.
        deadline = System.currentTimeMillis() + 10_000
        while (NetworkSpeedManager.config.speedSampleMaxSize != 7 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }

        // The holder and the manager are checked separately, so a config that is stored but never
        // applied fails at the second check.
        assertEquals(7, MediaConfigHolder.configData?.networkSpeedConfig?.speedSampleMaxSize)
        assertEquals(7, NetworkSpeedManager.config.speedSampleMaxSize)
        assertEquals(SpeedStrategy.WEIGHTED_AVERAGE, NetworkSpeedManager.config.calculateStrategy)
    }
}
