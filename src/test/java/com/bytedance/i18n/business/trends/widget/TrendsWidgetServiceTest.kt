/*
 * Robolectric tests drive the trends widget pin guide in two ways: through the home tab pager, and
 * through direct calls to TrendsWidgetService.requestPinWidgetGuide. Each dialog that the layer
 * manager reports is caught through a listener. The guide is switched on by applying a settings
 * payload. That payload only reaches settings objects that already exist, so enableGuideAt creates
 * the trends settings first. Each test registers layerListener only after its activity is set up,
 * so layers created during launch never land in handed. tearDown removes the listener, releases
 * CallOfLayer and applies an empty config, because CallOfLayer and the settings outlive a single
 * test.
 */
package com.bytedance.i18n.business.trends.widget

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.i18n.business.trends.settings.ITrendsSettings
import com.bytedance.i18n.business.trends.widget.guide.view.WidgetGuideDialog
import com.bytedance.i18n.business.trends.widget.listener.AbstractWidgetViewListener
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.news.common.settings.SettingsRegistrar
import com.bytedance.news.common.settings.api.SettingsData
import com.ss.android.buzz.BuzzMainActivity
import com.ss.android.buzz.home.BuzzHomeTabFragment
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class TrendsWidgetServiceTest {
    /**
     * Every dialog the layer manager reports as created while layerListener is registered, in
     * creation order. Tests filter it to WidgetGuideDialog and call single(), which fails if the
     * guide was made zero times or more than once.
     */
    private val handed = ArrayList<CallOfLayerDialog>()

    /**
     * Only onViewCreated is overridden, so this listener records dialogs and ignores every other
     * callback from the base class.
     */
    private val layerListener = object : AbstractWidgetViewListener() {
        override fun onViewCreated(view: CallOfLayerDialog) {
            handed.add(view)
        }
    }

    private fun enableGuideAt(vararg positions: String) {
        // A payload updates the settings objects made so far.
        obtainSettings(ITrendsSettings::class)
        // For enableGuideAt("feed_popup") this builds
        // {"enable":true,"guide_positions":["feed_popup"]}; the positions list is passed through
        // as given, and an empty vararg gives an empty array.
        val config = JSONObject().put("enable", true).put("guide_positions", JSONArray(positions.toList()))
        // The config is stored under trends_widget_config as a JSON string, not as a nested
        // object, which matches how tearDown writes "{}".
        SettingsRegistrar.apply(SettingsData(JSONObject().put("trends_widget_config", config.toString()), null, "token", false))
    }

    /**
     * Runs every task queued on Robolectric's paused main looper, so fragment transactions, pager
     * callbacks and dialog shows posted by the code under test happen before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The start follows the activities of the first application of a test process only; the guide shows over the top one. */
    @Before
    fun followActivities() = ActivityStack.registerCallbacks(RuntimeEnvironment.getApplication())

    /**
     * The listener is removed before release, so nothing is recorded while the layers are torn
     * down.
     */
    @After
    fun tearDown() {
        CallOfLayer.removeListener(layerListener)
        CallOfLayer.release()
        // The settings objects outlive the test: turn the widget and its guide off again.
        SettingsRegistrar.apply(SettingsData(JSONObject().put("trends_widget_config", "{}"), null, "token", false))
    }

    @Test
    fun homeTabSettlingOnPopularAsksForThePinGuide() {
        enableGuideAt("feed_popup")
        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java).setup().get()
        idle()
        // The home tab fragment is nested one level down, so the search goes through each
        // top-level fragment's child manager; single() fails if none or several are found.
        val home = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<BuzzHomeTabFragment>().single()
        val pager = home.requireView().findViewById<ViewPager2>(R.id.viewPager2)
        CallOfLayer.addListener(layerListener)

        // Going to page 0 and idling first makes the move to page 1 a real page change that
        // settles after the second idle.
        pager.currentItem = 0
        idle()
        pager.currentItem = 1
        idle()

        val guide = handed.filterIsInstance<WidgetGuideDialog>().single()
        // The guide's arguments carry the position it was asked for and a category, both as
        // strings.
        assertEquals("feed_popup", guide.requireArguments().getString("position"))
        assertEquals("391", guide.requireArguments().getString("category"))
    }

    @Test
    fun guideShowsOnlyAtEnabledPositionsAndTheFeedPopupNotOnceAnswered() {
        // The service is taken from ClassRegistry rather than constructed, so the test uses the
        // instance the app itself would use.
        val service = ClassRegistry.getService(TrendsWidgetService::class.java, 119, 1)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val default = TrendsWidgetService.PinWidgetGuideType.DEFAULT
        CallOfLayer.addListener(layerListener)
        // No payload has been applied in this test yet, so the guide is off and the deferred
        // result completes without any dialog; runBlocking only waits for that result.
        assertEquals("guide_not_show", runBlocking { service.requestPinWidgetGuide(activity, "after_privacy_popup", null, null, default).await() })

        enableGuideAt("after_privacy_popup", "feed_popup")
        // This request is not awaited: its result stays pending until the user answers the dialog,
        // and idle lets the dialog show.
        val result = service.requestPinWidgetGuide(activity, "after_privacy_popup", null, null, default)
        idle()
        // Pinning is not supported here, so the guide sends the user to the home screen to add it.
        val guide = handed.filterIsInstance<WidgetGuideDialog>().single()
        assertTrue(guide.dialog!!.isShowing)
        // Clicking OK, then idling, delivers the user's answer to the pending result.
        guide.requireView().findViewById<View>(R.id.widget_guide_ok_btn).performClick()
        idle()
        // Completion is checked before await so that runBlocking returns at once instead of
        // waiting on an answer that would never come.
        assertTrue(result.isCompleted)
        assertEquals("user_goto_home_launcher", runBlocking { result.await() })

        // feed_popup is among the enabled positions, yet once a guide has been answered this
        // request still resolves to guide_not_show.
        assertEquals("guide_not_show", runBlocking { service.requestPinWidgetGuide(activity, "feed_popup", null, null, default).await() })
    }
}
