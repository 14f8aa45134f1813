/*
 * End-to-end tests of the publish page's hashtag section under Robolectric. Setup snapshots the
 * ugc settings, then applies a copy with smart topics enabled and a zero delay. It starts a
 * LocalServer that answers topic prediction with one topic, cats with id 77, and records any post
 * body under /api/2/ugc/. Teardown stops the server and reapplies the snapshot. Each test opens
 * the editor through the publish router. Two tests wait for the suggestion list and lay it out by
 * hand before tapping its first item, and one picks a topic through topic search; they then check
 * the title text and, for the first, the sent post.
 */
package com.bytedance.i18n.ugc.publish.topic

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishActivity
import com.bytedance.i18n.ugc.router.publish.PublishRouter
import com.bytedance.i18n.ugc.router.publish.RouterParams
import com.bytedance.i18n.ugc.settings.IUgcSettings
import com.bytedance.news.common.settings.SettingsRegistrar
import com.bytedance.news.common.settings.api.SettingsData
import com.ss.android.application.ugc.UgcConfig
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.buzz.BuzzTopic
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.GsonProvider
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class UgcPublishHashtagSectionTest {
    private lateinit var server: LocalServer
    /**
     * A snapshot taken in setUp before any change; every config applied later is built from it.
     */
    private lateinit var defaultConfig: UgcConfig
    private var sentBody: String? = null

    /**
     * Wraps the given object under the ugc_settings key and applies it as the new settings data.
     */
    private fun applyUgcConfig(config: JSONObject) =
        SettingsRegistrar.apply(SettingsData(JSONObject().put("ugc_settings", config), null, "token", false))

    /**
     * Serialises the snapshot with the app's Gson and parses it into a new JSONObject, so put on
     * the result leaves defaultConfig unchanged.
     */
    private fun configJson() = JSONObject(GsonProvider.getDefaultGson().toJson(defaultConfig))

    @Before
    fun setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        InitFrescoTask().run() // the launch graph runs it before any screen
        defaultConfig = SettingsManager.obtainSettings(IUgcSettings::class).ugcSettings
        // Enables smart topics with a zero delay on a copy, while defaultConfig keeps the values
        // that teardown puts back.
        applyUgcConfig(configJson().put("enable_smart_topic", true).put("smart_topic_delay", 0))
        server = LocalServer()
            .answer("/search/predict_topic") { "{\"message\":\"success\",\"data\":{\"topics\":[{\"id\":77,\"name\":\"cats\"}]}}" }
            .answer("/api/2/ugc/") { exchange ->
                sentBody = exchange.requestBody.bufferedReader().readText()
                "{\"message\":\"success\",\"data\":{\"status\":0,\"group_id\":21,\"item_id\":22}}"
            }.start()
    }

    @After
    fun tearDown() {
        server.stop()
        // Reapplies the unchanged snapshot so that later tests do not inherit the smart-topic
        // settings.
        applyUgcConfig(configJson())
    }

    /**
     * Checks done while draining the main looper in 10 ms steps and gives up silently after 10
     * seconds; the caller's next assertion or !! is what fails on a timeout.
     */
    private fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    // Opens the editor as the posting entrance does, through the publish router.
    private fun openEditor(): ActivityController<UgcPublishActivity> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ClassRegistry.require(PublishRouter::class.java, 412, 2)
            .startPublish(host, UgcTraceParams(clickBy = "test"), EventParamHelper(null, "test"), RouterParams())
        // Returns the controller rather than the activity so each test can drive the page through
        // pause, stop and destroy when it finishes.
        val controller = Robolectric.buildActivity(UgcPublishActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    @Test
    fun theServedHashtagShowsAndATapPutsItIntoThePostThatIsSent() {
        val controller = openEditor()
        val editor = controller.get()
        val title = editor.findViewById<EditText>(R.id.publish_title_edit)
        title.setText("hello")

        val list = editor.findViewById<RecyclerView>(R.id.rv_hashtag_list)
        // The list fills only after the prediction answer comes back, so the test waits for
        // exactly the one served topic.
        waitUntil { list.adapter?.itemCount == 1 }
        // A RecyclerView creates no child views until it is measured and laid out; a 1080 by 200
        // pass gives room for the first item.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 200)
        val item = list.getChildAt(0)
        assertEquals("#cats", item.findViewById<TextView>(R.id.tv_hashtag).text.toString())

        item.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The tapped tag is added after a space and followed by one: "hello", a space, "#cats", a
        // space.
        assertEquals("hello #cats ", title.text.toString())

        editor.findViewById<View>(R.id.publish_action_post).performClick()
        waitUntil { sentBody != null }
        val post = JSONObject(sentBody!!)
        assertEquals("hello #cats ", post.getString("title"))
        val topic = post.getJSONArray("rich_contents").getJSONObject(0)
        assertEquals(77L, topic.getLong("forum_id"))
        // Offset 6 is where # sits in "hello #cats ": five letters and a space come before it.
        assertEquals(6, topic.getInt("start"))
        // Runs the rest of the lifecycle so the page is torn down before the next test.
        controller.pause().stop().destroy()
    }

    @Test
    fun aHashtagThatWouldPassTheTitleLimitIsNotAdded() {
        val controller = openEditor()
        val editor = controller.get()
        val title = editor.findViewById<EditText>(R.id.publish_title_edit)
        // 495 characters plus the 7 of " #cats " would give 502.
        val typed = "a".repeat(495)
        title.setText(typed)

        val list = editor.findViewById<RecyclerView>(R.id.rv_hashtag_list)
        waitUntil { list.adapter?.itemCount == 1 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 200)
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // " #cats " would take the text past its 500 characters.
        assertEquals(typed, title.text.toString())
        controller.pause().stop().destroy()
    }

    @Test
    fun aTopicPickedInTopicSearchIsAddedToTheText() {
        val controller = openEditor()
        val editor = controller.get()
        val title = editor.findViewById<EditText>(R.id.publish_title_edit)
        title.setText("hi")

        // Taps the first child of the third section, which is expected to start topic search for a
        // result.
        editor.findViewById<ViewGroup>(R.id.publish_section_third).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val search = shadowOf(editor).nextStartedActivityForResult
        // Only checks that the started intent's data string contains "search".
        assertTrue(search.intent.dataString!!.contains("search"))
        // Plays the search page's reply: an array of BuzzTopic under selected_topics, delivered to
        // the editor with RESULT_OK.
        val picked = Intent().putExtra("selected_topics", arrayOf(BuzzTopic(id = 5, name = "dogs")))
        shadowOf(editor).receiveResult(search.intent, Activity.RESULT_OK, picked)
        shadowOf(Looper.getMainLooper()).idle()

        // The picked topic is added the same way as a tapped suggestion: after a space and with a
        // trailing space.
        assertEquals("hi #dogs ", title.text.toString())
        controller.pause().stop().destroy()
    }
}
