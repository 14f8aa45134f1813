/*
 * Sets the default locale and the experiment's stored bucket before each test and restores both
 * afterwards. Meanwhile a local server serves a topic info body into which a test can splice extra
 * fields. header opens topic 7, pumps the main looper until the header fragment's name view has
 * text, and returns that view. The tests check the query flag, the name and description, that no
 * empty row shows for a trend without a badge, and that a follow prompt built straight from a
 * topic still names it.
 */
package com.bytedance.i18n.business.topic.refactor

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.i18n.business.topic.framework.TopicPageLoader
import com.bytedance.i18n.business.topic.refactor.rebranding.TopicHeaderFragment
import com.bytedance.i18n.business.topic.refactor.rebranding.view.TopicViewMoreTextView
import com.bytedance.i18n.business.topic.refactor.trends.section.follow.TopicRemindFollowGuide
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.BzImage
import com.ss.android.dynamic.supertopic.topicdetail.SuperTopicDetailActivity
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
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R
import java.util.Locale

/** With rebranding on (region ID, the device in the experiment's on half), a topic opens with the rebranded header. */
@RunWith(RobolectricTestRunner::class)
class TopicRebrandingPageTest {
    private lateinit var server: LocalServer
    /**
     * Captured when the instance is built, before the Before method changes it, so the After
     * method can restore it.
     */
    private val locale = Locale.getDefault()
    /**
     * Volatile because the server thread writes query and reads extra while the test thread does
     * the reverse.
     */
    @Volatile private var query = ""
    @Volatile private var extra = ""
    /**
     * A getter, so each use fetches the preferences of the current application.
     */
    private val experiments
        get() = RuntimeEnvironment.getApplication().getSharedPreferences("__client_experiments", Context.MODE_PRIVATE)

    @Before
    fun turnRebrandingOn() {
        Locale.setDefault(Locale("in", "ID"))
        // commit, not apply, writes the bucket synchronously, before the page can read it.
        experiments.edit().putFloat("bucket_com.ss.android.buzz.rebranding.RebrandingExperimentID", 0.9f).commit()
        // extra goes in just before stream_tab_list, so a set value must end with a comma; left
        // empty, the body stays valid.
        server = LocalServer().answer("/topic/info_v2") { exchange ->
            query = exchange.requestURI.rawQuery.orEmpty()
            "{\"message\":\"success\",\"data\":{\"id\":7,\"name\":\"cats\",\"description\":\"Cats and kittens\"," +
                "\"topic_type\":3,\"status\":1,$extra\"stream_tab_list\":[{\"tab_name\":\"Hot\",\"category\":\"3923\",\"tab_style\":1}]}}"
        }.start()
    }

    @After
    fun turnRebrandingOff() {
        server.stop()
        Locale.setDefault(locale)
        // Also removes the stored experiment value, so the next test starts with neither key.
        experiments.edit().remove("bucket_com.ss.android.buzz.rebranding.RebrandingExperimentID")
            .remove("value_experiment_rebranding_id").commit()
    }

    /**
     * Collects every TextView in the tree depth first, the view itself included.
     */
    private fun View.texts(): List<TextView> = when (this) {
        is TextView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    private fun header(): View {
        val intent = Intent(RuntimeEnvironment.getApplication(), SuperTopicDetailActivity::class.java).putExtra("topic_id", 7L)
        val activity = Robolectric.buildActivity(SuperTopicDetailActivity::class.java, intent).setup().get()
        val page = activity.supportFragmentManager.findFragmentByTag("tag_helo_topic_detail_fragment")!!
        var header: View? = null
        // The header fragment is looked up again each round, because it may not be attached yet.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            header = (page.childFragmentManager.findFragmentByTag(TopicPageLoader.TAG_DETAIL_HEADER_FRAGMENT) as? TopicHeaderFragment)?.view
            if (header?.findViewById<TextView>(R.id.tv_name)?.text?.isNotEmpty() == true) break
            Thread.sleep(50)
        }
        // The !! fails the test when no header attached within about five seconds.
        return header!!
    }

    @Test
    fun aTopicOpensWithTheRebrandedHeaderShowingItsNameAndDescription() {
        val header = header()
        // Reads the query that the server thread stored for the info request.
        assertTrue(query.contains("is_rebranding=1"))
        assertEquals("#cats", header.findViewById<TextView>(R.id.tv_name).text.toString())
        // single fails when no view-more text view shows, or when more than one does.
        assertEquals("Cats and kittens", header.texts().single { it is TopicViewMoreTextView }.text.toString())
    }

    /** Only a trend of type 0 has a badge, so one of another type leaves no empty tag row. */
    @Test
    fun aTrendWithoutABadgeLeavesNoEmptyTagRow() {
        // A trend of type 1, which by the note above has no badge; the trailing comma keeps the
        // body valid.
        extra = "\"trend_info\":{\"trend_type\":1,\"rank\":3},"
        val header = header()
        // Lists the view and every descendant, depth first.
        fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())
        // Any shown LinearLayout with no children counts as an empty row.
        assertEquals(emptyList<View>(), header.all().filter { it is LinearLayout && it.isShown && it.childCount == 0 })
    }

    /** The follow prompt of a topic whose background lists no image falls back to the bundled one. */
    @Test
    fun theFollowPromptOfATopicWithAnEmptyBackgroundShowsItsName() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SuperTopicDetailActivity::class.java).putExtra("topic_id", 7L)
        val activity = Robolectric.buildActivity(SuperTopicDetailActivity::class.java, intent).setup().get()
        // The background exists but its URL list is empty, not null.
        val guide = TopicRemindFollowGuide.newInstance(BuzzTopic(7, "cats").apply { background = BzImage(urlList = emptyList()) })
        // showNow commits at once, so the view exists on the next line.
        guide.showNow(activity.supportFragmentManager, "follow_guide")
        assertEquals("#cats", guide.requireView().findViewById<TextView>(R.id.tv_name).text.toString())
    }
}
