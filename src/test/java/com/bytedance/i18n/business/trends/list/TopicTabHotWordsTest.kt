/*
 * Opens the main activity with a local server serving two hot words, switches the bottom bar to
 * the topic tab, and waits until both words appear on screen inside the trends list. It then
 * checks every shown word and every non-empty bottom bar title against the colour behind it,
 * requiring a contrast of at least 4.5. trendsList searches nested fragment managers for the list
 * fragment, texts collects the text views under a view, and backdrop finds the colour a view is
 * drawn on.
 */
package com.bytedance.i18n.business.trends.list

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.article.feed.view.FeedTabLayout
import com.ss.android.buzz.BuzzMainActivity
import com.ss.android.buzz.BuzzMainFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R
import java.time.Duration

/** The main screen's Topic tab lists the served hot words where the user sees them, readable over their background. */
@RunWith(RobolectricTestRunner::class)
class TopicTabHotWordsTest {
    private lateinit var server: LocalServer

    @Before
    fun start() {
        server = LocalServer().answer("/hot_word/trend") {
            "{\"message\":\"success\",\"data\":{\"trends\":[{\"text\":\"football\",\"id\":1},{\"text\":\"cricket\",\"id\":2}]}}"
        }.start()
    }

    @After
    fun stop() = server.stop()

    /**
     * Depth first over each fragment and then its children; returns the first TrendsListFragment
     * found, or null while none is attached, which the polling loop tolerates.
     */
    private fun trendsList(manager: FragmentManager): TrendsListFragment? = manager.fragments.firstNotNullOfOrNull {
        it as? TrendsListFragment ?: trendsList(it.childFragmentManager)
    }

    /**
     * Flattens the tree into its text views in child order, so the hot words come out in list
     * order.
     */
    private fun texts(v: View): List<TextView> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull(v as? TextView)

    // The colour behind a view: its nearest opaque plain background, else the window's.
    private fun backdrop(v: View): Int = generateSequence(v) { it.parent as? View }
        .mapNotNull { (it.background as? ColorDrawable)?.color?.takeIf { c -> Color.alpha(c) == 255 } }.firstOrNull()
        ?: (v.rootView.background as ColorDrawable).color

    @Test
    fun theTopicTabShowsTheServedHotWordsOnScreen() {
        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val main = activity.supportFragmentManager.findFragmentByTag("fragment_tab_buzz_main") as BuzzMainFragment
        val bar = main.requireView().findViewById<FeedTabLayout>(R.id.bottom_tab)
        // Walks tab indices from 0 with no end check, so the topic tab must be present for the
        // search to finish.
        val topicTab = generateSequence(0) { it + 1 }.map { bar.getTabAt(it) }
            .first { it.tag.tabId == BuzzMainFragment.topicTabId }
        // The tab's click handler is called directly with the tab's custom view.
        bar.onClick(topicTab.customView)

        // The window's visible area in global coordinates; only rows lying fully inside it count
        // as shown.
        val window = Rect().also { activity.window.decorView.getGlobalVisibleRect(it) }
        var shown = emptyList<TextView>()
        for (i in 0 until 100) {
            // Each round advances the main looper's clock by 100 ms so delayed posts run, then
            // sleeps 20 ms; 100 rounds bound the wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val list = trendsList(activity.supportFragmentManager)?.view?.findViewById<RecyclerView>(R.id.hotwords_recyclerview)
            // Only the rows that the window shows count: a list squeezed to no height or pushed below shows none.
            shown = list?.let { texts(it) }.orEmpty().filter { it.isShown && Rect().let { r -> it.getGlobalVisibleRect(r) && window.contains(r) } }
                .filter { it.text.toString() == "football" || it.text.toString() == "cricket" }
            // Stops once both words are on screen; otherwise the last round's rows are what the
            // assert below sees.
            if (shown.size == 2) break
            Thread.sleep(20)
        }
        // Order is checked too: football before cricket, as the server lists them.
        assertEquals(listOf("football", "cricket"), shown.map { it.text.toString() })
        // The hot words and the bottom bar's tab titles read over what lies behind them (WCAG's 4.5:1).
        for (text in shown + texts(bar).filter { it.text.isNotEmpty() }) {
            // The failure message names the text and its ratio; for example, black on white gives
            // 21, the highest possible.
            val contrast = ColorUtils.calculateContrast(text.currentTextColor, backdrop(text))
            assertTrue("${text.text}: contrast $contrast", contrast >= 4.5)
        }
    }
}
